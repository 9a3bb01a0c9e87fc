/*
 * Runs the connect-wallet rebate pop-up as a small state machine held in mRebateCurType: 1 asks
 * the user to connect a wallet, 2 shows the address and offers the discount, and 3 marks the
 * rebate as activated. showPopwindow picks the starting view from the type it is given. The main
 * button then moves 1 to 2 after a successful wallet notification, and 2 to 3 when it opens the
 * rebate link. Close and later record a timestamp and hand over to the list pop-up through
 * RebateStateController. The dismiss listener stores the host with its current type in the shared
 * map and in preferences.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.rebate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.velretix.business_fetcher.VelretixOmniboxTipSales;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomPopWindow;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class RebateShowConWalletState implements IRebateState {

    private CustomPopWindow mRebateConWallet;
    private Context mContext;
    /**
     * Cleared when the activated view is shown, and set back when the next pop-up is shown.
     * While cleared, the main button does nothing.
     */
    private boolean mRebateActivateClickable = true;
    private int mRebateCurType = 0;
    private String mCurDiscount = "";
    private VelretixOmniboxTipSales mVelretixOmniboxTipSales;
    private boolean mRebateRemindClickable = false;
    private HashMap<String, Integer> mRebateVisitHostAndType = new HashMap<>();
    private String mHost = "";

    @Override
    public void showPopwindow(Context context, View contentContainerView,
                              VelretixOmniboxTipSales velretixOmniboxTipSales,
                              int rebateVisitType, String visitHost, HashMap<String, Integer> rebateVisitHostAndType) {
        // Any pop-up this instance showed before is closed first, even when the call then returns
        // early on null tip data.
        if (mRebateConWallet != null) {
            mRebateConWallet.dissmiss();
        }
        if (velretixOmniboxTipSales == null) {
            return;
        }
        mContext = context;
        // type is a final copy for the child-view callback, which uses it once to pick the first
        // layout. The click handlers read mRebateCurType instead, because the show*View methods
        // move that field forward as the user advances.
        final int type = rebateVisitType;
        mRebateCurType = rebateVisitType;
        mRebateActivateClickable = true;
        // The discount string is kept for the format strings in showConView, showActiveView and
        // showActivedView.
        mCurDiscount = velretixOmniboxTipSales.discount;
        mVelretixOmniboxTipSales = velretixOmniboxTipSales;
        // The caller's map is kept by reference, not copied, so saveHostAndType later writes into
        // that same map; it must not be null.
        mRebateVisitHostAndType = rebateVisitHostAndType;
        mHost = visitHost;

        mRebateConWallet = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(R.layout.popwindow_rebate_message_bg)
                .setChildrenView(
                        new CustomPopWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, PopupWindow popWindow) {
                                // Types 0 and 1 both open the connect view, which sets the current
                                // type to 1. Any value outside 0 to 3 sets up no view and leaves
                                // mRebateCurType at the value passed in.
                                switch (type) {
                                    case 0:
                                    case 1:
                                        showConView(view);
                                        break;
                                    case 2:
                                        showActiveView(view);
                                        break;
                                    case 3:
                                        showActivedView(view);
                                        break;
                                }
                                TextView laterView = view.findViewById(R.id.tv_rebate_message_later);
                                ImageView iv_rebate_message_change = view.findViewById(R.id.iv_rebate_message_change);
                                // The change icon is only visible in types 2 and 3. After a
                                // successful wallet notification it reloads the stored wallet
                                // address into the address label.
                                iv_rebate_message_change.setOnClickListener((v) -> {
                                            VelretixWebUi.notifyWalletDiscount(new VelretixWebUi.VelretixWebUiNotifyWalletDiscountCallback() {
                                                @Override
                                                public void OnResponse(boolean res) {
                                                    if (res) {
                                                        String walletAddr = VelretixDataUtils.getRebateWalletAddr();
                                                        TextView walletAddrView = view.findViewById(R.id.tv_rebate_message_addr);
                                                        walletAddrView.setText(walletAddr);
                                                    }
                                                }
                                            });
                                        }
                                );

                                view.findViewById(R.id.bt_rebate_message_click).setOnClickListener((v) -> {
                                    if (!mRebateActivateClickable) {
                                        return;
                                    }
                                    // Example run starting from type 0: the connect view sets the
                                    // type to 1, and a tap here with a successful wallet response
                                    // shows the active view and sets 2. The next tap, if jump_to
                                    // is non-empty, sets 3, closes the pop-up and opens the rebate
                                    // URL built from jump_to. A failed response leaves the view at
                                    // 1.
                                    if (mRebateCurType == 1) {
                                        VelretixWebUi.notifyWalletDiscount(new VelretixWebUi.VelretixWebUiNotifyWalletDiscountCallback() {
                                            @Override
                                            public void OnResponse(boolean res) {
                                                if (res) {
                                                    showActiveView(view);
                                                }
                                            }
                                        });
                                    } else if (mRebateCurType == 2) {
                                        //open jump_to
                                        if (velretixOmniboxTipSales != null && !TextUtils.isEmpty(velretixOmniboxTipSales.jump_to)) {
                                            // The type is raised before the pop-up is dismissed,
                                            // so anything reading mRebateCurType during the
                                            // dismissal already sees 3.
                                            mRebateCurType = 3;
                                            mRebateConWallet.dissmiss();
                                            String rebateUrl = VelretixDataUtils.getRebateUrl(velretixOmniboxTipSales.jump_to);
                                            VelretixBrowserApi.getVelretixBrowserApi().openUrl(rebateUrl);
                                        }
                                    }
                                });

                                view.findViewById(R.id.iv_rebate_message_close).setOnClickListener((v) -> {
                                    // Close stamps rebate_close_time_stamp and then opens the list
                                    // pop-up for the same tip data and host.
                                    dismissPopWindow(mRebateConWallet.getPopupWindow(), true);
                                    RebateStateController.getInstance(mContext, contentContainerView,
                                            mVelretixOmniboxTipSales, visitHost).showRebateListPopWindow();
                                });
                                laterView.setOnClickListener((v) -> {
                                    // Later is ignored in the connect view, where its label only
                                    // shows the discount text. In types 2 and 3 it stamps
                                    // rebate_remind_later_time_stamp and opens the list pop-up.
                                    if (mRebateRemindClickable) {
                                        dismissPopWindow(mRebateConWallet.getPopupWindow(), false);
                                        RebateStateController.getInstance(mContext, contentContainerView,
                                                mVelretixOmniboxTipSales, visitHost).showRebateListPopWindow();
                                    }
                                });
                            }
                        }).setOnDissmissListener(() -> {
                            // Runs when the pop-up is dismissed and records the host with whatever
                            // type it reached.
                            saveHostAndType();
                        }).
                        create();
        // The horizontal offset is 185 (175 + 10) run through dp2px and negated, while the
        // vertical offset -10 gets no conversion.
        int offsetX = -ConvertUtils.dp2px(context, 175 + 10);
        mRebateConWallet.showAsDropDown(contentContainerView, offsetX, -10);
    }

    @Override
    public void dismissPop() {
        // Does nothing before the first showPopwindow.
        if (mRebateConWallet != null) {
            mRebateConWallet.dissmiss();
        }
    }


    private void showConView(View view) {
        // The connect view hides the address, its change icon and the meta image, and sets the
        // button to the connect label. It gives the later label the formatted discount text in its
        // own colour, with later taps disabled.
        mRebateCurType = 1;
        Button bt_rebate_message_click = view.findViewById(R.id.bt_rebate_message_click);
        TextView laterView = view.findViewById(R.id.tv_rebate_message_later);
        ImageView iv_rebate_message_meta = view.findViewById(R.id.iv_rebate_message_meta);
        ImageView iv_rebate_message_change = view.findViewById(R.id.iv_rebate_message_change);
        TextView walletAddrView = view.findViewById(R.id.tv_rebate_message_addr);

        String formatText = mContext.getResources().getString(R.string.velretix_popwindow_rebate_con_wallet_active);
        String laterText = String.format(formatText, mCurDiscount);
        bt_rebate_message_click.setText(mContext.getText(R.string.velretix_popwindow_rebate_con_wallet_text));
        laterView.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.pop_rebate_active_wallet_addr));
        laterView.setText(laterText);

        mRebateRemindClickable = false;
        iv_rebate_message_meta.setVisibility(View.GONE);
        iv_rebate_message_change.setVisibility(View.GONE);
        walletAddrView.setVisibility(View.GONE);


    }

    private void showActiveView(View view) {
        // Reached either from the first layout for type 2 or from the main button after a wallet
        // notification succeeds, and it reads the stored wallet address afresh each time.
        mRebateCurType = 2;
        ImageView tip_head = view.findViewById(R.id.iv_rebate_message_head);
        String icon_path = mVelretixOmniboxTipSales.icon_path;
        String walletAddr = VelretixDataUtils.getRebateWalletAddr();
        // The header icon is only loaded when icon_path is non-empty; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(icon_path)) {
            Glide.with(mContext).load(icon_path).into(tip_head);
        }

        Button bt_rebate_message_click = view.findViewById(R.id.bt_rebate_message_click);
        TextView laterView = view.findViewById(R.id.tv_rebate_message_later);
        ImageView iv_rebate_message_meta = view.findViewById(R.id.iv_rebate_message_meta);
        ImageView iv_rebate_message_change = view.findViewById(R.id.iv_rebate_message_change);
        TextView walletAddrView = view.findViewById(R.id.tv_rebate_message_addr);
        walletAddrView.setText(walletAddr);

        String formatText = mContext.getResources().getString(R.string.velretix_popwindow_rebate_con_wallet_active);
        String rebateText = String.format(formatText, mCurDiscount);
        // In this state the button itself carries the discount text, and the later label becomes a
        // working later option.
        bt_rebate_message_click.setText(rebateText);
        laterView.setText(R.string.velretix_popwindow_rebate_con_wallet_later);

        mRebateRemindClickable = true;
        iv_rebate_message_meta.setVisibility(View.VISIBLE);
        iv_rebate_message_change.setVisibility(View.VISIBLE);
        walletAddrView.setVisibility(View.VISIBLE);
    }

    private void showActivedView(View view) {
        // The activated view clears the button text, swaps its background and disables it. It also
        // shows the green icon plus the token-back text formatted with the discount.
        mRebateCurType = 3;
        mRebateActivateClickable = false;
        String icon_path = mVelretixOmniboxTipSales.icon_path;
        ImageView tip_head = view.findViewById(R.id.iv_rebate_message_head);
        String walletAddr = VelretixDataUtils.getRebateWalletAddr();
        if (!TextUtils.isEmpty(icon_path)) {
            Glide.with(mContext).load(icon_path).into(tip_head);
        }

        ImageView iv_green_icon = view.findViewById(R.id.iv_green_icon);
        TextView backActivatedView = view.findViewById(R.id.tv_token_back_activated);
        Button bt_rebate_message_click = view.findViewById(R.id.bt_rebate_message_click);
        TextView laterView = view.findViewById(R.id.tv_rebate_message_later);
        ImageView iv_rebate_message_meta = view.findViewById(R.id.iv_rebate_message_meta);
        ImageView iv_rebate_message_change = view.findViewById(R.id.iv_rebate_message_change);
        TextView walletAddrView = view.findViewById(R.id.tv_rebate_message_addr);
        walletAddrView.setText(walletAddr);

        String formatText = mContext.getResources().getString(R.string.velretix_popwindow_rebate_token_back_activated);
        String rebateText = String.format(formatText, mCurDiscount);
        bt_rebate_message_click.setText("");
        bt_rebate_message_click.setBackgroundResource(R.drawable.popwindow_rebate_actived_buttom_bg);
        laterView.setText(R.string.velretix_popwindow_rebate_con_wallet_later);

        mRebateRemindClickable = true;
        iv_rebate_message_meta.setVisibility(View.VISIBLE);
        iv_rebate_message_change.setVisibility(View.VISIBLE);
        walletAddrView.setVisibility(View.VISIBLE);
        iv_green_icon.setVisibility(View.VISIBLE);
        backActivatedView.setText(rebateText);
        backActivatedView.setVisibility(View.VISIBLE);
    }

    private void dismissPopWindow(PopupWindow pop, boolean isClose) {
        // Both branches store the same current time under a different key, chosen by isClose, and
        // apply writes it asynchronously. The pop-up is closed afterwards only if one is given.
        long curTimeStamp = System.currentTimeMillis();
        if (isClose) {
            ContextUtils.getVelretixAppSharedPreferences().edit()
                    .putLong("rebate_close_time_stamp", curTimeStamp).apply();
        } else {
            ContextUtils.getVelretixAppSharedPreferences().edit()
                    .putLong("rebate_remind_later_time_stamp", curTimeStamp).apply();
        }
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void saveHostAndType() {
        // HashMap.put replaces any earlier type for the same host, so the map holds only the last
        // type reached per host. The whole map is then written under
        // key_rebate_visit_host_and_type.
        mRebateVisitHostAndType.put(mHost, mRebateCurType);
        VelretixSharedPreferencesManager manager = VelretixSharedPreferencesManager.getInstance();
        manager.writeHashMap("key_rebate_visit_host_and_type", mRebateVisitHostAndType);
    }
}
