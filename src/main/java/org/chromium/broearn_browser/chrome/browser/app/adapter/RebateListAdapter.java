/*
 * Shows a list of rebate entries by title. Each entry has a detail button whose click turns the
 * entry's URL into a rebate URL through VelretixDataUtils and passes it to a single registered
 * listener.
 */
package org.chromium.broearn_browser.chrome.browser.app.adapter;

import android.view.View;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.allInterface.RebateOnItemChildClickListener;
import org.chromium.broearn_browser.chrome.browser.app.bean.RebateListItemBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;

public class RebateListAdapter extends BaseQuickAdapter<RebateListItemBean, BaseViewHolder> {

    /**
     * Read when the button is clicked rather than when the row is bound, so setting or replacing
     * it after binding still takes effect. While it is null, clicks are ignored.
     */
    private RebateOnItemChildClickListener mRebateOnItemChildClickListener;

    public void setRebateOnItemChildClickListener(RebateOnItemChildClickListener onItemChildClickListener) {

        this.mRebateOnItemChildClickListener = onItemChildClickListener;
    }

    public RebateListAdapter(List<RebateListItemBean> items) {
        super(R.layout.popwindow_rebate_content_list_rv_item, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateListItemBean item) {
        helper.setText(R.id.tv_content, item.getTitle());
        helper.getView(R.id.bt_get_detail).setOnClickListener(v -> {
            // Converts the URL on every click instead of caching it at bind time.
            String rebateUrl = VelretixDataUtils.getRebateUrl(item.getUrl());
            if (mRebateOnItemChildClickListener != null) mRebateOnItemChildClickListener.onItemChildClick(rebateUrl);
        });
    }
}
