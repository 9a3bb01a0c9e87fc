/*
 * The client side of the callback binder. onEvent packs its three arguments into a Parcel and
 * sends transaction 1 to the remote IBinder, and NetServiceCallbackStub reads them back in the
 * same order.
 */
package netservice;

import android.os.IBinder;
import android.os.Parcel;

public final class NetServiceCallbackProxy
    implements INetServiceCallback {

    public final IBinder remote;

    public NetServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onEvent(int type, int code, String message) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.net.master.INetServiceCallback");
                data.writeInt(type);
                data.writeInt(code);
                data.writeString(message);
                this.remote.transact(1, data, reply, 0);

                // Rethrows any exception that the receiving side wrote into the reply.
                reply.readException();
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }
        catch(Throwable thrown) {
            // onEvent does not declare the checked RemoteException from transact, so it leaves
            // unchanged through sneakyThrow. The throw keyword here only satisfies the compiler,
            // since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
