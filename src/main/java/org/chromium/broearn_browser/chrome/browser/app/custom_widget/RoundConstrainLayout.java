/*
 * A ConstraintLayout that clips its children to a rounded rectangle. The corner radii are read
 * once from XML attributes in init. onSizeChanged rebuilds the bounds and per-corner radius array
 * at each size change, and dispatchDraw clips to that path before drawing the children. The
 * layout's own background is drawn before dispatchDraw, so it is not clipped.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

public class RoundConstrainLayout  extends ConstraintLayout {

    private Path mPath;

    private RectF mRectF;

    /**
     * Eight values, an x and y radius pair per corner, in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mRadius;

    private int mWidth;

    private int mHeight;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    /**
     * A uniform radius that, when above 0, overrides all four per-corner radii.
     */
    private float radius;

    /**
     * Built from code, with no attributes, so every radius stays 0 and the clip is a plain
     * rectangle.
     */
    public RoundConstrainLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RoundConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mPath = new Path();
        mRectF = new RectF(0, 0, mWidth, mHeight);
        // Each corner uses the same value for x and y, so corners are circular.
        mRadius = new float[]{topLeftRadius,topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius,bottomLeftRadius,
        };
    }

    private void init(AttributeSet attrs) {
        // Without attributes all radii keep their default of 0.
        if(attrs==null){
            return;
        }
        // Indices into R.styleable.Radius_Velretix
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Radius_Velretix);
        radius = typedArray.getDimension(2, 0);
        topLeftRadius = typedArray.getDimension(3, 0);
        topRightRadius = typedArray.getDimension(4, 0);
        bottomLeftRadius = typedArray.getDimension(0, 0);
        bottomRightRadius = typedArray.getDimension(1, 0);
        // The TypedArray must be recycled after reading, and is not used after this line.
        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // mPath and mRectF are created only in onSizeChanged, so drawing depends on a size having
        // been set first. The path is reset and rebuilt on every draw.
        mPath.reset();
        if (radius > 0) {
            mPath.addRoundRect(mRectF, radius, radius, Path.Direction.CCW);
        } else {
            mPath.addRoundRect(mRectF, mRadius, Path.Direction.CCW);
        }
        // save and restore keep the clip limited to the children drawn by super.dispatchDraw.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
