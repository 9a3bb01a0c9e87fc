package com.xiaomi.billingclient.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.billingclient.core.BillingManager;
import com.xiaomi.billingclient.floatball.controller.FloatBallLifecycle;
import com.xiaomi.billingclient.util.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Entry point of the billing client API.
 *
 */
@SuppressWarnings({"unused","FieldCanBeLocal"})
public class BillingClient {

    // Only newBuilder() can create a Builder, so BillingManager.init(context) has always run
    // before build().
    public static final class Builder {
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder() {
        }

        /**
         * Returns an instance of the configured {@link BillingClient}.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }

        /**
         * Sets the listener which will be notified of purchase updates.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {

            // The listener is passed on as given, null included; build() hands it to
            // BillingManager without checking it.
            this.purchasesUpdatedListener = listener;
            return this;
        }


    }

    // SOURCE retention makes these annotations a check on source only; at runtime the values are
    // plain Strings and ints, and nothing rejects other values.
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        public static final String INAPP = "inapp"; // A type of SKU for in-app products.
        public static final String SUBS = "subs"; // A type of SKU for subscriptions.
        public static final String ALL = "all"; // A type of SKU for all.
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int OK = 0;

        int USER_CANCELED = 1;

        int SERVICE_UNAVAILABLE = 2;

        int BILLING_UNAVAILABLE = 3;

        int ITEM_UNAVAILABLE = 4;

        int DEVELOPER_ERROR = 5;

        int ERROR = 6;

        int ITEM_ALREADY_OWNED = 7;

        int ITEM_NOT_OWNED = 8;

        int PAYMENT_UNKNOWN = 9;

        int PAYMENT_SHOW_DIALOG = 10;

        int FEATURE_NOT_SUPPORTED = -2;

        int NET_NOT_WORK = -4;

        int SERVICE_TIMEOUT = -3;

        int SERVICE_DISCONNECTED = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationType {
        int LANDSCAPE = 0;
        int PORTRAIT = 1;
    }


    // This client keeps no state of its own: the listener goes to the one BillingManager instance,
    // and every method below delegates to that same instance.
    private BillingClient(Builder builder) {
        BillingManager.getInstance().setListener(builder.purchasesUpdatedListener);
    }

    /**
     * Initializes the billing manager with the given Context and returns a new {@link Builder}.
     */
    public static Builder newBuilder(Context context) {
        // init runs before the Builder is returned, so the manager holds a Context even if build()
        // is never called.
        BillingManager.getInstance().init(context);
        return new Builder();
    }

    /**
     * Starts up BillingClient setup process. You will be notified through
     * the {@link BillingClientStateListener} listener when the setup process is complete.
     *
     * @param listener The listener to notify when the setup process is complete.
     */
    public void startConnection(BillingClientStateListener listener) {
        BillingManager.getInstance().startConnection(listener);
    }

    /**
     * Close the connection.
     */
    public void endConnection() {
        BillingManager.getInstance().disconnect();
    }

    /**
     * Returns true if the client is ready to make requests or else false.
     *
     * @return true if the client is ready.
     */
    public boolean isReady() {
        return BillingManager.getInstance().isReady();
    }

    /**
     * Initiate the billing flow for an in-app purchase. Upon purchase completion, the listener
     * passed to the builder is notified.
     *
     * @param activity The activity which launches the billing flow.
     * @param params   Params to build the purchase order
     * @return Result of the initiation operation.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingManager.getInstance().launchFlow(activity, params);
    }

    /**
     * Queries SKU details and returns the result through the listener.
     *
     * @param params   Params to build the sku info when query
     * @param listener The listener to notify when the sku details query operation completes.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingManager.getInstance().querySkuDetails(params, listener);
    }

    /**
     * Fetches purchases for given type.
     *
     * @param skuType {@link SkuType#INAPP} or {@link SkuType#SUBS} or {@link SkuType#ALL}
     * @param listener The listener to notify with the purchases.
     */
    public void queryPurchasesAsync(@SkuType String skuType, PurchasesResponseListener listener) {
        BillingManager.getInstance().queryPurchases(skuType, listener);
    }

    /**
     * Consume the given purchase.
     *
     * @param inappDataSignature  Identifier of the purchase to consume
     * @param onConsumeListener   A {@link ConsumeResponseListener}
     */
    public void consumeAsync(String inappDataSignature, final ConsumeResponseListener onConsumeListener) {
        BillingManager.getInstance().consume(inappDataSignature, onConsumeListener);
    }

    /**
     * Acknowledge an in-app purchase.
     *
     * @param listener A {@link AcknowledgePurchaseResponseListener} to be notified of the result for your request.
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        BillingManager.getInstance().acknowledgePurchase(purchaseToken, listener);
    }

    /**
     * Sets the screen orientation.
     *
     * @param screenOrientation   {@link OrientationType#LANDSCAPE} or {@link OrientationType#PORTRAIT}.
     */
    public void setScreenOrientation(int screenOrientation) {
        BillingManager.getInstance().setScreenOrientation(screenOrientation);
    }

    /**
     * Shows the float view for the given activity and dismisses it when the activity is destroyed.
     *
     * @param activity   Activity registering the listening callback event
     */
    public void enableFloatView(Activity activity) {
        // The callback is registered on the Application, so it fires for every activity in the
        // process; each handler filters on the activity passed to enableFloatView.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity createdActivity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity startedActivity) {

            }

            @Override
            public void onActivityResumed(Activity resumedActivity) {
                Logger.debug("TAG==","onActivityResumed");
                // Resumes of other activities are ignored, so the float ball is only re-shown for
                // this one.
                if (resumedActivity != activity) {
                    return;
                }
                FloatBallLifecycle.getInstance().onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity pausedActivity) {

            }

            @Override
            public void onActivityStopped(Activity stoppedActivity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity savedActivity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                Logger.debug("TAG==","onActivityDestroyed");
                if (destroyedActivity != activity) {
                    return;
                }
                BillingManager.getInstance().dismissFloat();
                // The callback removes itself once its activity is destroyed, so it does not
                // outlive that activity. Each call to enableFloatView registers a new callback.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

        });
        // The callback is registered before the ball is shown, so a later resume or destroy of
        // this activity is always seen.
        BillingManager.getInstance().showFloat(activity);
    }

    /**
     * Dismisses the float view shown by enableFloatView()
     */
    public void dismissFloatView() {
        // This leaves the lifecycle callback registered, and it still reacts until the activity is
        // destroyed.
        BillingManager.getInstance().dismissFloat();
    }

    /**
     * Shows the linked subscription list.
     *
     * @param activity   Activity starting the subscription list
     */
    public void linkedSubsList(Activity activity, int requestCode, String packageName) {
        BillingManager.getInstance().linkedSubsList(activity, requestCode, packageName);
    }

    /**
     * Shows the linked subscription detail.
     *
     * @param activity   Activity starting the subscription detail
     */
    public void linkedSubsDetail(Activity activity, int requestCode, String productId, String packageName) {
        BillingManager.getInstance().linkedSubsDetail(activity, requestCode, productId, packageName);
    }

}
