// Stand-in for Chromium (host program): the window a tab is shown in.
package org.chromium.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WindowAndroid {
    private final WeakReference<Activity> mActivity;

    public WindowAndroid(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public WeakReference<Activity> getActivity() {
        return mActivity;
    }
}
