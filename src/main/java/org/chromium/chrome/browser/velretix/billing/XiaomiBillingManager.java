/*
 * Connects the app's purchase screens to the Xiaomi billing client. It connects the client, checks
 * whether one-time products and the subscription group can be bought, launches purchase flows, and
 * sends each purchase token to the backend. One shared instance holds all state: the two check
 * flags, the product lists the checks fetch, the init caller's listener and the listener of the
 * purchase in progress. A caller runs a check first; if the client is not connected, the check
 * calls initBilling, and the setup callback then reruns the checks. The launch methods search the
 * lists that a successful check cached, and the purchase callback passes the result to the stored
 * XiaoMiPayListener.
 */
package org.chromium.chrome.browser.velretix.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.velretix.browser.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsParams;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe;
import org.velretix.backend_api.VelretixBackendServiceVpn;
import org.velretix.platform.DeviceUtils;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.widget.Toast;

/**
 * Single instance reached only through get(); every field below is state shared by all callers.
 */
public class XiaomiBillingManager {
    public static final String TAG = "XiaomiBilling";

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, on the first get() call, and
     * Java class initialization runs that construction only once.
     */
    private static class Holder {
        private final static XiaomiBillingManager INSTANCE = new XiaomiBillingManager();
    }
    // Support state: -1 not checked yet, 0 supported, 1 not supported.
    private int checkOnce = -1;
    /**
     * Subscription-group counterpart of checkOnce, with the same -1/0/1 encoding. Once both flags
     * are 0 or 1 and the client is connected, initBilling does nothing.
     */
    private int checkSub = -1;


    /**
     * Passed as the webhook URL to every billing flow, for both one-time and subscription
     * purchases.
     */
    private static final String XIAOMI_PAY_WEB_URL = ApiProxy.API_URL + "v1/explore/notification/xiaomi";
    /**
     * The only SKU id queried by the subscription check; debug builds query a different id. The
     * offers of the returned SKU are matched against plan ids in launchSubBillingFlow.
     */
    private static final String XIAOMI_SUB_GROUP_ID = BuildConfig.DEBUG ? "test_sub_01" : "velretix_vpn";
    /**
     * Activity from the latest initBilling call; the setup callback passes it to the checks it
     * reruns.
     */
    private Activity activity;
    // 1: one-time purchase check started the init, 2: subscription check started the init.
    private int initType;
    /**
     * Listener of the call that started the current init. It is cleared after a setup failure, or
     * once both flags have settled, so a later setup does not answer it again.
     */
    private CheckSupportListener initCheckSupportListener;
    public static XiaomiBillingManager get() {
        return XiaomiBillingManager.Holder.INSTANCE;
    }

    /**
     * Built on the first initBilling call and reused after that, so the purchase listener is
     * registered once; each init only calls startConnection again.
     */
    private BillingClient billingClient;

    private XiaomiBillingManager() {
    }

    /**
     * Returns at once outside the xiaomiChannel build, or when the client is connected and both
     * checks have settled. Otherwise it stores the activity, type and listener for the setup
     * callback and reconnects. A second call made before setup finishes overwrites initType and
     * the listener, so only the latest caller is answered.
     */
    public void initBilling(Activity cxt, CheckSupportListener checkSupportListener, int type) {
        Log.e(TAG, "isXiaoMiChannel() : "+isXiaoMiChannel()+" isBillingReady():"+isBillingReady()+" checkSub:"+checkSub+" checkOnce:"+checkOnce);
        if (!isXiaoMiChannel()){
            return ;
        }
        // Example: connected with checkOnce 0 and checkSub 1 returns here; connected with checkSub
        // -1 reconnects, so the setup callback runs the missing check.
        if (isBillingReady() && checkSub!=-1 && checkOnce!=-1) {
            return;
        }

        this.activity = cxt;
        initType = type;
        initCheckSupportListener = checkSupportListener;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(cxt)
                    .setListener(purchasesUpdatedListener)
                    .build();
        }
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Exact, case-sensitive comparison of the channel id; initBilling and both check methods gate
     * on this before doing anything.
     */
    public boolean isXiaoMiChannel() {
        return VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId().equals("xiaomiChannel");

    }

