// Stand-in for Play Asset Delivery (not served by any registry): progress of pack downloads.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
