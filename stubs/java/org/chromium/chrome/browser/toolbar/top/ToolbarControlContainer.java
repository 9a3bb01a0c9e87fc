// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.toolbar.top;

public class ToolbarControlContainer {
}
