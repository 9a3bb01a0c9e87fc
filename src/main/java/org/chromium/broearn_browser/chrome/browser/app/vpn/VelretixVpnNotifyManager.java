package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNotifyBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.ui.base.ViewUtils;

/**
 * Singleton that limits VPN suggestion popups to a server-given number per day, counted separately
 * for search and dapp, and builds the ongoing VPN notification.
 */
public class VelretixVpnNotifyManager {
    public static final int VPN_NOTIFY_ID = 39321;
    public static String NOTIFY_PER;
    private boolean isNeedCheck = true;
    private int currentShowNotifyCount;
    private VpnNotifyBean vpnNotifyBean;
    private PopupWindow vpnPopup;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
    private int currentShowDappNotifyCount;
    private static final String NOTIFY_SHOW_DATE = "NOTIFY_SHOW_DATE";
    private static final String SEARCH_NOTIFY_COUNT = "SEARCH_NOTIFY_COUNT";
    private static final String DAPP_NOTIFY_COUNT = "DAPP_NOTIFY_COUNT";

    private VelretixVpnNotifyManager() {
    }

    public void checkVpnNotify(boolean isDapp, String contentCode) {
        if (VelretixVpnManager.get().isVpnConnect()) {
            return;
        }
        // Both sides are formatted as yyyy_MM_dd in the device's default time zone, so this only
        // checks for the same calendar day. A popup at 23:59 and a check at 00:01 count as
        // different days. With no stored value, the default 0L gives a 1970 date, so the first
        // check ever takes the reset branch.
        boolean isPre = format.format(new Date(VelretixSharedPreferencesManager.getInstance().readLong(NOTIFY_SHOW_DATE, 0L)))
                .equals(format.format(new Date(System.currentTimeMillis())));
        if (!isPre) {
            // Resetting on every call of a day with no popup is harmless: both counters only grow
            // when showVpnNotifyPopup also writes today's date.
            VelretixSharedPreferencesManager.getInstance().writeInt(SEARCH_NOTIFY_COUNT, 0);
            VelretixSharedPreferencesManager.getInstance().writeInt(DAPP_NOTIFY_COUNT, 0);
            // A new day re-enables checks that updateNotify turned off. Because isNeedCheck is not
            // persisted, a process restart also re-enables them.
            isNeedCheck = true;
        }
        if (!isNeedCheck) {
            return;
        }
        currentShowNotifyCount = VelretixSharedPreferencesManager.getInstance().readInt(SEARCH_NOTIFY_COUNT, 0);
        currentShowDappNotifyCount = VelretixSharedPreferencesManager.getInstance().readInt(DAPP_NOTIFY_COUNT, 0);
        if (isDapp) {
            if (vpnNotifyBean != null) {
                // Only a count above the limit skips the request. At count == limit the request
                // still goes out, and the "<" tests in updateNotify keep the popup from showing.
                // With no earlier response, vpnNotifyBean is null and the request always goes out.
                if (currentShowDappNotifyCount > vpnNotifyBean.getRecomm_frequency_dapp()) {
                    return;
                }
            }
        } else {
            if (vpnNotifyBean != null) {
                if (currentShowNotifyCount > vpnNotifyBean.getRecomm_frequency()) {
                    return;
                }
            }
        }
        Map<String, Object> vpnNotifyRequestBean = new HashMap<>();
        // type 0 marks a dapp request and 1 marks a search request.
        vpnNotifyRequestBean.put("type", isDapp ? 0 : 1);
        vpnNotifyRequestBean.put("content", contentCode);
        ApiProxy.getInstance().getApi(VpnApi.class)
                .getNotify(vpnNotifyRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseRequestBean -> {
                            // An exception thrown in this consumer goes to the error consumer
                            // below and is logged. vpnNotifyBean then keeps its previous value.
                            if (baseRequestBean == null || baseRequestBean.getCode() != 0) {
                                throw new Exception("error: vpnNotifyRequestBean:" + baseRequestBean);
                            }
                            vpnNotifyBean = baseRequestBean.getData();
                            updateNotify(isDapp);
                        },
                        throwable -> Log.e("VelretixVpn", "getNotify error:" + throwable.getMessage()));

    }

