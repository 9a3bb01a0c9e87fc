// Stand-in for Chromium (host program).
package org.chromium.components.browser_ui.util;

public class GlobalDiscardableReferencePool {
}
