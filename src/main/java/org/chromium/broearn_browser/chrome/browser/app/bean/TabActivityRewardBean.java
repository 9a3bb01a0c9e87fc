package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.util.List;

/**
 * The answer of SendTreasureBrowseRewardAcquire: what the claim paid, and the next round's info.
 */
public class TabActivityRewardBean {
    private List<ActivityRewardBean> reward;
    private TabActivityBean info;

    public List<ActivityRewardBean> getReward() {
        return reward;
    }

    public TabActivityBean getInfo() {
        return info;
    }

    /** One paid reward: coin name, icon URL and amount. */
    public static class ActivityRewardBean {
        private String name;
        private String icon;
        private String symbol;
        private String amount;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getAmount() {
            return amount;
        }
    }
}
