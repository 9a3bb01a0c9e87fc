/*
 * Starts the tunnel for a profile. It launches module jobs for a platform launcher and a tunnel
 * handle on the supplied scope, stores the handle on the service, then connects. A successful
 * connect notifies on the main thread and marks the state CONNECTED. A false result or a thrown
 * error notifies and returns early, so the state is updated only after a successful connect.
 */
package remote.callback

import com.net.master.NetMaster
import com.net.master.core.TunService
import com.net.master.core.model.TunState
import profile.TunProfile
import module.PlatformLauncher
import module.TunHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StartTunnelJob(
    private val service: TunService,
    private val callback: TunProfile,
) {

    suspend fun run(items: ScopedItems) {
        val launcher = PlatformLauncher(service)
        with(items) { scope.launch { ModuleLaunchJob(items.items, launcher).run() } }
        val handle = TunHandle(service)
        with(items) { scope.launch { ModuleLaunchJob(items.items, handle).run() } }
        service.handle = handle
        try {
            val logPath = NetMaster.instance.tunConfig?.tunLogPath.orEmpty()
            // A missing config gives an empty log path and the level "silent".
            val logLevel = NetMaster.instance.tunConfig?.tunLogLevel ?: "silent"
            // Reads the handle stored just above, and a null handle counts as not connected.
            val connected = service.handle?.let { h ->
                service.connect(h, callback, logLevel, logPath)
            } == true
            if (connected) {
                withContext(Dispatchers.Main) { NotifyConnectedJob(service).run() }
            } else {
                // Connecting failed or there was no handle.
                withContext(Dispatchers.Main) { NotifyStartedJob(service).run() }
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { NotifyErrorJob(service, e).run() }
            return
        }
        try {
            TunService.updateState(service, TunState.CONNECTED)
        } catch (e: Throwable) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { NotifyErrorJob(service, e).run() }
        }
    }
}
