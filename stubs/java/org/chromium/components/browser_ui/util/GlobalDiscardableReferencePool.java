// Stand-in for Chromium (host program): the app-wide pool of discardable references.
package org.chromium.components.browser_ui.util;

import org.chromium.base.DiscardableReferencePool;

public class GlobalDiscardableReferencePool {
    private static final DiscardableReferencePool sPool = new DiscardableReferencePool();

    public static DiscardableReferencePool getReferencePool() {
        return sPool;
    }
}
