/*
 * The client side of INetService. Each method writes the INetService descriptor token and its
 * arguments into a Parcel, then calls transact on the remote binder with the code that
 * NetServiceStub switches on: 2 for the version, 4 to register and 5 to unregister. Parcels are
 * recycled in finally blocks so they go back to the pool even when transact throws.
 */
package netservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.callback.TunServiceCallback;

public final class NetServiceProxy
    implements INetService {

    public final IBinder remote;

    public NetServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final int getVersion() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.net.master.INetService");
                this.remote.transact(2, data, reply, 0);

                // The exception header has to be read before the int, which matches the stub
                // writing writeNoException and then writeInt.
                reply.readException();
                return reply.readInt();
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }
        catch(Throwable thrown) {
            // getVersion does not declare RemoteException, so sneakyThrow passes it on unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override  // netservice.INetService
    public final void unregisterCallback(TunServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.net.master.INetService");
            // Since writeStrongBinder is used, TunServiceCallback is an IBinder, and the stub
            // reads it back with readStrongBinder.
            data.writeStrongBinder(callback);
            // This call is one-way with a null reply, so it returns without waiting and, unlike
            // registerCallback, no remote exception reaches the caller.
            this.remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            data.recycle();
        }
    }

    @Override  // netservice.INetService
    public final void registerCallback(TunServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.net.master.INetService");
            data.writeStrongBinder(callback);
            this.remote.transact(4, data, reply, 0);

            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
