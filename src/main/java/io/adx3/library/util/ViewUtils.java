package io.adx3.library.util;

import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

public class ViewUtils {

    /**
     * The content frame of the activity behind context, where full-screen ads are laid over the
     * screen.
     */
    public static FrameLayout getShowLayout(Context context) {
        return ActivityUtils.getActivityByContext(context).findViewById(android.R.id.content);
    }

    public static Window getWindow(Context context) {
        return ActivityUtils.getActivityByContext(context).getWindow();
    }
}
