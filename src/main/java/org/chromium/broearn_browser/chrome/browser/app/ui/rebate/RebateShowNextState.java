/*
 * Shows the first rebate prompt, a fixed-size pop-up announcing the discount, whose next button
 * passes the user on to the connect-wallet pop-up.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.rebate;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velretix.browser.R;

import java.util.HashMap;

import org.velretix.business_fetcher.VelretixOmniboxTipSales;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomPopWindow;

public class RebateShowNextState implements IRebateState {
    private CustomPopWindow mRebateNext;

    @Override
    public void showPopwindow(Context context, View contentContainerView,
                              VelretixOmniboxTipSales velretixOmniboxTipSales,
                              int rebateVisitType, String visitHost, HashMap<String, Integer> rebateVisitHostAndType) {
        // A previous prompt from this instance is closed first, even when the call then returns on
        // null tip data.
        if (mRebateNext != null) {
            mRebateNext.dissmiss();
        }
        if (velretixOmniboxTipSales == null) {
            return;
        }
        mRebateNext = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(R.layout.popwindow_rebate)
                .setChildrenView(
                        new CustomPopWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, PopupWindow popWindow) {
                                String formatText = context.getResources().getString(R.string.velretix_popwindow_rebate_next_title);
                                String rebateText = String.format(formatText, velretixOmniboxTipSales.discount);
                                TextView titleView = view.findViewById(R.id.tv_rebate_next_title);
                                titleView.setText(rebateText);
                                TextView nextView = view.findViewById(R.id.tv_rebate_next);
                                nextView.setOnClickListener((v) -> {
                                    // Next opens a new RebateShowConWalletState with type 1, the
                                    // connect-wallet view, passing the same host map through. That
                                    // object is not stored, so this class's dismissPop cannot
                                    // close it. The new pop-up is shown before this one is
                                    // dismissed.
                                    new RebateShowConWalletState().showPopwindow(context, contentContainerView,
                                            velretixOmniboxTipSales, 1, visitHost, rebateVisitHostAndType);
                                    mRebateNext.dissmiss();
                                });
                            }
                        }).size(ConvertUtils.dp2px(context, 243), ConvertUtils.dp2px(context, 201))
                        .setClippingEnable(false).
                        create();
        // The pop-up size is 243 by 201 run through dp2px, with clipping turned off. It is placed
        // with a horizontal offset of 50 through dp2px, negated, and an unconverted vertical
        // offset of -15.
        int offsetX = -ConvertUtils.dp2px(context, 50);
        mRebateNext.showAsDropDown(contentContainerView, offsetX, -15);
    }

    @Override
    public void dismissPop() {
        if (mRebateNext != null) {
            mRebateNext.dissmiss();
        }
    }
}
