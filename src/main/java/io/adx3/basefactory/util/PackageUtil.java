package io.adx3.basefactory.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.annotation.Nullable;

public class PackageUtil {

    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Checks if a package is installed on the device.
     *
     * @param context Context.
     * @param packageName Package name.
     * @return {@code true} if the requested package is installed on the device.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Flags 0 is enough here, because only whether a record exists matters, not its contents.
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * Returns null instead of throwing when the package manager has no record of the name.
     */
    @Nullable
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
