/*
 * Shows a centered dialog that offers a reward video, with the reward amount highlighted in its
 * message, and tells the caller whether watching it earned the reward. Close and "watch later" end
 * the dialog with a false result. The watch button loads a new reward ad, marks it complete
 * through adComplate, and on adClose asks the backend to record the task before ending with true
 * or false. These paths all end in dismissDialog, which dismisses the dialog and then notifies the
 * optional AdVideoCallback, so the callback must be set before the user can tap anything.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velretix.browser.R;

import io.adx3.library.Interface.AdListener;
import io.adx3.weight.RewardViewControl;

import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class AdVideoDialog extends Dialog {
    /**
     * Text put into the message and then searched for so it can be styled, so it must appear word
     * for word in the formatted string.
     */
    private final String count;
    private final FragmentActivity mActivity;
    private TextView tvContent;
    private View ivClose, tvWatch, tvWatchLater;
    public AdVideoCallback callback;
    /**
     * Only adComplate sets this to true, and each watch tap resets it, so a completion from an
     * earlier attempt cannot count for a new one.
     */
    private volatile boolean isLoadSuccess;

    /**
     * The context supplies the dialog theme. mActivity is the host handed to the ad loader, and
     * count is the amount to highlight.
     */
    public AdVideoDialog(Context context, String count, FragmentActivity mActivity) {
        super(context, R.style.ActionSheetDialogStyleWithAnim);
        this.count = count;
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_video);
        // Makes the dialog window full width and centers it. This runs after setContentView, once
        // the window has its content.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // initView must run first, because initData reads the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        ivClose = findViewById(R.id.iv_close);
        tvWatch = findViewById(R.id.tv_watch);
        tvWatchLater = findViewById(R.id.tv_watch_later);
    }

    private void initData() {
        String content = getContext().getString(R.string.velretix_watch_ad_content, count);
        // The first place count occurs is styled. For example, if count "50" starts at index 14,
        // end is 16. If count is missing, start is -1 and setSpan throws.
        int start = content.indexOf(count);
        int end = start + count.length();
        SpannableString spannableString = new SpannableString(content);
        // The true flag means the size is 20dp, not pixels. The color span below covers the same
        // range.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.velretix_c4)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        ivClose.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissDialog(false);
            }
        });

        tvWatchLater.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismissDialog(false);
            }
        });

        tvWatch.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Cleared before each load so that only this ad's adComplate can make adClose
                // submit the task.
                isLoadSuccess = false;
                // A new control is built on every tap, and its listener is set before loadAd is
                // called.
                RewardViewControl rewardViewControl_test = new RewardViewControl();
                rewardViewControl_test.setNewReward(mActivity, ChromeTabbedActivity.REWARD_VIDEO);
                rewardViewControl_test.setListener(new AdListener() {

                    @Override
                    public void loadSucces() {

                    }

                    @Override
                    public void loadFaild() {
                        // If the ad fails to load, the dialog ends with a false result and nothing
                        // is sent to the backend.
                        dismissDialog(false);
                    }

                    @Override
                    public void adClose() {
                        // Only a completed ad reaches the backend. Closing before adComplate goes
                        // to the else branch, where isLoadSuccess is false, so the result is
                        // false.
                        if (isLoadSuccess) {
                            Log.e("adVideo", "ad complete");
                            VelretixBackendServiceNormalTask.SendSubmitVideoTaskCompleted(new VelretixBackendServiceNormalTask.SubmitVideoTaskCompletedCallback() {
                                @Override
                                public void Run(int result, String str_json) {
                                    // A result of 0 means the backend accepted the task and the
                                    // dialog ends with true. Any other value ends it with false.
                                    if (result == 0) {
                                        Log.e("adVideo", "ad complete success");
                                        dismissDialog(true);
                                    } else {
                                        Log.e("adVideo", "ad complete fail");
                                        dismissDialog(false);
                                    }
                                }
                            });
                        } else {
                            dismissDialog(isLoadSuccess);
                        }
                    }

                    @Override
                    public void adComplate() {
                        isLoadSuccess = true;
                    }

                    @Override
                    public void adSkip() {

                    }

                    @Override
                    public void adClick() {

                    }

                    @Override
                    public void show() {

                    }

                    @Override
                    public void clickUrl(String url) {
                        // Ad link taps are ignored once this dialog is no longer showing. Outside
                        // ChromeTabbedActivity the URL opens in the current activity with the
                        // incognito flag from VelretixConstants. The newbie bottom sheet for the
                        // shown activity is then cancelled if one exists, while this dialog stays
                        // open.
                        if (isShowing()) {
                            BottomSheetChat dialog=NewbieTaskManager.get().getDialog(ActivityPageManager.getInstance().getCurrentShowActivity());
                            Activity activity = ActivityPageManager.getInstance().getCurrentActivity();
                            if(!(activity instanceof ChromeTabbedActivity)){
                                VelretixBrowserApi.getVelretixBrowserApi().openUrl(activity, url, VelretixConstants.IS_INCOGNITO_MODE, false);
                            } else {
                                VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                            }
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }
                    }
                });
                rewardViewControl_test.loadAd();
            }
        });
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closed. A
     * null callback just skips the notification.
     */
    public void dismissDialog(boolean isValid) {
        this.dismiss();
        if (callback != null) {
            callback.adVideoResult(isValid);
        }
    }

    public void setAdVideoCallback(AdVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Gets true only after a completed ad that the backend accepted, and false on every other
     * ending that goes through dismissDialog.
     */
    public interface AdVideoCallback {
        void adVideoResult(boolean isShow);
    }
}
