/*
 * Binds recent site suggestions to rows with a label and a site icon, coloured for the current
 * theme. It works like RecenctDappAdapter but reads the public title and url fields of
 * SiteSuggestion. It passes the url straight to the host layout to get the icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;

public class RecenctViewsAdapter extends BaseQuickAdapter<SiteSuggestion, BaseViewHolder> {
    private VelretixSearchLayout velretixSearchLayout;
    private int theme;
    public RecenctViewsAdapter(VelretixSearchLayout layout, int layoutResId,
                               List<SiteSuggestion> data,int theme) {
        super(layoutResId, data);
        this.velretixSearchLayout = layout;
        this.theme = theme;
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteSuggestion item) {
        // The label falls back from title to URL host, checking url for null first, then to empty
        // text so a recycled row is cleared.
        if (!TextUtils.isEmpty(item.title)) {
            helper.setText(R.id.name, item.title);
        } else if (item.url != null && !TextUtils.isEmpty(item.url.getHost())) {
            helper.setText(R.id.name, item.url.getHost());
        } else {
            helper.setText(R.id.name, "");
        }
        // Theme 0 gives dark text; any other value switches to light text.
        if (theme == 0) {
            helper.setTextColor(R.id.name, Color.parseColor("#222222"));
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#F4F5F6"));
        }
        // The url is handed over as it is and may be null here.
        velretixSearchLayout.setWebSiteBitmap((ImageView) helper.getView(R.id.img), item.url);
    }

    /**
     * Skips the full redraw when the theme has not changed.
     */
    public void updateThemeColor(int theme) {
        if (this.theme == theme) { return; }
        this.theme = theme;
        notifyDataSetChanged();
    }
}
