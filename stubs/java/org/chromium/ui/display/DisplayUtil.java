// Stand-in for Chromium (host program).
package org.chromium.ui.display;

public class DisplayUtil {
}
