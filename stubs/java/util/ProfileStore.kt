// Stand-in for the tunnel companion library (util): keeps the tunnel profile in the app's preferences.
package util

import android.content.Context

object ProfileStore {
    private const val PREFS = "tun_profile"
    private const val KEY = "profile"

    @JvmStatic
    fun read(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)

    @JvmStatic
    fun write(context: Context, json: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply()
    }
}
