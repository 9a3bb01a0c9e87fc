// Stand-in for Chromium (host program).
package org.chromium.components.thinwebview;

public class ThinWebViewConstraints {
}
