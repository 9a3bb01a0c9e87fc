/*
 * Data holder for an activity's info block and its reward list. Every field is public and mutable.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import java.util.ArrayList;

public class HomeRecallBoxActivityBean {
    public InfoBean info;
    public ArrayList<RewardBean> reward;

    /**
     * InfoBean is a static nested class, so it can be created on its own, while RewardBean below
     * is a non-static inner class bound to an enclosing instance.
     */
    public static class InfoBean {
        public String token;
        public String title;
        public String describe;
        public String icon;
        public String category;
        public ArrayList<String> tags;
        public long timestamp;
        public long start_time;
        public long end_time;
        /**
         * deadline is an int here, while the other time fields are longs.
         */
        public int deadline;
        public boolean can_receive;
        public long last_completed_timestamp;
        public long cycle;
    }

    public class RewardBean {
        public String icon;
        public String name;
        public String symbol;
        public String amount;
    }
}
