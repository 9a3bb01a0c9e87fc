// Stand-in for Xiaomi billing SDK (not served by any registry): result of a purchase flow.
package com.xiaomi.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
