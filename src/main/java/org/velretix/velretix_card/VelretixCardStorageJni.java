/*
 * Implements the card storage Natives by forwarding keyHash, key and value unchanged to the
 * generated symbols and returning their results. get() checks the native library status and builds
 * a new instance with no state on each call.
 */
package org.velretix.velretix_card;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixCardStorageJni implements VelretixCardStorage.Natives {

    @Override
    public String GetCardStorageValue(String keyHash, String key) {
        // The "_1" in the symbol is JNI name mangling for the underscore in velretix_card.
        return GEN_JNI.org_velretix_velretix_1card_VelretixCardStorage_GetCardStorageValue(keyHash, key);
    }

    @Override
    public boolean SetCardStorageValue(String keyHash, String key, String value) {
        return GEN_JNI.org_velretix_velretix_1card_VelretixCardStorage_SetCardStorageValue(
                keyHash, key, value);
    }

    private static VelretixCardStorage.Natives testInstance;

    public static final JniStaticTestMocker<VelretixCardStorage.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixCardStorage.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixCardStorage.Natives instance) {
                    // Mocks cannot be installed, because any call to this hook throws a
                    // RuntimeException.
                    throw new RuntimeException(
                            "Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixCardStorage.Natives get() {
        // Because each facade method calls get(), this check runs before every card storage read
        // and write.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixCardStorageJni();
    }
}
