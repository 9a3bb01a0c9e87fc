// Stand-in for the v2ray tunnel library (dev.dev7.lib.v2ray): its connection states.
package dev.dev7.lib.v2ray.utils;

public class AppConfigs {
    public enum V2RAY_STATES {
        V2RAY_CONNECTED,
        V2RAY_DISCONNECTED,
        V2RAY_CONNECTING
    }
}
