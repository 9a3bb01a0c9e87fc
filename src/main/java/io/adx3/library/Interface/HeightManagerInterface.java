/*
 * Holds three ascending height levels, 350, 650 and 1080, as int constants inside a
 * source-retained annotation type.
 */
package io.adx3.library.Interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HeightManagerInterface {
    public static final int HEIGHT_LEVEL_1 = 350;
    public static final int HEIGHT_LEVEL_2 = 650;
    public static final int HEIGHT_LEVEL_3 = 1080;
}
