package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Answer of NtpItemApi.getHotWebAdPos. No caller reads its fields.
 */
public class HotWebAdPosBean {
}
