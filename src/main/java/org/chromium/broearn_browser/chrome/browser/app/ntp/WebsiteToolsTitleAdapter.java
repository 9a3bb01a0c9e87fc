/*
 * Binds LeftTitleBean entries to left-column title rows. Each row shows a short or a large
 * divider, and the selected row also shows a right marker and a different text color. A selected
 * row's logo is drawn in full color and fully opaque, while other logos are desaturated to gray at
 * 30% alpha. The logo is loaded from the bean's URL through Glide, with the filter applied in the
 * listener once the drawable arrives, or else from a resource id.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.LeftTitleBean;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class WebsiteToolsTitleAdapter extends BaseQuickAdapter<LeftTitleBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it holds only the logo view of the row bound last; the load
     * listener works from item and resource, not from this field.
     */
    ImageView imageView;

    public WebsiteToolsTitleAdapter() {
        super(R.layout.item_left_website_tools);

    }

    @Override
    protected void convert(BaseViewHolder helper, LeftTitleBean item) {
        int position = helper.getLayoutPosition();
        // Exactly one divider is visible: the large one when isShowLarge is true, the short one
        // otherwise.
        helper.setGone(R.id.item_short_divider_view, !item.isShowLarge());
        helper.setGone(R.id.item_large_divider_view, item.isShowLarge());
        helper.setGone(R.id.item_right_view, !item.isSelect());

        helper.setText(R.id.item_title_tv, item.getTitle());
        helper.setTextColor(R.id.item_title_tv, item.isSelect() ?
                VelretixBrowserApi.getChrome().getColor(R.color.velretix_t1) :
                VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));

        imageView = (ImageView) helper.getView(R.id.item_logo_iv);
        // The tag is stored under the logo's view id and holds the row's layout position at bind
        // time.
        imageView.setTag(R.id.item_logo_iv, position);
        //動態更換icon
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(imageView).load(item.getUrl()).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself; no error drawable is
                    // set here.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // mutate() keeps the filter and the alpha on this drawable only, not on others
                    // that share its constant state. An unselected row gets an alpha of (int)
                    // 76.5, which is 76.
                    resource.mutate().setColorFilter(getCurrentFilter(item.isSelect()));
                    resource.mutate().setAlpha(item.isSelect() ? 255 : (int) (255 * 0.3));
                    // Returning false lets Glide go on to place the filtered drawable into the
                    // view.
                    return false;
                }

            }).into(imageView);
        } else if (item.getRes() != 0) {
            // When there is no URL and the res is 0, the view's current image is left as it is.
            imageView.setImageResource(item.getRes());
            imageView.getDrawable().mutate().setColorFilter(getCurrentFilter(item.isSelect()));
            imageView.getDrawable().mutate().setAlpha(item.isSelect() ? 255 : (int) (255 * 0.3));
        }


    }


    // 设置灰白滤镜
    private ColorFilter getCurrentFilter(boolean selected) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 1 leaves colors unchanged, while 0 maps every pixel to gray.
        float saturation = selected ? 1.0F : 0.0F;
        matrix.setSaturation(saturation);
        ColorFilter filter = new ColorMatrixColorFilter(matrix);
        return filter;
    }
}
