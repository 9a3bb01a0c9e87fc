/*
 * Exposes a set of backend requests as static Java calls that forward straight to native code.
 * Every public method calls getNatives() and passes its arguments through unchanged with no
 * checks, so nulls and out-of-range values reach native code as given. The methods return void, so
 * a result comes back only through the callback argument. Callback interfaces come in two shapes,
 * Run(int code, String result) and Run(int code), and several requests share one interface. A new
 * request has to be added in three places: this facade, the nested Natives interface and the
 * bridge class.
 */
package org.velretix.backend_api;

public class VelretixBackendServiceNewbieTask {
  /**
   * The private constructor means callers use only the static methods.
   */
  private VelretixBackendServiceNewbieTask() {}

  /**
   * Runs on every request, so each call goes through the native-library check in get() and
   * allocates a new bridge object. Nothing is cached here.
   */
  private static Natives getNatives() {
    return VelretixBackendServiceNewbieTaskJni.get();
  }

  /**
   * This is the shape most requests here use: an int code plus a String result. Only the
   * interfaces that declare Run(int code) leave out the string.
   */
  public static interface SendFinishTaskCallback {
    void Run(int code, String result);
  }
  /**
   * type is an int here, unlike the String type taken by SendClearReddotStatusTask and
   * SendCompletionTask; proof is passed on without any check.
   */
  public static void SendFinishTask(int type, String proof, SendFinishTaskCallback callback) {
    getNatives().SendFinishTask(type, proof, callback);
  }

  /**
   * Nine request methods in this class share this interface, so one implementation can receive
   * replies from different requests. Run's arguments do not say which request answered.
   */
  public static interface SendRecommendationTaskCallback {
    void Run(int code, String result);
  }
  public static void SendRecommendationTask(int user_flag,SendRecommendationTaskCallback callback) {
    getNatives().SendRecommendationTask(user_flag, callback);
  }
  public static void SendTreasureBrowseReward(SendRecommendationTaskCallback callback) {
    getNatives().SendTreasureBrowseReward(callback);
  }
  /**
   * The callback comes before token here, which is the reverse of the callback-last order used by
   * SendFinishTask and SendRecommendationTask. Natives keeps the same order.
   */
  public static void SendTreasureBrowseRewardAcquire(SendRecommendationTaskCallback callback, String token) {
    getNatives().SendTreasureBrowseRewardAcquire(callback, token);
  }
  /**
   * category is an int passed on as it is; Java sets no range for it.
   */
  public static void SendShareAcquire(SendRecommendationTaskCallback callback, String token, int category) {
    getNatives().SendShareAcquire(callback, token, category);
  }
  public static void SendShareChoose(SendRecommendationTaskCallback callback) {
    getNatives().SendShareChoose(callback);
  }
  public static void SendRecallInfo(SendRecommendationTaskCallback callback) {
    getNatives().SendRecallInfo(callback);
  }
  /**
   * The name differs from its Natives target: SendRecaAcquire forwards to
   * Natives.SendRecallAcquire, so a search for one name misses the other.
   */
  public static void SendRecaAcquire(SendRecommendationTaskCallback callback) {
    getNatives().SendRecallAcquire(callback);
  }

  public static interface SendClaimTaskDetailCallback {
    void Run(int code, String result);
  }
  /**
   * This has the same (int, String, callback) order as SendFinishTask but uses its own callback
   * interface. The two callbacks are not interchangeable at compile time, even though their Run
   * signatures match.
   */
  public static void SendClaimTaskDetail(int type, String proof, SendClaimTaskDetailCallback callback) {
    getNatives().SendClaimTaskDetail(type, proof, callback);
  }

  /**
   * Code-only callback: Run receives no result string, so the caller gets nothing beyond the int
   * code.
   */
  public static interface SendClaimSubscribeTaskCallback {
    void Run(int code);
  }
  public static void SendClaimSubscribeTask(SendClaimSubscribeTaskCallback callback) {
    getNatives().SendClaimSubscribeTask(callback);
  }

  public static interface SendFinishSubscribeTaskCallback {
    void Run(int code);
  }
  public static void SendFinishSubscribeTask(SendFinishSubscribeTaskCallback callback) {
    getNatives().SendFinishSubscribeTask(callback);
  }

