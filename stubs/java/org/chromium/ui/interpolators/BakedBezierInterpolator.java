// Stand-in for Chromium (host program): animation curves.
package org.chromium.ui.interpolators;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class BakedBezierInterpolator {
    public static final Interpolator FADE_IN_CURVE = new PathInterpolator(0f, 0f, 0.2f, 1f);
}
