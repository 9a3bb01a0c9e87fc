// Stand-in for Chromium (host program).
package org.chromium.components.embedder_support.view;

public class ContentView {
}
