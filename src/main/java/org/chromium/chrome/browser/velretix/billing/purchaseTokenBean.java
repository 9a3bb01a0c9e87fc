package org.chromium.chrome.browser.velretix.billing;

/**
 * Answer of NtpItemApi.uploadPurchaseToken and uploadInAppToken.
 */
public class purchaseTokenBean {
    /**
     * 0 when the server accepted the purchase.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
