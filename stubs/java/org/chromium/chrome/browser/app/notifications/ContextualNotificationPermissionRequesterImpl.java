// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.app.notifications;

public class ContextualNotificationPermissionRequesterImpl {
}
