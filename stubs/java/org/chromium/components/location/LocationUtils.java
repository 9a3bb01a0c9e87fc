// Stand-in for Chromium (host program): location permission checks.
package org.chromium.components.location;

import android.Manifest;
import android.content.pm.PackageManager;

import org.chromium.base.ContextUtils;

public class LocationUtils {
    private static final LocationUtils sInstance = new LocationUtils();

    public static LocationUtils getInstance() {
        return sInstance;
    }

    public boolean hasAndroidLocationPermission() {
        return ContextUtils.getApplicationContext().checkSelfPermission(
                       Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
