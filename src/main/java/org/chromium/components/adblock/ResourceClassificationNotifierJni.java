/*
 * Bridges ResourceClassificationNotifier's Natives interface to native code, with bind as its only
 * native call: it forwards the caller object to a static GEN_JNI entry point.
 */
package org.chromium.components.adblock;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

 class ResourceClassificationNotifierJni implements ResourceClassificationNotifier.Natives {

    private static ResourceClassificationNotifier.Natives testInstance;

    /**
     * setInstanceForTesting always throws a RuntimeException, so no mock can be set here.
     */
    public static final JniStaticTestMocker<ResourceClassificationNotifier.Natives> TEST_HOOKS =
            new JniStaticTestMocker<ResourceClassificationNotifier.Natives>() {
                @Override
                public void setInstanceForTesting(ResourceClassificationNotifier.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    @Override
    public void bind( ResourceClassificationNotifier caller) {
        GEN_JNI.org_chromium_components_adblock_ResourceClassificationNotifier_bind(caller);
    }

    /**
     * Runs the native-library load check, then returns a new instance on each call.
     */
    public static ResourceClassificationNotifier.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new ResourceClassificationNotifierJni();
    }
}
