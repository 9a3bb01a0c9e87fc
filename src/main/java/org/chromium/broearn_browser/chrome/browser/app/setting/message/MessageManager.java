/*
 * Turns incoming push payloads into either a system notification or an in-app prompt, and stores
 * each one as an item in an in-memory chat list. sendNotification posts a system notification only
 * while the app is not in the foreground. It always calls sendMessage, which acts only in the
 * foreground: it builds a MessageBean and hands it to the main-thread handler, which calls
 * sendAImessage to store the item and show a popup or robot toast. When the user taps a
 * notification, its intent extras come back through intentPage(Intent, ...), which rebuilds the
 * bean, stores it and routes it. Shared state is the static unread flags, the popup map used for
 * timed dismissal, and the static DISMISS_TIME, which a payload can override. The class also sends
 * language, push-history and share requests to the backend and reports events.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.message;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.velretix.browser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatPushItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatShareTwitterItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatTaskItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.ChatDbManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.LanguageBean;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.HistoryMessageBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.ShareInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.base.ViewUtils;

/**
 * Singleton created lazily through the Holder class; all callers share the same popup map, item
 * list and handler through get().
 */
public class MessageManager {

    /**
     * Auto-dismiss delay in milliseconds for popups and robot toasts. A payload "period" of "8"
     * sets it to 8000, and each timed popup dismissal sets it back to 5000, so an override lasts
     * until the next timed dismissal.
     */
    private static int DISMISS_TIME = 5000;
    /**
     * Message codes for mHandler: PUSH_WHAT shows a stored message, DISMISS_WHAT closes its popup,
     * and WALLET_WHAT opens the wallet screen.
     */
    private static int DISMISS_WHAT = 2;
    private static int PUSH_WHAT = 1;
    private static int WALLET_WHAT = 3;
    /**
     * 3 days in milliseconds: 3 * 24 * 60 * 60 * 1000 = 259,200,000.
     */
    private static Long QUERY_TIME = 3 * 24 * 60 * 60 * 1000L;

    public static final String SHARE_FB = "share_newbie";
    private static String TAG = "MessageUtils";
    /**
     * Prefix checked by isWalletUrl; a message whose data starts with it is never added to the
     * chat list.
     */
    private static String WALLET_START_URL = "https://www.wallet-redirect.example/link/wallet/redirect";
    /**
     * Preference key for the first recorded time used as the history query's start_time;
     * queryHistoryData writes it the first time it finds the key unset (0).
     */
    public static final String APK_INSTALL_TIME = "apk_install_time";

    /**
     * Payload "sound" value that makes sendRealNotification play the gold sound effect.
     */
    private static String WALLET_NOTIFY = "wallet_notify.mp3";

