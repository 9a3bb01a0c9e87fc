// Stand-in for Chromium (host program): ends (and optionally restarts) the browser.
package org.chromium.chrome.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.chromium.base.ContextUtils;

public class ApplicationLifetime {
    /** Closes the app's tasks; with restart, the launcher is started again in a new task. */
    public static void terminate(boolean restart) {
        Context context = ContextUtils.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) task.finishAndRemoveTask();
        if (!restart) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
