/*
 * Tracks remote INetServiceCallback listeners through Android's RemoteCallbackList; onCallbackDied
 * only defers to the base class and adds no cleanup of its own.
 */
package remote.callback;

import android.os.RemoteCallbackList;

import netservice.INetServiceCallback;

public final class CallbackRegistry extends RemoteCallbackList<INetServiceCallback> {
    @Override
    public final void onCallbackDied(INetServiceCallback callback, Object cookie) {
        super.onCallbackDied(callback, cookie);
    }
}
