/*
 * Runs Play Billing purchases for subscriptions and one-time products, and reports each outcome to
 * the rest of the app. One shared BillingClient is connected by startConnect. Every purchase
 * result arrives in purchasesUpdatedListener, which reads the isInNative, callback_id and isSubs
 * fields set by the open method that ran last and uses them to decide where the first purchase's
 * token goes. Native screens (mode -1) upload through uploadPurchaseToken and get their answer as
 * LiveDataBus events. The web page (WEB_NATIVE) and the VPN page (VPN_NATIVE) go through
 * sendResultToServer and are answered through numbered callbacks. Subscription flows first query
 * owned subscriptions and may ask the server whether the owned one has expired, so that an active
 * one is replaced with proration instead of bought a second time. Because these fields are shared,
 * a second flow started before the first finishes overwrites the mode and callback id the first
 * one depends on.
 */
package org.chromium.chrome.browser.velretix.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceVpn;
import org.velretix.platform.DeviceUtils;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeLiveData;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.ui.widget.Toast;

public class GoogleBillingManager {
    private static final String TAG = "google_billing";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once, even across threads.
     */
    private final static class HOLDER {
        private final static GoogleBillingManager googleBillingManager = new GoogleBillingManager();
    }


    public static GoogleBillingManager getInstance() {
        return HOLDER.googleBillingManager;
    }

    /**
     * Created by startConnect and then kept. The openBillingInApp overloads call it directly, so
     * startConnect must have run before them.
     */
    private BillingClient billingClient;

    /**
     * True only when a client exists and its service connection is up. Callers use it to skip work
     * rather than wait for a connection.
     */
    private boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Set true by realOpenBillFlow and false by the plan-based openBillingInApp, each after a
     * successful launch. When isInNative is -1, the listener uses it to choose the subscription or
     * in-app upload endpoint and the matching result event.
     */
    private boolean isSubs = false;//not consumable

    /**
     * Routing mode for the next purchase result: -1 for native screens, WEB_NATIVE (1) for the web
     * page, and 2 (the value of VPN_NATIVE) for the VPN page, which openBillingFlow sets.
     */
    private int isInNative = -1;
    /**
     * Id handed back to the page callbacks so the caller can match an answer to its request. It
     * only matters while isInNative is not -1.
     */
    private long callback_id = -1;
    /**
     * Play Billing calls this after each flow. Only the first purchase and its first product id
     * are used. For example, a list of two purchases uploads only the token from list.get(0).
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
        Log.e(TAG, "result--->" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            Log.e(TAG, "result-->token-->" + list.get(0).getPurchaseToken());
            if (isInNative != -1) {//flow started from the web UI or the VPN page
                // The web page is told of success before the server upload, and its token goes to
                // the in-app endpoint. The VPN page is told only after sendResultToServer hears
                // back from the subscription endpoint.
                if (isInNative == WEB_NATIVE) {
                    VelretixWebUi.OnNotifyRequestPurchaseMessageCallback(callback_id, true);
                    sendResultToServer(list.get(0).getProducts().get(0), list.get(0).getPurchaseToken(), false);
                } else {
                    sendResultToServer(list.get(0).getProducts().get(0), list.get(0).getPurchaseToken(), true);
                }

            } else {

                // Native screens: isSubs comes from the most recent successful launch.
                uploadPurchaseToken(list.get(0).getProducts().get(0),
                        list.get(0).getPurchaseToken(), isSubs);
            }
        } else {
            // A cancelled, failed or empty result reaches the same caller as false, through its
            // callback or its LiveDataBus event.
            if (isInNative != -1) {//flow started from the web UI or the VPN page
                if (isInNative == WEB_NATIVE) {
                    VelretixWebUi.OnNotifyRequestPurchaseMessageCallback(callback_id, false);
                } else {
                    VelretixWebUi.OnNotifyCommonCallBack(callback_id, false, "");
                }
            } else {
                if (isSubs) {
                    sendPurchaseResult(false);
                } else {
                    sendInAppPurchaseResult(false);
                }
            }

        }
    };

    /**
     * Counts reconnect attempts made after disconnects. startConnect stops at 3, and checkIsReady
     * resets the count to 0.
     */
    private int restartCount = 0;

