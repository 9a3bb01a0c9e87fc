/*
 * Adds the static "more" row after the coin header, using layout item_earn_coin_more and
 * HEAD_COIN_MORE_TYPE. The String data is stored but never read.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnCoinMoreItem extends BaseItemImpl<String> {

    public EarnCoinMoreItem(String data) {
        super(data, R.layout.item_earn_coin_more,EarnItemConstance.HEAD_COIN_MORE_TYPE);
    }

    /**
     * Nothing is bound; the inflated layout is shown as is.
     */
    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

    }
}
