/*
 * Places a header row with its own view type in the chat list. onBind sets nothing, so the row
 * shows only what its layout defines and the content string is not displayed.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatHeadItem extends BaseItemImpl<String> {
    public ChatHeadItem(String content) {
        super(content, R.layout.item_chat_head, ChatType.CHAT_MSG_HEAD_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {

    }
}
