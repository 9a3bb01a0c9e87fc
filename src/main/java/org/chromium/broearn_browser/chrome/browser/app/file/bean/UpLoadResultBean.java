package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * Answer of CloudApi.uploadfile.
 */
public class UpLoadResultBean {
    /**
     * 0 on success. Only logged, as JSON.
     */
    private int result;
}
