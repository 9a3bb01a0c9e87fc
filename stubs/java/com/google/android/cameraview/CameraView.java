// Stand-in for Google's CameraView as bundled by the NBZxing scanner (never published): a camera with no frames; it keeps open and torch state.
package com.google.android.cameraview;

import android.content.Context;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 2;

    private boolean opened;
    private int flash = FLASH_OFF;

    public CameraView(Context context) {
        super(context);
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
        flash = FLASH_OFF;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }
}
