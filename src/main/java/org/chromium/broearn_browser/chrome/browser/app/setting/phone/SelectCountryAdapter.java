/*
 * Binds each CountryBean to a country_select_item row: Glide loads the icon into the image view,
 * the text shows the name followed by the area code in parentheses, and a check image appears only
 * for the selected bean.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;

public class SelectCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so these hold only the views of the row bound last.
     */
    ImageView mIv;
    TextView mName;
    ImageView mIcon;
    public SelectCountryAdapter() {
        super(R.layout.country_select_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        mName = helper.getView(R.id.tv_conutry_name);
        mIv = helper.getView(R.id.iv_country);
        Glide.with(mIv).load(item.getIcon()).into(mIv);
        // A name "A" with code "12" reads "A  (12)", with two spaces before the bracket.
        mName.setText(item.getName()+ "  ("+item.getArea_code() +")");
        mIcon = helper.getView(R.id.iv_select);
        // Both branches set visibility because recycled rows keep the state left by the bean they
        // showed before.
        if(item.isSelect()){
            mIcon.setVisibility(View.VISIBLE);
        }else {
            mIcon.setVisibility(View.GONE);
        }
    }
}
