// Stand-in for Chromium (host program): tab model helpers.
package org.chromium.chrome.browser.tabmodel;

import org.chromium.chrome.browser.tab.Tab;

/**
 * The tab id is INVALID_TAB_ID when the model is null or has no selected tab.
 */
public class TabModelUtils {
    public static Tab getCurrentTab(TabModel model) {
        return model == null ? null : model.getTabAt(model.index());
    }

    public static int getCurrentTabId(TabModel model) {
        Tab tab = getCurrentTab(model);
        return tab == null ? Tab.INVALID_TAB_ID : tab.getId();
    }
}
