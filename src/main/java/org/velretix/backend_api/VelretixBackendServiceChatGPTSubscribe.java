/*
 * Forwards four subscription calls to native code: reading the user's subscription info, listing
 * packages of a type, placing a subscription for a package, and refreshing an order's state.
 * Results arrive asynchronously through the four callback interfaces.
 */
package org.velretix.backend_api;

/**
 * Static calls for subscription packages and orders. Each call goes through a fresh
 * VelretixBackendServiceChatGPTSubscribeJni instance.
 */
public class VelretixBackendServiceChatGPTSubscribe {
    public interface Natives {
        void TryGetUserSubscribeInfo( GetUserSubscribeInfoCallback callback);
        void SendGetSubscribePackageInfo( String type, GetSubscribePackageInfoCallback callback);
        /**
         * Returns a boolean at once and delivers a String order_id later through
         * SubscribeCallabck.
         */
        boolean SendSubscribe( String package_id, SubscribeCallabck callback);
        void SendRefreshSubscribeOrderState( String order_id,  RefreshSubscribeOrderStateCallback callback );
    }

    private VelretixBackendServiceChatGPTSubscribe() {}

    private static Natives getNatives() {
        return VelretixBackendServiceChatGPTSubscribeJni.get();
    }

    @VelretixBackendServiceChatGPTSubscribeResult
    public interface GetUserSubscribeInfoCallback {
        void Run(int result);
    }

    @VelretixBackendServiceChatGPTSubscribeResult
    public interface GetSubscribePackageInfoCallback {
        void Run(int result, String package_info);
    }

    @VelretixBackendServiceChatGPTSubscribeResult
    public interface SubscribeCallabck {
        void Run(int result, String order_id);
    }

    /**
     * Carries no result annotation; order_state is a plain int as far as this code goes.
     */
    public interface RefreshSubscribeOrderStateCallback {
        void Run(int result, int order_state);
    }

    /**
     * Only the result code comes back; any subscription data that is fetched is not passed to the
     * Java callback.
     */
    public static void TryGetUserSubscribeInfo( GetUserSubscribeInfoCallback callback) {
        getNatives().TryGetUserSubscribeInfo( callback );
    }


    /**
     * type is a String and goes to native code unchanged.
     */
    public static void SendGetSubscribePackageInfo( String type, GetSubscribePackageInfoCallback callback) {
        getNatives().SendGetSubscribePackageInfo( type, callback );
    }


    public static boolean SendSubscribe( String package_id, SubscribeCallabck callback) {
        return getNatives().SendSubscribe( package_id, callback );
    }


    public static void SendRefreshSubscribeOrderState( String order_id, RefreshSubscribeOrderStateCallback callback) {
        getNatives().SendRefreshSubscribeOrderState( order_id, callback );
    }
}
