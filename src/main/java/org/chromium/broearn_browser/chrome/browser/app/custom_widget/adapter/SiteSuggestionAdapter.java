/*
 * Binds each SiteSuggestionItem to the site_suggestion_item layout, showing its description text
 * and its icon from a drawable resource id.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.bean.SiteSuggestionItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class SiteSuggestionAdapter extends BaseQuickAdapter<SiteSuggestionItem, BaseViewHolder> {
    public SiteSuggestionAdapter(List<SiteSuggestionItem> data) {
        super(R.layout.site_suggestion_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SiteSuggestionItem site) {
        baseViewHolder.setText(R.id.tv_des,site.getDes());
        // getResId must return a valid drawable resource id for the icon to load.
        baseViewHolder.setImageResource(R.id.iv_icon,site.getResId());
    }
}
