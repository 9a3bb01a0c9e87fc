// Stand-in for Chromium (host program).
package org.chromium.ui;

public class KeyboardVisibilityDelegate {
}
