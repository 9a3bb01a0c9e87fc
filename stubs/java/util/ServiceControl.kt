// Stand-in for the tunnel companion library (util): sends a control request to the tunnel service.
package util

import android.content.Context
import android.content.Intent

object ServiceControl {
    /** The request goes to this app only; the service's receiver checks the sender's permission. */
    @JvmStatic
    fun send(context: Context, intent: Intent) {
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
