/*
 * Each call starts its own thread, opens an HTTP connection to the URL, decodes the response
 * stream and posts the result to a main-looper handler. Calls share no state, so several loads run
 * side by side, and their callbacks arrive in whatever order the loads finish.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.chromium.base.Log;

/**
 * Fetches a picture off the main thread and hands it to the callback on the main thread; the
 * callback gets null when the picture can't be had.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public static void getBitmapFromUrlAsync(Context context, String url, BitmapCallback callback) {
        // The handler is created on the calling thread but bound to the main looper, so the
        // callback runs on the main thread whichever thread calls this.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // The connect and read waits are each capped at 10 seconds; a timeout is caught
                // below and leaves bitmap null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null when the bytes are not an image, so such a
                    // response also reaches the callback as null, with nothing logged.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e(TAG, "load " + url + " failed: " + e);
            } finally {
                // Runs on success and on failure; it is skipped only when openConnection itself
                // threw.
                if (connection != null) connection.disconnect();
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            Bitmap result = bitmap;
            main.post(() -> callback.onBitmap(result));
        }).start();
    }
}
