// Stand-in for Chromium (host program): the window of an activity; permission requests go to the activity.
package org.chromium.ui.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.chromium.ui.permissions.PermissionCallback;

public class ActivityWindowAndroid extends WindowAndroid {
    private final IntentRequestTracker mIntentRequestTracker = new IntentRequestTracker();
    public static final int REQUEST_CODE_PERMISSIONS = 0x5eed;

    private PermissionCallback mPendingPermissionCallback;

    public ActivityWindowAndroid(Activity activity) {
        super(activity);
    }

    public IntentRequestTracker getIntentRequestTracker() {
        return mIntentRequestTracker;
    }

    /** Asks the activity; its onRequestPermissionsResult must pass the answer to onPermissionResult. */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        Activity activity = getActivity().get();
        if (activity == null) return;
        boolean allGranted = true;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onRequestPermissionsResult(permissions, results);
            return;
        }
        // Only one request can wait at a time: a new request replaces the earlier callback, which
        // is then never called, while Chromium keeps one callback per request code.
        mPendingPermissionCallback = callback;
        activity.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
    }

    public void onPermissionResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = mPendingPermissionCallback;
        mPendingPermissionCallback = null;
        if (callback != null) callback.onRequestPermissionsResult(permissions, grantResults);
    }
}
