// Stand-in for Chromium (host program).
package org.chromium.ui.util;

public class ColorUtils {
}