    private void clickToStartVpn() {
        if (vpnNotifyBean != null) {
            // The ratio is stored with a percent sign, for example 30 becomes "30%".
            NOTIFY_PER = vpnNotifyBean.getImprovement_ratio() + "%";
        }
        ActivityPageManager.getInstance().getCurrentShowActivity();
        // Experience users who are not flagged as invited go to the VPN activity. Everyone else
        // goes to the VPN settings.
        if (VelretixVpnManager.get().isUserExp() &&
                !VelretixSharedPreferencesManager.getInstance().readBoolean("VPN_INVITED_USERS", false)) {
            VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
            VelretixReportBuilderManager.reportBundle("morepage_govpnpremium_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("jmrx3n");
        } else {
            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
            VelretixReportBuilderManager.reportBundle("morepage_vpnselect_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("rvq08s");
        }
    }

    private void updateNotify(boolean isDapp) {
        // Any status other than 1 turns checks off until the day changes or the process restarts.
        if (vpnNotifyBean.getRecomm_status() != 1) {
            isNeedCheck = false;
            return;
        }
        // Only when both limits are reached exactly are checks stopped for the rest of the day.
        if (currentShowNotifyCount == vpnNotifyBean.getRecomm_frequency() && currentShowDappNotifyCount == vpnNotifyBean.getRecomm_frequency_dapp()) {
            isNeedCheck = false;
            return;
        }
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (isDapp) {
            //show tips dialog
            if (currentShowDappNotifyCount < vpnNotifyBean.getRecomm_frequency_dapp()
                    && currentShowActivity instanceof ChromeActivity) {
                Tab tab = ((ChromeActivity) currentShowActivity).getActivityTab();
                if (tab != null && tab.getUrl() != null) {
                    if (tab.getUrl().getSpec() != null) {
                        // The popup is shown and counted only when the ping of the current tab's
                        // URL reports true. A failed ping shows nothing and leaves the count
                        // unchanged.
                        VelretixVpnUtils.pingUrl(tab.getUrl().getSpec(), new VelretixVpnUtils.PingUrlListener() {
                            @Override
                            public void onSuccess(boolean ping) {
                                if (ping) {
                                    showVpnNotifyPopup();
                                    // The counter is persisted after showVpnNotifyPopup has
                                    // written today's date, so the date check in checkVpnNotify
                                    // does not clear it later today.
                                    currentShowDappNotifyCount++;
                                    VelretixSharedPreferencesManager.getInstance().writeInt(DAPP_NOTIFY_COUNT, currentShowDappNotifyCount);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                    }
                }
            }
        } else {
            if (currentShowNotifyCount < vpnNotifyBean.getRecomm_frequency() && currentShowActivity instanceof ChromeActivity) {
                Tab tab = ((ChromeActivity) currentShowActivity).getActivityTab();
                if (tab != null && tab.getUrl() != null) {
                    if (tab.getUrl().getSpec() != null) {
                        VelretixVpnUtils.pingUrl(tab.getUrl().getSpec(), new VelretixVpnUtils.PingUrlListener() {
                            @Override
                            public void onSuccess(boolean ping) {
                                if (ping) {
                                    showVpnNotifyPopup();
                                    currentShowNotifyCount++;
                                    VelretixSharedPreferencesManager.getInstance().writeInt(SEARCH_NOTIFY_COUNT, currentShowNotifyCount);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * show vpn notify
     */
    public void showVpnNotifyPopup() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // The tabbed main activity gets the anchored popup. Any other activity gets the floating
        // robot message, and showGuidePopupInSide returns early for the tabbed one.
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            showGuidePopupInMain();
        } else {
            showGuidePopupInSide(new SpannableStringBuilder(Html.fromHtml(currentShowActivity.getString(R.string.vpn_notify_tip_new))));
        }
        // The date is written even when the side path finds no robot manager and shows nothing.
        VelretixSharedPreferencesManager.getInstance().writeLong(NOTIFY_SHOW_DATE, System.currentTimeMillis());
    }

    private void showGuidePopupInMain() {
        // An old popup still showing is dismissed before the field is replaced, so it isn't left
        // on screen with no reference.
        if (vpnPopup != null && vpnPopup.isShowing()) {
            vpnPopup.dismiss();
        }
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        vpnPopup = new PopupWindow(currentShowActivity);
        vpnPopup.setBackgroundDrawable(new ColorDrawable(0));
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(currentShowActivity).inflate(R.layout.velretix_popup_guide_temp_layout, null);
        TextView tipTx = contentView.findViewById(R.id.tip);
        TextView getRewardsTv = contentView.findViewById(R.id.get_rewards_tv);
        TextView getRewardsText = contentView.findViewById(R.id.get_rewards_tv);
        FrameLayout getRewardsFl = contentView.findViewById(R.id.get_rewards_fl);
        tipTx.setText(Html.fromHtml(currentShowActivity.getString(R.string.vpn_notify_tip_new)));
        getRewardsTv.setText(currentShowActivity.getString(R.string.vpn_notify_tip_click));
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(3);
        int dp50 = ViewUtils.dpToPx(currentShowActivity, 50);
        View lightView = contentView.findViewById(com.appsflyer.R.id.light);
        // The light view sweeps from dp50 left of the text to its right edge. For example, text
        // 200px wide with dp50 = 150px: fraction 0 gives leftMargin -150 and fraction 1 gives 200
        // + 150 - 150 = 200. Each pass takes 900 ms and repeats until the popup is dismissed.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(900);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            //当前动画进度，0 到 1
            float percent = animation.getAnimatedFraction();
            int currentPosition = (int) (percent * (getRewardsText.getWidth() + dp50));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lightView.getLayoutParams();
            layoutParams.leftMargin = currentPosition - dp50;
            lightView.requestLayout();
        });
        // The 800 ms delay lets the text be laid out so getWidth is non-zero before the frame is
        // sized to it and the sweep starts.
        getRewardsFl.postDelayed(() -> {
            getRewardsFl.getLayoutParams().width = getRewardsText.getWidth();
            getRewardsFl.requestLayout();
            animator.start();
        }, 800);
        //设置pop出入动画
        vpnPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        // The animator repeats forever, so it must be cancelled here or it keeps updating the
        // detached view.
        vpnPopup.setOnDismissListener(() -> {
            if (animator != null) {
                animator.cancel();
            }
        });
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            vpnPopup.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        getRewardsText.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                clickToStartVpn();
                VelretixReportBuilderManager.reportAdJust("1ndlm0");
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aiassistant_vpncard1_click");
                vpnPopup.dismiss();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        vpnPopup.setContentView(contentView);
        // The content is measured unconstrained so its height is known before the popup is shown.
        vpnPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vpnPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        vpnPopup.setHeight(vpnPopup.getContentView().getMeasuredHeight());
        vpnPopup.setTouchable(true);
        vpnPopup.setOutsideTouchable(false);
        // Posting to the decor view shows the popup after the current layout pass, once the window
        // can host it.
        currentShowActivity.getWindow().getDecorView().post(() -> {
            View anchorView = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // This centres a 344dp-wide card. For example, a 1080px screen at density 3 gives 1080
            // - 1032 = 48, so xOff = 24. On narrower screens xOff stays 0.
            int diff = screenWidth - ViewUtils.dpToPx(currentShowActivity, 344);
            int xOff = 0;
            if (diff >= 0) {
                xOff = diff / 2;
            }
            if (anchorView != null) {
                // The popup drops down from the bottom toolbar, so a hidden toolbar is made
                // visible first.
                if (anchorView.getVisibility() != View.VISIBLE) {
                    anchorView.setVisibility(View.VISIBLE);
                }
            }
            vpnPopup.showAsDropDown(anchorView, xOff, ViewUtils.dpToPx(currentShowActivity, 8));
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
    }

    private void showGuidePopupInSide(SpannableStringBuilder message) {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity instanceof ChromeTabbedActivity) {
            return;
        }
        // If the activity is neither type, or has no robot manager, no message is shown.
        FloatRobotManager mFloatRobotManager = null;
        if (currentShowActivity instanceof BasicActivity) {
            mFloatRobotManager = ((BasicActivity) currentShowActivity).getmRobotManager();
        } else if (currentShowActivity instanceof ChromeActivity) {
            mFloatRobotManager = ((ChromeActivity) currentShowActivity).getRobotManager();
        }
        if (mFloatRobotManager != null) {
            mFloatRobotManager.toastSsb(message, FloatRobotManager.MessageState.NORMAL)
                    .clickOnListener(true, new FastClickListener() {
                        @Override
                        protected void fastClick(View v) {
                            clickToStartVpn();
                            VelretixReportBuilderManager.reportAdJust("95enyi");
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("aiassistant_vpncard2_click");
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                        }
                    })
                    .showToastDialog();
        }
    }

    /**
     * The holder class creates the instance lazily on the first get(), and the JVM's class
     * initialisation makes that thread-safe.
     */
    public static VelretixVpnNotifyManager get() {
        return Holder.INSTANCE;
    }

    public static boolean isVServerProcess() {
        // Secondary Android processes are named "package:suffix", so this returns true only in the
        // main process.
        return !ContextUtils.getProcessName().contains(":");
    }

    private static class Holder {
        private static final VelretixVpnNotifyManager INSTANCE = new VelretixVpnNotifyManager();
    }

    public void checkKeyWords(String s) {
        if (!TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s)) {
            // Each comma-separated token is looked up on an io thread. The list gets one entry per
            // token that matches a stored keyword.
            Observable.just(s.split(","))
                    .map(strings -> {
                        List<VpnKeyWordBean> beans = new ArrayList<>();
                        for (String s1 : strings) {
                            VpnKeyWordBean bean = VpnDbManager.get().getKeyWords(s1);
                            if (bean != null) {
                                beans.add(bean);
                            }
                        }
                        return beans;
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<List<VpnKeyWordBean>>() {
                        @Override
                        public void onNext(List<VpnKeyWordBean> vpnKeyWordBeans) {
                            // A match triggers a search-type check with no content code.
                            if (vpnKeyWordBeans.size() > 0) {
                                get().checkVpnNotify(false, null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("rxjava", "error-->" + e.getMessage());
                        }
                    });
        }
    }

    private Notification mNotification;
    private RemoteViews remoteView;

    /**
     * On Android 8.0 and later, notifications need a channel. Creating a channel that already
     * exists with this ID is allowed. The ID must equal the one passed to the builder below.
     */
    public Notification getNotification() {
        //通知通道 保证Android 8.0可以收到通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) ContextUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String channelID = "VelretixVpnChannelId"; //通道ID 随便填写，设置的和创建的一样就可以
                String channelNAME = "VelretixVpn";  //通道名字
                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelNAME, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Each call creates a new RemoteViews, and updateNotification writes to the latest one.
        remoteView = new RemoteViews(ContextUtils.getApplicationContext().getPackageName(), R.layout.velretix_vpn_layout_tool_bar);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextUtils.getApplicationContext(), "VelretixVpnChannelId");
        builder.setOngoing(true);
        builder.setSmallIcon(io.adx3.library.R.mipmap.ic_launcher);
        // Priority only takes effect below Android 8.0. From 8.0 on, the channel's low importance
        // applies.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCustomBigContentView(remoteView);
        // A null content intent means tapping the notification body does nothing.
        builder.setContent(remoteView).setContentIntent(null);
        // Setting the package limits the close broadcast to this app. The PendingIntent must
        // declare mutability on Android 12 and later.
        Intent closeIntent = new Intent(Constants.ACTION_NET_REQUEST_CLOSE)
                .setPackage(ContextUtils.getApplicationContext().getPackageName());
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(ContextUtils.getApplicationContext(), 0, closeIntent,
                PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(R.drawable.ic_navigation_close, "Velretix", closePendingIntent);
        // The close action does not bring up any UI.
        action.setShowsUserInterface(false);
        builder.addAction(action.build());
        mNotification = builder.build();

        return mNotification;
    }

    /**
     * This does nothing until getNotification has run. Re-posting under VPN_NOTIFY_ID replaces the
     * existing notification instead of adding one.
     */
    public void updateNotification(String downSpeed, String upSpeed) {
        if (mNotification != null && remoteView != null) {
            getNotification();
            remoteView.setTextViewText(R.id.tv_downSpeed, downSpeed);
            remoteView.setTextViewText(R.id.tv_upSpeed, upSpeed);
            NotificationManager notificationManager = (NotificationManager) ContextUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(VPN_NOTIFY_ID, mNotification);
        }
    }

    /**
     * Only the anchored popup is closed here; the robot message is not affected.
     */
    public void closeHomePopup() {
        if (null != vpnPopup && vpnPopup.isShowing()) {
            vpnPopup.dismiss();
        }
    }
}
