/*
 * A Binder interface for a version query plus callback registration, spoken by NetServiceProxy and
 * NetServiceStub.
 */
package netservice;

import android.os.IInterface;
import android.os.RemoteException;

import remote.callback.TunServiceCallback;

public interface INetService extends IInterface {
    int getVersion();

    void registerCallback(TunServiceCallback callback) throws RemoteException;

    void unregisterCallback(TunServiceCallback callback) throws RemoteException;
}
