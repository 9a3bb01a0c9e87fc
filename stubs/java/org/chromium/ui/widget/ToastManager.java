// Stand-in for Chromium (host program): the toast queue (only its native interface is used).
package org.chromium.ui.widget;

public class ToastManager {
    /** Work done in native code by the browser (see ToastManagerJni). */
    public interface Natives {
        boolean isEnabled();
    }
}
