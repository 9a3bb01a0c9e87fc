/*
 * Shows the static load-more layout; its String payload goes to the base class, and onBind binds
 * nothing.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import androidx.annotation.Nullable;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class HotWebLoadMoreItem extends BaseItemImpl<String> {

    public HotWebLoadMoreItem(@Nullable String data) {
        super(data, R.layout.item_load_more, NtpItemType.NTP_HOT_WEB_LOAD_MORE_ITEM);

    }

    @Override
    public void onBind(BaseBroearnViewHolder baseViewHolder, int position) {

    }
}
