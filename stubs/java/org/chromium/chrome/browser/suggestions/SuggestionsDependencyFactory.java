// Stand-in for Chromium (host program): makes the suggestion services.
package org.chromium.chrome.browser.suggestions;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.suggestions.mostvisited.MostVisitedSites;

public class SuggestionsDependencyFactory {
    private static final SuggestionsDependencyFactory sInstance = new SuggestionsDependencyFactory();

    public static SuggestionsDependencyFactory getInstance() {
        return sInstance;
    }

    /**
     * Ignores the profile, unlike Chromium, which builds the sites for it.
     */
    public MostVisitedSites createMostVisitedSites(Profile profile) {
        return new MostVisitedSites();
    }
}
