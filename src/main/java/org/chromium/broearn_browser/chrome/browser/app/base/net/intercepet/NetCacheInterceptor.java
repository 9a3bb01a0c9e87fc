package org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在线（有网情况）本地缓存策略
 */
public class NetCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A header such as cacheTime: 120 gives max-age=120, while a missing value or a
        // non-numeric one such as abc falls back to 30.
        String strCacheTime = request.headers().get("cacheTime");
        int cacheTime;
        if (!TextUtils.isEmpty(strCacheTime)) {
            try {
                cacheTime = Integer.parseInt(strCacheTime);
            } catch (Exception e) {
                cacheTime = 30;
            }
        } else {
            cacheTime = 30; //默认缓存30秒
        }
        return chain.proceed(request)
                .newBuilder()
                .header("Cache-Control", "public, max-age=" + cacheTime)
                .removeHeader("Pragma")
                .build();
    }
}
