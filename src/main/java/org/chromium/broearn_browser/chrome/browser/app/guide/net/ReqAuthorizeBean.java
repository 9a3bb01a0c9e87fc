package org.chromium.broearn_browser.chrome.browser.app.guide.net;

/**
 * Body of GuideApi.authorizeTwitter: the Twitter session token and secret.
 */
public class ReqAuthorizeBean {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
