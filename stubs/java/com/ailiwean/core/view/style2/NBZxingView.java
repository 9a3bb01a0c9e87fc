// Stand-in for the NBZxing QR scanner (served only from JitPack): the camera gives no frames, so nothing is scanned live; an image given to parseBitmap is decoded with ZXing.
package com.ailiwean.core.view.style2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.view.ScanLightViewCallBack;
import com.ailiwean.core.zxing.core.Result;
import com.google.android.cameraview.CameraView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class NBZxingView extends FrameLayout {
    private final CameraView cameraView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NBZxingView(Context context) {
        this(context, null);
    }

    public NBZxingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBZxingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraView = new CameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LocationView locationView = new LocationView(context);
        locationView.setId(com.velretix.browser.R.id.locView);
        addView(locationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View scanRectView = new View(context);
        scanRectView.setId(com.velretix.browser.R.id.scanRectView);
        addView(scanRectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view that switches the torch; null for none. */
    public abstract ScanLightViewCallBack provideLightView();

    /** Called on the main thread once the camera is open. */
    public void onCameraOpenBack(CameraView view) {
    }

    public void onCameraResume() {
        cameraView.start();
        mainHandler.post(() -> {
            if (cameraView.isCameraOpened()) onCameraOpenBack(cameraView);
        });
    }

    public void onCameraPause() {
        cameraView.stop();
    }

    /** Follows the owner's lifecycle: the camera runs while it is resumed. */
    public void synchLifeStart(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                onCameraResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onCameraPause();
            }
        });
    }

    public void lightOperator(boolean on) {
        cameraView.setFlash(on ? CameraView.FLASH_TORCH : CameraView.FLASH_OFF);
    }

    /** A code found by the live camera; the stand-in camera gives no frames, so it is never called here. */
    public void resultBack(com.ailiwean.core.Result content) {
    }

    /** The answer for an image given to parseBitmap: its code's text, or null when it holds none. */
    protected void resultBackFile(Result content) {
    }

    public void parseBitmap(Bitmap bitmap) {
        Result result = decode(bitmap);
        mainHandler.post(() -> resultBackFile(result));
    }

    private static Result decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new Result(new MultiFormatReader().decode(binary, hints).getText());
        } catch (ReaderException e) {
            return null;
        }
    }
}
