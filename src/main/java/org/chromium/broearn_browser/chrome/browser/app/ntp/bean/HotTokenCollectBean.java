package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.ArrayList;

/**
 * The favourite tokens kept in card storage ("VELRETIX_FAVORITE_ITEMS"): a JSON array of items,
 * each naming one token symbol.
 */
public class HotTokenCollectBean extends ArrayList<HotTokenCollectBean.HotTokenCollectBeanItem> {

    public static class HotTokenCollectBeanItem {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
