/*
 * Placeholder row that only inflates item_earn_no_coin under the HEAD_NO_COIN_TYPE view type; its
 * string data is kept but never shown, and binding changes nothing.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 没有气泡汇率列表数据不展示
 */
public class EarnNoCoreItem extends BaseItemImpl<String> {
    public EarnNoCoreItem(String data) {
        super(data, R.layout.item_earn_no_coin, EarnItemConstance.HEAD_NO_COIN_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

    }
}
