/*
 * Chooses and shows one of three rebate popup states for the current host through one shared
 * controller. Each getInstance call replaces the anchor, tip data and host, but the context is
 * kept from the first call only. showRebatePopWindow reads a stored host-to-type map from shared
 * preferences and picks the state registered for that host's type, falling back to the next state.
 * It then calls dismissPop and showPopwindow on that state. The list and wallet-connect entry
 * points act only after setVelretixOmniboxPopupSales has supplied popup data.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.rebate;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velretix.business_fetcher.VelretixOmniboxPopupSales;
import org.velretix.business_fetcher.VelretixOmniboxTipSales;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;

public class RebateStateController {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built controller.
     */
    private static volatile RebateStateController mInstance = null;
    private RebateShowListState mRebateShowListState;
    private RebateShowConWalletState mRebateShowConWalletState;
    private RebateShowNextState mRebateShowNextState;
    private IRebateState mRebateState;
    private Context mContext;
    private View mAnchor;
    private VelretixOmniboxTipSales mVelretixOmniboxTipSales;
    /**
     * Replaced on every showRebatePopWindow call and passed unchanged to whichever state is shown.
     */
    private HashMap<String, Integer> mRebateVisitHostAndType = new HashMap<>();
    /**
     * Not cleared when the host has no stored type, so a fallback to the next state still passes
     * the type from the previous call.
     */
    private int mRebateCurType = 0;

    private VelretixOmniboxPopupSales mVelretixOmniboxPopupSales;
    private String mHost;

    private RebateStateController(Context context, View anchor, VelretixOmniboxTipSales velretixOmniboxTipSales, String host) {
        mContext = context;
        mAnchor = anchor;
        mVelretixOmniboxTipSales = velretixOmniboxTipSales;
        mHost = host;

        mRebateShowNextState = new RebateShowNextState();
        mRebateShowConWalletState = new RebateShowConWalletState();
        mRebateShowListState = new RebateShowListState();

        // Type 0 maps to the next state and types 1 to 3 share one wallet state. Any other stored
        // type gets null from the map, so setState(null) runs and nothing is shown.
        mStrategyMap.put(0, mRebateShowNextState);
        mStrategyMap.put(1, mRebateShowConWalletState);
        mStrategyMap.put(2, mRebateShowConWalletState);
        mStrategyMap.put(3, mRebateShowConWalletState);

    }

    /**
     * Only the first call's context is stored. Later calls change just the anchor, tip data and
     * host through reset.
     */
    public static RebateStateController getInstance(Context context, View anchor, VelretixOmniboxTipSales velretixOmniboxTipSales, String host) {
        if (mInstance == null) {
            synchronized (RebateStateController.class) {
                if (mInstance == null) {
                    mInstance = new RebateStateController(context, anchor, velretixOmniboxTipSales, host);
                }
            }
        }
        mInstance.reset(anchor, velretixOmniboxTipSales, host);
        return mInstance;
    }

    private void reset(View anchor, VelretixOmniboxTipSales velretixOmniboxTipSales, String host) {
        mAnchor = anchor;
        mVelretixOmniboxTipSales = velretixOmniboxTipSales;
        mHost = host;
    }

    public void setState(IRebateState state) {
        this.mRebateState = state;
    }

    public void setVelretixOmniboxPopupSales(VelretixOmniboxPopupSales velretixOmniboxPopupSales) {
        mVelretixOmniboxPopupSales = velretixOmniboxPopupSales;
    }

    /**
     * Field initialisers run before the constructor body, so this map already exists when the
     * constructor fills it.
     */
    private Map<Integer, IRebateState> mStrategyMap = new ConcurrentHashMap<>();

    public void showRebatePopWindow() {
        // Example: a stored map {"a.com": 2} with host "a.com" sets the current type to 2 and
        // picks the wallet state.
        mRebateVisitHostAndType = VelretixSharedPreferencesManager.getInstance().readHashMap("key_rebate_visit_host_and_type", Integer.class);
        if (mRebateVisitHostAndType.size() > 0) {
            if (mRebateVisitHostAndType.containsKey(mHost)) {
                Integer type = mRebateVisitHostAndType.get(mHost);
                if (type != null) {
                    mRebateCurType = type;
                    setState(mStrategyMap.get(type));
                } else {
                    setState(mRebateShowNextState);
                }
            } else {
                setState(mRebateShowNextState);
            }
        } else {
            setState(mRebateShowNextState);
        }

        if (mRebateState != null) {
            mRebateState.dismissPop();
            mRebateState.showPopwindow(mContext, mAnchor, mVelretixOmniboxTipSales, mRebateCurType, mHost, mRebateVisitHostAndType);
        }
    }

    /**
     * Does nothing until setVelretixOmniboxPopupSales has supplied popup data. The list state gets
     * that data before it becomes current.
     */
    public void showRebateListPopWindow() {
        if (mVelretixOmniboxPopupSales != null) {
            mRebateShowListState.setVelretixOmniboxPopupSales(mVelretixOmniboxPopupSales);
            setState(mRebateShowListState);
            if (mRebateState != null) {
                mRebateState.showPopwindow(mContext, mAnchor, mVelretixOmniboxTipSales, mRebateCurType, mHost, mRebateVisitHostAndType);
            }
        }
    }

    /**
     * Forces type 1, which stays in place for later list and rebate calls until a stored type
     * replaces it.
     */
    public void showConWalletPopWindow() {
        if (mVelretixOmniboxPopupSales != null) {
            mRebateCurType = 1;
            setState(mRebateShowConWalletState);
            if (mRebateState != null) {
                mRebateState.showPopwindow(mContext, mAnchor, mVelretixOmniboxTipSales, mRebateCurType, mHost, mRebateVisitHostAndType);
            }
        }
    }

}
