/*
 * Java-side binding that forwards a feedback source's start request, with its profile, to the
 * native implementation through the generated JNI entry point; get() checks the native library
 * load status and returns a new binding on each call.
 */
package org.chromium.chrome.browser.feedback;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.chrome.browser.profiles.Profile;

class FamilyInfoFeedbackSourceJni implements FamilyInfoFeedbackSource.Natives {
    public static final JniStaticTestMocker<FamilyInfoFeedbackSource.Natives> TEST_HOOKS =
            new JniStaticTestMocker<FamilyInfoFeedbackSource.Natives>() {
        @Override
        public void setInstanceForTesting(FamilyInfoFeedbackSource.Natives instance) {
            // This hook always throws, so no mock instance can be installed through it.
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };
    private static FamilyInfoFeedbackSource.Natives testInstance;

    @Override
    public void start(FamilyInfoFeedbackSource source, Profile profile) {
        // Both arguments are passed unchanged to the generated native method.
        GEN_JNI.org_chromium_chrome_browser_feedback_FamilyInfoFeedbackSource_start(source, profile);
    }

    public static FamilyInfoFeedbackSource.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new FamilyInfoFeedbackSourceJni();
    }
}
