/*
 * Shows one suggested question string in tv_question and registers that view with the holder's
 * addOnClickListener, so the tap is handled outside this item.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatBottomItem extends BaseItemImpl<String> {
    public ChatBottomItem(String content) {
        // Uses the two-argument base constructor, so no view type is passed here, unlike the other
        // chat items.
        super(content, R.layout.item_chat_bottom);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        holder.getTextViewById(R.id.tv_question).setText(getData());
        holder.addOnClickListener(R.id.tv_question);
    }
}
