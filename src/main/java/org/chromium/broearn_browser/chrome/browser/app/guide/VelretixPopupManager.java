/*
 * Drives the guide popups for a singleton reached through get(). Most of them appear under the
 * bottom toolbar of the main tabbed activity or as floating-robot toasts elsewhere.
 * handleOtherPopup is both the public entry point and the body of a Runnable on a main-looper
 * Handler. Each shown popup reposts that Runnable five minutes later, so prompts recur until their
 * counters run out. The notification prompt takes priority; otherwise the subscribe-task and
 * default-browser prompts alternate, and the next type is persisted in shared preferences.
 * Separate methods build the earn-tab and rights popups, compute the guide reward total and claim
 * the default-browser reward with a bounded retry.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.math.BigDecimal;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.base.ViewUtils;

/**
 * All popup windows, counters and animators are fields of the single instance. Handler callbacks
 * run on the main looper, so rescheduled popups run on the UI thread alongside the click
 * listeners.
 */
public class VelretixPopupManager {
    /**
     * These two values are the only ones handleOtherPopup dispatches on; each show method writes
     * the other value so the two prompts take turns.
     */
    public final static int DEFAULT_BROWSER_POPUP = 0;
    public final static int AI_SUBSCRIBE_TASK_POPUP = 1;
    /**
     * Preference key holding the next prompt type, so the alternation continues across process
     * restarts instead of always starting with the same prompt.
     */
    public static final String NEXT_OTHER_POPUP_SHOW_TYPE = "next_other_popup_show_type";
    /**
     * Starting value of both per-instance counters below; a prompt is skipped once its counter
     * reaches zero or less.
     */
    public static final int OTHER_POPUP_MAX_COUNT = 1;
    /**
     * A value of -1 means the type has not yet been read from preferences; handleOtherPopup loads
     * it lazily on its first run and then keeps it in memory.
     */
    private int nextShowType = -1;
    private int browserPopupCount = OTHER_POPUP_MAX_COUNT;
    private int subscribeTaskPopupCount = OTHER_POPUP_MAX_COUNT;
    /**
     * One shared Runnable instance, so removeCallbacks in handleOtherPopup can cancel the pending
     * reschedule before a new one is posted.
     */
    private final Runnable otherRunnable = this::handleOtherPopup;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each show method replaces the matching reference with a fresh window, so these fields point
     * at the most recent popup of each kind.
     */
    private PopupWindow notificationBrowserPopup, defaultBrowserPopup, subscribeTaskPopup;

    /**
     * Dismisses whichever home popups have been created; the null checks cover windows that were
     * never built. Pending handler callbacks stay scheduled, so prompts can still come back later.
     */
    public void closeHomePopup() {
        if (defaultBrowserPopup != null)
            defaultBrowserPopup.dismiss();
        if (notificationBrowserPopup != null) {
            notificationBrowserPopup.dismiss();
        }
        if (subscribeTaskPopup != null) {
            subscribeTaskPopup.dismiss();
        }
    }

    /**
     * Popups anchored to toolbar tabs; closeEarnTabPopup and closeRightsPopup dismiss them
     * together with their wobble animators.
     */
    private PopupWindow earnRedPop, rightsPop;
    /**
     * Preference flag that selects the first-time earn text. It defaults to true and is cleared
     * the first time the earn popup is actually shown.
     */
    private static final String NEW_USER = "new_user";

    /**
     * Dismisses the earn popup and cancels its wobble animator only if that animator is still
     * running.
     */
    public void closeEarnTabPopup() {
        if (earnRedPop != null) {
            earnRedPop.dismiss();
        }
        if (dotAnimator != null && dotAnimator.isRunning()) {
            dotAnimator.cancel();
        }
    }

    /**
     * Same teardown as closeEarnTabPopup, applied to the rights popup and its animator.
     */
    public void closeRightsPopup() {
        if (rightsPop != null) {
            rightsPop.dismiss();
        }
        if (rightsAnimator != null && rightsAnimator.isRunning()) {
            rightsAnimator.cancel();
        }
    }

