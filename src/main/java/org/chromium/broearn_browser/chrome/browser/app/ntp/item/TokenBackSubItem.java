/*
 * Binds one banner entry. It loads the entry's image with Glide straight into the item's root
 * view, so the layout root must be an ImageView. A click opens the entry's click URL through the
 * browser API, reports its banner id to analytics and records a "tokenback_click" point with
 * MessageManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.TokenBackBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixTokenBackReportBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class TokenBackSubItem extends BaseItemImpl<TokenBackBean.TokenBackDetail> {

    public TokenBackSubItem(TokenBackBean.TokenBackDetail data) {
        super(data, R.layout.item_sub_token_back, NtpItemType.NTP_SUB_TOKEN_BACK_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {


        Glide.with(holder.itemView).load(data.getImage()).into((ImageView)holder.itemView);


        holder.itemView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The URL is read from the bound data when the click happens.
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(data.getClickUrl());

                VelretixAnalytics.getInstance().report(new VelretixTokenBackReportBean(data.getBannerid()));

                MessageManager.get().updateBuryingPoint("tokenback_click");

            }
        });

    }
}
