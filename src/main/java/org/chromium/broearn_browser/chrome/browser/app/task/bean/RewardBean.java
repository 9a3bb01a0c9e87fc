/*
 * Wallet answer with a numeric code and the totals under data. All amounts are text, so they are
 * parsed before summing or comparing; for example new BigDecimal("0.1").add(new BigDecimal("0.2"))
 * gives exactly 0.3, where double arithmetic gives 0.30000000000000004.
 */
package org.chromium.broearn_browser.chrome.browser.app.task.bean;

/** The wallet's reward totals (VelretixBackendServiceReward.GetRewardInfo). */
public class RewardBean {
    private int code;
    /**
     * Null when the answer has no data object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** BE in all and today, PUT in all, today and yesterday. */
    public static class DataBean {
        private String put;
        private String be;
        private String be_today;
        private String today_put;
        private String yesterday_put;

        public String getPut() {
            return put;
        }

        public String getBe() {
            return be;
        }

        public String getBe_today() {
            return be_today;
        }

        public String getToday_put() {
            return today_put;
        }

        public String getYesterday_put() {
            return yesterday_put;
        }
    }
}
