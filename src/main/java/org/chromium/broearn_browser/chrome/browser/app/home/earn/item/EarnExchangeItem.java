/*
 * Binds one redeemable entry in the exchange list, showing its icons, title and coin cost, and
 * sets the claim button's label, enabled state and color from stock and the user's score. The
 * claim button is registered through holder.addOnClickListener and not handled inside this class.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

/**
 * 兑换类型数据
 */
public class EarnExchangeItem extends BaseItemImpl<EarnExchangeBean.EarnDetailDTO> {
    public EarnExchangeItem(EarnExchangeBean.EarnDetailDTO data) {
        super(data, R.layout.item_earn_exchange, EarnItemConstance.EARN_EXCHANGE_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        if (data == null) {
            return;
        }
        ImageView icon = holder.getImageViewById(R.id.iv_icon);
        // Both images are cleared before Glide loads, so a reused row does not show the previous
        // entry's pictures while the new ones load.
        icon.setImageDrawable(null);
        Glide.with(icon).load(data.getSmallIcon()).into(icon);

        ImageView tagImage = holder.getImageViewById(R.id.iv_score_icon);
        tagImage.setImageDrawable(null);
        Glide.with(tagImage).load(data.getScoreIcon()).into(tagImage);

        holder.getTextViewById(R.id.tv_exchange_name).setText(data.getTitle());
        holder.getTextViewById(R.id.tv_score_num).setText(data.getCoinNum());
        holder.addOnClickListener(R.id.tv_claim);
        int textColor;
        TextView tv_claim = holder.getTextViewById(R.id.tv_claim);
        // An entry has ended when nothing remains, or when a nonzero maximum is fully redeemed,
        // e.g. maximum 10 with 10 redeemed; a maximum of 0 alone never ends it.
        if (data.getRemaining() == 0 || (data.getMaximum() == data.getRedeemed() && data.getMaximum() != 0)) {
            tv_claim.setText(icon.getContext().getString(R.string.exchange_ended));
            tv_claim.setEnabled(false);
            textColor = R.color.velretix_t4;
            tv_claim.setTextColor(ContextUtils.getApplicationContext().getColor(textColor));
        } else {
            // Cost and score are parsed as floats, with a null score counted as 0; e.g. cost 100
            // and score 40 leaves the button disabled with the needed text for 60, formatted by
            // getNoZeroFloat, while a score of 100 or more enables the claim label.
            float needCoinNum = Float.parseFloat(data.getCoinNum());
            float nowCoinNum = Float.parseFloat(data.getScore() == null ? "0" : data.getScore());
            if (nowCoinNum >= needCoinNum) {
                tv_claim.setText(icon.getContext().getString(R.string.exchange_claim));
                tv_claim.setEnabled(true);
                textColor = R.color.velretix_c9;
            } else {
                Context context = icon.getContext();
                tv_claim.setText(context.getString(R.string.exchange_needed, NumberFormatUtils.getNoZeroFloat(needCoinNum - nowCoinNum)));
                tv_claim.setEnabled(false);
                textColor = R.color.velretix_t4;
            }
            tv_claim.setTextColor(ContextUtils.getApplicationContext().getColor(textColor));
        }
    }
}