    /**
     * True only when the client has been built and reports that it is connected.
     */
    private boolean isBillingReady() {
        Log.e(TAG, "isBillingReady : " + (billingClient != null && billingClient.isReady()));
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Reacts to the result of startConnection. It is the only place that starts the checks after a
     * connect and the only place that handles a failed setup.
     */
    private final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {

            int code = result.getResponseCode();
            Log.e(TAG, "Service.code : " + code);
            // Code 0: each check still at -1 runs, and initType decides which one receives the
            // stored listener. Example: initType 1 gives the one-time check the listener and the
            // subscription check null; initType 2 does the reverse; any other value gives the
            // listener to both checks.
            if (code == 0) {
                Log.d("TAG", "on bind success");
                // A check that already settled is skipped, so a reconnect after a partial result
                // queries only the missing kind.
                if (checkOnce == -1) {
                    if (initType == 2) {
                        isUseXiaoMiOnceBilling(activity, null);
                    } else {
                        isUseXiaoMiOnceBilling(activity, initCheckSupportListener);
                    }
                }
                if (checkSub == -1) {
                    if (initType == 1) {
                        isUseXiaoMiSubBilling(activity, null);
                    } else {
                        isUseXiaoMiSubBilling(activity, initCheckSupportListener);
                    }
                }

            } else if (code == 3) {
                // Code 3 marks both kinds unsupported for the life of the instance. Later check
                // calls then answer false at once without reconnecting.
                checkOnce = 1;
                checkSub = 1;
                if (initCheckSupportListener != null) {
                    initCheckSupportListener.onSupport(false);
                }
                initCheckSupportListener = null;
            } else {
                // Any other failure only answers false and leaves the flags at -1, so a later
                // check call reconnects and tries again.
                if (initCheckSupportListener != null) {
                    initCheckSupportListener.onSupport(false);
                }
                initCheckSupportListener = null;
            }

        }

        @Override
        public void onBillingServiceDisconnected() {

        }
    };

