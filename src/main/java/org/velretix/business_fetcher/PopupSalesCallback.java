/*
 * Callback interface that receives one popup-sales record through its single Run method.
 */
package org.velretix.business_fetcher;

public interface PopupSalesCallback {
    void Run(VelretixOmniboxPopupSales sales);
}
