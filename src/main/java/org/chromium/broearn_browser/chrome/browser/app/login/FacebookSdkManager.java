/*
 * Wraps the Facebook SDK behind one lazily created instance for login and for sharing links,
 * photos and videos. init() must run first, because it creates the CallbackManager that the login
 * and share-dialog callbacks register on. The host activity must also pass its onActivityResult
 * calls to onActivityResult so those callbacks fire. Each share call first rebuilds the
 * ShareDialog for the given activity and then shows the content. A link share may instead launch
 * the Facebook app and poll briefly until its native dialog can be presented. Outcomes reach
 * callers through the nested ShareCallback and LoginCallback interfaces.
 */
package org.chromium.broearn_browser.chrome.browser.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.DialogPresenter;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareDialogFeature;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.chromium.base.Log;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class FacebookSdkManager {
    public static final String TAG = "FacebookSdkManager";

    /**
     * Created by init() and null until then. Login and each ShareDialog register on it, and
     * onActivityResult feeds results into it.
     */
    private CallbackManager callbackManager;

    /**
     * Static flag set by init() and read by check(). Nothing here sets it back to false.
     */
    private static Boolean init = false;

    /**
     * Each registerCallback variant replaces this field, so a show uses the dialog built most
     * recently.
     */
    private ShareDialog shareDialog;

    /**
     * Package name of the Facebook app, used to get its launch intent and to check whether it is
     * installed.
     */
    public static final String FACEBOOK = "com.facebook.katana";

    /**
     * Holds the subscriber of the latest link-share polling run.
     */
    private Observer<Long> observer;

    /**
     * Becomes true once a polling run has shown the dialog, so later ticks of the same run do
     * nothing. onComplete and onError set it back to false for the next run.
     */
    private boolean intervalCheckFacebookFlag = false;

    private FacebookSdkManager() {
    }

    /**
     * Holder idiom: Holder is initialised on the first getInstance call, and class initialisation
     * runs once, so only one instance is ever created.
     */
    public static class Holder{
        private static final FacebookSdkManager instant = new FacebookSdkManager();
    }

    public static FacebookSdkManager getInstance(){
        return FacebookSdkManager.Holder.instant;
    }

    /**
     * 初始化方法  需要调用
     */
    public void init() {
        // Calling init again replaces the CallbackManager. Callbacks registered on the old manager
        // then stop receiving results, because onActivityResult forwards only to the new one.
        callbackManager = CallbackManager.Factory.create();
        init = true;
        Log.d(TAG, "facebook sdk init");
    }

    /**
     * 回调方法  在Activity的onActivityResult中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init() the manager is null and results are dropped.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用登录  返回用户信息
     */
    public void logInWithReadPermissions(@NonNull Activity activity, @NonNull Collection<String> permissions, LoginCallback callback) {
        // A current, unexpired token is returned at once without showing any login UI. A missing
        // or expired token falls through to a fresh login.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()){
            callback.onSuccess(accessToken);
            return;
        }
        // Registers on callbackManager, so both init() and forwarding onActivityResult are needed
        // for this listener to be called.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null result reaches the caller as an error with the message "null".
                if (loginResult != null) {
                    callback.onSuccess(loginResult.getAccessToken());
                    Log.d(TAG, "facebook userId: " + loginResult.getAccessToken().getUserId());
                } else callback.onError("null");
            }

            @Override
            public void onCancel() {
                // Cancellation reaches the caller as an error with the text onCancel, not as a
                // separate outcome.
                callback.onError("onCancel");
                Log.e(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                callback.onError(exception.getMessage());
                Log.e(TAG, "exception: " + exception.getMessage());
            }
        });
        // Starts the login flow. Its outcome arrives later through the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Builds a fresh ShareDialog for the activity whose callbacks only log. Used when the caller
     * supplies no ShareCallback.
     */
    private void registerCallback(@NonNull Activity activity) {
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "shareDialog onSuccess: " + result.toString());
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "shareDialog onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e(TAG, "shareDialog onError: " + e.getMessage());
            }
        });
    }

    /**
     * Works like registerCallback, but also sends success to the caller as the result's toString,
     * and cancel or failure as error strings.
     */
    private void registerCallbackWithResult(@NonNull Activity activity,@NonNull ShareCallback callback) {
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess(result.toString());
                Log.d(TAG, "shareDialog onSuccess: " + result.toString());
            }

            @Override
            public void onCancel() {
                callback.onError("shareDialog onCancel");
                Log.e(TAG, "shareDialog onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                callback.onError("shareDialog onError: " + e.getMessage());
                Log.e(TAG, "shareDialog onError: " + e.getMessage());
            }
        });
    }

    /**
     * 分享链接&文字   可能分享失败
     */
    public void shareLinkContent(@NonNull Activity activity, @NonNull String url, String desc, ShareCallback callback) {
        try {
            // A null callback selects the logging-only dialog. In both cases the dialog is rebuilt
            // before any show.
            if (callback!=null) {
                registerCallbackWithResult(activity,callback);
            }else{
                registerCallback(activity);
            }
            // If the SDK cannot show link content, the method returns quietly and the callback is
            // never called.
            if (!ShareDialog.canShow(ShareLinkContent.class)) return;

            // Reports whether the native Facebook share dialog can be presented right now. If it
            // is false and the app has a launch intent, the app is launched first.
            boolean shareDialogRunning = DialogPresenter.canPresentNativeDialogWithFeature(ShareDialogFeature.SHARE_DIALOG);
            Log.d(TAG, "isRunning: " + shareDialogRunning);
            // Null when the Facebook app is not installed or has no launcher entry, which forces
            // the direct show path.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(FACEBOOK);
            ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Example: the app is installed but its dialog is not yet presentable, so the code
            // launches Facebook and then polls. In every other case the dialog is shown at once.
            if (!shareDialogRunning && launchIntent != null) {
                activity.startActivity(launchIntent);
                // Emits 20 ticks with values 0 to 19 on the main thread, the first at once and
                // then one every 20 ms. Polling therefore lasts about 380 ms (19 × 20) before
                // onComplete.
                Observable.intervalRange(0, 20, 0, 20, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(observer = new Observer<Long>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.d(TAG, "intervalRange onSubscribe!");
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // The flag limits each run to one show, even if later ticks also
                                // find the dialog presentable. If no tick succeeds, nothing is
                                // shown and no callback fires.
                                if (!intervalCheckFacebookFlag && DialogPresenter.canPresentNativeDialogWithFeature(ShareDialogFeature.SHARE_DIALOG)) {
                                    Log.d(TAG, "intervalRange onNext canPresentNativeDialogWithFeature!");
                                    intervalCheckFacebookFlag = true;
                                    // Brings this app's task back in front of the just-launched
                                    // Facebook app before the dialog is shown.
                                    mActivityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
                                    showDialog(url, desc);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                intervalCheckFacebookFlag = false;
                                Log.d(TAG, "intervalRange onError!");
                            }

                            @Override
                            public void onComplete() {
                                intervalCheckFacebookFlag = false;
                                Log.d(TAG, "intervalRange onComplete!");
                            }
                        });
            } else {
                showDialog(url, desc);
            }
        } catch (Exception e) {
            // Any exception during setup or launch is only logged, and the caller's callback is
            // not told.
            Log.e(TAG, "shareLinkContent error: " + e.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void showDialog(String url, String desc) {
        // The description becomes the link's quote text.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(desc)
                .build();
        // If either Facebook package is reported installed, the dialog is shown on the calling
        // thread. Otherwise the show runs on a new thread.
        if (VelretixBrowserApi.getVelretixBrowserApi().isInstallApk(FACEBOOK) || VelretixBrowserApi.getVelretixBrowserApi().isInstallApk("com.facebook.android")) {
            shareDialog.show(shareLinkContent);
            return;
        }
        new Thread(() -> {
            shareDialog.show(shareLinkContent);
        }).start();
    }

    /**
     * 分享图片内容
     */
    public void sharePhotoContent(@NonNull Activity activity, @NonNull Bitmap bitmap) {
        // Photo sharing takes no caller callback, so results are only logged. Nothing happens if
        // the SDK cannot show photo content.
        registerCallback(activity);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build();
            shareDialog.show(sharePhotoContent);
        }
    }

    /**
     * 分享视频内容   要求本地有视频文件
     *
     * @param uri      文件路径
     */
    public void shareVideoContent(@NonNull Activity activity, @NonNull Uri uri) {
        // The URI must point to a local video file and is set as the video's local URL. Results
        // are only logged, and nothing is shown if the SDK cannot show video content.
        registerCallback(activity);
        ShareVideo shareVideo = new ShareVideo.
                Builder()
                .setLocalUrl(uri)
                .build();
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .build();
            shareDialog.show(shareVideoContent);
        }
    }

    /**
     * Returns whether init() has run, and logs an error if it has not.
     */
    private boolean check() {
        if (init) return true;
        Log.e(TAG, "exception: you need init first!");
        return false;
    }

    /**
     * Outcome of shareLinkContent: success carries the SDK result's string form, and error carries
     * a descriptive message.
     */
    public interface ShareCallback {
        void onSuccess(String result);
        void onError(String msg);
    }

    /**
     * Outcome of logInWithReadPermissions: either the access token, or an error text such as
     * onCancel or the SDK's exception message.
     */
    public interface LoginCallback {
        void onSuccess(AccessToken accessToken);

        void onError(String msg);
    }

}
