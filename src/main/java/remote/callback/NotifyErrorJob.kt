package remote.callback

import com.net.master.core.TunService

/**
 * The start threw: the service stops the tunnel with code 1005 and the error's message, as
 * onStartCommand does for a start that fails at once.
 */
internal class NotifyErrorJob(private val service: TunService, private val error: Throwable) {
    fun run() {
        service.stopTun(1005, error.message)
    }
}
