/*
 * Binds a received message that carries two text buttons and an optional tip line, on top of the
 * base receiver bind. Button labels come from the bean's button strings and are optionally
 * underlined. Click listeners are matched to buttons by list position. The third constructor lets
 * another layout reuse this binding, passing view type 9 instead of the ChatType constant.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

/**
 * 聊天-接收消息item
 */
public class ChatSendReceiverPluralButtonItem extends BaseChatReceiverItem {
    /**
     * Index 0 serves the first button and index 1 the second; any further entries are never used.
     */
    private List<View.OnClickListener> clickListeners;

    public ChatSendReceiverPluralButtonItem(ChatDetailBean data) {
        super(data, R.layout.item_chat_receiver_plural_button_msg, ChatType.CHAT_MSG_RECEIVER_PLURAL_TYPE);
    }

    public ChatSendReceiverPluralButtonItem(ChatDetailBean data, List<View.OnClickListener> clickListeners) {
        super(data, R.layout.item_chat_receiver_plural_button_msg, ChatType.CHAT_MSG_RECEIVER_PLURAL_TYPE);
        this.clickListeners = clickListeners;
    }

    public ChatSendReceiverPluralButtonItem(int layoutId, ChatDetailBean data, List<View.OnClickListener> clickListeners) {
        super(data, layoutId, 9);
        this.clickListeners = clickListeners;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        super.onBind(holder, pos);
        Group group = (Group) holder.getView(R.id.group_button);

        // With fewer than two labels, the whole button group is hidden and binding stops, so
        // labels, listeners and the tip are left untouched.
        if (getData().getButtonString().size() < 2) {
            group.setVisibility(View.GONE);
            return;
        } else {
            group.setVisibility(View.VISIBLE);
        }

        String buttonStr1 = getData().getButtonString().get(0);
        String buttonStr2 = getData().getButtonString().get(1);
        SpannableString btn1 = new SpannableString(buttonStr1);
        SpannableString btn2 = new SpannableString(buttonStr2);
        if (getData().isNeedBtnLine()) {
            // The underline starts at index 1 and leaves the first character plain; for "Yes" only
            // "es" is underlined.
            btn1.setSpan(new UnderlineSpan(), 1, buttonStr1.length(), 0);
            btn2.setSpan(new UnderlineSpan(), 1, buttonStr2.length(), 0);
        }

        holder.getTextViewById(R.id.tv_button).setText(btn1);
        holder.getTextViewById(R.id.tv_button_next).setText(btn2);

        // A single listener wires only the first button; a null or empty list leaves both buttons'
        // listeners as they were.
        if (clickListeners != null && clickListeners.size() > 0) {
            holder.getTextViewById(R.id.tv_button).setOnClickListener(clickListeners.get(0));
            if (clickListeners.size() > 1) {
                holder.getTextViewById(R.id.tv_button_next).setOnClickListener(clickListeners.get(1));
            }
        }

        TextView tipMsg = (TextView) holder.getView(R.id.tv_tip_msg);
        // The null check lets layouts without a tip view use this binding; a null tip message
        // hides the view.
        if (tipMsg != null) {
            if (getData().getTipMsg() != null) {
                tipMsg.setVisibility(View.VISIBLE);
                tipMsg.setText(getData().getTipMsg());
            } else {
                tipMsg.setVisibility(View.GONE);
            }
        }
    }

    public void setClickListeners(List<View.OnClickListener> clickListeners) {
        this.clickListeners = clickListeners;
    }
}
