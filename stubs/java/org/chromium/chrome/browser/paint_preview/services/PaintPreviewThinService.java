// Stand-in for Chromium (host program): stored page snapshots; none are stored here.
package org.chromium.chrome.browser.paint_preview.services;

import android.os.Handler;
import android.os.Looper;

import org.chromium.base.Callback;
import org.chromium.content_public.browser.WebContents;

public class PaintPreviewThinService {
    public boolean hasCapture(String directoryKey) {
        return false;
    }

    public void closeCapture(String directoryKey) {}

    /** Nothing is rendered, so nothing can be captured: the answer is false. */
    public void captureWebConetens(String directoryKey, WebContents webContents, Callback<Boolean> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }
}
