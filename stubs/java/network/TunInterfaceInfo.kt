// Stand-in for the tunnel companion library (network): names the network interfaces that reach the internet.
package network

import java.net.NetworkInterface

object TunInterfaceInfo {
    /** Comma-separated names of the interfaces that are up, not loopback and not a tunnel. */
    @JvmStatic
    fun collect(): String = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback && !it.name.startsWith("tun") }
            .joinToString(",") { it.name }
    }.getOrDefault("")
}
