/*
 * Tracks a timed search campaign fetched from the backend and uses it to drive the new-tab search
 * box background, a countdown in the location bar, an info dialog and a reward popup.
 * getVelretixActivity fetches the bean, then checkActivtiy picks the sub-activity phase and starts
 * a one-second CountDownTimer. Each tick advances a local offset added to the backend time, pushes
 * countdowns to the location bar and refreshes the dialog; when the sub-activity ends the timer
 * fetches again. checkActivityResult takes typed query text and submits a completion at most once
 * per sub-activity token and end time, remembered in shared preferences. All state, including the
 * dialog views, lives in one singleton.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixViewUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactoryJni;
import org.chromium.ui.base.ViewUtils;
import org.libpag.PAGImageView;

public class VelretixActivityManager {
    public static final String TAG = "VelretixActivity";
    public final static String VELRETIX_ACTIVITY_CHECK = "VELRETIX_ACTIVITY_CHECK";
    /**
     * Phase values stored in currentState by checkActivtiy: waiting inside the pre-start window,
     * running, and running inside the pre-end window.
     */
    public final static int STATE_READY_START = 0, STATE_START = 1, STATE_READY_END = 2;
    /**
     * Last parsed backend response; every time field is compared in milliseconds, with getTime()
     * used as the current time.
     */
    private VelretixActivityBean activityBean;

    private boolean isHasActivity;

    /**
     * Seconds, multiplied by 1000 before comparison, so 600 opens a countdown window 600000 ms
     * before a sub-activity starts.
     */
    private int startTimerTime = 600; // 10分钟开始动作


    /**
     * Seconds before the sub-activity end at which the location bar switches to a countdown,
     * 120000 ms after scaling.
     */
    private int endTimerTime = 120; // 2分钟动作

    private TextView center_tiem, time_state, hour, min, sec, next_tiem;

    private ConstraintLayout time_cl;

    private TextView put_amount, rules_details, view_detail;

    private ImageView connect_view, now_top_point, now_point;

    private TextView center_tv, now_tv;

    private Group connect_group;

    private View connect;

    /**
     * Remaining seconds, split into hours, minutes and seconds by getTime for the dialog.
     */
    private int countdownTime;// search activity countdown
    /**
     * isTimer means the location bar shows a countdown; isStart means the sub-activity counts as
     * running, and checkActivityResult rejects queries while it is false.
     */
    private boolean isTimer, isStart;
    private CountDownTimer timer;
    /**
     * Ticks since the timer started; time + cutTime * 1000 estimates the current time without
     * asking the backend again.
     */
    private int cutTime; // 从开始接时

    /**
     * Set after the automatic wallet prompt and never cleared here, so that prompt appears at most
     * once per singleton lifetime.
     */
    private boolean isShowConnectWallet;

    private Dialog dialog;

    private TextView over_tiem;

    /**
     * Kept so the previous registration can be removed before a new one is added, which stops
     * repeated connect clicks from stacking observers.
     */
    private Observer<Boolean> authWalletObserver;

    /**
     * Starts at -1, so the first isNeedChange call always reports a change.
     */
    private int lastState = -1, currentState = -1;

    private VelretixActivityManager() {

    }

    // 单利
    public static VelretixActivityManager get() {
        // Holder idiom: the instance is built on the first get() call, and the JVM's class
        // initialization makes that creation happen only once.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final VelretixActivityManager INSTANCE = new VelretixActivityManager();
    }

    /**
     * 判断状态是否改变
     */
    public boolean isNeedChange(boolean isShow) {
        // Example: with lastState -1, isNeedChange(true) stores 1 and returns true; a second
        // isNeedChange(true) returns false.
        boolean b = lastState != (isShow ? 1 : 0);
        lastState = isShow ? 1 : 0;
        return b;
    }

    public void checkVelretixActivity() {
        // Only refreshes the campaign flag and the search box background; unlike
        // getVelretixActivity it starts no timer and shows no dialog.
        VelretixBackendServiceNormalTask.SendGetSearchTaskInfo((state, response) -> {
            // State 0 is handled as success; on any other state the previous bean stays in place.
            if (state == 0) {
                activityBean = GsonTools.parseResponseBean(response, VelretixActivityBean.class);
                cutTime = 0;
                updateActivityView();
            }
        });
    }

    /**
     * 是否开启活动
     */
    private void updateActivityView() {
        VelretixNtpView mVelretixNtpView = VelretixNtpUtils.getInstance()
                .getVelretixNtpView();
        // Uses the campaign-wide window, not the sub-activity window; both bounds are strict, so a
        // time equal to start or end counts as no activity.
        if (activityBean != null
                && activityBean.getStart_time() < activityBean.getTime()
                && activityBean.getEnd_time() > activityBean.getTime()) {
            //活动中
            isHasActivity = true;
            // The new-tab view may not exist, for example when no new-tab page is open, so only
            // the flag is updated.
            if (mVelretixNtpView != null) {
                mVelretixNtpView.setSearchBoxBg(1);
            }
        } else {
            isHasActivity = false;
            if (mVelretixNtpView != null) {
                mVelretixNtpView.setSearchBoxBg(0);
            }
        }
    }

    public boolean isHasActivity() {
        return isHasActivity;
    }

    public void getVelretixActivity() {
        // Cleared before the request so checkActivityResult rejects queries until checkActivtiy
        // has worked out the new phase.
        isStart = false;
        VelretixBackendServiceNormalTask.SendGetSearchTaskInfo((state, response) -> {
            if (state == 0) {
                activityBean = GsonTools.parseResponseBean(response, VelretixActivityBean.class);
                // checkActivtiy runs before updateActivityView, but both read the same freshly
                // parsed bean.
                checkActivtiy();
                updateActivityView();
            }
        });
    }

    /**
     * Acts only when the sub-activity starts within 600 s or has already started, its end is still
     * ahead, and predict_draft differs from complete_draft. Example: time 1000000 and sub_start
     * 1300000 give a 300000 ms gap, which falls in the pre-start window, so countdownTime becomes
     * 300.
     */
    private void checkActivtiy() {
        if (activityBean == null) {
            return;
        }

        //  当前时间还没到子活动结束时间
        if (((activityBean.getSub_start_time() - activityBean.getTime())
                <= startTimerTime * 1000
                && activityBean.getSub_end_time() > activityBean.getTime())
                && activityBean.getPredict_draft() != activityBean.getComplete_draft()) {
            // Authorization status 1 is treated as connected; any other value triggers the
            // one-time wallet prompt.
            if (!isShowConnectWallet && VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
                showVelretixActivityDialog();
                isShowConnectWallet = true;
            }
            // Defaults to running with no countdown; the two branches below override these values
            // for the pre-start and pre-end windows.
            isStart = true;
            isTimer = false;
            countdownTime = 0;
            currentState = STATE_START; // 进行中状态
            // 判断是否是开始前10分钟
            if ((activityBean.getSub_start_time() - activityBean.getTime()) <= startTimerTime * 1000
                    && (activityBean.getSub_start_time() - activityBean.getTime()) > 0) {
                isStart = false;
                isTimer = true;
                currentState = STATE_READY_START; // 准备开始状态
                countdownTime = (int) ((activityBean.getSub_start_time() - activityBean.getTime()) / 1000);
            } else if ((activityBean.getSub_end_time() - activityBean.getTime()) <= endTimerTime * 1000
                    && (activityBean.getSub_end_time() - activityBean.getTime()) > 0) {
                // 判断是否是结束前2分钟
                isTimer = true;
                currentState = STATE_READY_END; // 准备结束状态
                // Example: sub_end - time = 90000 ms is within 120000, so countdownTime = 90;
                // isStart stays true, so queries are still accepted.
                countdownTime = (int) ((activityBean.getSub_end_time() - activityBean.getTime()) / 1000);
            }
            // Pushes the phase to the location bar now; the open dialog refreshes only on the
            // timer's ticks.
            updateVelretixActivityShown(true, isTimer, countdownTime);

            // 启动定时器,更新当前子活动的状态
            long time = activityBean.getSub_end_time() - activityBean.getTime();
            // The timer lasts exactly until the sub-activity end, so onFinish fires at that end.
            // Any earlier timer is cancelled first so two timers never advance the shared cutTime.
            cutTime = 0;
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {
                    // Each tick adds one second to the estimated current time used by the branches
                    // below.
                    cutTime++;
                    // Pre-start window: shows the countdown to the start and keeps isStart false.
                    if ((activityBean.getSub_start_time() - (activityBean.getTime() + cutTime * 1000)) <= startTimerTime
                            * 1000
                            && activityBean.getSub_start_time() > activityBean.getTime() + cutTime * 1000) {
                        // 开始前10分钟
                        isTimer = true;
                        isStart = false;
                        countdownTime = (int) (((activityBean.getSub_start_time())
                                - (activityBean.getTime() + cutTime * 1000)) / 1000);
                        updateVelretixActivityShown(true, isTimer, countdownTime);
                    } else if ((activityBean.getSub_end_time() - (activityBean.getTime() + cutTime * 1000)) <= endTimerTime
                            * 1000
                            && activityBean.getSub_end_time() > activityBean.getTime() + cutTime * 1000) {
                        // 结束前2分钟
                        isTimer = true;
                        // Pre-end window: the countdown targets the end while isStart stays true.
                        isStart = true;
                        countdownTime = (int) (((activityBean.getSub_end_time())
                                - (activityBean.getTime() + cutTime * 1000)) / 1000);
                        updateVelretixActivityShown(true, isTimer, countdownTime);
                    } else {
                        // Plain running phase: the location bar is updated only when leaving a
                        // countdown, not every second, while countdownTime keeps tracking the end
                        // for the dialog.
                        isStart = true;
                        if (isTimer) {
                            isTimer = false;
                            updateVelretixActivityShown(true, isTimer, 0);
                        }
                        countdownTime = (int) (((activityBean.getSub_end_time())
                                - (activityBean.getTime() + cutTime * 1000)) / 1000);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        updateDialogDate();
                    }
                }

                @Override
                public void onFinish() {
                    // At the sub-activity end: hide the countdown, close the dialog, and fetch
                    // again so the next sub-activity can start its own timer.
                    isStart = false;
                    updateVelretixActivityShown(false, false, 0);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    getVelretixActivity();
                }
            };
            timer.start();
        }
    }

    /**
     * 更新主页搜索框状态
     */
    public void updateVelretixActivityShown(boolean activityShow, boolean isTimer, int time) {
        // Posted to the decor view so the location bar is touched on the UI thread, after any
        // layout already queued.
        VelretixBrowserApi.getChrome().getWindow().getDecorView().post(() -> {
            LocationBarCoordinator locationBarLayout = (LocationBarCoordinator) VelretixBrowserApi.getChrome()
                    .getToolbarManager().getLocationBarForTesting();
            locationBarLayout.updateVelretixActivity(activityShow, isTimer, time);
        });

        // Hiding the activity also stops the running timer.
        if (!activityShow && timer != null) {
            timer.cancel();
        }
    }

    /**
     * 显示dialog
     */
    public void showVelretixActivityDialog() {
        // Only one dialog exists at a time; the view fields below are rebound to the new layout
        // each time.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new Dialog(VelretixBrowserApi.getChrome(), R.style.ActionSheetDialogStyleNormal);
        View v = LayoutInflater.from(VelretixBrowserApi.getChrome())
                .inflate(R.layout.velretix_search_activity_dialog, null);

        put_amount = v.findViewById(R.id.put_amount);
        time_cl = v.findViewById(R.id.time_cl);
        over_tiem = v.findViewById(R.id.over_tiem);
        center_tiem = v.findViewById(R.id.center_tiem);
        center_tv = v.findViewById(R.id.center_tv);

        now_point = v.findViewById(R.id.now_point);
        now_top_point = v.findViewById(R.id.now_top_point);

        now_tv = v.findViewById(R.id.now_tv);
        next_tiem = v.findViewById(R.id.next_tiem);

        time_state = v.findViewById(R.id.time_state);
        hour = v.findViewById(R.id.hour);
        min = v.findViewById(R.id.min);
        sec = v.findViewById(R.id.sec);

        connect_group = v.findViewById(R.id.connect_group);

        connect = v.findViewById(R.id.connect);
        connect_view = v.findViewById(R.id.connect_view);

        rules_details = v.findViewById(R.id.rules_details);
        view_detail = v.findViewById(R.id.view_detail);
        v.findViewById(R.id.close).setOnClickListener(view -> dialog.cancel());
        // Must run after the views and the dialog field are assigned, because updateDialogDate
        // returns early while put_amount or dialog is null.
        updateDialogDate();
        put_amount.setText(HomeGuidePopupManager.get().getUSD_PUT("100"));
        // Times are shown as HH:mm in the device's default time zone; a next start of 0 leaves the
        // next-time label empty.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String center_time = "", next_time = "";
        try {
            center_time = format.format(new Date(activityBean.getSub_start_time()));
            if (0 != activityBean.getNext_sub_start_time()) {
                next_time = format.format(new Date(activityBean.getNext_sub_start_time()));
            }
        } catch (Exception e) {
            // On a formatting error the labels keep their empty strings.
            Log.e(VelretixActivityManager.TAG, "VelretixActivity format error: " + e.getMessage());
        }
        center_tiem.setText(center_time);
        next_tiem.setText(next_time);
        // Each '*' in the string resource becomes a line break before the budget (used twice) and
        // predict_draft are substituted.
        String ruleData = VelretixBrowserApi.getChrome().getString(R.string.velretix_new_activity_rules_details)
                .replace("*", "\n");
        ruleData = String.format(ruleData, activityBean.getBudget(), activityBean.getBudget(), activityBean.getPredict_draft() + "");
        rules_details.setText(Html.fromHtml(ruleData));
        // Closes the dialog and opens the details page in the current tab, doing nothing if the
        // activity or toolbar manager is unavailable.
        view_detail.setOnClickListener(view -> {
            dialog.dismiss();
            if (null == VelretixBrowserApi.getChrome()
                    || null == VelretixBrowserApi.getChrome().getToolbarManager()) {
                return;
            }
            LocationBarCoordinator mLocationBar = (LocationBarCoordinator) VelretixBrowserApi.getChrome()
                    .getToolbarManager().getLocationBarForTesting();
            mLocationBar.clearOmniboxFocus();
            mLocationBar.loadUrl("https://www.portal.example/dynamic/detail/106", 0, System.currentTimeMillis());
        });

        // Does nothing once authorized. Otherwise it starts wallet authorization, refreshes the
        // dialog from its callback, and replaces the observer that reacts to the auth event.
        connect.setOnClickListener(view -> {
            if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
                // 授权
                VelretixChatInfoStatus.getInstance().authWallet(() -> {
                    updateDialogDate();
                });

                if (authWalletObserver != null) {
                    LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class)
                            .removeObserver(authWalletObserver);
                }
                // The event value is ignored; if the dialog is still open and the URL bar is
                // unfocused, focus is posted so the user can search at once.
                authWalletObserver = aBoolean -> {
                            LocationBarCoordinator mLocationBar = (LocationBarCoordinator) VelretixBrowserApi.getChrome()
                                    .getToolbarManager().getLocationBarForTesting();
                            if (dialog != null && dialog.isShowing()) {
                                if (!mLocationBar.isUrlBarFocused()) {
                                    // 唤起搜索框
                                    dialog.getWindow().getDecorView().post(() -> {
                                        VelretixBrowserApi.getChrome().getToolbarManager().setUrlBarFocus(true, 9);
                                    });

                                }
                            }
                        };
                // Bound to the activity lifecycle, so delivery stops when the activity is
                // destroyed.
                LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class)
                        .observe(VelretixBrowserApi.getChrome(), authWalletObserver);
            }

        });
        // The dialog cannot be dismissed by back or an outside tap; only the close button, view
        // details or onFinish close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixed width of 339 dp, centered in the window.
        layoutParams.width = ConvertUtils.dp2px(VelretixBrowserApi.getChrome(), 339);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 数据更新
     */
    private void updateDialogDate() {
        // Does nothing until showVelretixActivityDialog has built the views.
        if (activityBean == null || put_amount == null || dialog == null) {
            return;
        }
        // 更正状态
        if (isStart) {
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

        // 刷新时间
        hour.setText(getTime(countdownTime, 0));
        min.setText(getTime(countdownTime, 1));
        sec.setText(getTime(countdownTime, 2));

        // 判断是否要连接钱包
        if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
            if (connect_group.getVisibility() == View.GONE) {
                connect_group.setVisibility(View.VISIBLE);
                time_cl.setBackgroundColor(Color.parseColor("#0a131c"));
                connect_group.post(() -> {
                    time_cl.setDrawingCacheEnabled(true);
                    time_cl.destroyDrawingCache();
                    time_cl.buildDrawingCache();
                    Bitmap bitmap11 = time_cl.getDrawingCache();
                    Bitmap blur = VelretixViewUtils.getInstance().blur(dialog.getContext(), bitmap11);
                    bitmap11.recycle();
                    Glide.with(dialog.getContext()).load(blur).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(ViewUtils.dpToPx(dialog.getContext(), 6)))).into(connect_view);
                });
            }
        } else {
            if (connect_group.getVisibility() == View.VISIBLE) {
                // Removing the dark background restores the normal countdown once authorization
                // succeeds.
                time_cl.setBackgroundColor(0x00000000);
                connect_group.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 解析显示时间
     */
    private String getTime(int time, int type) {
        int endTime = 0;

        if (type == 0) {
            endTime = time / 3600;// 小时
        } else if (type == 1) {
            endTime = time % 3600 / 60;// 分钟
        } else {
            endTime = time % 60;// 秒
        }

        String hhmmss = "00";
        // The "00" pattern pads to two digits, for example 5 becomes "05"; on an error the "00"
        // default is returned.
        DecimalFormat df = new DecimalFormat("00");
        try {
            hhmmss = df.format(endTime);
        } catch (Exception e) {

        }
        return hhmmss;
    }

    /**
     * Gates in order: already submitted for this sub-activity, not running or drafts complete, no
     * bean, empty or URL text, and another default search engine. Only then is the completion
     * sent.
     */
    public void checkActivityResult(String str) {
        // 判断活动是否结束、当前是否可进行。
        if (isFinishActivity()
                || isActivityNotStartOrEnd())
            return;
        if (activityBean == null) {
            return;
        }

        // 是否是链接
        if (TextUtils.isEmpty(str) || isUrl(str)) {
            return;
        }
        // 当前是否是broearn搜索。
        if (!isVelretixBrower()) {
            return;
        }

        // 请求搜索，并弹出pop
        VelretixBackendServiceNormalTask.SendSubmitSearchTaskCompleted(activityBean.getToken(), (state, response) -> {
            if (state == 0) {
                // 保存状态
                VelretixSharedPreferencesManager.getInstance().writeString(VELRETIX_ACTIVITY_CHECK, activityBean.getToken() + "_" + activityBean.getSub_end_time());
                VelretixActivityResultBean resultBean = GsonTools.parseResponseBean(response, VelretixActivityResultBean.class);
                // The popup appears only when the response carries a non-empty earn value.
                if (!TextUtils.isEmpty(resultBean.getEarn())) {
                    showActivityResultMessage(resultBean.getEarn());
                }
            }
        });
    }

    private void showActivityResultMessage(String put) {
        Activity chrome = VelretixBrowserApi.getChrome();
        PopupWindow popupWindow = new PopupWindow(chrome);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        View contentView = LayoutInflater.from(chrome).inflate(R.layout.velretix_popup_activity_layout, null);
        TextView tip = contentView.findViewById(R.id.tip);
        PAGImageView pagImageView = contentView.findViewById(com.appsflyer.R.id.icon);
        pagImageView.setPath("assets://pag/pop_active1.pag");

        tip.setText(Html.fromHtml(String.format(VelretixBrowserApi.getChrome().getString(R.string.velretix_activity_put_tip), put)));
        pagImageView.play();
        pagImageView.setRepeatCount(-1);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        contentView.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        contentView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        // Measured without limits so its natural height can be set before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(contentView.getMeasuredHeight());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        chrome.getWindow().getDecorView().post(() -> {
            VelretixBottomToolbar view = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            // Centers a 344 dp popup: for example a 1080 px screen at density 3 leaves 1080 - 1032
            // = 48, giving a 24 px offset; a negative gap falls back to 0.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(chrome, 344);
            popupWindow.showAsDropDown(view, width >= 0 ? width / 2 : 0, ViewUtils.dpToPx(chrome, 8));
        });
    }

    /**
     * Returns true when the sub-activity is not running or predict_draft equals complete_draft;
     * with no bean it returns false and the later null check stops the caller.
     */
    private boolean isActivityNotStartOrEnd() {
        boolean isTrue = activityBean != null
                && (!isStart || activityBean.getPredict_draft() == activityBean.getComplete_draft());
        return isTrue;
    }

    private boolean isFinishActivity() {
        String readString = VelretixSharedPreferencesManager.getInstance().readString(VELRETIX_ACTIVITY_CHECK, "");
        // True only when the saved key equals token + "_" + sub_end_time for the current bean, so
        // a new token or sub-activity end enables submission again.
        return (activityBean != null && !TextUtils.isEmpty(readString) && readString.equals(activityBean.getToken() + "_" + activityBean.getSub_end_time()));
    }

    public boolean isUrl(String text) {
        // Uses matches(), so the entire text must be a URL; text that only contains a URL still
        // counts as a query.
        return Patterns.WEB_URL.matcher(text).matches();
    }

    public boolean isVelretixBrower() {
        return TemplateUrlServiceFactoryJni.get().getTemplateUrlService(Profile.getLastUsedRegularProfile()).getDefaultSearchEngineTemplateUrl()
                .getShortName().equalsIgnoreCase("Velretix");
    }
}
