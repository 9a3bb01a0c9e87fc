package org.chromium.broearn_browser.chrome.browser.app.vpn.contract;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasePresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseView;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;

/**
 * MVP contract for the VPN screen. Presenter adds nothing beyond BasePresenter; View receives each
 * result as a callback.
 */
public interface IVpnContract {

    interface Presenter extends BasePresenter<View> {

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
