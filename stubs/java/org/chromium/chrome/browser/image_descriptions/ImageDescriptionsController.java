// Stand-in for Chromium (host program): the image descriptions feature (off).
package org.chromium.chrome.browser.image_descriptions;

import org.chromium.chrome.browser.profiles.Profile;

/**
 * Both settings read as off for any profile, and the delegate is empty.
 */
public class ImageDescriptionsController {
    private static final ImageDescriptionsController sInstance = new ImageDescriptionsController();
    private final ImageDescriptionsSettingsDelegate mDelegate = new ImageDescriptionsSettingsDelegate() {};

    public static ImageDescriptionsController getInstance() {
        return sInstance;
    }

    public boolean imageDescriptionsEnabled(Profile profile) {
        return false;
    }

    public boolean onlyOnWifiEnabled(Profile profile) {
        return false;
    }

    public ImageDescriptionsSettingsDelegate getDelegate() {
        return mDelegate;
    }
}
