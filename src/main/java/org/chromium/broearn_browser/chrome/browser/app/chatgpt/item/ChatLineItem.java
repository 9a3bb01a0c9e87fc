/*
 * Draws a divider row with a title: the item's string when it is non-empty, otherwise the
 * chat_new_content string resource.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.TextUtils;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatLineItem extends BaseItemImpl<String> {
    public ChatLineItem(String msg) {
        super(msg, R.layout.item_chat_line, ChatType.CHAT_LINE_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        TextView tvTitle = holder.getTextViewById(R.id.tv_title);
        // TextUtils.isEmpty treats null and "" alike, and both fall back to the resource string.
        if (!TextUtils.isEmpty(getData())) {
            tvTitle.setText(getData());
        } else {
            tvTitle.setText(tvTitle.getContext().getString(R.string.chat_new_content));
        }
    }
}
