// Stand-in for Play Asset Delivery (not served by any registry): one manager per process.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager sInstance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (sInstance == null) sInstance = new AssetPackManager(context.getApplicationContext());
        return sInstance;
    }
}
