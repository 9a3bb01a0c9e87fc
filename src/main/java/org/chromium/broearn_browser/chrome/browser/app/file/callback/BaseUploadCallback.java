/*
 * Declares upload listener hooks for progress counts, failure message, completion and success.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.callback;

public interface BaseUploadCallback {
    void progress(long total, long current);


    void onFiled(String msg);

    void onComplete();

    void onSuccess();

}
