/*
 * Pairs two ready-styled SpannableStrings, one for a plain amount and one for an exchange amount,
 * so a view can show both without rebuilding the spans.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

import android.text.SpannableString;

public class EarnPutInfo {
    /**
     * Stored as given; setPut replaces the reference without copying.
     */
    private SpannableString put;
    private SpannableString exchangePut;

    public EarnPutInfo(SpannableString put, SpannableString exchangePut) {
        this.put = put;
        this.exchangePut = exchangePut;
    }

    public void setExchangePut(SpannableString exchangePut) {
        this.exchangePut = exchangePut;
    }

    public void setPut(SpannableString put) {
        this.put = put;
    }

    public SpannableString getExchangePut() {
        return exchangePut;
    }

    public SpannableString getPut() {
        return put;
    }
}
