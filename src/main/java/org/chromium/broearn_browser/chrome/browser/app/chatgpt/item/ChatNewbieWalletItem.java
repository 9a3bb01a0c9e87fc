/*
 * Chat row for the newbie wallet step. It shows either a connect prompt or the wallet address and
 * balance, depending on whether its PutBean carries an address. onBind caches the views, fills
 * them through setData and wires the clicks. Connecting with wallet status 2 fetches the balance
 * for the authorized address, replaces the item data, redraws and saves the row to the chat
 * database by history id. Any other status starts wallet authorization instead. The address and
 * copy icon copy the address; the info panel closes the chat sheet and moves to the wallet.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceWalletHelper;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.ChatDbManager;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.Tools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;

public class ChatNewbieWalletItem extends BaseChatHistoryItem<PutBean> {
    /**
     * These fields are assigned in onBind, and setData reads them, so setData must only run after
     * a bind.
     */
    private LinearLayoutCompat connectWallet, walletInfo;
    private ImageView copyAddress;
    private TextView addressTitle, addressStr, balanceTitle, balanceStr;

    public ChatNewbieWalletItem(PutBean data) {
        super(data, R.layout.item_chat_newbie_wallet, ChatType.CHAT_NEWBIE_WALLET_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        connectWallet = holder.getView(R.id.cl_connect_wallet);
        walletInfo = holder.getView(R.id.cl_wallet_info);
        addressTitle = holder.getView(R.id.tv_address_title);
        addressStr = holder.getView(R.id.tv_wallet_addr);
        balanceTitle = holder.getView(R.id.tv_balance_title);
        balanceStr = holder.getView(R.id.tv_balance);
        copyAddress = holder.getView(R.id.iv_copy_wallet);
        setData(context);
        connectWallet.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Status 2 takes the balance path; any other value starts authorization and
                // reports the create-or-import click.
                if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                    VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(), new VelretixBackendServiceWalletHelper.GetBalanceCallback() {
                        @Override
                        public void Run(int status, String balance) {
                            PutBean bean = new PutBean();
                            PutBean.PutDetail detail = new PutBean.PutDetail();
                            // A null or empty balance is stored as "0", so setData always formats
                            // a numeric string.
                            if (TextUtils.isEmpty(balance)){
                                detail.setPut("0");
                            } else {
                                detail.setPut(balance);
                            }
                            bean.setDetail(detail);
                            bean.setWalletAddress(VelretixBackendAuthorization.GetAuthWalletAddress());
                            // The history id is carried over from the current data so the database
                            // update targets the same chat record.
                            bean.setHistoryId(getData().getHistoryId());
                            // Replacing data before calling setData makes the new address switch
                            // the row from the connect prompt to the info panel.
                            data = bean;
                            // This redraws using the context and views captured when the row was
                            // bound.
                            setData(context);
                            //更新本地数据库
                            ChatDbManager.getInstance().updateChatByHistoryId(ChatNewbieWalletItem.this, bean.getHistoryId());
                        }
                    });
                } else {
                    VelretixChatInfoStatus.getInstance().authWallet(null);
                    VelretixReportBuilderManager.reportBundle("newuserflow_createorimportwallet_click", new ReportBundle.Builder().build(), "key_firebase");
                }
            }
        });
        copyAddress.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Copies the text shown in the address view, which setData filled with the wallet
                // address.
                Tools.putTextIntoClip(context, addressStr.getText().toString());
                VelretixReportBuilderManager.reportBundle("newuserflow_copywalletaddress_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        // Tapping the address performs the same copy and reports the same event as the copy icon.
        addressStr.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Tools.putTextIntoClip(context, addressStr.getText().toString());
                VelretixReportBuilderManager.reportBundle("newuserflow_copywalletaddress_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        walletInfo.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportBundle("newuserflow_walletpage_click", new ReportBundle.Builder().build(), "key_firebase");
                Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
                // The chat sheet is cancelled only if it is showing, before any navigation.
                BottomSheetChat chatDialog = NewbieTaskManager.get().getDialog(activity);
                if (chatDialog != null && chatDialog.isShowing())
                    chatDialog.cancel();
                // In the tabbed browser, this switches to the bottom toolbar's wallet tab when
                // that view exists. In WalletActivity nothing more happens. Any other activity
                // opens "card_wallet_url".
                if (activity instanceof ChromeTabbedActivity) {
                    View walletView = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_wallet);
                    if (walletView != null)
                        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().gotoHomeWalletTab(walletView);
                } else if (!(activity instanceof WalletActivity))
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(activity, "card_wallet_url", false, false);
            }
        });
    }

    /**
     * Null data or an empty address shows the connect prompt. Otherwise it shows the info panel,
     * and the detail must then be non-null. Every ":" is stripped from the title strings, for
     * example "Address:" becomes "Address". The balance is taken from detail.getPut and formatted
     * by getNumber4Price with two empty strings.
     */
    private void setData(Context context) {
        if (getData() == null || TextUtils.isEmpty(getData().getWalletAddress())) {
            connectWallet.setVisibility(View.VISIBLE);
            walletInfo.setVisibility(View.GONE);
        } else {
            connectWallet.setVisibility(View.GONE);
            walletInfo.setVisibility(View.VISIBLE);
            addressTitle.setText(context.getString(R.string.chat_address).replace(":", ""));
            balanceTitle.setText(context.getString(R.string.chat_wallet_balance).replace(":", ""));
            addressStr.setText(getData().getWalletAddress());
            balanceStr.setText(NumberFormatUtils.getNumber4Price(getData().getDetail().getPut(), "", ""));
        }
    }
}
