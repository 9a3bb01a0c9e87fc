/*
 * Holds two int flags, 0x01 and 0x00, as constants in a source-retained annotation type.
 */
package io.adx3.library.Interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TypeInterface {
    public static final int UI_PRERF_LEVEL_1 = 0x01;
    public static final int UI_PRERE_LEVEL = 0x00;
}
