/*
 * Loads and assembles app-open ads through an RTB adapter. loadAd passes the adapter the
 * response's ad string, server parameters, the request parcel, the wrapped context, a listener
 * around the holder and the holder's callback. assembleAd then builds an ad component from the
 * request and response, links the component's adapter listener and event tracker back into the
 * wrapper and callback, and returns the component's ad.
 */
package app.ads.formats;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class AppOpenRtbSignaler implements RtbAdapterHandler {

    public final AdComponentFactory adRenderer;

    public final Context context;

    public AppOpenRtbSignaler(Context context, AdComponentFactory adRenderer) {
        this.context = context;
        this.adRenderer = adRenderer;
    }

    @Override
    public final Object assembleAd(AdRequestInfo requestInfo, AdResponseInfo responseInfo, AdapterHolder holder) {
        // The holder's adapter must be an RtbAdapter, and further down its callback must be an
        // RtbCallbackImpl; other types fail the casts.
        AdapterListenerWrapper listenerWrapper = new AdapterListenerWrapper(responseInfo, (RtbAdapter) holder.adapter, AdFormat.APP_OPEN_AD);
        AdComponentFactory factory = this.adRenderer;
        AdComponent component = factory.create(new AdRequestContext(requestInfo, responseInfo, holder.adapterId), new AdListenerModule(listenerWrapper, null), new AdOptionsModule(responseInfo.rendererOption));
        // The wrapper is created before the component so it can be passed into it, and only
        // afterwards receives the component's adapter listener.
        listenerWrapper.adapterListener = component.getAdapterListener();
        RtbCallbackImpl callback = (RtbCallbackImpl) holder.callback;
        EventTracker tracker = component.getEventTracker();
        // The write is made while holding the callback's monitor, so threads that later
        // synchronize on the same callback see the new tracker.
        synchronized (callback) {
            callback.tracker = tracker;
        }
        return component.getAd();
    }

    @Override
    public final void loadAd(AdRequestInfo requestInfo, AdResponseInfo responseInfo, AdapterHolder holder) throws AdapterException {
        try {
            // Lets the RemoteException handler compile; the adapter calls declare no checked exception.
            if (false) {
                throw (RemoteException) null;
            }
            RtbAdapter adapter = (RtbAdapter) holder.adapter;
            // The adapter option is set before the load call so it is already in place when
            // loading starts.
            adapter.setAdapterOption(responseInfo.adapterOption);
            adapter.loadAppOpenAd(responseInfo.adString, responseInfo.serverParameters.toString(), requestInfo.spec.params.requestParcel, ObjectWrapper.wrap(this.context), new AppOpenLoadListener(holder), (RtbCallback) holder.callback);
        } catch (RemoteException e) {
            // A remote failure is logged, then rethrown wrapped in AdapterException, the only
            // checked failure loadAd reports.
            zze.zzb("Remote exception loading an app open RTB ad", e);
            throw new AdapterException(e);
        }
    }
}
