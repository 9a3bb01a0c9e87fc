/*
 * Two-field string holder with plain getters and setters and no validation or defaults.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

public class FaceBookBean {
    String k;
    String u;

    public void setK(String k) {
        this.k = k;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getK() {
        return k;
    }

    public String getU() {
        return u;
    }
}
