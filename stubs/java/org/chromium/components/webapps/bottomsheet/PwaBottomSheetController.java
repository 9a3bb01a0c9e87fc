// Stand-in for Chromium (host program): the PWA install sheet; no page here offers an install.
package org.chromium.components.webapps.bottomsheet;

import org.chromium.content_public.browser.WebContents;

public class PwaBottomSheetController {
    public boolean requestOrExpandBottomSheetInstaller(WebContents webContents, int source) {
        return false;
    }
}
