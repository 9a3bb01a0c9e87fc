/*
 * Static facade over native VPN match configuration. A version string is passed to native code or
 * read from it, and the local config data is returned as a single string.
 */
package org.velretix.business_fetcher;

public final class VelretixVpnMatchConfigFetcher {
    public static void SetVersion(String version) {
        VelretixVpnMatchConfigFetcherJni.get().SetVersion(version);
    }

    public static String GetVersion() {
        return VelretixVpnMatchConfigFetcherJni.get().GetVersion();
    }

    public static String GetLocalVPNMmatchConfigDataWithString() {
        return VelretixVpnMatchConfigFetcherJni.get().GetLocalVPNMmatchConfigDataWithString();
    }

    public interface Natives {
        void SetVersion(String version);
        String GetVersion();
        String GetLocalVPNMmatchConfigDataWithString();
    }
}
