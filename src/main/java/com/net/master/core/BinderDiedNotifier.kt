/*
 * Forwards a binder-death event to the held callback when notify runs.
 */
package com.net.master.core

internal class BinderDiedNotifier(
    private val callback: TunConnection.Callback,
) {
    suspend fun notify() {
        callback.onBinderDied()
    }
}
