package remote.callback

import module.TunModule

/**
 * Launches one module of the tunnel and records it in the session's module list.
 */
internal class ModuleLaunchJob(
    private val items: MutableList<Any?>,
    private val module: TunModule,
) {
    suspend fun run() {
        module.launch()
        synchronized(items) { items.add(module) }
    }
}
