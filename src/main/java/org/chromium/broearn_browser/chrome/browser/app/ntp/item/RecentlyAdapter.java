/*
 * Binds the icon of each recent-history row according to how the entry was opened. Native entries
 * get a bundled drawable, and websites get the profile's favicon through LargeIconBridge. Dapps
 * use the icon URL from their stored JSON info and fall back to the favicon path. Images are
 * loaded with Glide using center crop and 5 dp rounded corners.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DappHistoryInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class RecentlyAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public RecentlyAdapter() {
        super(R.layout.velretix_recently_item_view);
    }


    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        ImageView imageView = helper.getView(R.id.icon_image);

        if (item.getHistoryOpenType() == HistoryBean.NATIVE) {
            Glide.with(imageView)
                    .load(R.drawable.icon_rcently_vpn_logo)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(ViewUtils.dpToPx(mContext, 5))))
                    .into(imageView);
        } else if (item.getHistoryOpenType() == HistoryBean.WEBSITE) {
            showImageIcon(imageView, new GURL(item.getHistoryUrl()), helper);
        } else if (item.getHistoryOpenType() == HistoryBean.DAPP) {
            String dappInfo = item.getDappInfo();
            // Falls back to the favicon when the dapp info is empty, cannot be parsed, or has no
            // icon URL.
            if (TextUtils.isEmpty(dappInfo)) {
                showImageIcon(imageView, new GURL(item.getHistoryUrl()), helper);
            } else {
                DappHistoryInfoBean dappHistoryInfoBean = GsonTools.parseResponseBean(dappInfo, DappHistoryInfoBean.class);
                if (dappHistoryInfoBean != null && !TextUtils.isEmpty(dappHistoryInfoBean.getIconUrl())) {
                    Glide.with(imageView)
                            .load(dappHistoryInfoBean.getIconUrl())
                            .placeholder(R.drawable.icon_default_load_image)
                            .apply(new RequestOptions().transform(
                                    new CenterCrop(),
                                    new RoundedCorners(ViewUtils.dpToPx(mContext, 5))
                            ))
                            .into(imageView);
                } else {
                    showImageIcon(imageView, new GURL(item.getHistoryUrl()), helper);
                }
            }
        }
    }


    private void showImageIcon(ImageView imageView, GURL gurl, BaseViewHolder baseViewHolder) {
        // Each call creates its own bridge for the current tab-model profile, and the branches
        // below destroy it once.
        LargeIconBridge largeIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
        final RoundedIconGenerator generator = FaviconUtils.createCircularIconGenerator(baseViewHolder.itemView.getContext());
        // The icon is requested at the pixel size of the iph_pulse_baseline_radius dimension.
        if (!largeIconBridge.getLargeIconForUrl(gurl, baseViewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius), ((bitmap, fallbackColor, isFallbackColorDefault, iconType) -> {
            // With no favicon, a circular icon is generated for the URL, colored with the fallback
            // color the bridge supplied.
            if (bitmap == null) {
                generator.setBackgroundColor(fallbackColor);
                bitmap = generator.generateIconForUrl(gurl);
            }

            // Runs inside the callback, so the image is set whenever the bridge answers, which can
            // be after the call returns.
            Glide.with(imageView)
                    .load(bitmap)
                    .circleCrop()
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(ViewUtils.dpToPx(mContext, 5))
                    ))
                    .placeholder(R.drawable.icon_default_load_image)
                    .into(imageView);
            // The bridge is released once its result has been used.
            largeIconBridge.destroy();
        }))) {
            // On a false return the bridge is released here. On true, the callback releases it.
            largeIconBridge.destroy();
        }


    }


}
