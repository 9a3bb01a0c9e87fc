/*
 * Chooses a cache rule for each outgoing request before passing it on. With no network, or when
 * the cacheType header is only_cache, the request may only be answered from the cache, accepting a
 * stored response up to 7 days stale. The value only_net sets no-cache, and any other value leaves
 * the request's own rules untouched.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.NetWorkUtils;

/**
 * 无网状态使用缓存，有网状态按请求头的缓存类型处理。
 */
public class OfflineCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String strCacheType = request.headers().get("cacheType");
        CacheControl.Builder builder = new CacheControl.Builder();
        CacheControl cacheControl = null;
        // Connectivity is checked first, so cacheType is ignored while offline. If OkHttp has no
        // usable stored response for an only-if-cached request, it answers with a 504 instead of
        // going to the network.
        if (!NetWorkUtils.getInstance().hasNetWork(ContextUtils.getApplicationContext())) {
            //无网状态下，仅读取本地缓存
            cacheControl = builder.maxStale(7, TimeUnit.DAYS)
                    .onlyIfCached()
                    .build();
        } else if ("only_cache".equals(strCacheType)) {
            //有网状态下，仅读取本地缓存
            cacheControl = builder.maxStale(7, TimeUnit.DAYS)
                    .onlyIfCached()
                    .build();
        } else if ("only_net".equals(strCacheType)) {
            //有网状态下，仅走网络，不走缓存（无缓存行为）
            cacheControl = builder.noCache().build();
        }
        if (cacheControl != null) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }

        // 其他情况，使用原请求的缓存规则
        return chain.proceed(request);
    }

}
