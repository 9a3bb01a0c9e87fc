/*
 * Adapter over a list of LanguageEntity items shown with the given row layout; its convert binds
 * nothing, so each row keeps its layout's views as inflated.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class ContentAutoTranslateAdapter extends BaseQuickAdapter<LanguageEntity, BaseViewHolder> {

    public ContentAutoTranslateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageEntity item) {

    }
}