    /**
     * Every purchase flow reports here; results go to mXiaoMiPayListener, the listener stored by
     * the most recent launch call.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            int code = billingResult.getResponseCode();
            Log.d(TAG, "onPurchasesUpdated.code = " + code);
            // Code 10 is only logged, and the listener is not notified.
            if (code == 10) {
                Log.d(TAG, "Cashier activation");
            } else if (code == 0) {
                if (mXiaoMiPayListener != null) {
                    // Only the first purchase of the returned list is passed on.
                    mXiaoMiPayListener.onSuccess(list.get(0));
                }
                Log.d(TAG, "Payment successful");
            } else if (code == 1) {
                // Code 1 and any other failure code both call onError; the two branches differ
                // only in the log text.
                if (mXiaoMiPayListener != null) {
                    mXiaoMiPayListener.onError();
                }
                Log.d(TAG, "Payment cancellation");
            } else {
                if (mXiaoMiPayListener != null) {
                    mXiaoMiPayListener.onError();
                }
                Log.d(TAG, "Payment error");

            }

        }
    };


    /**
     * Answers through the listener whether one-time products can be bought. It answers false at
     * once when outside the channel or known unsupported, true at once when connected and known
     * supported. When not connected it hands off to initBilling with type 1, and the answer then
     * comes from the setup callback. Otherwise it fetches the product list from the backend and
     * queries matching in-app SKUs.
     */
    public void isUseXiaoMiOnceBilling(Activity cxt, CheckSupportListener checkSupportListener) {
        if (!isXiaoMiChannel() || checkOnce==1){
            if (checkSupportListener != null) {
                checkSupportListener.onSupport(false);
            }
            // Drops the shared init listener once both kinds have settled, so no later setup calls
            // it.
            if(checkOnce!=-1 && checkSub!=-1) {
                initCheckSupportListener = null;
            }
            return;
        }
        if (!isBillingReady()) {
            initBilling(cxt, checkSupportListener, 1);
        } else {
            if (checkOnce==0) {
                if (checkSupportListener != null) {
                    checkSupportListener.onSupport(true);
                }
                return;
            }
            // The backend package list supplies the product ids to look up in the store.
            VelretixBackendServiceChatGPTSubscribe.SendGetSubscribePackageInfo("", (code, packageData) -> {
                Log.e(TAG, "SendGetSubscribePackageInfo : " + code);
                if (code == 0) {
                    Gson gson = new Gson();
                    // Gson parses the response into a SubscribeListBean, using a TypeToken to
                    // build the target type.
                    ChatSubscribeBean.SubscribeListBean subscribeBean = gson.fromJson(packageData, new TypeToken<ChatSubscribeBean.SubscribeListBean>() {
                    }.getType());
                    // An empty or missing package list marks one-time purchases unsupported
                    // permanently (checkOnce 1).
                    if (subscribeBean.getList()!=null && subscribeBean.getList().size()>0) {
                        List<String> list = new ArrayList<>();
                        for (ChatSubscribeBean.SubscribeBean bean: subscribeBean.getList()) {
                            // Entries with an empty product id are skipped. Example: ids "a", "",
                            // "b" give the query list "a", "b".
                            if (!TextUtils.isEmpty(bean.getProd_id())) {
                                list.add(bean.getProd_id());
                            }
                        }
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        // The "inapp" type limits the query to one-time products.
                        params.setSkusList(list).setType("inapp");
                        billingClient.querySkuDetailsAsync(params.build(),
                                (billingResult, skuList) -> {
                                    Log.e(TAG, "querySkuDetailsAsync INAPP: " + billingResult.getResponseCode());
                                    if (billingResult.getResponseCode() == 0) {
                                        if (skuList != null && skuList.size() > 0) {
                                            // A non-empty result caches the SKUs in onceList,
                                            // which launchOnceBillingFlow searches, and marks the
                                            // kind supported.
                                            checkOnce = 0;
                                            onceList = skuList;
                                            if (checkSupportListener != null) {
                                                checkSupportListener.onSupport(true);
                                            }
                                            Log.e(TAG, "isUseXiaoMiOnceBilling checkOnce: " + checkOnce);
                                        } else {
                                            // The store answered but knows none of the ids:
                                            // one-time purchases are marked unsupported for good.
                                            checkOnce = 1;
                                            if (checkSupportListener != null) {
                                                checkSupportListener.onSupport(false);
                                            }
                                        }
                                    } else {
                                        // A failed query leaves checkOnce at -1, so a later call
                                        // runs the whole check again.
                                        Log.e(TAG, "querySkuDetails error: ");
                                        if (checkSupportListener != null) {
                                            checkSupportListener.onSupport(false);
                                        }
                                    }
                                });

                    } else {
                        checkOnce = 1;
                        if (checkSupportListener != null) {
                            checkSupportListener.onSupport(false);
                        }
                    }

                } else {
                    // A backend failure also leaves checkOnce at -1 and only answers false.
                    if (checkSupportListener != null) {
                        checkSupportListener.onSupport(false);
                    }
                }
                if (checkOnce!=-1 && checkSub!=-1) {
                    initCheckSupportListener = null;
                }

            });
        }
    }

