// Stand-in for Chromium (host program): wires the password edit page.
package org.chromium.chrome.browser.password_entry_edit;

import org.chromium.chrome.browser.feedback.HelpAndFeedbackLauncher;

public class CredentialEditUiFactory {
    public static void create(CredentialEntryFragmentViewBase fragmentView,
            HelpAndFeedbackLauncher helpAndFeedbackLauncher) {}
}