    /**
     * Int constants checked only by lint; with source retention, no annotation type exists at
     * runtime and callers pass plain ints.
     */
    @IntDef(flag = true, value = {
            ShareType.SHARE_REVENUE,
            ShareType.SHARE_NEWBIE,
            ShareType.SHARE_EXCHANGE,
            ShareType.SHARE_EARN,
            ShareType.SHARE_NEW_COIN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        int SHARE_NEWBIE = 2;
        int SHARE_REVENUE = 4;

        int SHARE_EXCHANGE = 5;

        int SHARE_NEW_COIN = 6;

        int SHARE_EARN = 7;

    }

    /**
     * Target app selector read by shareImage; any other value makes the share request do nothing
     * with its response.
     */
    @IntDef(flag = true, value = {
            ShareApp.TWITTER,
            ShareApp.FACEBOOK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareApp {
        int TWITTER = 1;
        int FACEBOOK = 2;

    }

    /**
     * Set to true by addAiItem when a message of AI_ACCOUNT_TYPE arrives; only
     * changeAccountMessageStatus clears it. Static, so it is shared by every caller.
     */
    private static boolean HAS_ACCOUNT_MESSAGE = false;

    private static boolean HAS_SUBSCRIBE_MESSAGE = false;
    /**
     * Container and overlay view that the popup dismiss listener removes and clears, but only when
     * both are set.
     */
    private FrameLayout parent = null;

    private View bg = null;


    /**
     * Unread marker set by addAiItem for every typed, non-wallet message it passes the duplicate
     * check for, including ones it then drops without adding an item.
     */
    private static boolean HAS_PUSH_MESSAGE = false;

    private MessageManager() {
    }

    /**
     * Holder idiom: the JVM initializes Holder on the first get() call, which gives one instance
     * without explicit locking.
     */
    private static class Holder {
        private static final MessageManager
                INSTANCE = new MessageManager();
    }

    public static MessageManager get() {
        return Holder.INSTANCE;
    }


    /**
     * Push type codes compared as strings against MessageBean.getType() in addAiItem.
     */
    public static String AI_ACCOUNT_TYPE = "6";
    public static String AI_SHARE_TWITTER_TYPE = "4";
    public static String APP_INTENT_TYPE = "5";
    public static String APP_GUIDE_TYPE = "7";
    public static String NORMAL_PUSH_TYPE = "3";

    public static String APP_BE_TASK_TYPE = "8";



    /**
     * Popups still on screen, keyed by the bean that opened them; the delayed DISMISS_WHAT message
     * carries the same bean object, so the lookup finds the entry.
     */
    private Map<MessageBean, PopupWindow> mWindowMaps = new HashMap<>();

    /**
     * Live list of chat items built from push messages; addAiItem appends to it under the instance
     * lock, and getPushMessageList hands out this same list.
     */
    private volatile List<BaseItem> mPushMessageList = new ArrayList<>();

    /**
     * Every value comes from the payload map, and a missing key yields null. The notification is
     * posted only when the MESSAGE_NOTIFICATION preference (default true) is on and the app is in
     * the background. The in-app path and the click report run on every call.
     */
    public void sendNotification(Context context, String title, String messageBody, String data, String icon, Map<String, String> payload) {
        boolean notice = SharedPreferencesManager.getInstance().readBoolean(NotificationActivity.MESSAGE_NOTIFICATION, true);
        String type = payload.get("type");
        String body_style = payload.get("body_style");
        String timestamp = payload.get("time_stamp");
        String is_ext = payload.get("is_ext");
        String ext = payload.get("ext");
        String id = payload.get("id");
        String code = payload.get("event");
        try {
            // "period" is in seconds: "10" becomes 10000 ms. A missing or non-numeric value
            // throws, the exception is caught, and the previous DISMISS_TIME stays.
            DISMISS_TIME = Integer.parseInt(payload.get("period")) * 1000 ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sound = payload.get("sound");
        if (notice) {
            if (!appOnForeground(context)) {
                // With an icon URL, the notification is posted from the bitmap callback once the
                // image load finishes; without one, it is posted at once with no large icon.
                if (!TextUtils.isEmpty(icon)) {
                    BitmapUtils.getBitmapFromUrlAsync(context, icon, bitmap -> sendRealNotification(context, title, messageBody, data, type, bitmap, sound, body_style, timestamp, is_ext, ext, id, code));
                } else {
                    sendRealNotification(context, title, messageBody, data, type, null, sound, body_style, timestamp, is_ext, ext, id, code);
                }
            }
        }
        // sendMessage repeats the foreground check itself, so in the foreground this call shows
        // the in-app popup and the system notification above is skipped.
        sendMessage(title, data, type, messageBody, body_style, timestamp,is_ext,ext, id,context);
        // Reports the event code and id from the payload under the "systemnotification_click" key.
        updatePushPoint("systemnotification_click",code,id);
    }

    /**
     * The extras put on the intent use the same keys that intentPage(Intent, ...) reads back, so a
     * key renamed here must also be renamed there.
     */
    private void sendRealNotification(Context context, String title, String messageBody, String data, String type, Bitmap largeicon, String sound, String body_style, String timestamp, String is_ext, String ext, String id, String code) {
        Intent intent = new Intent(context, ChromeTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("path", data);
        intent.putExtra("type", type);
        intent.putExtra("body_style", body_style);
        intent.putExtra("time_stamp", timestamp);
        intent.putExtra("title", title);
        intent.putExtra("body", messageBody);
        intent.putExtra("is_ext", is_ext);
        intent.putExtra("ext", ext);
        intent.putExtra("id", id);
        intent.putExtra("event", code);
        // A persisted counter serves as both the notification id and the PendingIntent request
        // code. Each notification therefore gets its own PendingIntent, and FLAG_UPDATE_CURRENT
        // does not overwrite the extras of an earlier one. The counter wraps after 10000: a stored
        // 10000 becomes 10001 and then 0.
        int notifyId = SharedPreferencesManager.getInstance().readInt("notify_id_firebase_key", 0);
        notifyId++;
        if (notifyId > 10000) {
            notifyId = 0;
        }

        PendingIntent pendingIntent = null;
        // Android 12 and later require a mutability flag on every PendingIntent; older releases
        // take FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, notifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String channelId = "velretix_default_channel";
        String channelName = "Velretix Notification";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_notification_logo)
                .setContentTitle(TextUtils.isEmpty(title) ? "Velretix" : title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setLargeIcon(largeicon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 8 and later drop notifications posted to a channel that does not exist, so the
        // channel is created before posting; creating one that already exists is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
        // The new counter is saved before posting, so the next call continues from it.
        SharedPreferencesManager.getInstance().writeInt("notify_id_firebase_key", notifyId);
        notificationManager.notify(notifyId, notificationBuilder.build());
        // A payload sound equal to WALLET_NOTIFY also plays the gold sound; any other value leaves
        // only the notification's default behavior.
        if(!TextUtils.isEmpty(sound) && sound.equals(WALLET_NOTIFY)){
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD,false);
        }
    }

    /**
     * Bound to the main looper, so popups and dismissals run on the UI thread whichever thread
     * posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            if (msg.what == PUSH_WHAT) {
                sendAImessage((MessageBean) msg.obj);
            } else if (msg.what == DISMISS_WHAT) {
                MessageBean messageBean = (MessageBean) msg.obj;
                // If the entry was already removed, nothing is dismissed and DISMISS_TIME stays as
                // it is.
                PopupWindow popupWindow = mWindowMaps.get(messageBean);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    mWindowMaps.remove(messageBean);
                    // Restores the default delay, so a "period" override applies only until a
                    // timed popup closes.
                    DISMISS_TIME = 5000;
                }
            } else if (msg.what == WALLET_WHAT) {
                VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", ActivityPageManager.getInstance().getCurrentShowActivity());
            }

        }
    };


    /**
     * Acts only when the app is in the foreground and the MESSAGE_AI preference (default true) is
     * on; otherwise the message is neither stored nor shown.
     */
    private void sendMessage(String title, String data, String type, String body, String body_style, String timestamp, String is_ext, String ext, String id, Context context) {
        boolean notice = SharedPreferencesManager.getInstance().readBoolean(NotificationActivity.MESSAGE_AI, true);
        if (appOnForeground(context) && notice) {
            android.os.Message message = android.os.Message.obtain();
            MessageBean tempMessageBean = new MessageBean(data, title, type, is_ext, ext, id);
            tempMessageBean.setTimeStamp(timestamp);
            if (!TextUtils.isEmpty(body_style)) {
                // body_style is a JSON array of PushBean. An empty or null result leaves the push
                // data unset, and malformed JSON makes fromJson throw out of this method.
                Gson gson = new Gson();
                List<MessageBean.PushBean> beanList = gson.fromJson(body_style, new TypeToken<List<MessageBean.PushBean>>() {
                }.getType());
                if (beanList != null && beanList.size() > 0) {
                    tempMessageBean.setPushData(beanList);
                }
            }
            tempMessageBean.setBody(body);
            message.obj = tempMessageBean;
            message.what = PUSH_WHAT;
            // Passes the bean to the main thread; handleMessage then calls sendAImessage.
            mHandler.sendMessage(message);
        }


    }


    /**
     * Always stores the message first. The prompt then depends on the visible activity:
     * ChromeTabbedActivity gets a popup above the bottom toolbar, and BasicActivity or
     * CustomTabActivity gets an auto-dismissing robot toast when shouldRobotShow allows it. Any
     * other activity only stores the item. Taps route through intentPage with isFromNotify false.
     */
    public void sendAImessage(MessageBean msg) {
        Activity showAcutiy = ActivityPageManager.getInstance().getCurrentShowActivity();
        addAiItem(msg);
        if (showAcutiy instanceof ChromeTabbedActivity) {
            showHomePopupNotification(showAcutiy, msg, new HomeGuidePopupManager.OnPopClickListener() {
                @Override
                public void onPopClick(PopupWindow window) {
                    intentPage(msg, showAcutiy, false,false);
                }
            });
        } else if(ActivityPageManager.getInstance().shouldRobotShow(showAcutiy)){
            if(showAcutiy instanceof BasicActivity){
                BasicActivity basicActivity = (BasicActivity) showAcutiy;
                if(basicActivity.getmRobotManager() != null){
                    basicActivity.getmRobotManager().toastString(msg.getTitle(),FloatRobotManager.MessageState.AUTODISMISS,DISMISS_TIME)
                            .clickOnListener(new FastClickListener() {
                                @Override
                                protected void fastClick(View v) {
                                    intentPage(msg, showAcutiy, false,false);
                                    VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                                }
                            }).showToastDialog();;
                }
            } else if(showAcutiy instanceof CustomTabActivity){
                CustomTabActivity customTabActivity = (CustomTabActivity) showAcutiy;
                if(customTabActivity.getRobotManager() != null){
                    customTabActivity.getRobotManager().toastString(msg.getTitle(),FloatRobotManager.MessageState.AUTODISMISS,DISMISS_TIME)
                            .clickOnListener(new FastClickListener() {
                                @Override
                                protected void fastClick(View v) {
                                    intentPage(msg, showAcutiy, false,false);
                                    VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_click");
                                }
                            }).showToastDialog();;
                }
            }
        }
    }

    /**
     * Synchronized because the handler, the notification-tap path and the history callback all
     * append to mPushMessageList. A message whose serialized JSON already matches a stored chat
     * entry is skipped, and so is one with a null type. The account flag is set before the wallet
     * check, so a wallet message of the account type still sets it.
     */
    private synchronized void addAiItem(MessageBean tempMessageBean) {
        ChatDbBean bean = ChatDbManager.getInstance().getSamePush(new Gson().toJson(tempMessageBean));
        if (bean != null) {
            return;
        }
        if(tempMessageBean.getType() == null){
            return;
        }
        if (tempMessageBean.getType().equals(AI_ACCOUNT_TYPE)) {
            changeAccountMessageStatus(true);
        }
        // Wallet-link messages are dropped here and leave HAS_PUSH_MESSAGE unchanged.
        if (!isWalletUrl(tempMessageBean.getData())) {
            HAS_PUSH_MESSAGE = true;
            // Task-type messages become ChatTaskItem and skip the checks below.
            if(tempMessageBean.getType().equals(APP_BE_TASK_TYPE)){
                ChatTaskItem taskItem = new ChatTaskItem(tempMessageBean);
                mPushMessageList.add(taskItem);
                return;
            }
            if(tempMessageBean.getType().equals(APP_INTENT_TYPE)){
                // An intent-type message pointing to the unowned-income link adds no item,
                // although HAS_PUSH_MESSAGE is already set.
                if(tempMessageBean.getData().equals("velretix://unownedIncome")){
                    return;
                }
            }
            // The share type gets its own item class; every other type, including intent and
            // account, becomes a ChatPushItem.
            if(!tempMessageBean.getType().equals(AI_SHARE_TWITTER_TYPE)){
                ChatPushItem item = new ChatPushItem(tempMessageBean);
                mPushMessageList.add(item);
            }else{
                ChatShareTwitterItem twitterItem = new ChatShareTwitterItem(tempMessageBean);
                mPushMessageList.add(twitterItem);
            }


        }
    }

    /**
     * Static flag shared by every caller; changeMessageStatus clears it, and addAiItem sets it.
     */
    public boolean getMessageStatus() {
        return HAS_PUSH_MESSAGE;
    }

    public void changeMessageStatus(boolean message) {
        HAS_PUSH_MESSAGE = message;
    }

    public boolean getAccountMessageStatus() {
        return HAS_ACCOUNT_MESSAGE;
    }

    public void changeAccountMessageStatus(boolean message) {
        HAS_ACCOUNT_MESSAGE = message;
    }


    public boolean getSubscribeMessageStatus() {
        return HAS_SUBSCRIBE_MESSAGE;
    }

    public void changeSubscribeMessageStatus(boolean message) {
        HAS_SUBSCRIBE_MESSAGE = message;
    }

    /**
     * Returns the live list itself, so changes made by the caller also change the manager's list.
     */
    public List<BaseItem> getPushMessageList() {
        return mPushMessageList;
    }

    /**
     * Empties the items but leaves the unread flags untouched.
     */
    public void clearPushMessageList() {
        mPushMessageList.clear();
    }

    /**
     * Builds a 344 x 118 dp popup showing the title and body, records it in mWindowMaps, and
     * schedules its dismissal after the current DISMISS_TIME. Showing is posted to the decor view
     * so that it runs after the current layout pass.
     */
    private void showHomePopupNotification(Activity activity, MessageBean bean, HomeGuidePopupManager.OnPopClickListener listener) {
        PopupWindow mPopupWindow = new PopupWindow(activity);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View mDailyBonusView = LayoutInflater.from(activity).inflate(R.layout.velretix_popup_push_layout, null);
        TextView tipTV = mDailyBonusView.findViewById(R.id.tip);
        TextView btnTV = mDailyBonusView.findViewById(R.id.get_rewards_tv);
        FrameLayout btnFl = mDailyBonusView.findViewById(R.id.get_rewards_fl);
        tipTV.setText(bean.getTitle());
        btnTV.setText(bean.getBody());
        // Passes 2 to the bottom toolbar's robot status before the popup appears.
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Every way of closing the popup goes through this listener: the close button, a tap, or
        // the timed message.
        mPopupWindow.setOnDismissListener(() -> {
            if (parent != null && bg != null) {
                parent.removeView(bg);
                parent = null;
                bg = null;
            }

        });
        // The close button only dismisses and reports; it never routes.
        mDailyBonusView.findViewById(R.id.close).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_close_click");
        });
        // Tapping the body reports the click, closes the popup, and only then runs the listener
        // that routes the message.
        mDailyBonusView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportManager.getInstance().report("robotreminder_newusertask_click", new ReportBundle.Builder().build());
                mPopupWindow.dismiss();
                if (listener != null) {
                    listener.onPopClick(mPopupWindow);
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_click");
            }
        });
        mPopupWindow.setWidth(ViewUtils.dpToPx(activity, 344));

        mPopupWindow.setHeight(ViewUtils.dpToPx(activity, 118));

        mPopupWindow.setContentView(mDailyBonusView);
        mPopupWindow.setTouchable(true);
        // Taps outside do not close it, so only the close button, a tap on the popup or the timer
        // can.
        mPopupWindow.setOutsideTouchable(false);
        activity.getWindow().getDecorView().post(() -> {

            VelretixBottomToolbar bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            // Centers horizontally under the toolbar anchor. With a 1080 px screen and 344 dp =
            // 1032 px at density 3, the offset is (1080 - 1032) / 2 = 24 px; a popup wider than
            // the screen gets offset 0.
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int maxwidthPixs = ViewUtils.dpToPx(activity, 344);
            int xOffSet = screenWidth - maxwidthPixs;
            if (xOffSet < 0) {
                xOffSet = 0;
            } else {
                xOffSet = xOffSet / 2;
            }
            mPopupWindow.showAsDropDown(bottomToolBarLayout, xOffSet, ViewUtils.dpToPx(activity, 8));
            VelretixReportBuilderManager.reportFirebaseOnlyKey("aipopup_view");
        });
        // Registered before the timer fires, so the DISMISS_WHAT message can find it. If the user
        // closes it earlier, the entry stays until the timer removes it.
        mWindowMaps.put(bean, mPopupWindow);
        android.os.Message tempMessage = android.os.Message.obtain();
        tempMessage.what = DISMISS_WHAT;
        tempMessage.obj = bean;
        mHandler.sendMessageDelayed(tempMessage, DISMISS_TIME);
    }

    /**
     * Reports "push_click", marks a non-null bean with its origin flags, and routes it; a null
     * bean is passed to the router unchanged. The chat dialog is closed afterwards only when the
     * bean asks for it.
     */
    public void intentPage(MessageBean messageBean, Activity activity, boolean isFromNotify,boolean isFirstCreate) {
        updateBuryingPoint("push_click");
        if(messageBean != null){
            messageBean.setFirstCreate(isFirstCreate);
            messageBean.setNotification(isFromNotify);
        }
        VelretixRouter.routerCenter(messageBean);
        if (messageBean != null && messageBean.isCloseDialogAfter()) {
            dismissDialog(activity);
        }

    }


    /**
     * Opens the chat sheet for the given activity if it is not already showing. The tabbed
     * activity uses the toolbar's dialog; BasicActivity and CustomTabActivity are acted on only
     * when shouldRobotShow allows it. Any other activity is ignored.
     */
    public void showDialog(Activity activity){
        if(activity instanceof ChromeTabbedActivity){
            BottomSheetChat chatDialog = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog();
            if(!chatDialog.isShowing()){
                chatDialog.show();
            }
        }  else if(activity instanceof BasicActivity){
            if(ActivityPageManager.getInstance().shouldRobotShow(activity)){
                BasicActivity basicActivity = (BasicActivity) activity;
                if(!basicActivity.getChatDialog().isShowing()){
                    basicActivity.getChatDialog().show();
                }
            }
        } else if(activity instanceof CustomTabActivity){
            if(ActivityPageManager.getInstance().shouldRobotShow(activity)){
                CustomTabActivity basicActivity = (CustomTabActivity) activity;
                if(!basicActivity.getChatDialog().isShowing()){
                    basicActivity.getChatDialog().show();
                }
            }
        }
    }
    /**
     * Same activity dispatch as showDialog, but it cancels the chat sheet if it is showing.
     */
    private void dismissDialog(Activity activity){
        if(activity instanceof ChromeTabbedActivity){
            BottomSheetChat chatDialog = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog();
            if(chatDialog.isShowing()){
                chatDialog.cancel();
            }
        }  else if(activity instanceof BasicActivity){
            if(ActivityPageManager.getInstance().shouldRobotShow(activity)){
                BasicActivity basicActivity = (BasicActivity) activity;
                if(basicActivity.getChatDialog().isShowing()){
                    basicActivity.getChatDialog().cancel();
                }
            }
        } else if(activity instanceof CustomTabActivity){
            if(ActivityPageManager.getInstance().shouldRobotShow(activity)){
                CustomTabActivity basicActivity = (CustomTabActivity) activity;
                if(basicActivity.getChatDialog().isShowing()){
                    basicActivity.getChatDialog().cancel();
                }
            }
        }
    }




    /**
     * A plain prefix match: null or empty returns false.
     */
    public boolean isWalletUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(WALLET_START_URL);
    }


