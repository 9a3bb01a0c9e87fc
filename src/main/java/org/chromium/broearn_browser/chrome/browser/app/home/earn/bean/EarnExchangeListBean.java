/*
 * Holds one page of exchange records plus the count of all records, so paging can stop once the
 * records loaded reach total.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

import java.util.List;

/** One page of the user's exchange records (SendExchangeItemRecords), newest first. */
public class EarnExchangeListBean {
    /**
     * Null or empty when this page has no records.
     */
    private List<ListDTO> list;
    /**
     * Counts records on all pages, not just this one; e.g. a total of 45 with pages of 20 needs
     * three pages.
     */
    private int total;

    public List<ListDTO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /** A record; status 1 done, 2 or 3 failed, anything else still in progress. */
    public static class ListDTO {
        private String item_name;
        private String icon;
        /**
         * Compared as an int against the codes in the class comment; e.g. 0 counts as still in
         * progress.
         */
        private int status;
        /**
         * The time and the coin fields are kept as text and are not parsed here.
         */
        private String create_time;
        private String coin_no;
        private String coin_num;

        public String getItem_name() {
            return item_name;
        }

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCoin_no() {
            return coin_no;
        }

        public String getCoin_num() {
            return coin_num;
        }
    }
}
