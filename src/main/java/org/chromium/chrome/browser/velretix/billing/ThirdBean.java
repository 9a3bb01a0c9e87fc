package org.chromium.chrome.browser.velretix.billing;

/**
 * Native reply to a third-party payment request (SendRequestThirdpartPay): data holds the page
 * where the user pays, and is absent when the order was refused.
 */
public class ThirdBean {
    private ThirdUrlBean data;

    public ThirdUrlBean getData() {
        return data;
    }

    public static class ThirdUrlBean {
        private String redirectUri;

        public String getRedirectUri() {
            return redirectUri;
        }
    }
}
