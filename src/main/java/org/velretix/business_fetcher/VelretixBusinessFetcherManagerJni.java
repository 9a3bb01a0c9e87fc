/*
 * Binds the manager's Natives interface to its generated native symbol. Each get() call checks the
 * native library status and returns a new instance, which holds no state of its own.
 */
package org.velretix.business_fetcher;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBusinessFetcherManagerJni implements VelretixBusinessFetcherManager.Natives {

    @Override
    public void UpdateAllBusinessFetcherIfNeed() {
        GEN_JNI.org_velretix_business_1fetcher_VelretixBusinessFetcherManager_UpdateAllBusinessFetcherIfNeed();
    }

    private static VelretixBusinessFetcherManager.Natives testInstance;

    public static final JniStaticTestMocker<VelretixBusinessFetcherManager.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBusinessFetcherManager.Natives>() {
                @Override
                public void setInstanceForTesting(
                        VelretixBusinessFetcherManager.Natives instance) {
                    // Mocks cannot be installed through this hook, because every call throws, so a
                    // test that tries it fails at once.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixBusinessFetcherManager.Natives get() {
        // The check runs before an instance is returned, so a native call can only follow it.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBusinessFetcherManagerJni();
    }
}
