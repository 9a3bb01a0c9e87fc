/*
 * Adapter for the recent-items list that fills each row's icon according to the entry type. Dapp
 * entries load their logo URL through Glide. Bookmark entries, and history entries not opened
 * natively, ask a LargeIconBridge for a favicon and draw a generated circular icon when none
 * exists. Native history entries get a fixed drawable. A tag on the image view holding the
 * requested URL keeps a late favicon callback from drawing onto a row that has since been reused
 * for another entry.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class CollectionAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    /**
     * Created lazily and rebuilt only when the profile changes; mIconProfile records the profile
     * it was built for.
     */
    private LargeIconBridge mLargeIconBridge;
    private Profile mIconProfile;

    public CollectionAdapter() {
        super(R.layout.velretix_recently_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean collectionBean) {
        final ImageView imageIcon = helper.getView(R.id.icon_image);
        // Clears any pending URL tag first, so that a favicon callback started for this view's
        // previous entry is ignored even when the new entry takes the Glide path.
        imageIcon.setTag(R.id.icon_image, null);
        // Entries of any type other than these three leave the image view as it was.
        if(collectionBean.getType()==CollectionBean.DAPP){
            Glide.with(imageIcon)
                    .load(collectionBean.getDappInfo().getLogo())
                    .placeholder(R.drawable.icon_default_load_image)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 5f))))
                    .into(imageIcon);
        }else if(collectionBean.getType()==CollectionBean.BOOKMARK){
            showIcon(imageIcon, helper, collectionBean.getBookmarkItem().getUrl());
        }else if(collectionBean.getType()==CollectionBean.HISTORY){
            if(collectionBean.getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) {
                Glide.with(imageIcon)
                        .load(R.drawable.icon_rcently_vpn_logo)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 5f))))
                        .into(imageIcon);
            }else {
                showIcon(imageIcon, helper, new GURL(collectionBean.getHistoryBean().getHistoryUrl()));
            }
        }
    }


    private void showIcon(ImageView view, BaseViewHolder helper, GURL mUrl) {


        // One bridge is reused while the profile from the Chrome activity's supplier stays the
        // same.
        Profile profile = VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get();
        if (mLargeIconBridge == null || mIconProfile != profile) {
            // The old bridge is destroyed before a new one replaces it, so only one bridge is held
            // per profile switch.
            if (mLargeIconBridge != null) mLargeIconBridge.destroy();
            mLargeIconBridge = new LargeIconBridge(profile);
            mIconProfile = profile;
        }
        // Tags the view with this exact GURL object; the callback compares against it by identity.
        view.setTag(R.id.icon_image, mUrl);
        RoundedIconGenerator mFallbackIconGenerator = FaviconUtils.createCircularIconGenerator(helper.itemView.getContext());
        // The requested icon size comes from the R.dimen.iph_pulse_baseline_radius dimension in
        // pixels.
        mLargeIconBridge.getLargeIconForUrl(mUrl,helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius),
                (imageIcon, fallbackColor, isFallbackColorDefault, iconType) -> {
                    // If the view was rebound or cleared in the meantime, its tag is no longer
                    // this GURL object and the result is dropped.
                    if (view.getTag(R.id.icon_image) != mUrl) return;
                    // No favicon available: generate a fallback icon
                    if (imageIcon == null) {
                        // The generated fallback uses the background color returned with the
                        // lookup.
                        mFallbackIconGenerator.setBackgroundColor(fallbackColor);
                        imageIcon = mFallbackIconGenerator.generateIconForUrl(mUrl);
                    }
                    // The favicon or fallback bitmap is cropped to a circle, with the placeholder
                    // shown until Glide finishes.
                    Glide.with(view)
                            .load(imageIcon)
                            .circleCrop()
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 5f))))
                            .placeholder(R.drawable.icon_default_load_image)
                            .into(view);
                } );
    }
}
