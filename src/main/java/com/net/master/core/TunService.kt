/*
 * Runs the VPN tunnel as an Android service. onStartCommand shows an optional notification,
 * reports CONNECTING and, when a profile is set, starts the tunnel on the IO dispatcher under a
 * shared mutex. connect prepares the Bridge native layer, builds addresses, routes, DNS, proxy and
 * per-app rules from values Bridge reports, and hands Bridge the established descriptor. Every
 * state change sets the state field at once and is then sent through the binder's own coroutine
 * scope. stopTun is the teardown reached from revoke, low memory, destroy, a failed reload and a
 * missing profile.
 */
package com.net.master.core

import android.app.Service
import android.content.Intent
import android.net.ProxyInfo
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import bridge.Bridge
import com.net.master.NetMaster
import com.net.master.core.model.TunState
import support.Logger
import support.onTunDestroy
import tunnel.BridgeCallback
import remote.callback.TunBinder
import tunnel.TunLock
import tunnel.onTunStopped
import tunnel.startTun
import module.TunHandle
import profile.TunProfile
import go.Seq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

open class TunService : VpnService(), CoroutineScope {

    /**
     * Subclasses return the notification to show; the default null means nothing is shown and
     * stopTun has nothing to destroy.
     */
    open fun notification() : TunNotification? = null

    companion object {
        /**
         * State is set synchronously, then the change is sent through the binder's scope with code
         * 0 and no message; with no binder the state still changes but no listener is told.
         */
        fun updateState(service: TunService, state: TunState) {
            service.state = state
            val binder = service.binder
            binder?.launch { binder.stateChanged(state, 0, null) }
        }

        fun onScaleFileChanged(message: String) {
            // Scale file changes need no handling here.
        }
    }

    /**
     * Created in onCreate and returned from onBind; it also serves as the scope in which state
     * changes are sent.
     */
    internal var binder: TunBinder? = null

