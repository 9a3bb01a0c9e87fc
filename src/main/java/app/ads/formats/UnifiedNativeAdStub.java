/*
 * Server side of a binder interface for a unified native ad. dispatchTransaction maps each
 * transaction code to a call on the UnifiedNativeAdImpl subclass. It reads any argument from the
 * incoming parcel, then writes a no-exception marker and any result to the reply. Most codes
 * return a value. Codes 15 to 17 take a bundle, and codes 21, 25, 26 and 32 take a listener,
 * callback or observer binder. The others, such as 13, 22, 27 and 28, trigger actions with no
 * result.
 */
package app.ads.formats;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcv;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.List;

public abstract class UnifiedNativeAdStub extends BaseBinderStub implements IUnifiedNativeAd {

    public UnifiedNativeAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int flags) {
        IUnconfirmedClickListener unconfirmedClickListener;
        switch (i) {
            case 2:
                String title = ((UnifiedNativeAdImpl) this).assets.getTitle();
                // The no-exception marker goes out before the value because the caller reads the
                // reply in that order.
                parcel2.writeNoException();
                parcel2.writeString(title);
                return true;
            case 3:
                List images = ((UnifiedNativeAdImpl) this).getImageList();
                parcel2.writeNoException();
                parcel2.writeList(images);
                return true;
            case 4:
                String body = ((UnifiedNativeAdImpl) this).assets.getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 5:
                RemoteAsset icon = ((UnifiedNativeAdImpl) this).getIconAsset();
                parcel2.writeNoException();
                // Interface results such as the icon asset are written through
                // ParcelHelper.writeInterface, and the caller must read them back in the same
                // position.
                ParcelHelper.writeInterface(parcel2, icon);
                return true;
            case 6:
                String callToAction = ((UnifiedNativeAdImpl) this).assets.getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 7:
                String advertiser = ((UnifiedNativeAdImpl) this).getAdvertiserName();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                return true;
            case 8:
                double rating = ((UnifiedNativeAdImpl) this).getRating();
                parcel2.writeNoException();
                // The rating is sent as a raw double, so the caller must read it with readDouble.
                parcel2.writeDouble(rating);
                return true;
            case 9:
                String store = ((UnifiedNativeAdImpl) this).getStoreName();
                parcel2.writeNoException();
                parcel2.writeString(store);
                return true;
            case 10:
                String price = ((UnifiedNativeAdImpl) this).getPriceText();
                parcel2.writeNoException();
                parcel2.writeString(price);
                return true;
            case 11:
                zzdq videoHandle = ((UnifiedNativeAdImpl) this).getVideoHandle();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, videoHandle);
                return true;
            case 12:
                String str = ((UnifiedNativeAdImpl) this).sourceName;
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            case 13:
                ((UnifiedNativeAdImpl) this).renderer.destroy();
                parcel2.writeNoException();
                return true;
            case 14:
                AttributionInfo attribution = ((UnifiedNativeAdImpl) this).getAttributionInfo();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, attribution);
                return true;
            case 15:
                ClassLoader classLoader = ParcelHelper.classLoader;
                // A bundle arrives as an int presence flag followed by its contents. A flag of 0
                // means no bundle follows, so the click is handled with a null bundle.
                Bundle bundle = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                // ParcelHelper.checkFullyRead runs once every argument is read and before the ad
                // is touched.
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).performClick(bundle);
                parcel2.writeNoException();
                return true;
            case 16:
                ClassLoader classLoader2 = ParcelHelper.classLoader;
                Bundle bundle2 = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                ParcelHelper.checkFullyRead(parcel);
                // The impression result is returned as an int: 1 when recorded, 0 when not.
                boolean recorded = ((UnifiedNativeAdImpl) this).renderer.recordImpression(bundle2);
                parcel2.writeNoException();
                parcel2.writeInt(recorded ? 1 : 0);
                return true;
            case 17:
                ClassLoader classLoader3 = ParcelHelper.classLoader;
                Bundle bundle3 = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).reportTouchEvent(bundle3);
                parcel2.writeNoException();
                return true;
            case 18:
                // Returns the renderer object itself wrapped in an ObjectWrapper, rather than any
                // value read from it.
                IObjectWrapper rendererWrapper = ObjectWrapper.wrap(((UnifiedNativeAdImpl) this).renderer);
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, rendererWrapper);
                return true;
            case 19:
                NativeAssets assets = ((UnifiedNativeAdImpl) this).assets;
                IObjectWrapper mediaWrapper;
                // The media wrapper is read while holding the assets' monitor, so it sees the
                // latest value written under that monitor.
                synchronized (assets) {
                    mediaWrapper = assets.mediaWrapper;
                }
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, mediaWrapper);
                return true;
            case 20:
                Bundle extras = ((UnifiedNativeAdImpl) this).assets.getExtras();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, extras);
                return true;
            case 21:
                IBinder binder = parcel.readStrongBinder();
                // A null binder passes null straight through to setUnconfirmedClickListener.
                if (binder == null) {
                    unconfirmedClickListener = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
                    // queryLocalInterface yields the listener object itself when it lives in this
                    // process; otherwise calls go through an UnconfirmedClickListenerProxy
                    // wrapping the binder.
                    unconfirmedClickListener = localInterface instanceof IUnconfirmedClickListener ? (IUnconfirmedClickListener) localInterface : new UnconfirmedClickListenerProxy(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).setUnconfirmedClickListener(unconfirmedClickListener);
                parcel2.writeNoException();
                return true;
            case 22:
                ((UnifiedNativeAdImpl) this).cancelUnconfirmedClick();
                parcel2.writeNoException();
                return true;
            case 23:
                List options = ((UnifiedNativeAdImpl) this).getOptionList();
                parcel2.writeNoException();
                parcel2.writeList(options);
                return true;
            case 24:
                boolean optionEnabled = ((UnifiedNativeAdImpl) this).isOptionEnabled();
                parcel2.writeNoException();
                ClassLoader classLoader4 = ParcelHelper.classLoader;
                // Booleans for codes 24 and 30 are encoded the same way, as 1 or 0.
                parcel2.writeInt(optionEnabled ? 1 : 0);
                return true;
            case 25:
                // For codes 25, 26 and 32, the incoming binder is converted by a client helper
                // class rather than inline as in code 21.
                zzcw clientListener = zzcv.zzb(parcel.readStrongBinder());
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).setClientListener(clientListener);
                parcel2.writeNoException();
                return true;
            case 26:
                zzcs clientCallback = zzcr.zzb(parcel.readStrongBinder());
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).setClientCallback(clientCallback);
                parcel2.writeNoException();
                return true;
            case 27:
                ((UnifiedNativeAdImpl) this).recordCustomClick();
                parcel2.writeNoException();
                return true;
            case 28:
                ((UnifiedNativeAdImpl) this).refresh();
                parcel2.writeNoException();
                return true;
            case 29:
                IInterface contentWrapper = ((UnifiedNativeAdImpl) this).getContentWrapper();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, contentWrapper);
                return true;
            case 30:
                boolean active = ((UnifiedNativeAdImpl) this).isActive();
                parcel2.writeNoException();
                ClassLoader classLoader5 = ParcelHelper.classLoader;
                parcel2.writeInt(active ? 1 : 0);
                return true;
            case 31:
                IInterface secondaryAsset = ((UnifiedNativeAdImpl) this).getSecondaryAsset();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, secondaryAsset);
                return true;
            case 32:
                zzdg clientObserver = zzdf.zzb(parcel.readStrongBinder());
                ParcelHelper.checkFullyRead(parcel);
                ((UnifiedNativeAdImpl) this).setClientObserver(clientObserver);
                parcel2.writeNoException();
                return true;
            default:
                // Codes with no case here return false and write nothing to the reply.
                return false;
        }
    }
}
