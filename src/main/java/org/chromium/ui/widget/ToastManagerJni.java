/*
 * Routes ToastManager's isEnabled query to its generated native entry point, with get building a
 * fresh bridge after a library load check.
 */
package org.chromium.ui.widget;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class ToastManagerJni implements ToastManager.Natives {
    public static final JniStaticTestMocker<ToastManager.Natives> TEST_HOOKS =
            new JniStaticTestMocker<ToastManager.Natives>() {
        @Override
        public void setInstanceForTesting(ToastManager.Natives instance) {
            // Installing a test double always throws, so get keeps returning the real native
            // binding.
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };
    private static ToastManager.Natives testInstance;

    @Override
    public boolean isEnabled() {
        return GEN_JNI.org_chromium_ui_widget_ToastManager_isEnabled();
    }

    public static ToastManager.Natives get() {
        // Checks that the native library is loaded before handing out a bridge whose calls go
        // straight to native code.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new ToastManagerJni();
    }
}
