// Stand-in for Chromium (host program): the dependency module shared by the browser activities.
package org.chromium.chrome.browser.dependency_injection;

public class ChromeActivityCommonsModule {}
