// Stand-in for the tunnel companion library (support): the hook run when the tunnel service is destroyed.
package support

import com.net.master.core.TunService

/** Nothing of the library's outlives the service here; the service's own stopTun follows. */
suspend fun onTunDestroy(service: TunService) {
    Logger.d("TAG_NET_MASTER", "onTunDestroy: ${service.state}")
}
