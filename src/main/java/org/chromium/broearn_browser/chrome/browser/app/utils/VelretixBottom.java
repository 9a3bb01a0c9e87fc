/*
 * A text view that paints its own background as a rounded-rectangle ring filled with a diagonal
 * linear gradient. Every constructor calls init, which builds a ShapeDrawable from the three
 * colors with a 12dp outer corner radius and a 1dp stroke. The drawable's shader factory rebuilds
 * the gradient each time the drawable is resized, so the gradient always spans the view's current
 * bounds.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.chromium.ui.base.ViewUtils;

public class VelretixBottom extends AppCompatTextView {
    /**
     * Gradient stops run from the top-left corner to the bottom-right corner. The positions array
     * passed to LinearGradient is null, so the three colors are spaced evenly.
     */
    private int[] colors = new int[]{
            Color.parseColor("#57FFCD"),
            Color.parseColor("#5859FF"),
            Color.parseColor("#BC2CD7")
    };

    public VelretixBottom(Context context) {
        super(context);
        init();
    }

    public VelretixBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VelretixBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs from each constructor after super, so the view's context is available for the
        // dp-to-pixel conversion.
        setBackgroundDrawable(createDrawable(colors, ViewUtils.dpToPx(getContext(), 12), ViewUtils.dpToPx(getContext(), 1)));
    }

    //radius 为外圈圆角半径，stroke 为边框宽度，内圈圆角半径为两者之差
    public ShapeDrawable createDrawable(final int[] colors, float radius, float stroke) {
        // RoundRectShape expects eight values, an x and a y radius for each of the four corners,
        // starting at top-left and going clockwise.
        float[] outerRadiusArray = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};

        // The insets cut an inner hole, so only a stroke-wide ring gets painted. With radius 12dp
        // and stroke 1dp, the inner corners get an 11dp radius and run parallel to the outer ones.
        RectF insets = new RectF(stroke, stroke, stroke, stroke);
        float[] innerRadiusArray = new float[]{radius - stroke, radius - stroke, radius - stroke,
                radius - stroke, radius - stroke, radius - stroke, radius - stroke, radius - stroke};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadiusArray,
                insets,
                innerRadiusArray);

        // resize receives the drawable's width and height whenever its bounds change. The gradient
        // therefore runs from (0,0) to (width,height), and CLAMP repeats the end colors past
        // either end.
        ShapeDrawable.ShaderFactory factory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(
                        0,
                        0,
                        width,
                        height,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);
            }
        };
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.setShaderFactory(factory);
        return shapeDrawable;
    }
}
