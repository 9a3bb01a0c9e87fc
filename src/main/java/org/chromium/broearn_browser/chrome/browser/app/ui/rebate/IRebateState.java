/*
 * Contract shared by the rebate pop-up states: each shows its own pop-up, anchored to a view, for
 * the given tip data, and closes it through dismissPop.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.rebate;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import org.velretix.business_fetcher.VelretixOmniboxTipSales;

public interface IRebateState {
    void showPopwindow(Context context, View contentContainerView, VelretixOmniboxTipSales velretixOmniboxTipSales,
                       int rebateVisitType, String visitHost, HashMap<String, Integer> rebateVisitHostAndType);

    void dismissPop();
}
