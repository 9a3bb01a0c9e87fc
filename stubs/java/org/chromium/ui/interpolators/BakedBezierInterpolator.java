// Stand-in for Chromium (host program).
package org.chromium.ui.interpolators;

public class BakedBezierInterpolator {
}
