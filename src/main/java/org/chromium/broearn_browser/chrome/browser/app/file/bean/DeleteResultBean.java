package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * Answer of CloudApi.cloudDeleteFile and cloudThumbLink. It is only passed on to
 * FoldCallback.deleteSuccess; no caller reads its fields.
 */
public class DeleteResultBean {
}
