// Stand-in for Xiaomi billing SDK (not served by any registry): the store service, in memory; every purchase flow is answered unpaid (user cancelled).
package com.xiaomi.billingclient.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsParams;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;
import com.xiaomi.billingclient.floatball.FloatBallManager;
import com.xiaomi.billingclient.floatball.controller.model.FloatBallConfig;
import com.xiaomi.billingclient.util.Logger;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the products a query names, opens no cashier and answers each flow with USER_CANCELED.
 * Only a test's call to {@link #setNextPurchasePaid} makes one flow end in a purchase. Callbacks
 * arrive on the main thread, as the real service delivers them.
 */
public class BillingManager {
    private static final String TAG = "BillingManager";
    private static final BillingManager INSTANCE = new BillingManager();

    /** Store entries given by tests: product id to its price and subscription base plans. */
    private static final Map<String, String> sPrices = new HashMap<>();
    private static final Map<String, List<String>> sBasePlans = new HashMap<>();
    private static boolean sNextPurchasePaid;

    private Context context;
    private PurchasesUpdatedListener listener;
    private boolean ready;
    private int screenOrientation = BillingClient.OrientationType.PORTRAIT;
    private int purchaseCount;
    private final List<Purchase> owned = new ArrayList<>();
    private final List<JSONObject> reportedEvents = new ArrayList<>();
    private Handler mainHandler;

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** Test hook, called by no main code: price and base plans the store lists for a product. */
    public static void setStoreProduct(String sku, String formattedPrice, String... basePlanIds) {
        sPrices.put(sku, formattedPrice);
        List<String> plans = new ArrayList<>();
        Collections.addAll(plans, basePlanIds);
        sBasePlans.put(sku, plans);
    }

    /** Test hook, called by no main code: the next purchase flow ends paid instead of cancelled. */
    public static void setNextPurchasePaid(boolean paid) {
        sNextPurchasePaid = paid;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private void post(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (context == null) {
            post(() -> stateListener.onBillingSetupFinished(result(
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR, "no context")));
            return;
        }
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK, "")));
    }

    public void disconnect() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetails(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onSkuDetailsResponse(result(
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>()));
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = sPrices.containsKey(sku) ? sPrices.get(sku) : "";
            List<SkuDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            if (BillingClient.SkuType.SUBS.equals(params.getSkuType()) && sBasePlans.containsKey(sku)) {
                for (String plan : sBasePlans.get(sku)) {
                    offers.add(new SkuDetails.SubscriptionOfferDetails(plan, sku + ":" + plan, price));
                }
            }
            list.add(new SkuDetails(sku, params.getSkuType(), price, offers));
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingClient.BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        SkuDetails sku = params.getSkuDetails();
        if (activity == null || sku == null) {
            return result(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "no activity or product");
        }
        boolean paid = sNextPurchasePaid;
        sNextPurchasePaid = false;
        post(() -> {
            if (listener == null) return;
            if (!paid) {
                listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED,
                        "user cancelled"), new ArrayList<>());
                return;
            }
            BillingFlowParams.SubscriptionUpdateParams update = params.getSubscriptionUpdateParams();
            if (update != null) {
                removeOwned(update.getOldPurchaseToken());
            }
            String product = params.getOfferToken() != null ? params.getOfferToken() : sku.getSku();
            Purchase purchase = new Purchase("stand-in:" + product + ":" + (++purchaseCount),
                    sku.getSku(), sku.getType(), Purchase.PURCHASED);
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingClient.BillingResponseCode.OK, "");
    }

    private boolean removeOwned(String token) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(token)) {
                owned.remove(i);
                return true;
            }
        }
        return false;
    }

    private boolean isOwned(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) return true;
        }
        return false;
    }

    public void queryPurchases(String skuType, PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(result(
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (BillingClient.SkuType.ALL.equals(skuType) || p.getType() == null || p.getType().equals(skuType)) {
                list.add(p);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK, ""), list));
    }

    public void consume(String purchaseToken, ConsumeResponseListener responseListener) {
        int code = removeOwned(purchaseToken) ? BillingClient.BillingResponseCode.OK
                : BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onConsumeResponse(result(code, ""), purchaseToken));
    }

    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener responseListener) {
        int code = isOwned(purchaseToken) ? BillingClient.BillingResponseCode.OK
                : BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void showFloat(Activity activity) {
        FloatBallManager.getInstance().show(new WeakReference<>(activity), new FloatBallConfig(1f, 0.5f), null);
    }

    public void dismissFloat() {
        FloatBallManager.getInstance().dismiss();
    }

    /** The store's subscription pages are not part of the stand-in: nothing opens. */
    public void linkedSubsList(Activity activity, int requestCode, String packageName) {
        Logger.info(TAG, "linkedSubsList: no subscription page in the stand-in");
    }

    public void linkedSubsDetail(Activity activity, int requestCode, String productId, String packageName) {
        Logger.info(TAG, "linkedSubsDetail " + productId + ": no subscription page in the stand-in");
    }

    /** Analytics of the cashier: the event is recorded. */
    public void reportEvent(String eventName, JSONObject params) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("params", params);
        } catch (org.json.JSONException e) {
            // put only throws for non-finite numbers.
        }
        reportedEvents.add(event);
        Logger.debug(TAG, "reportEvent " + event);
    }
}
