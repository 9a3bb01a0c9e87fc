/*
 * Shows a bot message prompting the user to subscribe, coloring the first occurrence of a fixed
 * phrase and adding one button. The button is dimmed and disabled when the item's temp tag is set
 * or the subscribe status is 2. Otherwise a tap asks the shared chat dialog to append a
 * subscription card and sends click reports.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

/**
 * 订阅按钮消息
 */
public class ChatSubscribeTipsItem extends BaseChatHistoryItem<ChatDetailBean> {
    /**
     * Resolved once per item at construction, not on each bind.
     */
    private final String highStr;

    public ChatSubscribeTipsItem(ChatDetailBean data) {
        super(data, R.layout.item_chat_receiver_single_button_msg, ChatType.CHAT_MSG_SUBSCRIBE_TIPS_TYPE);
        highStr = ContextUtils.getApplicationContext().getString(R.string.chat_subscribe_hit_str);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // A null bean leaves the row's views as the previous bind set them.
        if (getData() == null) return;
        String msg = getData().getMsg();
        if (msg.contains(highStr)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
            // Only the first occurrence is colored. Example: msg "Tap Subscribe now" with phrase
            // "Subscribe" gives i = 4 and end = 13; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge uncolored.
            int i = msg.indexOf(highStr);
            int end = i + highStr.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextUtils.getApplicationContext().getColor(R.color.velretix_c5)), i, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextViewById(R.id.tv_msg).setText(spannableStringBuilder);
        } else {
            holder.getTextViewById(R.id.tv_msg).setText(msg);
        }

        // Every branch sets both alpha and enabled state, since a recycled row may still carry the
        // other state.
        if (getTempTag()) {
            holder.getTextViewById(R.id.tv_button).setAlpha(0.3f);
            holder.getTextViewById(R.id.tv_button).setEnabled(false);
        } else {
            if (VelretixChatInfoStatus.getInstance().getSubscribeStatus()!=2) {
                holder.getTextViewById(R.id.tv_button).setAlpha(1);
                holder.getTextViewById(R.id.tv_button).setEnabled(true);
            } else {
                holder.getTextViewById(R.id.tv_button).setAlpha(0.3f);
                holder.getTextViewById(R.id.tv_button).setEnabled(false);
            }
        }
        // The label is the first entry of getButtonString, so the bean must carry at least one.
        holder.getTextViewById(R.id.tv_button).setText(getData().getButtonString().get(0));
        holder.getTextViewById(R.id.tv_button).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                VelretixReportManager.getInstance().report("robotalk_lnitiatesubscribe_click", new ReportBundle.Builder().build());
                // With no chat dialog registered, the tap only sends the reports.
                BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                if (chatDialog != null) {
                    chatDialog.addReceiveSubscribeToChatList();
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_noavailable_reminder_click");
                VelretixReportBuilderManager.reportAdJust("nzewxi");
            }
        });
    }
}
