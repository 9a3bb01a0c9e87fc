/*
 * Binds each stored PhoneBean to one add_phone_item row, showing the operator name, the country
 * icon and the number prefixed with its area code.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.PhoneBean;

public class PhoneAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {

    public PhoneAdapter() {
        super(R.layout.add_phone_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBean item) {
        helper.setText(R.id.tv_phone_country, item.getOperatorName());

        ImageView imageView = helper.getView(R.id.iv_phone_country);
        // The icon loads asynchronously; the placeholder shows until it arrives.
        Glide.with(imageView)
                .load(item.getIcon())
                .placeholder(R.drawable.icon_vpn_node_default)
                .into(imageView);
        // Area code and number are joined by one space, so "+44" and "12345" show as "+44 12345".
        helper.setText(R.id.tv_num, item.getAreaCode() + " " + item.getNumber());
    }
}
