// Stand-in for Chromium (host program): module factories that tests put in place of the real ones.
package org.chromium.chrome.browser.dependency_injection;

import java.util.HashMap;
import java.util.Map;

public class ModuleFactoryOverrides {
    private static final Map<Class<?>, Object> sOverrides = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getOverrideFor(Class<T> factoryClass) {
        return (T) sOverrides.get(factoryClass);
    }
}
