/*
 * Binds one saved phone entry, showing the operator name, the area code and number joined by a
 * space, and the icon, with a different background while the entry is selected.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.PhoneBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class EarnPhoneItem extends BaseItemImpl<PhoneBean> {

    /**
     * Read only by onBind; updateEarnPhone just stores the flag, so the row must be rebound before
     * its background changes.
     */
    private boolean isSelect = false;

    public EarnPhoneItem(PhoneBean data) {
        super(data, R.layout.item_exchange_phone);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        View container = holder.getView(R.id.cl_container);
        // Both drawables are set explicitly, so a reused holder never keeps the other row's
        // selected background.
        container.setBackgroundResource(isSelect ? R.drawable.icon_vpn_buttom_bg : R.drawable.icon_vpn_normal_item);
        holder.getTextViewById(R.id.tv_name).setText(data.getOperatorName());
        holder.getTextViewById(R.id.tv_phone).setText(data.getAreaCode()+ " " + data.getNumber());
        ImageView icon = holder.getImageViewById(R.id.iv_icon);
        Glide.with(icon).load(data.getIcon()).into(icon);
    }

    public void updateEarnPhone(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
