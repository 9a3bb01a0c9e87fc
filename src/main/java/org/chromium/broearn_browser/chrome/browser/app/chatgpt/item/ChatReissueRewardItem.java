/*
 * Card for reissued rewards. It shows the accumulated total from the first push data entry, a time
 * tip, and a button that calls checkReissueReward and reports the click. The button is dimmed and
 * disabled when either task 4 is finished or the guide-ended-in-error flag is set, and the wallet
 * status is also 2.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ChatReissueRewardItem extends BaseItemImpl<MessageBean> {

    public ChatReissueRewardItem(MessageBean data) {
        super(data, R.layout.item_chat_reissue_reward, ChatType.CHAT_REISSUE_REWARD_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // With null data the bind returns early, leaving the holder unchanged.
        if (getData() == null)
            return;
        //累计的补偿
        if (data.getPushData() != null && data.getPushData().size() > 0){
            // Only the first entry's total is shown, prefixed with a plus sign, so a total of
            // "12.5" displays as "+12.5".
            holder.getTextViewById(R.id.tv_total_put).setText("+" + data.getPushData().get(0).getTot());
        }
        //时间描述
        holder.getTextViewById(R.id.tv_time).setText(Html.fromHtml(ContextUtils.getApplicationContext().getString(R.string.chat_reissue_reward_tip, "02:00 am")));
        //按钮
        TextView button = holder.getTextViewById(R.id.tv_button);
        button.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixGuideManager.get().checkReissueReward();
                //日志
                VelretixReportBuilderManager.reportBundle("newuserflow_pendingrewardcard_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        //任务已完成或引导异常结束，且钱包已登录时，按钮不可点
        boolean isFinish = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        // Read from shared preferences and defaults to false when the key has never been written.
        boolean recommender = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", false);
        boolean hasWallet = VelretixChatInfoStatus.getInstance().getWalletStatus() == 2;
        // Both parts must hold. For example, a finished task with a wallet status other than 2
        // still leaves the button enabled.
        if ((isFinish || recommender) && hasWallet) {
            button.setAlpha(0.3f);
            button.setEnabled(false);
        } else {
            button.setAlpha(1f);
            button.setEnabled(true);
        }
    }
}
