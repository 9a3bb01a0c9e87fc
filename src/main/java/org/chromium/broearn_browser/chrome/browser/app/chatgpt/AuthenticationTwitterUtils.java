/*
 * Runs the Twitter SDK sign-in and forwards the resulting token to the app's backend through a
 * single shared instance. authTwitter opens the SDK authorization on the currently shown activity.
 * On success it copies the session token and secret into a ReqAuthorizeBean and hands it to
 * goToAuthAndFollow. That method posts the bean to the GuideApi authorize call with a sign value
 * computed from the url, showing a loading view until the response arrives. openTwitterApp first
 * runs a network-driven SDK initialisation when TwitterInitUtils reports it is not ready, then
 * continues into the same authorization path.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.annotation.SuppressLint;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.guide.TwitterInitUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.ReqAuthorizeBean;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.ResAuthorizeBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class AuthenticationTwitterUtils {

    /**
     * Attempt counters that start at 2; each path below lowers its counter by one per attempt.
     */
    private int reTryTwitterCount = 2;
    private int reTryInitTwitterCount = 2;
    private static final String TAG = "AuthenticationTwitterUtils";

    /**
     * Holder is only initialised on the first call, and class initialisation in the JVM runs once,
     * so every caller gets the same instance without locking.
     */
    public static AuthenticationTwitterUtils get() {
        return Holder.INSTANCE;
    }

    //授权
    @SuppressLint("CheckResult")
    private void openTwitterApp(final String url) {
        // Loading is shown before the network init; the success path clears it in gotoAuthTwitter
        // before authorization starts.
        if (!TwitterInitUtils.isTwitterInit) {
            reTryInitTwitterCount = reTryInitTwitterCount - 1; //剩余重试初始化次数
            LoadingUtils.showLoading(ActivityPageManager.getInstance().getCurrentActivity(), false);
            TwitterInitUtils.initTwitterByNet(new TwitterInitUtils.OnTwitterInitListener() {
                @Override
                public void onSuccess() {
                    gotoAuthTwitter(url);
                }

                @Override
                public void onFailure() {
                }
            }, url);
        }
    }

    private void goToTwitterWeb(String url) {
        LoadingUtils.dismissLoading();
        NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), url);
    }

    /**
     * Dismisses the init loading first, because authTwitter opens the SDK's own screen and shows
     * no loading of its own.
     */
    private void gotoAuthTwitter(String url) {
        LoadingUtils.dismissLoading();
        reTryTwitterCount = reTryTwitterCount - 1;
        authTwitter(url);
    }

    public void authTwitter(String url) {
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.authorize(ActivityPageManager.getInstance().getCurrentShowActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Only the token and secret reach the request bean; the user name and id read next
                // are not passed on.
                TwitterAuthToken authToken = result.data.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                String userName = result.data.getUserName();
                String userId = result.data.getUserId() + "";
                ReqAuthorizeBean reqAuthorizeBean = new ReqAuthorizeBean();
                reqAuthorizeBean.setToken(token);
                reqAuthorizeBean.setSecret(secret);
                goToAuthAndFollow(url, reqAuthorizeBean);
            }

            @Override
            public void failure(TwitterException exception) {
                // Nothing is showing at this point on the init path, since loading was dismissed
                // before authorize, so failure only logs.
                Log.e(TAG, "guide exception: " + exception.getMessage());
                exception.printStackTrace();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void goToAuthAndFollow(String url, ReqAuthorizeBean reqAuthorizeBean) {
        LoadingUtils.showLoading(ActivityPageManager.getInstance().getCurrentShowActivity(), false);
        // The sign value is derived from url by TwitterInitUtils and goes in as the first argument
        // of authorizeTwitter, next to the body.
        String xSignByUrl = TwitterInitUtils.getXSignByUrl(url);
        // The request runs on the io scheduler and results come back on the main thread, so the
        // loading view is dismissed on the UI thread.
        ApiProxy.getInstance().getApi(GuideApi.class, ApiProxy.API_TWITTER_URL).authorizeTwitter(xSignByUrl, reqAuthorizeBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.functions.Consumer<ResAuthorizeBean>() {
            @Override
            public void accept(ResAuthorizeBean resFollowBean) throws Throwable {
                LoadingUtils.dismissLoading();
                if (resFollowBean != null && resFollowBean.getCode() == 200) {

                } else {
                    // RxJava routes an exception thrown in this consumer to the error consumer
                    // below, so any code other than 200 ends up logged there.
                    throw new RuntimeException("Unexpected status resFollowBean code: " + resFollowBean);
                }
            }
        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LoadingUtils.dismissLoading();
                Log.e(TAG, "authorize error: " + e.getMessage());
            }
        });
    }

    /**
     * Lazy holder that keeps the single instance returned by get.
     */
    private static class Holder {
        private static final AuthenticationTwitterUtils INSTANCE = new AuthenticationTwitterUtils();
    }
}
