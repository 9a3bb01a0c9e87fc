/*
 * Binds one row of the user's exchange history: icon, item name, creation time formatted with
 * TimeUtils.sdf3, and a status label whose text and color follow the record status. The failure
 * marker is shown only for failed records.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeListBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnMyExchangeItem extends BaseItemImpl<EarnExchangeListBean.ListDTO> {
    /**
     * The two-argument constructor is used, so unlike the earn list items no view type from
     * EarnItemConstance is given.
     */
    public EarnMyExchangeItem(EarnExchangeListBean.ListDTO data) {
        super(data, R.layout.item_my_exchange);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        if (data == null) {
            return;
        }
        ImageView icon = holder.getImageViewById(R.id.iv_icon);
        Glide.with(icon).load(data.getIcon()).into(icon);
        holder.getTextViewById(R.id.tv_title).setText(data.getItem_name());
        // create_time is parsed with Long.valueOf before formatting, so a non-numeric value throws
        // NumberFormatException.
        String time = TimeUtils.time(Long.valueOf(data.getCreate_time()), TimeUtils.sdf3);
        holder.getTextViewById(R.id.tv_time).setText(time);
        String status;
        int color;
        TextView tv_status = holder.getTextViewById(R.id.tv_status);
        // visible starts as GONE and only the failure case changes it, so tv_fail is hidden again
        // for any other status on a reused row.
        int visible = View.GONE;
        // Status 1 shows success, 2 and 3 both show failure, and any other value, 0 included,
        // shows in process.
        switch (data.getStatus()) {
            case 1:
                status = tv_status.getContext().getString(R.string.phone_status_success);
                color = tv_status.getContext().getColor(R.color.velretix_t2);
                break;
            case 2:
            case 3:
                status = tv_status.getContext().getString(R.string.phone_status_fail);
                color = tv_status.getContext().getColor(R.color.velretix_c33);
                visible = View.VISIBLE;
                break;
            default:
                status = tv_status.getContext().getString(R.string.phone_status_process);
                color = tv_status.getContext().getColor(R.color.velretix_c9);
                break;
        }
        holder.getView(R.id.tv_fail).setVisibility(visible);
        tv_status.setText(status);
        tv_status.setTextColor(color);
    }
}
