/*
 * Keeps a single instance that stores match rules, made up of keywords and URLs, in one table
 * through vpnKeyWorkDao and looks them up there. insertKeyWord replaces the whole table with a new
 * config. getKeyWords runs the URL query or the keyword query, depending on whether
 * VelretixActivityManager treats the input as a URL.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnMatchConfBean;

public class VpnDbManager {

    private VpnDbManager() {
    }

    /**
     * Holder is not initialized until get() first touches it, so INSTANCE is built once, on
     * demand, during class initialization.
     */
    private static class Holder {
        private static final VpnDbManager INSTANCE = new VpnDbManager();
    }

    public static VpnDbManager get() {
        return VpnDbManager.Holder.INSTANCE;
    }

    public VpnKeyWordBean getKeyWords(String keyWord) {
        if (VelretixActivityManager.get().isUrl(keyWord)) {
            return VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().getUrlAll(keyWord);
        }
        return VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().getKeyWordAll(keyWord);
    }

    public void insertKeyWord(VpnMatchConfBean vpnMatchConfBean) {
        // The table is left untouched when the keyword list is null or both lists are empty;
        // keywords=[] with urls=["a"] still goes on to replace the table with one URL row.
        if (vpnMatchConfBean.getKeyWords() == null ||
                (vpnMatchConfBean.getKeyWords().size() == 0 && (vpnMatchConfBean.getUrls() == null || vpnMatchConfBean.getUrls().size() == 0))) {
            return;
        }
        // Clears the old rows first, so the table holds only this config and nothing is merged.
        VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().deleteAll();

        for (int i = 0; i < vpnMatchConfBean.getKeyWords().size(); i++) {
            VpnKeyWordBean vpnKeyWorkDao = new VpnKeyWordBean(vpnMatchConfBean.getKeyWords().get(i), null);
            VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().insert(vpnKeyWorkDao);
        }

        if (vpnMatchConfBean.getUrls() != null) {
            for (String url : vpnMatchConfBean.getUrls()) {
                // URL rows leave the keyword null, the mirror image of keyword rows above, which
                // leave the URL null.
                VpnKeyWordBean vpnKeyWorkDao = new VpnKeyWordBean(null, url);
                VelretixDbManager.get().getVelretixDB().vpnKeyWorkDao().insert(vpnKeyWorkDao);
            }
        }
    }
}
