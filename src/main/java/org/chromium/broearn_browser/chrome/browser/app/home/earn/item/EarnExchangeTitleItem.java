/*
 * Binds a section heading row of the exchange list by passing its string data straight to the
 * title's setText; unlike most items here it makes no null check first.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 限时兑换或者积分兑换标题
 */
public class EarnExchangeTitleItem extends BaseItemImpl<String> {
    public EarnExchangeTitleItem(String data) {
        super(data, R.layout.item_earn_exchange_title, EarnItemConstance.EARN_EXCHANGE_TITLE_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        holder.getTextViewById(R.id.tv_title).setText(data);
    }
}
