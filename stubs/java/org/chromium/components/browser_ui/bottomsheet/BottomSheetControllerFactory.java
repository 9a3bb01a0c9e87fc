// Stand-in for Chromium (host program): makes a window's bottom sheet controller; no sheet is ever opened here.
package org.chromium.components.browser_ui.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.chromium.base.Callback;
import org.chromium.components.browser_ui.widget.scrim.ScrimCoordinator;
import org.chromium.ui.KeyboardVisibilityDelegate;

import java.util.function.Supplier;

public class BottomSheetControllerFactory {
    public static BottomSheetController createBottomSheetController(
            Supplier<ScrimCoordinator> scrim, Callback<View> initializedCallback, Window window,
            KeyboardVisibilityDelegate keyboardDelegate, Supplier<ViewGroup> root) {
        return () -> false;
    }
}
