/*
 * Binds one daily-task row of the earn list and handles taps on its action button. onBind sets the
 * divider, an optional tag, the icons and texts, and picks the button's label, background and
 * color from the task status and action. The click listener either opens the share dialog, handles
 * the default-browser task, or claims the reward through sendEarn. After a successful claim,
 * sendEarn sets the task status to 2, rebinds the row, shows a success dialog and posts two
 * LiveDataBus events for other observers. The token given to the constructor is used only for
 * sharing, while the claim request uses the task data's own token.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnExchangeDayShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnSignSuccessDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnSuccessDialogBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class EarnDailyTaskSubItem extends BaseItemImpl<EarnBean.SubTaskDTO.DailyTaskDTO> {

    /**
     * Optional gate for claims: when null a claim is sent directly, otherwise only when
     * executeFinish() returns true.
     */
    private final EarnFragment.InterceptRunnable interceptRunnable;
    /**
     * Passed to ShareManager.shareTemplate for the share task and not used by the claim request.
     */
    private String token;

    public EarnDailyTaskSubItem(EarnBean.SubTaskDTO.DailyTaskDTO data, EarnFragment.InterceptRunnable interceptRunnable,String token) {
        super(data, R.layout.item_daily_task_sub, EarnItemConstance.DAILY_TASK_SUB_TYPE);
        this.interceptRunnable = interceptRunnable;
        this.token = token;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // Without task data the holder is left untouched.
        if (data == null) {
            return;
        }
        // The divider is hidden only at the adapter's last position, e.g. with 5 items the row at
        // pos 4 hides it; other positions set it back to visible because holders are reused.
        if (adapter != null) {
            if (pos == adapter.getItemCount() - 1) {
                holder.getView(io.adx3.library.R.id.view_line).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(io.adx3.library.R.id.view_line).setVisibility(View.VISIBLE);
            }
        }
        AppCompatTextView tagView = (AppCompatTextView) holder.getView(R.id.tv_tag);
        // ChannelTask is tested before RestrictedTask, so data matching both gets the channel tag;
        // any other type hides the tag.
        if (data instanceof EarnBean.SubTaskDTO.ChannelTask) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(R.string.channel_task_tag);
        } else if (data instanceof EarnBean.SubTaskDTO.RestrictedTask) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(R.string.channel_task_tag_once);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // Each branch of the status switch below assigns all three, which the compiler requires
        // before they are read after it.
        int backgroundRes;
        int textRes;
        int textColorRes;
        ImageView imageView = holder.getImageViewById(R.id.iv_icon);
        ImageView rewardIcon = holder.getImageViewById(R.id.iv_reward_icon);
        ImageView tipsView = holder.getImageViewById(R.id.iv_red_tips);
        // The red dot is hidden on every bind and shown again only for status 1, so a reused view
        // does not keep it.
        tipsView.setVisibility(View.INVISIBLE);
        Glide.with(imageView).load(data.getIcon()).into(imageView);
        // If the coin type has no map entry, the reward icon is cleared rather than keeping its
        // previous image.
        try {
            EarnBean.CoinMapDTP coinMapDTP = EarnFragment.coinMap.get(data.getCoinType());
            Glide.with(rewardIcon).load(coinMapDTP != null ? coinMapDTP.getSmall_icon() : null).into(rewardIcon);
        } catch (Exception e) {
        }
        holder.getTextViewById(R.id.tv_title).setText(data.getTitle());
        holder.getTextViewById(R.id.tv_sub_title).setText(data.getDescribe());
        // The point string is prefixed as is, e.g. point "50" shows "+50".
        holder.getTextViewById(R.id.tv_reward).setText("+" + data.getPoint());
        TextView tvGo = holder.getTextViewById(R.id.tv_go);
        // Status 1 gives an enabled claim button with the red dot, and status 2 a disabled
        // received button; any other status except the special status 0 cases below shows a
        // disabled undo button.
        switch (data.getStatus()) {
            case 1:
                tipsView.setVisibility(View.VISIBLE);
                tvGo.setEnabled(true);
                textRes = R.string.daily_task_claim;
                backgroundRes = R.drawable.bg_daily_task_claim_button;
                textColorRes = R.color.velretix_t1;
                break;
            case 2:
                tvGo.setEnabled(false);
                textRes = R.string.daily_task_received;
                backgroundRes = R.drawable.bg_daily_task_normal_button;
                textColorRes = R.color.velretix_t5;
                break;
            // Status 0 has no break outside the if, so it gives the enabled go-done button only
            // for share_earn and default_browser and otherwise falls through to default.
            case 0:
                if (data.getAction().equals("share_earn") || data.getAction().equals("default_browser")) {
                    tvGo.setEnabled(true);
                    textRes = R.string.daily_task_go_done;
                    backgroundRes = R.drawable.bg_daily_task_go_done_button;
                    textColorRes = R.color.velretix_t1;
                    break;
                }
            default:
                tvGo.setEnabled(false);
                textRes = R.string.daily_task_undo;
                backgroundRes = R.drawable.bg_daily_task_normal_button;
                textColorRes = R.color.velretix_t1;
                break;
        }
        // Label, color and background are applied together after the switch; the color is resolved
        // through the application context.
        tvGo.setText(textRes);
        tvGo.setTextColor(ContextUtils.getApplicationContext().getColor(textColorRes));
        tvGo.setBackgroundResource(backgroundRes);
        // The listener reads data when tapped rather than when bound, so it sees any status that
        // sendEarn has changed since.
        tvGo.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Every task action needs wallet status 2; with any other value the tap only
                // starts wallet authorization through authWallet(null).
                if(VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                    if (data.getStatus() == 0 && data.getAction().equals("share_earn")) {
                        // The dialog is shown on the activity that ActivityPageManager reports as
                        // currently shown, cast to AppCompatActivity; its two callbacks call
                        // shareTemplate alike except for the third argument, 2 or 1.
                        EarnExchangeDayShareDialog.newInstance()
                                .setCallback(view -> {
                                            ShareManager.get().shareTemplate(token, null, 2,7);
                                        },
                                        view -> {
                                            ShareManager.get().shareTemplate(token, null, 1,7);
                                        }).show(((AppCompatActivity) ActivityPageManager.getInstance().mCurrentShowActivity).getSupportFragmentManager(), "EarnExchangeDayShareDialog");
                    }else if(data.getStatus() == 0 && data.getAction().equals("default_browser")){
                        // When the app is already the default browser the reward check runs;
                        // otherwise SystemSettingsActivity is started from the currently shown
                        // activity.
                        if(VelretixPopupManager.get().isDefaultBrowser()){
                            VelretixPopupManager.get().checkDefaultBrowserRewards(tvGo.getContext());
                        }else {
                            Activity activity = ActivityPageManager.getInstance().mCurrentShowActivity;
                            activity.startActivity(new Intent(activity, SystemSettingsActivity.class));
                        }
                    } else {
                        // This branch covers every remaining task; showMyEarnRed() runs whether or
                        // not the claim was sent.
                        if (interceptRunnable == null) {
                            sendEarn();
                        } else if (interceptRunnable.executeFinish()) {
                            sendEarn();
                        }
                        VelretixBrowserApi.getVelretixBrowserApi().showMyEarnRed();
                    }
                }else {
                    VelretixChatInfoStatus.getInstance().authWallet(null);
                }
                // Reporting runs after the action whatever the wallet status, and matches the
                // button's current label against the go-done and claim strings to choose the
                // event; the received and undo labels report nothing.
                if(tvGo.isEnabled()){
                    if(tvGo.getText().toString().equals(tvGo.getContext().getString(R.string.daily_task_go_done))){
                        VelretixReportBuilderManager.reportBundle("earnpage_dailytaskdone_click",new ReportBundle.Builder()
                                .putString("taskname",getData().getTitle()).build(),"key_firebase");
                    }else if(tvGo.getText().toString().equals(tvGo.getContext().getString(R.string.daily_task_claim))){
                        VelretixReportBuilderManager.reportBundle("earnpage_dailytaskclaim_click",new ReportBundle.Builder()
                                .putString("taskname",getData().getTitle()).build(),"key_firebase");
                    }
                }
            }
        });
    }

    /**
     * Reports the claim event, then sends the reclaim request with the task's own token; only a
     * result code of 0 changes anything.
     */
    private void sendEarn() {
        VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_dailytaskclaim_click");
        VelretixBackendServiceNewbieTask.SendEarnReclaimTask((code, message) -> {
            if (code == 0) {
                // The status is set to 2 before notifyItem() so the rebind shows the disabled
                // received button.
                EarnDailyTaskSubItem.this.data.setStatus(2);
                notifyItem();
                try {
                    // The point string is parsed as a float, e.g. "50" becomes 50.0 and appears in
                    // the dialog as "50.0"; a non-numeric point throws, and the catch then skips
                    // the dialog and both events after the status has already changed.
                    float currentCoin = Float.parseFloat(EarnDailyTaskSubItem.this.data.getPoint());
                    EarnBean.CoinMapDTP coinMapDTP = EarnFragment.coinMap.get(EarnDailyTaskSubItem.this.data.getCoinType());
                    // The dialog uses the coin map entry's icon, not the small icon shown in the
                    // row, and falls back to the task's own icon when the coin type has no entry.
                    String icon = coinMapDTP != null ? coinMapDTP.getIcon() : EarnDailyTaskSubItem.this.data.getIcon();
                    new EarnSignSuccessDialog(ActivityPageManager.getInstance().getCurrentShowActivity(), new EarnSuccessDialogBean(String.valueOf(currentCoin), ContextUtils.getApplicationContext().getString(R.string.sign_success_desc), icon)).show();
                    // Posts the claimed amount paired with its coin type on daily_task_claim, then
                    // true on daily_task_claim_refresh.
                    LiveDataBus.getInstance().with("daily_task_claim", Pair.class).postValue(new Pair<>(currentCoin, EarnDailyTaskSubItem.this.data.getCoinType()));
                    LiveDataBus.getInstance().with("daily_task_claim_refresh", Boolean.class).postValue(true);
                } catch (Exception e) {
                }
            }
        }, data.getToken());
    }
}
