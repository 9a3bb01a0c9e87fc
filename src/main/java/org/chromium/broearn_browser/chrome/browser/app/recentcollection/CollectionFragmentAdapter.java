/*
 * Binds each CollectionBean to a collection_item_view row with a logo, a title, a subtitle, a more
 * button and a divider that is hidden on the last row. Dapp rows load their logo URL through
 * Glide. Bookmark and website history rows ask showIcon for a site icon from LargeIconBridge, with
 * a generated circular icon as the fallback. Native history rows use a fixed VPN icon and VPN
 * strings. Icon loads can finish after a row has been recycled, so the bound position is stored as
 * a tag on the logo view and checked before any asynchronous icon is applied.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DappHistoryInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class CollectionFragmentAdapter extends BaseQuickAdapter<CollectionBean,
        BaseViewHolder> {
    /**
     * This field is overwritten on every bind, so the asynchronous callbacks work on a parameter
     * or a local copy instead of reading it.
     */
    private ImageView mLogo;
    /**
     * A single bridge is shared by all rows; showIcon replaces it only when the profile object
     * changes.
     */
    private LargeIconBridge mLargeIconBridge;
    /**
     * The profile the current bridge was created for, compared by reference.
     */
    private Object mIconProfile;

    public CollectionFragmentAdapter() {
        // Every row is inflated from collection_item_view.
        super(R.layout.collection_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        // The position at bind time; the icon callbacks later compare it with the view tag to drop
        // stale results.
        int position = helper.getLayoutPosition();
        // Registering view_more sends taps on it to the fragment's item-child listener instead of
        // the row click listener.
        helper.addOnClickListener(R.id.view_more);
        mLogo = helper.getView(R.id.iv_logo);
        // The tag lets async icon loads detect that the view was rebound
        mLogo.setTag(R.id.iv_logo, position);
        // Clears any Glide request still pending on this view, so an earlier load cannot land on
        // the rebound row.
        Glide.with(mLogo).clear(mLogo);
        // Only the last row of the current data hides its divider; with 3 items, the row at
        // position 2 has none.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        if (item.getType() == CollectionBean.DAPP) {
            Glide.with(mLogo)
                    .load(item.getDappInfo().getLogo())
                    .placeholder(R.drawable.icon_default_load_image)
                    .into(mLogo);
            helper.setText(R.id.tv_title, item.getDappInfo().getName());
            // Content equal to the text "null" in any letter case is treated as missing, and the
            // dapp URL is shown instead.
            if (!TextUtils.isEmpty(item.getDappInfo().getContent())
                    && !"null".equalsIgnoreCase(item.getDappInfo().getContent())) {
                helper.setText(R.id.tv_subtitle, item.getDappInfo().getContent());
            } else {
                helper.setText(R.id.tv_subtitle, item.getDappInfo().getUrl());
            }
        } else if (item.getType() == CollectionBean.BOOKMARK) {
            showIcon(mLogo, helper, item.getBookmarkItem().getUrl(), position);
            helper.setText(R.id.tv_title, item.getBookmarkItem().getTitle());
            helper.setText(R.id.tv_subtitle, item.getBookmarkItem().getUrl().getSpec());
        } else if (item.getType() == CollectionBean.HISTORY) {
            if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) {
                // Binding stops when isDestroy reports the context gone; the title and subtitle
                // are then left as they were.
                if (VelretixCommonUtils.isDestroy(mContext)) return;
                Glide.with(mLogo)
                        .load(R.drawable.icon_rcently_vpn_logo)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(ViewUtils.dpToPx(mContext, 8))))
                        .into(mLogo);
                helper.setText(R.id.tv_title,
                        VelretixBrowserApi.getChrome().getString(R.string.me_vpn_title));
                helper.setText(R.id.tv_subtitle,
                        VelretixBrowserApi.getChrome().getString(R.string.vpn_content));
            } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.WEBSITE) {
                GURL gurl = new GURL(item.getHistoryBean().getHistoryUrl());
                showIcon(mLogo, helper, gurl, position);
                helper.setText(R.id.tv_title, gurl.getHost());
                helper.setText(R.id.tv_subtitle, gurl.getSpec());
            } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                String json = item.getHistoryBean().getDappInfo();
                // Dapp history with no stored info is shown the same way as a website.
                if (TextUtils.isEmpty(json)) {
                    GURL gurl = new GURL(item.getHistoryBean().getHistoryUrl());
                    showIcon(mLogo, helper, gurl, position);
                    helper.setText(R.id.tv_title, gurl.getHost());
                    helper.setText(R.id.tv_subtitle, gurl.getSpec());
                } else {
                    DappHistoryInfoBean dappHistoryInfoBean =
                            GsonTools.parseResponseBean(json, DappHistoryInfoBean.class);
                    if (dappHistoryInfoBean != null
                            && !TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())) {
                        ImageView logo = mLogo;
                        // Loading into a SimpleTarget rather than directly into the view lets the
                        // callback check the position tag before it sets the drawable.
                        Glide.with(logo)
                                .load(dappHistoryInfoBean.getIconUrl())
                                .apply(CardItemManager.get().getDefaultOpt())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                                        if (VelretixCommonUtils.isDestroy(mContext)) return;
                                        // The view has been rebound to another position since the
                                        // load started, so this icon is dropped.
                                        if ((Integer) logo.getTag(R.id.iv_logo) != position)
                                            return;
                                        logo.setImageDrawable(resource);
                                    }
                                });
                        // A missing title and a missing content each fall back, independently, to
                        // the raw history URL.
                        if (TextUtils.isEmpty(dappHistoryInfoBean.getTitle())) {
                            helper.setText(R.id.tv_title, item.getHistoryBean().getHistoryUrl());
                        } else {
                            helper.setText(R.id.tv_title, dappHistoryInfoBean.getTitle());
                        }
                        if (TextUtils.isEmpty(dappHistoryInfoBean.getContent())) {
                            helper.setText(
                                    R.id.tv_subtitle, item.getHistoryBean().getHistoryUrl());
                        } else {
                            helper.setText(R.id.tv_subtitle, dappHistoryInfoBean.getContent());
                        }
                    } else {
                        // Reached when the info did not parse or has no icon URL; the row is shown
                        // like a website.
                        GURL gurl = new GURL(item.getHistoryBean().getHistoryUrl());
                        showIcon(mLogo, helper, gurl, position);
                        helper.setText(R.id.tv_title, gurl.getHost());
                        helper.setText(R.id.tv_subtitle, gurl.getSpec());
                    }
                }
            }
        }
    }

    /**
     * Asks LargeIconBridge for the site's icon. When no bitmap comes back, a circular generated
     * icon is used in the fallback colour. One bridge is reused while the profile stays the same.
     */
    private void showIcon(ImageView iv, BaseViewHolder helper, GURL gurl, int position) {
        Object profile = VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get();
        // A new bridge is made on first use or when the supplier returns a different profile
        // object; the old bridge is destroyed first, so only one is live at a time.
        if (mLargeIconBridge == null || mIconProfile != profile) {
            if (mLargeIconBridge != null) mLargeIconBridge.destroy();
            mLargeIconBridge = new LargeIconBridge(
                    VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
            mIconProfile = profile;
        }
        LargeIconBridge largeIconBridge = mLargeIconBridge;
        // Created on each call from the row's context; it is used only when no bitmap comes back.
        RoundedIconGenerator roundedIconGenerator =
                FaviconUtils.createCircularIconGenerator(helper.itemView.getContext());
        // The requested icon size is the iph_pulse_baseline_radius dimension, in pixels.
        largeIconBridge.getLargeIconForUrl(gurl,
                helper.itemView.getContext().getResources().getDimensionPixelSize(
                        R.dimen.iph_pulse_baseline_radius),
                (bitmap, fallbackColorForDisplay, isFallbackColorDefault, iconType)
                        -> {
                    // The callback can arrive after the screen is gone; it then does nothing.
                    if (VelretixCommonUtils.isDestroy(mContext)) return;
                    Bitmap b;
                    if (bitmap == null) {
                        // The bridge's fallback colour becomes the background of an icon generated
                        // for this URL.
                        roundedIconGenerator.setBackgroundColor(fallbackColorForDisplay);
                        b = roundedIconGenerator.generateIconForUrl(gurl);
                    } else {
                        b = bitmap;
                    }
                    // The tag is checked after generation, so a stale row still pays for
                    // generating the icon but is not updated.
                    if ((Integer) iv.getTag(R.id.iv_logo) != position) return;
                    // Both real and generated bitmaps go through Glide with CardItemManager's
                    // default options, so they are shown the same way.
                    Glide.with(iv).load(b)
                            .apply(CardItemManager.get().getDefaultOpt())
                            .into(iv);
                });
    }
}
