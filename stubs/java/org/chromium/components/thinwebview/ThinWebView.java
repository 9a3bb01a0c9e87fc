// Stand-in for Chromium (host program).
package org.chromium.components.thinwebview;

public interface ThinWebView {
}
