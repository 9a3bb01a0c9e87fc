// Stand-in for Chromium (host program): JNI generator annotation on a class's Natives interface.
package org.chromium.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface NativeMethods {
    /** Name of the native library that holds the methods; empty for the default one. */
    String value() default "";
}
