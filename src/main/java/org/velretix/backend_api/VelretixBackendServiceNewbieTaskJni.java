/*
 * Connects each VelretixBackendServiceNewbieTask.Natives method to native code by calling a static
 * method on Chromium's generated GEN_JNI class. The arguments are passed unchanged and in the same
 * order. The class has no instance fields, so nothing carries over between requests, and
 * TEST_HOOKS rejects any mock passed to it.
 */
package org.velretix.backend_api;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

public class VelretixBackendServiceNewbieTaskJni implements VelretixBackendServiceNewbieTask.Natives {
    private static VelretixBackendServiceNewbieTask.Natives testInstance;

    /**
     * setInstanceForTesting always throws RuntimeException, so test code that calls this hook
     * fails at that point instead of swapping in a fake.
     */
    public static final JniStaticTestMocker<VelretixBackendServiceNewbieTask.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixBackendServiceNewbieTask.Natives>() {
        @Override
        public void setInstanceForTesting(VelretixBackendServiceNewbieTask.Natives instance) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
        }
    };

    /**
     * GEN_JNI names follow JNI name mangling of the class path: each dot becomes an underscore,
     * and the underscore in backend_api is escaped as _1. That gives
     * org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendFinishTask.
     */
    @Override
    public void SendFinishTask(int type, String proof, VelretixBackendServiceNewbieTask. SendFinishTaskCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendFinishTask(type, proof, callback);
    }
    /**
     * Arguments keep the order declared in Natives, and the GEN_JNI method has to accept the same
     * order and types.
     */
    @Override
    public void SendRecommendationTask(int user_flag, VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback) {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecommendationTask(user_flag, callback);
    }
    /**
     * Only the callback crosses to native code; no other data goes with this request.
     */
    @Override
    public void SendTreasureBrowseReward(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureBrowseReward(callback);
    }
    /**
     * callback is passed before token, matching the Natives declaration rather than the
     * callback-last style of SendFinishTask.
     */
    @Override
    public void SendTreasureBrowseRewardAcquire(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback, String token) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureBrowseRewardAcquire(callback, token);
    }
    @Override
    public void SendRecallInfo(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecallInfo(callback);
    }
    /**
     * The facade reaches this method through its SendRecaAcquire method.
     */
    @Override
    public void SendRecallAcquire(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendRecallAcquire(callback);
    }
    /**
     * category is an int and reaches GEN_JNI with no conversion or range check.
     */
    @Override
    public void SendShareAcquire(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback, String token, int category) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendShareAcquire(callback, token, category);
    }
    @Override
    public void SendShareChoose(VelretixBackendServiceNewbieTask. SendRecommendationTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendShareChoose(callback);
    }

    @Override
    public void SendClaimTaskDetail(int type, String proof, VelretixBackendServiceNewbieTask. SendClaimTaskDetailCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClaimTaskDetail(type, proof, callback);
    }

    @Override
    public void SendClaimSubscribeTask(VelretixBackendServiceNewbieTask. SendClaimSubscribeTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClaimSubscribeTask(callback);
    }

    @Override
    public void SendFinishSubscribeTask(VelretixBackendServiceNewbieTask. SendFinishSubscribeTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendFinishSubscribeTask(callback);
    }

    /**
     * All seven values are passed in order. Because the four leading parameters are Strings, a
     * reordering here or in the facade would still compile.
     */
    @Override
    public void SendPushImageToTwitterTask(String earn_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, VelretixBackendServiceNewbieTask. SendPushImageToTwitterTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendPushImageToTwitterTask(earn_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
    }

    @Override
    public void SendEarnBalanceTask(VelretixBackendServiceNewbieTask. SendEarnBalanceCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnBalanceTask(callback);
    }

    @Override
    public void SendGetReddotStatusTask(VelretixBackendServiceNewbieTask. SendGetReddotStatusCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendGetReddotStatusTask(callback);
    }

    @Override
    public void SendClearReddotStatusTask(VelretixBackendServiceNewbieTask. SendClearReddotStatusCallback callback, String type) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendClearReddotStatusTask(callback, type);
    }

    /**
     * This takes eight arguments with surplus_time second, and it must stay in line with the order
     * in the facade's SendGetPushTwitterInfoTask.
     */
    @Override
    public void SendGetPushTwitterInfoTask(String earn_time, String surplus_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, VelretixBackendServiceNewbieTask. SendGetPushTwitterInfoTaskCallback callback) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendGetPushTwitterInfoTask(earn_time, surplus_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
    }

    @Override
    public void SendEarnInfoTask(VelretixBackendServiceNewbieTask. SendEarnInfoCallback callback,String sn) {
      GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnInfoTask(callback);
    }

  @Override
  public void
  SendTutorialCompletion(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback,String bodyJson)
  {
    // The body JSON crosses to native code as a plain String and is not parsed.
    GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTutorialCompletion(callback,bodyJson);
  }
  @Override
  public void
  SendTreasureAcquire(VelretixBackendServiceNewbieTask.SendRecommendationTaskCallback callback)
  {
    GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendTreasureAcquire(callback);
  }
  @Override
  public void
  SendSubEarnTask(VelretixBackendServiceNewbieTask.SendEarnInfoCallback callback,String token)
  {
    // This forwards a SendEarnInfoCallback, the same type SendEarnInfoTask uses.
    GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendSubEarnTask(callback,token);
  }

  @Override
  public void
  SendEarnReclaimTask(VelretixBackendServiceNewbieTask.SendEarnReclaimCallback callback,String token)
  {
    GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnReclaimTask(callback,token);
  }

  @Override
    public void
    SendEarnSignTask(VelretixBackendServiceNewbieTask.SendEarnSignCallback callback, String token)
    {
        // The code-only callback type goes to GEN_JNI together with the token.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnSignTask(callback,token);
    }

  @Override
    public void
    SendEarnPointLogTask(VelretixBackendServiceNewbieTask.SendEarnPointLogCallback callback,String token,String sn,int pageSize,int pageIndex)
    {
        // The two ints follow the Strings as pageSize then pageIndex. For example, 20 and 1 arrive
        // on the native side as 20, 1.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnPointLogTask(callback,token,sn,pageSize,pageIndex);
    }