    /**
     * Same answers and hand-off as the one-time check, but it uses init type 2. It needs no
     * backend call, because it queries the single subscription-group SKU directly.
     */
    public void isUseXiaoMiSubBilling(Activity cxt, CheckSupportListener checkSupportListener) {
        if (!isXiaoMiChannel() || checkSub==1){
            if (checkSupportListener != null) {
                checkSupportListener.onSupport(false);
            }
            if(checkOnce!=-1 && checkSub!=-1) {
                initCheckSupportListener = null;
            }
            return;
        }
        if (!isBillingReady()) {
            initBilling(cxt, checkSupportListener, 2);
        } else {
            if (checkSub==0) {
                if (checkSupportListener != null) {
                    checkSupportListener.onSupport(true);
                }
                return;
            }

            // Builds a one-element SKU list with the group id; the "subs" type limits the query to
            // subscriptions.
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<String>() {{add(XIAOMI_SUB_GROUP_ID);}}).setType("subs");
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuList) -> {
                        Log.e(TAG, "querySkuDetailsAsync SUBS: " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == 0) {
                            if (skuList != null && skuList.size() > 0) {
                                // The returned SKUs are cached in subList, whose offers
                                // launchSubBillingFlow matches by base plan id.
                                checkSub = 0;
                                subList = skuList;
                                if (checkSupportListener != null) {
                                    checkSupportListener.onSupport(true);
                                }
                                Log.e(TAG, "isUseXiaoMiSubBilling  checkSub: " + checkSub);
                            } else {
                                // No SKU returned: subscriptions are marked unsupported for good.
                                checkSub = 1;
                                if (checkSupportListener != null) {
                                    checkSupportListener.onSupport(false);
                                }
                            }
                        } else {
                            // A failed query leaves checkSub at -1, so a later call retries.
                            Log.e(TAG, "querySkuDetails error: ");
                            if (checkSupportListener != null) {
                                checkSupportListener.onSupport(false);
                            }
                        }
                        if (checkOnce!=-1 && checkSub!=-1) {
                            initCheckSupportListener = null;
                        }
                    });
        }
    }

    /**
     * Null until the one-time check succeeds; launchOnceBillingFlow iterates it.
     */
    private List<SkuDetails> onceList;
    /**
     * Null until the subscription check succeeds; both launchSubBillingFlow overloads iterate it.
     */
    private List<SkuDetails> subList;
    /**
     * SKU and offer chosen by the latest subscription launch. They are reset at the start of every
     * such launch and read again inside its purchase-query callback.
     */
    private SkuDetails selectSku = null;
    private SkuDetails.SubscriptionOfferDetails selectSub = null;

    /**
     * Returns the cached list itself, or null before a successful one-time check.
     */
    public List<SkuDetails> getOnceList() {
        return onceList;
    }

    /**
     * Returns the cached list itself, or null before a successful subscription check.
     */
    public List<SkuDetails> getSubList() {
        return subList;
    }

    /**
     * Searches onceList for a SKU id equal to the product id, for example prod_id "p1" matches the
     * SKU "p1". With no match it calls onError and starts no flow. Otherwise the listener is
     * stored and tagged as one-time with the chosen SKU, matching the isOnce and skuDetails
     * parameters of uploadPurchaseToken.
     */
    public void launchOnceBillingFlow(Activity cxt, ChatSubscribeBean.SubscribeBean subscribeBean, XiaoMiPayListener xiaoMiPayListener) {
        Log.e(TAG, "launchOnceBillingFlow subscribeBean: " + subscribeBean.getProd_id());
        SkuDetails s = null;
        for(SkuDetails skuDetails: onceList) {
            if (subscribeBean.getProd_id().equals(skuDetails.getSku())) {
                s = skuDetails;
                break;
            }
        }
        if (s == null) {
            if (xiaoMiPayListener != null) {
                xiaoMiPayListener.onError();
            }
            return;
        }
        mXiaoMiPayListener = xiaoMiPayListener;
        mXiaoMiPayListener.setOnce(true);
        mXiaoMiPayListener.setSkuDetails(s);
        // The device id is sent as the account id, and the webhook URL is set so the purchase is
        // also reported there.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(s)
                .setObfuscatedAccountId(DeviceUtils.GetDeviceId())
                .setObfuscatedProfileId("")
                .setWebHookUrl(XIAOMI_PAY_WEB_URL)
                .build();
        billingClient.launchBillingFlow(cxt, billingFlowParams);
    }

    /**
     * Finds the first offer, across all cached SKUs, whose base plan id equals the plan id with
     * underscores turned into hyphens. Example: "month_1" matches base plan "month-1". With no
     * match it calls onError; otherwise it stores the listener and looks up existing subscriptions
     * before launching.
     */
    public void launchSubBillingFlow(Activity cxt, VpnProductBean vpnProductBean, XiaoMiPayListener xiaoMiPayListener) {
        Log.e(TAG, "launchSubBillingFlow vpnProductBean: " + vpnProductBean.getPlan_id());
        selectSku = null;
        selectSub = null;
        for (SkuDetails skuDetails : subList) {
            for (SkuDetails.SubscriptionOfferDetails subscriptionOfferDetails: skuDetails.getSubscriptionOfferDetails()){
                if(vpnProductBean.getPlan_id().replaceAll("_","-").equals(subscriptionOfferDetails.getBasePlanId())) {
                    selectSub = subscriptionOfferDetails;
                    selectSku = skuDetails;
                    break;
                }
            }
            // The inner break leaves only the offer loop; this check ends the SKU loop too, so the
            // first match wins.
            if (selectSub!=null) {
                break;
            }
        }
        if (selectSku==null) {
            if (xiaoMiPayListener != null) {
                xiaoMiPayListener.onError();
            }
            return;
        }
        mXiaoMiPayListener = xiaoMiPayListener;
        mXiaoMiPayListener.setOnce(false);
        mXiaoMiPayListener.setSkuDetails(selectSku);
        mXiaoMiPayListener.setSelectSub(selectSub);
        // Existing subscriptions are fetched first, so the new flow can carry replacement
        // parameters.
        billingClient.queryPurchasesAsync("subs", (billingResult, list) -> {
            Log.e(TAG, "queryPurchasesAsync SUBS: " + billingResult.getResponseCode() + " selectSku:" + selectSku);
            // selectSku and selectSub are read from the fields when this callback runs, so they
            // reflect the most recent launch call at that moment.
            if (billingResult.getResponseCode() == 0 && selectSku != null) {
                BillingFlowParams.Builder builder = BillingFlowParams
                        .newBuilder();
                builder.setSkuDetails(selectSku).setOfferToken(selectSub.getOfferToken());
                if (list.size() > 0) {
                    // An active subscription exists: replace it instead of buying a second one.
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == 1) {
                            String purchaseToken = list.get(0).getPurchaseToken();
                            builder.setSubscriptionUpdateParams(
                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(purchaseToken)
                                            .setSubscriptionReplacementMode(1)
                                            .build());
                            break;
                        }
                    }
                }
                builder.setObfuscatedAccountId(DeviceUtils.GetDeviceId())
                        .setObfuscatedProfileId("")
                        .setWebHookUrl(XIAOMI_PAY_WEB_URL);
                BillingFlowParams billingFlowParams = builder.build();
                billingClient.launchBillingFlow(cxt, billingFlowParams);
            } else {
                if (xiaoMiPayListener != null) {
                    xiaoMiPayListener.onError();
                }
                mXiaoMiPayListener = null;

            }
        });
    }

    /**
     * Same matching and launch steps as the overload above, but it takes the plan id directly
     * instead of a product bean.
     */
    public void launchSubBillingFlow(Activity cxt, String planId, XiaoMiPayListener xiaoMiPayListener) {
        selectSku = null;
        selectSub = null;
        for (SkuDetails skuDetails : subList) {
            for (SkuDetails.SubscriptionOfferDetails subscriptionOfferDetails: skuDetails.getSubscriptionOfferDetails()){
                if(planId.replaceAll("_","-").equals(subscriptionOfferDetails.getBasePlanId())) {
                    selectSub = subscriptionOfferDetails;
                    selectSku = skuDetails;
                    break;
                }
            }
            if (selectSub!=null) {
                break;
            }
        }
        if (selectSku==null) {
            if (xiaoMiPayListener != null) {
                xiaoMiPayListener.onError();
            }
            return;
        }
        mXiaoMiPayListener = xiaoMiPayListener;
        mXiaoMiPayListener.setOnce(false);
        mXiaoMiPayListener.setSkuDetails(selectSku);
        mXiaoMiPayListener.setSelectSub(selectSub);
        billingClient.queryPurchasesAsync("subs", (billingResult, list) -> {
            Log.e(TAG, "queryPurchasesAsync SUBS: " + billingResult.getResponseCode() + " selectSku:" + selectSku);
            if (billingResult.getResponseCode() == 0 && selectSku != null) {
                BillingFlowParams.Builder builder = BillingFlowParams
                        .newBuilder();
                builder.setSkuDetails(selectSku).setOfferToken(selectSub.getOfferToken());
                if (list.size() > 0) {
                    // An active subscription exists: replace it instead of buying a second one.
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == 1) {
                            String purchaseToken = list.get(0).getPurchaseToken();
                            builder.setSubscriptionUpdateParams(
                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(purchaseToken)
                                            .setSubscriptionReplacementMode(1)
                                            .build());
                            break;
                        }
                    }
                }
                builder.setObfuscatedAccountId(DeviceUtils.GetDeviceId())
                        .setObfuscatedProfileId("")
                        .setWebHookUrl(XIAOMI_PAY_WEB_URL);
                BillingFlowParams billingFlowParams = builder.build();
                billingClient.launchBillingFlow(cxt, billingFlowParams);
            } else {
                if (xiaoMiPayListener != null) {
                    xiaoMiPayListener.onError();
                }
                mXiaoMiPayListener = null;

            }
        });
    }

    /**
     * Listener of the purchase in progress. Each launch replaces it, and a failed subscription
     * lookup sets it to null.
     */
    private XiaoMiPayListener mXiaoMiPayListener;

    /**
     * Sends the purchase token, device id and wallet addresses to the backend. A one-time purchase
     * sends its SKU id as product_id with an empty sub_group. A subscription sends the base plan
     * id as product_id and the SKU id as sub_group; for example SKU "g" with base plan "p" gives
     * product_id "p" and sub_group "g". One-time tokens use uploadInAppToken, and subscriptions
     * use uploadPurchaseToken with a guest token.
     */
    public void uploadPurchaseToken(Purchase purchase, boolean isOnce, SkuDetails skuDetails, SkuDetails.SubscriptionOfferDetails selectSub) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "xiaomi");
        params.put("sn", DeviceUtils.GetDeviceId());
        params.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
        params.put("addresses", VelretixBackendServiceVpn.GetAllPutWalletAddress());
        params.put("token", purchase.getPurchaseToken());
        params.put("package_name", ContextUtils.getApplicationContext().getPackageName());
        params.put("product_id", isOnce ? skuDetails.getSku() : selectSub.getBasePlanId());
        params.put("sub_group", isOnce ? "" : skuDetails.getSku());
        params.put("price", "");
        params.put("currency", "");

        (isOnce ? ApiProxy.getInstance().getApi(NtpItemApi.class).uploadInAppToken(params)
                : ApiProxy.getInstance().getApi(NtpItemApi.class).uploadPurchaseToken(VelretixBackendAuthorization.GenerateGuestToken(), params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<purchaseTokenBean>() {

                    @Override
                    public void onNext(purchaseTokenBean purchaseTokenBean) {
                        super.onNext(purchaseTokenBean);
                        Log.e("xxy_home", "code--->" + purchaseTokenBean.getCode());
                        String tips = "vpn subscribe fail";
                        boolean result = false;
                        // Only a response code of 0 counts as success. The toast is shown either
                        // way, and the result goes to the in-app or subscription result method of
                        // GoogleBillingManager.
                        if (purchaseTokenBean != null && purchaseTokenBean.getCode()==0) {
                            tips = "vpn subscribe success";
                            result = true;
                        }
                        Toast.makeText(ContextUtils.getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
                        if (isOnce){
                            GoogleBillingManager.getInstance().sendInAppPurchaseResult(result);
                        } else {
                            GoogleBillingManager.getInstance().sendPurchaseResult(result);
                        }
                    }

                    // A network or parsing error reports false to the same result method as onNext
                    // would, but shows no toast.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("xxy_home", "upload token error -->"+e.getMessage());
                        if (isOnce) {
                            GoogleBillingManager.getInstance().sendInAppPurchaseResult(false);
                        } else {
                            GoogleBillingManager.getInstance().sendPurchaseResult(false);
                        }

                    }
                });
    }

    /**
     * Variant that always uses the subscription fields and endpoint. It reports to the web UI
     * callback with the given id instead of GoogleBillingManager.
     */
    public void uploadPurchaseToken(Purchase purchase, long callBackId, SkuDetails skuDetails, SkuDetails.SubscriptionOfferDetails selectSub) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "xiaomi");
        params.put("sn", DeviceUtils.GetDeviceId());
        params.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
        params.put("addresses", VelretixBackendServiceVpn.GetAllPutWalletAddress());
        params.put("token", purchase.getPurchaseToken());
        params.put("package_name", ContextUtils.getApplicationContext().getPackageName());

        params.put("product_id", selectSub.getBasePlanId());
        params.put("sub_group", skuDetails.getSku());
        params.put("price", "");
        params.put("currency", "");

        ApiProxy.getInstance().getApi(NtpItemApi.class).uploadPurchaseToken(VelretixBackendAuthorization.GenerateGuestToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<purchaseTokenBean>() {

                    @Override
                    public void onNext(purchaseTokenBean purchaseTokenBean) {
                        super.onNext(purchaseTokenBean);
                        Log.e("xxy_home", "code--->" + purchaseTokenBean.getCode());
                        String tips = "vpn subscribe fail";
                        if (purchaseTokenBean != null && purchaseTokenBean.getCode()==0) {
                            tips = "vpn subscribe success";
                        }
                        Toast.makeText(ContextUtils.getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
                        // The web callback gets true whenever the server answered, whatever its
                        // code; only the toast text depends on the code.
                        VelretixWebUi.OnNotifyCommonCallBack(callBackId, true,  "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("xxy_home", "upload token error -->"+e.getMessage());
                        // A request error reports false to the same web callback id.
                        VelretixWebUi.OnNotifyCommonCallBack(callBackId, false,  "");

                    }
                });
    }

    /**
     * Opens the client's subscription list on the activity currently shown. Any exception is
     * ignored, including the one raised when billingClient has not been built yet.
     */
    public void goToSubList() {
        try {
            billingClient.linkedSubsList(ActivityPageManager.getInstance().getCurrentShowActivity(), 0, "");
        }catch (Exception e){
        }
    }

    /**
     * Carries the purchase in progress. The launch methods fill the SKU, the offer and the
     * one-time flag before starting the flow, so onSuccess implementations can read them for the
     * upload.
     */
    public static abstract class XiaoMiPayListener {
        private SkuDetails skuDetails;
        private SkuDetails.SubscriptionOfferDetails selectSub;
        private boolean isOnce;

        public abstract void onError();

        public abstract void onSuccess(Purchase purchase);

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public SkuDetails.SubscriptionOfferDetails getSelectSub() {
            return selectSub;
        }

        public void setSelectSub(SkuDetails.SubscriptionOfferDetails selectSub) {
            this.selectSub = selectSub;
        }

        public boolean isOnce() {
            return isOnce;
        }

        public void setOnce(boolean once) {
            isOnce = once;
        }
    }

    /**
     * Receives the answer of a check; it may be called before the check method returns or later,
     * from a backend, store or setup callback.
     */
    public  interface CheckSupportListener {
        public void onSupport(boolean isSupport);
    }
}
