/*
 * Empty implementation of DownLoadCallback, so callers override only the events they need.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

public class DownLoadListener implements DownLoadCallback {

    @Override
    public void downLoadListener(String content) {

    }

    /**
     * Extra overload outside DownLoadCallback; the yt dialog calls it with the link and
     * TYPE_NORMAL or TYPE_YOUTUBE.
     */
    public void downLoadListener(String content, int  currentType) {

    }

    @Override
    public void checkListener(String path) {

    }

    @Override
    public void deleteListener(boolean deleteTask){

    }

    @Override
    public void positiveListener() {

    }

    @Override
    public void negativeListener() {

    }

    @Override
    public void threadSetListener(int progress, boolean checkStatus) {

    }

}
