/*
 * Shows the coin header row of the earn list, binding a CoinDTO into the item_earn_head_coin
 * layout under the HEAD_COIN_TYPE view type. On bind it loads the icon URL with Glide and prints
 * the coin amount with trailing zeros removed.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnCoinItem extends BaseItemImpl<EarnBean.CoinDTO> {

    public EarnCoinItem(EarnBean.CoinDTO data) {
        super(data, R.layout.item_earn_head_coin,EarnItemConstance.HEAD_COIN_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // A null CoinDTO leaves the row as the layout inflated it, with no image or text set.
        if(data==null){
            return;
        }
        ImageView ivExchangeIcon = holder.getImageViewById(R.id.iv_exchange_icon);
        // Glide is keyed to the ImageView itself, so the request follows that view's lifecycle.
        Glide.with(ivExchangeIcon).load(data.getIcon()).into(ivExchangeIcon);
        // Float.parseFloat throws if the coin string is null or not a number; for "12.50" it
        // yields 12.5, and getNoZeroFloat then renders it without trailing zeros.
        holder.getTextViewById(R.id.tv_exchange_num).setText(NumberFormatUtils.getNoZeroFloat(Float.parseFloat(data.getCoin())));
    }
}
