/*
 * Binds the rows of the recently visited list: date headers, and history entries with an icon,
 * title and subtitle chosen by entry type. convert sets each row's edit state and checkbox from
 * the item, then picks the icon source. A dapp entry with an icon URL in its parsed info loads
 * that URL through Glide; other dapp and website entries get a favicon from LargeIconBridge via
 * showImageIcon, or a generated round icon when the bridge has none. Favicon bitmaps are kept in
 * cacheBitmap, keyed by URL spec. Each logo view is tagged with its bound position, so async
 * results that arrive after the view was rebound are dropped.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DappHistoryInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class RecentlyFragmentAdapter extends BaseMultiItemQuickAdapter<RecentlyBean, BaseViewHolder> {
    /**
     * Read by convert to show either the checkbox or the more button; only setInEditMode changes
     * it.
     */
    private boolean isInEditMode;

    /**
     * These hold the views of the row most recently bound and are overwritten on each convert, so
     * async callbacks use their own local reference to the logo view.
     */
    private CheckBox mCb;
    private View mView;
    private TextView mTvTime;
    private ImageView mLogo;

    /**
     * Favicon bitmaps keyed by URL spec; only showImageIcon adds entries and nothing removes them.
     */
    private HashMap<Object, Bitmap> cacheBitmap;

    /**
     * Registers one layout per view type; each RecentlyBean's item type selects which layout is
     * inflated.
     */
    public RecentlyFragmentAdapter(List<RecentlyBean> data) {
        super(data);
        cacheBitmap = new HashMap<>();
        addItemType(RecentlyBean.HISTORY_TIME, R.layout.time_item_view);
        addItemType(RecentlyBean.HISTORY_CONTENT, R.layout.collection_item_view);
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecentlyBean item) {
        // The position at bind time is also written as the logo's tag, so async icon callbacks can
        // tell whether the view now shows a different row.
        final int pos = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case RecentlyBean.HISTORY_TIME:
                mTvTime = helper.getView(R.id.tv_time);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Only a header at the very top gets a 20dp top margin; every header gets a 16dp
                // start margin.
                if (pos != 0) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
                }

                layoutParams.setMarginStart(ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 16));

                mTvTime.setLayoutParams(layoutParams);

                mTvTime.setText(item.getTime());
                break;
            case RecentlyBean.HISTORY_CONTENT:
                // Registers the more button so that the fragment's child-click listener receives
                // its taps.
                helper.addOnClickListener(R.id.view_more);
                mCb = helper.getView(R.id.cb);
                mView = helper.getView(R.id.view_check);
                mLogo = helper.getView(R.id.iv_logo);
                mLogo.setTag(R.id.iv_logo, pos);
                // Cancels any Glide load still pending for this recycled view, so an icon from an
                // earlier row can't land on this one.
                Glide.with(mLogo).clear(mLogo);

                if (isInEditMode) {
                    helper.setGone(R.id.cb, true);
                    helper.setGone(R.id.view_check, true);
                    helper.setGone(R.id.view_more, false);
                    helper.setGone(R.id.iv_more, false);
                } else {
                    helper.setGone(R.id.cb, false);
                    helper.setGone(R.id.view_check, false);
                    helper.setGone(R.id.view_more, true);
                    helper.setGone(R.id.iv_more, true);
                }

                helper.setChecked(R.id.cb, item.getHistoryBean().isSelect());

                // DAPP收藏类型
                if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                    // Dapp info is a JSON string; when it is empty, the host and spec are shown
                    // and the favicon is loaded, as for websites.
                    String info = item.getHistoryBean().getDappInfo();

                    GURL gUrl = new GURL(item.getHistoryBean().getHistoryUrl());

                    if (TextUtils.isEmpty(info)) {
                        showImageIcon(mLogo, gUrl, helper, pos);

                        helper.setText(R.id.tv_title, gUrl.getHost());
                        helper.setText(R.id.tv_subtitle, gUrl.getSpec());

                    } else {
                        // A null parse result is handled field by field below, each field falling
                        // back to URL data.
                        DappHistoryInfoBean dappHistoryInfoBean = GsonTools.parseResponseBean(info, DappHistoryInfoBean.class);

                        if (dappHistoryInfoBean == null || TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())) {
                            showImageIcon(mLogo, gUrl, helper, pos);
                        } else {
                            // The favicon cache is checked even for a dapp icon URL, because
                            // showImageIcon may already have stored a bitmap for this spec.
                            if(cacheBitmap.get(gUrl.getSpec())!=null) {
                                mLogo.setImageBitmap(cacheBitmap.get(gUrl.getSpec()));
                            } else {
                                final ImageView logo = mLogo;
                                Glide.with(mLogo).load(dappHistoryInfoBean.getIconUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .apply(CardItemManager.get().getDefaultOpt())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                                // The result is dropped if the context is gone or if
                                                // the view's tag now holds another position.
                                                if (VelretixCommonUtils.isDestroy(mContext)) {
                                                    return;
                                                }

                                                if ((int)logo.getTag(R.id.iv_logo) != pos) {
                                                        return;
                                                 }

                                                logo.setImageDrawable(resource);
                                            }
                                        });
                            }
                        }

                        // The title falls back to the URL host when the info has no title.
                        if (dappHistoryInfoBean == null || TextUtils.isEmpty(dappHistoryInfoBean.getTitle())) {
                            helper.setText(R.id.tv_title, gUrl.getHost());
                        } else {
                            helper.setText(R.id.tv_title, dappHistoryInfoBean.getTitle());
                        }

                        // The literal text "null", in any letter case, is treated like a missing
                        // description.
                        if (dappHistoryInfoBean == null || TextUtils.isEmpty(dappHistoryInfoBean.getContent()) || "null".equalsIgnoreCase(dappHistoryInfoBean.getContent())) {
                            helper.setText(R.id.tv_subtitle, gUrl.getSpec());
                        } else {
                            helper.setText(R.id.tv_subtitle, dappHistoryInfoBean.getContent());
                        }
                    }
                    // 网页收藏类型
                } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.WEBSITE) {

                    GURL gUrl = new GURL(item.getHistoryBean().historyUrl);

                    showImageIcon(mLogo, gUrl, helper, pos);

                    helper.setText(R.id.tv_title, gUrl.getHost());
                    helper.setText(R.id.tv_subtitle, gUrl.getSpec());
                } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) { //VPN类型
                    // Binding stops here if the context is gone, before the icon or any strings
                    // are set.
                    if (VelretixCommonUtils.isDestroy(mContext)) {
                        return;
                    }
                    mLogo.setImageResource(R.drawable.icon_rcently_vpn_logo);

                    helper.setText(R.id.tv_title,
                            VelretixBrowserApi.getChrome().getString(R.string.me_vpn_title));
                    helper.setText(R.id.tv_subtitle,
                            VelretixBrowserApi.getChrome().getString(R.string.vpn_content));
                }
                break;
        }
    }

    /**
     * Sets the cached bitmap when there is one; otherwise it asks LargeIconBridge for a favicon
     * sized by iph_pulse_baseline_radius. If no profile is available it returns without setting
     * any icon.
     */
    private void showImageIcon(ImageView mLogo, GURL gUrl, BaseViewHolder helper, int pos) {
        if(cacheBitmap.get(gUrl.getSpec())!=null) {
            mLogo.setImageBitmap(cacheBitmap.get(gUrl.getSpec()));
        } else {

            if (VelretixBrowserApi.getChrome() == null || VelretixBrowserApi.getChrome().getmTabModelProfileSupplier() == null || VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get() == null) {
                return;
            }

            // A new bridge is made for each request; it is destroyed in the callback, or at once
            // when getLargeIconForUrl returns false.
            LargeIconBridge mLargeIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());

            RoundedIconGenerator mIconGenerator = FaviconUtils.createCircularIconGenerator(helper.itemView.getContext());

            if (!mLargeIconBridge.getLargeIconForUrl(gUrl,
                    helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius),
                    (bitmap, fallbackColor, isFallbackColorDefault, iconType) -> {
                        mLargeIconBridge.destroy();

                        if (VelretixCommonUtils.isDestroy(mContext)) {
                            return;
                        }

                        // No icon is available; generate one from the URL on the fallback color.
                        if (bitmap == null) {
                            mIconGenerator.setBackgroundColor(fallbackColor);

                            bitmap = mIconGenerator.generateIconForUrl(gUrl);
                        }

                        //緩存
                        cacheBitmap.put(gUrl.getSpec(), bitmap);

                        // The bitmap is cached before this check, so even a result dropped here
                        // lets later binds of the same URL use it directly.
                        if((int)mLogo.getTag(R.id.iv_logo) != pos){
                            return;
                        }

                        // The bitmap goes through Glide so the shared CardItemManager options are
                        // applied to it, as for dapp icons.
                        Glide.with(mLogo).load(bitmap)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(CardItemManager.get().getDefaultOpt())
                                .into(mLogo);
                    })) {
                mLargeIconBridge.destroy();
            }
        }
    }
}
