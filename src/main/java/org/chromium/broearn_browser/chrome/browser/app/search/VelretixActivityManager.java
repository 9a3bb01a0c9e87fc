/*
 * Drives several reward campaigns in the browser UI from backend replies: a timed search task
 * shown in the location bar and a dialog, a float whose progress grows while the user scrolls web
 * pages, a home-page treasure box, a recall countdown float and box, and a notification-permission
 * prompt. Each flow fetches a JSON bean through a backend service callback and keeps it in fields
 * of the single instance from get(). It then drives views, CountDownTimers and dialogs from that
 * state. Daily limits live in shared preferences, mostly under keys carrying the formatted date,
 * so they reset when that date changes. The dialog field is shared by the search dialog and the
 * recall error dialog, so opening one cancels the other. homeActivityDialog is shared by the home
 * box and the recall box, so one cannot open while the other is showing.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.velretix.browser.BuildConfig;
import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.TabActivityBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.TabActivityRewardBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnExchangeDayShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixViewUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.GradientProgressView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRecallActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactoryJni;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.search_engines.TemplateUrl;
import org.chromium.components.search_engines.TemplateUrlService;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.widget.Toast;

/**
 * Fields for each flow are declared next to the methods that use them, so state for one campaign
 * is grouped lower in the class rather than at the top.
 */
public class VelretixActivityManager {

    private static final String TAB_AC_TAG = "TAB_AC_TAG";
    /**
     * Preference key under which finishTabActivity stores the first reward item of a successful
     * claim, serialised to JSON.
     */
    private static final String TAB_AC_REWARD_BEAN = "TAB_AC_REWARD_BEAN";

    /**
     * Last search-task bean from the server. Its time field is the server's current time in
     * milliseconds, and every window check compares sub_start_time and sub_end_time with time plus
     * cutTime rather than with the device clock.
     */
    private VelretixActivityBean activityBean;
    /**
     * Views of the search-task dialog, rebound on each showVelretixActivityDialog call.
     * updateDialogDate treats a null put_amount as "dialog never built" and does nothing.
     */
    private TextView put_amount, over_tiem, center_tiem, center_tv, next_tiem, rules_details, view_detail, time_state, hour, min, sec;
    private ConstraintLayout time_cl;
    private ImageView now_point, now_top_point, connect_view;
    private TextView now_tv;
    private Group connect_group;
    private View connect, close;
    /**
     * Preference key holding token plus "_" plus sub_end_time of the last search task submitted
     * with success. isFinishActivity compares it with the current bean to block a second
     * submission for the same window.
     */
    public static final String VELRETIX_ACTIVITY_CHECK = "VELRETIX_ACTIVITY_CHECK";
    /**
     * Preference key holding a millisecond time. checkHomeActivity offers no home box on the same
     * formatted date as that time.
     */
    public static final String VELRETIX_GIDE_END_TIME = "VELRETIX_GIDE_END_TIME";
    /**
     * Preference key written when the user closes the tab float. While the task cannot be
     * received, showTabActivity stays silent for the rest of that date.
     */
    public static final String VELRETIX_TAB_ACTIVITY_CLOSE_TIME = "VELRETIX_TAB_ACTIVITY_CLOSE_TIME";
    public static final String TAG = "VelretixActivity";
    /**
     * Values for currentState. checkActivtiy uses READY_START inside the 10-minute pre-start
     * window and READY_END in the last 2 minutes, and START otherwise. isNeedChange reuses the
     * first two values for lastState.
     */
    public static final int STATE_READY_START = 0;
    public static final int STATE_START = 1;
    public static final int STATE_READY_END = 2;
    /**
     * Set by updateActivityView when the server time lies inside the bean's start/end range; read
     * through isHasActivity().
     */
    private boolean isHasActivity;
    /**
     * True while the location bar should show a countdown, either before the window opens or in
     * its last two minutes.
     */
    private boolean isTimer;
    /**
     * Seconds shown in the countdown; getTime splits it into hour, minute and second digits.
     */
    private int countdownTime;
    /**
     * Seconds elapsed since the bean was fetched, advanced once per search-timer tick. time +
     * cutTime * 1000 stands for "now" in server time.
     */
    private int cutTime;
    /**
     * True while the sub-task window is running. It gates checkActivityResult and picks the
     * in-progress or waiting texts in the dialog.
     */
    private boolean isStart;
    /**
     * Starts at -1, which equals neither state value, so the first isNeedChange call always
     * reports a change.
     */
    private int lastState = -1;
    private int currentState = -1;
    private CountDownTimer timer;
    private Dialog dialog;
    private Dialog notifyDialog;
    /**
     * Limits the connect-wallet dialog shown from checkActivtiy to once per manager lifetime.
     */
    private boolean isShowConnectWallet;
    /**
     * Held as one instance so the connect click can remove it before observing again. Repeated
     * taps therefore never register the observer twice.
     */
    private final Observer<Boolean> authWalletObserver = this::authWalletSuccess;
    public boolean isTabsTaskClick = false;

    /**
     * Private so the only instance is the one built by Holder.
     */
    private VelretixActivityManager() {
    }

    /**
     * Holder's class is initialised on the first call, so the instance is created lazily. JVM
     * class-initialisation rules create it exactly once even with concurrent callers.
     */
    public static VelretixActivityManager get() {
        return VelretixActivityManager.Holder.INSTANCE;
    }

    /**
     * Reports whether the given flag differs from the previous call, then remembers it. Example: a
     * first true compares -1 with 1 and returns true. A second true returns false. A following
     * false returns true.
     */
    public boolean isNeedChange(boolean state) {
        boolean change = lastState != (state ? STATE_START : STATE_READY_START);
        lastState = state ? STATE_START : STATE_READY_START;
        return change;
    }

    public void checkVelretixActivity() {
        // Refreshes only the search box background. Unlike getVelretixActivity, it does not touch
        // timers or dialogs.
        VelretixBackendServiceNormalTask.SendGetSearchTaskInfo((status_code, str_json) -> {
            if (status_code == 0){
                activityBean = GsonTools.parseResponseBean(str_json, VelretixActivityBean.class);
                // Resets cutTime because the new bean's time is a fresh server time. A search
                // timer already running reads the activityBean field on each tick, so it keeps
                // computing time + cutTime consistently against the new bean.
                cutTime = 0;
                updateActivityView();
            }
        });
    }

