// Stand-in for Chromium (host program): opens help pages.
package org.chromium.chrome.browser.feedback;

public interface HelpAndFeedbackLauncher {}
