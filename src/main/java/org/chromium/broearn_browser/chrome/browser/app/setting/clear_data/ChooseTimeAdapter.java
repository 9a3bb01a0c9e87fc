/*
 * Binds each DataPickEntity in the time-range list to a row, showing its title and a pick mark
 * only on the entry that is chosen.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class ChooseTimeAdapter extends BaseQuickAdapter<DataPickEntity, BaseViewHolder> {

    public ChooseTimeAdapter(int layoutResId, List<DataPickEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataPickEntity item) {
        helper.setText(R.id.tv_data_title, item.getTitle());
        // The mark follows isChoose, so the activity only has to flip flags and refresh the
        // adapter.
        helper.setVisible(R.id.iv_pick,item.isChoose());
    }
}
