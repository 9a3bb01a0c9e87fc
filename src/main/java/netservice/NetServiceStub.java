/*
 * The service side of INetService. onTransact checks the descriptor token and dispatches on the
 * transaction code. Code 2 answers from the subclass's getVersion. Codes 4 and 5 turn the incoming
 * binder into an INetServiceCallback and pass it to register or unregister on the callbacks field
 * of TunBinder, so this object must be a TunBinder at run time or the cast throws
 * ClassCastException. Codes 1 and 3 reply with fixed zeros without calling any method.
 */
package netservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.callback.TunBinder;

public abstract class NetServiceStub extends Binder implements INetService {
    public NetServiceStub() {
        this.attachInterface(this, "com.net.master.INetService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Cases 4 and 5 share this variable, and it starts out null.
        INetServiceCallback callback = null;
        if(code != IBinder.INTERFACE_TRANSACTION) {
            switch(code) {
                // This case replies with a long 0 and reads no arguments.
                case 1: {
                    data.enforceInterface("com.net.master.INetService");
                    reply.writeNoException();
                    reply.writeLong(0L);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.net.master.INetService");
                    int version = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                }
                // This case replies with an int 0 and reads no arguments.
                case 3: {
                    data.enforceInterface("com.net.master.INetService");
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.net.master.INetService");
                    IBinder binder = data.readStrongBinder();
                    // A null binder leaves callback null, and that null is what gets passed on.
                    if(binder != null) {
                        // When the caller is in the same process, the binder is the
                        // NetServiceCallbackStub itself and is used directly. Otherwise
                        // queryLocalInterface returns null, and events go out through a
                        // NetServiceCallbackProxy.
                        IInterface iin = binder.queryLocalInterface("com.net.master.INetServiceCallback");
                        if(iin != null && iin instanceof INetServiceCallback) {
                            callback = (INetServiceCallback)iin;
                        }
                        else {
                            callback = new NetServiceCallbackProxy(binder);
                        }
                    }

                    ((TunBinder) this).callbacks.register(callback);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.net.master.INetService");
                    IBinder binder = data.readStrongBinder();
                    if(binder != null) {
                        IInterface iin = binder.queryLocalInterface("com.net.master.INetServiceCallback");
                        if(iin != null && iin instanceof INetServiceCallback) {
                            callback = (INetServiceCallback)iin;
                        }
                        else {
                            callback = new NetServiceCallbackProxy(binder);
                        }
                    }

                    ((TunBinder) this).callbacks.unregister(callback);
                    // No reply is written, because NetServiceProxy sends unregister one-way with a
                    // null reply Parcel.
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        // For the descriptor query, the reply is the interface descriptor alone, with no exception
        // header.
        reply.writeString("com.net.master.INetService");
        return true;
    }
}
