package org.chromium.broearn_browser.chrome.browser.app.file;

/**
 * No-op FoldCallback base; callers override just the callbacks they need.
 */
public class CloudCallback<T> implements UpLoadManager.FoldCallback<T>{
    @Override
    public void success(T t) {

    }

    @Override
    public void deleteSuccess(T t) {

    }
}
