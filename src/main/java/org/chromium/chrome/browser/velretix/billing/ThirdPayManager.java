/*
 * Starts a payment through a third-party provider. The request map is sent to the backend as JSON,
 * and when the answer holds a redirect URI, that URI is opened in the item detail page over the
 * activity currently shown. Failures are posted on the same result events GoogleBillingManager
 * uses, chosen by isSubs.
 */
package org.chromium.chrome.browser.velretix.billing;

import android.text.TextUtils;

import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendServiceVpn;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;

public class ThirdPayManager {
    private final static class HOLDER {
        private final static ThirdPayManager thirdPayManager = new ThirdPayManager();
    }


    public static ThirdPayManager getInstance() {
        return ThirdPayManager.HOLDER.thirdPayManager;
    }


    /**
     * errorRun runs only when the backend answers but gives no data or an empty redirect URI. A
     * failed request posts the failure event without running errorRun. successRun runs after the
     * page has been opened.
     */
    public void sendThirdPay(HashMap<String, String> map, boolean isSubs, Runnable errorRun, Runnable successRun) {
        VelretixBackendServiceVpn.SendRequestThirdpartPay(GsonTools.toJsonStr(map), (success, response) -> {
            if (success) {
                ThirdBean thirdBean = GsonTools.parseResponseBean(response, ThirdBean.class);
                ThirdBean.ThirdUrlBean data = thirdBean.getData();
                if (data == null) {
                    sendError(isSubs);
                    errorRun.run();
                    return;
                }
                String redirectUri = data.getRedirectUri();
                if (TextUtils.isEmpty(redirectUri)) {
                    sendError(isSubs);
                    errorRun.run();
                    return;
                }
                NtpItemDetailActivity.showNtpItemDetail(ActivityPageManager.getInstance().mCurrentShowActivity, redirectUri, true);
                successRun.run();

            } else {
                sendError(isSubs);
            }
        });
    }

    /**
     * Subscriptions report on the UPLOAD_PURCHASE_TOKEN_SUCCESS event, and one-time purchases on
     * the in-app event together with the last stored plan.
     */
    private void sendError(boolean isSubs) {
        if (isSubs) {
            GoogleBillingManager.getInstance().sendPurchaseResult(false);
        } else {
            GoogleBillingManager.getInstance().sendInAppPurchaseResult(false);
        }
    }


}
