package org.chromium.broearn_browser.chrome.browser.app.invite.bean;

/**
 * Answer of InviteApi.getTwitterStatus.
 */
public class TwitterStatus {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 while the Twitter task is not verified.
         */
        private int tw_status;
        /**
         * 1 once this user verified it.
         */
        private int user_tw_status;

        public int getTw_status() {
            return tw_status;
        }

        public int getUser_tw_status() {
            return user_tw_status;
        }
    }
}
