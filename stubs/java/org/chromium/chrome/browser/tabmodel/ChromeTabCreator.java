// Stand-in for Chromium (host program): opens tabs in one model of a window.
package org.chromium.chrome.browser.tabmodel;

import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.content_public.browser.LoadUrlParams;

/**
 * Opens tabs through its window's TabModelSelector, in the normal or incognito model fixed at
 * construction.
 */
public class ChromeTabCreator {
    private final TabModelSelector mSelector;
    private final boolean mIncognito;

    public ChromeTabCreator(TabModelSelector selector, boolean incognito) {
        mSelector = selector;
        mIncognito = incognito;
    }

    public TabModel getTabModel() {
        return mSelector.getModel(mIncognito);
    }

    public Tab createNewTab(LoadUrlParams loadUrlParams, int type, Tab parent) {
        return mSelector.openNewTab(loadUrlParams, type, parent, mIncognito);
    }

    public Tab launchUrl(String url, int type) {
        return createNewTab(new LoadUrlParams(url), type, null);
    }

    public Tab launchNTP() {
        return launchUrl(UrlConstants.NTP_URL, 0);
    }
}