    private GoogleBillingManager() {
    }

    /**
     * Does nothing unless isNeedPayGoogle is true. The client is built once; later calls reuse it
     * and return early when it is already connected.
     */
    public void startConnect() {
        if (!VelretixCommonUtils.isNeedPayGoogle()) {
            return;
        }
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(ContextUtils.getApplicationContext())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        if (isReady()) {
            return;
        }
        // Caps retries. Each disconnect increments the count and calls this method again, so after
        // three disconnects no further connection is tried until checkIsReady resets the count.
        if (restartCount >= 3) {
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                restartCount++;
                startConnect();
            }

            // A failed setup is only logged. The count is not changed here, and no retry starts
            // from this branch.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "connect success");
                } else {
                    Log.e(TAG, "connect error-->" + billingResult.getDebugMessage());

                }
            }
        });
    }


    /**
     * Requests details for one product id of the given type, a BillingClient.ProductType value,
     * and the listener receives them. When disconnected, checkIsReady starts reconnecting and
     * posts a false subscription result, and the listener is never called.
     */
    public void queryProductDetail(String id, ProductDetailsResponseListener productDetailsResponseListener, String type) {
        if (!checkIsReady()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(type)
                .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, productDetailsResponseListener);
    }


    /**
     * Subscription purchase from the VPN page. It stores mode 2 and the callback id, then queries
     * owned subscriptions before launching. If queryPurchases finds the client disconnected, it
     * does not call this lambda, so no flow opens and nothing is reported.
     */
    public void openBillingFlow(Activity activity, ProductDetails productDetails, String offerToken, long call) {
        if (productDetails == null || TextUtils.isEmpty(offerToken)) {
            return;
        }
        isInNative = 2;
        callback_id = call;
        Log.e(TAG, "open-->start");
        queryPurchases((result, list) -> {
            Log.e(TAG, "query purchase-->" + result.getResponseCode() + "--->size->" + list.size());
            List<BillingFlowParams.ProductDetailsParams> detailsParams = new ArrayList<>();
            detailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            );
            BillingFlowParams.Builder params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(detailsParams);
            // Response code 0 is OK. Only the first owned subscription is considered. A purchased
            // and acknowledged one goes through checkIsExpire, which may make the new purchase a
            // replacement of it. A pending or unacknowledged one leads to a plain new purchase.
            if (result.getResponseCode() == 0 && list != null && list.size() > 0) {
                Log.e(TAG, "query size --- >" + list.size());
                Purchase purchase = list.get(0);
                Log.e(TAG, "query-->token-->" + purchase.getPurchaseToken());
                Log.e(TAG, "query purchase state-->" + purchase.getPurchaseState() + "---->is Acknowledged--->" + purchase.isAcknowledged());
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                    checkIsExpire(purchase, params, activity);
                } else {
                    realOpenBillFlow(params, activity);
                }
            } else {
                realOpenBillFlow(params, activity);
            }
        });

    }

    /**
     * Works like openBillingFlow but for native screens: mode -1, results arrive as LiveDataBus
     * events, and the plan argument is compared with the owned product id.
     */
    public void openBillingFlowGuide(Activity activity, ProductDetails productDetails, String offerToken, String plan) {
        if (productDetails == null || TextUtils.isEmpty(offerToken)) {
            return;
        }
        isInNative = -1;
        Log.e(TAG, "open-->start");
        queryPurchases((result, list) -> {
            Log.e(TAG, "query purchase-->" + result.getResponseCode() + "--->size->" + list.size());
            List<BillingFlowParams.ProductDetailsParams> detailsParams = new ArrayList<>();
            detailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            );
            BillingFlowParams.Builder params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(detailsParams);
            if (result.getResponseCode() == 0 && list != null && list.size() > 0) {
                Log.e(TAG, "query size --- >" + list.size());
                Purchase purchase = list.get(0);
                String productId = purchase.getProducts().get(0);
                Log.e(TAG, "query-->token-->" + purchase.getPurchaseToken());
                Log.e(TAG, "query purchase state-->" + purchase.getPurchaseState() + "---->is Acknowledged--->" + purchase.isAcknowledged());
                // When the owned subscription is already the requested plan, no replacement is
                // attached and a plain flow is launched. For example, owning "a" and requesting
                // "a" skips checkIsExpire, while requesting "b" goes through it.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && purchase.isAcknowledged() && !plan.equals(productId)) {
                    checkIsExpire(purchase, params, activity);
                } else {
                    realOpenBillFlow(params, activity);
                }
            } else {
                realOpenBillFlow(params, activity);
            }
        });

    }


    /**
     * One-time product from a native screen, with no offer token and no owned-purchase check. The
     * plan is stored so that sendInAppPurchaseResult can report which plan a result belongs to.
     */
    public void openBillingInApp(Activity activity, ProductDetails productDetails, String plan) {
        if (productDetails == null) {
            return;
        }
        this.plan = plan;
        isInNative = -1;
        List<BillingFlowParams.ProductDetailsParams> detailsParams = new ArrayList<>();
        detailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        );
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(detailsParams)
                .build();

        BillingResult result = billingClient.launchBillingFlow(activity, params);
        Log.e(TAG, "open-->" + result.getResponseCode());
        // A non-zero launch code is reported right away as a false in-app result. On success
        // isSubs is cleared, so the listener uploads to the in-app endpoint.
        if (result.getResponseCode() != 0) {
            (GoogleBillingManager.getInstance()).sendInAppPurchaseResult(false);
            Toast.makeText(ContextUtils.getApplicationContext(), "open billing flow fail,code :" + result.getResponseCode(), Toast.LENGTH_SHORT).show();
        } else {
            this.isSubs = false;
        }
    }

    /**
     * Asks the server whether the owned subscription has expired before launching the new one. The
     * purchase must list at least one product.
     */
    private void checkIsExpire(Purchase purchase, BillingFlowParams.Builder params, Activity activity) {
        if (purchase == null) return;
        Log.e(TAG, "start check");
        Map<String, String> map = new HashMap<>();
        map.put("token", purchase.getPurchaseToken());
        map.put("package_name", ContextUtils.getApplicationContext().getPackageName());
        map.put("product_id", purchase.getProducts().get(0));
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .checkIsExpire(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<ExpireBean>() {
                    @Override
                    public void onNext(ExpireBean expireBean) {
                        super.onNext(expireBean);
                        // Logging is wrapped because expireBean or its data may be null; the null
                        // checks that decide the outcome follow.
                        try {
                            Log.e(TAG, "start check end -->" + expireBean.getData().isExpired());
                        } catch (Exception e) {
                        }

                        // If the subscription is still active, the new purchase replaces the old
                        // token with time proration. If it has expired or the answer is unusable,
                        // the params are launched unchanged as a fresh purchase.
                        if (expireBean != null && expireBean.getData() != null && !expireBean.getData().isExpired()) {
                            params.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                                    .setOldPurchaseToken(purchase.getPurchaseToken())
                                    .build());
                        }
                        realOpenBillFlow(params, activity);
                    }

                    // On a request error only a log line is written. No flow is launched, and no
                    // result is posted or sent to a callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "start check error -->" + e.getMessage());
                    }
                });
    }

    /**
     * Builds and launches the prepared params. A non-zero code shows a toast and posts false on
     * the subscription event. Success sets isSubs to true, so a native result is uploaded as a
     * subscription.
     */
    private void realOpenBillFlow(BillingFlowParams.Builder params, Activity activity) {
        BillingFlowParams build = params.build();
        BillingResult result = billingClient.launchBillingFlow(activity, build);
        Log.e(TAG, "open-->" + result.getResponseCode());
        if (result.getResponseCode() != 0) {
            Toast.makeText(ContextUtils.getApplicationContext(), "open billing flow fail,code :" + result.getResponseCode(), Toast.LENGTH_SHORT).show();

            sendPurchaseResult(false);
        } else {
            this.isSubs = true;
        }
    }

    /**
     * Returns the current state without waiting. When disconnected, it resets restartCount so
     * startConnect gets three new attempts, and it posts a false subscription result because the
     * caller stops here.
     */
    public boolean checkIsReady() {
        boolean isReady = isReady();
        if (!isReady) {
            restartCount = 0;
            startConnect();
            sendPurchaseResult(false);
        }
        return isReady;
    }

    /**
     * Looks up owned subscriptions only (ProductType.SUBS), so the open methods never see one-time
     * products. When disconnected it does nothing and never calls the listener.
     */
    public void queryPurchases(PurchasesResponseListener productDetailsResponseListener) {
        if (!isReady()) {
            return;
        }
        QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchasesAsync(purchasesParams, productDetailsResponseListener);

    }

    /**
     * Used by native screens. It returns early, posting no event, when the token or product id is
     * empty. Subscriptions go to uploadPurchaseToken with a guest token, and one-time purchases go
     * to uploadInAppToken. The request runs on the io scheduler, and its result is handled on the
     * main thread.
     */
    public void uploadPurchaseToken(String productId, String token, boolean isSubs) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(productId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("platform", "google");
        map.put("sn", DeviceUtils.GetDeviceId());
        map.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
        map.put("addresses", VelretixBackendServiceVpn.GetAllPutWalletAddress());
        map.put("token", token);
        map.put("package_name", ContextUtils.getApplicationContext().getPackageName());
        map.put("product_id", productId);
        (isSubs ?
                ApiProxy.getInstance().getApi(NtpItemApi.class).uploadPurchaseToken(VelretixBackendAuthorization.GenerateGuestToken(), map)
                : ApiProxy.getInstance().getApi(NtpItemApi.class).uploadInAppToken(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<purchaseTokenBean>() {
                    @Override
                    public void onNext(purchaseTokenBean purchaseTokenBean) {
                        super.onNext(purchaseTokenBean);
                        Log.e("google_billing", "upload code--->" + purchaseTokenBean.getCode());
                        boolean isSuccess = false;
                        String hintDesc = "vpn subscribe fail";
                        // Server code 0 means success. Any other code, or a null body, is reported
                        // as failure.
                        if (purchaseTokenBean != null && purchaseTokenBean.getCode() == 0) {
                            isSuccess = true;
                            hintDesc = "vpn subscribe success";
                        }
                        // Only the subscription path shows a toast. Each path posts its own result
                        // event.
                        if (isSubs) {
                            sendPurchaseResult(isSuccess);
                            Toast.makeText(ContextUtils.getApplicationContext(), hintDesc, Toast.LENGTH_SHORT).show();
                        } else {
                            sendInAppPurchaseResult(isSuccess);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("google_billing", "upload token error -->" + e.getMessage());
                        if (isSubs) {
                            sendPurchaseResult(false);
                        } else {
                            sendInAppPurchaseResult(false);
                        }
                    }
                });

    }

    public static final String UPLOAD_PURCHASE_TOKEN_SUCCESS = "upload_purchase_token_success";
    /**
     * Plan id attached to in-app result events. openBillingInApp(plan) or setPlan sets it, and it
     * stays until replaced.
     */
    private String plan;

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Subscription result event, posted under UPLOAD_PURCHASE_TOKEN_SUCCESS and carrying only
     * success or failure.
     */
    public void sendPurchaseResult(boolean isSuccess) {
        LiveDataBus.getInstance().with(UPLOAD_PURCHASE_TOKEN_SUCCESS, Boolean.class).postValue(isSuccess);
    }

    /**
     * In-app result event, posted under "subscribe_success_key" together with the last stored
     * plan, which is null if none was ever set.
     */
    public void sendInAppPurchaseResult(boolean isSuccess) {
        LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class).postValue(new ChatSubscribeLiveData(isSuccess, plan));
    }

    /**
     * isInNative values for flows started from a page; -1 marks a native screen.
     */
    public static final int WEB_NATIVE = 1;
    public static final int VPN_NATIVE = 2;

    /**
     * Upload body shared by the web overload of openBillingInApp and by sendResultToServer. The
     * launch fills in price, currency and order id, and the upload adds device, address, token and
     * product fields to the same map.
     */
    private HashMap<String, String> paramsHashMap = new HashMap<>();

    /**
     * One-time purchase from the web page. It clears the shared map, stores WEB_NATIVE and the
     * callback id, and launches without an offer token.
     */
    public void openBillingInApp(Activity activity, ProductDetails productDetails, long call, String order_id) {
        if (productDetails == null) {
            return;
        }
        paramsHashMap.clear();
        isInNative = WEB_NATIVE;
        callback_id = call;
        List<BillingFlowParams.ProductDetailsParams> detailsParams = new ArrayList<>();
        detailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        );
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(detailsParams)
                .build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        Log.e(TAG, "open-->" + billingResult.getResponseCode());
        // A non-zero code shows only a toast. On success the price is stored in micros, so 1.99 in
        // the store currency becomes "1990000", along with the currency code and order id. Without
        // one-time offer details the map stays empty.
        if (billingResult.getResponseCode() != 0) {
            Toast.makeText(ContextUtils.getApplicationContext(), "open billing flow fail,code :" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        } else if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            paramsHashMap.put("price", productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() + "");
            paramsHashMap.put("currency", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            paramsHashMap.put("dapp_order_id", order_id);
        }
    }

    /**
     * Uploads for the web page and VPN page flows from the shared map, so keys added by
     * openBillingInApp stay in the body. isSubs chooses the endpoint, as in uploadPurchaseToken.
     */
    public void sendResultToServer(String productId, String token, boolean isSubs) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(productId)) {
            return;
        }
        paramsHashMap.put("platform", "google");
        paramsHashMap.put("sn", DeviceUtils.GetDeviceId());
        paramsHashMap.put("address", VelretixBackendAuthorization.GetAuthWalletAddress());
        paramsHashMap.put("addresses", VelretixBackendServiceVpn.GetAllPutWalletAddress());
        paramsHashMap.put("token", token);
        paramsHashMap.put("package_name", ContextUtils.getApplicationContext().getPackageName());
        paramsHashMap.put("product_id", productId);
        (isSubs ?
                ApiProxy.getInstance().getApi(NtpItemApi.class).uploadPurchaseToken(VelretixBackendAuthorization.GenerateGuestToken(), paramsHashMap)
                : ApiProxy.getInstance().getApi(NtpItemApi.class).uploadInAppToken(paramsHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<purchaseTokenBean>() {
                    @Override
                    public void onNext(purchaseTokenBean purchaseTokenBean) {
                        super.onNext(purchaseTokenBean);
                        Log.e("google_billing", "send to server-->" + purchaseTokenBean.getCode());
                        // The listener has already told the web page of success, so only the VPN
                        // page gets the server's answer here. Code 0 counts as success.
                        if (isInNative == VPN_NATIVE) {
                            if (purchaseTokenBean != null && purchaseTokenBean.getCode() == 0) {
                                VelretixWebUi.OnNotifyCommonCallBack(callback_id, true, "");
                            } else {
                                VelretixWebUi.OnNotifyCommonCallBack(callback_id, false, "");
                            }
                        }
                    }

                    // Any request error is sent to the stored callback id as false, whichever page
                    // started the flow.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("google_billing", "send to server error-->" + e.getMessage());
                        VelretixWebUi.OnNotifyCommonCallBack(callback_id, false, "");
                    }
                });
    }
}
