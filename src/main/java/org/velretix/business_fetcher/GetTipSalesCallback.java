/*
 * Callback interface that receives one tip-sales record through its single Run method.
 */
package org.velretix.business_fetcher;

public interface GetTipSalesCallback {
    void Run(VelretixOmniboxTipSales sales);
}
