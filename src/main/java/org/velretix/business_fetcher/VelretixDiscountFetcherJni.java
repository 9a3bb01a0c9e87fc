/*
 * Implements the discount fetcher's Natives by passing each argument unchanged to its generated
 * static symbol and returning the native result as it is. Instances hold no state. get() builds a
 * new instance on every call, after checking the native library status, and the test hook refuses
 * mocks.
 */
package org.velretix.business_fetcher;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixDiscountFetcherJni implements VelretixDiscountFetcher.Natives {

    @Override
    public boolean GetTipSales(String utf8_host, GetTipSalesCallback cb) {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixDiscountFetcher_GetTipSales(
                utf8_host, cb);
    }

    @Override
    public void GetPopupSales(String utf8_host, PopupSalesCallback cb) {
        GEN_JNI.org_velretix_business_1fetcher_VelretixDiscountFetcher_GetPopupSales(utf8_host, cb);
    }

    @Override
    public String GetWalletSignature() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixDiscountFetcher_GetWalletSignature();
    }

    @Override
    public String GetWalletAddress() {
        return GEN_JNI.org_velretix_business_1fetcher_VelretixDiscountFetcher_GetWalletAddress();
    }

    private static VelretixDiscountFetcher.Natives testInstance;

    public static final JniStaticTestMocker<VelretixDiscountFetcher.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixDiscountFetcher.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixDiscountFetcher.Natives instance) {
                    // Setting a test instance always throws here, so tests cannot swap in a mock
                    // through this hook.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixDiscountFetcher.Natives get() {
        // The status is checked on each get(), not on each method call, so calls made later
        // through an instance the caller keeps are not checked again.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixDiscountFetcherJni();
    }
}
