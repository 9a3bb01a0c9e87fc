/*
 * Recycler adapter that fills each row's icon by loading the DappBean's icon with Glide, using the
 * row view's context.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.NewbieTaskBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class ChatNewbieTaskAppAdapter extends BaseQuickAdapter<NewbieTaskBean.DappBean, BaseViewHolder> {

    /**
     * Overwritten on every convert call, so it only refers to the row currently being bound.
     */
    private ImageView taskLogo;

    public ChatNewbieTaskAppAdapter(List<NewbieTaskBean.DappBean> data) {
        super(R.layout.item_newbie_task_h_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewbieTaskBean.DappBean item) {
        taskLogo = (ImageView) helper.getView(R.id.iv_task_icon);
        Glide.with(helper.itemView.getContext()).load(item.getIcon()).into(taskLogo);
    }
}
