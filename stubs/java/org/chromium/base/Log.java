// Stand-in for Chromium (host program): logging through android.util.Log, with Chromium's format arguments.
package org.chromium.base;

public class Log {
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) return message;
        int n = args[args.length - 1] instanceof Throwable ? args.length - 1 : args.length;
        if (n == 0) return message;
        Object[] params = new Object[n];
        System.arraycopy(args, 0, params, 0, n);
        return String.format(java.util.Locale.US, String.valueOf(message), params);
    }

    private static Throwable throwable(Object... args) {
        if (args == null || args.length == 0) return null;
        Object last = args[args.length - 1];
        return last instanceof Throwable ? (Throwable) last : null;
    }

    /**
     * Verbose and debug messages always reach android.util.Log here, while Chromium strips these
     * calls from release builds.
     */
    public static void v(String tag, String message, Object... args) {
        android.util.Log.v(tag, format(message, args), throwable(args));
    }

    public static void d(String tag, String message, Object... args) {
        android.util.Log.d(tag, format(message, args), throwable(args));
    }

    public static void i(String tag, String message, Object... args) {
        android.util.Log.i(tag, format(message, args), throwable(args));
    }

    public static void w(String tag, String message, Object... args) {
        android.util.Log.w(tag, format(message, args), throwable(args));
    }

    public static void e(String tag, String message, Object... args) {
        android.util.Log.e(tag, format(message, args), throwable(args));
    }
}
