package org.chromium.broearn_browser.chrome.browser.app.bean;

/**
 * Answer of RecommendApi.checkUpdate: the newest version and where its package is.
 */
public class UpdateBean {
    private String version;
    /**
     * "-1" when no version is forced.
     */
    private String force_version;
    /**
     * 1 forces the update; the client also sets it when the installed version is below force_version.
     */
    private int force;
    private String content;
    private String apk_url;

    public String getVersion() {
        return version;
    }

    public String getForce_version() {
        return force_version;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getContent() {
        return content;
    }

    public String getApk_url() {
        return apk_url;
    }
}
