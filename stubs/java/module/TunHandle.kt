// Stand-in for the tunnel companion library (module): the session's handle on the VpnService.
package module

import android.net.VpnService

class TunHandle(val tunnel: VpnService) : TunModule {
    /** The session needs nothing started before connect. */
    override suspend fun launch() {
    }
}