    /**
     * Returns the sum of the rewards for newbie tasks 2 and 3 as a decimal string. A task past its
     * expiry, or one with no reward string, counts as zero. For example, earns "1.5" and "2" with
     * neither expired give "3.5", and if task 2 has expired the result is "2".
     */
    public String getGuideEarn() {
        String googleExpire = VelretixBackendNewbieTaskData.GetTaskExpire(2);
        boolean isGoogleOverdue = false;
        // An empty expiry or "0" is treated as having no deadline, so the task is never overdue.
        if (TextUtils.isEmpty(googleExpire) || googleExpire.equals("0")) {
            isGoogleOverdue = false;
        } else {
            try {
                // The expiry is read as seconds and scaled to milliseconds to compare with
                // currentTimeMillis. For example, "1000" becomes 1,000,000 ms; longValue drops any
                // fractional seconds.
                long time = new BigDecimal(googleExpire).longValue() * 1000;
                isGoogleOverdue = time < System.currentTimeMillis() ? true : false;
            } catch (Exception e) {
                isGoogleOverdue = false;
            }
        }

        boolean isSubscribeOverdue = false;
        String subscribeExpire = VelretixBackendNewbieTaskData.GetTaskExpire(3);
        if (TextUtils.isEmpty(subscribeExpire) || subscribeExpire.equals("0")) {
            isSubscribeOverdue = false;
        } else {
            try {
                long time = new BigDecimal(subscribeExpire).longValue() * 1000;
                isSubscribeOverdue = time < System.currentTimeMillis() ? true : false;
            } catch (Exception e) {
                isSubscribeOverdue = false;
            }
        }

        String googleEarn = VelretixBackendNewbieTaskData.GetTaskEarn(2);
        String subscribeEarn = VelretixBackendNewbieTaskData.GetTaskEarn(3);
        // Replacing an empty or expired reward with "0" keeps the BigDecimal parse below from
        // failing on that task.
        if (isGoogleOverdue || TextUtils.isEmpty(googleEarn))
            googleEarn = "0";
        if (isSubscribeOverdue || TextUtils.isEmpty(subscribeEarn))
            subscribeEarn = "0";

        String earn = "0";
        try {
            // BigDecimal keeps the decimal sum exact and keeps the scale, so "1.50" plus "2"
            // yields "3.50". If either string is not numeric, the exception is swallowed and "0"
            // is returned.
            earn = new BigDecimal(googleEarn).add(new BigDecimal(subscribeEarn)).toString();
        } catch (Exception e) {

        }
        return earn;
    }

    /**
     * Private so that the only instance is the one Holder creates.
     */
    private VelretixPopupManager(){}

    /**
     * Runs one scheduling step. It cancels any pending repost, shows the notification prompt if
     * that applies, and otherwise dispatches on nextShowType. The show methods repost this same
     * Runnable, which forms a five-minute loop.
     */
    public void handleOtherPopup() {
        // Removing the pending callback first leaves at most one reschedule queued, even when this
        // method is also called directly.
        mHandler.removeCallbacks(otherRunnable);
        Activity cacheActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        boolean isMainActivity = cacheActivity instanceof ChromeTabbedActivity;
        // The notification prompt takes precedence every time it applies. It uses neither counter
        // nor nextShowType, so it repeats every five minutes while the condition holds.
        if (VelretixBrowserApi.getVelretixBrowserApi().areShowNotification()) {
            showNotificationPopup(isMainActivity);
            return;
        }

        if (nextShowType == -1) {
            // When the preference is absent, the default of 1 (AI_SUBSCRIBE_TASK_POPUP) makes the
            // subscribe prompt go first.
            nextShowType = SharedPreferencesManager.getInstance().readInt(NEXT_OTHER_POPUP_SHOW_TYPE, 1);
        }
        // Once both counters are used up, nothing is posted again, so the loop stops until some
        // caller invokes this method again.
        if (browserPopupCount <= 0 && subscribeTaskPopupCount <= 0) {
            return;
        }
        // A stored value other than 0 or 1 matches neither case, so nothing is shown and no repost
        // is scheduled.
        switch (nextShowType) {
            case AI_SUBSCRIBE_TASK_POPUP:
                showSubscribeTaskPopup(isMainActivity);
                break;
            case DEFAULT_BROWSER_POPUP:
                showDefaultBrowserPopup(isMainActivity);
                break;
        }
    }