    val scope: CoroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.Default)

    /**
     * Launches on the service without an explicit dispatcher run on Dispatchers.Default through
     * this delegation.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        binder = TunBinder(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        stopTun(1004, "low memory stop tunnel")
    }

    override fun onDestroy() {
        super.onDestroy()
        // runBlocking holds the calling thread until onTunDestroy finishes, so that work completes
        // before stopTun tears down the tunnel.
        runBlocking {
            onTunDestroy(this@TunService)
        }
        stopTun()
    }

    override fun onRevoke() {
        stopTun(1003)
    }

    var notification: TunNotification? = null
    var handle: TunHandle? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notification = notification()
        notification?.show()

        updateState(this, TunState.CONNECTING)

        val profile = NetMaster.instance.tunProfile
        if (profile != null) {
            try {
                // Starts run one at a time under the shared tunnel lock.
                launch(Dispatchers.IO) {
                    TunLock.mutex.withLock {
                        startTun(this@TunService, profile)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                stopTun(1005, e.message)
            }
        } else {
            stopTun(1000, "profile is not set")
        }

        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so a
        // tunnel only starts from an explicit command.
        return Service.START_NOT_STICKY
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    var state = TunState.DISCONNECT

    fun reloadTun(intent: Intent) {
        val profile = NetMaster.instance.tunProfile ?: return
        // The && short-circuits, so no reload is attempted without a handle; apply only logs the
        // result and passes the same string on, and only "0" counts as success.
        val success = handle != null && Bridge.reload(profile.config).apply {
            Logger.d("TAG_NET_MASTER", "reload--$this")
        } == "0"

        if (success) {
            updateState(this, TunState.CONNECTED)
        } else {
            stopTun(1002, "reload failed")
        }
    }

    fun stopTun(
        code: Int = 0,
        errorMsg: String? = null,
    ) {
        // DISCONNECTING is reported before the receiver, notification and native side are
        // released.
        updateState(this, TunState.DISCONNECTING)

        unregisterReceiver()
        notification?.destroy()
        notification = null

        try {
            // Bridge.stop runs only when a handle exists; clearing the handle afterwards makes a
            // later reloadTun fail its check.
            if (handle != null) {
                Bridge.stop()
            }
        } catch (e: Throwable) {
            e.message
        }

        handle = null
        try {
            stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.d("TAG_NET_MASTER", "Stop Tun: $errorMsg")
        // DISCONNECT is set directly rather than through updateState, which always reports code 0
        // and no message; here the caller's code and errorMsg reach listeners.
        val state = TunState.DISCONNECT
        this.state = state

        val binder = this.binder
        binder?.launch { binder.stateChanged(state, code, errorMsg) }
        launch {
            onTunStopped(this@TunService)
        }
    }

    @Throws(JSONException::class)
    fun connect(handle: TunHandle, profile: TunProfile, logLevel: String, logOutput: String): Boolean {
        // Callback registration, the Seq context and prepare all come before the Bridge queries
        // below for addresses, MTU, DNS, proxy and routes.
        Bridge.register(BridgeCallback(this, handle))

        Seq.setContext(this)

        val config = JSONObject().apply {
            // encrypt is 0 only when tunEncrypt is explicitly false; a missing tunConfig or null
            // field gives 1.
            put("encrypt", if (NetMaster.instance.tunConfig?.tunEncrypt == false) 0 else 1)
            put("log_level", logLevel)
            put("log_output", logOutput)
            put("config", profile.config)
            put("resource_dir", NetMaster.instance.externalAssets().absolutePath)
        }
        Bridge.prepare(config.toString())
        Bridge.registerScaleFileWatcher(::onScaleFileChanged)

        val builder = Builder()

        val iNet4Address = Bridge.iNet4Address(0L)


        if (iNet4Address.isEmpty()) {
            builder.addAddress("172.19.0.1", 30)
        } else {
            Logger.d("TAG_NET_MASTER", "iNet4Address:$iNet4Address")
            val avs = iNet4Address.split(",")
            if (avs.isNotEmpty()) {
                for (address in avs) {
                    val av = address.split("/")
                    if (av.size >= 2) {
                        builder.addAddress(av[0], av[1].toInt())
                    }
                }
            }

        }

        val iNet6Address = Bridge.iNet6Address(0L)
        // IPv6 uses the same parsing but has no fallback.
        if (iNet6Address.isNotEmpty()) {
            Logger.d("TAG_NET_MASTER", "iNet6Address:$iNet6Address")
            val avs = iNet6Address.split(",")
            if (avs.isNotEmpty()) {
                for (address in avs) {
                    val av = address.split("/")
                    if (av.size >= 2) {
                        builder.addAddress(av[0], av[1].toInt())
                    }
                }
            }
        }

        val mtu = Bridge.mtu().toInt()
        Logger.d("TAG_NET_MASTER", "mtu:$mtu")
        if (mtu <= 0) {
            builder.setMtu(1500)
        } else {
            builder.setMtu(mtu)
        }

        val dns = Bridge.dns()
        Logger.d("TAG_NET_MASTER", "dns:$dns")
        // An empty string gives no list and the fallback 172.19.0.2. Loopback-style entries
        // starting with 127.0.0 are skipped, so a list holding only those adds no DNS server.
        var dnsArr = (if (dns.isNotEmpty()) dns.split(",") else null)
        if (dnsArr == null || dnsArr.isEmpty()) {
            builder.addDnsServer("172.19.0.2")
        } else {
            dnsArr.forEach {
                if (!it.startsWith("127.0.0")) {
                    Logger.d("TAG_NET_MASTER", "dns set:$it")
                    builder.addDnsServer(it)
                }
            }

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val systemProxy = Bridge.systemProxy()
            if (systemProxy.isNotEmpty()) {
                Logger.d("TAG_NET_MASTER", "systemProxy:$systemProxy")
                val hostAndPort = systemProxy.split(":")
                if (hostAndPort.size >= 2) {
                    builder.setHttpProxy(ProxyInfo.buildDirectProxy(hostAndPort[0], hostAndPort[1].toInt()))
                }
            }
        }


        val iNet4RouteAddress = Bridge.iNet4RouteAddress(0L)
        if (iNet4RouteAddress.isNotEmpty()) {
            Logger.d("TAG_NET_MASTER", "iNet4RouteAddress:$iNet4RouteAddress")
            val avs = iNet4RouteAddress.split(",")
            if (avs.isNotEmpty()) {
                for (address in avs) {
                    val av = address.split("/")
                    if (av.size >= 2) {
                        builder.addRoute(av[0], av[1].toInt())
                    }
                }
            }
        }

        builder.setBlocking(false).setSession("Proxy")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            builder.setMetered(false)

        // allowedApps is read as a JSON array of package names; a parse failure is printed and
        // leaves pkgList null, which selects the disallowed-apps branch.
        var pkgList: ArrayList<String>? = null
        try {
            if (profile.allowedApps.isNullOrEmpty().not()) {
                val jsonArray = JSONArray(profile.allowedApps)
                if (jsonArray.length() > 0) {
                    pkgList = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        pkgList.add(jsonArray.getString(i))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (pkgList.isNullOrEmpty()) { // 黑名单，不走代理
            Logger.d("TAG_NET_MASTER", "black proxy mode--${profile.disallowedApps()}")
            // VpnService.Builder does not accept allowed and disallowed apps together, so only one
            // branch runs; runCatching skips any package the builder rejects instead of failing
            // connect.
            profile.disallowedApps()?.forEach {
                runCatching { builder.addDisallowedApplication(it) }
            }

            // disableOwner true also keeps this app's own traffic out of the tunnel; a missing
            // config counts as false.
            val disableProxyRegardlessMe = NetMaster.instance.tunConfig?.disableOwner ?: false
            if (disableProxyRegardlessMe) {
                runCatching { builder.addDisallowedApplication(this.packageName) }
            }

        } else { // 白名单，走代理
            Logger.d("TAG_NET_MASTER", "white proxy mode--$pkgList")
            pkgList.forEach {
                runCatching { builder.addAllowedApplication(it) }
            }

        }

        // A null from establish, meaning the system refused, becomes an exception for the caller.
        // detachFd hands descriptor ownership to Bridge, so the ParcelFileDescriptor no longer
        // closes it.
        val fd = builder.establish() ?: throw NullPointerException("Establish VPN rejected by system")
        Bridge.setFD(fd.detachFd().toLong())
        val state = Bridge.run()

        // Only a run result of "0" returns true.
        if (state != "0") {
            Logger.d("TAG_INLINE", "connect result: error-$state")
            return false
        }

        Logger.d("TAG_INLINE", "connect result: success")
        return true
    }

    // Hook for subclasses; does nothing by default.
    open fun registerReceiver() {
    }

    // Hook for subclasses; does nothing by default.
    open fun unregisterReceiver() {
    }
}
