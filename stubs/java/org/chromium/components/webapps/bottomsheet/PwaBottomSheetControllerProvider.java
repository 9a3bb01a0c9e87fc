// Stand-in for Chromium (host program): gives a window's PWA install sheet.
package org.chromium.components.webapps.bottomsheet;

import org.chromium.ui.base.WindowAndroid;

public class PwaBottomSheetControllerProvider {
    private static final PwaBottomSheetController sController = new PwaBottomSheetController();

    public static PwaBottomSheetController from(WindowAndroid windowAndroid) {
        return sController;
    }
}
