/*
 * Events the download dialogs report back: a link, a path, a delete choice, positive or negative
 * taps, and thread settings.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

public interface DownLoadCallback {

    void downLoadListener(String content);

    void checkListener(String path);

    void deleteListener(boolean deleteTask);

    void positiveListener();

    void negativeListener();

    void threadSetListener(int progress, boolean checkStatus);
}
