/*
 * Finds a class's presenter type from the first type argument of its generic superclass and
 * creates an instance with the no-argument constructor. The search climbs the class chain through
 * BaseView classes until it reaches a parameterized superclass.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PresenterUtil {

    public static boolean isParameterizedType(Class clazz) {
        if (clazz == null)
            return false;
        Type generic = clazz.getGenericSuperclass();
        // True when the superclass is declared with type arguments, for example
        // BaseMvpActivity<P>.
        return generic == null ? false : ParameterizedType.class.isAssignableFrom(generic.getClass());
    }

    public static  <T> T getBasePresenter(Class clazz) {
        if (isParameterizedType(clazz)) {
            try {
                ParameterizedType parameterizedType = (ParameterizedType) clazz.getGenericSuperclass();

                Type[] arguments = parameterizedType.getActualTypeArguments();
                if (arguments != null && arguments.length > 0) {
                    // The type argument must resolve to a BasePresenter subtype. Otherwise the
                    // exception thrown below is caught and printed, and the method returns null.
                    Class bpClass = ReflectUtil.getClass(arguments[0]);
                    if (bpClass == null)
                        return null;
                    else if (bpClass != null && BasePresenter.class.isAssignableFrom(bpClass)) {
                        Object o =bpClass.newInstance();
                        return (T)o;
                    } else
                        throw new Exception("Need to set the corresponding presenter");
                } else
                    return null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (clazz != null && BaseView.class.isAssignableFrom(clazz))
            return getBasePresenter(clazz.getSuperclass());
        return null;
    }
}
