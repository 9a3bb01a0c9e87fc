package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type helpers for PresenterUtil: the class a type argument names.
 */
public class ReflectUtil {

    /**
     * The raw class of a type argument: the class itself, or the raw type of a parameterised one
     * (P<X> gives P). Other kinds (type variables, wildcards) give null.
     */
    public static Class getClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        }
        return null;
    }
}
