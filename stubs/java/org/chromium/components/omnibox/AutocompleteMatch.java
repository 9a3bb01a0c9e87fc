// Stand-in for Chromium (host program).
package org.chromium.components.omnibox;

public class AutocompleteMatch {
}
