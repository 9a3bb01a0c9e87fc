// Stand-in for Chromium (host program): opens help pages.
package org.chromium.chrome.browser.feedback;

public class HelpAndFeedbackLauncherImpl implements HelpAndFeedbackLauncher {
    private static final HelpAndFeedbackLauncherImpl sInstance = new HelpAndFeedbackLauncherImpl();

    public static HelpAndFeedbackLauncherImpl getInstance() {
        return sInstance;
    }
}
