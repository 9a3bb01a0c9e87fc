/*
 * Binds each TelecomOperatorBean to a telecom_select_item row, showing the operator name and
 * making the check image visible only for the selected bean.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;

public class TelecomOperatorAdapter extends BaseQuickAdapter<CountryBean.TelecomOperatorBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so these hold only the views of the row bound last.
     */
    TextView mName;
    ImageView mIv;
    public TelecomOperatorAdapter() {
        super(R.layout.telecom_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean.TelecomOperatorBean item) {
        mName = helper.getView(R.id.tv_telecom_name);
        mName.setText(item.getOper_name());
        mIv = helper.getView(R.id.iv_select);
        // Both branches set visibility because recycled rows keep the state left by their previous
        // bean.
        if(item.isSelect()){
            mIv.setVisibility(View.VISIBLE);
        }else {
            mIv.setVisibility(View.GONE);
        }
    }
}
