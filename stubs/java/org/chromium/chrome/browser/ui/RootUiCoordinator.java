// Stand-in for Chromium (host program): the UI parts of a browser window.
package org.chromium.chrome.browser.ui;

import org.chromium.components.browser_ui.bottomsheet.BottomSheetController;

public class RootUiCoordinator {
    /** No bottom sheet is ever open, so back presses are never taken by one. */
    private final BottomSheetController mBottomSheetController = () -> false;

    public BottomSheetController getBottomSheetController() {
        return mBottomSheetController;
    }
}
