/*
 * Sends GET requests through one shared OkHttpClient, with 30-second connect and read timeouts and
 * the ServerOverride interceptor. Each request posts one callback to the main thread: onSuccess
 * with the body text, or onError with a message. A malformed URL is reported without a network
 * call. The call itself runs on OkHttp's own threads.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ServerOverride;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;

/**
 * Plain GET requests whose answer is handed back as text on the main thread.
 */
public class HttpClientUtils {
    /**
     * The app's API host, the same one the Retrofit clients use.
     */
    public static final String DOMAIN = ApiProxy.API_URL;
    /**
     * Path of the recommended sites list.
     */
    public static final String BOOKMARK_RECOMMEND = "v1/navigation";

    public interface OnRequestCallBack {
        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * One client for all requests lets OkHttp reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(ServerOverride.INTERCEPTOR)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpClientUtils() {
    }

    /**
     * Any answer other than a 2xx with a body goes to onError with its code or the failure text.
     */
    public static void get(Context context, String url, OnRequestCallBack callBack) {
        Request request;
        try {
            // The OkHttp builder throws IllegalArgumentException for a malformed URL or a scheme
            // other than http or https.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            // Posted rather than called directly, so onError reaches callers on the main thread as
            // in every other case; the message may be null.
            MAIN.post(() -> callBack.onError(e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing the body on every branch releases the connection, so the text is read
                // here on the network thread before posting.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        String text = body.string();
                        MAIN.post(() -> callBack.onSuccess(text));
                    } else {
                        // The code is copied before posting, e.g. a 404 becomes "http 404".
                        int code = response.code();
                        MAIN.post(() -> callBack.onError("http " + code));
                    }
                } catch (IOException e) {
                    MAIN.post(() -> callBack.onError(e.getMessage()));
                }
            }
        });
    }
}
