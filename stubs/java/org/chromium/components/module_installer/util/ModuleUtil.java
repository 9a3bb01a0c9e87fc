// Stand-in for Chromium (host program): dynamic feature modules; all code is in the app here.
package org.chromium.components.module_installer.util;

public class ModuleUtil {
    public static void initApplication() {}
}
