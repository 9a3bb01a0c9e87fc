/*
 * Holds a parsed expiry-check response: a numeric code and a nested record with an expiry time and
 * an expired flag. GoogleBillingManager.checkIsExpire reads only data.expired, and treats a
 * non-null data with expired false as an active subscription.
 */
package org.chromium.chrome.browser.velretix.billing;

public class ExpireBean {

    private int code;
    private ExpireTimeBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ExpireTimeBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public ExpireTimeBean getData() {
        return data;
    }

    public static class ExpireTimeBean {

        private long exp_time;
        private boolean expired;

        public void setExp_time(long exp_time) {
            this.exp_time = exp_time;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public long getExp_time() {
            return exp_time;
        }

        public boolean isExpired() {
            return expired;
        }
    }
}
