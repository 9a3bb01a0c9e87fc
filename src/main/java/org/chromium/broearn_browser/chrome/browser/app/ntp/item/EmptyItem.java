/*
 * A new-tab-page item that inflates the empty-item layout under its own item type and binds
 * nothing, so the layout shows as inflated.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EmptyItem extends BaseItemImpl<String> {
    public EmptyItem(String data) {
        super(data, R.layout.ntp_item_empty, NtpItemType.NTP_EMPTY_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

    }

}
