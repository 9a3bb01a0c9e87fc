/*
 * Binds each CollectionBean row, either a dapp or a bookmark, to the collection_item_view layout,
 * filling its logo, title and subtitle and switching its check and more controls between edit and
 * normal mode. Dapp logos are loaded by Glide straight from the logo value. Bookmark icons come
 * asynchronously from a LargeIconBridge, falling back to a generated circular icon. They are kept
 * in cacheBitmap keyed by URL spec, so later binds of the same URL skip the lookup. The bound
 * position is stored as a tag on the logo view, so an icon that arrives after the view has been
 * reused for another row is not drawn.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.CardItemManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.url.GURL;

public class BookMarksFragmentAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    /**
     * Read on every bind; changed only through setInEditMode, which also rebinds all rows.
     */
    private boolean isInEditMode;
    private ImageView mLogo;
    /**
     * Bitmaps shared by all rows for the adapter's lifetime; showIcon stores entries under the
     * bookmark URL spec, and the dapp branch looks up the logo value in the same map.
     */
    private HashMap<Object, Bitmap> cacheBitmap = new HashMap<>();

    public BookMarksFragmentAdapter(){
        super(R.layout.collection_item_view);
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
        // Rebinding every visible row is what makes the new mode show, because the control
        // visibility is only set in convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        // Captured at bind time so the async icon callback can compare it with the tag later set
        // on the reused view.
        final int pos = helper.getLayoutPosition();
        helper.addOnClickListener(R.id.view_more);
        mLogo = helper.getView(R.id.iv_logo);
        mLogo.setTag(R.id.iv_logo, pos);
        // Cancels any Glide load still pending for this recycled view, so an image requested for a
        // previous row cannot land in this one.
        Glide.with(mLogo).clear(mLogo);
        if(helper.getLayoutPosition() == getData().size() - 1){
            helper.setVisible(R.id.divider, false);
        }else{
            helper.setVisible(R.id.divider, false);
        }
        if (item.getType() == CollectionBean.DAPP){
            if (cacheBitmap.get(item.getDappInfo().getLogo()) != null){
                mLogo.setImageBitmap(cacheBitmap.get(item.getDappInfo().getLogo()));
            }else{
                Glide.with(mLogo).load(item.getDappInfo().getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.icon_default_load_image).into(mLogo);
            }
            helper.setText(R.id.tv_title, item.getDappInfo().getName());
            // An empty description, or the literal text null in any letter case, falls back to
            // showing the dapp URL as the subtitle.
            if (!TextUtils.isEmpty(item.getDappInfo().getContent()) && !"null".equalsIgnoreCase(item.getDappInfo().getContent())){
                helper.setText(R.id.tv_subtitle, item.getDappInfo().getContent());
            }else{
                helper.setText(R.id.tv_subtitle, item.getDappInfo().getUrl());
            }
        }else if (item.getType() == CollectionBean.BOOKMARK){
            showIcon(mLogo, helper, item.getBookmarkItem().getUrl(), pos);
            helper.setText(R.id.tv_title, item.getBookmarkItem().getTitle());
            helper.setText(R.id.tv_subtitle, item.getBookmarkItem().getUrl().getSpec());
        }
        // The checkbox views get true and the more views false in edit mode, and the reverse
        // outside it, so only one set of controls applies at a time.
        if(isInEditMode){
            helper.setGone(R.id.cb, true);
            helper.setGone(R.id.view_check, true);
            helper.setGone(R.id.view_more, false);
            helper.setGone(R.id.iv_more, false);
        }else {
            helper.setGone(R.id.cb, false);
            helper.setGone(R.id.view_check, false);
            helper.setGone(R.id.view_more, true);
            helper.setGone(R.id.iv_more, true);
        }
        // Set on every bind so a recycled row never keeps the check state of the item it showed
        // before.
        helper.setChecked(R.id.cb, item.isSelect());
    }
    //show icon
    private void showIcon(ImageView imageView, BaseViewHolder helper, final GURL gurl, int pos) {

        // A cached icon is shown at once and no bridge is created.
        if (cacheBitmap.get(gurl.getSpec()) != null){
            mLogo.setImageBitmap(cacheBitmap.get(gurl.getSpec()));
            return;
        }
        // A new bridge is made for each uncached lookup; it is destroyed either inside the
        // callback or right below when the request reports false.
        LargeIconBridge iconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
        RoundedIconGenerator rI =
                FaviconUtils.createCircularIconGenerator(helper.itemView.getContext());
        // This pixel size is passed on as the requested icon size.
        int minSize =
                helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius);

        int res = minSize;
        if (!iconBridge.getLargeIconForUrl(
                gurl, res, (bitmap, fallbackColor, isFallbackColorDefault, iconType) -> {
                    iconBridge.destroy();
                    // If the context is reported destroyed, the callback stops here without
                    // caching or drawing anything.
                    if (VelretixCommonUtils.isDestroy(mContext)){
                        return;
                    }
                    Bitmap bit;
                    // With no bitmap, a circular letter icon for the URL is drawn in the fallback
                    // colour instead.
                    if (bitmap == null) {
                        rI.setBackgroundColor(fallbackColor);
                        bit = rI.generateIconForUrl(gurl);
                    }else{
                        bit = bitmap;
                    }
                    // Cached before the position check, so even a result for a row that has since
                    // been rebound still serves later binds of this URL.
                    cacheBitmap.put(gurl.getSpec(), bit);
                    // the view may have been rebound to another position meanwhile
                    if ((Integer) imageView.getTag(R.id.iv_logo) != pos){return;}
                    Glide.with(imageView).load(bit).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(CardItemManager.get().getDefaultOpt()).into(imageView);
                })) {
            // Reached only when the request reports false; in that case the callback lambda, which
            // would otherwise destroy the bridge, does not get to do so.
            iconBridge.destroy();
        }
    }

}
