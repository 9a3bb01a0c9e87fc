/*
 * Binds the guide chat row built from the velretix_guide_human_item layout. It shows an expiry
 * line derived from the newbie task data for task 3, the guide reward from VelretixPopupManager,
 * and a button that calls VelretixGuideManager.checkHumanClick and logs a click event. The button
 * is dimmed and disabled once task 4 is finished, or once VELRETIX_NEW_GUIDE_END_IN_ERROR is set;
 * GuideErrorActivity writes that flag. All of this state is read again on every bind, so a
 * recycled row reflects the current values.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velretix.browser.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatType;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;

public class AuthItem extends BaseChatHistoryItem<ChatDetailBean> {

    /**
     * Each item has its own formatter, which uses the default locale and time zone and renders the
     * expiry to the second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public AuthItem(ChatDetailBean object) {
        super(object, R.layout.velretix_guide_human_item, ChatType.CHAT_GUIDE_AUTH_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        TextView expireTime = holder.getTextViewById(R.id.expire_time);
        String taskExpire = VelretixBackendNewbieTaskData.GetTaskExpire(3);
        // An empty value or "0" counts as no expiry, and the line is hidden.
        if (!TextUtils.isEmpty(taskExpire) && !taskExpire.equals("0")) {
            expireTime.setVisibility(View.VISIBLE);

            String timeStr = "";
            boolean isExpire = false;
            // If parsing fails, isExpire stays false and timeStr stays empty, so the not-expired
            // text is shown with an empty time.
            try {
                // The value is treated as seconds. BigDecimal accepts decimal text and longValue
                // drops the fraction before scaling to milliseconds, e.g. "1.9" becomes 1 * 1000 =
                // 1000.
                long time = new BigDecimal(taskExpire).longValue() * 1000;
                isExpire = time < System.currentTimeMillis();
                timeStr = dateFormat.format(new Date(time));
            } catch (Exception e) {
            }

            if (isExpire) {
                expireTime.setText(R.string.velretix_connect_item_time_expire);
            } else {
                expireTime.setText(String.format(expireTime.getContext().getString(R.string.velretix_connect_item_time), timeStr));
            }

        } else {
            expireTime.setVisibility(View.GONE);
        }

        TextView earnText = holder.getTextViewById(R.id.put);
        earnText.setText("+" + VelretixPopupManager.get().getGuideEarn());
        TextView human = holder.getTextViewById(R.id.human);
        human.setOnClickListener(new FastClickListener(1200) {
            @Override
            protected void fastClick(View v) {
                VelretixGuideManager.get().checkHumanClick();
                VelretixReportBuilderManager.reportBundle("newuserflow_aiiamhuman_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        boolean isTaskFinished = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        boolean isEndGuide = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", false);
        // Either condition locks the button. Otherwise both alpha and enabled are reset
        // explicitly, because the view may come from a recycled row that was disabled.
        if (isTaskFinished || isEndGuide) {
            human.setAlpha(0.3f);
            human.setEnabled(false);
        } else {
            human.setAlpha(1f);
            human.setEnabled(true);
        }
    }
}
