package org.chromium.broearn_browser.chrome.browser.app.bean;

/**
 * Data of GuideApi.getGuideStatus: whether the device is new, which decides if the guide pages show.
 */
public class GuideStatusBean {
    private boolean new_user;

    public boolean isNew_user() {
        return new_user;
    }
}
