/*
 * Forwards the single price conversion call to its GEN_JNI native method and returns the resulting
 * String unchanged. get() checks that the native library is loaded and returns a fresh instance
 * each time. TEST_HOOKS throws on any attempt to install a mock.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServicePriceConversionJni implements VelretixBackendServicePriceConversion.Natives {
    private static VelretixBackendServicePriceConversion.Natives testInstance;
    public static final JniStaticTestMocker<VelretixBackendServicePriceConversion.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServicePriceConversion.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServicePriceConversion.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public String GetPriceConversionFromCache(String from, String to) {
        // from and to are passed in that order, so swapping them asks native code for the reversed
        // pair.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendServicePriceConversion_GetPriceConversionFromCache(from, to);
    }

    public static VelretixBackendServicePriceConversion.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServicePriceConversionJni();
    }
}
