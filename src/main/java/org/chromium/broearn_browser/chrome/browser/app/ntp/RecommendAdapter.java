/*
 * Binds each HomeRecommendData to an item_web_tools row. The title comes from t, the subtitle from
 * u, and the image from l, loaded through Glide with a center crop and 8dp rounded corners. The
 * edit button shows an add or a remove icon depending on whether the presenter reports the item's
 * i as already on the home list. Taps on the edit button and the image are registered on the
 * holder, so the code that handles the adapter's child clicks receives them. The presenter is the
 * only state kept, and it is queried on every bind.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.home.presenter.HomeRecommendPresenter;
import org.chromium.ui.base.ViewUtils;

public class RecommendAdapter extends BaseQuickAdapter<HomeRecommendData, BaseViewHolder> {

    /**
     * Queried with each item's i during convert, so it must be set before the first row is bound.
     */
    HomeRecommendPresenter mHomeRecommendPresenter;

    public RecommendAdapter(HomeRecommendPresenter homeRecommendPresenter) {
        super(R.layout.item_web_tools);
        mHomeRecommendPresenter = homeRecommendPresenter;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendData item) {
        // Both child views are registered on every bind, so rows that are recycled for another
        // item still report their clicks.
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.img);
        // An empty title is set explicitly so that a recycled row does not keep the previous
        // item's title text.
        if (!TextUtils.isEmpty(item.t)) {
            helper.setText(R.id.title, item.t);
        } else {
            helper.setText(R.id.title, "");
        }
        if (!TextUtils.isEmpty(item.u)) {
            helper.setText(R.id.sub_title, item.u);
        } else {
            helper.setText(R.id.sub_title, item.u);
        }

        // The image source is chosen by prefix. "http" is loaded remotely and "/data" as a local
        // path. Anything else is parsed as an int resource id, and a non-numeric value throws
        // NumberFormatException. When l is empty, the layout's default image is shown.
        if (!TextUtils.isEmpty(item.l)) {
            if (item.l.startsWith("http")) {
                Glide.with(mContext).load(item.l).error(R.drawable.ic_home_recommend_more).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 8.0F)))).into((ImageView) helper.getView(R.id.img));
            } else if (item.l.startsWith("/data")) {
                Glide.with(mContext).load(item.l).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 8.0F)))).into((ImageView)
                        helper.getView(R.id.img));
            } else {
                Glide.with(mContext).load(Integer.parseInt(item.l)).error(R.drawable.ic_home_recommend_more).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 8.0F)))).into((ImageView) helper.getView(R.id.img));
            }
        } else {
            // Clearing the view first stops a late Glide load from an earlier item from replacing
            // the default image set on the next line.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.img));
            helper.setImageResource(R.id.img, R.drawable.ic_home_recommend_more);
        }
        // Membership decides the icon: an item already on the home list shows the remove icon, and
        // any other item shows the add icon.
        if (mHomeRecommendPresenter.isHomeRecommend(item.i)) {
            helper.setImageResource(R.id.edit, R.drawable.velretix_tool_remove_ic);
        } else {
            helper.setImageResource(R.id.edit, R.drawable.velretix_tool_add_ic);
        }
    }
}
