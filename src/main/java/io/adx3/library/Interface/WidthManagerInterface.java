/*
 * Holds three ascending width levels, 500, 750 and 970, as int constants inside a source-retained
 * annotation type.
 */
package io.adx3.library.Interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WidthManagerInterface {
    public static final int WIDTH_LEVEL_1 = 500;
    public static final int WIDTH_LEVEL_2 = 750;
    public static final int WIDTH_LEVEL_3 = 970;
}
