package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import android.text.SpannableString;

import java.util.List;

/**
 * Answer of NtpItemApi.getHotTokens: price and change of the asked symbols.
 */
public class HotTokensBean {
    private List<hotItem> data;

    public List<hotItem> getData() {
        return data;
    }

    public static class hotItem {
        private String name;
        /**
         * Change in percent with sign and "%", e.g. "-2.35%".
         */
        private String pc;
        private String price;
        /**
         * Display form built by HotTokenItem; not sent by the server.
         */
        private transient SpannableString priceSpannable;

        public String getName() {
            return name;
        }

        public String getPc() {
            return pc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public SpannableString getPriceSpannable() {
            return priceSpannable;
        }

        public void setPriceSpannable(SpannableString priceSpannable) {
            this.priceSpannable = priceSpannable;
        }
    }
}
