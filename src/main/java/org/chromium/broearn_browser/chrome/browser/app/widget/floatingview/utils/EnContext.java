package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils;

import android.content.Context;

import org.chromium.base.ContextUtils;

/**
 * The context floating views are built with: the application's, so a floating view can move
 * between activities without holding one.
 */
public class EnContext {
    private EnContext() {
    }

    public static Context get() {
        return ContextUtils.getApplicationContext();
    }
}
