/*
 * Binds one ecology card by loading its image URL with Glide and setting its description; it uses
 * the same item type as ActivitiesAdapter.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;

public class EcologyAdapter extends BaseQuickAdapter<ActivitiesBean.DataBean.ActivitiesItemBean, BaseViewHolder> {
    public EcologyAdapter() {
        super(R.layout.velretix_ecology_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean.DataBean.ActivitiesItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        Glide.with(helper.itemView.getContext())
                .load(item.getImage_url())
                .into(imageView);
        // Unlike the activity cards, ecology cards have no state, tag, button or time range.
        helper.setText(R.id.tv_title_item, item.getDesc());
    }
}
