// Stand-in for Xiaomi billing SDK (not served by any registry): screen sizes for the float ball; the device has no notch.
package com.xiaomi.billingclient.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static boolean hasNotch(Context context) {
        return false;
    }

    public static boolean isNotchEnabled() {
        return false;
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
