/*
 * Adapts a remote custom template ad to the display open measurement interface. Construction
 * starts measurement setup on the remote ad, setView passes the view in an ObjectWrapper, and
 * start asks the remote ad to begin measuring. A RemoteException from any of these is logged and
 * swallowed.
 */
package app.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CustomTemplateAdWrapper implements NativeCustomTemplateAd.DisplayOpenMeasurement {

    public final INativeCustomTemplateAd remoteAd;

    public CustomTemplateAdWrapper(INativeCustomTemplateAd remoteAd) {
        this.remoteAd = remoteAd;
        try {
            // Lets the RemoteException handler compile; the remote calls declare no checked exception.
            if (false) {
                throw (RemoteException) null;
            }
            // This runs in the constructor, so each wrapper triggers setup once, and a failure
            // still leaves a wrapper whose other calls can be made.
            remoteAd.initDisplayMeasurement();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public final void setView(View view) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            remoteAd.setViewWrapper(ObjectWrapper.wrap(view));
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public final boolean start() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return remoteAd.startDisplayMeasurement();
        } catch (RemoteException e) {
            AdLog.error("", e);
            // A remote failure yields false, so callers cannot tell it apart from a false answer
            // given by the remote ad.
            return false;
        }
    }
}
