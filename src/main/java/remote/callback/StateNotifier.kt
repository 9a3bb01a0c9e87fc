/*
 * Adapts a state, code and message into a function that calls onEvent with the state's ordinal.
 */
package remote.callback

import com.net.master.core.model.TunState
import netservice.INetServiceCallback

internal class StateNotifier(val state: TunState, val code: Int, val message: String) :
    (INetServiceCallback) -> Unit {
    override fun invoke(cb: INetServiceCallback) {
        cb.onEvent(this.state.ordinal, code, message)
    }
}
