// Stand-in for Xiaomi billing SDK (not served by any registry): one purchase held by the store stand-in.
package com.xiaomi.billingclient.api;

public class Purchase {
    /** Values of getPurchaseState(). */
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private final String purchaseToken;
    private final String sku;
    private final String type;
    private final int purchaseState;

    public Purchase(String purchaseToken, String sku, String type, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.type = type;
        this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getType() {
        return type;
    }
}
