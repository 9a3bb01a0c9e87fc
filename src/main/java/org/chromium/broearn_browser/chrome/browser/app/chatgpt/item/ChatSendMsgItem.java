/*
 * Binds a sent chat message: it shows the text and makes it selectable, with a selection action
 * mode supplied by the shared VelretixChatInfoStatus instance. When a menu action finishes, the
 * currently selected substring is read from the view and posted through that same instance.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 聊天-发送消息item
 */
public class ChatSendMsgItem extends BaseItemImpl<ChatDetailBean> {

    public ChatSendMsgItem(ChatDetailBean data) {
        super(data, R.layout.item_chat_send_msg, ChatType.CHAT_MSG_SEND_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        if (getData() == null) {
            return;
        }
        TextView textview = holder.getTextViewById(R.id.tv_msg);
        textview.setText(getData().getMsg());

        // The custom selection callback only comes into play once text can be selected, so
        // selectability is turned on first.
        textview.setTextIsSelectable(true);
        textview.setCustomSelectionActionModeCallback(VelretixChatInfoStatus.getInstance().getActionMode(new VelretixChatInfoStatus.MenuClickInterface() {
            @Override
            public void handleMenuEnd(ActionMode actionMode, MenuItem item) {
                // Offsets are read when the menu action fires, not at bind time, so the posted
                // text is whatever is selected at that moment. For "hello world" with "world"
                // selected, start 6 and end 11 give "world".
                int istart = textview.getSelectionStart();
                int iend = textview.getSelectionEnd();
                // 输出选中的文本
                CharSequence info = textview.getText().subSequence(istart, iend);
                VelretixChatInfoStatus.getInstance().postAItoServer(info.toString());
            }

            @Override
            public boolean isNeedCreateMenu() {
                return true;
            }
        }));
    }
}
