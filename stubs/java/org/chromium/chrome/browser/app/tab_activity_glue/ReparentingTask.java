// Stand-in for Chromium (host program): moves a tab into the activity that an intent starts: the tab leaves its window's model and
// the new activity takes it (see takeTab).
package org.chromium.chrome.browser.app.tab_activity_glue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.TabModel;
import org.chromium.ui.base.WindowAndroid;

import java.util.HashMap;
import java.util.Map;

public class ReparentingTask {
    /** The intent extra naming the tab being moved. */
    private static final String EXTRA_REPARENTED_TAB_ID = "org.chromium.chrome.browser.reparented_tab_id";

    private static final Map<Integer, Tab> sTabsInTransit = new HashMap<>();
    private final Tab mTab;

    private ReparentingTask(Tab tab) {
        mTab = tab;
    }

    public static ReparentingTask from(Tab tab) {
        return new ReparentingTask(tab);
    }

    public void begin(Context context, Intent intent, Bundle startActivityOptions,
            Runnable finalizeCallback) {
        detach(mTab);
        sTabsInTransit.put(mTab.getId(), mTab);
        intent.putExtra(EXTRA_REPARENTED_TAB_ID, mTab.getId());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent, startActivityOptions);
        if (finalizeCallback != null) finalizeCallback.run();
    }

    private static void detach(Tab tab) {
        WindowAndroid window = tab.getWindowAndroid();
        Activity activity = window == null ? null : window.getActivity().get();
        if (activity instanceof org.chromium.chrome.browser.app.ChromeActivity) {
            TabModel model = ((org.chromium.chrome.browser.app.ChromeActivity) activity)
                    .getTabModelSelector().getModel(tab.isIncognito());
            model.removeTab(tab);
        }
    }

    /** The tab that the intent brings, taken out of transit; null when it brings none. */
    public static Tab takeTab(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_REPARENTED_TAB_ID)) return null;
        Tab tab = sTabsInTransit.remove(intent.getIntExtra(EXTRA_REPARENTED_TAB_ID, Tab.INVALID_TAB_ID));
        intent.removeExtra(EXTRA_REPARENTED_TAB_ID);
        return tab == null || tab.isDestroyed() ? null : tab;
    }
}