    /**
     * True only if a running process with this package name has foreground importance; a null
     * process list counts as background.
     */
    private static boolean appOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a tap on a system notification. It does nothing while the forced guide is running,
     * so the message is neither stored nor routed. Otherwise it rebuilds the bean from the extras
     * written by sendRealNotification, stores it, and routes it with isFromNotify true.
     */
    public void intentPage(Intent intent, Activity activity, boolean isFirstCreate) {
        if (VelretixGuideManager.get().isInForceGuide()) {
            return;
        }
        String data = intent.getStringExtra("path");
        String type = intent.getStringExtra("type");
        String body_style = intent.getStringExtra("body_style");
        String timestamp = intent.getStringExtra("time_stamp");
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        String isExt = intent.getStringExtra("is_ext");
        String ext = intent.getStringExtra("ext");
        String id = intent.getStringExtra("id");
        String code = intent.getStringExtra("event");
        MessageBean temp = new MessageBean(data, title, type, isExt, ext, id);
        if (!TextUtils.isEmpty(body_style)) {
            Gson gson = new Gson();
            List<MessageBean.PushBean> beanList = gson.fromJson(body_style, new TypeToken<List<MessageBean.PushBean>>() {
            }.getType());
            if (beanList != null && beanList.size() > 0) {
                temp.setPushData(beanList);
            }
        }
        temp.setBody(body);
        temp.setTimeStamp(timestamp);
        addAiItem(temp);
        intentPage(temp, activity, true, isFirstCreate);
    }

