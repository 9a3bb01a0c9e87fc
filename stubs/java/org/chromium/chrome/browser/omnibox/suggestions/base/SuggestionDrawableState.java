// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.omnibox.suggestions.base;

public class SuggestionDrawableState {
    public static class Builder {}
}
