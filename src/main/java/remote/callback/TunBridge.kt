/*
 * Gives the bridge layer network interface info, socket protection through the handle's tunnel,
 * and a lookup of which app owns a connection.
 */
package remote.callback

import android.net.ConnectivityManager
import android.os.Build
import androidx.core.content.ContextCompat
import bridge.IRegister
import com.net.master.core.TunService
import module.TunHandle
import network.TunInterfaceInfo
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

internal class TunBridge(
    private val service: TunService, private val module: TunHandle
) : IRegister {
    override fun interfaceGetter(): String = TunInterfaceInfo.collect()
    override fun androidProtect(socket: Long) {
        module.tunnel.protect(socket.toInt())
    }
    override fun findUid(protocol: Long, source: String, target: String): Long =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) -1L else runCatching {
            val cm = checkNotNull(
                ContextCompat.getSystemService(service, ConnectivityManager::class.java)
            )
            val sourceUrl = URL("https://$source")
            val sourceAddress = InetSocketAddress(InetAddress.getByName(sourceUrl.host), sourceUrl.port)
            val targetUrl = URL("https://$target")
            val targetAddress = InetSocketAddress(InetAddress.getByName(targetUrl.host), targetUrl.port)
            cm.getConnectionOwnerUid(protocol.toInt(), sourceAddress, targetAddress).toLong()
        }.getOrDefault(-1L)
}
