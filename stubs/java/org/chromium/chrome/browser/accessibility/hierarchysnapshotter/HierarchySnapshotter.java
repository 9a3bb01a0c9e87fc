// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.accessibility.hierarchysnapshotter;

public class HierarchySnapshotter {
}
