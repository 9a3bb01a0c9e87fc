/*
 * Binds each LanguageEntity to a row: the title shows the display name, the content shows the
 * native name, and the check icon appears only for checked entries.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class LanguageChooseAdapter extends BaseQuickAdapter<LanguageEntity, BaseViewHolder> {
    public LanguageChooseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, LanguageEntity item) {
        helper.setText(R.id.tv_title,item.getLanguageItem().getDisplayName());
        helper.setText(R.id.tv_content,item.getLanguageItem().getNativeDisplayName());
        // The else branch hides the icon explicitly so a recycled row that last showed a checked
        // entry does not keep the check.
        if(item.isChecked()){
            helper.setImageResource(R.id.iv_check_state,R.drawable.ic_baseline_check_24);
            helper.setVisible(R.id.iv_check_state,true);
        }else{
            helper.setVisible(R.id.iv_check_state,false);
        }
    }
}
