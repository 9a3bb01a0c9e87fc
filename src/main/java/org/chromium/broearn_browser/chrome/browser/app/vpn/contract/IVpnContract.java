package org.chromium.broearn_browser.chrome.browser.app.vpn.contract;

import android.app.Activity;
import android.content.Context;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;

/**
 * MVP contract for the VPN screen. Presenter holds the requests the screen makes; View receives
 * each result as a callback.
 */
public interface IVpnContract {

    interface Presenter extends BasePresenter<View> {
        void getVpnVideoCompletion(Context context, int time);

        void getVpnVideoCheck(Context context, boolean isSubscribeFail, boolean watchFromSuccess);

        void getVpnProducts(Context context);

        void getVpnInfo(VpnProductBaseBean vpnProductBaseBean, int index);

        void getVpnUserInfo();

        void getVpnOrderValidation(Activity context, String id);
    }

    interface View extends BaseView {

        void getProduceSuccess(VpnProductBaseBean vpnProductBaseBean);

        void getProduceError();

        void getVpnUserInfoSuccess(VpnUserInfoBean vpnUserInfoBean);

        void getVpnOrderValidation(boolean isValid);

        /**
         * Reports a minute count, whether the check finished, and the isM3uEnough flag.
         */
        void getVpnVideoCheckSuccess(int minute, boolean isFinish, boolean isM3uEnough);

        void getVpnVideoTimeSuccess(int minute);

        void getVpnVideoError(String msg);
    }
}
