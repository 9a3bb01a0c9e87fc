// Stand-in for Chromium (host program): a find-in-page result.
package org.chromium.components.find_in_page;

public class FindNotificationDetails {}
