/*
 * Shows a verify-Twitter dialog and holds the steps for linking a Twitter account. openTwitterApp
 * makes sure the Twitter kit is initialised, and gotoAuthTwitter then runs the browser's
 * authTwitter flow and stores the returned token. goToAuthAndFollow calls the authorize endpoint
 * and then the follow endpoint, ending in finishTwitterTask. goToTwitterWeb is the web path: it
 * opens the URL in NtpItemDetailActivity and calls finishTwitterTask when a GUIDE_TWITTER_CLOSE
 * event arrives. A shared loading indicator covers the network steps and is dismissed when each
 * step ends or fails.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.guide.TwitterInitUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.ReqAuthorizeBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

public class InviteVerifyTwitterDialog extends DialogFragment {

    public InviteVerifyTwitterDialog setCallBack(DialogCallback mCallBack) {
        this.mCallback = mCallBack;
        return this;
    }

    private DialogCallback mCallback;

    public static InviteVerifyTwitterDialog newInstance() {
        InviteVerifyTwitterDialog dialog = new InviteVerifyTwitterDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_verify_twitter, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_start_verify).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
            }
        });
    }

    /**
     * Any loading indicator is dismissed first because this path shows a page instead of waiting
     * on the network. The observer is registered on the Chrome activity and not on this fragment,
     * so it can outlive the dialog.
     */
    private void goToTwitterWeb(String url) {
        LoadingUtils.dismissLoading();
        NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), url);
        LiveDataBus.getInstance().with("GUIDE_TWITTER_CLOSE", Boolean.class)
                .observe(VelretixBrowserApi.getChrome(), new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        super.onChanged(aBoolean);
                        // Removing the observers on the first event stops later close events from
                        // running finishTwitterTask again. It also removes every other observer
                        // that the same activity registered under this key.
                        LiveDataBus.getInstance().with("GUIDE_TWITTER_CLOSE", Boolean.class)
                                .removeObservers(VelretixBrowserApi.getChrome());
                        finishTwitterTask();
                    }
                });
    }

    private void openTwitterApp(String url) {
        // 判断是否初始化 Kit，未初始化，先初始化才走授权
        if (TwitterInitUtils.isTwitterInit) {
            gotoAuthTwitter(url);
        } else {
            // When the kit must be initialised first, the loading indicator covers that network
            // call. On success the flow continues with the same url, and on failure it only
            // dismisses the indicator and logs.
            LoadingUtils.showLoading(getContext(), false);
            TwitterInitUtils.initTwitterByNet(new TwitterInitUtils.OnTwitterInitListener() {
                @Override
                public void onSuccess() {
                    gotoAuthTwitter(url);
                }

                @Override
                public void onFailure() {
                    LoadingUtils.dismissLoading();
                    Log.e("Guide", "Twitter kit init failed");
                }
            }, url);
        }
    }

    private void gotoAuthTwitter(String url) {
        LoadingUtils.dismissLoading();
        // The flow continues only when authorisation succeeds and returns a bean. A failure or a
        // null bean ends it with no further action, since the loading indicator was already
        // dismissed.
        VelretixBrowserApi.getChrome().authTwitter((isSuccess, reqAuthorizeBean) -> {

            if (isSuccess && reqAuthorizeBean != null) {
                // token 保存到本地
                SharedPreferencesManager.getInstance().writeString(
                        VelretixConstants.TWITTER_TOKEN, reqAuthorizeBean.getToken());

                goToAuthAndFollow(url, reqAuthorizeBean);
            }
        });
    }

    private void goToAuthAndFollow(String url, ReqAuthorizeBean reqAuthorizeBean) {
        // The loading indicator is attached to the activity that ActivityPageManager reports as
        // currently shown, not to this fragment's context.
        LoadingUtils.showLoading(ActivityPageManager.getInstance().getCurrentShowActivity(), false);
        // The same X-Sign value derived from the url is sent with both the authorize request and
        // the follow request.
        String twiterXSign = TwitterInitUtils.getXSignByUrl(url);

        // flatMap issues the follow request only after the authorize request returns code 200, and
        // a throw inside flatMap ends the chain in the error consumer. Both requests run on an io
        // thread, and results come back on the main thread because they touch the loading UI.
        ApiProxy.getInstance().getApi(GuideApi.class, ApiProxy.API_TWITTER_URL)
                .authorizeTwitter(twiterXSign, reqAuthorizeBean)
                .subscribeOn(Schedulers.io())
                .flatMap(resAuthorizeBean -> {
                    if (resAuthorizeBean == null || resAuthorizeBean.getCode() != 200) {
                        throw new RuntimeException("Unexpected status ResAuthorizeBean " +
                                "code: " + resAuthorizeBean);
                    }
                    Log.i("Guide", "Guide APP author success");
                    return ApiProxy.getInstance().getApi(GuideApi.class, ApiProxy.API_TWITTER_URL)
                            .followingTwitter(twiterXSign);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resFollowBean -> {
                    LoadingUtils.dismissLoading();

                    // RxJava passes a throw from the success consumer on to the error consumer, so
                    // a non-200 follow response is logged there and finishTwitterTask is skipped.
                    if (resFollowBean == null || resFollowBean.getCode() != 200) {
                        throw new RuntimeException("Unexpected status resFollowBean code: " + resFollowBean);
                    }
                    finishTwitterTask();

                }, throwable -> {
                    LoadingUtils.dismissLoading();
                    Log.e("Guide", "Twitter authorize or follow failed", throwable);
                });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This call must come before super.show so the style applies when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }

    private void finishTwitterTask() {

    }
}
