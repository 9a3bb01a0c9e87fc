/*
 * Process-wide singleton that holds the Application, the main activity class name and an optional
 * TunConfig, and that runs profile storage and service control for the app. init must run before
 * any member that reads application or mainActivityClassName, since both are lateinit. The profile
 * is saved as JSON with "data", "white" and "black" keys through ProfileStore, and the tunProfile
 * getter reads it back on every access. Other members start services, send action intents and copy
 * the geo.mmdb asset into internal storage once.
 */
package com.net.master

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Build
import com.net.master.core.model.TunConfig
import profile.TunProfile
import util.ProfileStore
import util.ServiceControl
import org.json.JSONObject
import java.io.File

@SuppressLint("StaticFieldLeak")
class NetMaster {
    companion object {
        /**
         * The SYNCHRONIZED lazy yields exactly one NetMaster even when the first accesses race on
         * several threads.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetMaster() }
        val instance: NetMaster
            get() = lazyInstance
    }

    lateinit var application: Application

    fun init(application: Application, mainActivityClassName: String) {
        this.application = application
        this.mainActivityClassName = mainActivityClassName
    }

    var tunConfig: TunConfig? = null

    lateinit var mainActivityClassName: String

    /**
     * Without a TunConfig, debug is false.
     */
    val debug: Boolean
        get() = tunConfig?.debug ?: false

    val pkgName: String
        get() = application.packageName

    val tunProfile: TunProfile?
        get() {
            val json = ProfileStore.read(application)
            // A null or empty stored value means no profile has been saved, so the getter returns
            // null.
            if (json.isNullOrEmpty()) {
                return null
            }
            // Parsing sits outside the try, so stored text that is not JSON throws from this
            // getter. Only a missing key reaches the catch and gives null.
            val jsonObject = JSONObject(json)
            try {
                val data = jsonObject.getString("data")
                val white = jsonObject.getString("white")
                val black = jsonObject.getString("black")
                return TunProfile(
                        data = data,
                        white = white,
                        black = black
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * reload and stop build identical bare action intents, so only the action string the caller
     * passes tells them apart.
     */
    fun reload(action: String) {
        val intent = Intent(action)
        ServiceControl.send(application, intent)
    }

    fun stop(action: String) {
        val intent = Intent(action)
        ServiceControl.send(application, intent)
    }

    fun geoHandle() {
        try {
            val mmdbFileName = "geo.mmdb"
            // The return inside apply leaves geoHandle itself, so the asset is copied only when
            // the file is not yet in filesDir.
            val mmdbFileOnDisk = externalAssets().resolve(mmdbFileName).apply {
                if (exists()) {
                    return
                }
            }

            try {
                application.assets.open(mmdbFileName).use { mmdb ->
                    mmdbFileOnDisk.outputStream().use { mmdb.copyTo(it) }
                }
            } catch (e: Exception) {
                // The partly written file is deleted so the exists() check does not skip the copy
                // on the next call.
                mmdbFileOnDisk.delete()
                throw e
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun externalAssets(): File {
        return application.filesDir
    }

    fun <T : Any> start(service: Class<T>) {
        val intent = Intent(application, service)
        // From API 26 on, startForegroundService is used, and the started service must then call
        // startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(intent)
            return
        }
        application.startService(intent)
    }

    fun setTunProfile(data: String, whiteList: List<String>? = null, blackList: List<String>? = null): Boolean {
        val jsonObject = JSONObject()
        jsonObject.put("data", data)
        // List.toString stores the list as text, e.g. listOf("a", "b") becomes "[a, b]", and a
        // null list is stored as "".
        jsonObject.put("white", whiteList?.toString() ?: "")
        jsonObject.put("black", blackList?.toString() ?: "")
        try {
            // The result is true only when the write returns without throwing.
            ProfileStore.write(application, jsonObject.toString())
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