  public static interface SendPushImageToTwitterTaskCallback {
    void Run(int code);
  }
  /**
   * The first four parameters are all Strings in a row. The compiler cannot catch two swapped
   * String values, so callers must keep this exact order.
   */
  public static void SendPushImageToTwitterTask(String earn_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, SendPushImageToTwitterTaskCallback callback) {
    getNatives().SendPushImageToTwitterTask(earn_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
  }

  public static interface SendEarnBalanceCallback {
    void Run(int code, String result);
  }
  public static void SendEarnBalanceTask(SendEarnBalanceCallback callback) {
    getNatives().SendEarnBalanceTask(callback);
  }

  public static interface SendGetReddotStatusCallback {
    void Run(int code, String result);
  }
  public static void SendGetReddotStatusTask(SendGetReddotStatusCallback callback) {
    getNatives().SendGetReddotStatusTask(callback);
  }
  public static interface SendClearReddotStatusCallback {
    void Run(int code, String result);
  }
  public static void SendClearReddotStatusTask(SendClearReddotStatusCallback callback, String type) {
    getNatives().SendClearReddotStatusTask(callback, type);
  }

  public static interface SendGetPushTwitterInfoTaskCallback {
    void Run(int code, String result);
  }
  /**
   * This takes the same list as SendPushImageToTwitterTask with surplus_time inserted second. Code
   * that moves between the two must shift every later String by one place.
   */
  public static void SendGetPushTwitterInfoTask(String earn_time, String surplus_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, SendGetPushTwitterInfoTaskCallback callback) {
    getNatives().SendGetPushTwitterInfoTask(earn_time, surplus_time, total_earn, conver_earn, wallet_address, template_type, url, callback);
  }

  public static interface SendEarnInfoCallback {
    void Run(int code, String result);
  }
  public static void SendEarnInfoTask(SendEarnInfoCallback callback,String sn) {
    getNatives().SendEarnInfoTask(callback,sn);
  }

  /**
   * bodyJson travels as an opaque String; nothing here parses or validates it.
   */
  public static void SendTutorialCompletion(SendRecommendationTaskCallback callback,String bodyJson) {
    getNatives().SendTutorialCompletion(callback,bodyJson);
  }

  public static void SendTreasureAcquire(SendRecommendationTaskCallback callback) {
    getNatives().SendTreasureAcquire(callback);
  }

  /**
   * This reuses SendEarnInfoCallback, so one handler can serve both this method and
   * SendEarnInfoTask. token is passed on unchanged.
   */
  public static void SendSubEarnTask(SendEarnInfoCallback callback,String token) {
    getNatives().SendSubEarnTask(callback,token);
  }

  public interface SendEarnReclaimCallback
  {
    void Run(int code,String result);
  }

  public static void SendEarnReclaimTask(SendEarnReclaimCallback callback,String token) {
    getNatives().SendEarnReclaimTask(callback,token);
  }

  public interface SendEarnSignCallback
  {
    void Run(int code);
  }

  public static void SendEarnSignTask(SendEarnSignCallback callback,String token) {
    getNatives().SendEarnSignTask(callback,token);
  }

  public interface SendEarnPointLogCallback
  {
    void Run(int code,String result);
  }
  /**
   * pageSize comes before pageIndex, and both are plain ints with no bounds check here. For
   * example, pageSize 20 with pageIndex 2 is passed on as exactly 20, 2, and swapping them still
   * compiles.
   */
  public static void SendEarnPointLogTask(SendEarnPointLogCallback callback,String token,String sn,int pageSize,int pageIndex) {
    getNatives().SendEarnPointLogTask(callback,token,sn,pageSize,pageIndex);
  }

  public interface SendEarnExchangeLogCallback
  {
    void Run(int code,String result);
  }
  public static void SendEarnExchangeLogTask(SendEarnExchangeLogCallback callback,String token,String sn,int pageSize,int pageIndex) {
    getNatives().SendEarnExchangeLogTask(callback,token,sn,pageSize,pageIndex);
  }

  public interface SendEarnExchangeListCallback
  {
    void Run(int code,String result);
  }
  public static void SendEarnExchangeListTask(SendEarnExchangeListCallback callback,String token,String sn) {
    getNatives().SendEarnExchangeListTask(callback,token,sn);
  }

  public interface SendEarnPointExchangeCallback
  {
    void Run(int code,String result);
  }
  /**
   * postJson is passed on as a raw String, the same as bodyJson in SendTutorialCompletion.
   */
  public static void SendEarnPointExchangeTask(SendEarnPointExchangeCallback callback,String postJson) {
    getNatives().SendEarnPointExchangeTask(callback,postJson);
  }

  public interface SendExchangeItemRecordsCallback
  {
    void Run(int code,String result);
  }
  /**
   * Here page comes before rows, which is the reverse of the size-then-index order in the log
   * methods. A call copied from those methods needs its ints swapped, and the compiler will not
   * flag it.
   */
  public static void SendExchangeItemRecords(SendExchangeItemRecordsCallback callback,int page,int rows) {
    getNatives().SendExchangeItemRecords(callback,page,rows);
  }

  public interface SendEarnBindingCallback
  {
    void Run(int code);
  }
  public static void SendEarnBindingTask(SendEarnBindingCallback callback,String token) {
    getNatives().SendEarnBindingTask(callback,token);
  }

  public interface SendCompletionTaskCallback
  {
    void Run(int code,String result);
  }
  /**
   * This takes three String parameters in a row (token, action, type) with the callback last, so a
   * swapped pair compiles without error.
   */
  public static void SendCompletionTask(String token,String action,String type,SendCompletionTaskCallback callback) {
    getNatives().SendCompletionTask(token,action,type,callback);
  }

  /**
   * Implemented by VelretixBackendServiceNewbieTaskJni. A method added here has to be added there
   * too, or that class no longer compiles.
   */
  public interface Natives {
    /**
     * Each method here matches one GEN_JNI call in the bridge, and the facade calls it with its
     * arguments in the order it received them.
     */
    void SendFinishTask(int type, String proof, SendFinishTaskCallback callback);

    /**
     * The nine methods that take SendRecommendationTaskCallback are listed here in a different
     * order than in the facade. Declaration order in an interface has no effect on dispatch.
     */
    void SendRecommendationTask(int user_flag, SendRecommendationTaskCallback callback);
    void SendTreasureBrowseReward(SendRecommendationTaskCallback callback);
    void SendTreasureBrowseRewardAcquire(SendRecommendationTaskCallback callback, String token);
    void SendTutorialCompletion(SendRecommendationTaskCallback callback,String bodyJson);
    void SendTreasureAcquire(SendRecommendationTaskCallback callback);
    void SendShareAcquire(SendRecommendationTaskCallback callback, String token, int category);
    void SendShareChoose(SendRecommendationTaskCallback callback);
    void SendRecallInfo(SendRecommendationTaskCallback callback);
    /**
     * The facade reaches this method through SendRecaAcquire.
     */
    void SendRecallAcquire(SendRecommendationTaskCallback callback);

    void SendClaimTaskDetail(int type, String proof, SendClaimTaskDetailCallback callback);

    void SendClaimSubscribeTask(SendClaimSubscribeTaskCallback callback);

    void SendFinishSubscribeTask(SendFinishSubscribeTaskCallback callback);

    void SendPushImageToTwitterTask(String earn_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, SendPushImageToTwitterTaskCallback callback);

    void SendEarnBalanceTask(SendEarnBalanceCallback callback);

    void SendGetReddotStatusTask(SendGetReddotStatusCallback callback);

    void SendClearReddotStatusTask(SendClearReddotStatusCallback callback, String type);

    void SendGetPushTwitterInfoTask(String earn_time, String surplus_time, String total_earn, String conver_earn, String wallet_address, int template_type, String url, SendGetPushTwitterInfoTaskCallback callback);

    void SendEarnInfoTask(SendEarnInfoCallback callback,String sn);

    /**
     * This takes SendEarnInfoCallback rather than a callback type of its own.
     */
    void SendSubEarnTask(SendEarnInfoCallback callback,String token);

    void SendEarnReclaimTask(SendEarnReclaimCallback callback,String token);

    void SendEarnSignTask(SendEarnSignCallback callback,String token);

    void SendEarnPointLogTask(SendEarnPointLogCallback callback,String token,String sn,int pageSize,int pageIndex);

    void SendEarnExchangeLogTask(SendEarnExchangeLogCallback callback,String token,String sn,int pageSize,int pageIndex);

    void SendEarnExchangeListTask(SendEarnExchangeListCallback callback,String token,String sn);

    void SendEarnPointExchangeTask(SendEarnPointExchangeCallback callback,String postJson);

    void SendExchangeItemRecords(SendExchangeItemRecordsCallback callback,int page,int rows);

    void SendEarnBindingTask(SendEarnBindingCallback callback,String token);

    void SendCompletionTask(String token,String action,String type,SendCompletionTaskCallback callback);
  }
}
