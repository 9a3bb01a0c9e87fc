package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Has no fields or methods, so its instances hold no data.
 */
public class ToolsBean {
}
