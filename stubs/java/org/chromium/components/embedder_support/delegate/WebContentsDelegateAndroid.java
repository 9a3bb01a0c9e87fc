// Stand-in for Chromium (host program).
package org.chromium.components.embedder_support.delegate;

public class WebContentsDelegateAndroid {
}
