// Stand-in for the browser's native library: its UI-thread runner, its calls into Java and its start-up.
package org.chromium.base.natives;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The native services answer on the UI thread, later than the call that asked (post). Native code
 * reaches Java methods whatever their access, as JNI does, so those calls go through reflection.
 */
public final class NativeHost {
    private static boolean sInitialized;
    private static Handler sHandler;

    /**
     * What the host does once the browser's native side is up: the backend services load the
     * newbie-task and invite data, the Google auth service attaches its Java bridge, and the
     * project's queued start-up work runs (VelretixBrowserInitHelper.OnNativeInited). The launcher
     * calls this once its native initialization has finished; later calls do nothing.
     */
    public static void onNativeInitialized() {
        if (sInitialized) return;
        sInitialized = true;
        TaskBackend.onServicesStarted();
        BrowserBackend.onServicesStarted();
        callStatic("org.velretix.VelretixBrowserInitHelper", "OnNativeInited", new Class<?>[0]);
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    /** Runs the task on the UI thread after the current one, as a reply from a native service. */
    static void post(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
            return;
        }
        if (sHandler == null) sHandler = new Handler(main);
        sHandler.post(task);
    }

    static Object callStatic(String className, String method, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Native call into " + className + "." + method, e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    /** Drops every service's state, as a fresh start of the native side. */
    static void reset() {
        sInitialized = false;
        WalletBackend.reset();
        ChatBackend.reset();
        TaskBackend.reset();
        VpnBackend.reset();
        BrowserBackend.reset();
        ChromiumBackend.reset();
    }

    private NativeHost() {}
}
