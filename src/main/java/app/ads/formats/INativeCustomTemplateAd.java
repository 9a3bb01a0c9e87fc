/*
 * Binder interface for a custom template native ad. Its methods read text and image assets by key,
 * list asset keys, attach a wrapped view, handle clicks and impressions, run display measurement,
 * and destroy the ad.
 */
package app.ads.formats;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface INativeCustomTemplateAd extends IInterface {

    boolean acceptsView(IObjectWrapper wrapper);

    boolean registersView(IObjectWrapper wrapper);

    RemoteAsset getAsset(String str);

    String getStringAsset(String str);

    void setViewWrapper(IObjectWrapper wrapper);

    zzdq getClientHandle();

    RemoteInfo getRemoteInfo();

    IObjectWrapper getWrappedAd();

    String getIdentifier();

    List getAssetKeys();

    void destroy();

    void initDisplayMeasurement();

    void performClick(String str);

    void recordImpression();

    boolean isLoaded();

    boolean startDisplayMeasurement();
}
