/*
 * Reads and replaces the keyword and URL rows kept in the app database through the vpnKeyWorkDao
 * of VelretixDbManager. One shared instance comes from get(). Each row insertKeyWord writes holds
 * either a keyword or a URL, never both. insertKeyWord replaces the stored set as a whole, and
 * getKeyWords looks one entry up.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnMatchConfBean;

/**
 * 存储数据库
 */
public class VpnDbManager {
    private VpnDbManager() {

    }

    /**
     * Holder idiom: the instance is built on first call, under the JVM's class-initialization
     * guarantee.
     */
    public static VpnDbManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Chooses the lookup by input: text that VelretixActivityManager treats as a URL is matched
     * against URL rows, anything else against keyword rows.
     */
    public VpnKeyWordBean getKeyWords(String search) {
        if (VelretixActivityManager.get().isUrl(search)) {
            return VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().getUrlAll(search);
        } else {
            return VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().getKeyWordAll(search);
        }
    }

    /**
     * Rows are replaced only when there is something to store: a null keyword list, or an empty
     * one with no URLs, returns early and keeps the old rows. A null keyword list returns even
     * when URLs are present.
     */
    public void insertKeyWord(VpnMatchConfBean vpnMatchConfBean) {
        if (vpnMatchConfBean.getKeyWords() == null) {
            return;
        }
        if (vpnMatchConfBean.getKeyWords().size() == 0 && (vpnMatchConfBean.getUrls() == null || vpnMatchConfBean.getUrls().size() == 0)) {
            return;
        }
        // Deleting everything first makes the table mirror the latest config instead of piling up
        // duplicates.
        VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().deleteAll();
        for (int i = 0; i < vpnMatchConfBean.getKeyWords().size(); i++) {
            VpnKeyWordBean vpnKeyWordBean = new VpnKeyWordBean(vpnMatchConfBean.getKeyWords().get(i), null);
            VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().insert(vpnKeyWordBean);
        }

        if (vpnMatchConfBean.getUrls() != null) {
            for (String url : vpnMatchConfBean.getUrls()) {
                VpnKeyWordBean vpnKeyWordBean = new VpnKeyWordBean(null, url);
                VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().insert(vpnKeyWordBean);
            }
        }
    }

    private static class Holder {
        private static final VpnDbManager INSTANCE = new VpnDbManager();
    }

}
