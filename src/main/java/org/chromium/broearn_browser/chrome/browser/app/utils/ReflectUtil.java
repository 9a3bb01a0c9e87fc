/*
 * Uses reflection to set a named field of the app's BuildConfig class to true at runtime.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ReflectUtil {


    public static void reflectBuildConfigDebug(Context context,String name) {
        try {
            // The class name comes from the runtime package name; lookup failures are only
            // printed.
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfigClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(field, true);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
