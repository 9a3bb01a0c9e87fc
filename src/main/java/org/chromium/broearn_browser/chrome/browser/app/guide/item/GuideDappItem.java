/*
 * Binds one guide dapp entry into the guide_item_dapp layout, loading its icon with Glide and
 * showing its name. A null bean turns the cell into a placeholder instead, so the same item type
 * can fill empty slots.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.item;

import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideDappBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class GuideDappItem extends BaseItemImpl<GuideDappBean.DappSubBean> {

    public GuideDappItem(GuideDappBean.DappSubBean bean) {
        super(bean, R.layout.guide_item_dapp);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        ImageView iv_icon = holder.getImageViewById(R.id.iv_icon1);

        // A null bean shows the label and a dim icon background, and clears the icon image and
        // name text.
        if (data == null) {
            Glide.with(iv_icon).clear(iv_icon);
            holder.getTextViewById(R.id.tv_name).setText("");
            holder.getView(R.id.iv_tv_label).setVisibility(View.VISIBLE);
            iv_icon.setBackgroundResource(io.adx3.library.R.color.color_black_40);
            return;
        }

        // Views are recycled, so a view that last held a placeholder has its dim background
        // cleared and its label hidden before the real icon loads.
        iv_icon.setBackground(null);
        holder.getView(R.id.iv_tv_label).setVisibility(View.GONE);
        // The dim colour shows while the image loads, and ic_dapp_error is shown if the load
        // fails.
        Glide.with(iv_icon).load(data.getIcon()).placeholder(io.adx3.library.R.color.color_black_40)
                .error(R.drawable.ic_dapp_error).into(iv_icon);

        holder.getTextViewById(R.id.tv_name).setText(data.getName());
    }

}
