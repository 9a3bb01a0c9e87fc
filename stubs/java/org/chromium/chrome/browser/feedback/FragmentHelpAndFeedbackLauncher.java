// Stand-in for Chromium (host program): a page that opens help pages.
package org.chromium.chrome.browser.feedback;

public interface FragmentHelpAndFeedbackLauncher {
    void setHelpAndFeedbackLauncher(HelpAndFeedbackLauncher helpAndFeedbackLauncher);
}
