/*
 * Shows the rebate list pop-up: a header with the union_adname text, icon and discount title, and
 * below it a list of discount links taken from the popup-sales data. showPopwindow builds the
 * header from the tip data and calls showRebateRecyclerView, which turns discount_details into
 * list items through getRebateList. Tapping an item either opens its link or, with no wallet
 * address stored, switches to the connect-wallet pop-up via RebateStateController. The list closes
 * in both cases.
 */
package org.chromium.broearn_browser.chrome.browser.app.ui.rebate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velretix.business_fetcher.VelretixOmniboxPopupSales;
import org.velretix.business_fetcher.VelretixOmniboxTipSales;
import org.chromium.broearn_browser.chrome.browser.app.adapter.RebateListAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bean.RebateListItemBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomPopWindow;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

/**
 * List of discount links for the current site. setVelretixOmniboxPopupSales must be called before
 * showPopwindow, or the list stays hidden.
 */
public class RebateShowListState implements IRebateState {

    private CustomPopWindow mRebateList;
    private Context mContext;
    private RebateListAdapter mRebateListAdapter;
    private RecyclerView mRebateRecyclerView;
    /**
     * Only read when the list is built, so setting it after showPopwindow has no effect on the
     * pop-up already shown.
     */
    private VelretixOmniboxPopupSales mVelretixOmniboxPopupSales;

    @Override
    public void showPopwindow(Context context, View contentContainerView,
                              VelretixOmniboxTipSales velretixOmniboxTipSales,
                              int rebateVisitType, String visitHost, HashMap<String, Integer> rebateVisitHostAndType) {
        // An earlier list pop-up from this instance is closed before anything else, including when
        // the tip data is null.
        if (mRebateList != null) {
            mRebateList.dissmiss();
        }
        if (velretixOmniboxTipSales == null) {
            return;
        }
        mContext = context;
        mRebateList = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(R.layout.popwindow_rebate_content_list_bg)
                .setChildrenView(
                        new CustomPopWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, PopupWindow popWindow) {
                                String icon_path = velretixOmniboxTipSales.icon_path;
                                ImageView markView = view.findViewById(R.id.iv_rebate_content_list_marker);
                                TextView tokenView = view.findViewById(R.id.tv_rebate_content_list_token);

                                // An empty union_adname leaves the layout's default token text in
                                // place.
                                if (!TextUtils.isEmpty(velretixOmniboxTipSales.union_adname)) {
                                    tokenView.setText(velretixOmniboxTipSales.union_adname);
                                }

                                if (!TextUtils.isEmpty(icon_path)) {
                                    Glide.with(mContext).load(icon_path).into(markView);
                                }

                                // The title format string is filled with the tip's discount, the
                                // same field the connect-wallet pop-up uses.
                                String formatText = context.getResources().getString(R.string.velretix_popwindow_rebate_list_title_activated);
                                String rebateText = String.format(formatText, velretixOmniboxTipSales.discount);
                                TextView rebateTextView = view.findViewById(R.id.tv_rebate_content_list_title);
                                ImageView closeView = view.findViewById(R.id.iv_rebate_content_list_close);
                                closeView.setOnClickListener((v) -> {
                                    mRebateList.getPopupWindow().dismiss();
                                });
                                rebateTextView.setText(rebateText);

                                showRebateRecyclerView(view, contentContainerView, velretixOmniboxTipSales, visitHost);
                            }
                        }).
                        create();
        // The horizontal offset is 50 run through dp2px and negated; the vertical -10 is not
        // converted.
        int offsetX = -ConvertUtils.dp2px(mContext, 50);
        mRebateList.showAsDropDown(contentContainerView, offsetX, -10);
    }

    @Override
    public void dismissPop() {
        if (mRebateList != null) {
            mRebateList.dissmiss();
        }
    }

    public void setVelretixOmniboxPopupSales(VelretixOmniboxPopupSales velretixOmniboxPopupSales) {
        mVelretixOmniboxPopupSales = velretixOmniboxPopupSales;
    }

    private void showRebateRecyclerView(View view, View contentContainerView,
                                        VelretixOmniboxTipSales velretixOmniboxTipSales, String visitHost) {
        mRebateRecyclerView = view.findViewById(R.id.rv_rebate_content_list_content);
        // With no popup-sales data or an empty discount_details map, the list is hidden and no
        // adapter is made, leaving only the header.
        if (mVelretixOmniboxPopupSales == null
                || mVelretixOmniboxPopupSales.discount_details == null
                || mVelretixOmniboxPopupSales.discount_details.size() <= 0) {
            mRebateRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRebateRecyclerView.setVisibility(View.VISIBLE);
        List<RebateListItemBean> data = getRebateList(mVelretixOmniboxPopupSales.discount_details);
        mRebateListAdapter = new RebateListAdapter(data);
        // s is the string the adapter hands back for the tapped item, and it is opened as a URL
        // when a wallet address exists.
        mRebateListAdapter.setRebateOnItemChildClickListener((s) -> {
            String walletAddr = VelretixDataUtils.getRebateWalletAddr();
            // An empty stored wallet address sends the user to the connect-wallet pop-up instead
            // of opening the link; the list closes either way.
            if (TextUtils.isEmpty(walletAddr)) {
                RebateStateController.getInstance(mContext, contentContainerView,
                        velretixOmniboxTipSales, visitHost).showConWalletPopWindow();
            } else {
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(s);
            }
            mRebateList.getPopupWindow().dismiss();
        });
        // Items are stacked vertically with a divider between rows.
        mRebateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRebateRecyclerView.setAdapter(mRebateListAdapter);
        mRebateRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRebateRecyclerView.setHasFixedSize(true);
    }

    /**
     * Builds one item per map entry, in the order entrySet yields them. The key is split on '|',
     * and the title is the text before the first bar only when the split gives more than one
     * piece. For example, "Shoes|10" gives "Shoes" and "|x" gives an empty title. "Shoes|" splits
     * to a single piece because split drops trailing empty strings, so the whole key "Shoes|"
     * becomes the title. The value is stored as the item's URL.
     */
    private List<RebateListItemBean> getRebateList(Map<String, String> originDate) {
        List<RebateListItemBean> data = new ArrayList<>();
        Set<Map.Entry<String, String>> set = originDate.entrySet();
        for (Map.Entry<String, String> entry : set) {
            RebateListItemBean bean = new RebateListItemBean();
            String key = entry.getKey();
            String[] keys = key.split("\\|");
            if (keys.length > 1) {
                bean.setTitle(keys[0]);
            } else {
                bean.setTitle(key);
            }
            bean.setUrl(entry.getValue());
            data.add(bean);
        }

        return data;
    }
}
