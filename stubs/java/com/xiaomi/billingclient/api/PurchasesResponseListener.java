// Stand-in for Xiaomi billing SDK (not served by any registry): answer of a purchases query.
package com.xiaomi.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
