// Stand-in for Chromium (host program): the delegate that places a page's views in its container.
package org.chromium.ui.base;

import android.view.ViewGroup;

public class ViewAndroidDelegate {
    private final ViewGroup mContainerView;

    private ViewAndroidDelegate(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public static ViewAndroidDelegate createBasicDelegate(ViewGroup containerView) {
        return new ViewAndroidDelegate(containerView);
    }
}
