// Stand-in for the tunnel companion library (util): its log.
package util

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
