/*
 * Binds to a service that exposes INetService and keeps a handle to its interface. If the binder
 * is in the same process, that handle is the local object; otherwise it is a NetServiceProxy. On
 * connect it registers remoteCallback, which forwards service state changes to the Callback as
 * TunState values, and it links to death so a crash reaches onBinderDied. bindServer stores the
 * Callback and the reason for binding, and that reason is handed back on connect. Disconnect,
 * death and unbindService each clear the service and reset the action to UNKNOWN. The bound flag
 * guards unregisterCallback.
 */
package com.net.master.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.net.master.core.model.TunState
import util.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import netservice.INetService
import netservice.NetServiceProxy
import remote.callback.TunServiceCallback

/**********************************
 *      TunConnection             *
 **********************************/

internal class TunConnection : ServiceConnection, IBinder.DeathRecipient {

    interface Callback {
        fun onServiceConnected(bindServerAction: BindServerAction)

        fun stateChanged(state: TunState, eventCode: Int, msg: String)

        fun onServiceDisconnected()

        fun onBinderDied()
    }

    var callback: Callback? = null

    private val scope = MainScope()

    /**
     * This is remembered from bindServer so onServiceConnected can tell the caller why the bind
     * was requested.
     */
    private var bindAction: BindServerAction = BindServerAction.UNKNOWN

    var tunService : INetService? = null
    /**
     * bound becomes true only after linkToDeath and registerCallback both succeed, so unregister
     * is attempted only for a registered callback.
     */
    private var bound = false

    fun <T> bindServer(context: Context?, serviceClass: Class<T>, bindAction: BindServerAction, callback: Callback): Boolean {
        if (context == null) {
            return false
        }
        this.callback = callback
        this.bindAction = bindAction
        val intent = Intent(context, serviceClass)
        // Callback and action are stored before binding, so they stay set even when bindService
        // returns false.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    override fun binderDied() {
        Logger.debug("TAG_NET_MASTER", "TunConnection-binderDied")
        tunService = null
        bound = false
        callback?.let {
            // binderDied runs on a binder thread, so the launch on MainScope hands onBinderDied to
            // the main thread.
            scope.launch {
                it.onBinderDied()
            }
        }
        bindAction = BindServerAction.UNKNOWN
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Logger.debug("TAG_NET_MASTER", "TunConnection-onServiceConnected")
        // Use the local interface when in the same process, otherwise wrap the binder in a proxy
        val connected: INetService? = if (service == null) {
            null
        } else {
            // queryLocalInterface returns an object only when the service lives in this process
            // under that descriptor.
            val tunInterface = service.queryLocalInterface("com.net.master.INetService")
            if (tunInterface != null && tunInterface is INetService) {
                tunInterface
            } else {
                NetServiceProxy(service)
            }
        }
        tunService = connected!!
        try {
            // If linkToDeath or registerCallback throws, bound stays false, yet onServiceConnected
            // below is still called.
            service?.linkToDeath(this, 0)
            connected.registerCallback(remoteCallback)
            bound = true
        } catch (ex: RemoteException) {
            ex.printStackTrace()
        }
        callback?.onServiceConnected(bindAction)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.debug("TAG_NET_MASTER", "TunConnection-onServiceDisconnected")
        try {
            tunService?.let {
                if (bound) {
                    it.unregisterCallback(remoteCallback)
                }
            }
        } catch (ex: RemoteException) {
        }
        bound = false
        callback?.onServiceDisconnected()
        tunService = null
        bindAction = BindServerAction.UNKNOWN
    }

    fun unbindService(context: Context?) {
        try {
            tunService?.let {
                if (bound) {
                    it.unregisterCallback(remoteCallback)
                }
            }
        } catch (ex: RemoteException) {
        }
        bound = false
        if (context != null) {
            try {
                // Unbinding a connection that is not bound throws IllegalArgumentException, so a
                // repeated unbind is ignored.
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
            }
        }
        Logger.debug("TAG_NET_MASTER", "unbindService")
        // The caller is told it is disconnected before the callback is dropped, even on an
        // explicit unbind.
        callback?.onServiceDisconnected()
        callback = null
        tunService = null
        bindAction = BindServerAction.UNKNOWN
    }

    fun getState(): TunState {
        // version is used as an index into TunState. With no service it defaults to 2, the third
        // constant, and a value outside the enum's range throws.
        val idx: Int = tunService?.version ?: 2
        return TunState.values()[idx]
    }

    enum class BindServerAction {
        GET_STATE, CONNECT, UNKNOWN
    }

    private val remoteCallback :TunServiceCallback = object : TunServiceCallback() {
        override fun stateChanged(st: Int, msg: String?, code: Int) {
            // st is used as a TunState index and a null msg becomes "". The callback runs on the
            // delivering thread, not on MainScope.
            callback?.stateChanged(TunState.values()[st], code, msg?: "")
        }
    }

}
