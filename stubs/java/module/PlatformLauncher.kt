// Stand-in for the tunnel companion library (module): prepares the resources the core reads (resource_dir).
package module

import com.net.master.NetMaster
import com.net.master.core.TunService

class PlatformLauncher(private val service: TunService) : TunModule {
    /** Copies geo.mmdb from the assets into the resource folder once. */
    override suspend fun launch() {
        NetMaster.instance.geoHandle()
    }
}
