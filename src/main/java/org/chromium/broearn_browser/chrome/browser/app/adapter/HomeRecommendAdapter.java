/*
 * Binds a capped list of HomeRecommendData items to rounded, circle-cropped icon cells. When the
 * nav switch is on and an item's a flag is set, a cell is handed to an Adx3CustomLayoutAdview that
 * either opens clicked URLs or calls back to draw the plain icon. Otherwise the cell is drawn
 * straight away by updateView. Icons load through Glide from one of four sources, chosen by the
 * prefix of item.l.
 */
package org.chromium.broearn_browser.chrome.browser.app.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import io.adx3.library.Interface.CustomItemListener;
import io.adx3.library.view.Adx3CustomLayoutAdview;

import java.util.List;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeRecommendData, BaseViewHolder> {
    private static final String TAG = "HomeRecommendAdapter";
    /**
     * Defaults to true and is read both while binding and at click time. A later updateNavSwitch
     * call therefore changes what an existing ad cell does on click, but not how it was drawn,
     * until the next rebind.
     */
    private boolean navSwitch = true;
    /**
     * Prefix of a data URI. It is stripped before the rest is Base64-decoded.
     */
    String base64Tag = "data:image/png;base64,";

    private static final int MAX_NUM = 10;

    public HomeRecommendAdapter(List<HomeRecommendData> items) {
        super(R.layout.item_home_recommend_search, items);
    }

    /**
     * Replaces all rows with the given list and redraws everything. Lists longer than MAX_NUM are
     * trimmed in place, so the caller's list is changed too.
     */
    public void updateData(List<HomeRecommendData> list) {
        getData().clear();
        if (list.size() > MAX_NUM) {
            // Keeps the first MAX_NUM - 1 entries plus the last one. With 15 items, indices 0 to 8
            // and 14 survive, giving 10 rows. ArrayList.removeIf evaluates every element before
            // removing any, so indexOf sees the untrimmed list.
            list.removeIf(item -> {
                int index = list.indexOf(item);
                if (index == list.size() - 1) return false;
                return index >= MAX_NUM - 1;
            });
        }
        getData().addAll(list);
        notifyDataSetChanged();
    }

    public HomeRecommendAdapter(int layoutResId, List<HomeRecommendData> data) {
        super(layoutResId, data);
    }

    public void updateNavSwitch(boolean navSwitch) {
        this.navSwitch = navSwitch;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendData item) {
        int position = helper.getLayoutPosition();
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Clears the recycled icon first, so a row whose image never loads does not show another
        // row's picture.
        ivIcon.setImageDrawable(null);

        ivIcon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips the icon to a rectangle with 16 dp rounded corners, sized from the view at
                // outline time.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dpToPx(view.getContext(), 16));
            }
        });
        ivIcon.setClipToOutline(true);
        // Ad path. The border is shown, and the ad view gets the slot key plus the row position to
        // pick its content.
        if (navSwitch && item.a) {
            helper.getView(R.id.broder_bg).setVisibility(View.VISIBLE);
            Adx3CustomLayoutAdview adx3CustomLayoutAdview = helper.getView(R.id.ad_layout);
            adx3CustomLayoutAdview.setData(ChromeTabbedActivity.HOME_KING_AD, position, new CustomItemListener() {
                @Override
                public void loadByUser() {
                    // Called back when the ad view leaves this cell to the user's own item, so the
                    // normal icon and label are drawn instead.
                    updateView(helper, item);
                }

                @Override
                public void loadUrl(String url) {
                    Log.d(TAG, "ad home commend url: " + url);
                    // Rechecks both flags at click time, so the URL is only opened while the cell
                    // still qualifies. The click is reported either way.
                    if (item.a && navSwitch) {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                    }
                    VelretixReportBuilderManager.reportBundle("homepage_websiteicon_click",
                            new ReportBundle.Builder().putInt("type", 0).build(),"key_firebase");
                }
            });
        } else {
            // INVISIBLE, not GONE, keeps the border's space so ad and plain cells stay the same
            // size.
            helper.getView(R.id.broder_bg).setVisibility(View.INVISIBLE);
            updateView(helper, item);
        }
    }

    private void updateView(BaseViewHolder helper, HomeRecommendData item) {
        // Resets the tag on every bind, because recycled views may still show it from an earlier
        // row. Only the resource-id branch turns it back on.
        helper.getView(R.id.cl_dapp_tag).setVisibility(View.GONE);
        helper.setText(R.id.tv_des, item.t);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // An empty value just clears the icon. Other values are matched by prefix in order: http,
        // then /data, then the data URI prefix, and anything else is parsed as a drawable resource
        // id.
        if (!TextUtils.isEmpty(item.l)) {
            if (item.l.startsWith("http")) {
                // The signature keys Glide's cache on the source string itself, so a different
                // source never reuses a stale cached image.
                Glide.with(mContext).load(item.l).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.color.velretix_b7)
                        .error(R.drawable.ic_head_error)
                        .signature(new ObjectKey(item.l))
                        .into(ivIcon);
            } else if (item.l.startsWith("/data")) {
                Glide.with(mContext).load(item.l).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.color.velretix_b7)
                        .error(R.drawable.ic_head_error)
                        .signature(new ObjectKey(item.l))
                        .into(ivIcon);
            } else if (item.l.startsWith(base64Tag)) {
                try {
                    // Decodes only the text after the prefix. A bad payload throws, is ignored,
                    // and leaves the icon empty.
                    byte[] decodedString = Base64.decode(item.l.substring(base64Tag.length()), Base64.DEFAULT);
                    Glide.with(mContext).load(decodedString).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.color.velretix_b7)
                            .error(R.drawable.ic_head_error)
                            .signature(new ObjectKey(decodedString))
                            .into(ivIcon);
                } catch (Exception ignored) {
                }
            } else {
                if (VelretixBrowserApi.getVelretixBrowserApi().isShowDappNewTag() && item.hasNew)
                    helper.getView(R.id.cl_dapp_tag).setVisibility(View.VISIBLE);
                try {
                    // For a value such as "2131230890", the number is parsed twice: once to fetch
                    // the drawable and once for the cache signature. Non-numeric text throws
                    // NumberFormatException, which is printed and leaves the icon empty.
                    Glide.with(mContext).load(mContext.getResources().getDrawable(Integer.parseInt(item.l)))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.color.velretix_b7)
                            .error(R.drawable.ic_head_error)
                            .signature(new ObjectKey(Integer.parseInt(item.l)))
                            .into(ivIcon);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else ivIcon.setImageDrawable(null);
    }
}
