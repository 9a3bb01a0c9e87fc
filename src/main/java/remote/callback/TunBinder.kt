/*
 * Binder stub for the tunnel service. It keeps the registered callbacks, treats the last call
 * transaction code as a revoke, broadcasts state changes and owns a main-thread coroutine scope
 * that close() tears down.
 */
package remote.callback

import android.os.IBinder
import android.os.Parcel
import com.net.master.core.TunService
import com.net.master.core.model.TunState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import netservice.NetServiceStub
import kotlin.coroutines.CoroutineContext

internal class TunBinder(private val service: TunService) : NetServiceStub(), CoroutineScope, AutoCloseable {
    /**
     * A fresh Job per binder lets close() cancel every coroutine launched on it.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + Job()
    @JvmField val callbacks = CallbackRegistry()
    override fun getVersion(): Int = service.state.ordinal
    override fun registerCallback(callback: TunServiceCallback) {
        callbacks.register(callback)
    }
    override fun unregisterCallback(callback: TunServiceCallback) {
        callbacks.unregister(callback)
    }
    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        // Transaction code 0xFFFFFF revokes the VPN.
        return if (code == IBinder.LAST_CALL_TRANSACTION) {
            service.onRevoke()
            // Returning true marks the transaction as handled, so the base stub never sees it.
            true
        } else {
            super.onTransact(code, data, reply, flags)
        }
    }

    /** Sends the state to every registered callback. */
    suspend fun stateChanged(state: TunState, code: Int, message: String?) {
        // A null message is sent as an empty string.
        BroadcastStateJob(this, state, code, message ?: "").run()
    }

    override fun close() {
        callbacks.kill()
        this@TunBinder.cancel()
    }
}
