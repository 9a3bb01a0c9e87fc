/*
 * Status answer with a top-level code beside data, which holds one int switch for each home part
 * (me, earn, card) and the ad level as text.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Answer of NtpItemApi.checkState: which home parts are switched on, and the ad level.
 */
public class HomeTabBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int me;
        private int earn;
        private int card;
        /**
         * Unlike the other switches, ad is a String, so it is compared as text, not as a number.
         */
        private String ad;

        public int getMe() {
            return me;
        }

        public int getEarn() {
            return earn;
        }

        public int getCard() {
            return card;
        }

        public String getAd() {
            return ad;
        }
    }
}
