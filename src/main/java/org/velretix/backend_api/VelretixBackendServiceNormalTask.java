/*
 * Exposes backend task requests to Java as static methods, covering task lists, normal task info,
 * claiming and submitting normal tasks, and search, video and VPN task info and completion. Each
 * method forwards its arguments unchanged to native code through
 * VelretixBackendServiceNormalTaskJni.get(). No Send method returns a result. Instead, native code
 * calls Run on the callback passed in, with an int code and a String payload. The class keeps no
 * state between calls, and the native library must already be loaded before the first call.
 */
package org.velretix.backend_api;

import org.chromium.base.annotations.CalledByNative;

public class VelretixBackendServiceNormalTask  {
    /**
     * A private constructor leaves the class as a holder of static entry points and nested types
     * only.
     */
    private VelretixBackendServiceNormalTask() {}

    /**
     * All the callbacks have the same shape: an int code and a String payload. They are still
     * separate types, so each Send method accepts only its own callback, and the compiler rejects
     * a callback meant for a different request.
     */
    public interface GetBeTaskListCallback {
        @CalledByNative
        public void Run(int code, String be_task_info);
    }


    public interface GetNormalTaskListCallback {
        @CalledByNative
        public void Run(int code, String normal_task_info);
    }

    public interface GetNormalTaskInfoCallback {
        @CalledByNative
        public void Run(int code, String normal_task_info);
    }

    public interface ClaimNormalTaskCallback {
        @CalledByNative
        public void Run(int code, String claim_result);
    }

    public interface SubmitNormalTaskCallback {
        @CalledByNative
        public void Run(int code, String submit_result);
    }

    public interface GetSearchTaskInfoCallback{
        @CalledByNative
        public void Run(int code, String search_task_info);
    }

    public interface GetVideoTaskInfoCallback{
        @CalledByNative
        public void Run(int code, String video_task_info);
    }

    public interface SubmitSearchTaskCompletedCallback{
        @CalledByNative
        public void Run(int code, String submit_search_task_result);
    }

    public interface SubmitVideoTaskCompletedCallback{
        @CalledByNative
        public void Run(int code, String submit_video_task_result);
    }

    public interface GetVPNTaskInfoCallback
    {
        @CalledByNative
        public void Run(int code, String vpn_task_info);
    }

    public interface SubmitVPNTaskCompletedCallback{
        @CalledByNative
        public void Run(int code, String submit_vpn_task_result);
    }


    //GetBeTaskList
    public static void SendGetBeTaskList(GetBeTaskListCallback callback) {
        // The callback object is passed through as is, and any reply reaches the caller only
        // through its Run method.
        VelretixBackendServiceNormalTaskJni.get().SendGetBeTaskList(callback);
    }

    //GetNormalTaskList
    public static void SendGetNormalTaskList(GetNormalTaskListCallback callback) {
        VelretixBackendServiceNormalTaskJni.get().SendGetNormalTaskList(callback);
    }

    //GetNormalTaskInfo
    public static void SendGetNormalTaskInfo(String task_token, GetNormalTaskInfoCallback callback) {
        // task_token is forwarded with no null or empty check on the Java side, so native code
        // receives exactly what the caller passed.
        VelretixBackendServiceNormalTaskJni.get().SendGetNormalTaskInfo(task_token, callback);
    }

    //ClaimNormalTask
    public static void SendClaimNormalTask(String task_token, ClaimNormalTaskCallback callback) {
        // This has the same token-plus-callback shape as SendGetNormalTaskInfo; the only
        // difference is which native function is reached.
        VelretixBackendServiceNormalTaskJni.get().SendClaimNormalTask(task_token, callback);
    }

    //SubmitNormalTask
    public static void SendSubmitNormalTask(String task_token, SubmitNormalTaskCallback callback) {
        VelretixBackendServiceNormalTaskJni.get().SendSubmitNormalTask(task_token, callback);
    }

    //GetSearchTaskInfo
    public static void SendGetSearchTaskInfo(GetSearchTaskInfoCallback callback){
        VelretixBackendServiceNormalTaskJni.get().SendGetSearchTaskInfo(callback);
    }

    //GetVideoTaskInfo
    public static void SendGetVideoTaskInfo(GetVideoTaskInfoCallback callback){
        VelretixBackendServiceNormalTaskJni.get().SendGetVideoTaskInfo(callback);
    }

    //SubmitSearchTaskCompleted
    public static void SendSubmitSearchTaskCompleted(String activity_id, SubmitSearchTaskCompletedCallback callback){
        // Of the three completion calls, only the search one carries an id (activity_id). The
        // video and VPN completion calls pass only the callback.
        VelretixBackendServiceNormalTaskJni.get().SendSubmitSearchTaskCompleted(activity_id,callback);
    }

    //SubmitVideoTaskCompleted
    public static void SendSubmitVideoTaskCompleted(SubmitVideoTaskCompletedCallback callback){
        VelretixBackendServiceNormalTaskJni.get().SendSubmitVideoTaskCompleted(callback);
    }

    //GetVPNTaskInfo
    public static void SendGetVPNTaskInfo(GetVPNTaskInfoCallback callback){
        VelretixBackendServiceNormalTaskJni.get().SendGetVPNTaskInfo(callback);
    }

    //SubmitVPNTaskCompleted
    public static void SendSubmitVPNTaskCompleted(SubmitVPNTaskCompletedCallback callback){
        VelretixBackendServiceNormalTaskJni.get().SendSubmitVPNTaskCompleted(callback);
    }



    /**
     * VelretixBackendServiceNormalTaskJni implements this interface. A new method here needs an
     * override there and a matching GEN_JNI entry.
     */
    public interface Natives {
        //GetBeTaskList
        void SendGetBeTaskList(GetBeTaskListCallback callback);

        //GetNormalTaskList
        void SendGetNormalTaskList(GetNormalTaskListCallback callback);

        //GetNormalTaskInfo
        void SendGetNormalTaskInfo(String task_token, GetNormalTaskInfoCallback callback);

        //ClaimNormalTask
        void SendClaimNormalTask(String task_token, ClaimNormalTaskCallback callback);

        //SubmitNormalTask
        void SendSubmitNormalTask(String task_token, SubmitNormalTaskCallback callback);

        //GetSearchTaskInfo
        void SendGetSearchTaskInfo(GetSearchTaskInfoCallback callback);

        //GetVPNTaskInfo
        void SendGetVPNTaskInfo(GetVPNTaskInfoCallback callback);

        //SubmitVPNTaskCompleted
        void SendSubmitVPNTaskCompleted(SubmitVPNTaskCompletedCallback callback);


        //GetVideoTaskInfo
        void SendGetVideoTaskInfo(GetVideoTaskInfoCallback callback);

        //SubmitSearchTaskCompleted
        void SendSubmitSearchTaskCompleted(String activity_id, SubmitSearchTaskCompletedCallback callback);

        //SubmitVideoTaskCompleted
        void SendSubmitVideoTaskCompleted(SubmitVideoTaskCompletedCallback callback);
    }
}
