// Stand-in for Chromium (host program): asks for the notification permission in context; nothing is asked at start.
package org.chromium.chrome.browser.app.notifications;

public class ContextualNotificationPermissionRequesterImpl {
    public static void initialize() {}
}
