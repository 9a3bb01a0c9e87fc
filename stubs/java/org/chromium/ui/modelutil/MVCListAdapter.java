// Stand-in for Chromium (host program).
package org.chromium.ui.modelutil;

public class MVCListAdapter {
    public static class ModelList {}
}
