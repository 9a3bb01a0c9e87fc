// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.feedback;

public class HelpAndFeedbackLauncherImpl {
}
