package io.adx3.library.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class ScreenUtil {

    /**
     * The screen's current configuration; its screenWidthDp and screenHeightDp size the ad
     * requests.
     */
    public static Configuration getScreenConfig() {
        return Resources.getSystem().getConfiguration();
    }
}
