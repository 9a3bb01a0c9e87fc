package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Data of NtpItemApi.getFaceBookShareId. No caller reads its fields.
 */
public class FaceContentBean {
}
