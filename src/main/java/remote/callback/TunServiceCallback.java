package remote.callback;

import netservice.NetServiceCallbackStub;

/**
 * Client-side callback of the tunnel service. It is the binder that INetService.registerCallback
 * sends; each event (state ordinal, code, message) arrives as stateChanged(state, message, code).
 */
public abstract class TunServiceCallback extends NetServiceCallbackStub {

    public abstract void stateChanged(int state, String message, int code);

    @Override
    public final void onEvent(int type, int code, String message) {
        stateChanged(type, message, code);
    }
}
