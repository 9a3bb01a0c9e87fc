/*
 * Maps stateIndex to a TunState by ordinal and passes it, the code and the message (null sent as
 * empty) to the connection's callback, if one is set.
 */
package com.net.master.core

import com.net.master.core.model.TunState

internal class StateChangedNotifier(
    private val connection: TunConnection,
    private val stateIndex: Int,
    private val code: Int,
    private val message: String?,
) {
    suspend fun notify() {
        connection.callback?.stateChanged(TunState.values()[stateIndex], code, message ?: "")
    }
}
