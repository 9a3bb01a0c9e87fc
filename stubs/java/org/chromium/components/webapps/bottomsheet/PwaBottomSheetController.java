// Stand-in for Chromium (host program).
package org.chromium.components.webapps.bottomsheet;

public interface PwaBottomSheetController {
}
