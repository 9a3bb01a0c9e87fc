/*
 * The receiving side of the callback binder, which subclasses complete by implementing onEvent.
 * The constructor attaches this object under the callback descriptor, so queryLocalInterface in
 * the same process returns the object itself.
 */
package netservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NetServiceCallbackStub extends Binder implements INetServiceCallback {
    public NetServiceCallbackStub() {
        this.attachInterface(this, "com.net.master.INetServiceCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if(code == 1) {
            // This rejects parcels whose token differs from the descriptor that
            // NetServiceCallbackProxy writes.
            data.enforceInterface("com.net.master.INetServiceCallback");
            int type = data.readInt();
            int eventCode = data.readInt();
            String message = data.readString();
            this.onEvent(type, eventCode, message);
            reply.writeNoException();
            return true;
        }
        // Codes other than 1 and the descriptor query fall through to the default Binder handling.
        if(code != IBinder.INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.net.master.INetServiceCallback");
        return true;
    }
}
