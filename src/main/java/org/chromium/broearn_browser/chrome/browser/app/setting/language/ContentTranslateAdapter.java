package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.language.settings.LanguageItem;

/**
 * Rows of the accepted content languages: the name in the UI language and in the language itself.
 */
public class ContentTranslateAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    public ContentTranslateAdapter(int layoutResId, List<LanguageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        helper.setText(R.id.tv_title, item.getDisplayName());
        helper.setText(R.id.tv_content, item.getNativeDisplayName());
    }
}
