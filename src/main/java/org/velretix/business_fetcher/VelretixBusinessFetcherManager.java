/*
 * Static entry point that forwards a single update request to native code through the generated
 * JNI bridge.
 */
package org.velretix.business_fetcher;

public final class VelretixBusinessFetcherManager {
    public static void UpdateAllBusinessFetcherIfNeed() {
        VelretixBusinessFetcherManagerJni.get().UpdateAllBusinessFetcherIfNeed();
    }

    public interface Natives {
        void UpdateAllBusinessFetcherIfNeed();
    }
}
