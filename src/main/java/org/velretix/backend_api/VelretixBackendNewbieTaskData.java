/*
 * Reads newbie task progress from native code. Four queries take an int type and return finished
 * or verify flags or earn and expiry strings. The rest report obtained totals, overall status, the
 * subscribe task's status and earnings, and whether fission is enabled.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;

/**
 * Static facade over native newbie-task data. Every getter goes through a new
 * VelretixBackendNewbieTaskDataJni.
 */
@JNINamespace("velretix::backend_api")
public class VelretixBackendNewbieTaskData {
    private VelretixBackendNewbieTaskData() {}
    private static Natives getNatives() {
        return VelretixBackendNewbieTaskDataJni.get();
    }
    /**
     * type reaches native code unchecked, since the Java side does not restrict it to
     * VelretixBackendNewbieSnsType values.
     */
    public static boolean IsTaskFinished(int type) {
        return getNatives().IsTaskFinished(type);
    }
    /**
     * Like IsTaskFinished, this and the next two per-type methods pass type through without
     * checking it.
     */
    public static boolean IsOpenVerify(int type) {
        return getNatives().IsOpenVerify(type);
    }
    /**
     * Earn and expiry come back as strings, in whatever form native code produces.
     */
    public static String GetTaskEarn(int type) {
        return getNatives().GetTaskEarn(type);
    }
    public static String GetTaskExpire(int type) {
        return getNatives().GetTaskExpire(type);
    }
    public static String GetObtainedTaskAb() {
        return getNatives().GetObtainedTaskAb();
    }
    public static String GetObtainedTaskEarn() {
        return getNatives().GetObtainedTaskEarn();
    }
    /**
     * Both status getters return plain ints with no IntDef annotation, so lint checks no range for
     * them.
     */
    public static int GetStatus() {
        return getNatives().GetStatus();
    }
    public static int GetSubscribeTaskStatus() {
      return getNatives().GetSubscribeTaskStatus();
    }
    public static String GetSubscribeTaskEarn() {
        return getNatives().GetSubscribeTaskEarn();
    }
    public static boolean IsFissionEnable() {
      return getNatives().IsFissionEnable();
    }

    /**
     * This method set must match VelretixBackendNewbieTaskDataJni, the implementation returned by
     * getNatives.
     */
    @NativeMethods("velretix")
    public interface Natives {
        /**
         * The type parameters are plain int, not annotated with VelretixBackendNewbieSnsType, so
         * lint does not flag other values.
         */
        boolean IsTaskFinished(int type);
        boolean IsOpenVerify(int type);
        String GetTaskEarn(int type);
        String GetTaskExpire(int type);
        String GetObtainedTaskAb();
        String GetObtainedTaskEarn();
        int GetStatus();
        int GetSubscribeTaskStatus();
        String GetSubscribeTaskEarn();
        boolean IsFissionEnable();
    }
}
