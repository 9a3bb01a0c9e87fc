/*
 * Shares a text-and-image template from the server to Twitter (platform 1) or Facebook (platform
 * 2), then reports the share task as done to the backend. shareTemplate stores the task token,
 * action and coin type. finishShareTask reads them and clears them once the backend accepts the
 * report. The callback from setCallback is used once and then cleared. For Twitter, the host
 * activity must pass its results to onActivityResult. Type 7 first fetches a share link and puts
 * it into the description. showShareTime enforces daily share limits through stored counters.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.login.FacebookSdkManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.ShareTemplateBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnApi;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnShareBean;

public class ShareManager {
    public static ShareManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Starts the Twitter share and identifies its result in onActivityResult.
     */
    public static final int X_REQUEST_CODE = 0x1001;
    public static final String SHARE_EXCHANGE = "share_exchange";//兑换币(兑换果)
    public static final String SHARE_NEW_COIN = "share_new_coin";//获取新币
    /**
     * The placeholder in a type-7 description that is replaced with the fetched share link.
     */
    private static final String SHARE_REPLACE = "#invitetoearn";

    private static class Holder {
        private static final ShareManager INSTANCE = new ShareManager();
    }

    /**
     * Shared between the async request chain and finishShareTask; each new shareTemplate call
     * overwrites them, even while an earlier share is still pending.
     */
    String mAction;
    String mToken;
    String mCoinType;
    ShareCallback shareCallback;

    public ShareManager setCallback(ShareCallback callback) {
        shareCallback = callback;
        return this;
    }

    /**
     * Types 5, 6 and 7 each set an action. Any other type is still fetched and shared, but with a
     * null action.
     */
    public void shareTemplate(String token, String coinType, int platform, int type) {
        mAction = null;
        mToken = token;
        mCoinType = coinType;
        if (type == 5) {
            mAction = SHARE_EXCHANGE;
        } else if (type == 6) {
            mAction = SHARE_NEW_COIN;
        } else if (type == 7) {
            mAction = "share_earn";
        }
        ApiProxy.getInstance().getApi(GuideApi.class)
                .shareTemplate(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<ShareTemplateBean>() {
                    @Override
                    public void onNext(ShareTemplateBean shareTemplateBean) {
                        // The template is dropped without notice unless data, description and
                        // image URL are all present.
                        if (shareTemplateBean != null && shareTemplateBean.getData() != null
                                && shareTemplateBean.getData().getDesc() != null && shareTemplateBean.getData().getImg_url() != null) {
                            if ("share_earn".equals(mAction)) {
                                ApiProxy.getInstance().getApi(VpnApi.class)
                                        .getShareLink(DeviceUtils.GetDeviceId(), 0, 13)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new EmptyRxObserver<BaseRequestBean<VpnShareBean>>() {
                                            @Override
                                            public void onNext(BaseRequestBean<VpnShareBean> vpnShareBean) {
                                                // With no link data nothing is shared. On error the
                                                // template is shared unchanged, with the placeholder
                                                // still in it.
                                                if (vpnShareBean.getData() != null) {
                                                    String shareUrl = vpnShareBean.getData().getUrl();
                                                    String content = shareTemplateBean.getData().getDesc().replace(SHARE_REPLACE, shareUrl);
                                                    shareTemplateBean.getData().setDesc(content);

                                                    shareTemplate(platform, shareTemplateBean);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                shareTemplate(platform, shareTemplateBean);
                                            }
                                        });
                            } else {
                                shareTemplate(platform, shareTemplateBean);
                            }
                        }
                    }
                });
    }

    /**
     * Any platform other than 1 or 2 does nothing. The share opens from whichever activity
     * ActivityPageManager reports as current.
     */
    private void shareTemplate(int platform, ShareTemplateBean shareTemplateBean) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (platform == 1) {
            // The result comes back through onActivityResult under X_REQUEST_CODE.
            VelretixCommonUtils.shareToTwitterForResult(shareTemplateBean.getData().getDesc(), shareTemplateBean.getData().getImg_url(), activity, X_REQUEST_CODE);
        } else if (platform == 2) {
            FacebookSdkManager.getInstance().shareLinkContent(activity, shareTemplateBean.getData().getImg_url(), shareTemplateBean.getData().getDesc(), new FacebookSdkManager.ShareCallback() {
                @Override
                public void onSuccess(String id) {
                    // The task is reported as done before the caller is told.
                    finishShareTask();
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                        shareCallback = null;
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The caller gets onSuccess even on error, but only the success path calls
                    // finishShareTask.
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                    }
                    shareCallback = null;
                    Log.e("zzzz", "-----------------share error fb---------------------");
                }
            });
        }
    }

    //每天最多2次，每种类型每天最多2次，且只在首次后三天内
    public boolean showShareTime(String type, boolean setNum) {
        String timeStr = VelretixSharedPreferencesManager.getInstance().readString(type, null);
        Long diffTime = VelretixSharedPreferencesManager.getInstance().readLong(type + "_diff_time", 0L);
        String time = TimeUtils.time(System.currentTimeMillis());

        //每天分享超过2次
        int num = VelretixSharedPreferencesManager.getInstance().readInt(time, 0);
        if (num >= 2) return false;
        if (setNum)
            VelretixSharedPreferencesManager.getInstance().writeInt(time, num + 1);
        //每天分享超过2次

        //总分享次数判断
        if (TextUtils.isEmpty(timeStr)) {
            VelretixSharedPreferencesManager.getInstance().writeString(type, time);
            VelretixSharedPreferencesManager.getInstance().writeLong(type + "_diff_time", TimeUtils.getNextThreeDayTime());
            // The first call for a type opens its window. After it, no call reaches this branch
            // for that type, because the stored string is no longer empty.
            diffTime = TimeUtils.getNextThreeDayTime();
        }

        // Once the current time is past the window end, this type is refused for good.
        if (System.currentTimeMillis() - diffTime > 0) {
            return false;
        }

        //每种任务分享超过2次
        int share_num = VelretixSharedPreferencesManager.getInstance().readInt(type + "_" + time, 0);
        if (share_num >= 2) return false;
        if (setNum)
            VelretixSharedPreferencesManager.getInstance().writeInt(type + "_" + time, share_num + 1);
        //每种任务分享超过2次

        return true;
    }

    private void finishShareTask() {
        // With no token, nothing is sent and the stored fields stay as they are.
        if (TextUtils.isEmpty(mToken)) return;
        VelretixBackendServiceNewbieTask.SendCompletionTask(mToken, mAction, mCoinType, (code, message) -> {
            Log.e("ShareManager", "finishShareTask result----" + code);
            if (code == 0) {
                // The fields are cleared only when the code is 0, so a failed report leaves them
                // in place for a later call.
                if ("share_earn".equals(mAction) || SHARE_NEW_COIN.equals(mAction) || SHARE_EXCHANGE.equals(mAction)) {
                    LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
                }
                mAction = null;
                mToken = null;
                mCoinType = null;
            }
        });
    }

    /**
     * The task is completed only on RESULT_OK. The callback fires for any result with this request
     * code, so a cancelled tweet still calls onSuccess.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == X_REQUEST_CODE) {
            finishShareTask();
        }

        if (requestCode == X_REQUEST_CODE) {
            if (shareCallback != null) {
                shareCallback.onSuccess();
                shareCallback = null;
            }
        }
    }

    public interface ShareCallback {

        void onSuccess();
    }
}
