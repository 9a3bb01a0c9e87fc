/*
 * Callback through which a listener receives each V2State value.
 */
package dev.dev7.lib.v2ray;

import dev.dev7.lib.v2ray.bean.V2State;

public interface StateListener {
    void onStateListener(V2State state);
}
