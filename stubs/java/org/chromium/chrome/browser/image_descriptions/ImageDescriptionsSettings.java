// Stand-in for Chromium (host program): the image descriptions page.
package org.chromium.chrome.browser.image_descriptions;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

/**
 * A titled page that only stores its delegate.
 */
public class ImageDescriptionsSettings extends TitledSettingsFragment {
    private ImageDescriptionsSettingsDelegate mDelegate;

    public ImageDescriptionsSettings() {
        super(R.string.chromium_image_descriptions);
    }

    public void setDelegate(ImageDescriptionsSettingsDelegate delegate) {
        mDelegate = delegate;
    }
}
