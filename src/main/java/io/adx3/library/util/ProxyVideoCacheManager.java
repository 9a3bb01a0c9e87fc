package io.adx3.library.util;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * One video cache for the whole app, so a native video ad is fetched from the network once.
 */
public class ProxyVideoCacheManager {
    private static HttpProxyCacheServer sharedProxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sharedProxy;
    }
}
