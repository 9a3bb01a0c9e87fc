// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.customtabs;

public class IncognitoCustomTabIntentDataProvider {
}
