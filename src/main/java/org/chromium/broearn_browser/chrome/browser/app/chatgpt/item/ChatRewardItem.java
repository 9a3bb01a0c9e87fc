/*
 * Renders a reward chat message by showing the bean's message text in the layout also used for
 * sent messages. It registers under the reward view type, so the list can tell the two kinds
 * apart.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatRewardItem extends BaseItemImpl<ChatDetailBean> {

    public ChatRewardItem(ChatDetailBean data) {
        super(data, R.layout.item_chat_send_msg, ChatType.CHAT_MSG_REWARD_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // A null bean returns early, so a reused view keeps whatever text an earlier bind set.
        if (getData() == null) {
            return;
        }

        TextView textview = holder.getTextViewById(R.id.tv_msg);
        textview.setText(getData().getMsg());
    }
}
