/*
 * Binds a received chat message in a TypeTextView and hands the text display to
 * BaseChatReceiverItem. Unless turned off through setNeedSelectable, it then adds the same
 * select-and-post action mode used for sent messages. The view bound last is kept in a field so
 * setStopType can halt it later; calling setStopType before any bind only flags the bean.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.ActionMode;
import android.view.MenuItem;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;

/**
 * 聊天-接受消息item
 */
public class ChatSendReceiverItem extends BaseChatReceiverItem {
    private TypeTextView textView;
    /**
     * Defaults to true and is only read in onBind, so it must be changed before a bind to take
     * effect.
     */
    private boolean isNeedSelectable = true;

    public ChatSendReceiverItem(ChatDetailBean data) {
        super(data, R.layout.item_chat_receiver_msg, ChatType.CHAT_MSG_RECEIVER_TYPE, false);
    }

    public ChatSendReceiverItem(ChatDetailBean data, TypeTextView.OnTypeViewListener onTypeViewListener) {
        super(data, R.layout.item_chat_receiver_msg, ChatType.CHAT_MSG_RECEIVER_TYPE, onTypeViewListener);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {

        textView = (TypeTextView) holder.getTextViewById(R.id.tv_msg);
        // Runs before super.onBind so that the base bind already sees the updated show flag for a
        // stopped message.
        if (getData()!=null && getData().isStop() && !getData().isShow()){ // 如果历史记录中，有数据不足 isShow 为true的话，就会有打字机效果
            getData().setShow(true);
        }
        super.onBind(holder, pos);

        if (!isNeedSelectable) {
            return;
        }

        textView.setTextIsSelectable(true);
        textView.setCustomSelectionActionModeCallback(VelretixChatInfoStatus.getInstance().getActionMode(new VelretixChatInfoStatus.MenuClickInterface() {
            @Override
            public void handleMenuEnd(ActionMode actionMode, MenuItem item) {
                int istart = textView.getSelectionStart();
                int iend = textView.getSelectionEnd();
                // 输出选中的文本
                CharSequence info = textView.getText().subSequence(istart, iend);

                VelretixChatInfoStatus.getInstance().postAItoServer(info.toString());
            }

            @Override
            public boolean isNeedCreateMenu() {
                return true;
            }
        }));
    }

    /**
     * Stops output on both sides: it flags the bean to stop its loop and tells the last bound view
     * to stop. Each step is skipped when its target is null.
     */
    public void setStopType() {
        if (getData()!=null){
            getData().setStopLoop(true);
        }
        if (textView != null) {
            textView.setStop();
        }
    }

    public void setNeedSelectable(boolean needSelectable) {
        isNeedSelectable = needSelectable;
    }
}
