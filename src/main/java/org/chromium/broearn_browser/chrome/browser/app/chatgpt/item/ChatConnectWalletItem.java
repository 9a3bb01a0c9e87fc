/*
 * Renders a received message with a single connect-wallet button, colouring the first occurrence
 * of a fixed highlight string inside the text. The button label is the first of the bean's button
 * strings, and the button is hidden when that list is empty. A tap starts wallet authorisation
 * with a callback that asks the open chat dialog to add a subscribe-status reply with false. The
 * base class's temp tag disables the button both at bind and again when the view is attached.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ChatConnectWalletItem extends BaseChatHistoryItem<ChatDetailBean> {
    /**
     * Looked up once per item from the application context's resources, then searched for in the
     * message on every bind.
     */
    private final String highStr;

    public ChatConnectWalletItem(ChatDetailBean msg) {
        super(msg, R.layout.item_chat_receiver_single_button_msg, ChatType.CHAT_MSG_CONNECT_WALLET_TYPE);
        highStr = ContextUtils.getApplicationContext().getString(R.string.chat_wallet_high_str);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        if (getData() == null) {
            return;
        }
        List<String> strings = getData().getButtonString();
        // The button list must be non-null; only its first entry is used.
        if (strings.size() > 0) {
            holder.getTextViewById(R.id.tv_button).setVisibility(View.VISIBLE);
            holder.getTextViewById(R.id.tv_button).setText(strings.get(0));
        } else {
            holder.getTextViewById(R.id.tv_button).setVisibility(View.GONE);
            // The text is cleared along with hiding, so a recycled view holds no stale label.
            holder.getTextViewById(R.id.tv_button).setText("");
        }
        if (getTempTag()) {
            holder.getTextViewById(R.id.tv_button).setAlpha(0.3f);
            holder.getTextViewById(R.id.tv_button).setEnabled(false);
        } else {
            holder.getTextViewById(R.id.tv_button).setAlpha(1.0f);
            holder.getTextViewById(R.id.tv_button).setEnabled(true);
        }
        // The msg must be non-null, since contains is called on it directly.
        String text = getData().getMsg();

        if (text.contains(highStr)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // indexOf finds only the first occurrence. Example: text "Connect wallet now" with
            // highStr "wallet" gives start 8 and end 14. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge uncoloured.
            int start = text.indexOf(highStr);
            int end = start + highStr.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextUtils.getApplicationContext().getColor(R.color.velretix_c5)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextViewById(R.id.tv_msg).setText(spannableStringBuilder);
        } else {
            holder.getTextViewById(R.id.tv_msg).setText(text);
        }

        holder.getTextViewById(R.id.tv_button).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Each time authWallet invokes the lambda, it looks up the dialog afresh and does
                // nothing if none is open.
                VelretixChatInfoStatus.getInstance().authWallet(() -> {
                    BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                    if (chatDialog != null) {
                        chatDialog.addReceiveSubscribeStatus(false);
                    }
                });
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseBroearnViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        TextView tvButton = holder.getTextViewById(R.id.tv_button);
        if (tvButton != null && getTempTag()) {
            if (tvButton.isEnabled()) {
                tvButton.setEnabled(false);
                tvButton.setAlpha(0.3f);
            }
        }
    }
}
