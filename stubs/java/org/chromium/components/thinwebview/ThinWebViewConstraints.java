// Stand-in for Chromium (host program): how a thin web view is drawn.
package org.chromium.components.thinwebview;

public class ThinWebViewConstraints {
    public boolean supportsOpacity;
    public int backgroundColor;
}
