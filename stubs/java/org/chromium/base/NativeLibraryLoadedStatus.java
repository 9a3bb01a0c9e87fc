// Stand-in for Chromium (host program): the check the generated *Jni classes make before a native call.
package org.chromium.base;

/**
 * Chromium asserts here only in builds with DCHECKs on; in a release build, like this one, every
 * call passes. The stand-in backend (GEN_JNI) answers at any time, so nothing needs holding back.
 */
public class NativeLibraryLoadedStatus {
    public static void checkLoaded(boolean isMainDex) {}

    /** The same check as a result: true, the backend is always there. */
    public static boolean checkLoadedBoolean(boolean isMainDex) {
        return true;
    }

    private NativeLibraryLoadedStatus() {}
}
