// Stand-in for Chromium (host program): display unit helpers.
package org.chromium.ui.display;

public class DisplayUtil {
    public static int dpToPx(DisplayAndroid display, int value) {
        return (int) Math.ceil(value * display.getDipScale());
    }
}
