/*
 * Binds a list of recent dapps, each a PopupModel, to rows that show a name and a site icon in a
 * light or dark colour set. The host VelretixSearchLayout supplies the icon for each row's URL.
 * updateThemeColor redraws every row when the theme changes.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.url.GURL;

public class RecenctDappAdapter extends BaseQuickAdapter<PopupModel, BaseViewHolder> {
    private VelretixSearchLayout velretixSearchLayout;
    private int theme;

    public RecenctDappAdapter(VelretixSearchLayout layout,int layoutResId, List<PopupModel> data,int theme) {
        super(layoutResId, data);
        this.velretixSearchLayout = layout;
        this.theme = theme;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopupModel item) {
        // The label falls back from the stored name to the host of the URL, then to empty text, so
        // a recycled row never keeps an old name.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.name, item.getName());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            helper.setText(R.id.name, new GURL(item.getUrl()).getHost());
        } else {
            helper.setText(R.id.name, "");
        }
        // Theme 0 gives dark text; any other value gives light text.
        if (theme == 0) {
            helper.setTextColor(R.id.name, Color.parseColor("#222222"));
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#F4F5F6"));
        }
        // The icon is looked up by the row's URL through the host layout, whichever source gave
        // the label.
        velretixSearchLayout.setWebSiteBitmap((ImageView) helper.getView(R.id.img), new GURL(item.getUrl()));
    }

    /**
     * Does nothing when the theme is unchanged; otherwise all rows rebind to pick up the new
     * colour.
     */
    public void updateThemeColor(int theme) {
        if (this.theme == theme) { return; }
        this.theme = theme;
        notifyDataSetChanged();
    }
}