    /**
     * Reports the device id, the app language (or the system language when no app preference is
     * set) and, when available, the wallet address. The request runs on the IO scheduler, and its
     * result and errors are ignored.
     */
    public void pushCurrentLanguage() {
        LanguageBean bean = new LanguageBean();
        bean.setSn(DeviceUtils.GetDeviceId());
        String language = AppLocaleUtils.getAppLanguagePref();
        if (TextUtils.isEmpty(language)) {
            bean.setLanguage(MessageManager.get().getSystemLanguage());
        } else {
            bean.setLanguage(AppLocaleUtils.getAppLanguagePref());
        }

        String address = VelretixBackendAuthorization.GetAuthWalletAddress();
        if (!TextUtils.isEmpty(address)) {
            bean.setAddress(address);
        }
        ApiProxy.getInstance().getApi(GuideApi.class)
                .languageReport(bean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Waits 60 seconds (60 * 1000 ms) on the main handler before asking the server for missed
     * pushes.
     */
    public void queryHistoryDataFromNet(){
       mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {
               queryHistoryData();
           }
       },60 * 1000);
    }
    /**
     * The query window starts at the timestamp of the latest stored push message. If that message
     * has no timestamp or nothing is stored, it starts at the recorded install time, which is set
     * to now the first time it is missing. The window ends now. A timestamp that is not a number
     * throws inside the try, so the request goes out without start_time and end_time, carrying
     * only address and sn.
     */
    private void queryHistoryData(){
        ChatDbBean bean = ChatDbManager.getInstance().getPushLastChatTypeBean();
        Map<String,Object> stringObjectMap = new HashMap<>();
        if(bean != null){
            Long time = 0L;
            // The stored chat JSON is parsed back into a MessageBean to read its timestamp string,
            // such as "1700000000000" in milliseconds.
            MessageBean messageBean = new Gson().fromJson(bean.chatJson, MessageBean.class);
            try {
                if(!TextUtils.isEmpty(messageBean.getTimeStamp())){
                    time = Long.valueOf(messageBean.getTimeStamp());
                }else{
                    time = SharedPreferencesManager.getInstance().readLong(APK_INSTALL_TIME,0);
                    if(time == 0){
                        time = System.currentTimeMillis();
                        SharedPreferencesManager.getInstance().writeLong(APK_INSTALL_TIME,time);
                    }
                }
                Log.e("xxy_home","start-time--->" + time);
                stringObjectMap.put("start_time",time);
                stringObjectMap.put("end_time",System.currentTimeMillis());

            } catch (Exception e){
                e.printStackTrace();
            }
        } else{
            Long time = 0L;
            time = SharedPreferencesManager.getInstance().readLong(APK_INSTALL_TIME,0);
            if(time == 0){
                time = System.currentTimeMillis();
                SharedPreferencesManager.getInstance().writeLong(APK_INSTALL_TIME,time);
            }
            Log.e("xxy_home","start-time--->" + time);
            stringObjectMap.put("start_time",time);
            stringObjectMap.put("end_time",System.currentTimeMillis());

        }
        String address = VelretixBackendAuthorization.GetAuthWalletAddress();
        if (!TextUtils.isEmpty(address)) {
            stringObjectMap.put("address",address);
        }
        stringObjectMap.put("sn",DeviceUtils.GetDeviceId());
        ApiProxy.getInstance().getApi(GuideApi.class)
                .queryPushInfo(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryMessageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HistoryMessageBean o) {
                        // Each history entry that has content and data becomes a MessageBean and
                        // goes through addAiItem. Entries that match an already stored chat entry
                        // are skipped there, and entries with a wallet link are dropped.
                        if(o != null && o.getData() != null && o.getData().size() > 0){
                            for (HistoryMessageBean.DataBeanX bean:o.getData()
                                 ) {
                                if(bean.getContent() != null && bean.getContent().getData() != null){
                                    HistoryMessageBean.DataBeanX.ContentBean.DataBean history = bean.getContent().getData();
                                    Log.e("xxy_home","pushType--->" + history.getType() + "---->path--->"+  history.getPath());
                                    MessageBean messageBean = new MessageBean(history.getPath(),bean.getContent().getTitle(),history.getType());
                                    messageBean.setBody(bean.getContent().getBody());
                                    messageBean.setTimeStamp(history.getTime_stamp());
                                    if (!TextUtils.isEmpty(history.getBody_style())) {
                                        Gson gson = new Gson();
                                        List<MessageBean.PushBean> beanList = gson.fromJson(history.getBody_style(), new TypeToken<List<MessageBean.PushBean>>() {
                                        }.getType());
                                        if (beanList != null && beanList.size() > 0) {
                                            messageBean.setPushData(beanList);
                                        }
                                    }
                                    // The id is set after construction from the server entry's
                                    // numeric id, turned into a string.
                                    messageBean.setId(String.valueOf(bean.getId()));
                                    addAiItem(messageBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Reports the share click, then asks the backend to post the share image with the current
     * formatted time, the raw and converted amounts, the wallet address, the chain protocol and
     * the link. Result code 0 stores a shared flag, reports success and shows a toast on the
     * activity captured when the call began. Any other code reports failure.
     */
    public void shareImageToTwitter(String totalStr, String link, @ActivityPageManager.ChainIdProtocol int protocol) {
        try {
            Log.e("xxy_page","share url--->" + link);
            updateBuryingPoint("share_click");
            Activity currentActivity = ActivityPageManager.getInstance().getCurrentActivity();
            String mUsdtStr = NumberFormatUtils.priceConversion(totalStr);
            VelretixBackendServiceNewbieTask.SendPushImageToTwitterTask(TimeUtils.time(System.currentTimeMillis(), TimeUtils.sdf),
                    totalStr,
                    mUsdtStr,
                    VelretixBackendAuthorization.GetAuthWalletAddress(),
                    protocol,
                    link,
                    code -> {
                        if(code == 0){
                            VelretixSharedPreferencesManager.getInstance().writeBoolean("velretix_share_key",true);
                            updateBuryingPoint("share_succcess");
                            Toast.makeText(currentActivity, currentActivity.getString(R.string.velretix_guide_search_succes), Toast.LENGTH_SHORT).show();
                        } else {
                            updateBuryingPoint("share_failed");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the backend for share text and an image URL, passing the current time, an end time from
     * TimeUtils, the raw and converted amounts, the wallet address, the chain symbol and the link.
     * A null link is sent as an empty string. A response that does not parse produces no share;
     * otherwise ShareApp decides the target. Errors on the TWITTER path are swallowed, and the
     * FACEBOOK path reports through shareCallback.
     */
    public void shareImage(String mUsdtStr, @ActivityPageManager.ChainIdProtocol int symbol,@ShareApp int shareApps, String link, FacebookSdkManager.ShareCallback shareCallback) {
        try {
            Log.e("xxy_page","share url--->" + link);
            updateBuryingPoint("share_click");
            Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
            String mMusdtStr = NumberFormatUtils.priceConversion(mUsdtStr);
            String now = TimeUtils.time(System.currentTimeMillis(), TimeUtils.sdf);
            String endTime = String.valueOf(TimeUtils.getNextDaySubOfCurrentTime());
            if(link == null){
                link = "";
            }
            VelretixBackendServiceNewbieTask.SendGetPushTwitterInfoTask(now,endTime, mUsdtStr,mMusdtStr,VelretixBackendAuthorization.GetAuthWalletAddress(),symbol,link,(s, s1) -> {
                ShareInfoBean itemBean = GsonTools.parseResponseBean(s1,ShareInfoBean.class);
                if(itemBean != null ){
                    if(shareApps == ShareApp.TWITTER){
                        try {
                            VelretixCommonUtils.shareToTwitter(itemBean.getTemp_desc(),itemBean.getImage_url(),currentShowActivity);
                        } catch (Exception ignore){

                        }
                    }else if(shareApps == ShareApp.FACEBOOK){
                        FacebookSdkManager.getInstance().shareLinkContent(currentShowActivity,itemBean.getImage_url(),itemBean.getTemp_desc(),shareCallback);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the first locale of the current activity's configuration: "en" when no country is set,
     * otherwise "en-US". It needs a non-null current activity.
     */
    public String getSystemLanguage() {
        Activity showAcutiy = ActivityPageManager.getInstance().getCurrentActivity();
        Configuration cfg =  showAcutiy.getResources().getConfiguration();
        LocaleList locales = cfg.getLocales();
        Locale locale = locales.get(0);
        if(TextUtils.isEmpty(locale.getCountry())){
            return locale.getLanguage();
        }else{
            return locale.getLanguage() + "-" + locale.getCountry();
        }

    }

    /**
     * Sends the event key with the device id as "sn".
     */
    public void updateBuryingPoint(String key) {
        ReportBundle reportBundle = new ReportBundle.Builder()
                .putString("sn", DeviceUtils.GetDeviceId()).build();
        VelretixReportManager.getInstance().report(key, reportBundle);
    }
    /**
     * Sends one report entity with the event key, message id and event code under the
     * "key_tag_report" tag.
     */
    public void updatePushPoint(String key, String code, String id) {
        VelretixReportBuilderManager.reportHashmap(new VelretixReportEntity.Builder().putInfo("event", key).putInfo("id", id).putInfo("code", code).builder(), "key_tag_report");
    }




}