    /**
     * Flips the turn to the default-browser prompt before any check, so even a skipped turn
     * advances the alternation. Trace with both counters at zero: this calls handleOtherPopup,
     * which reaches showDefaultBrowserPopup. That method zeroes its counter and calls back, and
     * the both-exhausted check then returns, so the recursion ends.
     */
    private void showSubscribeTaskPopup(boolean isMainActivity) {
        nextShowType = DEFAULT_BROWSER_POPUP;
        SharedPreferencesManager.getInstance().writeInt(NEXT_OTHER_POPUP_SHOW_TYPE, nextShowType);
        // The subscribe prompt is used up, so this turn is handed straight to the default-browser
        // prompt.
        if (subscribeTaskPopupCount <= 0) {
            handleOtherPopup();
            return;
        }

        Log.e("subscribe", "subscribe task state:" + VelretixBackendNewbieTaskData.GetSubscribeTaskStatus());
        // Status 0 or 5: the task has to be claimed first; status 1: it can be completed now.
        if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 0 || VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 5) {
            // The claim is asynchronous. The callback re-reads the task status and the current
            // activity because both may have changed while the request was pending.
            VelretixBackendServiceNewbieTask.SendClaimSubscribeTask((code) -> {
                Log.e("subscribe", "subscribe task SendClaimSubscribeTask result:" + code + " state:" + VelretixBackendNewbieTaskData.GetSubscribeTaskStatus());
                if (code == 0) {
                    if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 1) {
                        Activity cacheActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
                        boolean isMainNow = cacheActivity instanceof ChromeTabbedActivity;
                        showSubscribeTaskNotify(isMainNow);
                    } else {
                        // The claim succeeded but the task is still not completable. The method
                        // retries in five minutes without using up the subscribe counter.
                        mHandler.postDelayed(otherRunnable, 5 * 60 * 1000);
                    }
                } else {
                    // A failed claim uses the same five-minute retry and also leaves the counter
                    // untouched.
                    mHandler.postDelayed(otherRunnable, 5 * 60 * 1000);
                }
            });
        } else if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 1) {
            showSubscribeTaskNotify(isMainActivity);
        } else {
            // Any other status means there is nothing left to prompt for. The counter is zeroed so
            // later turns skip straight to the default-browser prompt.
            subscribeTaskPopupCount = 0;
            handleOtherPopup();
        }
    }

    /**
     * Shows the subscribe prompt in the form that suits the current screen, uses up one count and
     * schedules the next step.
     */
    private void showSubscribeTaskNotify(boolean isMain) {
        if (isMain) {
            showSubscribeTaskInMain();
        } else {
            showSubscribeTaskInSlide();
        }
        subscribeTaskPopupCount--;
        // 5 * 60 * 1000 = 300,000 ms, that is, five minutes between prompts.
        mHandler.postDelayed(otherRunnable, 5 * 60 * 1000);
    }

    /**
     * Builds the tip text from four parts: s1 is coloured, s2 is plain, s3 is coloured, and s4
     * holds the task reward in PUT followed by its converted USD text. For example, with s1, s2
     * and s3 of lengths 5, 4 and 6, the colour spans cover [0,5) and [9,15).
     */
    public SpannableStringBuilder getSubscribeSb(Context context) {
        String s1 = context.getString(R.string.guide_popup_subscribe_s1);
        String s2 = context.getString(R.string.guide_popup_subscribe_s2);
        String s3 = context.getString(R.string.guide_popup_subscribe_s3);
        String putGoogle = VelretixBackendNewbieTaskData.GetSubscribeTaskEarn();
        String s4 = context.getString(R.string.guide_popup_subscribe_s4) + " " + putGoogle + " PUT" + HomeGuidePopupManager.get().getUSD_PUT(putGoogle);
        SpannableStringBuilder sb = new SpannableStringBuilder(s1);
        // With INCLUSIVE_EXCLUSIVE, text appended at the span's end is not coloured, so s2
        // appended next stays plain.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#53EFFF")), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(s2).append(s3);
        // The start is computed from the length after appending, so the second span covers exactly
        // the characters of s3.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#53EFFF")), sb.length() - s3.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(s4);
        return sb;
    }

    /**
     * Builds a popup for the subscribe task using the shared default-browser layout and anchors it
     * below the bottom toolbar of the main activity. The other two Main builders follow the same
     * template.
     */
    private void showSubscribeTaskInMain() {
        final Activity activity = VelretixBrowserApi.getChrome();
        subscribeTaskPopup = new PopupWindow(activity);
        subscribeTaskPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.velretix_popup_default_browser_layout, null);
        TextView tipTextView = popupView.findViewById(R.id.tip);
        TextView setTextView = popupView.findViewById(R.id.get_rewards_tv);
        TextView getTextView = popupView.findViewById(R.id.get_rewards_tv);
        FrameLayout getFl = popupView.findViewById(R.id.get_rewards_fl);
        tipTextView.setText(getSubscribeSb(activity));
        setTextView.setText(activity.getString(R.string.guide_subscribe_now));

        SVGAImageView svgaImageView = popupView.findViewById(R.id.icon);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        playSvg(svgaImageView, VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? "svga/pop_active1.svga" : "svga/pop_active1_night.svga");

        // The light sweep uses the offset computed here: leftMargin runs from -distance up to the
        // button width. For example, with a width of 300 px and a distance of 150 px, fractions 0,
        // 0.5 and 1 give margins of -150, 75 and 300.
        int distance = ViewUtils.dpToPx(activity,50);
        ValueAnimator lightAnimator = null;
        View lightView = popupView.findViewById(R.id.light);
        lightAnimator = ValueAnimator.ofFloat(0, 1f);
        lightAnimator.setDuration(900);
        lightAnimator.setInterpolator(new LinearInterpolator());
        // The sweep repeats without end; only the dismiss listener below stops it.
        lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator finalLightAnimator = lightAnimator;
        lightAnimator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            int margin = (int) (value * (getTextView.getWidth() + distance));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lightView.getLayoutParams();
            params.leftMargin = margin - distance;
            lightView.requestLayout();
        });
        // Waits 800 ms so the button has a measured width before the sweep depends on it. The
        // attach check skips the start when the popup is not in a window, for example after it has
        // been dismissed.
        getFl.postDelayed(() -> {
            if (!getFl.isAttachedToWindow()) return;
            // Sets the container to the width of the button text, the same width the sweep travels
            // across.
            getFl.getLayoutParams().width = getTextView.getWidth();
            getFl.requestLayout();
            finalLightAnimator.start();
        }, 800);

        subscribeTaskPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // Cancelling on dismiss stops the infinite animator from continuing to update a view that
        // is no longer shown.
        subscribeTaskPopup.setOnDismissListener(() -> {
            if (finalLightAnimator != null) {
                finalLightAnimator.cancel();
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            subscribeTaskPopup.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        getTextView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                subscribeTaskPopup.dismiss();
                HomeGuidePopupManager.get().gotoSubscribe(activity);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        subscribeTaskPopup.setContentView(popupView);
        // Measuring with UNSPECIFIED gives the content its natural height, which is then used as
        // the window height.
        subscribeTaskPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        subscribeTaskPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribeTaskPopup.setHeight(subscribeTaskPopup.getContentView().getMeasuredHeight());
        subscribeTaskPopup.setTouchable(true);
        subscribeTaskPopup.setOutsideTouchable(false);
        // Posting to the decor view defers the show until after the current queued work, and the
        // toolbar anchor is looked up at that moment.
        activity.getWindow().getDecorView().post(() -> {
            View bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Centres a card 344 dp wide. For example, a display 1080 px wide at density 3 gives
            // (1080 - 1032) / 2 = 24 px; on narrower screens the offset is clamped to 0.
            int offsetX = displayWidth - ViewUtils.dpToPx(activity, 344);
            if (offsetX >= 0) {
                offsetX = offsetX / 2;
            } else {
                offsetX = 0;
            }
            // The toolbar is the anchor, so it is made visible before the popup is placed under
            // it.
            if (bottomToolBarLayout != null && bottomToolBarLayout.getVisibility() != View.VISIBLE) {
                bottomToolBarLayout.setVisibility(View.VISIBLE);
            }
            subscribeTaskPopup.showAsDropDown(bottomToolBarLayout, offsetX, ViewUtils.dpToPx(activity, 8));

            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
    }

    /**
     * Shows the prompt as a floating-robot toast on screens other than the main activity. It
     * returns when the main activity is showing, and it shows nothing if the activity is neither a
     * BasicActivity nor a ChromeActivity.
     */
    private void showSubscribeTaskInSlide() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        FloatRobotManager floatRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            floatRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if (currentShowActivity instanceof ChromeActivity) {
            floatRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        if (floatRobotManager != null) {
            floatRobotManager.toastSsb(getSubscribeSb(currentShowActivity), FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            HomeGuidePopupManager.get().gotoSubscribe(currentShowActivity);
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                        }
                    }).showToastDialog();
        }
    }

    /**
     * Mirrors showSubscribeTaskPopup for the default-browser prompt: it first hands the next turn
     * to the subscribe prompt, then shows the prompt or falls through.
     */
    private void showDefaultBrowserPopup(boolean isMainActivity) {
        nextShowType = AI_SUBSCRIBE_TASK_POPUP;
        SharedPreferencesManager.getInstance().writeInt(NEXT_OTHER_POPUP_SHOW_TYPE, nextShowType);
        // Once the app is already the default browser, the counter is zeroed, so this prompt is
        // skipped for the rest of the instance's life.
        if (isDefaultBrowser() || browserPopupCount <= 0) {
            browserPopupCount = 0;
            handleOtherPopup();
            return;
        }

        if (isMainActivity) {
            showDefaultBrowserPopupInMain();
        } else {
            showDefaultBrowserPopupInSlide();
        }
        // The count is used up and the next step scheduled only after a prompt has been attempted.
        browserPopupCount--;
        mHandler.postDelayed(otherRunnable, 5 * 60 * 1000);
    }

    /**
     * Slide variant of the default-browser prompt; tapping the toast starts the same
     * default-browser request as the main popup.
     */
    public void showDefaultBrowserPopupInSlide() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        FloatRobotManager floatRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            floatRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if (currentShowActivity instanceof ChromeActivity) {
            floatRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        if (floatRobotManager != null) {
            floatRobotManager
                    .toastString(currentShowActivity.getString(R.string.velretix_default_browser_tip),
                            FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            isSetDefaultBrowser(currentShowActivity);
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                        }
                    }).showToastDialog();
        }
    }

    /**
     * Shows the notification prompt and always schedules the next step, touching neither counter
     * nor the alternation.
     */
    private void showNotificationPopup(boolean isMainActivity) {
        if (isMainActivity) {
            showNotificationPopupInMain();
        } else {
            showNotificationPopupInSlide();
        }
        mHandler.postDelayed(otherRunnable, 5 * 60 * 1000);
    }

    /**
     * Slide variant of the notification prompt; a tap opens the notification dialog.
     */
    public void showNotificationPopupInSlide() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        FloatRobotManager floatRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            floatRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if (currentShowActivity instanceof ChromeActivity) {
            floatRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        if (floatRobotManager != null) {
            floatRobotManager
                    .toastString(currentShowActivity.getString(R.string.push_message_dialog_1),
                            FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            VelretixBrowserApi.getVelretixBrowserApi().showNotificationDialog();
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                        }
                    }).showToastDialog();
        }
    }

    /**
     * The guard on an already showing window stops the repeating five-minute calls from stacking
     * notification popups.
     */
    public void showNotificationPopupInMain() {
        if (notificationBrowserPopup != null && notificationBrowserPopup.isShowing()) {
            return;
        }
        final Activity activity = VelretixBrowserApi.getChrome();
        notificationBrowserPopup = new PopupWindow(activity);
        notificationBrowserPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.velretix_popup_default_browser_layout, null);
        TextView tipTextView = popupView.findViewById(R.id.tip);
        TextView setTextView = popupView.findViewById(R.id.get_rewards_tv);
        TextView getTextView = popupView.findViewById(R.id.get_rewards_tv);
        FrameLayout getFl = popupView.findViewById(R.id.get_rewards_fl);
        tipTextView.setText(activity.getString(R.string.push_message_dialog_1));
        setTextView.setText(activity.getString(R.string.velretix_default_browser_set_btn));

        SVGAImageView svgaImageView = popupView.findViewById(R.id.icon);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        playSvg(svgaImageView, VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? "svga/pop_active1.svga" : "svga/pop_active1_night.svga");

        int distance = ViewUtils.dpToPx(activity,50);
        ValueAnimator lightAnimator = null;
        View lightView = popupView.findViewById(R.id.light);
        lightAnimator = ValueAnimator.ofFloat(0, 1f);
        lightAnimator.setDuration(900);
        lightAnimator.setInterpolator(new LinearInterpolator());
        lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator finalLightAnimator = lightAnimator;
        lightAnimator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            int margin = (int) (value * (getTextView.getWidth() + distance));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lightView.getLayoutParams();
            params.leftMargin = margin - distance;
            lightView.requestLayout();
        });
        getFl.postDelayed(() -> {
            if (!getFl.isAttachedToWindow()) return;
            getFl.getLayoutParams().width = getTextView.getWidth();
            getFl.requestLayout();
            finalLightAnimator.start();
        }, 800);

        notificationBrowserPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        notificationBrowserPopup.setOnDismissListener(() -> {
            if (finalLightAnimator != null) {
                finalLightAnimator.cancel();
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            notificationBrowserPopup.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        // The button dismisses the popup before opening the notification dialog, so the two do not
        // overlap.
        getTextView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                notificationBrowserPopup.dismiss();
                VelretixBrowserApi.getVelretixBrowserApi().showNotificationDialog();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        notificationBrowserPopup.setContentView(popupView);
        notificationBrowserPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        notificationBrowserPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationBrowserPopup.setHeight(notificationBrowserPopup.getContentView().getMeasuredHeight());
        notificationBrowserPopup.setTouchable(true);
        notificationBrowserPopup.setOutsideTouchable(false);
        activity.getWindow().getDecorView().post(() -> {
            View bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int offsetX = displayWidth - ViewUtils.dpToPx(activity, 344);
            if (offsetX >= 0) {
                offsetX = offsetX / 2;
            } else {
                offsetX = 0;
            }
            if (bottomToolBarLayout != null && bottomToolBarLayout.getVisibility() != View.VISIBLE) {
                bottomToolBarLayout.setVisibility(View.VISIBLE);
            }
            notificationBrowserPopup.showAsDropDown(bottomToolBarLayout, offsetX, ViewUtils.dpToPx(activity, 8));

            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
    }

    /**
     * Default-browser popup for the main activity, built from the same template; its button leads
     * to isSetDefaultBrowser.
     */
    public void showDefaultBrowserPopupInMain() {
        final Activity activity = VelretixBrowserApi.getChrome();
        defaultBrowserPopup = new PopupWindow(activity);
        defaultBrowserPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.velretix_popup_default_browser_layout, null);
        TextView tipTextView = popupView.findViewById(R.id.tip);
        TextView setTextView = popupView.findViewById(R.id.get_rewards_tv);
        TextView getTextView = popupView.findViewById(R.id.get_rewards_tv);
        FrameLayout getFl = popupView.findViewById(R.id.get_rewards_fl);
        tipTextView.setText(activity.getString(R.string.velretix_default_browser_tip));
        setTextView.setText(activity.getString(R.string.velretix_default_browser_set_btn));

        SVGAImageView svgaImageView = popupView.findViewById(R.id.icon);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        playSvg(svgaImageView, VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? "svga/pop_active1.svga" : "svga/pop_active1_night.svga");

        int distance = ViewUtils.dpToPx(activity,50);
        ValueAnimator lightAnimator = null;
        View lightView = popupView.findViewById(R.id.light);
        lightAnimator = ValueAnimator.ofFloat(0, 1f);
        lightAnimator.setDuration(900);
        lightAnimator.setInterpolator(new LinearInterpolator());
        lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator finalLightAnimator = lightAnimator;
        lightAnimator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            int margin = (int) (value * (getTextView.getWidth() + distance));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lightView.getLayoutParams();
            params.leftMargin = margin - distance;
            lightView.requestLayout();
        });
        getFl.postDelayed(() -> {
            if (!getFl.isAttachedToWindow()) return;
            getFl.getLayoutParams().width = getTextView.getWidth();
            getFl.requestLayout();
            finalLightAnimator.start();
        }, 800);

        defaultBrowserPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        defaultBrowserPopup.setOnDismissListener(() -> {
            if (finalLightAnimator != null) {
                finalLightAnimator.cancel();
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            defaultBrowserPopup.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        getTextView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                defaultBrowserPopup.dismiss();
                // Starts the default-browser request using the activity captured when the popup
                // was built.
                isSetDefaultBrowser(activity);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        defaultBrowserPopup.setContentView(popupView);
        defaultBrowserPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        defaultBrowserPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultBrowserPopup.setHeight(defaultBrowserPopup.getContentView().getMeasuredHeight());
        defaultBrowserPopup.setTouchable(true);
        defaultBrowserPopup.setOutsideTouchable(false);
        activity.getWindow().getDecorView().post(() -> {
            View bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int offsetX = displayWidth - ViewUtils.dpToPx(activity, 344);
            if (offsetX >= 0) {
                offsetX = offsetX / 2;
            } else {
                offsetX = 0;
            }
            if (bottomToolBarLayout != null && bottomToolBarLayout.getVisibility() != View.VISIBLE) {
                bottomToolBarLayout.setVisibility(View.VISIBLE);
            }
            defaultBrowserPopup.showAsDropDown(bottomToolBarLayout, offsetX, ViewUtils.dpToPx(activity, 8));

            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
    }

    /**
     * Decodes an SVGA animation from assets asynchronously and plays it once on the given view.
     * Decode errors are ignored, so the icon simply stays without animation.
     */
    private void playSvg(SVGAImageView imageViewRef, String asset) {
        SVGAParser.Companion.shareParser().init(VelretixBrowserApi.getChrome());
        SVGAParser.Companion.shareParser().decodeFromAssets(asset, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageViewRef.setVideoItem(videoItem);
                imageViewRef.setLoops(1);
                imageViewRef.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, (list) -> {
        });
    }

    /**
     * Does nothing when the app is already the default browser. On Android Q and above it asks
     * RoleManager for the browser role; older versions open this app's details screen in system
     * settings. Each path uses its own request code, so the activity can tell the results apart.
     */
    private void isSetDefaultBrowser(Activity activity){
        if (isDefaultBrowser()){
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER);
            // The flag is written before the role dialog opens, so it only records that a request
            // was made, not that the user granted it.
            VelretixSharedPreferencesManager.getInstance().writeBoolean("DEFAULT_BROWSER", true);
            activity.startActivityForResult(intent, SystemSettingsActivity.REQUEST_DEFAULT_BROWSER);
        }else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri url = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(url);
            activity.startActivityForResult(intent, 0x1111);
        }
    }

    /**
     * Resolves the system default browser and compares its package with this app's package; if no
     * browser resolves, the result is false.
     */
    public boolean isDefaultBrowser(){
        Activity activity = VelretixBrowserApi.getChrome();
        ActivityInfo systemDefaultBrowser = SystemSettingsActivity.getBrowserApp(activity);
        return systemDefaultBrowser != null && systemDefaultBrowser.packageName.equals(activity.getPackageName());
    }

    /**
     * Attempt counter for completionTask, reset by each checkDefaultBrowserRewards call.
     */
    private int browserCheckCount = 1;
    /**
     * Claims the default-browser reward at most once. It needs this app to be the default browser
     * and the DEFAULT_BROWSER_COIN flag to be unset, then it shows a loading dialog and starts the
     * completion request.
     */
    public void checkDefaultBrowserRewards(Context context){
        browserCheckCount = 1;
        ActivityInfo systemDefaultBrowser = SystemSettingsActivity.getBrowserApp(context);
        boolean hasGetDefaultBrowser = VelretixSharedPreferencesManager.getInstance().readBoolean("DEFAULT_BROWSER_COIN", false);
        if (systemDefaultBrowser != null && systemDefaultBrowser.packageName.equals(context.getPackageName()) && !hasGetDefaultBrowser){
            LoadingUtils.showLoading(ActivityPageManager.getInstance().mCurrentShowActivity, false);
            completionTask();
        }
    }

    /**
     * Sends the completion request and retries once on failure. Trace: the count starts at 1; the
     * first failure makes it 2, and 2 < 3 triggers a retry; a second failure makes it 3, and the
     * loading dialog is dismissed, so at most two requests are sent.
     */
    private void completionTask(){
        VelretixBackendServiceNewbieTask.SendCompletionTask("", "default_browser", "", (code, message) -> {
            Log.e("VelretixPopupManager", "completionTask result:" + code);
            browserCheckCount++;
            if (code == 0){
                // Posting true on this bus key notifies observers of a successful exchange, and
                // the flag set next stops the reward from being claimed again.
                LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
                VelretixSharedPreferencesManager.getInstance().writeBoolean("DEFAULT_BROWSER_COIN", true);

                Activity activity = ActivityPageManager.getInstance().mCurrentShowActivity;
                // From the main activity it switches straight to the earn tab; from any other
                // screen it starts the main activity with GO_TO_EARN so that activity can open the
                // tab.
                if (activity instanceof ChromeTabbedActivity) {
                    VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().callEarn();
                } else {
                    Intent intent = new Intent(activity, ChromeTabbedActivity.class);
                    intent.putExtra("GO_TO_EARN", true);
                    activity.startActivity(intent);
                }
                // The loading dialog is dismissed on success as well as after the last failed
                // attempt.
                LoadingUtils.dismissLoading();
            }else{
                if (browserCheckCount < 3){
                    completionTask();
                }else{
                    LoadingUtils.dismissLoading();
                }
            }
        });
    }

    /**
     * Set only after the earn popup has actually been shown, so it appears at most once per
     * instance even after closeEarnTabPopup.
     */
    private boolean hasShow = false;
    private ValueAnimator dotAnimator;
    /**
     * Shows a wobbling bubble next to the earn tab of the bottom toolbar, with first-time or
     * repeat text chosen by NEW_USER.
     */
    public void showEarnPopupInMain() {
        if (earnRedPop != null && earnRedPop.isShowing()) {
            return;
        }
        if (hasShow) {
            return;
        }
        final Activity activity = VelretixBrowserApi.getChrome();
        earnRedPop = new PopupWindow(activity);
        earnRedPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.velretix_popup_earn_red_layout, null);
        TextView tipTextView = popupView.findViewById(R.id.iv_earn_tab_read);
        if (VelretixSharedPreferencesManager.getInstance().readBoolean(NEW_USER, true)) {
            tipTextView.setText(activity.getString(R.string.velretix_click_me));
        } else {
            tipTextView.setText(activity.getString(R.string.velretix_click_me_2));
        }

        earnRedPop.setAnimationStyle(R.style.PopupWindowAnimation);
        earnRedPop.setOnDismissListener(() -> {});

        earnRedPop.setContentView(popupView);
        earnRedPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        earnRedPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        earnRedPop.setHeight(earnRedPop.getContentView().getMeasuredHeight());
        earnRedPop.setOutsideTouchable(false);

        // Rotates from 0 to -10 degrees and back: 600 ms each way, since repeatCount 1 with
        // REVERSE plays one reverse pass. The end listener then restarts it after a 3-second
        // pause, and the first run starts 500 ms after the popup is built.
        dotAnimator = ObjectAnimator.ofFloat(popupView, "rotation", 0, -10);
        dotAnimator.setDuration(600);
        dotAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dotAnimator.setRepeatCount(1);
        dotAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The null checks stop the restart loop whenever the animator field is null when
                // the end callback or the delayed restart runs.
                if (dotAnimator == null) {
                    return;
                }
                popupView.postDelayed(() -> {
                    if (dotAnimator != null) dotAnimator.start();
                }, 3000);
            }
        });
        popupView.postDelayed(() -> dotAnimator.start(), 500);

        // The anchor is the earn tab item, with R.id.main_wallet as the fallback. NEW_USER is
        // cleared and hasShow is set only inside the post that actually shows the popup.
        activity.getWindow().getDecorView().post(() -> {
            View homeEarnItem = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getHomeEarnItem();
            if (homeEarnItem == null) {
                homeEarnItem = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.main_wallet);
            }
            View finalHomeEarnItem = homeEarnItem;
            homeEarnItem.post(() -> {
                if (finalHomeEarnItem != null) {
                    earnRedPop.showAsDropDown(finalHomeEarnItem, ViewUtils.dpToPx(activity, 6), ViewUtils.dpToPx(activity, 12));
                    VelretixSharedPreferencesManager.getInstance().writeBoolean(NEW_USER, false);
                    hasShow = true;
                }
            });
        });
    }

    private ValueAnimator rightsAnimator;
    /**
     * Shows the rights bubble anchored to the whole toolbar and moved sideways to the tab item's
     * position, and returns early if the bubble is already showing. For example, a tab at x = 540
     * px with 6 dp = 18 px gives an x offset of 558.
     */
    public void showRightsPopupInMain() {
        if (rightsPop != null && rightsPop.isShowing()) {
            return;
        }
        final Activity activity = VelretixBrowserApi.getChrome();
        rightsPop = new PopupWindow(activity);
        rightsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.velretix_popup_rights_red_layout, null);

        rightsPop.setAnimationStyle(R.style.PopupWindowAnimation);

        rightsPop.setContentView(popupView);
        rightsPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        rightsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        rightsPop.setHeight(rightsPop.getContentView().getMeasuredHeight());
        rightsPop.setOutsideTouchable(false);

        rightsAnimator = ObjectAnimator.ofFloat(popupView, "rotation", 0, -10);
        rightsAnimator.setDuration(600);
        rightsAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightsAnimator.setRepeatCount(1);
        rightsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rightsAnimator == null) {
                    return;
                }
                popupView.postDelayed(() -> {
                    if (rightsAnimator != null) rightsAnimator.start();
                }, 3000);
            }
        });
        popupView.postDelayed(() -> rightsAnimator.start(), 500);

        activity.getWindow().getDecorView().post(() -> {
            View homeEarnItem = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getHomeTabItem();
            if (homeEarnItem == null) {
                homeEarnItem = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().findViewById(R.id.cl_tab_more);
            }
            View finalHomeEarnItem = homeEarnItem;
                rightsPop.showAsDropDown(VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout(), (int)finalHomeEarnItem.getX() + ViewUtils.dpToPx(activity, 6), ViewUtils.dpToPx(activity, 12));
        });
    }

    public static boolean isNeedShowTask = false;
    /**
     * The instance is created when get() first touches Holder, and JVM class initialization runs
     * this only once.
     */
    private static class Holder {
        private static final VelretixPopupManager INSTANCE = new VelretixPopupManager();
    }

    public static VelretixPopupManager get(){
        return Holder.INSTANCE;
    }

}
