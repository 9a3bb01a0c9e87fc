/*
 * Implements the VPN config Natives by passing each call to its generated symbol, with arguments
 * and results unchanged. get() checks the native library status and returns a new instance with no
 * state on each call.
 */
package org.velretix.business_fetcher;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixVpnMatchConfigFetcherJni implements VelretixVpnMatchConfigFetcher.Natives {

    @Override
    public void SetVersion(String version) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_SetVersion(version);
    }

    @Override
    public String GetVersion() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_GetVersion();
    }

    @Override
    public String GetLocalVPNMmatchConfigDataWithString() {
        return GEN_JNI
                .org_velretix_business_1fetcher_VelretixVpnMatchConfigFetcher_GetLocalVPNMmatchConfigDataWithString();
    }

    private static VelretixVpnMatchConfigFetcher.Natives testInstance;

    public static final JniStaticTestMocker<VelretixVpnMatchConfigFetcher.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixVpnMatchConfigFetcher.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixVpnMatchConfigFetcher.Natives instance) {
                    // The test hook cannot install a mock, because it throws a RuntimeException on
                    // every call.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixVpnMatchConfigFetcher.Natives get() {
        // Each facade method calls get() every time, so this check runs before every version read,
        // version write and config fetch.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixVpnMatchConfigFetcherJni();
    }
}
