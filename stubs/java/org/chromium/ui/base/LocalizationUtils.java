// Stand-in for Chromium (host program).
package org.chromium.ui.base;

public class LocalizationUtils {
}
