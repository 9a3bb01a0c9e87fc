// Stand-in for Chromium (host program).
package org.chromium.components.module_installer.util;

public class ModuleUtil {
}
