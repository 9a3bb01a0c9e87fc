/*
 * Paints a moving gradient band over its children. onSizeChanged builds a horizontal gradient a
 * third of the width wide that fades from transparent to the colour and back, and a repeating
 * 0-to-1 ValueAnimator drives its position. Each animation frame stores the progress and
 * invalidates, and dispatchDraw then shifts and rotates the gradient and paints it over the
 * children it has already drawn. The animator runs only between attach and detach.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Frame that sweeps a slanted band of light across its children, over and over, while attached.
 */
public class ShimmerLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final int mColor;
    private final int mAngle;
    private final int mDuration;
    private ValueAnimator mAnimator;
    private float mProgress;
    private LinearGradient mGradient;

    public ShimmerLayout(Context context, int color, int angle, int duration) {
        super(context);
        mColor = color;
        // For example, 60 becomes 45 and -90 becomes -45.
        mAngle = Math.max(-45, Math.min(45, angle));
        mDuration = duration;
        setWillNotDraw(false);
    }

    public void startShimmerAnimation() {
        // Stops repeated calls, such as a re-attach, from stacking animators.
        if (mAnimator != null) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        // Loops until stopShimmerAnimation cancels it; the linear interpolator moves the band at a
        // constant speed.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the animator lets a later start create a new one and makes dispatchDraw
            // stop painting the band.
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmerAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width and at least 1 px; a width of 300 gives 100.
        int band = Math.max(1, w / 3);
        // Clears the alpha byte and keeps the RGB, so both ends fade to a fully transparent
        // version of the same colour.
        int transparent = mColor & 0x00FFFFFF;
        mGradient = new LinearGradient(0, 0, band, 0,
                new int[] {transparent, mColor, transparent}, new float[] {0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is painted before the first size change or while the animation is stopped.
        if (mGradient == null || mAnimator == null) return;
        int w = getWidth();
        int band = Math.max(1, w / 3);
        // Moves from -band to w + band; with w=300 and band=100, progress 0 gives -100 (just off
        // the left edge), 0.5 gives 150 and 1 gives 400 (off the right edge).
        float dx = -band + (w + 2f * band) * mProgress;
        mMatrix.reset();
        // Rotates about the left edge's midpoint, then shifts the band; CLAMP repeats the
        // transparent ends beyond the band.
        mMatrix.setRotate(mAngle, 0, getHeight() / 2f);
        mMatrix.postTranslate(dx, 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, w, getHeight(), mPaint);
    }
}
