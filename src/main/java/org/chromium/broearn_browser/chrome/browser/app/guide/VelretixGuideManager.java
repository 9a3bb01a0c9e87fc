/*
 * Runs a new-user onboarding flow inside the browser's chat bottom sheet. At startup it reads the
 * backend newbie-task status and several local preference flags to choose a guide step. Each user
 * action (open box, connect wallet, verify through Twitter or Facebook, finish) then sends the
 * matching task completion to the backend. A success advances the step or shows a progress dialog;
 * a failure either shows a toast through isRetryError or opens the guide error screen. State lives
 * in this process-wide singleton's fields (current step, scrim flag, scrim view) and in preference
 * flags that later checks read back. getGuideItemByType builds the chat list items keyed by the
 * consecutive GUIDE_ITEM ids.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velretix.browser.R;
import com.facebook.AccessToken;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendEvent;
import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChatShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatRewardItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverItem;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.ReqAuthorizeBean;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TwitterUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.widget.Toast;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Implementation of the Guide feature
 */
public class VelretixGuideManager {
    public static final String TAG = "VelretixGuideManager";

    private int showPopupCount = 3;
    private int showTaskPopupCount = 3;

    /**
     * Bound to the main looper, so the delayed fallback posted while waiting for task data runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler(ContextUtils.getApplicationContext().getMainLooper());

    public static final String VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET =
            "VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET";
    public static final String VELRETIX_NEW_GUIDE_SHOW_VERIFY =
            "VELRETIX_NEW_GUIDE_SHOW_VERIFY";
    /**
     * Once this preference is true, the user is handled as an old user and the guide flows stop.
     * The click handlers return early, and isInGuideMode and isInForceGuide read it too.
     * checkVelretixGuide writes it whenever the backend status is not the new-user value.
     */
    public static final String VELRETIX_NEW_GUIDE_END_IN_ERROR =
            "VELRETIX_NEW_GUIDE_END_IN_ERROR";
    /**
     * Stored as an int, not a boolean. The value is -1 before any write, 0 for a new user and 1
     * for an old user (see setNewUser and isNewUser).
     */
    public static final String VELRETIX_NEW_GUIDE_IS_NEW_USER =
            "VELRETIX_NEW_GUIDE_IS_NEW_USER";
    public static final String VELRETIX_NEW_GUIDE_SHEAR_SHOW =
            "VELRETIX_NEW_GUIDE_SHEAR_SHOW";
    /**
     * Read by checkVelretixGuide, finishGuideTask and isInGuideMode to tell whether the final
     * step-5 view still has to be shown. No code in this class writes it.
     */
    public static final String VELRETIX_NEW_GUIDE_FINISH =
            "VELRETIX_NEW_GUIDE_FINISH";
    /**
     * Nine consecutive item-type ids. Each later id is the base plus an offset, so GUIDE_ITEM_9
     * equals GUIDE_ITEM_1 + 8. ChatDetailBean.setGuideStep stores them, and getGuideItemByType
     * switches on them.
     */
    public static final int GUIDE_ITEM_1 = 139777;
    public static final int GUIDE_ITEM_2 = GUIDE_ITEM_1 + 1;
    public static final int GUIDE_ITEM_3 = GUIDE_ITEM_1 + 2;
    public static final int GUIDE_ITEM_4 = GUIDE_ITEM_1 + 3;
    public static final int GUIDE_ITEM_5 = GUIDE_ITEM_1 + 4;
    public static final int GUIDE_ITEM_6 = GUIDE_ITEM_1 + 5;
    public static final int GUIDE_ITEM_7 = GUIDE_ITEM_1 + 6;
    public static final int GUIDE_ITEM_8 = GUIDE_ITEM_1 + 7;
    public static final int GUIDE_ITEM_9 = GUIDE_ITEM_1 + 8;

    /**
     * Set once checkVelretixGuide has seen a known task status. Because this is a singleton, the
     * decision path then runs at most once per process. It stays false on the waiting path, so the
     * init callback can re-enter.
     */
    private boolean hasShow;
    /**
     * Whether the chat sheet should show the full-screen GuideView scrim. Only setInGuideMode(0,
     * true) from checkVelretixGuide turns it on.
     */
    private boolean needScrim;
    /**
     * Holds the most recently created dialog only; showGuideProgressDialog replaces it on every
     * call.
     */
    private GuideProgressDialog guideProgressDialog;
    /**
     * Guide step number. The constructor and closeGuideMode set 6, which isInGuideMode treats as
     * "not guiding" when the status is 1. Steps 0, 3, 4 and 5 are set by the flows below.
     */
    private int currentStep = -1;
    /**
     * The scrim view is created lazily by showGuideScrim and cleared by removeGuideView. It is
     * reused between those two calls.
     */
    private GuideView guideScrim;

    /**
     * Fallback used whenever no guide step is shown. It hands control to the general popup queue
     * and then the group-share routing.
     */
    private final Runnable otherPopupRunnable = () -> {
        // Handle other popups
        VelretixPopupManager.get().handleOtherPopup();
        VelretixCommonUtils.groupShareRouter();
    };

