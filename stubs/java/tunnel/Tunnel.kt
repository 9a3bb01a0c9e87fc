// Stand-in for the tunnel companion library (tunnel): starts the tunnel session and ends it.
package tunnel

import com.net.master.core.TunService
import kotlinx.coroutines.sync.Mutex
import profile.TunProfile
import remote.callback.ExitProcessJob
import remote.callback.ScopedItems
import remote.callback.StartTunnelJob

/** Serialises starts of the tunnel. */
object TunLock {
    @JvmField
    val mutex = Mutex()
}

/** Launches the session's modules and connects the service with the profile. */
suspend fun startTun(service: TunService, profile: TunProfile) {
    StartTunnelJob(service, profile).run(ScopedItems(service, ArrayList<Any?>()))
}

/** After a stop the tunnel's process ends, unless TunConfig.exitProcess is off. */
suspend fun onTunStopped(service: TunService) {
    ExitProcessJob(service).run()
}
