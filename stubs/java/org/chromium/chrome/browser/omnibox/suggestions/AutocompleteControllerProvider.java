// Stand-in for Chromium (host program): gives the omnibox controller of a window.
package org.chromium.chrome.browser.omnibox.suggestions;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.ui.base.WindowAndroid;

public class AutocompleteControllerProvider {
    private static final AutocompleteControllerProvider sInstance = new AutocompleteControllerProvider();
    private final AutocompleteController mController = new AutocompleteController();

    /**
     * Ignores the window, so all windows share one controller, unlike Chromium.
     */
    public static AutocompleteControllerProvider from(WindowAndroid window) {
        return sInstance;
    }

    public AutocompleteController get(Profile profile) {
        return mController;
    }
}
