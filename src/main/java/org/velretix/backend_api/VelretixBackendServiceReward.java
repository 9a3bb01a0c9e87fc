/*
 * Requests reward info from native code, which replies through ResponseCallback.Run with a success
 * flag and a String body.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.CalledByNative;

public class VelretixBackendServiceReward {
    private VelretixBackendServiceReward() {}

    public interface ResponseCallback {
        /**
         * Unlike the task callbacks, this callback receives a boolean success flag rather than an
         * int code.
         */
        @CalledByNative
        public void Run(boolean success, String json_body);
    }

    public static void GetRewardInfo(ResponseCallback callback) {
        VelretixBackendServiceRewardJni.get().GetRewardInfo(callback);
    }

    public interface Natives {
        void GetRewardInfo(ResponseCallback callback);
    }
}
