/*
 * Forwards two native calls, a user info request and a box opening with a code, each answered
 * through its own callback.
 */
package org.velretix.backend_api;

public class VelretixBackendServiceFission {

    public interface Natives {
        public void SendGetUserInfo( GetUserInfoCallback callback);
        public void SendOpenBox(String invite_code, OpenBoxCallback callback);
    }

    private VelretixBackendServiceFission() {
    }

    private static Natives getNatives() {
        return VelretixBackendServiceFissionJni.get();
    }

    public interface GetUserInfoCallback {
        void Run(int result);
    }

    public interface OpenBoxCallback {
        void Run(int result, String message);
    }

    public static void SendGetUserInfo(GetUserInfoCallback callback) {
        getNatives().SendGetUserInfo( callback );
    }

    /**
     * The code argument is named invite_code in Natives and goes through unchanged;
     * OpenBoxCallback gets a result code and a message String.
     */
    public static void SendOpenBox(String code, OpenBoxCallback callback) {
        getNatives().SendOpenBox(code, callback);
    }
}
