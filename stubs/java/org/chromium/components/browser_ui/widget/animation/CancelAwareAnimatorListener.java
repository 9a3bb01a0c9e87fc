// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.widget.animation;

public class CancelAwareAnimatorListener {
}
