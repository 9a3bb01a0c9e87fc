package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * Answer of CloudApi.getFileLink. No caller reads its fields.
 */
public class FileLinkBean {
}
