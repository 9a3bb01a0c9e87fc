// Stand-in for Chromium (host program).
package org.chromium.components.find_in_page;

public class FindNotificationDetails {
}
