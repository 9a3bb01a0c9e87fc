/*
 * Shared constants for the billing code: parameter keys, SKU type strings, intent action names,
 * package names, numeric codes and the server base URL with the URLs built from it. Most members
 * are static final compile-time constants, which Java copies into each class that reads them, so
 * changing one means rebuilding those classes too. The non-final fields are shared mutable globals
 * read at run time, and the URL fields depend on the order in which they are declared.
 */
package com.xiaomi.billingclient.config;

/**
 * The {@code PaymentConstants} class represents the common constants of Billing.
 *
 */
@SuppressWarnings("all")
public class PaymentConstants {

    public static final int CODE_200 = 200;

    public static final int CODE_300 = 300;
    /**
     * Lookups find a value only under exactly the same key string, so the code that writes a value
     * and the code that reads it must use the same constant.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_DESC = "desc";
    public static final String PARAM_FLAG = "flag";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_RESULT = "result";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_PAY_INFO = "payInfo";
    public static final String PARAM_RESERVE_DATA = "reserve_data";
    public static final String PARAM_SDK_VERSION_CODE = "sdkVersionCode";
    public static final String PARAM_DEV_VERSION_NAME = "devVersionName";
    public static final String PARAM_DEV_VERSION_CODE = "devVersionCode";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_SKU_TYPE = "skuType";
    public static final String PARAM_OLD_PURCHASE_TOKEN = "oldPurchaseToken";

    public static final String POPUP_TIME = "popUpTime";
    public static final String POPUP_ID = "popUpId";

    public static final String PARAM_EXTRA_URL = "extra_url";

    /**
     * These are the same strings as BillingClient.SkuType INAPP, SUBS and ALL, so values from
     * either set compare equal.
     */
    public static final String TYPE_INAPP = "inapp";
    public static final String SUBS_TYPE = "subs";
    public static final String ALL_TYPE = "all";

    public static final float THRESHOLD_RATIO = 0.6f;

    public static final String VALUE_DISCOVER = "discover";
    public static final String ACTION_GET_APPS = "getApps";

    /**
     * Neither flag is final or has an initializer, so both are still false when the static block
     * below reads them during class initialization.
     */
    public static boolean IS_STAGING; // 是否为Staging环境
    public static boolean IS_PREVIEW; // 是否为preview环境

    public static final String PKG_MI_PICKS = "com.xiaomi.mipicks";
    public static final String PKG_DISCOVER = "com.xiaomi.discover";

    public static String BASE_URL;
    static {
        // This runs once, when the class is initialized: staging takes priority over preview, and
        // production is the default. Because both flags are still false at that moment, production
        // is chosen, and setting a flag later does not recompute BASE_URL or the URLs built from
        // it.
        if (IS_STAGING) {
            BASE_URL = "https://iap-staging.payments.example";
        } else if (IS_PREVIEW) {
            BASE_URL = "https://iap-preview.payments.example";
        } else {
            BASE_URL = "https://iap.payments.example";
        }
    }
    /**
     * ACTION_PAYMENT and the five ACTION_MI_ actions each have a _DISCOVER twin below.
     * ACTION_BIND_SERVICE and ACTION_PAYMENT_SYSTEM have none, and ACTION_PAYMENT_SYSTEM is the
     * only one using the android.intent.action prefix.
     */
    public static final String ACTION_BIND_SERVICE = "com.xiaomi.global.payment.BIND_SERVICE";
    public static final String ACTION_PAYMENT = "com.xiaomi.global.payment.PAYMENT";
    public static final String ACTION_PAYMENT_SYSTEM = "android.intent.action.PAYMENT";
    public static final String ACTION_MI_PAYMETHOD = "com.xiaomi.global.payment.MI_PAYMETHOD";
    public static final String ACTION_MI_ORDERSLIST = "com.xiaomi.global.payment.MI_ORDERSLIST";
    public static final String ACTION_MI_SUBSCRIPTION_LIST = "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST";
    public static final String ACTION_MI_SUBSCRIPTION_DETAIL = "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL";
    public static final String ACTION_MI_FEEDBACK = "com.xiaomi.global.payment.MI_FEEDBACK";

    public static final String ACTION_PAYMENT_DISCOVER = "com.xiaomi.global.payment.PAYMENT_DISCOVER";
    public static final String ACTION_MI_PAYMETHOD_DISCOVER = "com.xiaomi.global.payment.MI_PAYMETHOD_DISCOVER";
    public static final String ACTION_MI_ORDERSLIST_DISCOVER = "com.xiaomi.global.payment.MI_ORDERSLIST_DISCOVER";
    public static final String ACTION_MI_SUBSCRIPTION_LIST_DISCOVER = "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER";
    public static final String ACTION_MI_SUBSCRIPTION_DETAIL_DISCOVER = "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL_DISCOVER";
    public static final String ACTION_MI_FEEDBACK_DISCOVER = "com.xiaomi.global.payment.MI_FEEDBACK_DISCOVER";
    /**
     * These initializers come after the static block, so BASE_URL is already set when they run;
     * moved above it, they would concatenate the string "null". They are evaluated only once, so a
     * later change to BASE_URL does not update them.
     */
    public static String COUPON_POP_URL = BASE_URL + "/iappop/couponpop";
    public static String MESSAGE_URL = BASE_URL + "/message";

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    public static final String PARAM_SUBSCRIPTION_REPLACE_MODE = "subscriptionReplaceMode";
    public static final String PARAM_IS_OFFER_PERSONALIZED = "isOfferPersonalized";

    public static final String PARAM_OBFUSCATED_ACCOUNT_ID = "obfuscatedAccountId";
    public static final String PARAM_OBFUSCATED_PROFILE_ID = "obfuscatedProfileId";
    public static final String PARAM_PURCHASE_TOKEN = "purchaseToken";
    public static final String PARAM_OFFER_TOKEN = "offerToken";

    public static final String PARAM_WEBHOOK = "webhook";

    public static final String VALUE_CASHIER_PROCESS = "cashier_process";

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
    public static final int VALUE_27 = 27;
    public static final int VALUE_28 = 28;
    public static final int VALUE_29 = 29;
    public static final int VALUE_30 = 30;
    public static final int VALUE_31 = 31;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;

    /**
     * This path is mutable, is not joined to BASE_URL here and, unlike the paths above, has no
     * leading slash.
     */
    public static String LOAD_CONFIG_PATH = "sdk/v1/loadConfig";

    public static int CONFIG_MODE = 1;

    /**
     * This is a false compile-time constant, so javac drops any if (DEBUG_FLAG) body in other
     * classes. Turning it on means rebuilding those classes as well as this one.
     */
    public static final boolean DEBUG_FLAG = false;
}
