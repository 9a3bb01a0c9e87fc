/*
 * A QR scanner view based on a library scanning view. Once the camera opens, it resizes the
 * location and scan overlays into centred squares as wide as the screen. Live camera results and
 * decoded bitmap results each go to their own optional listener. When a listener is unset, that
 * kind of result is simply not forwarded.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ailiwean.core.view.ScanLightViewCallBack;
import com.ailiwean.core.view.style2.LocationView;
import com.ailiwean.core.view.style2.NBZxingView;
import com.ailiwean.core.zxing.core.Result;
import com.google.android.cameraview.CameraView;

import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;

public class VelretixQrCodeView extends NBZxingView {
    public VelretixQrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelretixQrCodeView(Context context) {
        super(context);
    }

    public VelretixQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCameraOpenBack(final CameraView view) {
        super.onCameraOpenBack(view);
        int width = SystemUtils.getScreenWidth(getContext());
        LocationView locationView = findViewById(com.velretix.browser.R.id.locView);
        FrameLayout.LayoutParams paramsLoc = new FrameLayout.LayoutParams(width, width);
        paramsLoc.gravity = Gravity.CENTER;
        locationView.setLayoutParams(paramsLoc);
        // Clearing the background leaves only what the location view draws itself.
        locationView.setBackground(null);
        View scanView = findViewById(com.velretix.browser.R.id.scanRectView);
        FrameLayout.LayoutParams paramScan = new FrameLayout.LayoutParams(width, width);
        paramScan.gravity = Gravity.CENTER;
        scanView.setLayoutParams(paramScan);
    }

    public void stopCamera() {
        onCameraPause();
    }

    public void startCamera() {
        onCameraResume();
    }

    /**
     * The listener is stored before parsing starts, because the decoded result comes back through
     * resultBackFile rather than being returned here. The call replaces any listener set earlier.
     */
    public void decodeQRCode(Bitmap bitmap, OnBitmapResultListener onBitmapResultListener) {
        this.onBitmapResultListener = onBitmapResultListener;
        parseBitmap(bitmap);
    }

    /**
     * Bitmap results reach the listener only after the base class has processed them.
     */
    @Override
    protected void resultBackFile(Result content) {
        super.resultBackFile(content);
        if (onBitmapResultListener != null) {
            onBitmapResultListener.resultBack(content);
        }
    }

    /**
     * Results from the live camera scan are forwarded the same way, to the scan listener.
     */
    @Override
    public void resultBack(com.ailiwean.core.Result content) {
        super.resultBack(content);
        if (onScanResultListener != null) {
            onScanResultListener.resultBack(content);
        }
    }

    /**
     * Both listeners start out null until a setter or decodeQRCode assigns them.
     */
    private OnBitmapResultListener onBitmapResultListener;
    private OnScanResultListener onScanResultListener;

    public OnBitmapResultListener getOnBitmapResultListener() {
        return onBitmapResultListener;
    }

    public void setOnBitmapResultListener(OnBitmapResultListener onBitmapResultListener) {
        this.onBitmapResultListener = onBitmapResultListener;
    }

    public OnScanResultListener getOnScanResultListener() {
        return onScanResultListener;
    }

    public void setOnScanResultListener(OnScanResultListener onScanResultListener) {
        this.onScanResultListener = onScanResultListener;
    }

    /**
     * No light view is supplied to the base class.
     */
    @Override
    public ScanLightViewCallBack provideLightView() {
        return null;
    }

    public interface OnBitmapResultListener {
        void resultBack(Result content);
    }

    public interface OnScanResultListener {
        void resultBack(com.ailiwean.core.Result content);
    }
}
