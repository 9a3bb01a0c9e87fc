// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.device;

public class DeviceConditions {
}
