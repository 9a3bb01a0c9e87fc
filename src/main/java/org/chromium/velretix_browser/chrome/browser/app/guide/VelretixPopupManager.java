/*
 * Alternates two recurring prompts, one asking the user to make this app the default browser and
 * one offering a subscribe task, and gives each a per-instance show budget. handleOtherPopup is
 * the single entry point: it loads the persisted next type once, then sends control to
 * showDefaultBrowserPopup or showSubscribeTaskPopup. Each of these flips and persists the next
 * type before anything else, so the following round picks the other prompt even when this one
 * bails out. A prompt that is shown spends one unit of its budget and re-arms handleOtherPopup
 * five minutes later on the main-looper handler. On the tabbed main UI the prompt is a PopupWindow
 * below the bottom toolbar; elsewhere it is a toast from the activity's floating robot manager.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velretix.browser.R;

import java.math.BigDecimal;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.base.ViewUtils;
import org.libpag.PAGImageView;

public class VelretixPopupManager {
    /**
     * Values of nextShowType, also stored under NEXT_OTHER_POPUP_SHOW_TYPE so the alternation
     * survives restarts.
     */
    public static final int DEFAULT_BROWSER_POPUP = 0;
    public static final int AI_SUBSCRIBE_TASK_POPUP = 1;
    /**
     * Starting budget for each prompt type, so each can appear at most once per instance of this
     * manager.
     */
    public static final int OTHER_POPUP_MAX_COUNT = 1;
    public static final String NEXT_OTHER_POPUP_SHOW_TYPE = "next_other_popup_show_type";
    private PopupWindow defaultBrowserPopup;
    /**
     * -1 means the persisted value has not been loaded yet; any other value is the type the next
     * round will try.
     */
    private int nextShowType = -1;
    /**
     * Remaining shows per type; zero or below means that type is finished, and once both are, the
     * rotation stops for good.
     */
    private int browserPopupCount = OTHER_POPUP_MAX_COUNT;
    private int subscribeTaskPopupCount = OTHER_POPUP_MAX_COUNT;

    /**
     * Also reached from the delayed runnable and from the show methods when one type is skipped.
     * Recursion always ends because each skip either zeroes a budget or reaches the both-exhausted
     * return.
     */
    public void handleOtherPopup() {
        // Drops any pending delayed run, so calling this directly never leaves two timers queued.
        mHandler.removeCallbacks(otherRunnable);
        if (nextShowType == -1) {
            // With nothing stored, the first round ever tries the subscribe-task prompt.
            nextShowType = SharedPreferencesManager.getInstance().readInt(NEXT_OTHER_POPUP_SHOW_TYPE, AI_SUBSCRIBE_TASK_POPUP);
        }
        // No reschedule happens here, so once both budgets are used up, the timer chain ends.
        if (browserPopupCount <= 0 && subscribeTaskPopupCount <= 0) {
            return;
        }
        boolean isMainUi = ActivityPageManager.getInstance().getCurrentShowActivity() instanceof ChromeTabbedActivity;
        // A stored value matching neither case shows nothing and schedules nothing.
        switch (nextShowType) {
            case DEFAULT_BROWSER_POPUP:
                showDefaultBrowserPopup(isMainUi);
                break;
            case AI_SUBSCRIBE_TASK_POPUP:
                showSubscribeTaskPopup(isMainUi);
                break;
        }
    }

    public static boolean isNeedShowTask;
    /**
     * Task status 0 or 5 triggers a backend claim first; status 1 shows the prompt at once; any
     * other status retires this prompt type and hands over to the default-browser prompt.
     */
    private void showSubscribeTaskPopup(boolean isMainUi) {
        // Flipping before the checks keeps strict alternation even when this round returns early.
        nextShowType = DEFAULT_BROWSER_POPUP;
        SharedPreferencesManager.getInstance().writeInt(NEXT_OTHER_POPUP_SHOW_TYPE, nextShowType);
        if (subscribeTaskPopupCount <= 0) {
            // Budget exhausted: goes straight to the other type, which was just chosen as next.
            handleOtherPopup();
            return;
        }
        Log.e("subscribe","subscribe task state:" + VelretixBackendNewbieTaskData.GetSubscribeTaskStatus());
        if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 0||VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 5) {
            // The claim is asynchronous. Only a zero result together with a status that has become
            // 1 shows the prompt. Every other outcome retries in five minutes without spending
            // budget, since the budget is only decremented in showSubscribeTaskNotify.
            VelretixBackendServiceNewbieTask.SendClaimSubscribeTask(result -> {
                Log.e("subscribe","subscribe task SendClaimSubscribeTask result:" + result + " state:" + VelretixBackendNewbieTaskData.GetSubscribeTaskStatus());
                if (result == 0) {
                    if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 1) {
                        // Re-reads the foreground activity, because the user may have moved
                        // between screens while the claim was in flight.
                        boolean isMainUiClaim = ActivityPageManager.getInstance().getCurrentShowActivity() instanceof ChromeTabbedActivity;
                        showSubscribeTaskNotify(isMainUiClaim);
                    } else {
                        mHandler.postDelayed(otherRunnable, 5 * 60 * 1000L);
                    }
                } else {
                    mHandler.postDelayed(otherRunnable, 5 * 60 * 1000L);
                }
            });
        } else if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 1) {
            showSubscribeTaskNotify(isMainUi);
        } else {
            // Zeroing the budget makes later rounds skip straight past this type.
            subscribeTaskPopupCount = 0;
            handleOtherPopup();
        }
    }

    /**
     * Spends one unit of budget and re-arms the rotation. 5*60*1000 = 300000 ms, so the next
     * prompt comes at the earliest five minutes later.
     */
    private void showSubscribeTaskNotify(boolean isMainUi) {
        if (isMainUi) {
            showSubscribeTaskInMain();
        } else {
            showSubscribeTaskInSlide();
        }
        subscribeTaskPopupCount--;
        mHandler.postDelayed(otherRunnable, 5*60*1000L);
    }

    /**
     * Builds the prompt text as t1 in accent colour, t2 plain, t3 in accent colour, then the
     * reward line. Example: with lengths 5, 3 and 4, the spans cover 0..5 and 8..12. The exclusive
     * end stops the first span from spreading over t2 and the second from spreading over the
     * reward line.
     */
    public SpannableStringBuilder getSubscribeSb(Context mActivity) {
        String t1 = mActivity.getString(R.string.guide_popup_subscribe_s1);
        String t2 = mActivity.getString(R.string.guide_popup_subscribe_s2);
        String t3 = mActivity.getString(R.string.guide_popup_subscribe_s3);
        String put = VelretixBackendNewbieTaskData.GetSubscribeTaskEarn();
        // The reward line combines the task's earning string, the literal " PUT" and whatever text
        // getUSD_PUT returns for that amount.
        String tipStr = mActivity.getString(R.string.guide_popup_subscribe_s4) + " " + put + " PUT" + HomeGuidePopupManager.get().getUSD_PUT(put);
        SpannableStringBuilder sb=new SpannableStringBuilder(t1);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#53EFFF")),0,sb.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(t2).append(t3);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#53EFFF")),sb.length()-t3.length(),sb.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(tipStr);
        return sb;
    }

    /**
     * Held in a field so closeHomePopup can dismiss it. Each show replaces it with a new window.
     */
    private PopupWindow subscribeTaskPopup;

    /**
     * Uses the same layout as the default-browser popup, filled with subscription text and a
     * button that dismisses the popup and opens the subscription flow.
     */
    private void showSubscribeTaskInMain() {
        final Activity activity = VelretixBrowserApi.getChrome();
        subscribeTaskPopup = new PopupWindow(activity);
        subscribeTaskPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.velretix_popup_default_browser_layout, null);
        TextView tip = popupView.findViewById(R.id.tip);
        TextView get_rewards_tv = popupView.findViewById(R.id.get_rewards_tv);
        TextView get_rewards = popupView.findViewById(R.id.get_rewards_tv);
        FrameLayout get_rewards_fl = popupView.findViewById(R.id.get_rewards_fl);
        PAGImageView icon = popupView.findViewById(R.id.icon);
        icon.setPath("assets://pag/pop_active1.pag");
        tip.setText(getSubscribeSb(activity));
        get_rewards_tv.setText(activity.getString(R.string.guide_subscribe_now));
        icon.play();
        icon.setRepeatCount(-1);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        final int mLightWidth = ViewUtils.dpToPx(activity, 50f);//光的宽度
        View lightView = popupView.findViewById(R.id.light);
        // Repeats forever, so only the dismiss listener stops it.
        final ValueAnimator lightAnim = ValueAnimator.ofFloat(0, 1);
        lightAnim.setDuration(900);
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setRepeatCount(-1);
        lightAnim.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            // update light left margin
            int paddingL = (int) ((get_rewards.getWidth() + mLightWidth) * value);
            ((FrameLayout.LayoutParams)lightView.getLayoutParams()).leftMargin = paddingL - mLightWidth;
            lightView.requestLayout();

        });
        // The 800 ms delay gives the button time to be laid out, so its width is non-zero before
        // the frame is sized to it and the sweep starts.
        get_rewards_fl.postDelayed(()->{
            // Skips starting the endless animation if the popup view is no longer in a window, for
            // example when it was dismissed quickly.
            if (!get_rewards_fl.isAttachedToWindow()) return;
            get_rewards_fl.getLayoutParams().width = get_rewards.getWidth();
            get_rewards_fl.requestLayout();
            lightAnim.start();
        },800);
        // 设置动画样式和显示/隐藏时的回调
        subscribeTaskPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Cancelling here is the only stop for the infinite animator once the popup goes away.
        subscribeTaskPopup.setOnDismissListener(() -> {
            // 弹窗消失时停止动画
            if (lightAnim != null) lightAnim.cancel();
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> subscribeTaskPopup.dismiss());
        get_rewards.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                subscribeTaskPopup.dismiss();
                HomeGuidePopupManager.get().gotoSubscribe(activity);
            }
        });
        subscribeTaskPopup.setContentView(popupView);
        // An unspecified measure yields the content's natural height, which is set as a fixed
        // popup height; the width stays wrap-content.
        subscribeTaskPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置PopupWindow的宽度、高度
        subscribeTaskPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribeTaskPopup.setHeight(subscribeTaskPopup.getContentView().getMeasuredHeight());
        // 设置PopupWindow可触摸
        subscribeTaskPopup.setTouchable(true);
        // 设置PopupWindow外部是否可点击
        subscribeTaskPopup.setOutsideTouchable(false);
        // 获取anchor View的位置信息
        activity.getWindow().getDecorView().post(() -> {
            View anchorView = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            // Centres a 344 dp wide popup horizontally. Example: a 1080 px screen at density 3
            // gives 1080 - 1032 = 48, so the offset is 24. A narrower screen gives 0.
            int dw = Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(activity, 344);
            if (dw >= 0) {
                dw = dw / 2;
            } else {
                dw = 0;
            }
            // The popup drops down from the toolbar, so a hidden toolbar is made visible first.
            if (anchorView!=null&&anchorView.getVisibility() != View.VISIBLE) {
                anchorView.setVisibility(View.VISIBLE);
            }
            subscribeTaskPopup.showAsDropDown(anchorView, dw , ViewUtils.dpToPx(activity, 8));
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK,false);
        });
    }

    /**
     * Off the main UI the prompt is a robot toast whose click opens the subscription flow.
     * Activities without a robot manager, and the tabbed activity itself, show nothing. The caller
     * still spends budget in those cases.
     */
    private void showSubscribeTaskInSlide() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        FloatRobotManager mRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            mRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if(currentShowActivity instanceof ChromeActivity){
            mRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        FloatRobotManager finalMRobotManager = mRobotManager;
        if (finalMRobotManager != null) {
            finalMRobotManager.toastSsb(getSubscribeSb(currentShowActivity), FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            HomeGuidePopupManager.get().gotoSubscribe(currentShowActivity);
                        }
                    }).showToastDialog();
        }
    }

    /**
     * A single shared Runnable instance, so removeCallbacks in handleOtherPopup can find and
     * cancel the pending run.
     */
    private final Runnable otherRunnable = this::handleOtherPopup;
    /**
     * Bound to the main looper, so the delayed rounds run on the UI thread where the popups are
     * built.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Mirrors showSubscribeTaskPopup. If the app is already the default browser, this prompt type
     * is retired permanently and the subscribe prompt gets the turn.
     */
    private void showDefaultBrowserPopup(boolean isMainUi) {
        nextShowType = AI_SUBSCRIBE_TASK_POPUP;
        SharedPreferencesManager.getInstance().writeInt(NEXT_OTHER_POPUP_SHOW_TYPE, nextShowType);
        if (isDefaultBrowser()||browserPopupCount<=0) {
            browserPopupCount=0;
            handleOtherPopup();
        } else {
            if (isMainUi) {
                showDefaultBrowserPopupInMain();
            } else {
                showDefaultBrowserPopupInSlide();
            }
            browserPopupCount--;
            mHandler.postDelayed(otherRunnable,5*60*1000L);
        }
    }

    /**
     * Shows the default-browser tip as a robot toast; tapping it starts the request for the
     * default-browser role. Public, so it can also be called outside the rotation, where it spends
     * no budget.
     */
    public void showDefaultBrowserPopupInSlide() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        FloatRobotManager mRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            mRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if(currentShowActivity instanceof ChromeActivity){
            mRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        FloatRobotManager finalMRobotManager = mRobotManager;
        if (finalMRobotManager != null) {
            finalMRobotManager.toastString(currentShowActivity.getString(R.string.velretix_default_browser_tip), FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            isSetDefaultBrowser(currentShowActivity);
                        }
                    }).showToastDialog();
        }
    }

    /**
     * Same window, light sweep, anchoring and sound as showSubscribeTaskInMain, with the
     * default-browser text. The button dismisses the popup and starts the default-browser request.
     */
    public void showDefaultBrowserPopupInMain() {
        final Activity activity = VelretixBrowserApi.getChrome();
        defaultBrowserPopup = new PopupWindow(activity);
        defaultBrowserPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.velretix_popup_default_browser_layout, null);
        TextView tip = popupView.findViewById(R.id.tip);
        TextView get_rewards_tv = popupView.findViewById(R.id.get_rewards_tv);
        TextView get_rewards = popupView.findViewById(R.id.get_rewards_tv);
        FrameLayout get_rewards_fl = popupView.findViewById(R.id.get_rewards_fl);
        PAGImageView icon = popupView.findViewById(R.id.icon);
        icon.setPath("assets://pag/pop_active1.pag");
        tip.setText(activity.getString(R.string.velretix_default_browser_tip));
        get_rewards_tv.setText(activity.getString(R.string.velretix_default_browser_set_btn));
        icon.play();
        icon.setRepeatCount(-1);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        final int mLightWidth = ViewUtils.dpToPx(activity, 50f);//光的宽度
        View lightView = popupView.findViewById(R.id.light);
        final ValueAnimator lightAnim = ValueAnimator.ofFloat(0, 1);
        lightAnim.setDuration(900);
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setRepeatCount(-1);
        lightAnim.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            // update light left margin
            int paddingL = (int) ((get_rewards.getWidth() + mLightWidth) * value);
            ((FrameLayout.LayoutParams)lightView.getLayoutParams()).leftMargin = paddingL - mLightWidth;
            lightView.requestLayout();

        });
        get_rewards_fl.postDelayed(()->{
            // The frame is fixed to the button's width after the 800 ms delay, once layout has
            // produced it.
            get_rewards_fl.getLayoutParams().width = get_rewards.getWidth();
            get_rewards_fl.requestLayout();
            lightAnim.start();
        },800);
        // 设置动画样式和显示/隐藏时的回调
        defaultBrowserPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        defaultBrowserPopup.setOnDismissListener(() -> {
            // 弹窗消失时停止动画
            if (lightAnim != null) lightAnim.cancel();
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> defaultBrowserPopup.dismiss());
        get_rewards.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                defaultBrowserPopup.dismiss();
                isSetDefaultBrowser(activity);
            }
        });
        defaultBrowserPopup.setContentView(popupView);
        defaultBrowserPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置PopupWindow的宽度、高度
        defaultBrowserPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultBrowserPopup.setHeight(defaultBrowserPopup.getContentView().getMeasuredHeight());
        // 设置PopupWindow可触摸
        defaultBrowserPopup.setTouchable(true);
        // 设置PopupWindow外部是否可点击
        defaultBrowserPopup.setOutsideTouchable(false);
        // 获取anchor View的位置信息
        activity.getWindow().getDecorView().post(() -> {
            View anchorView = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int dw = Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(activity, 344);
            if (dw >= 0) {
                dw = dw / 2;
            } else {
                dw = 0;
            }
            if (anchorView!=null&&anchorView.getVisibility() != View.VISIBLE) {
                anchorView.setVisibility(View.VISIBLE);
            }
            defaultBrowserPopup.showAsDropDown(anchorView, dw , ViewUtils.dpToPx(activity, 8));
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK,false);
        });
    }

    /**
     * Does nothing when the app already holds the role. The result comes back to the activity's
     * onActivityResult with request code 4369.
     */
    private void isSetDefaultBrowser(Activity activity) {
        if (isDefaultBrowser()) {
            return;
        }
        // RoleManager's browser-role request exists from Android Q on; older releases only get the
        // app's details settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER);
            activity.startActivityForResult(intent, 4369);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 4369);
        }
    }

    /**
     * Compares the package resolved by SystemSettingsActivity.getBrowserApp with this app's
     * package; no resolved app counts as false.
     */
    public boolean isDefaultBrowser() {
        Activity activity=VelretixBrowserApi.getChrome();
        ActivityInfo browser = SystemSettingsActivity.getBrowserApp(activity);
        return browser != null && browser.packageName.equals(activity.getPackageName());
    }

    /**
     * Dismisses only the main-UI popup windows. Robot toasts and the five-minute timer are left
     * untouched.
     */
    public void closeHomePopup() {
        if (defaultBrowserPopup != null) {
            defaultBrowserPopup.dismiss();
        }
        if (subscribeTaskPopup != null) {
            subscribeTaskPopup.dismiss();
        }
    }

    /**
     * Returns the sum of the earnings of tasks 2 and 3 as a decimal string. A task counts as zero
     * when its earning is empty or its expiry has already passed. Example: earnings "1.5" and
     * "2.25", neither expired, give "3.75".
     */
    public String getGuideEarn() {
        String expireStr2 = VelretixBackendNewbieTaskData.GetTaskExpire(2);
        boolean isExpired2=false;
        // An empty or "0" expiry means the task never expires.
        if (TextUtils.isEmpty(expireStr2) || expireStr2.equals("0")) {
        } else {
            try {
                // Expiry is read in seconds and scaled to milliseconds. longValue drops any
                // fraction, and a value that fails to parse leaves the task treated as not
                // expired.
                BigDecimal expireTimeInSeconds = new BigDecimal(expireStr2);
                long expireTimeInMillis = expireTimeInSeconds.longValue() * 1000L;
                if (expireTimeInMillis < System.currentTimeMillis()) {
                    isExpired2 = true;
                }
            } catch (Exception e) {}
        }
        String expireStr3 = VelretixBackendNewbieTaskData.GetTaskExpire(3);
        boolean isExpired3 = false;
        if (TextUtils.isEmpty(expireStr3) || expireStr3.equals("0")) {

        } else {
            try {
                BigDecimal expireTimeInSeconds = new BigDecimal(expireStr3);
                long expireTimeInMillis = expireTimeInSeconds.longValue() * 1000L;
                if (expireTimeInMillis < System.currentTimeMillis()) {
                    isExpired3 = true;
                }
            } catch (Exception e) {

            }
        }
        String earn2=VelretixBackendNewbieTaskData.GetTaskEarn(2);
        String earn3=VelretixBackendNewbieTaskData.GetTaskEarn(3);
        if (isExpired2||TextUtils.isEmpty(earn2)) earn2="0";
        if (isExpired3||TextUtils.isEmpty(earn3)) earn3="0";

        String guideEarn="0";
        try {
            // A non-numeric earning makes the whole sum fall back to "0", not just that term.
            guideEarn = new BigDecimal(earn2).add(new BigDecimal(earn3)).toString();
        } catch (Exception e) {

        }
        return guideEarn;
    }

    /**
     * Private constructor: the only instance comes from get(), so the budgets and the timer are
     * shared by all callers.
     */
    private VelretixPopupManager() {}

    /**
     * The holder class is initialised on the first get() call. JVM class initialisation creates
     * the instance exactly once, even with concurrent callers.
     */
    private static class Holder {
        private static final VelretixPopupManager INSTANCE = new VelretixPopupManager();
    }

    public static VelretixPopupManager get() {
        return Holder.INSTANCE;
    }
}
