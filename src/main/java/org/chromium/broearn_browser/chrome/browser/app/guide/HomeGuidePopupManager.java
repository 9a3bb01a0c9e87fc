/*
 * A process-wide singleton that builds the chat items for each guide step and runs the
 * subscribe-task flow. getGuideItemByType maps a step constant to an item, preferring one supplied
 * by VelretixGuideManager. The builders fill a ChatDetailBean with localized HTML text, button
 * labels and the step id. gotoSubscribe reports the click, opens or extends a chat dialog, and
 * keeps exactly one observer on the "subscribe_success_key" bus. On a success event that observer
 * checks the stored plan, claims the subscribe task if needed, finishes it and starts
 * GuideRewardActivity. updateUSDShowState caches a USD flag in shared preferences, which isUSDShow
 * reads.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendChatgptSubscribeData;
import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeLiveData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.UserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatGuideBoxItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatRewardItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverPluralButtonItem;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class HomeGuidePopupManager {
    private static final String TAG = "Guide";
    public static final String GUIDE_TWITTER_AUTHOR = "GUIDE_TWITTER_AUTHOR";


    /**
     * The large values keep the sub-step ids distinct from the main steps 0 to 7 in the switch of
     * getGuideItemByType.
     */
    public static final int STEP_1_WHAT_VELRETIX = 69633;
    public static final int STEP_1 = 0;
    public static final int STEP_1_VELRETIX_DETAILS = 69634;
    public static final int STEP_2 = 1;
    public static final int STEP_3 = 2;
    public static final int STEP_4 = 3;
    public static final int STEP_6 = 5;
    public static final int STEP_5 = 4;

    /**
     * This is a sub-step id, mapped to the getWhatPutItem item.
     */
    public static final int STEP_4_WHATPUT = 12289;
    public static final int STEP_7 = 6;
    public static final int STEP_8 = 7;

    /**
     * The holder idiom creates the instance on the first get(), and JVM class initialisation makes
     * that creation thread-safe.
     */
    public static HomeGuidePopupManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final HomeGuidePopupManager INSTANCE = new HomeGuidePopupManager();
    }

    /**
     * Holds the observer currently registered on the subscribe bus, so the next gotoSubscribe call
     * can remove it before adding a new one.
     */
    private Observer<ChatSubscribeLiveData> mSubscribeObserver;

    private HomeGuidePopupManager() { }

    public void showHomeGuide(Activity activity) {
    }

    public interface OnPopClickListener {
        void onPopClick(PopupWindow pop);
    }

    /**
     * Picks a dialog from the foreground activity. When that activity is finishing or is the
     * tabbed activity, the bottom toolbar's dialog is shown. A ChromeActivity or BasicActivity
     * shows its own dialog when shouldRobotShow allows. Any other case shows nothing.
     */
    private void showDialog() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity.isFinishing() || currentShowActivity instanceof ChromeTabbedActivity) {
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog().show();
        } else if (currentShowActivity instanceof ChromeActivity
                && ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
            ((ChromeActivity) currentShowActivity).getChatDialog().show();
        } else if (currentShowActivity instanceof BasicActivity
                && ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
            ((BasicActivity) currentShowActivity).getChatDialog().show();
        }

    }

    public void gotoSubscribe(Activity activity) {

        // The click is reported with an empty bundle before any dialog work.
        VelretixReportManager.getInstance().report("robotreminder_lnitiatesubscribe_click", new ReportBundle.Builder().build());

        BottomSheetChat currentChatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();

        // An open dialog gets the subscribe prompt appended to its list. Otherwise both message
        // status flags are set to true before showDialog opens one.
        if (currentChatDialog != null && currentChatDialog.isShowing()) {
            currentChatDialog.addReceiveSubscribeToChatList();
        } else {
            MessageManager.get().changeMessageStatus(true);
            MessageManager.get().changeSubscribeMessageStatus(true);
            showDialog();
        }

        // Each call replaces the previous observer with a new one on the current lifecycle owner,
        // so one success event reaches a single observer.
        LifecycleOwner currentLifecycleOwner = ActivityPageManager.getInstance().getCurrentLifecycleOwner();
        if (mSubscribeObserver != null) {
            LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class)
                    .removeObserver(mSubscribeObserver);
        }
        // Events where isSuccess is false are ignored. A success event goes to finishSubscription
        // with the activity captured by this call.
        mSubscribeObserver = chatUserBean -> {
            if (chatUserBean.isSuccess()) {
                finishSubscription(activity);
            }
        };
        LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class)
                .observe(currentLifecycleOwner, mSubscribeObserver);

    }


    private void finishSubscription(Activity activity) {
        // The flow continues only when the stored subscribe info parses to a plan with a nonzero
        // score.
        if (!isRealSubscribe()) {
            return;
        }
        Log.d(TAG, "Guide finishSubscription status:" + VelretixBackendNewbieTaskData.GetSubscribeTaskStatus());
        // Status 0 claims the task first and finishes it only when the claim callback reports 0.
        // Status 1 finishes it directly. Any other status does nothing.
        if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 0) {
            VelretixBackendServiceNewbieTask.SendClaimSubscribeTask(result ->{
                if (result == 0) {
                    finishSubscribeTask(activity);
                }
                // This logs the claim result whatever its value, including failures.
                Log.d(TAG, "Guide finishConnectWalletTask SendClaimSubscribeTask result:" + result);
            });
        } else if (VelretixBackendNewbieTaskData.GetSubscribeTaskStatus() == 1) {
            finishSubscribeTask(activity);
        }
    }

    private void finishSubscribeTask(Activity activity) {
        // The reward screen starts only on result 0, with STEP_7 under STEP_INTENT and a
        // scene-transition bundle built from the same activity.
        VelretixBackendServiceNewbieTask.SendFinishSubscribeTask(result -> {
            if (result == 0) {
                Intent intent = new Intent(activity, GuideRewardActivity.class);
                intent.putExtra(GuideRewardActivity.STEP_INTENT, STEP_7);
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            }
            Log.d(TAG, "Guide finishSubscribeTask:"+result);
        });
    }


    /**
     * An item from VelretixGuideManager takes precedence over the local ones. Steps without a case
     * here (STEP_3, STEP_7, STEP_8, or any unknown value) return null unless that manager supplies
     * an item.
     */
    public BaseItemImpl<ChatDetailBean> getGuideItemByType(int GuideStep) {

        BaseItemImpl<ChatDetailBean> guideItem = VelretixGuideManager.get().getGuideItemByType(GuideStep);
        if (guideItem != null) {
            return guideItem;
        } else {
            // STEP_4, STEP_5 and STEP_6 share one builder, which sets the step itself from wallet
            // state, so the returned item's step can differ from the one asked for.
            switch (GuideStep) {
                case HomeGuidePopupManager.STEP_1:
                    return get().getWhatBroeanButtonItem();
                case HomeGuidePopupManager.STEP_1_WHAT_VELRETIX:
                    return  get().getWhatBroeanQuestionItem();
                case HomeGuidePopupManager.STEP_1_VELRETIX_DETAILS:
                    return get().getWhatBroeanAndBoxButtonItem(true);
                case HomeGuidePopupManager.STEP_2:
                    return get().getPutBoxButtonItem();
                case HomeGuidePopupManager.STEP_4_WHATPUT:
                        return get().getWhatPutItem();
                case HomeGuidePopupManager.STEP_4:
                case HomeGuidePopupManager.STEP_5:
                case HomeGuidePopupManager.STEP_6:
                    return get().getPutAnswerButtonItem();
            }
        }
        return null;
    }

    /**
     * The step 1 item has an HTML message and two buttons, "later" first. The click listeners are
     * matched to the labels by position in the two lists.
     */
    public ChatSendReceiverPluralButtonItem getWhatBroeanButtonItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_1);
        // Flag 256 is Html.FROM_HTML_OPTION_USE_CSS_COLORS, so CSS colour names in the string
        // resource are honoured.
        chatDetailBean.setSpannedMsg(Html.fromHtml(VelretixBrowserApi.getChrome().getString(R.string.guide_step_1_s1), 256));
        chatDetailBean.setButtonString(new ArrayList<String>() {{
            add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_later));
            add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_1_s2));
        }});
        return new ChatSendReceiverPluralButtonItem(R.layout.item_chat_receiver_plural_button_guide_what_velretix, chatDetailBean, new ArrayList<View.OnClickListener>() {{
            add(new FastClickListener( 1000) {
                @Override
                protected void fastClick(View v) {
                }
            });
            add(new FastClickListener( 1000) {
                @Override
                protected void fastClick(View v) {

                }
            });
        }});
    }


    /**
     * Uses the same string as step 1's second button label and shows it as a ChatRewardItem tagged
     * STEP_1_WHAT_VELRETIX.
     */
    public ChatRewardItem getWhatBroeanQuestionItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.guide_step_1_s2));
        chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_1_WHAT_VELRETIX);
        return new ChatRewardItem(chatDetailBean);
    }


    /**
     * Builds a plain text item for the details step, with the fade-in text effect turned off and
     * no click listener.
     */
    public ChatSendReceiverItem getWhatBroeanAndBoxButtonItem(boolean isSkep) {

        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_1_VELRETIX_DETAILS);
        chatDetailBean.setSpannedMsg(Html.fromHtml(VelretixBrowserApi.getChrome().getString(R.string.guide_step_2_s1), 256));

        ChatSendReceiverItem chatRewardPluralButtonItem = new ChatSendReceiverItem(chatDetailBean, null);

        chatRewardPluralButtonItem.setUseFadeText(false);

        return chatRewardPluralButtonItem;
    }


    /**
     * Builds a box item with a single "open" label. The three callbacks are passed to
     * ChatGuideBoxItem in its constructor order.
     */
    public ChatGuideBoxItem getPutBoxButtonItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.guide_step_2_s2));
        chatDetailBean.setButtonString(new ArrayList<String>() {{
            add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_2_open));
        }});
        chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_2);

        return new ChatGuideBoxItem(chatDetailBean, (v, item) -> {

        }, (v, item) -> {

        }, (v, item) -> {

        });
    }

    /**
     * The "what put" sub-step item shows guide_step_3_s1 as a ChatRewardItem.
     */
    public ChatRewardItem getWhatPutItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.guide_step_3_s1));
        chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_4_WHATPUT);
        return new ChatRewardItem(chatDetailBean);
    }


    /**
     * Picks the variant from wallet state. With no wallet address it is STEP_4 with a
     * create-wallet button. With an address and an authorization status other than 1 it is STEP_5
     * with connect-wallet. With an address and status 1 it is STEP_6 with get-wallet. The two
     * branches cover every status, so the bean always gets a step.
     */
    public ChatSendReceiverPluralButtonItem getPutAnswerButtonItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        if (TextUtils.isEmpty(VelretixBackendAuthorization.GetCurrentWalletAddress())) {
            // The first format string gets task 2's earning and its USD text; the tip string gets
            // task 3's.
            String format = String.format(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_s1), VelretixBackendNewbieTaskData.GetTaskEarn(2), getUSD_PUT(VelretixBackendNewbieTaskData.GetTaskEarn(2)));
            String format1 = String.format(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_s2), VelretixBackendNewbieTaskData.GetTaskEarn(3), getUSD_PUT(VelretixBackendNewbieTaskData.GetTaskEarn(3)));
            chatDetailBean.setSpannedMsg(Html.fromHtml(format, 256));
            chatDetailBean.setTipMsg(Html.fromHtml(format1, 256));
            chatDetailBean.setButtonString(new ArrayList<String>() {{
                add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_later));
                add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_create_wallet));
            }});
            chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_4);
        } else {
            // The two task flags take part in the conditions below, but the branch is decided by
            // the authorization status alone. For example, claimed true, requested false and
            // status 1 still gives STEP_6.
            boolean hasNewbieTaskClaimed = VelretixBackendNewbieTaskData.IsTaskFinished(3);
            boolean hasNewbieTaskRequested = VelretixBackendNewbieTaskData.IsTaskFinished(4);

            // authorization status 1 means the wallet is authorized
            if ((hasNewbieTaskClaimed && !hasNewbieTaskRequested && VelretixBackendAuthorization.GetAuthorizationStatus() != 1)
                    || VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
                String format = String.format(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_cw_s1), VelretixBackendNewbieTaskData.GetTaskEarn(2), getUSD_PUT(VelretixBackendNewbieTaskData.GetTaskEarn(2)));
                String format1 = String.format(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_cw_s2), VelretixBackendNewbieTaskData.GetTaskEarn(3), getUSD_PUT(VelretixBackendNewbieTaskData.GetTaskEarn(3)));
                chatDetailBean.setSpannedMsg(Html.fromHtml(format, 256));
                chatDetailBean.setTipMsg(Html.fromHtml(format1, 256));
                chatDetailBean.setButtonString(new ArrayList<String>() {{
                    add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_later));
                    add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_connect_wallet));
                }});
                chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_5);

            } else if ((hasNewbieTaskClaimed && hasNewbieTaskRequested) || VelretixBackendAuthorization.GetAuthorizationStatus() == 1) {
                chatDetailBean.setSpannedMsg(Html.fromHtml(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_gr_s1), 256));
                chatDetailBean.setButtonString(new ArrayList<String>() {{
                    add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_later));
                    add(VelretixBrowserApi.getChrome().getString(R.string.guide_step_4_get_wallet));
                }});
                chatDetailBean.setGuideStep(HomeGuidePopupManager.STEP_6);
            }
        }

        // The same two-button layout and listener order are used for all three variants; only the
        // bean's text, labels and step differ.
        return new ChatSendReceiverPluralButtonItem(R.layout.item_chat_receiver_plural_button_box_msg, chatDetailBean, new ArrayList<View.OnClickListener>() {{
            add(new FastClickListener( 1000) {
                @Override
                protected void fastClick(View v) {

                }
            });
            add(new FastClickListener( 1000) {
                @Override
                protected void fastClick(View v) {

                }
            });
        }});
    }


    /**
     * Returns "" at once when USD display is off. A conversion exception is printed and leaves
     * convert empty.
     */
    public String getUSD_PUT(String putNum) {
        if (!isUSDShow()) return "";
        String convert = "";
        try {
            convert = NumberFormatUtils.priceConversion(putNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(convert) && !convert.equals("0.00") && !convert.equals("0")) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * The request runs on the IO scheduler and its result is handled on the main thread. Only
     * response code 0 writes the preference, with data equal to 1 meaning show. An error is logged
     * and the stored value is kept.
     */
    public void updateUSDShowState(){
        ApiProxy.getInstance().getApi(GuideApi.class).usdState()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                responseBaseResponse -> {
                            if (responseBaseResponse.getCode() == 0) {
                                VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_SHOW_USD",responseBaseResponse.getData() == 1);
                            }
                        },
                error -> {
                    Log.d("update_usd", "update_usd error:" + error);
                });

    }

    public boolean isUSDShow() {
        // Reads false until updateUSDShowState has stored a value.
        return VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_SHOW_USD", false);
    }

    /**
     * Returns true only when the stored subscribe info is non-empty, parses to a bean, and has a
     * plan score other than 0.
     */
    public boolean isRealSubscribe(){
        String currentSubscribeInfoDetail = VelretixBackendChatgptSubscribeData.GetSubscribePublicInfo();

        if (TextUtils.isEmpty(currentSubscribeInfoDetail)){
            return false;
        }

        UserInfoBean userInfoBean = GsonTools.parseResponseBean(currentSubscribeInfoDetail, UserInfoBean.class);
        try {
            // A null plan throws inside the try, and the catch turns that into false.
            if (userInfoBean != null && userInfoBean.getPlan().getScore() != 0) {
                return true;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

}
