// Stand-in for Chromium (host program): navigation of a custom tab; "open in browser" moves its tab into the browser window.
package org.chromium.chrome.browser.customtabs.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.tab_activity_glue.ReparentingTask;
import org.chromium.chrome.browser.tab.Tab;

public class CustomTabActivityNavigationController {
    private final Activity mActivity;
    private final CustomTabActivityTabProvider mTabProvider;

    public CustomTabActivityNavigationController(Activity activity, CustomTabActivityTabProvider tabProvider) {
        mActivity = activity;
        mTabProvider = tabProvider;
    }

    /** The fork's back: goes back in the tab; false when there is nowhere to go back to. */
    public boolean velretixNavigateOnBack() {
        Tab tab = mTabProvider.getTab();
        if (tab == null || !tab.canGoBack()) return false;
        tab.goBack();
        return true;
    }

    /** Moves the tab into the browser window and closes the custom tab. */
    public boolean openCurrentUrlInBrowser(boolean forceReparenting) {
        Tab tab = mTabProvider.getTab();
        if (tab == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tab.getUrl().getSpec()));
        intent.setClass(mActivity, ChromeTabbedActivity.class);
        ReparentingTask.from(tab).begin(mActivity, intent, null, null);
        mActivity.finish();
        return true;
    }

    /** The intent that would open the current URL in the browser later (nothing is started). */
    public Intent openCurrentUrlAfterInBrowser(boolean forceReparenting) {
        Tab tab = mTabProvider.getTab();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (tab != null) intent.setData(Uri.parse(tab.getUrl().getSpec()));
        intent.setClass(mActivity, ChromeTabbedActivity.class);
        return intent;
    }
}
