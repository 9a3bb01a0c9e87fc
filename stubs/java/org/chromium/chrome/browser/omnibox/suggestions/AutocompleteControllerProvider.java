// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.omnibox.suggestions;

public class AutocompleteControllerProvider {
}
