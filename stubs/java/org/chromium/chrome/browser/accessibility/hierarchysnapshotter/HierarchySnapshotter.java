// Stand-in for Chromium (host program): accessibility snapshots for the system; none are taken here.
package org.chromium.chrome.browser.accessibility.hierarchysnapshotter;

public class HierarchySnapshotter {
    public static void initialize() {}
}
