package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;

/**
 * Facebook settings of one channel link, part of PixelBean.
 */
public class FaceBookMapBean implements Serializable {
    /**
     * Facebook id used for the pixel upload.
     */
    private String a;

    public String getA() {
        return a;
    }
}
