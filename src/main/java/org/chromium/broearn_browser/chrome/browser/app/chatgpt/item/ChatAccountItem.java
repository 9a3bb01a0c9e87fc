/*
 * Renders the user's chat account card in one of three states chosen by the bean's UI status: no
 * wallet, wallet without subscription, or subscribed. Each state fills address, count, remaining
 * period and balance, and labels the action button. Tapping the address row copies the wallet
 * address and shows a toast. The button either starts wallet authorisation or reports a click and
 * asks the open chat dialog to append a subscription reply. Both paths then send two more report
 * events, and the base class's temp tag dims and disables the button.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatAccountBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.ui.base.Clipboard;
import org.chromium.ui.widget.Toast;

public class ChatAccountItem extends BaseChatHistoryItem<ChatAccountBean> {
    public ChatAccountItem(ChatAccountBean msg) {
        super(msg, R.layout.item_chat_account, ChatType.CHAT_ACCOUNT_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        // Read once per bind and captured by the button listener below, so a tap acts on the
        // status as of the last bind, not on the bean's current value.
        int uiStatus = data.getUiStatus();
        Context context = holder.itemView.getContext();
        // With no wallet, every field shows "--" and the copy icon is hidden.
        if (uiStatus == ChatAccountBean.UI_STATUS_NO_WALLET) {   // 未连接钱包
            holder.getView(R.id.iv_copy).setVisibility(View.GONE);
            holder.getTextViewById(R.id.tv_address).setText("--");
            holder.getTextViewById(R.id.tv_time).setText("--");
            holder.getTextViewById(R.id.tv_period).setText("--");
            holder.getTextViewById(R.id.tv_balance).setText("--");
            holder.getTextViewById(R.id.tv_button).setText(context.getString(R.string.ntp_put_connect_wallet));
            holder.getTextViewById(R.id.tv_period).setTextColor(ContextCompat.getColor(context, R.color.velretix_t1));
        } else if (uiStatus == ChatAccountBean.UI_STATUS_NO_SUBSCRIBE) { //未订阅
            holder.getView(R.id.iv_copy).setVisibility(View.VISIBLE);
            holder.getTextViewById(R.id.tv_address).setText(data.getWalletAddress());
            holder.getTextViewById(R.id.tv_time).setText("--");
            holder.getTextViewById(R.id.tv_period).setText("--");
            holder.getTextViewById(R.id.tv_button).setText(context.getString(R.string.chat_subscribe_now));
            // TextUtils.isEmpty treats null and "" alike. Either falls back to a fixed zero label;
            // any other balance is formatted by getOnlyNumber4price.
            holder.getTextViewById(R.id.tv_balance).setText(!TextUtils.isEmpty(data.getWalletBalance()) ? NumberFormatUtils.getOnlyNumber4price(data.getWalletBalance(), "", "PUT") : "0PUT");
            holder.getTextViewById(R.id.tv_period).setTextColor(ContextCompat.getColor(context, R.color.velretix_t1));
        } else {    // 已订阅
            holder.getView(R.id.iv_copy).setVisibility(View.VISIBLE);
            holder.getTextViewById(R.id.tv_address).setText(data.getWalletAddress());
            holder.getTextViewById(R.id.tv_time).setText(data.getCount());
            holder.getTextViewById(R.id.tv_period).setText(data.getRemainingTimes());
            holder.getTextViewById(R.id.tv_button).setText(context.getString(R.string.chat_extension_plan));
            holder.getTextViewById(R.id.tv_balance).setText(!TextUtils.isEmpty(data.getWalletBalance()) ? NumberFormatUtils.getOnlyNumber4price(data.getWalletBalance(), "", "PUT") : "0PUT");
            // Each branch sets the period colour, so a recycled view does not keep the colour of
            // the state it showed before.
            holder.getTextViewById(R.id.tv_period).setTextColor(ContextCompat.getColor(context, R.color.velretix_c5));
        }

        // The row is wired in every state, including no-wallet where the copy icon is hidden.
        holder.getView(R.id.cl_address).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The address is read from the bean at click time, not at bind time.
                Clipboard.getInstance().setText(data.getWalletAddress());
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.velretix_popup_copy_tip), Toast.LENGTH_SHORT).show();
            }
        });

        // Both branches set alpha and enabled, so a recycled view does not keep a dimmed look from
        // an earlier item.
        if (getTempTag()) {
            holder.getTextViewById(R.id.tv_button).setAlpha(0.3f);
            holder.getTextViewById(R.id.tv_button).setEnabled(false);
        } else {
            holder.getTextViewById(R.id.tv_button).setAlpha(1.0f);
            holder.getTextViewById(R.id.tv_button).setEnabled(true);
        }
        holder.getView(R.id.tv_button).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (uiStatus == ChatAccountBean.UI_STATUS_NO_WALLET) {
                    // Passes a null callback, so nothing follows authorisation from this item. The
                    // connect-wallet item passes a callback instead.
                    VelretixChatInfoStatus.getInstance().authWallet(null);
                } else {
                    VelretixReportManager.getInstance().report(
                            "robotalk_lnitiatesubscribe_click",
                            new ReportBundle.Builder().build()
                    );
                    // When no chat dialog is open, the tap only sends its reports.
                    BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                    if (chatDialog != null) {
                        //聊天记录底部增加一条回复，选择是否订阅时间
                        chatDialog.addReceiveSubscribeToChatList();
                    }
                }
                // These two reports run after either branch, including the no-wallet one.
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_subscriptiondetail_icon_click");//管理个人订阅详情icon点击
                VelretixReportBuilderManager.reportAdJust("wvn78u");//管理个人订阅详情点击
            }
        });
    }
}
