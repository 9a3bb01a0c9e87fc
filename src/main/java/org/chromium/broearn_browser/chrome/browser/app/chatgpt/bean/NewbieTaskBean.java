/*
 * Holds a new user's recommended tasks and dapps as two lists that can only be read.
 * fromConnectWallet is the one field a caller can set after the lists arrive.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean;

import java.util.List;

/**
 * Tasks and dapps suggested to a new user (VelretixBackendServiceNewbieTask.SendRecommendationTask).
 * fromConnectWallet marks the list shown right after the wallet was connected.
 */
public class NewbieTaskBean {
    /**
     * Null until filled, since it has no initializer; getTasks returns it as is, so callers must
     * check for null before iterating.
     */
    private List<TasksBean> tasks;
    /**
     * Like tasks, null until filled and returned without a null check.
     */
    private List<DappBean> dapp;
    /**
     * Defaults to false, so a list counts as unrelated to the wallet connection unless
     * setFromConnectWallet(true) is called.
     */
    private boolean fromConnectWallet;

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public List<DappBean> getDapp() {
        return dapp;
    }

    public boolean isFromConnectWallet() {
        return fromConnectWallet;
    }

    public void setFromConnectWallet(boolean fromConnectWallet) {
        this.fromConnectWallet = fromConnectWallet;
    }

    /** A task: num is the PUT it pays, tag the label a new user sees. */
    public static class TasksBean {
        private int type;
        private String title;
        private String url;
        private int open_type;
        /**
         * Kept as a String, so any arithmetic on the payout must parse it first.
         */
        private String num;
        private String tag;
        private String icon;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getOpen_type() {
            return open_type;
        }

        public String getNum() {
            return num;
        }

        public String getTag() {
            return tag;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * A suggested dapp: a title and icon plus a url and open_type, with no payout or tag.
     */
    public static class DappBean {
        private String title;
        private String url;
        private int open_type;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getOpen_type() {
            return open_type;
        }

        public String getIcon() {
            return icon;
        }
    }
}
