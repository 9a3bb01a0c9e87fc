// Stand-in for Chromium (host program): opens tabs in the browser window from elsewhere, through an intent.
package org.chromium.chrome.browser.tabmodel.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.content_public.browser.LoadUrlParams;

public class TabDelegate {
    private final boolean mIsIncognito;

    public TabDelegate(boolean incognito) {
        mIsIncognito = incognito;
    }

    /** Asks the browser window to open a new tab; the tab is made there, so none is returned. */
    public Tab createNewTab(LoadUrlParams loadUrlParams, int type, Tab parent) {
        Context context = ContextUtils.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrlParams.getUrl()));
        intent.setClassName(context, "org.chromium.chrome.browser.ChromeTabbedActivity");
        intent.putExtra(IntentHandler.EXTRA_OPEN_NEW_INCOGNITO_TAB, mIsIncognito);
        intent.putExtra(IntentHandler.EXTRA_CREATE_NEW_TAB, true);
        IntentHandler.startActivityForTrustedIntent(intent);
        return null;
    }
}
