/*
 * Binds a received message with one text button, on top of the base receiver bind. The first
 * button string becomes the label and the stored listener is attached. The first entry of the
 * enabled flags decides whether the button responds. The layout constructor reuses this binding
 * under view type 11.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.View;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

/**
 * 聊天-接收消息单个按钮
 */
public class ChatSendReceiverSingleButtonItem extends BaseChatReceiverItem {
    private View.OnClickListener clickListener;

    public ChatSendReceiverSingleButtonItem(ChatDetailBean data, View.OnClickListener clickListener) {
        super(data, R.layout.item_chat_receiver_single_button_msg, ChatType.CHAT_MSG_RECEIVER_SINGLE_TYPE);
        this.clickListener = clickListener;
    }

    public ChatSendReceiverSingleButtonItem(int layouId, ChatDetailBean data, View.OnClickListener clickListener) {
        super(data, layouId, 11);
        this.clickListener = clickListener;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        super.onBind(holder, pos);

        // An empty label list hides the button and skips both the listener and the enabled-state
        // setup.
        if (getData().getButtonString().size() < 1) {
            holder.getTextViewById(R.id.tv_button).setVisibility(View.GONE);
            return;
        } else {
            holder.getTextViewById(R.id.tv_button).setVisibility(View.VISIBLE);
        }

        holder.getTextViewById(R.id.tv_button).setText(getData().getButtonString().get(0));
        if (clickListener != null) {
            holder.getTextViewById(R.id.tv_button).setOnClickListener(clickListener);
        } else {
            // The listener is cleared explicitly so a reused view does not keep a listener set by
            // an earlier bind.
            holder.getTextViewById(R.id.tv_button).setOnClickListener(null);
        }

        // The button is disabled only when the flag list exists, is non-empty and its first value
        // is false; a null or empty list leaves it enabled.
        if (data.getButtonsEnabled() != null && data.getButtonsEnabled().size() > 0 && !data.getButtonsEnabled().get(0)) {
            holder.getTextViewById(R.id.tv_button).setEnabled(false);
            holder.getTextViewById(R.id.tv_button).setClickable(false);
        } else {
            holder.getTextViewById(R.id.tv_button).setEnabled(true);
            holder.getTextViewById(R.id.tv_button).setClickable(true);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
