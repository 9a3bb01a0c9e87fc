/*
 * Wraps ten native queries about tasks, such as whether a task is finished, its earnings and
 * expiry strings, and the overall and subscribe task status, behind the Natives interface. Callers
 * get an instance from get(), which checks the native library status and then builds a new
 * wrapper. No wrapper holds state, so instances are interchangeable.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

/**
 * Java side of VelretixBackendNewbieTaskData.Natives. Every method passes its arguments unchanged
 * to the matching GEN_JNI entry point and returns that result as is.
 */
public class VelretixBackendNewbieTaskDataJni implements VelretixBackendNewbieTaskData.Natives {
    /**
     * The hook always throws, so a test cannot swap in a mock through it; any call to
     * setInstanceForTesting fails with a RuntimeException.
     */
    public static final JniStaticTestMocker<VelretixBackendNewbieTaskData.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendNewbieTaskData.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendNewbieTaskData.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    private static VelretixBackendNewbieTaskData.Natives testInstance;

    @Override
    public boolean IsTaskFinished( int task_type) {
        // The native symbol name follows JNI mangling, where an underscore inside a name becomes
        // _1, so package backend_api appears as backend_1api. task_type goes through with no range
        // check.
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsTaskFinished( task_type);
    }

    @Override
    public boolean IsOpenVerify( int type) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsOpenVerify( type);
    }

    @Override
    public String GetTaskEarn( int task_type) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetTaskEarn( task_type);
    }

    @Override
    public String GetTaskExpire( int task_type) {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetTaskExpire( task_type);
    }

    @Override
    public String GetObtainedTaskAb() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetObtainedTaskAb();
    }

    @Override
    public String GetObtainedTaskEarn() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetObtainedTaskEarn();
    }

    @Override
    public int GetStatus() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetStatus();
    }

    @Override
    public int GetSubscribeTaskStatus() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetSubscribeTaskStatus();
    }

    @Override
    public String GetSubscribeTaskEarn() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_GetSubscribeTaskEarn();
    }

    @Override
    public boolean IsFissionEnable() {
        return GEN_JNI.org_velretix_backend_1api_VelretixBackendNewbieTaskData_IsFissionEnable();
    }

    /**
     * Returns a new instance on each call instead of caching one; since instances hold no fields,
     * this costs only an allocation.
     */
    public static VelretixBackendNewbieTaskData.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendNewbieTaskDataJni();
    }
}
