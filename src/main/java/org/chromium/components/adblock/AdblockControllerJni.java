/*
 * Bridges AdblockController's Natives interface to native code: each instance method forwards its
 * arguments unchanged to a static GEN_JNI entry point named after the package, class and method,
 * and returns whatever that entry point returns. Callers get an instance through get(), and the
 * class keeps no per-instance state, so any instance behaves the same.
 */
package org.chromium.components.adblock;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class AdblockControllerJni implements AdblockController.Natives {

    private static AdblockController.Natives testInstance;

    /**
     * setInstanceForTesting always throws a RuntimeException, so a test mock cannot be installed
     * through this hook.
     */
    public static final JniStaticTestMocker<AdblockController.Natives> TEST_HOOKS =
            new JniStaticTestMocker<AdblockController.Natives>() {
                @Override
                public void setInstanceForTesting(AdblockController.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    @Override
    public void bind( AdblockController caller) {
        GEN_JNI.org_chromium_components_adblock_AdblockController_bind(caller);
    }

    @Override
    public Object[] getInstalledSubscriptions() {
        return GEN_JNI.org_chromium_components_adblock_AdblockController_getInstalledSubscriptions();
    }

    @Override
    public Object[] getRecommendedSubscriptions() {
        return GEN_JNI.org_chromium_components_adblock_AdblockController_getRecommendedSubscriptions();
    }

    @Override
    public String getSelectedSubscriptionVersion(String subscriptionFileName) {
        return GEN_JNI.org_chromium_components_adblock_AdblockController_getSelectedSubscriptionVersion(subscriptionFileName);
    }

    @Override
    public void composeFilterSuggestions(AdblockElement element,  AdblockComposeFilterSuggestionsCallback callback) {
        GEN_JNI.org_chromium_components_adblock_AdblockController_composeFilterSuggestions(element, callback);
    }

    /**
     * Runs the native-library load check first, then returns a new stateless instance on every
     * call.
     */
    public static AdblockController.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new AdblockControllerJni();
    }
}
