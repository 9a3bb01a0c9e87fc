/*
 * Sends one state, code and message to every registered callback. It wraps delivery in a
 * StateNotifier and pairs beginBroadcast with finishBroadcast.
 */
package remote.callback

import com.net.master.core.model.TunState

internal class BroadcastStateJob(
    private val binder: TunBinder,
    private val state: TunState,
    private val code: Int,
    private val message: String,
) {
    suspend fun run() {
        val notifier = StateNotifier(state, code, message)
        val count = binder.callbacks.beginBroadcast()
        try {
            repeat(count) { i ->
                try {
                    val cb = binder.callbacks.getBroadcastItem(i)
                    notifier.invoke(cb)
                } catch (e: Exception) {
                    // A failing callback does not stop the broadcast
                } catch (e: Throwable) {
                    // Only throwables that are not Exceptions, such as Errors, stop the loop, and
                    // the finally block still ends the broadcast.
                    throw e
                }
            }
        } finally {
            binder.callbacks.finishBroadcast()
        }
    }
}