    public void checkChristmasActivity() {
        // Requests the home-page activity with argument "1" on the IO scheduler and handles it on
        // the main thread. Errors are swallowed, leaving the NTP as it was.
        ApiProxy.getInstance().getApi(SearchApi.class)
                .getHomePageActivity("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (null != httpResponse && httpResponse.getCode() == 0 && httpResponse.getData() != null){
                        // The special background flag is true only when both use_bg and
                        // use_circle_bg equal 1. The data object is passed in either case.
                        VelretixNtpUtils.getInstance().getVelretixNtpView()
                                .setHomePageActivityUI((httpResponse.getData().getUse_bg() == 1 && httpResponse.getData().getUse_circle_bg() == 1), httpResponse.getData());
                    }
                }, throwable -> {
                }).isDisposed();
    }

    /**
     * Uses strict inequalities: the activity counts only when start_time < time < end_time. It
     * then sets search box background 1 and returns early. A null bean or a time outside the range
     * gives background 0. When no NTP view exists, only isHasActivity changes.
     */
    private void updateActivityView() {
        VelretixNtpView velretixNtpView = VelretixNtpUtils.getInstance().getVelretixNtpView();
        if (activityBean != null) {
            if (activityBean.getStart_time() < activityBean.getTime()
                    && activityBean.getEnd_time() > activityBean.getTime()) {
                this.isHasActivity = true;
                if (velretixNtpView != null) {
                    velretixNtpView.setSearchBoxBg(1);
                }
                return;
            }
            this.isHasActivity = false;
        } else {
            this.isHasActivity = false;
        }
        if (velretixNtpView != null) {
            velretixNtpView.setSearchBoxBg(0);
        }
    }


    public boolean isHasActivity() {
        return isHasActivity;
    }

    /**
     * Full refresh of the search task. isStart is cleared until the reply arrives, then
     * checkActivtiy rebuilds state and timer before the search box is updated. The timer's
     * onFinish calls this again, so one window chains to the next.
     */
    public void getVelretixActivity(){
        isStart = false;
        VelretixBackendServiceNormalTask.SendGetSearchTaskInfo((status_code, str_json) -> {
            if (status_code == 0){
                activityBean = GsonTools.parseResponseBean(str_json, VelretixActivityBean.class);
                checkActivtiy();
                updateActivityView();
            }
        });
    }

    /**
     * Seconds before sub_start_time at which the pre-start countdown begins (600 s, or 10
     * minutes). It is multiplied by 1000 before being compared with millisecond differences.
     */
    private int startTimerTime = 600; // 10 * 60
    /**
     * Seconds before sub_end_time at which the closing countdown begins (120 s).
     */
    private int endTimerTime = 120;// 2 * 60
    /**
     * Acts only when server time is no more than 10 minutes before sub_start_time (or already past
     * it) and still before sub_end_time. It then sets the starting state and countdown, shows them
     * in the location bar, and runs a 1 s CountDownTimer up to sub_end_time that re-evaluates the
     * window on every tick.
     */
    private void checkActivtiy(){
        if (activityBean == null){
            return;
        }
        // Example: time 1,000,000, sub_start 1,300,000, sub_end 2,500,000. The difference 300,000
        // is at most 600,000 and sub_end is later, so the block runs.
        if ((activityBean.getSub_start_time() - activityBean.getTime()) <= (startTimerTime * 1000)
                && (activityBean.getSub_end_time() > activityBean.getTime())){
            // Equal predicted and completed draft counts mean no quota is left. Nothing is shown
            // and no timer starts.
            if (activityBean.getPredict_draft() == activityBean.getComplete_draft()){
                return;
            }
            // The connect-wallet dialog appears at most once per lifetime, and only while the
            // authorization status is not 1.
            if (!isShowConnectWallet && VelretixBackendAuthorization.GetAuthorizationStatus() != 1){
                showVelretixActivityDialog();
                isShowConnectWallet = true;
            }
            // Defaults describe the middle of the window: started, no countdown, state START.
            isStart = true;
            isTimer = false;
            countdownTime = 0;
            currentState = STATE_START;
            // isTimeStart
            if ((activityBean.getSub_start_time() - activityBean.getTime()) <= (startTimerTime * 1000)
                    && ((activityBean.getSub_start_time() - activityBean.getTime()) > 0)){
                isStart = false;
                isTimer = true;
                currentState = STATE_READY_START;
                countdownTime = (int) ((activityBean.getSub_start_time() - activityBean.getTime()) / 1000);
            } else if ((activityBean.getSub_end_time() - activityBean.getTime()) <= (endTimerTime * 1000)
                    && ((activityBean.getSub_end_time() - activityBean.getTime()) > 0)) {
                isTimer = true;
                currentState = STATE_READY_END;
                countdownTime = (int) ((activityBean.getSub_end_time() - activityBean.getTime()) / 1000);
            }
            updateVelretixActivityShown(true, isTimer, countdownTime);
            // The timer always runs for the whole remaining span to sub_end_time, whatever the
            // starting state.
            long timerTime = activityBean.getSub_end_time() - activityBean.getTime();
            cutTime = 0;
            // Cancels an earlier timer so repeated fetches never leave two timers updating the
            // bar.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(timerTime, 1000) {
                // Each tick advances cutTime, recomputes now as time + cutTime * 1000, and repeats
                // the same three-way choice. In the middle case the bar is updated only on leaving
                // a countdown, so no UI post happens every second while nothing visible changes.
                public void onTick(long millisUntilFinished) {
                    cutTime++;
                    if ((activityBean.getSub_start_time() - (activityBean.getTime() + cutTime * 1000))
                            <= (startTimerTime * 1000) && activityBean.getSub_start_time()
                            > (activityBean.getTime() + cutTime * 1000)){
                        isTimer = true;
                        isStart = false;
                        countdownTime = (int) ((activityBean.getSub_start_time() - (activityBean.getTime() + cutTime * 1000)) / 1000);
                        updateVelretixActivityShown(true, isTimer, countdownTime);
                    } else if (activityBean.getSub_end_time() - (activityBean.getTime() + cutTime * 1000)
                            <= (endTimerTime * 1000) && activityBean.getSub_end_time()
                            > (activityBean.getTime() + cutTime * 1000)) {
                        isTimer = true;
                        isStart = true;
                        countdownTime = (int) ((activityBean.getSub_end_time() - (activityBean.getTime() + cutTime * 1000)) / 1000);
                        updateVelretixActivityShown(true, isTimer, countdownTime);
                    } else {
                        isStart = true;
                        if (isTimer){
                            isTimer = false;
                            updateVelretixActivityShown(true, isTimer, 0);
                        }
                        countdownTime = (int) ((activityBean.getSub_end_time() - (activityBean.getTime() + cutTime * 1000)) / 1000);
                    }
                    // Keeps an open search dialog's digits and labels in step with the tick.
                    if (dialog != null && dialog.isShowing()) {
                        updateDialogDate();
                    }
                }
                // At sub_end_time the bar entry is hidden and a new fetch looks for the next
                // window. The put_amount lookup closes the dialog only if it is the search dialog,
                // since the recall error dialog shares the same field.
                public void onFinish() {
                    isStart = false;
                    updateVelretixActivityShown(false, false, 0);
                    if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.put_amount) != null){
                        dialog.dismiss();
                    }
                    getVelretixActivity();
                }
            }.start();
        }
    }

    public void updateVelretixActivityShown(boolean isShown, boolean isTimer, int time){
        Activity activity = VelretixBrowserApi.getChrome();
        // Posts to the Chrome decor view so the location bar changes on the UI thread, because
        // callers include timer ticks and backend callbacks.
        activity.getWindow().getDecorView().post(() -> {
            LocationBarCoordinator barCoordinator = (LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting();
            barCoordinator.updateVelretixActivity(isShown,isTimer,time);
        });
        // Hiding also cancels the search timer, which ends the tick loop.
        if (!isShown){
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Builds a fresh dialog 339dp wide that back and outside taps cannot close. Any dialog in the
     * shared field, including a recall error dialog, is cancelled first. Every view field is bound
     * anew from the new layout. activityBean must already be set, because its budget and draft
     * counts are read outside the try block.
     */
    public void showVelretixActivityDialog(){
        if (dialog != null){
            dialog.cancel();
        }
        dialog = new Dialog(VelretixBrowserApi.getChrome(), R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(R.layout.velretix_search_activity_dialog, null);
        put_amount = inflate.findViewById(R.id.put_amount);
        over_tiem = inflate.findViewById(R.id.over_tiem);
        center_tiem = inflate.findViewById(R.id.center_tiem);
        center_tv = inflate.findViewById(R.id.center_tv);
        now_point = inflate.findViewById(R.id.now_point);
        now_top_point = inflate.findViewById(R.id.now_top_point);
        now_tv = inflate.findViewById(R.id.now_tv);
        next_tiem = inflate.findViewById(R.id.next_tiem);
        rules_details = inflate.findViewById(R.id.rules_details);
        view_detail = inflate.findViewById(R.id.view_detail);
        time_state = inflate.findViewById(R.id.time_state);
        hour = inflate.findViewById(R.id.hour);
        min = inflate.findViewById(R.id.min);
        sec = inflate.findViewById(R.id.sec);
        connect_group = inflate.findViewById(R.id.connect_group);
        connect = inflate.findViewById(R.id.connect);
        connect_view = inflate.findViewById(R.id.connect_view);
        time_cl = inflate.findViewById(R.id.time_cl);
        close = inflate.findViewById(R.id.close);
        // The close view is one of only two ways to leave this dialog; the other is the
        // view-detail link.
        close.setOnClickListener(v -> dialog.cancel());
        // Fills the state texts and countdown before showing; later timer ticks call
        // updateDialogDate again.
        updateDialogDate();
        put_amount.setText(HomeGuidePopupManager.get().getUSD_PUT("100"));
        String startTimeStr = "";
        String nextStartTimeStr = "";
        // Start times are shown as HH:mm in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            startTimeStr = formatter.format(new Date(activityBean.getSub_start_time()));
            // A next start time of 0 leaves the next-time label empty.
            if (0 != activityBean.getNext_sub_start_time()){
                nextStartTimeStr = formatter.format(new Date(activityBean.getNext_sub_start_time()));
            }
        }catch (Exception ex) {
            Log.e(TAG, "VelretixActivity format error: " + ex.getMessage());
        }
        center_tiem.setText(startTimeStr);
        next_tiem.setText(nextStartTimeStr);
        // Each "*" in the resource becomes a line break. The budget (twice) and predicted draft
        // count then fill the format arguments, and the result is parsed as HTML.
        String rule_details = VelretixBrowserApi.getChrome().getString(R.string.velretix_new_activity_rules_details).replace("*", "\n");
        rule_details = String.format(rule_details, activityBean.getBudget(), activityBean.getBudget(), ""+activityBean.getPredict_draft());
        rules_details.setText(Html.fromHtml(rule_details));
        // Dismisses the dialog, then clears omnibox focus and loads the fixed detail page in the
        // current tab, but only when the Chrome activity and its toolbar manager exist.
        view_detail.setOnClickListener(v -> {
            dialog.dismiss();
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).clearOmniboxFocus();
                ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).loadUrl("https://www.sample-browser.example/dynamic/detail/106", 0, System.currentTimeMillis());
            }
        });

        // Starts wallet authorization only while not yet authorized. The callback refreshes the
        // dialog, and the observer on auth_wallet_key is tied to the Chrome activity's lifecycle.
        connect.setOnClickListener(v -> {
            if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1){
                VelretixChatInfoStatus.getInstance().authWallet(() -> {
                    updateDialogDate();
                });
                LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class).removeObserver(authWalletObserver);
                LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class).observe(VelretixBrowserApi.getChrome(),
                        authWalletObserver);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed at 339dp converted to pixels; height keeps the layout's own value.
        lp.width = ConvertUtils.dp2px(VelretixBrowserApi.getChrome(), 339);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Ignores the received value. While the search dialog is showing, it posts a request to focus
     * the URL bar after the dialog's current frame.
     */
    private void authWalletSuccess(Boolean success) {
        LocationBarCoordinator barCoordinator = (LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().post(() -> {
                VelretixBrowserApi.getChrome().getToolbarManager().setUrlBarFocus(true, 9);
            });
        }
    }

    private void updateDialogDate(){
        // No-op until the dialog has been built and a bean exists.
        if (activityBean != null && put_amount != null && dialog != null){
            // Started windows hide the three "now" markers and use the in-progress and ends-in
            // texts. Otherwise the markers show with the waiting and starts-in texts.
            if (isStart){
                now_point.setVisibility(View.GONE);
                now_top_point.setVisibility(View.GONE);
                now_tv.setVisibility(View.GONE);
                center_tv.setText(dialog.getContext().getString(R.string.velretix_new_activity_in_progress));
                time_state.setText(dialog.getContext().getString(R.string.velretix_new_activity_ends_in));
            } else {
                now_point.setVisibility(View.VISIBLE);
                now_top_point.setVisibility(View.VISIBLE);
                now_tv.setVisibility(View.VISIBLE);
                center_tv.setText(dialog.getContext().getString(R.string.velretix_new_activity_waiting));
                time_state.setText(dialog.getContext().getString(R.string.velretix_new_activity_start_in));
            }
            // The digits come from countdownTime, which is 0 in the middle of the window, so the
            // clock then reads 00:00:00.
            hour.setText(getTime(countdownTime, 0));
            min.setText(getTime(countdownTime, 1));
            sec.setText(getTime(countdownTime, 2));
            // When unauthorized, the connect overlay is built only on its GONE-to-VISIBLE change,
            // so ticks do not re-blur every second. Once authorized, the overlay is hidden and the
            // time area's background becomes transparent.
            if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
                if (connect_group.getVisibility() == View.GONE) {
                    connect_group.setVisibility(View.VISIBLE);
                    // The background is set before the snapshot below, so it is drawn into the
                    // blurred image.
                    time_cl.setBackgroundColor(Color.parseColor("#0a131c"));
                    // Posted so the snapshot is taken after the overlay's visibility change has
                    // been laid out.
                    connect_group.post(() -> {
                        // Destroying and then rebuilding the drawing cache forces a fresh capture
                        // of the current digits instead of reusing an older cached bitmap.
                        time_cl.setDrawingCacheEnabled(true);
                        time_cl.destroyDrawingCache();
                        time_cl.buildDrawingCache();
                        Bitmap bitmap = time_cl.getDrawingCache();
                        Bitmap bitmap1 = VelretixViewUtils.getInstance().blur(dialog.getContext(), bitmap);
                        // The source bitmap is recycled after blurring. Only the blurred copy goes
                        // to Glide, centre-cropped with 6dp rounded corners.
                        if (null != bitmap) {
                            bitmap.recycle();
                        }
                        Glide.with(dialog.getContext())
                                .load(bitmap1)
                                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(dialog.getContext(), 6))))
                                .into(connect_view);
                    });
                }
            } else {
                if (connect_group.getVisibility() == View.VISIBLE) {
                    time_cl.setBackgroundColor(Color.TRANSPARENT);
                    connect_group.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns two-digit hours (rele 0), minutes (1) or seconds (any other value) of a count of
     * seconds. Example: 3725 gives 3725/3600 = 1 → "01", 3725 % 3600 / 60 = 2 → "02", 3725 % 60 =
     * 5 → "05". "00" is a minimum width, so 100 hours prints "100".
     */
    private String getTime(int time, int rele){
        String hour = "00";
        int res;
        if (rele == 0){
            res = time / 3600;
        } else if (rele == 1){
            res = time % 3600 / 60;
        } else {
            res = time % 60;
        }
        DecimalFormat df1 = new DecimalFormat("00");
        try {
            hour = df1.format(res);
        } catch (Exception ex) {

        }
        return hour;
    }

    /**
     * 检测结果
     */
    public void checkActivityResult(String keyWord) {
        // Every search is reported on both report channels before any check runs, so the reports
        // include searches that earn nothing.
        VelretixReportBuilderManager.reportHashmap(new VelretixReportEntity.Builder()
                .putInfo("event", "search_keyword")
                .putInfo("key_word", keyWord)
                .builder(), "key_tag_report");
        VelretixReportBuilderManager.reportBundle("search_keyword", new ReportBundle.Builder()
                .putString("key_word", keyWord)
                .putString("sn", DeviceUtils.GetDeviceId())
                .build(), "key_firebase");
        // A submission is made only when this window was not already submitted, the window has
        // started with quota left, and the keyword is non-empty and not a URL. The default search
        // engine must also match.
        if (isFinishActivity() || isActivityNotStartOrEnd()
                || activityBean == null){
            return;
        }
        if (TextUtils.isEmpty(keyWord)){
            return;
        }
        // Patterns.WEB_URL must match the whole string, so typing a bare domain is treated as
        // navigation and earns nothing.
        if (isUrl(keyWord)){
            return;
        }
        if (!isVelretixBrower()){
            return;
        }
        // On status 0 the token_subEnd marker is written before the reply is parsed. The result
        // popup appears only when earn is non-empty.
        VelretixBackendServiceNormalTask.SendSubmitSearchTaskCompleted(activityBean.getToken(), (status_code, str_json) -> {
            if (status_code == 0){
                VelretixSharedPreferencesManager.getInstance().writeString(VELRETIX_ACTIVITY_CHECK, activityBean.getToken() + "_" + activityBean.getSub_end_time());
                VelretixActivityResultBean activityResultBean = GsonTools.parseResponseBean(str_json, VelretixActivityResultBean.class);
                if (!TextUtils.isEmpty(activityResultBean.getEarn())){
                    showActivityResultMessage(activityResultBean.getEarn());
                }
            }
        });
    }

    /**
     * 弹出结果
     */
    private void showActivityResultMessage(String getCount) {
        // Builds a touchable popup with a transparent background that shows the earned amount in
        // formatted HTML. Taps on the body or on close dismiss it and send their own report keys.
        Activity activity = VelretixBrowserApi.getChrome();
        PopupWindow popupWindow = new PopupWindow(activity);
        View popview = LayoutInflater.from(activity).inflate(R.layout.velretix_popup_activity_layout, null);
        TextView tip = popview.findViewById(R.id.tip);
        tip.setText(Html.fromHtml(String.format(VelretixBrowserApi.getChrome().getString(R.string.velretix_activity_put_tip), getCount)));
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popview.findViewById(R.id.close).setOnClickListener(v -> {
            popupWindow.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        // FastClickListener handles body taps, while the close view uses a plain listener.
        popview.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                popupWindow.dismiss();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        popupWindow.setContentView(popview);
        // measure(0, 0) passes UNSPECIFIED specs and yields the content's natural height, which
        // becomes the popup height; width wraps content.
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Shown on a post so the bottom toolbar has been laid out. inX centres a 344dp-wide view:
        // on a 1080 px screen at density 3, 1080 − 1032 = 48, so inX = 24. Narrower screens clamp
        // to 0. The popup sits 8dp below the toolbar.
        activity.getWindow().getDecorView().post(() -> {
            VelretixBottomToolbar velretixBottomToolbar = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int realWidth = width - ViewUtils.dpToPx(activity, 344);
            int inX = realWidth >= 0 ? realWidth / 2 : 0;
            popupWindow.showAsDropDown(velretixBottomToolbar, inX, ViewUtils.dpToPx(activity, 8));
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
    }

    /**
     * True when a bean exists and either the window has not started or no quota is left. With a
     * null bean it returns false, so checkActivityResult tests the bean separately.
     */
    private boolean isActivityNotStartOrEnd() {
        if (activityBean != null) {
            if (!isStart || activityBean.getPredict_draft() == activityBean.getComplete_draft()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the stored marker equals this bean's token plus "_" plus sub_end_time,
     * meaning this exact window was already submitted. A new token or window end makes it false
     * again.
     */
    private boolean isFinishActivity() {
        String str = VelretixSharedPreferencesManager.getInstance().readString(VELRETIX_ACTIVITY_CHECK, "");
        return activityBean != null
                && !TextUtils.isEmpty(str)
                && str.equals(activityBean.getToken() + "_" + activityBean.getSub_end_time());
    }

    public boolean isUrl(String text) {
        return Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * Reads the default search engine of the last used regular profile and compares its short name
     * with the fixed name in the code, ignoring case.
     */
    public boolean isVelretixBrower() {
        TemplateUrlService templateUrlService = TemplateUrlServiceFactoryJni.get()
                .getTemplateUrlService(Profile.getLastUsedRegularProfile());
        TemplateUrl title = templateUrlService.getDefaultSearchEngineTemplateUrl();
        return title.getShortName().equalsIgnoreCase("Velretix");
    }

    /**
     * Per page URL spec, the milliseconds of counted scrolling, capped at countdown_limit * 1000.
     * A page at the cap no longer starts the timer.
     */
    private HashMap<String, Long> taskActivityMoveMap = new HashMap<>();
    /**
     * URLs the user left after they had counted. checkTaskActivityMove returns early for any URL
     * mapped to true, even on a revisit.
     */
    private HashMap<String, Boolean> taskActivityUseMap = new HashMap<>();

    /**
     * Current scroll-task bean. The round completes when total counted time reaches countdown
     * seconds, and one page may contribute at most countdown_limit seconds.
     */
    private TabActivityBean currentTabActivity;
    /**
     * Float controller, created once by showTabActivity and reused for later shows and hides.
     */
    private FloatActivityManager activityManager;
    private CountDownTimer countDownTimer;
    /**
     * Set when the user closes the float. It blocks showTabActivity and scroll counting until a
     * showTabActivity(true) call clears it.
     */
    private boolean isClose;
    /**
     * True once total counted time reaches countdown; the next float click or view update then
     * claims the reward.
     */
    private boolean currentTabActivityFinish;
    /**
     * Total counted milliseconds across all pages in this round, increased by 1000 on each
     * scroll-timer tick.
     */
    private long currentTime;
    /**
     * Milliseconds left on the recall countdown, updated on each recall-timer tick.
     */
    private long currentLastTime;
    private GradientProgressView progress;
    private TextView popTextView;
    private Dialog tabActivityFinishDialog;
    private Dialog tabActivityDialog;
    /**
     * Main-looper handler used only to delay reward claims.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * False while a claim request is in flight, so float clicks are ignored during it.
     */
    private boolean canClick = true;

    public void checkTabActivity() {
        Log.e("tabAct", "tabAct checkTabActivity");
        // On success the bean replaces currentTabActivity and the float is shown without resetting
        // progress. Code 11 hides the float, and any other code changes nothing.
        VelretixBackendServiceNewbieTask.SendTreasureBrowseReward((status_code, str_json) -> {
            Log.e("tabAct", "tabAct SendTreasureBrowseReward result:" + status_code + " str_json:" + str_json);
            if (status_code == 0) {
                TabActivityBean bean = GsonTools.parseResponseBean(str_json, TabActivityBean.class);
                Log.e("tabAct", "tabAct SendTreasureBrowseReward tabActivityBean:" + bean);
                currentTabActivity = bean;
                showTabActivity(false);
            } else if (status_code == 11) {
                closeTabActivityIc();
            }
        });
    }

    private void finishTabActivity() {
        // Drops any pending claim before scheduling a new one 700 ms later, so rapid calls (for
        // example, repeated progress updates) collapse into one request.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // canClick turns false when the request is sent, not when it is scheduled.
            canClick = false;
            VelretixBackendServiceNewbieTask.SendTreasureBrowseRewardAcquire((status_code, str_json) -> {
                Log.e("tabAct", "tabAct SendTreasureBrowseRewardAcquire result:" + status_code + " " + " str_json:" + str_json);
                // On success the first reward is saved and shown, or an ended toast appears when
                // the list is empty. The bean is replaced by the returned info and the float
                // rebuilt. It is then shown again, and progress resets only when the new info can
                // be received.
                if (status_code == 0) {
                    TabActivityRewardBean receiveBean = GsonTools.parseResponseBean(str_json, TabActivityRewardBean.class);
                    if (receiveBean.getReward() != null && receiveBean.getReward().size() > 0) {
                        String reward_json = GsonTools.toJsonStr(receiveBean.getReward().get(0));
                        VelretixSharedPreferencesManager.getInstance().writeString(TAB_AC_REWARD_BEAN, reward_json);
                        showTabActivityDialog(receiveBean.getReward().get(0));
                    } else {
                        Toast.makeText(VelretixBrowserApi.getChrome(), VelretixBrowserApi.getChrome().getString(R.string.velretix_tab_activity_end), Toast.LENGTH_SHORT).show();
                    }
                    currentTabActivity = receiveBean.getInfo();
                    if (activityManager != null) {
                        activityManager.initFloatView();
                    }
                    showTabActivity(currentTabActivity.isCan_receive());
                } else if (status_code == 12 || status_code == 14) {
                    Toast.makeText(VelretixBrowserApi.getChrome(), VelretixBrowserApi.getChrome().getString(R.string.velretix_tab_activity_end), Toast.LENGTH_SHORT).show();
                    closeTabActivityIc();
                } else {
                    Toast.makeText(VelretixBrowserApi.getChrome(), VelretixBrowserApi.getChrome().getString(R.string.velretix_net_error), Toast.LENGTH_SHORT).show();
                }
                // Re-enabled after every reply, whatever the code.
                canClick = true;
            }, currentTabActivity.getToken());
        }, 700);
    }

    /**
     * Shown when the float is tapped while the task cannot be received. A call while one is
     * already open does nothing. Both buttons dismiss and report, and goMore also calls
     * groupEarnRouter.
     */
    private void showTabActivityFinishDialog() {
        if (VelretixBrowserApi.getChrome() == null)
            return;
        if (tabActivityFinishDialog != null && tabActivityFinishDialog.isShowing()) {
            return;
        }
        tabActivityFinishDialog = new Dialog(VelretixBrowserApi.getChrome(), R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(R.layout.dialog_velretix_tab_activity_finish_layout, null);
        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            tabActivityFinishDialog.dismiss();
            VelretixReportBuilderManager.reportBundle("viewpagebox_click", new ReportBundle.Builder()
                    .putString("button", "close").build(), "key_firebase");
        });
        inflate.findViewById(R.id.goMore).setOnClickListener(v -> {
            tabActivityFinishDialog.dismiss();
            VelretixRouter.groupEarnRouter();
            VelretixReportBuilderManager.reportBundle("viewpagebox_click", new ReportBundle.Builder()
                    .putString("button", "earn").build(), "key_firebase");
        });
        // Only outside taps are disabled; Dialog stays cancelable by default, so back still closes
        // it.
        tabActivityFinishDialog.setCanceledOnTouchOutside(false);
        tabActivityFinishDialog.setContentView(inflate);
        tabActivityFinishDialog.show();
    }

    /**
     * Shows a tip popup with a transparent background. Its layout and placement depend on
     * incognito mode, and tapping the tip or outside it dismisses it.
     */
    public void showTabsTaskTip() {
        if (VelretixBrowserApi.getChrome() == null)
            return;
        PopupWindow popupWindow = new PopupWindow();
        View popupView = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(VelretixConstants.IS_INCOGNITO_MODE ? R.layout.common_activity_open_privacy_popup : R.layout.common_activity_select_privacy_popup, null);
        popupView.findViewById(R.id.tipView).setOnClickListener((view)->{
            popupWindow.dismiss();
        });
        TextView tvTip = popupView.findViewById(R.id.tv_tip);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景透明
        popupWindow.setOutsideTouchable(true);
        if(VelretixConstants.IS_INCOGNITO_MODE){
            // Incognito: x = half the screen width − the tip text's width − 18dp, anchored below
            // the compositor holder with Gravity.BOTTOM and raised 24dp. Example: a 1080 px
            // screen, 300 px of text and 18dp = 54 px give 540 − 300 − 54 = 186.
            int offsetX = (int) (Resources.getSystem().getDisplayMetrics().widthPixels/2 -  tvTip.getPaint().measureText(VelretixBrowserApi.getChrome().getString(R.string.open_the_privacy_tip)) - ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 18));
            popupWindow.showAsDropDown(VelretixBrowserApi.getChrome().findViewById(R.id.compositor_view_holder), offsetX, -ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 24), Gravity.BOTTOM);
        }else{
            // Otherwise the popup is placed top-centre over the coordinator, shifted by half the
            // text width minus 28dp and lowered 68dp.
            int offsetX = (int) (tvTip.getPaint().measureText(VelretixBrowserApi.getChrome().getString(R.string.switch_to_privacy_tip)) / 2 - ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 28));
            popupWindow.showAtLocation((View)VelretixBrowserApi.getChrome().findViewById(io.adx3.library.R.id.coordinator), Gravity.CENTER_HORIZONTAL|Gravity.TOP, offsetX, ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 68));
        }
    }

    /**
     * Reward dialog for a claimed scroll task. It fills name, icon and amount, plays the open-box
     * sound and the opening animation once, and is skipped while a previous one is showing.
     */
    private void showTabActivityDialog(TabActivityRewardBean.ActivityRewardBean bean) {
        if (VelretixBrowserApi.getChrome() == null)
            return;
        if (tabActivityDialog != null && tabActivityDialog.isShowing()) {
            return;
        }
        tabActivityDialog = new Dialog(VelretixBrowserApi.getChrome(), R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(R.layout.dialog_velretix_tab_activity_layout, null);
        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            tabActivityDialog.dismiss();
            VelretixReportBuilderManager.reportBundle("viewpagebox_click", new ReportBundle.Builder()
                    .putString("button", "close").build(), "key_firebase");
        });
        inflate.findViewById(R.id.goMore).setOnClickListener(v -> {
            tabActivityDialog.dismiss();
            VelretixRouter.groupEarnRouter();
            VelretixReportBuilderManager.reportBundle("viewpagebox_click", new ReportBundle.Builder()
                    .putString("button", "earn").build(), "key_firebase");
        });
        View coinCl = inflate.findViewById(R.id.coinCl);
        TextView coinType = inflate.findViewById(R.id.coinType);
        coinType.setText(bean.getName());
        ImageView coin = inflate.findViewById(R.id.coin);
        Glide.with(VelretixBrowserApi.getChrome()).load(bean.getIcon()).into(coin);
        TextView coinNum = inflate.findViewById(R.id.coinNum);
        coinNum.setText("x" + bean.getAmount());
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.OPEN_BOX, false);
        SVGAImageView svgaReward = inflate.findViewById(R.id.svga_reward);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(VelretixBrowserApi.getChrome());
        // Decoding is asynchronous. On a decode error the animation view stays empty and the coin
        // block never appears, but the dialog still shows.
        parser.decodeFromAssets("svga/guide_reward_open.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaReward.setVideoItem(svgaVideoEntity);
                svgaReward.startAnimation();
                svgaReward.setLoops(1);
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        svgaReward.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {
                // Stops instead of replaying if the player begins a repeat.
                svgaReward.stopAnimation();
            }

            @Override
            public void onStep(int i, double v) {
                // Once the animation passes 0.3 of its progress, the coin block scales in from 0
                // over 300 ms with a gold sound. The visibility check makes this happen once.
                if (v > 0.3) {
                    if (coinCl.getVisibility() != View.VISIBLE) {
                        coinCl.setVisibility(View.VISIBLE);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(coinCl, "scaleX", 0.0f, 1.0f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(coinCl, "scaleY", 0.0f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(scaleX, scaleY);
                        animatorSet.setDuration(300);
                        animatorSet.start();
                        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
                    }
                }
            }
        });

        // Back still closes it; only outside taps are disabled.
        tabActivityDialog.setCanceledOnTouchOutside(false);
        tabActivityDialog.setContentView(inflate);
        tabActivityDialog.show();
    }

    public void showTabActivity(boolean show) {
        // Shows or refreshes the scroll-task float. A missing bean returns at once.
        if (currentTabActivity == null) {
            return;
        }
        // In home or TBS mode, or once the server timestamp has passed end_time, the float is
        // hidden rather than shown.
        if (VelretixBrowserApi.getVelretixBrowserApi().isInHomeMode() || VelretixBrowserApi.getVelretixBrowserApi().isInTbsMode()) {
            closeTabActivityIc();
            return;
        }
        if (currentTabActivity.getTimestamp() > currentTabActivity.getEnd_time()) {
            closeTabActivityIc();
            return;
        }
        if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout() != null) {
            // While the bottom tab-switcher add bar is visible, nothing changes.
            View tabSwitcherAddLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.ll_bottom_tabs_add);
            if (tabSwitcherAddLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // show=true starts a new round: counted time and the finished and closed flags are
        // cleared. Per-page totals in the maps are kept.
        if (show) {
            currentTime = 0;
            currentTabActivityFinish = false;
            isClose = false;
        }
        // A task that cannot be received stays hidden for the rest of the date on which the user
        // closed the float, by comparing formatted dates.
        if (!currentTabActivity.isCan_receive()) {
            long timeMillis = VelretixSharedPreferencesManager.getInstance().readLong(VELRETIX_TAB_ACTIVITY_CLOSE_TIME, 0);
            if (timeMillis != 0) {
                if (TimeUtils.time(timeMillis).equals(TimeUtils.time(System.currentTimeMillis()))) {
                    return;
                }
            }
        }
        if (VelretixBrowserApi.getChrome() == null || isClose) {
            return;
        }
        // The float is created and wired once per manager; later calls only show it again.
        if (activityManager == null) {
            activityManager = new FloatActivityManager(VelretixBrowserApi.getChrome().getWindow());
            // Ignores taps within 1 s of the last one and taps during a claim. A task that cannot
            // be received opens the finish dialog, a completed round claims, and otherwise an
            // in-progress toast appears.
            activityManager.clickListener(v -> {
                if (VelretixCommonUtils.isFastDoubleClick(1000)) {
                    return;
                }
                if (!canClick) {
                    return;
                }
                if (!currentTabActivity.isCan_receive()) {
                    showTabActivityFinishDialog();
                } else {
                    if (currentTabActivityFinish) {
                        finishTabActivity();
                    } else {
                        Toast.makeText(VelretixBrowserApi.getChrome(), VelretixBrowserApi.getChrome().getString(R.string.velretix_tab_activity_in_progress), Toast.LENGTH_SHORT).show();
                    }
                }
            }).add();
            // Closing records the time for the same-date rule above and hides the float; counting
            // stops because isClose is checked on every move.
            activityManager.closeListener(v -> {
                isClose = true;
                VelretixSharedPreferencesManager.getInstance().writeLong(VELRETIX_TAB_ACTIVITY_CLOSE_TIME, System.currentTimeMillis());
                closeTabActivityIc();
            });
        } else {
            activityManager.show();
        }
        updateTabActView();
        if (activityManager != null) {
            // The first-use pop appears once per manager lifetime, and only for a task that can be
            // received.
            if (currentTabActivity.isCan_receive() && CAN_SHOW_POP){
                CAN_SHOW_POP = false;
                activityManager.showFirstPop();
            }
        }
        VelretixReportBuilderManager.reportFirebaseOnlyKey("viewpagebox_view");
    }

    /**
     * Sets float progress. A task that cannot be received shows full and also clears the round. A
     * completed round shows full and claims. Otherwise progress is currentTime in seconds divided
     * by countdown: 15,000 ms with countdown 30 gives 0.5.
     */
    private void updateTabActView(){
        if (!currentTabActivity.isCan_receive()) {
            activityManager.setFloatProgress(1.0f, currentTabActivityFinish, false);
            currentTime = 0;
            currentTabActivityFinish = false;
        } else {
            if (currentTabActivityFinish) {
                activityManager.setFloatProgress(1.0f, true, true);
                finishTabActivity();
            } else {
                activityManager.setFloatProgress((currentTime / 1000f) / currentTabActivity.getCountdown(), currentTabActivityFinish, true);
            }
        }
    }

    private void showPopView(){
        // Shows the continue pop once per manager lifetime. It needs a page to have used its
        // allowance before the round finished, the first window to be active, and a task that can
        // be received.
        if (showPopView && isFistWindow && activityManager != null){
            if (currentTabActivity.isCan_receive() && CAN_SHOW_CONTINUE){
                showPopView = false;
                CAN_SHOW_CONTINUE = false;
                activityManager.showPopView();
            }
        }
    }

    /**
     * Fed with touch events; only ACTION_MOVE can start the scroll timer. The float must be
     * visible, the task receivable and unfinished, and a tab active outside home mode.
     */
    public void checkTaskActivityMove(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN records a baseline so the first MOVE is measured from the touch point.
            lastMoveTime = ev.getEventTime();
            lastMoveY = ev.getY();
        }
        if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            return;
        }
        if (isClose || currentTabActivityFinish) {
            return;
        }
        if (activityManager == null) {
            return;
        }
        if (currentTabActivity == null || !currentTabActivity.isCan_receive()) {
            return;
        }
        if (activityManager.visibility() != View.VISIBLE) {
            return;
        }

        Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
        if (VelretixBrowserApi.getChrome() == null || VelretixBrowserApi.getVelretixBrowserApi().isInHomeMode() || activityTab == null) {
            return;
        }
        Long currentMoveTime = taskActivityMoveMap.get(activityTab.getUrl().getSpec());
        // Moves under 6 px only update the baseline, so a drag moving less than 6 px between
        // events never starts the timer.
        if (Math.abs(lastMoveY - ev.getY()) < (6f)) {
            lastMoveY = ev.getY();
            return;
        }
        lastMoveY = ev.getY();

        // A page that has reached its per-page cap adds nothing more.
        if (currentMoveTime != null && currentMoveTime >= currentTabActivity.getCountdown_limit() * 1000) {
            return;
        }
        // Switching pages marks the previous URL as used, so a return to it will not count again.
        if (lastTabUrl != null) {
            if (!lastTabUrl.equals(activityTab.getUrl().getSpec())) {
                taskActivityUseMap.put(lastTabUrl, true);
            }
        }
        if (taskActivityUseMap.get(activityTab.getUrl().getSpec()) != null) {
            if (taskActivityUseMap.get(activityTab.getUrl().getSpec())) {
                Log.e("tabAct", "getSpec: " + activityTab.getUrl().getSpec());
                return;
            }
        }
        lastTabUrl = activityTab.getUrl().getSpec();
        Log.e("tabAct", "isTimerDone: " + isTimerDone);
        // Starts the timer only when none is running. A running timer keeps counting until it
        // stops itself, not until scrolling stops.
        if (isTimerDone) {
            startTime();
        }
    }

    private long lastMoveTime;
    private float lastMoveY;
    private String lastTabUrl;
    /**
     * True while no scroll timer runs; cancelTime sets it and startTime clears it.
     */
    private boolean isTimerDone = true;

    public void setTimerDone(boolean timerDone) {
        isTimerDone = timerDone;
    }

    /**
     * Hides the float and marks the last counted page as used if the tab now shows another URL. It
     * then stops the scroll timer.
     */
    public void hideTabActivityIc() {
        if (activityManager != null) {
            activityManager.hide();
        }
        Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
        if (activityTab != null) {
            if (lastTabUrl != null) {
                if (!lastTabUrl.equals(activityTab.getUrl().getSpec())) {
                    taskActivityUseMap.put(lastTabUrl, true);
                }
            }
        }
        cancelTime();
    }

    /**
     * Only hides the float. Unlike hideTabActivityIc it keeps the timer and the page bookkeeping.
     */
    public void closeTabActivityIc() {
        if (activityManager != null) {
            activityManager.hide();
        }
    }

    private boolean isFistWindow = true;

    /**
     * Becoming the first window retries a continue pop that was requested while another window was
     * in front.
     */
    public void setFistWindow(boolean fistWindow) {
        isFistWindow = fistWindow;
        if (fistWindow) {
            showPopView();
        }
    }

    /**
     * Once-per-lifetime guard for the first-use pop in showTabActivity.
     */
    private boolean CAN_SHOW_POP = true;
    /**
     * Once-per-lifetime guard for the continue pop in showPopView.
     */
    private boolean CAN_SHOW_CONTINUE = true;
    /**
     * Pending request for the continue pop, set when a page uses up its allowance before the round
     * finishes.
     */
    private boolean showPopView;
    /**
     * Starts a 1 s timer for the page's remaining allowance unless one already exists. countdown
     * is the milliseconds left for the page and initProgress those already counted. Each tick
     * stores countdown + initProgress − millisUntilFinished as the page total. Example: limit 20 s
     * with 5,000 ms counted gives countdown 15,000, and at millisUntilFinished 12,000 the page
     * total is 8,000.
     */
    private void initCountTime(long countdown, long initProgress) {
        if (this.countDownTimer != null) {
            return;
        }
        this.countDownTimer = new CountDownTimer(countdown, 1000) {
            public void onTick(long millisUntilFinished) {
                Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
                taskActivityMoveMap.put(activityTab.getUrl().getSpec(), countdown + initProgress - millisUntilFinished);
                // Stops counting when the main tabs bar is no longer visible.
                if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout() != null) {
                    View tabSwitcherAddLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_tabs);
                    if (tabSwitcherAddLayout.getVisibility() != View.VISIBLE) {
                        cancelTime();
                    }
                }

                currentTime += 1000;
                Long currentMoveTime = taskActivityMoveMap.get(activityTab.getUrl().getSpec());
                if (currentMoveTime == null) {
                    currentMoveTime = 0L;
                }

                // Round complete. If the page is within 1 s of its cap it is set to the cap, so a
                // remainder under a second cannot start it again.
                if (currentTime >= currentTabActivity.getCountdown() * 1000) {
                    currentTabActivityFinish = true;
                    if (currentTabActivity != null) {
                        final long CHECK_DIFF = 1 * 1000;
                        if (currentTabActivity.getCountdown_limit() * 1000L - currentMoveTime < CHECK_DIFF) {
                            taskActivityMoveMap.put(activityTab.getUrl().getSpec(), currentTabActivity.getCountdown_limit() * 1000L);
                        }
                    }
                    cancelTime();
                } else {
                    // The page reached its cap before the round ended, so the timer stops.
                    // checkTaskActivityMove then ignores further scrolling on this page.
                    if (currentMoveTime >= currentTabActivity.getCountdown_limit() * 1000){
                        cancelTime();
                    }
                }
                updateTabActView();
            }
            // The page's allowance is used up and it is pinned to the cap. If the round is still
            // short, the continue pop is requested.
            public void onFinish() {
                Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
                taskActivityMoveMap.put(activityTab.getUrl().getSpec(), currentTabActivity.getCountdown_limit() * 1000L);
                if (currentTime >= currentTabActivity.getCountdown() * 1000) {
                    currentTabActivityFinish = true;
                } else {
                    showPopView = true;
                    showPopView();
                }
                updateTabActView();
                cancelTime();
            }
        }.start();
    }

    public void startTime() {
        // Does nothing while a timer is running; isTimerDone is cleared before initCountTime runs.
        if (countDownTimer != null && !isTimerDone) {
            return;
        }
        isTimerDone = false;
        Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
        Long currentMoveTime = taskActivityMoveMap.get(activityTab.getUrl().getSpec());
        if (currentMoveTime == null) {
            currentMoveTime = 0L;
        }
        if (currentTabActivity != null) {
            // A page not yet in the map counts from 0. initProgress works out to the stored total:
            // limit 20 s with 5,000 ms stored gives countdown 15,000 and initProgress 5,000.
            long countdown = currentTabActivity.getCountdown_limit() * 1000L - currentMoveTime;
            long initProgress = currentTabActivity.getCountdown_limit() * 1000L - countdown;
            initCountTime(countdown, initProgress);
        }
    }

    /**
     * Stops and forgets the scroll timer and marks isTimerDone, so the next qualifying move can
     * start a new one. It returns early when no timer exists.
     */
    public void cancelTime() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        isTimerDone = true;
        countDownTimer = null;
    }

    /**
     * Shared by the home box and the recall box, so either one blocks the other while showing.
     */
    private Dialog homeActivityDialog;

    public void checkHomeActivity() {
        // No box during the guide, before native initialisation, or on the date stored under
        // VELRETIX_GIDE_END_TIME.
        if (Velretix4GuideManager.get().isIn4Guide()){
            return;
        }
        if (!VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
            return;
        }
        long time = VelretixSharedPreferencesManager.getInstance().readLong(VELRETIX_GIDE_END_TIME, 0);
        if (0 != time) {
            if (TimeUtils.time(time).equals(TimeUtils.time(System.currentTimeMillis()))) {
                return;
            }
        }
        // Asks the server which box to offer, then applies per-date limits from preferences keyed
        // as date + "_" + key.
        VelretixBackendServiceNewbieTask.SendShareChoose((status_code, str_json) -> {
            Log.e("homeActivity", "homeActivity checkHomeActivity " + "result:" + status_code + " josn:" + str_json);
            if (status_code == 0) {
                HomeActivityBean bean = GsonTools.parseResponseBean(str_json, HomeActivityBean.class);
                String dateStr = TimeUtils.time(System.currentTimeMillis());
                // Category 1 is offered until it has been closed twice on the current date.
                if (bean.treasure_category == 1){
                    final int MAX_CLOSE_COUNT = 2;
                    int currentCloseCount = VelretixSharedPreferencesManager.getInstance().readInt(dateStr + "_" + ACTIVITY_RETURN_CLOSE_COUNT, 0);
                    if (currentCloseCount >= MAX_CLOSE_COUNT) {
                        return;
                    }
                } else {
                    // Other categories are skipped once a category-1 box was shown today. After
                    // one close on the date they return only if a share was ever recorded, since
                    // the share flag read here is the global one.
                    boolean show_box_stats = VelretixSharedPreferencesManager.getInstance().readBoolean(ACTIVITY_OPEN_BOX_STATS, false);
                    boolean is_show_return = VelretixSharedPreferencesManager.getInstance().readBoolean(dateStr + "_" + ACTIVITY_SHOW_RETURN, false);
                    if (is_show_return) {
                        return;
                    }
                    final int MAX_CLOSE_COUNT = 1;
                    int currentCloseCount = VelretixSharedPreferencesManager.getInstance().readInt(dateStr + "_" + ACTIVITY_OPEN_CLOSE_COUNT_OPEN, 0);
                    if (currentCloseCount >= MAX_CLOSE_COUNT && !show_box_stats) {
                        return;
                    }
                }
                // Shown only when the active tab passes isVelretixNpt.
                Tab activityTab = VelretixBrowserApi.getChrome().getActivityTab();
                if (VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(activityTab)) {
                    showHomeActivityDialog(bean);
                }
            }
        });
    }

    private void showHomeActivityDialog(HomeActivityBean bean) {
        // Three-step box dialog tracked in currentStep: 1 before any action, 2 after sharing or
        // after opening a category-1 box, 3 after opening a shared box. It is skipped while a home
        // or recall box dialog is showing.
        if (VelretixBrowserApi.getChrome() == null)
            return;
        if (homeActivityDialog != null && homeActivityDialog.isShowing()) {
            return;
        }
        currentStep = 1;
        homeActivityDialog = new Dialog(VelretixBrowserApi.getChrome(), R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(R.layout.dialog_velretix_home_activity_layout, null);
        View coinCl = inflate.findViewById(R.id.coinCl);
        View tipLl = inflate.findViewById(R.id.tipLl);
        TextView tip = inflate.findViewById(R.id.tip);
        TextView goMore = inflate.findViewById(R.id.goMore);
        TextView coinType = inflate.findViewById(R.id.coinType);
        ImageView coin = inflate.findViewById(R.id.coin);
        TextView coinNum = inflate.findViewById(R.id.coinNum);
        SVGAImageView svgaReward = inflate.findViewById(R.id.svga_reward);
        // Showing a category-1 box marks it for today, which keeps other categories from appearing
        // that date.
        if (bean.treasure_category == 1) {
            String dateStr = TimeUtils.time(System.currentTimeMillis());
            VelretixSharedPreferencesManager.getInstance().writeBoolean(dateStr + "_" + ACTIVITY_SHOW_RETURN, true);
        }
        // Close raises the per-date close counter for the box's category, reports under the
        // category's own key, and dismisses.
        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            String dateStr = TimeUtils.time(System.currentTimeMillis());
            if (bean.treasure_category == 1) {
                int currentCloseCount = VelretixSharedPreferencesManager.getInstance().readInt(dateStr + "_" + ACTIVITY_RETURN_CLOSE_COUNT, 0);
                VelretixSharedPreferencesManager.getInstance().writeInt(dateStr + "_" + ACTIVITY_RETURN_CLOSE_COUNT, currentCloseCount + 1);
                VelretixReportBuilderManager.reportBundle("homepagebackbox_click", new ReportBundle.Builder()
                        .putString("button", "close").build(), "key_firebase");
            } else {
                int currentCloseCount = VelretixSharedPreferencesManager.getInstance().readInt(dateStr + "_" + ACTIVITY_OPEN_CLOSE_COUNT_OPEN, 0);
                VelretixSharedPreferencesManager.getInstance().writeInt(dateStr + "_" + ACTIVITY_OPEN_CLOSE_COUNT_OPEN, currentCloseCount + 1);
                VelretixReportBuilderManager.reportBundle("homepagesharebox_click", new ReportBundle.Builder()
                        .putString("button", "close").build(), "key_firebase");
            }
            homeActivityDialog.dismiss();
        });
        goMore.setOnClickListener(v -> onHomeActivityButtonClick(bean, goMore, coinType, coin, coinNum, tipLl, svgaReward, coinCl, tip, v));
        if (bean.treasure_category == 1) {
            tip.setText(VelretixBrowserApi.getChrome().getString(R.string.open_treasure_box));
            goMore.setText(VelretixBrowserApi.getChrome().getString(R.string.invite_open));
            goMore.setTextColor(Color.parseColor("#FDFFFA"));
            goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button);
        } else {
            tip.setText(VelretixBrowserApi.getChrome().getString(R.string.sharing_receive_treasure_box));
            goMore.setText(VelretixBrowserApi.getChrome().getString(R.string.invite_share));
            goMore.setTextColor(Color.parseColor("#F9462E"));
            goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button_share);
        }

        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(VelretixBrowserApi.getChrome());
        // The idle animation loops indefinitely (-1) until the box is opened.
        parser.decodeFromAssets("svga/guide_reward_normal.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaReward.setVideoItem(svgaVideoEntity);
                svgaReward.startAnimation();
                svgaReward.setLoops(-1);
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        // A share recorded on this date needs both the global flag and the flag suffixed with the
        // date. It opens the dialog at step 2 with the open-box texts, overriding the category
        // texts set above.
        boolean box_stats_date = VelretixSharedPreferencesManager.getInstance().readBoolean(ACTIVITY_OPEN_BOX_STATS + "_" + TimeUtils.time(System.currentTimeMillis()), false);
        if (VelretixSharedPreferencesManager.getInstance().readBoolean(ACTIVITY_OPEN_BOX_STATS, false) && box_stats_date) {
            tip.setText(VelretixBrowserApi.getChrome().getString(R.string.share_open_treasure_box));
            goMore.setText(VelretixBrowserApi.getChrome().getString(R.string.invite_open));
            goMore.setTextColor(Color.parseColor("#FDFFFA"));
            goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button);
            currentStep = 2;
        }
        homeActivityDialog.setCanceledOnTouchOutside(false);
        homeActivityDialog.setContentView(inflate);
        homeActivityDialog.show();
    }

    /**
     * Per-date close counter for category-1 boxes, stored as date + "_" + key.
     */
    public static final String ACTIVITY_RETURN_CLOSE_COUNT = "activity_return_close_count";
    /**
     * Per-date flag set when a category-1 box is shown.
     */
    public static final String ACTIVITY_SHOW_RETURN = "activity_show_return";

    /**
     * Set after a successful share; used both bare and with a "_" + date suffix.
     */
    public static final String ACTIVITY_OPEN_BOX_STATS = "activity_open_box_stats";
    /**
     * Per-date close counter for boxes of other categories.
     */
    public static final String ACTIVITY_OPEN_CLOSE_COUNT_OPEN = "activity_open_close_count_open";

    private int currentStep = 1;

    /**
     * Advances the box flow. Category 1 goes from step 1 (open) to step 2 (leave). Others go from
     * step 1 (share) to step 2 (open) to step 3 (leave). Leaving dismisses and calls
     * groupEarnRouter only when EARN_CONFIG is 1. Taps within 1 s are ignored.
     */
    void onHomeActivityButtonClick(HomeActivityBean bean, TextView goMore, TextView coinType, ImageView coin, TextView coinNum, View tipLl, SVGAImageView svgaReward, View coinCl, TextView tip, View v) {
        if (VelretixCommonUtils.isFastDoubleClick(1000)){
            return;
        }
        if (currentStep == 3) {
            homeActivityDialog.dismiss();
            int is_earn = VelretixSharedPreferencesManager.getInstance().readInt("EARN_CONFIG", 0);
            if (is_earn == 1) {
                VelretixRouter.groupEarnRouter();
            }
            VelretixReportBuilderManager.reportBundle("viewpagebox_click", new ReportBundle.Builder()
                    .putString("button", "earn").build(), "key_firebase");
        } else if (currentStep == 2) {
            if (bean.treasure_category == 1) {
                homeActivityDialog.dismiss();
                int is_earn = VelretixSharedPreferencesManager.getInstance().readInt("EARN_CONFIG", 0);
                if (is_earn == 1) {
                    VelretixRouter.groupEarnRouter();
                }
                VelretixReportBuilderManager.reportBundle("homepagebackbox_click", new ReportBundle.Builder()
                        .putString("button", "earn").build(), "key_firebase");
            } else {
                openBox(bean, goMore, coinType, coin, coinNum, tipLl, svgaReward, coinCl);
                VelretixReportBuilderManager.reportBundle("homepagesharebox_click", new ReportBundle.Builder()
                        .putString("button", "earn").build(), "key_firebase");
            }
        } else if (currentStep == 1) {
            if (bean.treasure_category == 1) {
                openBox(bean, goMore, coinType, coin, coinNum, tipLl, svgaReward, coinCl);
            } else {
                showShareDialog(goMore, tip);
            }
        }
    }

    private void showShareDialog(TextView goMore, TextView tip) {
        // Opens the share sheet on the current activity, which must be an AppCompatActivity for
        // the cast. Each option registers a ShareManager callback that moves the dialog to step 2
        // and records the share globally and for today. The two options differ only in the third
        // shareTemplate argument.
        EarnExchangeDayShareDialog.newInstance()
                .setCallback(view -> {
                    ShareManager.get().setCallback(() -> {
                        tip.setText(VelretixBrowserApi.getChrome().getString(R.string.share_open_treasure_box));
                        goMore.setText(VelretixBrowserApi.getChrome().getString(R.string.invite_open));
                        goMore.setTextColor(Color.parseColor("#FDFFFA"));
                        goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button);
                        currentStep = 2;
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(ACTIVITY_OPEN_BOX_STATS, true);
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(ACTIVITY_OPEN_BOX_STATS + "_" +
                                TimeUtils.time(System.currentTimeMillis()), true);
                    }).shareTemplate(null, null, 2, 7);
                }, view -> {
                    ShareManager.get().setCallback(() -> {
                        tip.setText(VelretixBrowserApi.getChrome().getString(R.string.share_open_treasure_box));
                        goMore.setTextColor(Color.parseColor("#FDFFFA"));
                        goMore.setText(VelretixBrowserApi.getChrome().getString(R.string.invite_open));
                        goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button);
                        currentStep = 2;
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(ACTIVITY_OPEN_BOX_STATS, true);
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(ACTIVITY_OPEN_BOX_STATS + "_" +
                                TimeUtils.time(System.currentTimeMillis()), true);
                    }).shareTemplate(null, null, 1, 7);
                })
                .show(((AppCompatActivity) ActivityPageManager.getInstance().mCurrentShowActivity).getSupportFragmentManager(),
                        "EarnExchangeDayShareDialog");
    }

    private void openBox(HomeActivityBean homeActivityBean, TextView goMore, TextView coinType, ImageView coin, TextView coinNum, View tip, SVGAImageView svg, View coinCl){
        // Shows a loading view, then claims the box with the bean's token and category.
        LoadingUtils.showLoading(VelretixBrowserApi.getChrome(), false);
        VelretixBackendServiceNewbieTask.SendShareAcquire((status_code, str_json) -> {
            Log.e("homeActivity", "homeActivity openBox " + "result:" + status_code + " josn:" + str_json);
            if (status_code == 0) {
                HomeShareActivityBean bean = GsonTools.parseResponseBean(str_json, HomeShareActivityBean.class);
                // An empty reward list or can_receive false closes the dialog without showing a
                // reward.
                if (bean.reward == null || bean.reward.size() == 0 || !bean.info.can_receive){
                    if (homeActivityDialog != null){
                        homeActivityDialog.dismiss();
                    }
                    return;
                }
                coinType.setText(bean.reward.get(0).name);
                Glide.with(VelretixBrowserApi.getChrome()).load(bean.reward.get(0).icon).into(coin);
                coinNum.setText("x" + bean.reward.get(0).amount);
                goMore.setText(R.string.velretix_tab_activity_earn);
                goMore.setBackgroundResource(R.drawable.bg_tab_activity_round_button);
                // Category 1 moves to step 2, whose next click leaves; shared boxes move to step 3
                // for the same purpose.
                if (homeActivityBean.treasure_category == 1) {
                    currentStep = 2;
                } else {
                    currentStep = 3;
                }
                MediaPlayerUtils.getInstance().play(MediaPlayerUtils.OPEN_BOX, false);
                // The tip fades out over 300 ms before the opening animation starts, and the coin
                // block then scales in once the animation passes 0.3.
                tip.animate()
                        .alpha(0)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                SVGAParser parser = SVGAParser.Companion.shareParser();
                                parser.init(VelretixBrowserApi.getChrome());
                                parser.decodeFromAssets("svga/guide_reward_open.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        svg.setVideoItem(svgaVideoEntity);
                                        svg.startAnimation();
                                        svg.setLoops(-1);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, list -> {

                                });
                                svg.setCallback(new SVGACallback() {
                                    @Override
                                    public void onFinished() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onRepeat() {
                                        svg.stopAnimation();
                                    }

                                    @Override
                                    public void onStep(int i, double v) {
                                        if (v > 0.3) {
                                            if (coinCl.getVisibility() != View.VISIBLE) {
                                                coinCl.setVisibility(View.VISIBLE);
                                                ObjectAnimator scaleX = ObjectAnimator.ofFloat(coinCl, "scaleX", 0.0f, 1.0f);
                                                ObjectAnimator scaleY = ObjectAnimator.ofFloat(coinCl, "scaleY", 0.0f, 1.0f);
                                                AnimatorSet animatorSet = new AnimatorSet();
                                                animatorSet.playTogether(scaleX, scaleY);
                                                animatorSet.setDuration(300);
                                                animatorSet.start();
                                                MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
                                            }
                                        }
                                    }
                                });
                            }
                        }).start();
            } else if (status_code == 14 || status_code == 13 || status_code == 12){
                if (homeActivityDialog != null && homeActivityDialog.isShowing()){
                    homeActivityDialog.dismiss();
                }
                Toast.makeText(VelretixBrowserApi.getChrome(), R.string.event_has_ended, Toast.LENGTH_SHORT).show();
            }
            LoadingUtils.dismissLoading();
        }, homeActivityBean.token, homeActivityBean.treasure_category);
    }

    /**
     * Maps category 0, 1, 2 and 3 to normal, magnetic, torrent and youtube, and reports a download
     * event with the wallet address. Any other value passes null to report.
     */
    public void downLoadReport(long offlineDownloadCategory) {
        HashMap<String, Object> report = null;
        if (offlineDownloadCategory == 0) {
            report = new VelretixReportDappEntity.Builder()
                    .putInfo("event","download")
                    .putInfo("category","normal")
                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                    .builder();
        } else if (offlineDownloadCategory == 3) {
            report = new VelretixReportDappEntity.Builder()
                    .putInfo("event","download")
                    .putInfo("category","youtube")
                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                    .builder();
        } else if (offlineDownloadCategory == 2) {
            report = new VelretixReportDappEntity.Builder()
                    .putInfo("event","download")
                    .putInfo("category","torrent")
                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                    .builder();
        } else if (offlineDownloadCategory == 1) {
            report = new VelretixReportDappEntity.Builder()
                    .putInfo("event","download")
                    .putInfo("category","magnetic")
                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                    .builder();
        }
        VelretixAnalytics.getInstance().report(report);
    }

    public static final String ACTIVITY_HOME_MINE_VPN_TIP_TIME = "activity_home_mine_vpn_tip_time";
    public static final String ACTIVITY_HOME_MINE_POPUP_VPN_TIP_TIME = "activity_home_mine_popup_vpn_tip_time";
    private PopupWindow homeMineVpnTipWindow;
    /**
     * Shows the tip at most once per date from the stored time, only when earn_config is 1 and no
     * tip is already showing.
     */
    public void showHomeMineVpnTip(){
        if (VelretixBottomToolbar.earn_config != 1){
            return;
        }
        if (VelretixBrowserApi.getChrome() == null)
            return;
        long time = VelretixSharedPreferencesManager.getInstance().readLong(ACTIVITY_HOME_MINE_VPN_TIP_TIME, 0);
        if (0 != time) {
            if (TimeUtils.time(time).equals(TimeUtils.time(System.currentTimeMillis()))) {
                return;
            }
        }
        if (homeMineVpnTipWindow != null && homeMineVpnTipWindow.isShowing()){
            return;
        }
        homeMineVpnTipWindow = new PopupWindow();
        View inflate = LayoutInflater.from(VelretixBrowserApi.getChrome()).inflate(R.layout.velretix_popup_mine_red_left_layout, null);
        homeMineVpnTipWindow.setContentView(inflate);
        homeMineVpnTipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        homeMineVpnTipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        homeMineVpnTipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景透明
        homeMineVpnTipWindow.setOutsideTouchable(false);
        TextView tvTip = inflate.findViewById(R.id.iv_earn_tab_read);
        // x shifts the popup left by the privacy tip text's width plus 26dp, and y raises it 10dp
        // from the compositor holder's bottom-end corner. Example: 240 px of text and 26dp = 78 px
        // at density 3 give x = −318.
        float measureText = tvTip.getPaint().measureText(VelretixBrowserApi.getChrome().getString(R.string.open_the_privacy_tip));
        View anchor = VelretixBrowserApi.getChrome().findViewById(R.id.compositor_view_holder);
        measureText += ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 26);
        int x = -(int) measureText;
        int y = -ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 10);
        homeMineVpnTipWindow.showAsDropDown(anchor, x, y, Gravity.END|Gravity.BOTTOM);
    }

    public void closeHomeMineVpnTip(){
        if (homeMineVpnTipWindow != null) {
            homeMineVpnTipWindow.dismiss();
        }
    }

    /**
     * Hides by alpha instead of dismissing, so the popup keeps its place and reappears without
     * being rebuilt.
     */
    public void setHomeMineVpnTipVisible(boolean visible){
        if (homeMineVpnTipWindow != null && homeMineVpnTipWindow.isShowing()) {
            homeMineVpnTipWindow.getContentView().setAlpha(visible ? 1f : 0f);
        }
    }

    /**
     * Full recall cycle in milliseconds, used as the float's total. It stays at 24 h until a reply
     * supplies cycle, which is in seconds.
     */
    private long totalTime = 1000 * 60 * 60 * 24;

    /**
     * Recall floats keyed by the window they were added to, so each activity's float can be
     * removed separately.
     */
    private HashMap<Window, FloatRecallActivityManager> recallActivityManagerMap = new HashMap<>();

    public boolean isFromRecallMessage() {
        return isFromRecallMessage;
    }

    public void setFromRecallMessage(boolean fromRecallMessage) {
        isFromRecallMessage = fromRecallMessage;
    }

    /**
     * Set by callers when the app was opened from a recall message. Only then does a user with no
     * completed cycle claim right away.
     */
    private boolean isFromRecallMessage;

    public void checkNotifyRecallActivity() {
        // Timestamps and cycle are in seconds. With no completed cycle, the reward is claimed only
        // from a recall message; otherwise the flow ends. Once more than cycle seconds have
        // passed, it claims. Otherwise the float counts down the remainder: cycle 86,400 with
        // 3,600 elapsed gives 82,800 s, or 82,800,000 ms. A non-zero status resets the recall
        // state.
        VelretixBackendServiceNewbieTask.SendRecallInfo((status_code, str_json) -> {
            Log.e("homeRecallActivity", "homeRecallActivity checkNotifyRecallActivity " + "result:" + status_code + " josn:" + str_json);
            if (status_code == 0) {
                HomeRecallActivityBean bean = GsonTools.parseResponseBean(str_json, HomeRecallActivityBean.class);
                if (bean.last_completed_timestamp == 0) {
                    if (isFromRecallMessage()){
                        getRecallActivityReward(false);
                    } else {
                        isInRecallActivity = false;
                    }
                } else if ((bean.timestamp - bean.last_completed_timestamp) > bean.cycle) {
                    getRecallActivityReward(false);
                } else {
                    isInRecallActivity = true;
                    long currentLastTime = bean.cycle - (bean.timestamp - bean.last_completed_timestamp);
                    totalTime = bean.cycle * 1000L;
                    showNotifyRecallActivityCountdown(currentLastTime * 1000);
                }
            } else {
                resetRecall();
            }
        });
    }

    private void getRecallActivityReward(boolean success) {
        // The float and timer are reset before the reply is handled. Success closes an open newbie
        // chat sheet, updates totalTime from the new cycle and shows the box dialog.
        VelretixBackendServiceNewbieTask.SendRecaAcquire((status_code, str_json) -> {
            resetRecall();
            Log.e("homeRecallActivity", "homeRecallActivity getRecallActivityReward " + "result:" + status_code + " josn:" + str_json);
            if (status_code == 0) {
                BottomSheetChat dialog = NewbieTaskManager.get().getDialog(ActivityPageManager.getInstance().getCurrentShowActivity());
                if (dialog != null && dialog.isShowing()){
                    dialog.cancel();
                }
                HomeRecallBoxActivityBean bean = GsonTools.parseResponseBean(str_json, HomeRecallBoxActivityBean.class);
                totalTime = bean.info.cycle * 1000L;
                showNotifyRecallActivityDialog(bean);
            } else if (success && status_code == 1){
                showRecallErrorDialog(2);
            } else if (success && (status_code == 12 || status_code == 13 || status_code == 14 || status_code == 15)){
                showRecallErrorDialog(1);
            }

        });
    }

    /**
     * Recall box dialog in the current activity, skipped while homeActivityDialog is showing. The
     * idle animation loops, and 2 s after creation the tip fades and the opening animation plays.
     * At 0.3 progress the coin scales in, and the collect button appears once that scale ends.
     */
    private void showNotifyRecallActivityDialog(HomeRecallBoxActivityBean bean) {
        if (VelretixBrowserApi.getChrome() == null)
            return;
        if (homeActivityDialog != null && homeActivityDialog.isShowing()) {
            return;
        }
        homeActivityDialog = new Dialog(ActivityPageManager.getInstance().getCurrentShowActivity(), R.style.ActionSheetDialogStyleNormal);
        View inflate = LayoutInflater.from(ActivityPageManager.getInstance().getCurrentShowActivity()).inflate(R.layout.dialog_velretix_home_recall_activity_layout, null);
        View coinCl = inflate.findViewById(R.id.coinCl);
        View tipLl = inflate.findViewById(R.id.tipLl);
        TextView goMore = inflate.findViewById(R.id.goMore);
        TextView coinType = inflate.findViewById(R.id.coinType);
        ImageView coin = inflate.findViewById(R.id.coin);
        TextView coinNum = inflate.findViewById(R.id.coinNum);
        SVGAImageView svgaReward = inflate.findViewById(R.id.svga_reward);
        if (bean.reward != null && bean.reward.size() > 0){
            coinType.setText(bean.reward.get(0).name);
            Glide.with(VelretixBrowserApi.getChrome()).load(bean.reward.get(0).icon).into(coin);
            coinNum.setText("x" + bean.reward.get(0).amount);
        }
        // Snapshots the box animation at its screen position, dismisses the dialog and animates
        // the snapshot over the content root toward the bottom. When the 600 ms animation ends,
        // the copy is removed and a full-cycle countdown starts.
        goMore.setOnClickListener(v -> {
            Bitmap coinSvgBitmap = convertViewToBitmap(svgaReward);
            int[] location = new int[2];
            svgaReward.getLocationOnScreen(location);
            homeActivityDialog.dismiss();
            ImageView boxImg = new ImageView(ActivityPageManager.getInstance().getCurrentShowActivity());
            boxImg.setImageBitmap(coinSvgBitmap);
            boxImg.setLayoutParams(new ViewGroup.LayoutParams(coinSvgBitmap.getWidth(), coinSvgBitmap.getHeight()));
            FrameLayout root = (FrameLayout) ActivityPageManager.getInstance().getCurrentShowActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            boxImg.setX(location[0]);
            boxImg.setY(location[1]);
            root.addView(boxImg);
            int screenHeight = SystemUtils.getScreenHeight(VelretixBrowserApi.getChrome());
            int toolbar = ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 194);
            int bottomH = screenHeight - toolbar;
            int topX = location[0];
            int endX = location[0];
            // The target y is 194dp above the screen bottom. Example: a 2400 px screen at density
            // 3 gives bottomH 1818, and a box at y 800 gives bottomY 1018.
            int bottomY = bottomH - location[1];
            root.post(() -> {
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(600);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(animation -> {
                    float progress = animation.getAnimatedFraction();
                    // x falls linearly from the start x to 0 while y moves with progress squared,
                    // so the path curves downward. Scale shrinks from 1 to 0.16 and alpha from 255
                    // to 0. At progress 0.5, x is half the start, y has moved bottomY/4, and scale
                    // is 0.58.
                    float x = topX + -(endX * progress);
                    float y = 0 + bottomY * progress * progress;
                    boxImg.setTranslationX(x);
                    boxImg.setTranslationY(location[1] + y);
                    boxImg.setScaleX(0.84f * (1 - progress) + 0.16f);
                    boxImg.setScaleY(0.84f * (1 - progress) + 0.16f);
                    boxImg.setImageAlpha((int) (255 * (1 - progress)));
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        boxImg.setX(location[0]);
                        boxImg.setY(location[1]);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        root.removeView(boxImg);
                        showNotifyRecallActivityCountdown(bean.info.cycle * 1000L);
                    }
                });
                animator.start();
            });
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepagepushbox_got_click");
        });


        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(VelretixBrowserApi.getChrome());
        parser.decodeFromAssets("svga/guide_reward_normal.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaReward.setVideoItem(svgaVideoEntity);
                svgaReward.startAnimation();
                svgaReward.setLoops(-1);
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        // The reveal waits 2 s after the dialog is built, so the idle animation plays first.
        inflate.postDelayed(() -> {
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.OPEN_BOX, false);
            tipLl.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            SVGAParser parser = SVGAParser.Companion.shareParser();
                            parser.init(VelretixBrowserApi.getChrome());
                            parser.decodeFromAssets("svga/guide_reward_open.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                    svgaReward.setVideoItem(svgaVideoEntity);
                                    svgaReward.startAnimation();
                                    svgaReward.setLoops(-1);
                                }

                                @Override
                                public void onError() {

                                }
                            }, list -> {

                            });
                            svgaReward.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRepeat() {
                                    svgaReward.stopAnimation();
                                }

                                @Override
                                public void onStep(int i, double v) {
                                    if (v > 0.3) {
                                        if (coinCl.getVisibility() != View.VISIBLE) {
                                            coinCl.setVisibility(View.VISIBLE);
                                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(coinCl, "scaleX", 0.0f, 1.0f);
                                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(coinCl, "scaleY", 0.0f, 1.0f);
                                            AnimatorSet animatorSet = new AnimatorSet();
                                            animatorSet.playTogether(scaleX, scaleY);
                                            animatorSet.setDuration(300);
                                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // The collect button is shown only after the coin
                                                    // has scaled in, so the flight starts from an opened
                                                    // box.
                                                    goMore.setVisibility(View.VISIBLE);
                                                    MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
                                                }
                                            });
                                            animatorSet.start();
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
        }, 2000);


        homeActivityDialog.setCanceledOnTouchOutside(false);
        homeActivityDialog.setContentView(inflate);
        homeActivityDialog.show();
        VelretixReportBuilderManager.reportFirebaseOnlyKey("homepagepushbox_view");
    }

    private CountDownTimer recallTimer;

    /**
     * Enters the recall state, adds a float to the current activity's window and restarts the
     * timer. Each tick passes the remaining and total milliseconds to the latest float, and the
     * end claims with error dialogs enabled.
     */
    private void showNotifyRecallActivityCountdown(long lastTime) {
        isInRecallActivity = true;
        addRecallActivityFloat(ActivityPageManager.getInstance().getCurrentShowActivity().getWindow());
        if (recallTimer != null) {
            recallTimer.cancel();
        }
        recallTimer = new CountDownTimer(lastTime, 1000) {
            public void onTick(long millisUntilFinished) {
                currentLastTime = millisUntilFinished;
                if (recallActivityManager != null) {
                    recallActivityManager.setFloatProgress(millisUntilFinished, totalTime);
                }
            }
            public void onFinish() {
                getRecallActivityReward(true);
            }
        };
        recallTimer.start();
    }

    private FloatRecallActivityManager recallActivityManager;

    /**
     * Only in the recall state. A new float is created for the window on each call and stored in
     * the map, and recallActivityManager points at the latest one, which is the one receiving
     * progress.
     */
    public void addRecallActivityFloat(Window window){
        if (!isInRecallActivity){
            return;
        }
        recallActivityManager = new FloatRecallActivityManager(window);
        recallActivityManager.add();
        recallActivityManager.setFloatProgress(0, totalTime);
        recallActivityManagerMap.put(window, recallActivityManager);
    }

    /**
     * Removes and forgets the float recorded for this window, if any.
     */
    public void removeRecallActivityFloat(Window window){
        FloatRecallActivityManager remove = recallActivityManagerMap.get(window);
        if (remove != null){
            remove.remove();
            recallActivityManagerMap.remove(window);
        }
    }

    private boolean isInRecallActivity;

    /**
     * Leaves the recall state, removes the float from the current activity's window and stops the
     * timer. Floats recorded for other windows stay in the map.
     */
    private void resetRecall() {
        isInRecallActivity = false;
        removeRecallActivityFloat(ActivityPageManager.getInstance().getCurrentShowActivity().getWindow());
        if (recallTimer != null) {
            recallTimer.cancel();
        }
    }

    /**
     * Uses the shared dialog field, so an open search dialog is cancelled. Type 1 is the ended
     * dialog with one button that resets. Any other type is the network dialog: retry claims again
     * with errors enabled, and cancel resets.
     */
    private void showRecallErrorDialog(int type){
        if (dialog != null){
            dialog.cancel();
        }
        dialog = new Dialog(ActivityPageManager.getInstance().getCurrentShowActivity(), R.style.ActionSheetDialogStyleNormal);
        View view = LayoutInflater.from(ActivityPageManager.getInstance().getCurrentShowActivity()).inflate(R.layout.dialog_recall_error, null);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        if (type == 1) {
            titleTv.setText(R.string.velretix_dialog_recall_end_title);
            tvTip.setText(R.string.velretix_dialog_recall_end_tip);
            btnOk.setText(R.string.velretix_dialog_recall_got_it);
            btnCancel.setVisibility(View.GONE);
            btnOk.setOnClickListener((v)->{
                dialog.dismiss();
                resetRecall();
                VelretixReportBuilderManager.reportBundle("homepagepushbox_popup_click", new ReportBundle.Builder()
                        .putString("button", "got")
                        .build(), "key_firebase");
            });
        } else {
            titleTv.setText(R.string.velretix_dialog_recall_net_title);
            tvTip.setText(R.string.velretix_dialog_recall_net_tip);
            btnOk.setText(R.string.velretix_dialog_recall_retry);
            btnOk.setOnClickListener((v)->{
                dialog.dismiss();
                getRecallActivityReward(true);
                VelretixReportBuilderManager.reportBundle("homepagepushbox_popup_click", new ReportBundle.Builder()
                        .putString("button", "retry")
                        .build(), "key_firebase");
            });
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    dialog.dismiss();
                    resetRecall();
                    VelretixReportBuilderManager.reportBundle("homepagepushbox_popup_click", new ReportBundle.Builder()
                            .putString("button", "close")
                            .build(), "key_firebase");
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixed width of 295dp; only outside taps are disabled.
        attributes.width = ConvertUtils.dp2px(VelretixBrowserApi.getChrome(), 295);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its size. A view with no size is first
     * measured unconstrained and laid out at 0,0, since Bitmap.createBitmap rejects a zero width
     * or height.
     */
    public Bitmap convertViewToBitmap(View view) {
        // 首先，确保视图已经布局
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static final String KEY_NOTIFY_SIGN = "key_notify_sign";
    public static final String KEY_NOTIFY_DOWNLOAD = "key_notify_download";
    /**
     * Limits the prompt to one showing per manager lifetime.
     */
    private boolean isNotifyShow = false;

    /**
     * Asks the user to enable notifications unless it was already shown this session or
     * notifications are allowed. Type 1 and other types keep separate last-shown times.
     */
    public void showNotifyDialog(int type){
        if (isNotifyShow){
            return;
        }
        if (checkNotificationPermission((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity())){
            return;
        }
        long last_time = 0;
        if (type == 1) {
            last_time = VelretixSharedPreferencesManager.getInstance().readLong(KEY_NOTIFY_SIGN, 0);
        } else {
            last_time = VelretixSharedPreferencesManager.getInstance().readLong(KEY_NOTIFY_DOWNLOAD, 0);
        }
        // The throttle is 7 days (7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an int),
        // or 2 minutes in debug builds. A stored time of 0 always passes.
        long max = BuildConfig.DEBUG ? (2 * 60 * 1000) : (7 * 24 * 60 * 60 * 1000);
        if (System.currentTimeMillis() - last_time < max)
            return;
        if (notifyDialog != null){
            notifyDialog.cancel();
        }
        notifyDialog = new Dialog(ActivityPageManager.getInstance().getCurrentShowActivity(), R.style.ActionSheetDialogStyleNormal);
        View view = LayoutInflater.from(ActivityPageManager.getInstance().getCurrentShowActivity()).inflate(R.layout.dialog_recall_error, null);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        if (type == 1) {
            titleTv.setText(R.string.velretix_notify_sign_title);
            tvTip.setText(R.string.velretix_notify_sign_des);
        } else {
            titleTv.setText(R.string.velretix_notify_download_title);
            tvTip.setText(R.string.velretix_notify_download_des);
        }
        btnOk.setText(R.string.velretix_notify_open);
        btnCancel.setText(R.string.velretix_notify_later);
        // Open dismisses and sends the user to settings; later only dismisses.
        btnOk.setOnClickListener((v)->{
            notifyDialog.dismiss();
            openNotificationPermission((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity());
        });
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                notifyDialog.dismiss();
            }
        });
        notifyDialog.setContentView(view);
        notifyDialog.setCanceledOnTouchOutside(false);
        Window window = notifyDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ConvertUtils.dp2px(VelretixBrowserApi.getChrome(), 295);
        window.setAttributes(attributes);
        notifyDialog.show();
        // The session flag and the last-shown time are recorded only after the dialog is shown, so
        // prompts that return early do not start the throttle.
        isNotifyShow = true;
        if (type == 1) {
            VelretixSharedPreferencesManager.getInstance().writeLong(KEY_NOTIFY_SIGN, System.currentTimeMillis());
        } else {
            VelretixSharedPreferencesManager.getInstance().writeLong(KEY_NOTIFY_DOWNLOAD, System.currentTimeMillis());
        }
    }

    /**
     * On API 33 and above it checks the POST_NOTIFICATIONS runtime grant. Earlier versions have no
     * such permission, so NotificationManagerCompat reports whether notifications are enabled.
     */
    public boolean checkNotificationPermission(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return isNotificationEnabled(activity);
        }
    }

    /**
     * Opens the settings screen only when notifications are not yet allowed; it never shows the
     * runtime permission request.
     */
    public void openNotificationPermission(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                openNotificationSettings(activity);
            }
        } else {
            if (!isNotificationEnabled(activity)) {
                openNotificationSettings(activity);
            }
        }
    }

    public boolean isNotificationEnabled(AppCompatActivity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public void openNotificationSettings(AppCompatActivity activity) {
        Intent intent = new Intent();
        // API 26 and above open the app's notification settings with the package extra; older
        // versions open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    /**
     * Holds the single instance; nested so it is created on the first get() call and not when the
     * outer class loads.
     */
    private static class Holder {
        private static final VelretixActivityManager INSTANCE = new VelretixActivityManager();
    }
}
