// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.image_descriptions;

public class ImageDescriptionsSettings {
}
