package com.net.master.core.model

/**
 * State of the tunnel service. The ordinal crosses the binder (INetService.getVersion and the
 * callback's event type), so the order is part of the protocol.
 */
enum class TunState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECT,
}