@Override
    public void
    SendEarnExchangeLogTask(VelretixBackendServiceNewbieTask.SendEarnExchangeLogCallback callback,String token,String sn,int pageSize,int pageIndex)
    {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnExchangeLogTask(callback,token,sn,pageSize,pageIndex);
    }
@Override
    public void
    SendEarnExchangeListTask(VelretixBackendServiceNewbieTask.SendEarnExchangeListCallback callback,String token,String sn)
    {
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnExchangeListTask(callback,token,sn);
    }
@Override
    public void
    SendEarnPointExchangeTask(VelretixBackendServiceNewbieTask.SendEarnPointExchangeCallback callback,String postJson)
    {
        // postJson is passed on as it is, like bodyJson in SendTutorialCompletion.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnPointExchangeTask(callback,postJson);
    }
@Override
    public void
    SendExchangeItemRecords(VelretixBackendServiceNewbieTask.SendExchangeItemRecordsCallback callback,int page,int rows)
    {
        // page and rows are passed on as received; zero or negative values get no default here.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendExchangeItemRecords(callback,page,rows);
    }
@Override
    public void
    SendEarnBindingTask(VelretixBackendServiceNewbieTask.SendEarnBindingCallback callback,String token)
    {
        // This takes a code-only callback plus a token, the same shape as SendEarnSignTask.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendEarnBindingTask(callback,token);
    }

  @Override
    public void
  SendCompletionTask(String token, String action, String type, VelretixBackendServiceNewbieTask.SendCompletionTaskCallback callback)
    {
        // The three Strings go through as token, action, type, followed by the callback, matching
        // the Natives declaration.
        GEN_JNI.org_velretix_backend_1api_VelretixBackendServiceNewbieTask_SendCompletionTask(token,action,type,callback);
    }

    /**
     * Returns a new instance every time and runs Chromium's native-library-loaded check before the
     * caller can make any GEN_JNI call through it.
     */
    public static VelretixBackendServiceNewbieTask.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixBackendServiceNewbieTaskJni();
    }
}
