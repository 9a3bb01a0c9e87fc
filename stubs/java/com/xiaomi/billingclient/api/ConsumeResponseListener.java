// Stand-in for Xiaomi billing SDK (not served by any registry): answer of a consume call.
package com.xiaomi.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
