package remote.callback

import com.net.master.core.TunService

/**
 * The tunnel is up: the service starts listening for its reload, stop and close requests.
 */
internal class NotifyConnectedJob(private val service: TunService) {
    fun run() {
        service.registerReceiver()
    }
}
