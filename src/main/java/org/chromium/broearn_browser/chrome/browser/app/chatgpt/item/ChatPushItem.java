/*
 * Renders a push message in the chat list as a title and body, plus a card area. The card is
 * hidden for NORMAL_PUSH_TYPE, APP_GUIDE_TYPE and AI_ACCOUNT_TYPE, and those three types also
 * ignore taps. For every other type the card is widened after layout to the wider of the title and
 * content views. Tapping such a row opens the message's page through MessageManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatPushItem extends BaseChatHistoryItem<MessageBean> {
    private TextView mTitle, mContent;
    private RelativeLayout mGp;

    public ChatPushItem(MessageBean data) {
        super(data, R.layout.item_chat_push, ChatType.CHAT_PUSH_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // With null data the bind returns early, so the holder keeps its previous text and
        // listener.
        if (getData() == null)
            return;
        mTitle = holder.getView(R.id.tv_title_push);
        mContent = holder.getView(R.id.tv_content_push);
        mGp = holder.getView(R.id.gp_card);
        MessageBean msg = getData();
        // An empty title or body leaves that view's current text unchanged.
        if (!TextUtils.isEmpty(msg.getTitle()))
            mTitle.setText(msg.getTitle());
        if (!TextUtils.isEmpty(msg.getBody()))
            mContent.setText(msg.getBody());
        if (msg.getType().equals(MessageManager.NORMAL_PUSH_TYPE)
                || msg.getType().equals(MessageManager.APP_GUIDE_TYPE)
                || msg.getType().equals(MessageManager.AI_ACCOUNT_TYPE)) {
            mGp.setVisibility(View.GONE);
        } else {
            // Widths are only known after layout, so they are measured in a posted runnable. For
            // example, a title 200 wide and content 320 wide give the card a width of 320.
            mContent.post(() -> {
                int max = maxWidth(mTitle.getWidth(), mContent.getWidth());
                ViewGroup.LayoutParams params = mGp.getLayoutParams();
                params.width = max;
                mGp.setLayoutParams(params);
            });
            mGp.setVisibility(View.VISIBLE);
        }
        // The same type test as above runs again on tap, so rows without a card never navigate.
        holder.itemView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (msg.getType().equals(MessageManager.NORMAL_PUSH_TYPE)
                        || msg.getType().equals(MessageManager.APP_GUIDE_TYPE)
                        || msg.getType().equals(MessageManager.AI_ACCOUNT_TYPE))
                    return;
                MessageManager.get().intentPage(getData(), ActivityPageManager.getInstance().getCurrentShowActivity(), false, false);
            }
        });
    }

    /**
     * Returns the larger of two widths; on a tie it returns b, which is the same value.
     */
    private int maxWidth(int a, int b) {
        return a > b ? a : b;
    }
}
