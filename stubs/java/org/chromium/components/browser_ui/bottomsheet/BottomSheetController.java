// Stand-in for Chromium (host program): the bottom sheet of a window.
package org.chromium.components.browser_ui.bottomsheet;

public interface BottomSheetController {
    /** True when a sheet took the back press. */
    boolean handleBackPress();
}
