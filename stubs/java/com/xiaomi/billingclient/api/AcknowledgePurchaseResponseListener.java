// Stand-in for Xiaomi billing SDK (not served by any registry): answer of an acknowledge call.
package com.xiaomi.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
