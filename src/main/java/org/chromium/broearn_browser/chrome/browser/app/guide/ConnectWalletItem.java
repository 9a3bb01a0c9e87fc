/*
 * Binds the guide row that offers wallet connection. It computes the reward shown for task 2,
 * wires open_wallet to VelretixGuideManager.connectWalletClick, and decides whether that button is
 * usable. The reward shows as zero when task 2's expiry has passed, or when the earn value is
 * empty or numerically zero. The button is locked when the guide ended in error, or when task 3 is
 * finished and an authorized wallet address exists.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import java.math.BigDecimal;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatType;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class ConnectWalletItem extends BaseChatHistoryItem<ChatDetailBean> {

    public ConnectWalletItem(ChatDetailBean object) {
        super(object, R.layout.velretix_guide_connect_item, ChatType.CHAT_GUIDE_CONNECT_WALLET_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        TextView put = holder.getTextViewById(R.id.put);
        TextView open_wallet = holder.getTextViewById(R.id.open_wallet);
        String taskExpire = VelretixBackendNewbieTaskData.GetTaskExpire(2);
        // Stays false when there is no expiry, when the expiry is "0", or when parsing fails; in
        // each of those cases the earn value is kept.
        boolean isExpire = false;
        if (!TextUtils.isEmpty(taskExpire) && !taskExpire.equals("0")) {
            try {
                long time = new BigDecimal(taskExpire).longValue() * 1000;
                isExpire = time < System.currentTimeMillis();
            } catch (Exception e) {
            }
        }
        String earn = VelretixBackendNewbieTaskData.GetTaskEarn(2);
        if (TextUtils.isEmpty(earn)) {
            earn = "0";
        }
        try {
            // Turns zero in any spelling into "0", e.g. "0.00" becomes "0". Text that cannot be
            // parsed is left unchanged and shown as it is.
            if (new BigDecimal(earn).doubleValue() == 0) {
                earn = "0";
            }
        } catch (Exception e) {
        }

        // Example: earn "5" with an expiry already in the past shows "+0", and with a future
        // expiry shows "+5".
        put.setText("+" + (isExpire ? "0" : earn));

        open_wallet.setOnClickListener(new FastClickListener(1200) {
            @Override
            protected void fastClick(View v) {
                VelretixGuideManager.get().connectWalletClick();
                VelretixReportBuilderManager.reportBundle("newuserflow_aicreatewallet_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        boolean isEndGuide = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", false);
        boolean isTaskFinished = VelretixBackendNewbieTaskData.IsTaskFinished(3);
        String walletAddress = VelretixBackendAuthorization.GetAuthWalletAddress();
        // Locking needs both the finished flag and a non-empty wallet address, so a finished task
        // without an address keeps the button enabled.
        if (isEndGuide || (isTaskFinished && !TextUtils.isEmpty(walletAddress))) {
            open_wallet.setAlpha(0.3f);
            open_wallet.setEnabled(false);
        } else {
            open_wallet.setAlpha(1f);
            open_wallet.setEnabled(true);
        }

        // This runs on every bind, so a recycled row that scrolls back into view records the view
        // event again.
        VelretixReportBuilderManager.reportBundle("newuserflow_aicreatewallet_view", new ReportBundle.Builder().build(), "key_firebase");
    }
}
