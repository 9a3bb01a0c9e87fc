// Stand-in for Chromium (host program): the omnibox suggestion list; there is no dropdown, so suggestions are dropped.
package org.chromium.chrome.browser.omnibox.suggestions;

public class AutocompleteCoordinator {
    private final AutocompleteController.OnSuggestionsReceivedListener mListener =
            (result, inlineAutocompleteText, isSearchButtonEnabled) -> {};

    public AutocompleteController.OnSuggestionsReceivedListener getSuggestionsReceivedListenerForTest() {
        return mListener;
    }
}
