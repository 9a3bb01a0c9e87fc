/*
 * Implements VelretixBackendServiceNormalTask.Natives by passing each call straight to the
 * matching static method on GEN_JNI. Callers reach it only through get(), which checks that the
 * native library is loaded and then builds a new instance. The instance holds no fields of its
 * own, so creating one per call keeps no state between requests. TEST_HOOKS fulfils the
 * JniStaticTestMocker type but throws rather than accept any mock.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceNormalTaskJni implements VelretixBackendServiceNormalTask.Natives {
    private static VelretixBackendServiceNormalTask.Natives testInstance;
    public static final JniStaticTestMocker<VelretixBackendServiceNormalTask.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceNormalTask.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceNormalTask.Natives instance) {
            // This throws for every argument, including null, so installing a test double through
            // TEST_HOOKS always fails here.
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    @Override
    public void SendGetBeTaskList(VelretixBackendServiceNormalTask.GetBeTaskListCallback callback) {
        // The GEN_JNI name encodes the package, class and method. Under JNI name mangling, the
        // underscore in backend_api is written as _1, which is why the name contains backend_1api.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetBeTaskList(callback);
    }
    @Override
    public void SendGetNormalTaskList(VelretixBackendServiceNormalTask.GetNormalTaskListCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetNormalTaskList(callback);
    }
    @Override
    public void SendGetNormalTaskInfo(String task_token, VelretixBackendServiceNormalTask.GetNormalTaskInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetNormalTaskInfo(task_token, callback);
    }
    @Override
    public void SendClaimNormalTask(String task_token, VelretixBackendServiceNormalTask.ClaimNormalTaskCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendClaimNormalTask(task_token, callback);
    }
    @Override
    public void SendSubmitNormalTask(String task_token, VelretixBackendServiceNormalTask.SubmitNormalTaskCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitNormalTask(task_token, callback);
    }

    @Override
    public void SendGetSearchTaskInfo(VelretixBackendServiceNormalTask.GetSearchTaskInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetSearchTaskInfo(callback);
    }

    @Override
    public void SendGetVPNTaskInfo(VelretixBackendServiceNormalTask.GetVPNTaskInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetVPNTaskInfo(callback);
    }

    @Override
    public void SendGetVideoTaskInfo(VelretixBackendServiceNormalTask.GetVideoTaskInfoCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendGetVideoTaskInfo(callback);
    }

    @Override
    public void SendSubmitSearchTaskCompleted(String activity_id, VelretixBackendServiceNormalTask.SubmitSearchTaskCompletedCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitSearchTaskCompleted(activity_id, callback);
    }

    @Override
    public void SendSubmitVPNTaskCompleted(VelretixBackendServiceNormalTask.SubmitVPNTaskCompletedCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitVPNTaskCompleted(callback);
    }


    @Override
    public void SendSubmitVideoTaskCompleted(VelretixBackendServiceNormalTask.SubmitVideoTaskCompletedCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNormalTask_SendSubmitVideoTaskCompleted(callback);
    }

    public static VelretixBackendServiceNormalTask.Natives get() {
        // The native library is checked before the instance is built, and so before any GEN_JNI
        // call the instance could make.
        NativeLibraryLoadedStatus.checkLoaded(false);
        // A new object is returned on each call; no instance is cached or shared.
        return new VelretixBackendServiceNormalTaskJni();
    }
}
