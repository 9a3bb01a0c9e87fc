package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * Answer of CloudApi.cloudRegister. Only its arrival is used.
 */
public class RegisterBean {
}
