/*
 * Implements every BaseUploadCallback hook as an empty method, so a subclass overrides only the
 * hooks it needs.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.callback;

public class UploadCallback implements BaseUploadCallback{
    @Override
    public void progress(long total, long current) {

    }

    @Override
    public void onFiled(String msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess() {

    }
}
