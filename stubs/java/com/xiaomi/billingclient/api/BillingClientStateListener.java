// Stand-in for Xiaomi billing SDK (not served by any registry): connection callbacks.
package com.xiaomi.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
