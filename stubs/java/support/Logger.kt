// Stand-in for the tunnel companion library (support): its log.
package support

import android.util.Log

object Logger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
