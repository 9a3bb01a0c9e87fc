package remote.callback

import com.net.master.NetMaster
import com.net.master.core.TunService
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

internal class ExitProcessJob(private val service: TunService) {
    suspend fun run() {
        // Keep the process alive when TunConfig.exitProcess is turned off.
        val shouldExit = NetMaster.instance.tunConfig?.exitProcess ?: true
        if (!shouldExit) return
        // Drop the binder, then end the process after a short delay.
        service.binder = null
        delay(200)
        exitProcess(0)
    }
}
