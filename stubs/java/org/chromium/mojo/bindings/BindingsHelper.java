// Stand-in for Chromium (host program): Mojo bindings, wire-format constants.
package org.chromium.mojo.bindings;

public final class BindingsHelper {
    public static final int ALIGNMENT = 8;
    public static final int POINTER_SIZE = 8;
    public static final int UNION_SIZE = 16;
    public static final int ARRAY_HEADER_SIZE = 8;
    public static final int UNSPECIFIED_ARRAY_LENGTH = -1;
    public static final int NOTHING_NULLABLE = 0;
    public static final int ARRAY_NULLABLE = 1;

    public static boolean isArrayNullable(int arrayNullability) {
        return (arrayNullability & ARRAY_NULLABLE) != 0;
    }

    static int align(int size) {
        return (size + ALIGNMENT - 1) & ~(ALIGNMENT - 1);
    }

    private BindingsHelper() {}
}
