// Stand-in for the v2ray tunnel library (dev.dev7.lib.v2ray): one state report of the tunnel.
package dev.dev7.lib.v2ray.bean;

import dev.dev7.lib.v2ray.utils.AppConfigs;

public class V2State {
    private final AppConfigs.V2RAY_STATES state;

    public V2State(AppConfigs.V2RAY_STATES state) {
        this.state = state;
    }

    /** The state's name: "V2RAY_CONNECTING", "V2RAY_CONNECTED" or "V2RAY_DISCONNECTED". */
    public String getState() {
        return state.name();
    }
}
