// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.privacy_sandbox;

public class PrivacySandboxBridge {
}
