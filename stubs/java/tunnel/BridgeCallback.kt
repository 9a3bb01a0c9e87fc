// Stand-in for the tunnel companion library (tunnel): what the native bridge asks of Android.
package tunnel

import bridge.IRegister
import com.net.master.core.TunService
import module.TunHandle
import network.TunInterfaceInfo

class BridgeCallback(private val service: TunService, private val handle: TunHandle) : IRegister {
    /** Keeps the bridge's own socket out of the tunnel. */
    override fun androidProtect(fd: Long) {
        handle.tunnel.protect(fd.toInt())
    }

    /** The owner of a connection is not looked up here. */
    override fun findUid(protocol: Long, sourceAddress: String, targetAddress: String): Long = -1L

    override fun interfaceGetter(): String = TunInterfaceInfo.collect()
}
