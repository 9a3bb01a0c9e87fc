// Stand-in for Chromium (host program): intent helpers.
package org.chromium.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class IntentUtils {
    /** Extra that marks an intent as sent by the browser itself. */
    private static final String TRUSTED_APPLICATION_CODE_EXTRA = "trusted_application_code_extra";

    public static void addTrustedIntentExtras(Intent intent) {
        intent.putExtra(TRUSTED_APPLICATION_CODE_EXTRA, true);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T safeGetParcelableExtra(Intent intent, String name) {
        // Chromium logs the failed read before it returns null; this stub returns null without
        // logging.
        try {
            return (T) intent.getParcelableExtra(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
