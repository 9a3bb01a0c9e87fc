// Stand-in for Chromium (host program): family-link details for feedback (only its native interface is used).
package org.chromium.chrome.browser.feedback;

import org.chromium.chrome.browser.profiles.Profile;

public class FamilyInfoFeedbackSource {
    /** Work done in native code by the browser (see FamilyInfoFeedbackSourceJni). */
    interface Natives {
        void start(FamilyInfoFeedbackSource source, Profile profile);
    }
}
