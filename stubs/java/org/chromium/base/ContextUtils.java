// Stand-in for Chromium (host program): the application context and shared preferences.
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

public class ContextUtils {
    private static Context sApplicationContext;

    /** Set by the application when it starts (SplitCompatApplication.attachBaseContext). */
    public static void initApplicationContext(Context appContext) {
        // A null context is stored as given, while Chromium throws when the global application
        // context is set to null.
        sApplicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /** The app's default preferences file. */
    public static SharedPreferences getAppSharedPreferences() {
        return sApplicationContext.getSharedPreferences(
                sApplicationContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The fork's own preferences file. */
    public static SharedPreferences getVelretixAppSharedPreferences() {
        return sApplicationContext.getSharedPreferences("velretix_preferences", Context.MODE_PRIVATE);
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static Activity activityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity fragmentActivityFromContext(Context context) {
        Activity activity = activityFromContext(context);
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
