/*
 * Binds one token row. It shows the name, the percent change rounded to two decimals with an arrow
 * and colour picked by its sign, and the price. The price is the spannable prepared by
 * HotTokenItem when one exists, and otherwise "$" plus the plain price.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotTokensBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class HotTokensSubItem extends BaseItemImpl<HotTokensBean.hotItem> {

    /**
     * Up and down are 0 and 1, and these also serve as the substring start, so the down case skips
     * the leading "-".
     */
    private final int upStatus = 0;
    private final int downStatus = 1;
    private final int normalStatus = 2;

    public HotTokensSubItem(@Nullable HotTokensBean.hotItem data) {
        super(data, R.layout.ntp_item_sub_hot_token, NtpItemType.NTP_HOT_TOKENS_SUB_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder baseViewHolder, int position) {
        if (getData() != null){
            String changeText = getData().getPc();
            int status = changeText.startsWith("-") ? downStatus : upStatus;
            // The last character is dropped as the percent sign. Example: "-1.234%" gives status 1
            // and "1.234"; "0.00%" gives "0.00", which parses to zero, so the status becomes
            // neutral.
            changeText = changeText.substring(status, changeText.length() - 1);
            try {
                if (Float.parseFloat(changeText) == 0){
                    status = normalStatus;
                }
                changeText = NumberFormatUtils.twoDecimalPlaces(changeText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseViewHolder.getTextViewById(R.id.tv_title)
                    .setText(getData().getName());
            baseViewHolder.getTextViewById(R.id.tv_upDown).setText(changeText + "%");
            if (data.getPriceSpannable() != null){
                baseViewHolder.getTextViewById(R.id.tv_tokens).setText(data.getPriceSpannable());
            }else {
                baseViewHolder.getTextViewById(R.id.tv_tokens).setText("$" + data.getPrice());
            }
            if (status == downStatus){
                baseViewHolder.getImageViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
                baseViewHolder.getImageViewById(R.id.iv_arrow).setImageResource(R.drawable.ic_arrow_down);
                baseViewHolder.getTextViewById(R.id.tv_upDown).setTextColor(ContextCompat.getColor(baseViewHolder.itemView.getContext(),R.color.velretix_ntp_sub_hot_token_down_color));
            }else if (status == upStatus){
                baseViewHolder.getImageViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
                baseViewHolder.getImageViewById(R.id.iv_arrow).setImageResource(R.drawable.ic_arrow_up);
                baseViewHolder.getTextViewById(R.id.tv_upDown).setTextColor(ContextCompat.getColor(baseViewHolder.itemView.getContext(),R.color.velretix_ntp_sub_hot_token_up_color));
            }else {
                baseViewHolder.getImageViewById(R.id.iv_arrow).setVisibility(View.GONE);
                baseViewHolder.getTextViewById(R.id.tv_upDown).setTextColor(ContextCompat.getColor(baseViewHolder.itemView.getContext(), R.color.velretix_t2));
            }
        }
    }
}
