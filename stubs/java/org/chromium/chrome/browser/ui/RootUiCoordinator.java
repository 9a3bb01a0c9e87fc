// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.ui;

public class RootUiCoordinator {
}
