/*
 * Binds one payment-platform row: a logo, a selection mark and the platform name. The two built-in
 * platforms use bundled drawables, while any other platform loads getIcon() through Glide. The
 * select flag on ThirdPartPay, which ChatSubscribeItem.thirdPay resets to false before showing its
 * chooser, drives the mark's selected state.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class PayItem extends BaseItemImpl<ChatSubscribeBean.ThirdPartPay> {
    public PayItem(ChatSubscribeBean.ThirdPartPay data) {
        super(data, R.layout.item_put_pay);
    }
    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        ImageView iv_logo = holder.getImageViewById(R.id.iv_logo);
        String plat = data.getPlat();
        // Comparing from the constant side sends a null plat to the Glide branch instead of
        // throwing.
        if(SubscribeConstance.XIAOMI_PAY_PLAT.equals(plat)) {
            iv_logo.setImageResource(R.drawable.icon_pay_other_logo);
        }else if (SubscribeConstance.PUT_PAY_PLAT.equals(plat)){
            iv_logo.setImageResource(R.drawable.icon_pay_put_logo);
        }else {
            Glide.with(iv_logo).load(data.getIcon()).into(iv_logo);
        }
        ImageView iv_select = holder.getImageViewById(R.id.iv_select);
        iv_select.setSelected(data.isSelect());
        holder.getTextViewById(R.id.tv_name).setText(data.getName());
    }
}
