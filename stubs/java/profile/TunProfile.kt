// Stand-in for the tunnel companion library (profile): the stored tunnel profile.
package profile

/**
 * data is the tunnel config; white and black are the allowed and excluded packages in the form
 * NetMaster stores them (a JSON array, or a list's "[a, b]" text).
 */
class TunProfile(val data: String, val white: String, val black: String) {
    val config: String
        get() = data

    val allowedApps: String?
        get() = white.ifEmpty { null }

    fun disallowedApps(): List<String>? {
        val list = black.trim().removePrefix("[").removeSuffix("]")
            .split(",").map { it.trim().trim('"') }.filter { it.isNotEmpty() }
        return list.ifEmpty { null }
    }
}
