// Stand-in for Chromium (host program): the top toolbar of the browser window: tab count and location bar.
package org.chromium.chrome.browser.toolbar;

import org.chromium.chrome.browser.omnibox.LocationBar;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;

public class ToolbarManager {
    private final TabCountProvider mTabCountProvider = new TabCountProvider();
    private final LocationBarCoordinator mLocationBar;

    public ToolbarManager(LocationBarCoordinator locationBar) {
        mLocationBar = locationBar;
    }

    public TabCountProvider getTabCountProvider() {
        return mTabCountProvider;
    }

    public LocationBar getLocationBarForTesting() {
        return mLocationBar;
    }

    public void setUrlBarFocus(boolean focused, int reason) {
        mLocationBar.getOmniboxStub().setUrlBarFocus(focused, null, reason);
    }
}