    /**
     * Starts at step 6, the same idle value that closeGuideMode restores.
     */
    private VelretixGuideManager() {
        currentStep = 6;
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, on the first get() call. The
     * JVM's class initialization makes that creation happen once, even under concurrent calls.
     */
    private static class Holder {
        private static final VelretixGuideManager INSTANCE = new VelretixGuideManager();
    }

    public static VelretixGuideManager get() {
        return VelretixGuideManager.Holder.INSTANCE;
    }

    /**
     * Decides which guide step, if any, to open at app start. The checks run in order: the status
     * must be known, then new versus old user, box opened, wallet connected, then verified. Each
     * unmet stage opens its step once, unless its "shown" preference is already set. Otherwise it
     * falls back to the other popups.
     */
    public void checkVelretixGuide() {  // The app initializes the entry method for guiding new users
        // The preference defaults to true. The method therefore does nothing unless something has
        // explicitly stored false under this key.
        if (ContextUtils.getVelretixAppSharedPreferences().getBoolean("key_is_run_guide_page", true)) {
            return;
        }
        // Skip if a previous call already reached a known status, so the guide is not opened
        // twice.
        if (hasShow) return;
        // Status 0 means the task data has not arrived yet. The method registers for the
        // InfoInited event and re-runs itself when that event fires.
        if (VelretixBackendNewbieTaskData.GetStatus() == 0) {
            Log.e("guide","guide is VelretixBackendNewbieTaskStatus.NONE:");
            // When the event arrives, the pending fallback is cancelled before re-entry. This
            // keeps the generic popups from showing on top of a guide step that the second pass
            // may open.
            VelretixBackendEvent.RegisterEventCallback("velretix_backend_event.NewbieTask.InfoInited", "guide_init",
                    (s, s1) -> {
                        Log.e("guide","guide is VelretixBackendNewbieTaskStatus.NONE init:");
                        mHandler.removeCallbacks(otherPopupRunnable);
                        checkVelretixGuide();
                    });
            // If the init event has not cancelled it within 3000 ms, the other popups run anyway.
            // The guide can still appear later if the event fires afterwards.
            mHandler.postDelayed(otherPopupRunnable,3000);
            return;
        }
        // Set only after the status is known. Any later call returns at the hasShow check.
        hasShow = true;
        // Branch: status 1 with no earlier error-end continues as a new user. Any other status, or
        // an earlier error-end, marks the user as old, sets END_IN_ERROR permanently and returns.
        boolean isEnd = VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_NEW_GUIDE_END_IN_ERROR,false);

        // Whether it is a new user, only after the failure of the new user, it will be treated as an old user
        if (VelretixBackendNewbieTaskData.GetStatus() == 1 && !isEnd) {
            // Records "new user" only if nothing was stored before; isForce is false.
            setNewUser(true,false);
        } else {
            boolean isGuideFinish = VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_NEW_GUIDE_FINISH,false);
            Log.e("guide","guide oldUser or error VelretixBackendNewbieTaskData.GetStatus():"+
                    VelretixBackendNewbieTaskData.GetStatus());
            setNewUser(false,false);
            // From here on, the click handlers and checkReissueReward leave the new-user path,
            // because they all read this flag.
            VelretixSharedPreferencesManager.getInstance().writeBoolean
                    (VELRETIX_NEW_GUIDE_END_IN_ERROR,true);
            // An old user who has not seen the final step still gets step 5. Otherwise the normal
            // popups run.
            if (!isGuideFinish) {
                setInGuideMode(5, false);
                VelretixCommonUtils.groupShareRouter();
            } else {
                otherPopupRunnable.run();
            }
            return;
        }
        // If you open the box, don't show the guide again
        if (!VelretixBackendNewbieTaskData.IsTaskFinished(2)) {
            // Task 2 (the task openBoxClick completes) is unfinished, so the guide opens at step 0
            // with the scrim. This is the only entry that asks for a scrim.
            setInGuideMode(0, true);
            Log.e(TAG,"guide checkVelretixGuide isOpenBox");
            return;
        }

