/*
 * Routes GetScript to its generated native symbol. get() checks the native library status and
 * returns a new instance with no state on each call, and the test hook only throws.
 */
package org.velretix.business_fetcher;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixScriptFetcherJni implements VelretixScriptFetcher.Natives {

    @Override
    public String GetScript(String utf8_filename) {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixScriptFetcher_GetScript(
                utf8_filename);
    }

    private static VelretixScriptFetcher.Natives testInstance;

    public static final JniStaticTestMocker<VelretixScriptFetcher.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixScriptFetcher.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixScriptFetcher.Natives instance) {
                    // Any attempt to install a mock fails at once with a RuntimeException.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixScriptFetcher.Natives get() {
        // The check happens on each get(), not on each method call, so an instance the caller
        // keeps skips it on later calls.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixScriptFetcherJni();
    }
}
