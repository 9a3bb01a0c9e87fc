// Stand-in for Chromium (host program): what the image descriptions page asks of the browser.
package org.chromium.chrome.browser.image_descriptions;

public interface ImageDescriptionsSettingsDelegate {}