        // Connection counts as done only if task 3 is finished and a non-empty wallet address is
        // stored. Either missing sends the user to step 3.
        boolean isConnect = VelretixBackendNewbieTaskData.IsTaskFinished(3);
        String connectWallet = VelretixBackendAuthorization.GetAuthWalletAddress();
        // Haven't tied to the wallet
        if (!isConnect || TextUtils.isEmpty(connectWallet)) {
            // Step 3 opens only while the SHOW_CONNECT_WALLET preference is still false. Nothing
            // in this class sets it, so when it is set the other popups run instead.
            boolean isConnectShow = VelretixSharedPreferencesManager.getInstance().readBoolean
                    (VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET,false);
            if (!isConnectShow) {
                setInGuideMode(3, false);
                Log.e(TAG,"guide checkVelretixGuide isConnect");
            } else {
                otherPopupRunnable.run();
            }
            return;
        }
        // Not verified successfully
        boolean isVerify = VelretixBackendNewbieTaskData.IsTaskFinished(1);
        // IsOpenVerify(0) and IsOpenVerify(1) are the Twitter and Facebook availability checks. If
        // neither channel is open, verification is skipped entirely.
        boolean twitterOpen = VelretixBackendNewbieTaskData.IsOpenVerify(0);
        boolean facebookOpen = VelretixBackendNewbieTaskData.IsOpenVerify(1);
        // Step 4 opens only when task 1 is unfinished and at least one channel is open, gated by
        // the SHOW_VERIFY preference in the same way as step 3.
        if (!isVerify && (twitterOpen || facebookOpen)) {
            boolean isVerifyShow = VelretixSharedPreferencesManager.getInstance().readBoolean
                    (VELRETIX_NEW_GUIDE_SHOW_VERIFY,false);
            if (!isVerifyShow) {
                setInGuideMode(4,false);
                Log.e(TAG,"guide checkVelretixGuide AUTH");
            } else {
                otherPopupRunnable.run();
            }
            return;
        }
        // All checked stages are complete, so the remaining popups run.
        otherPopupRunnable.run();
    }

    /**
     * Sends task 2 for the box tap. On success it shows the open-box progress dialog and moves to
     * step 3. Retryable codes only toast. Any other code opens GuideErrorActivity.
     */
    public void openBoxClick() {
        // If the box was already opened, a repeat tap sends nothing.
        if (VelretixBackendNewbieTaskData.IsTaskFinished(2)) {
            return;
        }
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // The loading indicator is dismissed inside the callback, whatever the result.
        LoadingUtils.showLoading(currentShowActivity,false);
        VelretixBackendServiceNewbieTask.SendFinishTask(2, "",
                (i, s) -> {
                    Log.e(TAG,"guide SendFinishTask OPEN_FIRST_BOX result: " + i);
                    // Result 0 is success. Any non-zero code goes through isRetryError first,
                    // which toasts codes 1, 2 and 5 and returns true for them.
                    if (i == 0) {
                        showGuideProgressDialog(GuideProgressDialog.GUIDE_STEP_OPEN_BOX);
                        setCurrentStep(3);
                    } else if (!isRetryError(i)) {
                        Intent intent =
                                new Intent(currentShowActivity, GuideErrorActivity.class);
                        // The error screen's type extra is 0 for result 6 and 1 for every other
                        // non-retry code. For example, result 7 gives type 1.
                        int type = i == 6 ? 0 : 1;
                        intent.putExtra("GUIDE_ERRO_TYEP",type);
                        currentShowActivity.startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(currentShowActivity).toBundle());
                    }
                    LoadingUtils.dismissLoading();
                    // Posted after every result, success or failure.
                    LiveDataBus.getInstance().with("VELRETIX_ADX3_DATE",Boolean.class)
                            .postValue(true);
                });
    }

    /**
     * Starts the wallet step. If wallet authorization status is not 1, it first runs authWallet.
     * Otherwise it sends task 3 straight away through finishConnectTask.
     */
    public void connectWalletClick() {
        boolean isConnectWallet = VelretixBackendNewbieTaskData.IsTaskFinished(3);
        String connectWallet = VelretixBackendAuthorization.GetAuthWalletAddress();
        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_END_IN_ERROR,false);
        // Does nothing once task 3 is finished with a stored address, or once the guide has ended
        // in error.
        if ((isConnectWallet && !TextUtils.isEmpty(connectWallet)) || isGuideEnd) {
            return;
        }
        Log.e("guide","guide connectWalletClick:");
        // Authorize the wallet first unless it is already authorized
        AppCompatActivity currentShowActivity =
                (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        // The success callback passed to authWallet is empty, so on success this method itself
        // does not send task 3. Only the error callback toasts and dismisses the loading.
        if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
            LoadingUtils.showLoading(currentShowActivity,true);
            VelretixChatInfoStatus.getInstance().authWallet(() -> {
            }, () -> {
                // Error
                Log.e("guide","guide authWallet  error:");
                // The toast is posted with runOnUiThread so it is shown on the UI thread whatever
                // thread calls the error callback.
                currentShowActivity.runOnUiThread(() -> Toast.makeText(
                        currentShowActivity, "ERROR", Toast.LENGTH_SHORT).show());
                LoadingUtils.dismissLoading();
            });
        } else {
            finishConnectTask(currentShowActivity);
        }
    }

    /**
     * Sends task 3 only for a status-1 user whose guide has not ended and whose task 3 is still
     * open. It does not check the authorization status itself.
     */
    public void checkAndShowConnectSuccessView() {
        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_END_IN_ERROR,false);
        boolean isConnectWallet = VelretixBackendNewbieTaskData.IsTaskFinished(3);
        if (VelretixBackendNewbieTaskData.GetStatus() == 1 &&
                !isGuideEnd && !isConnectWallet) {
            finishConnectTask(ActivityPageManager.getInstance().getCurrentShowActivity());
        }
    }

    /**
     * Sends task 3 with the stored wallet address. On success it shows the connect-wallet progress
     * dialog. Non-retry failures open the error screen with type 0.
     */
    private void finishConnectTask(Activity currentShowActivity) {
        LoadingUtils.showLoading(currentShowActivity,false);
        String connectWallet = VelretixBackendAuthorization.GetAuthWalletAddress();
        // A null address becomes "", so the task is always sent with a non-null string.
        connectWallet = TextUtils.isEmpty(connectWallet) ? "" : connectWallet;
        Log.e("guide","guide finishConnectTask:");
        VelretixBackendServiceNewbieTask.SendFinishTask(3,
                connectWallet, (i, b) -> {
                    Log.e(TAG,"guide SendFinishTask CONNECT_WALLET result: " + i);
                    if (i == 0) {
                        showGuideProgressDialog(GuideProgressDialog.GUIDE_STEP_CONNECT_WALLET);
                    } else if (!isRetryError(i)){
                        Intent intent =
                                new Intent(currentShowActivity, GuideErrorActivity.class);
                        intent.putExtra("GUIDE_ERRO_TYEP",0);
                        currentShowActivity.startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(currentShowActivity).toBundle());
                    }
                    LoadingUtils.dismissLoading();
                });
    }

    /**
     * "Later" on the verify step. It refreshes the recommendation list, then leaves guide mode and
     * closes the chat sheet after a short delay.
     */
    public void laterClick() {
        // Verify task completed, and AUTH task completed
        boolean shareSuccess = VelretixBackendNewbieTaskData.IsTaskFinished(1);
        boolean authSuccess = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_END_IN_ERROR,false);
        // Nothing to dismiss if both task 1 and task 4 are done, or if the guide has ended in
        // error.
        if ((shareSuccess && authSuccess) || isGuideEnd) return;
        // The refresh is posted before the delayed close, so the home list starts updating while
        // the sheet is still visible.
        LiveDataBus.getInstance().with("home_recommend", Boolean.class,false)
                .postValue(true);
        // The 600 ms delay runs on the main Chrome window's decor view. closeGuideMode resets the
        // step to 6 before the dialog is dismissed.
        VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(
                () -> {
                    closeGuideMode();
                    BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                    if (chatDialog != null && chatDialog.isShowing()) {
                        chatDialog.dismiss();
                    }
                }
                ,600);
    }

    /**
     * Verify-step button. If a verification channel is open and task 1 is unfinished, the user
     * verifies through Twitter and/or Facebook. Otherwise it moves straight to the auth progress
     * dialog.
     */
    public void checkHumanClick() {
        Log.e("guide","guide checkHumanClick:");
        AppCompatActivity currentShowActivity =
                (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();

        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_END_IN_ERROR,false);
        boolean twitterOpen =
                VelretixBackendNewbieTaskData.IsOpenVerify(0);
        boolean facebookOpen =
                VelretixBackendNewbieTaskData.IsOpenVerify(1);
        boolean isVerify = VelretixBackendNewbieTaskData.IsTaskFinished(1);
        boolean isGuideFinish = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        // Stops once the guide has ended in error or task 4 is already finished.
        if (isGuideEnd || isGuideFinish) return;
        // Both channels open: the user picks one from a share sheet. The first listener starts
        // Twitter and the second starts Facebook. With a single channel open, that flow starts
        // directly.
        if ((twitterOpen || facebookOpen) && !isVerify) {
            if (twitterOpen || facebookOpen) {
                if (twitterOpen && facebookOpen) {
                    BottomSheetChatShareDialog bottomSheetChatShareDialog =
                            BottomSheetChatShareDialog.newInstance();
                    bottomSheetChatShareDialog.setTitle(currentShowActivity.getString(R.string.velretix_guide_verify_title));
                    bottomSheetChatShareDialog.addOnClickListener((dialog, which) -> {
                        openTwitter();
                    }, (dialog, which) -> {
                        openFaceBook();
                    });
                    bottomSheetChatShareDialog.show(currentShowActivity.getSupportFragmentManager(), "chooseVerifyType");
                } else if (twitterOpen) {
                    openTwitter();
                } else if (facebookOpen) {
                    openFaceBook();
                }
            }
        } else {
            // No Need To verify
            Log.e("guide","guide no check or finish:");
            // No channel is open, or task 1 is already finished, so verification is skipped.
            showGuideProgressDialog(GuideProgressDialog.GUIDE_STEP_AUTH);
        }
    }

    /**
     * Sends task 1 with a JSON payload built from the verification type. On success it saves the
     * type and shows the auth progress dialog. Result 8 toasts. Other non-retry codes open the
     * error screen.
     */
    public void finishAuthTask(Activity showActiviyt, int type,String value) {
        Log.e("guide","guide finishAuthTask:");
        // Example payloads: type 1 with "abc|42" gives {"type":1,"auth":"abc|42"}, while type 0
        // gives {"type":0}. Only type 1 carries the value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            if (type == 1) {
                jsonObject.put("auth",value);
            }
        } catch (Exception ignored) {
        }
        String follow = jsonObject.toString();
        // A closed or finishing activity cannot host the loading dialog, so the main Chrome
        // activity is used instead.
        if (showActiviyt == null || showActiviyt.isFinishing() || showActiviyt.isDestroyed()) {
            showActiviyt = VelretixBrowserApi.getChrome();
        }
        LoadingUtils.showLoading(showActiviyt,false);
        Activity finalShowActiviyt = showActiviyt;
        int finalType = type;
        VelretixBackendServiceNewbieTask.SendFinishTask(1,
                follow, (i, b) -> {
                    Log.e(TAG,"guide SendFinishTask FOLLOW_TWITTER result: " + i);
                    // The result is posted to the activity's decor view, so the dialogs, toasts
                    // and error-screen launch all run on that view's UI thread.
                    finalShowActiviyt.getWindow().getDecorView().post(()->{
                        if (i == 0) {
                            // The successful verification type is saved under "share_auth_type"
                            // before the next dialog opens.
                            SharedPreferencesManager.getInstance()
                                    .writeInt("share_auth_type", finalType);
                            showGuideProgressDialog(GuideProgressDialog.GUIDE_STEP_AUTH);
                        } else if (isRetryError(i)){
                            LoadingUtils.dismissLoading();
                        } else if (i == 8) {
                            LoadingUtils.dismissLoading();
                            // fail to authorize Twitter. Please check your settings and try again.
                            Toast.makeText(ActivityPageManager.getInstance().getCurrentShowActivity(),
                                    "ERROR", Toast.LENGTH_SHORT).show();
                        } else {
                            LoadingUtils.dismissLoading();
                            Activity currentShowActivity =
                                    ActivityPageManager.getInstance().getCurrentShowActivity();
                            Intent intent =
                                    new Intent(currentShowActivity, GuideErrorActivity.class);
                            intent.putExtra("GUIDE_ERRO_TYEP",0);
                            currentShowActivity.startActivity(intent,
                                    ActivityOptions.makeSceneTransitionAnimation(currentShowActivity).toBundle());
                        }
                    });
                });
    }

    /**
     * Closes out the guide. If task 4 is already finished but the FINISH preference is not set, it
     * only shows step 5. If task 4 is unfinished, it sends task 4 first and then shows step 5.
     */
    public void finishGuideTask() {
        Log.e("guide","guide finishGuideTask:");
        // The local named isGuideEnd reads the FINISH preference, not END_IN_ERROR. With task 4
        // and FINISH both true, neither branch runs.
        boolean isGuideFinish = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_FINISH,false);
        if (isGuideFinish && !isGuideEnd) {
            Log.e("guide","guide finishGuideTask show task:");
            setInGuideMode(5,false);
            LoadingUtils.dismissLoading();
            return;
        }
        // The activity captured here is also used by the error-screen launch inside the callback.
        if (!isGuideFinish) {
            // Pop-up guide
            AppCompatActivity currentShowActivity =
                    (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
            LoadingUtils.showLoading(currentShowActivity,false);
            VelretixBackendServiceNewbieTask.SendFinishTask(4,"",
                    (i, s) -> {
                        Log.e(TAG,"guide SendFinishTask AUTH result: " + i);
                        if (i == 0) {
                            // Refresh Top and Recommended Tasks
                            LiveDataBus.getInstance()
                                    .with("home_recommend", Boolean.class,false)
                                    .postValue(true);
                            // Step 5 is set only after the backend accepts task 4. The home
                            // recommendation refresh is posted just before it.
                            setInGuideMode(5, false);
                        } else if (!isRetryError(i)) {
                            Intent intent =
                                    new Intent(currentShowActivity, GuideErrorActivity.class);
                            intent.putExtra("GUIDE_ERRO_TYEP",0);
                            currentShowActivity.startActivity(intent, ActivityOptions
                                    .makeSceneTransitionAnimation(currentShowActivity).toBundle());
                        }
                        LoadingUtils.dismissLoading();
                    });
        }
    }

    /**
     * Re-entry point that resumes the flow at the first unfinished stage. Outside the new-user
     * flow, it only makes sure the wallet is authorized.
     */
    public void checkReissueReward() {
        boolean isGuideEnd = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_END_IN_ERROR,false);
        // Outside the new user guide, only authorize the wallet if needed
        if (VelretixBackendNewbieTaskData.GetStatus() != 1 || isGuideEnd) {
            // Wallet status 2 skips the extra authorization call. Any other status calls
            // authWallet with no callbacks.
            if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                return;
            }
            VelretixChatInfoStatus.getInstance().authWallet(null,
                    null);
            return;
        }
        // Determine whether the wallet is bound
        boolean isConnectWallet = VelretixBackendNewbieTaskData.IsTaskFinished(3);
        // The wallet stage comes first. Only task 3 is checked here; the stored address is not.
        if (!isConnectWallet) {
            // Wallet is not connected yet
            connectWalletClick();
            return;
        }
        // Trying to see if it's verified
        boolean isVerify = VelretixBackendNewbieTaskData.IsTaskFinished(1);
        boolean twitterOpen = VelretixBackendNewbieTaskData.IsOpenVerify(0);
        boolean facebookOpen = VelretixBackendNewbieTaskData.IsOpenVerify(1);
        // Same verify rule as in checkVelretixGuide, but it opens step 4 without reading the
        // SHOW_VERIFY preference.
        if (!isVerify && (twitterOpen || facebookOpen)) {
            // It's not validated yet.
            setInGuideMode(4, false);
            return;
        }
        // Validation is complete and now we're going through the share process
        boolean isShearShow = VelretixSharedPreferencesManager.getInstance().readBoolean
                (VELRETIX_NEW_GUIDE_SHEAR_SHOW, false);
        // With task 4 unfinished, the SHEAR_SHOW preference chooses the path: unset shows the auth
        // progress dialog, set sends task 4 through finishGuideTask. A finished task 4 does
        // nothing.
        boolean isGuideFinish = VelretixBackendNewbieTaskData.IsTaskFinished(4);
        // The task has not been shown
        if (!isGuideFinish && !isShearShow) {
            showGuideProgressDialog(GuideProgressDialog.GUIDE_STEP_AUTH);
        } else if (!isGuideFinish && isShearShow) {
            finishGuideTask();
        }
    }

    /**
     * Facebook verification: it logs in with the public_profile permission and passes
     * "token|userId" to finishAuthTask as type 1.
     */
    private void openFaceBook() {
        Log.e("guide","guide openFaceBook");
        Activity showActiviyt = ActivityPageManager.getInstance().getCurrentShowActivity();
        LoadingUtils.showLoading(showActiviyt,false);

        // The login completes asynchronously. The report event below is sent as soon as the login
        // has been started, whatever its outcome.
        FacebookSdkManager.getInstance().logInWithReadPermissions(showActiviyt,
                Arrays.asList("public_profile"), new FacebookSdkManager.LoginCallback() {
                    @Override
                    public void onSuccess(AccessToken accessToken) {
                        Log.e("guide","guide openFaceBook logInWithReadPermissions " +
                                "accessToken:" + accessToken);
                        if (accessToken != null) {
                            // Access token
                            String token = accessToken.getToken();
                            String userId = accessToken.getUserId();
                            Log.d(TAG, "facebook userId: " + userId);
                            // Example value sent: token "abc" and user id "42" give "abc|42".
                            finishAuthTask(showActiviyt,1,
                                           token + "|" + userId);
                        } else {
                            Toast.makeText(showActiviyt, "ERROR",
                                    Toast.LENGTH_SHORT).show();
                            LoadingUtils.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("guide","guide openFaceBook logInWithReadPermissions error:" + error);
                        Toast.makeText(showActiviyt, "ERROR",
                                Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
        // Click report keyed for the Firebase reporter, with an empty bundle.
        VelretixReportBuilderManager.reportBundle("newuserflow_connectfacebook_click",
                 new ReportBundle.Builder().build(), "key_firebase");
    }

    /**
     * Twitter verification: it asks the backend for task 1's claim detail, reads "url" from the
     * returned JSON and hands that URL to checkOpenTwitter.
     */
    private void openTwitter() {
        Log.e("guide","guide openTwitter:");
        AppCompatActivity currentShowActivity =
                (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        LoadingUtils.showLoading(currentShowActivity,false);
        // Result 0 must carry a JSON string with a "url" field. If parsing fails, or the field is
        // missing, the user gets a toast instead.
        VelretixBackendServiceNewbieTask.SendClaimTaskDetail(
                1, "",
                (i, s) -> {
                    Log.e(TAG,"guide SendClaimTaskDetail result: " + i);
                    if (i == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String url = jsonObject.getString("url");
                            checkOpenTwitter(url);
                        } catch (JSONException jsonException) {
                            // The toast and dismiss run through runOnUiThread so they execute on
                            // the UI thread whatever thread calls this callback.
                            currentShowActivity.runOnUiThread(() -> {
                                LoadingUtils.dismissLoading();
                                Toast.makeText(
                                        currentShowActivity, "ERROR", Toast.LENGTH_SHORT).show();
                            });
                        }
                    } else if (isRetryError(i)) {
                        // Retryable codes have already toasted inside isRetryError, so only the
                        // loading needs to be dismissed.
                        LoadingUtils.dismissLoading();
                    } else {
                        LoadingUtils.dismissLoading();
                        Intent intent =
                                new Intent(currentShowActivity, GuideErrorActivity.class);
                        intent.putExtra("GUIDE_ERRO_TYEP",0);
                        currentShowActivity.startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(currentShowActivity).toBundle());
                    }
                });
        VelretixReportBuilderManager.reportBundle("newuserflow_connecttwitter_click",
        new ReportBundle.Builder().build(), "key_firebase");
    }

    /**
     * Counts app-based attempts for the whole process. It is static and never reset in this class.
     */
    public static int twitterTimes = 0;

    /**
     * Chooses between the Twitter app flow and the web flow. The app flow is used while the app is
     * available and fewer than three attempts have been counted.
     */
    private void checkOpenTwitter(String url) {
        boolean available = TwitterUtils.isAvailable((AppCompatActivity)
                ActivityPageManager.getInstance().getCurrentShowActivity());
        // Trace: with Twitter already initialized, each call adds 1, so calls 1 to 3 use the app
        // and call 4 uses the web. If initialization is needed, openTwitterApp also adds 1, so one
        // call can move the count from 0 to 2.
        if (available && twitterTimes < 3) {
            openTwitterApp(url);
            twitterTimes++;
        } else {
            goToTwitterWeb(url);
        }
    }

    /**
     * Twitter app authorization and following
     */
    private void openTwitterApp(String url) {
        // If Twitter is already initialized, authorization starts at once. Otherwise
        // initialization is fetched over the network first, with the URL, and authorization
        // follows on success.
        Log.e("guide","guide openTwitterApp:");
        AppCompatActivity showActiviyt = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        if (TwitterInitUtils.isTwitterInit) {
            gotoAuthTwitter(url);
        } else {
            // This increment is separate from the one in checkOpenTwitter, so a call that needs
            // initialization counts twice.
            twitterTimes++;
            LoadingUtils.showLoading(showActiviyt,false);
            // On failure, the user gets a toast and the loading is dismissed. No fallback to the
            // web flow happens here.
            TwitterInitUtils.initTwitterByNet(new TwitterInitUtils.OnTwitterInitListener() {
                @Override
                public void onSuccess() {
                    gotoAuthTwitter(url);
                }

                @Override
                public void onFailure() {
                    Log.e("guide","guide initTwitterByNet failure:");
                    Toast.makeText(showActiviyt, "ERROR",
                            Toast.LENGTH_SHORT).show();
                    LoadingUtils.dismissLoading();
                }
            },url);
        }
    }

    /**
     * Runs Chrome's Twitter authorization. A success with a non-null response is saved as JSON and
     * then used to authorize and follow.
     */
    private void gotoAuthTwitter(String url) {
        Log.e("guide","guide gotoAuthTwitter:");
        // The loading is dismissed before the authorization UI appears. goToAuthAndFollow shows it
        // again afterwards.
        LoadingUtils.dismissLoading();
        VelretixBrowserApi.getChrome().authTwitter((isSuccess, respone) -> {
            if (!isSuccess || respone == null) {
                Toast.makeText(VelretixBrowserApi.getChrome(), "ERROR", Toast.LENGTH_SHORT).show();
                return;
            }
            // The whole response is stored as Gson JSON under TWITTER_TOKEN before the network
            // calls start.
            SharedPreferencesManager.getInstance().writeString(VelretixConstants.TWITTER_TOKEN,
                    new Gson().toJson(respone));
            goToAuthAndFollow(url, respone);
        });
    }

    @SuppressLint("CheckResult")
    private void goToAuthAndFollow(String url, ReqAuthorizeBean reqAuthorizeBean) {
        Log.e("guide","guide goToAuthAndFollow:");
        LoadingUtils.showLoading(ActivityPageManager.getInstance().getCurrentShowActivity(),false);
        // One signature is computed from the URL and sent with both requests.
        String xSignByUrl = TwitterInitUtils.getXSignByUrl(url);

        // Authorize runs first on the io scheduler. flatMap only issues the follow request when
        // authorize returns code 200. The final result is handled on the main thread.
        ApiProxy.getInstance().getApi(
                        GuideApi.class, ApiProxy.API_TWITTER_URL)
                .authorizeTwitter(xSignByUrl, reqAuthorizeBean)
                .subscribeOn(Schedulers.io())
                .flatMap(resAuthorizeBean -> {
                    // A null body or a non-200 code throws, which ends the chain in the error
                    // consumer below without calling follow.
                    if (resAuthorizeBean == null || resAuthorizeBean.getCode() != 200) {
                        throw new RuntimeException("Unexpected status ResAuthorizeBean code: "
                                + resAuthorizeBean);
                    }
                    Log.i("Guide", "Guide APP author success");
                    return ApiProxy.getInstance()
                            .getApi(GuideApi.class, ApiProxy.API_TWITTER_URL)
                            .followingTwitter(xSignByUrl);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resFollowBean -> {
                    // Throwing from the success consumer also reaches the error consumer, because
                    // RxJava routes exceptions from onNext to onError. finishAuthTask runs only
                    // when follow returns code 200.
                    if (resFollowBean == null || resFollowBean.getCode() != 200) {
                        throw new RuntimeException("Unexpected status resFollowBean code: "
                                + resFollowBean);
                    }
                    finishAuthTask(ActivityPageManager.getInstance().getCurrentShowActivity(),
                            0,"");
                }, throwable -> {
                    // Every failure in the chain ends here: the loading is dismissed and a toast
                    // is shown on the Chrome activity.
                    Log.i("Guide", "Guide APP goToAuthAndFollow throwable:" + throwable);
                    LoadingUtils.dismissLoading();
                    Toast.makeText(VelretixBrowserApi.getChrome(), "ERROR",
                            Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Web fallback: it opens the claim URL in NtpItemDetailActivity and waits for a
     * GUIDE_TWITTER_CLOSE event to finish task 1 as type 0.
     */
    private void goToTwitterWeb(String url) {
        Log.e("guide","guide goToTwitterWeb:");
        LoadingUtils.dismissLoading();
        String language = AppLocaleUtils.getAppLanguagePref();
        // The language is appended with "&", so the URL is expected to already have a query. For
        // example, "...?id=1" with "en" becomes "...?id=1&language=en". An empty preference leaves
        // the URL unchanged.
        if (!TextUtils.isEmpty(language)) {
            url += "&language=" + language;
        }
        Activity showActiviyt = ActivityPageManager.getInstance().getCurrentShowActivity();
        // The activity is read before the detail page opens, so finishAuthTask later uses the page
        // that started the flow.
        NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), url);

        // The observer is tied to the current lifecycle owner and removed when that owner's
        // lifecycle ends, if the close event never comes.
        LifecycleOwner lifecycleOwner = ActivityPageManager.getInstance().getCurrentLifecycleOwner();
        LiveDataBus.getInstance().with("GUIDE_TWITTER_CLOSE", Boolean.class)
                .observe(lifecycleOwner, new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        Log.i("Guide", "Guide checkTwitter event:");
                        // The first event removes every GUIDE_TWITTER_CLOSE observer for this
                        // owner, so a later event cannot finish the task twice.
                        LiveDataBus.getInstance()
                                .with("GUIDE_TWITTER_CLOSE", Boolean.class)
                                .removeObservers(lifecycleOwner);
                        finishAuthTask(showActiviyt,
                                0,"");
                    }
                });
    }

    /**
     * Returns true for result codes 1, 2 and 5 and shows a toast for each. Codes 2 and 5 share the
     * same message. Every other code returns false without any UI.
     */
    public boolean isRetryError(int resultType) {
        AppCompatActivity currentShowActivity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        // Each toast goes through runOnUiThread, because callers invoke this directly from backend
        // result callbacks.
        switch (resultType) {
            case 1:
                currentShowActivity.runOnUiThread(() -> {
                    Toast.makeText(currentShowActivity,
                            currentShowActivity.getString(R.string.velretix_guide_error_1), Toast.LENGTH_SHORT).show();
                });
                return true;
            case 2:
                currentShowActivity.runOnUiThread(() -> {
                    Toast.makeText(currentShowActivity,
                            currentShowActivity.getString(R.string.velretix_guide_error_2), Toast.LENGTH_SHORT).show();
                });
                return true;
            case 5:
                currentShowActivity.runOnUiThread(() -> {
                    Toast.makeText(currentShowActivity,
                            currentShowActivity.getString(R.string.velretix_guide_error_2), Toast.LENGTH_SHORT).show();
                });
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a new progress dialog for the given step on the current activity and shows it. Any
     * previously created dialog is not dismissed here.
     */
    public GuideProgressDialog showGuideProgressDialog(int step) {
        Activity showActiviyt = ActivityPageManager.getInstance().getCurrentShowActivity();
        guideProgressDialog = new GuideProgressDialog(showActiviyt,step);
        guideProgressDialog.show();
        return guideProgressDialog;
    }

    /**
     * True only when Chrome exists and has finished native initialization, the status is 1, the
     * guide has not ended in error, and task 2 is still unfinished.
     */
    public boolean isInForceGuide() {
        return (VelretixBrowserApi.getChrome() != null) &&VelretixBrowserApi.getChrome().didFinishNativeInitialization()
                && VelretixBackendNewbieTaskData.GetStatus() == 1
                && !VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_NEW_GUIDE_END_IN_ERROR,false)
                && !VelretixBackendNewbieTaskData.IsTaskFinished(2);
    }

    /**
     * First chat item: an HTML tip formatted with the amount "5" and its converted price suffix
     * from getUSD_PUT. The fade text and text selection are turned off.
     */
    public ChatSendReceiverItem getVelretixGuideTipItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_1);
        // The string resource receives two arguments: the raw amount and the suffix, which may be
        // empty.
        chatDetailBean.setTipMsg(Html.fromHtml(String.format(
                VelretixBrowserApi.getChrome().getString(R.string.velretix_open_box_item_detaile_new), "5",  getUSD_PUT("5"))));
        ChatSendReceiverItem chatSendReceiverItem = new ChatSendReceiverItem(chatDetailBean);
        chatSendReceiverItem.setUseFadeText(false);
        chatSendReceiverItem.setNeedSelectable(false);
        return  chatSendReceiverItem;
    }

    /**
     * Each item factory below tags a new ChatDetailBean with its GUIDE_ITEM id. Several also set a
     * string resource as the message. Each wraps the bean in its own item class.
     */
    public OpenBoxItem getOpenBoxItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_2);
        return new OpenBoxItem(chatDetailBean);
    }

    public ChatRewardItem getSnaggedItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_connect_snagged_item));
        chatDetailBean.setGuideStep(GUIDE_ITEM_7);
        return new ChatRewardItem(chatDetailBean);
    }

    public ConnectWalletItem getConnectWalletItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_3);
        return new ConnectWalletItem(chatDetailBean);
    }

    public ChatRewardItem getMoreRewardItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_connect_more_rewards_item));
        chatDetailBean.setGuideStep(GUIDE_ITEM_8);
        return new ChatRewardItem(chatDetailBean);
    }

    public AuthItem getAuthItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_4);
        return new AuthItem(chatDetailBean);
    }

    public SuccessTipItem getNewGuideTaskItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_5);
        return new SuccessTipItem(chatDetailBean);
    }

    public ChatSendReceiverItem getOldGuideTaskItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setGuideStep(GUIDE_ITEM_6);
        chatDetailBean.setMsg(VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_task_old_tip));
        ChatSendReceiverItem chatSendReceiverItem = new ChatSendReceiverItem(chatDetailBean);
        chatSendReceiverItem.setUseFadeText(false);
        chatSendReceiverItem.setNeedSelectable(false);
        return  chatSendReceiverItem;
    }

    public ChatRewardItem getFinishMoreItem() {
        ChatDetailBean chatDetailBean = new ChatDetailBean(VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_finish_more_item));
        chatDetailBean.setGuideStep(GUIDE_ITEM_9);
        return new ChatRewardItem(chatDetailBean);
    }

    /**
     * Maps a GUIDE_ITEM id to the matching factory. It returns null for any other value, so
     * callers must handle null.
     */
    public BaseItemImpl<ChatDetailBean> getGuideItemByType(int type) {
        BaseItemImpl<ChatDetailBean> result = null;
        switch (type) {
            case GUIDE_ITEM_1:
                result = getVelretixGuideTipItem();
                break;
            case GUIDE_ITEM_2:
                result = getOpenBoxItem();
                break;
            case GUIDE_ITEM_3:
                result = getConnectWalletItem();
                break;
            case GUIDE_ITEM_4:
                result = getAuthItem();
                break;
            case GUIDE_ITEM_5:
                result = getNewGuideTaskItem();
                break;
            case GUIDE_ITEM_6:
                result = getOldGuideTaskItem();
                break;
            case GUIDE_ITEM_7:
                result = getSnaggedItem();
                break;
            case GUIDE_ITEM_8:
                result = getMoreRewardItem();
                break;
            case GUIDE_ITEM_9:
                result = getFinishMoreItem();
                break;
        }
        return result;
    }

    /**
     * Whether the cache is a new user, or the user does not exist
     */
    public boolean isNewUser() {
        // Returns true for both "never stored" (-1) and "new" (0). Only a stored 1 means an old
        // user.
        int isNewUser = VelretixSharedPreferencesManager.getInstance()
                .readInt(VELRETIX_NEW_GUIDE_IS_NEW_USER,-1);
        return isNewUser != 1;
    }

    /**
     * Writes 0 for new or 1 for old. Unless isForce is true, only the first write sticks. For
     * example, stored -1 with setNewUser(true, false) writes 0, and a later setNewUser(false,
     * false) is ignored.
     */
    public void setNewUser(boolean isNewUser,boolean isForce) {
        int oldDate = VelretixSharedPreferencesManager.getInstance()
                .readInt(VELRETIX_NEW_GUIDE_IS_NEW_USER,-1);
        if (oldDate != -1 && !isForce) return;
        VelretixSharedPreferencesManager.getInstance()
                .writeInt(VELRETIX_NEW_GUIDE_IS_NEW_USER,isNewUser ? 0 : 1);
    }

    /**
     * Sets the step without showing anything. setInGuideMode is the variant that also opens the
     * chat dialog.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public boolean isNeedScrim() {
        return needScrim;
    }

    /**
     * Stores the scrim flag and the step before showing the dialog, so anything that reads
     * isNeedScrim or getCurrentStep while the dialog shows gets the new values.
     */
    public void setInGuideMode(int currentStep, boolean needScrim) {
        this.needScrim = needScrim;
        setCurrentStep(currentStep);
        showChatGptDialog();
    }

    /**
     * Leaves guide mode without closing any dialog. It restores step 6 and clears the scrim flag.
     */
    public void closeGuideMode() {
        this.needScrim = false;
        setCurrentStep(6);
    }

    /**
     * Adds one full-size GuideView to the chat sheet's window decor on the first call. Later calls
     * return the cached view until removeGuideView clears it.
     */
    public GuideView showGuideScrim(BottomSheetChat bottomSheetChat) {
        FrameLayout decorView =
                (FrameLayout) bottomSheetChat.getWindow().getDecorView();
        if (guideScrim == null) {
            guideScrim = new GuideView(bottomSheetChat.getContext());
            guideScrim.setId(R.id.velretix_guide_id);
            guideScrim.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            decorView.addView(guideScrim);
        }
        return guideScrim;
    }

    /**
     * Removes the cached scrim and also any view found by the scrim's id. The id lookup catches a
     * scrim this field no longer points to. Afterwards the field is cleared so the next
     * showGuideScrim creates a fresh view.
     */
    public FrameLayout removeGuideView(BottomSheetDialog bottomSheetChat) {
        FrameLayout decorView =
                (FrameLayout) bottomSheetChat.getWindow().getDecorView();
        if (guideScrim != null) {
            decorView.removeView(guideScrim);
        }
        View view = decorView.findViewById(R.id.velretix_guide_id);
        if (view != null) {
            decorView.removeView(view);
        }
        guideScrim = null;
        return decorView;
    }

    /**
     * Shows the chat sheet for the current activity. A finishing activity or a
     * ChromeTabbedActivity uses the bottom toolbar's dialog. Other ChromeActivity and
     * BasicActivity pages show their own dialog only when shouldRobotShow allows it. Any other
     * activity shows nothing.
     */
    public void showChatGptDialog() {
        Activity currentShowActivity =
                ActivityPageManager.getInstance().getCurrentShowActivity();
        // The ChromeTabbedActivity test comes before the ChromeActivity branch, so a tabbed
        // activity always gets the toolbar dialog.
        if (currentShowActivity.isFinishing() || currentShowActivity instanceof ChromeTabbedActivity) {
            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout()
                    .getmChatDialog().show();
        } else if (currentShowActivity instanceof ChromeActivity) {
            if (ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
                ChromeActivity chromeActivity = (ChromeActivity) currentShowActivity;
                chromeActivity.getChatDialog().show();
            }
        } else if (currentShowActivity instanceof BasicActivity) {
            if (ActivityPageManager.getInstance().shouldRobotShow(currentShowActivity)) {
                BasicActivity chromeActivity = (BasicActivity) currentShowActivity;
                chromeActivity.getChatDialog().show();
            }
        }
    }

    /**
     * Converts an amount to a price string and wraps it as "(≈$value)". For example, "1.23" gives
     * "(≈$1.23)". An empty result, "0.00", "0" or a conversion exception gives "".
     */
    public String getUSD_PUT(String putValue) {
        String usd_value = "";
        try {
            usd_value = NumberFormatUtils.priceConversion(putValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (!TextUtils.isEmpty(usd_value) && !usd_value.equals("0.00") && !usd_value.equals("0")) ? "(\u2248$" +
         usd_value + ")": "";
    }

    /**
     * Reports whether guide UI should be active. It is always false until Chrome has finished
     * native initialization.
     */
    public boolean isInGuideMode() {
        boolean flag = false;
        if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
            boolean endInError = VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_NEW_GUIDE_END_IN_ERROR, false);
            boolean isGuideFinish = VelretixSharedPreferencesManager.getInstance().readBoolean(VELRETIX_NEW_GUIDE_FINISH, false);
            // After an error end, the answer depends only on the FINISH flag: true until it is
            // set, false once it is set.
            if (endInError && !isGuideFinish) {
                flag = true;
            } else if (endInError){
                flag =  false;
            } else {
                boolean isOpenBox = VelretixBackendNewbieTaskData.IsTaskFinished(2);
                // A status-1 user whose box is still closed is forced to step 0. This getter
                // therefore also changes the step.
                if ((VelretixBackendNewbieTaskData.GetStatus() == 1) && !isOpenBox) {
                    setCurrentStep(0);
                    flag = true;
                } else if (VelretixBackendNewbieTaskData.GetStatus() != 2 && getCurrentStep() == 5) {
                    // Step 5 counts as active for any status except 2. For status 1, any step
                    // other than 6 counts as active.
                    flag = true;
                } else if (VelretixBackendNewbieTaskData.GetStatus() == 1 && getCurrentStep() != 6) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Callback shape for Twitter authorization: a success flag plus the authorize request body
     * that goToAuthAndFollow sends.
     */
    public interface OnTwitterAuthListener {
        void onAuthCompleted(boolean isSuccess, ReqAuthorizeBean reqAuthorizeBean);
    }
}
