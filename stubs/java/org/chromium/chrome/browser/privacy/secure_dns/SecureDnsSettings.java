// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.privacy.secure_dns;

public class SecureDnsSettings {
}
