package org.chromium.broearn_browser.chrome.browser.app.search;

import java.util.ArrayList;

/**
 * Has the same info-plus-rewards shape as the recall box bean, without the completion timestamp
 * and cycle fields.
 */
public class HomeShareActivityBean {
    public InfoBean info;
    public ArrayList<RewardBean> reward;

    /**
     * Both nested classes are non-static, so each instance holds a reference to an enclosing
     * HomeShareActivityBean.
     */
    public class InfoBean {
        public String token;
        public String title;
        public String describe;
        public String icon;
        public String category;
        public ArrayList<String> tags;
        public long timestamp;
        public long start_time;
        public long end_time;
        public int deadline;
        public boolean can_receive;
    }

    public class RewardBean {
        public String icon;
        public String name;
        public String symbol;
        public String amount;
    }
}
