package remote.callback

import com.net.master.core.TunService

/**
 * The start ran but the bridge did not connect: the service stops the tunnel with code 1001.
 */
internal class NotifyStartedJob(private val service: TunService) {
    fun run() {
        service.stopTun(1001, "connect failed")
    }
}
