// Stand-in for Chromium (host program): a list of omnibox suggestions.
package org.chromium.components.omnibox;

import java.util.List;

public class AutocompleteResult {
    private final List<AutocompleteMatch> mSuggestions;

    public AutocompleteResult(List<AutocompleteMatch> suggestions) {
        mSuggestions = suggestions;
    }

    public List<AutocompleteMatch> getSuggestionsList() {
        return mSuggestions;
    }
}
