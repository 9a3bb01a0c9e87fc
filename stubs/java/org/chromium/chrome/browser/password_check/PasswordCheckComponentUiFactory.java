// Stand-in for Chromium (host program): wires the password check page.
package org.chromium.chrome.browser.password_check;

import android.content.Context;
import android.content.Intent;

import org.chromium.chrome.browser.feedback.HelpAndFeedbackLauncher;
import org.chromium.components.browser_ui.settings.SettingsLauncher;

public class PasswordCheckComponentUiFactory {
    /** Makes the intent of a custom tab. */
    public interface CustomTabIntentHelper {
        Intent createCustomTabActivityIntent(Context context, Intent intent);
    }

    /** Marks an intent as sent by the browser. */
    public interface TrustedIntentHelper {
        void addTrustedIntentExtras(Intent intent);
    }

    public static void create(PasswordCheckFragmentView fragmentView,
            HelpAndFeedbackLauncher helpAndFeedbackLauncher, SettingsLauncher settingsLauncher,
            CustomTabIntentHelper customTabIntentHelper, TrustedIntentHelper trustedIntentHelper) {}
}
