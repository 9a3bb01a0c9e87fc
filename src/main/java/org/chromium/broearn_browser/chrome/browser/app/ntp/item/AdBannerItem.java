/*
 * Shows a new-tab-page card that holds an ad image banner loaded by the ad view itself rather than
 * through this item's request methods. onBind rounds the banner's corners, shows a skeleton and
 * attaches a load listener, then asks the ad view to load the home banner slot. Either load
 * outcome removes the skeleton and reveals the close button. Clicking the ad opens its URL in the
 * browser and hides the surrounding new-tab view.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.velretix.browser.R;

import io.adx3.library.Interface.AdUserListener;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.view.Adx3UserView;
import io.reactivex.rxjava3.core.Observable;

import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class AdBannerItem extends BaseRequestItemImpl<String> {
    /**
     * May be null; it is used only to hide the new-tab view after an ad click.
     */
    private final VelretixNtpView ntpView;
    private Adx3UserView mSkeletonLayout;
    private ViewSkeletonScreen mSkeleton;
    private AppCompatImageView mCloseIv;

    public AdBannerItem(String data, VelretixNtpView ntpView) {
        super(data, R.layout.ntp_item_ad_banner, NtpItemType.NTP_AD_BANNER_ITEM, 2);
        this.ntpView = ntpView;
    }

    @Override
    protected void showView() {
        // INVISIBLE rather than GONE keeps the close button's space in the layout while the
        // skeleton shows.
        mCloseIv.setVisibility(View.INVISIBLE);
        mSkeleton = Skeleton.bind(mSkeletonLayout)
                .load(R.layout.skeleton_item_banner)
                .duration(3000)
                .show();

    }

    @Override
    protected void hideView() {
        if(mCloseIv!=null){
            mCloseIv.setVisibility(View.VISIBLE);
        }
        if(mSkeleton!=null){
            mSkeleton.hide();
        }
    }

    /**
     * 网络请求
     */
    @Override
    public Observable<String> getNetObservable() {
        return null;
    }

    /**
     * 网络请求错误
     */
    @Override
    public void netError(String error) {

    }

    /**
     * 网络请求正常返回
     */
    @Override
    public void netSuccess(String data) {

    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // Clicks on the close button go to the holder's item click handling, not to this item.
        holder.addOnClickListener(R.id.iv_close);
        mCloseIv = holder.getView(R.id.iv_close);
        mSkeletonLayout = holder.getView(R.id.ad_user_view);
        Adx3ImageItemView adxBannerItemView = holder.getView(R.id.banner);
        adxBannerItemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips the banner to a rounded rectangle with 12 dp corners that follows the
                // view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dpToPx(view.getContext(), 12f));
            }
        });
        adxBannerItemView.setClipToOutline(true);
        // The ad view renders the loaded creative into this image view.
        mSkeletonLayout.setImageView(adxBannerItemView);

        // The skeleton is shown before the listener and load call, so that the load callback can
        // hide it.
        showView();
        mSkeletonLayout.setLoadListener(new AdUserListener() {
            @Override
            public void loadSucess() {
                hideView();
            }

            @Override
            public void loadFaild() {
                hideView();
            }

            @Override
            public void clickUrl(String s) {
                // Any exception from opening the URL is swallowed, and in that case the new-tab
                // view stays visible.
                try {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(s);
                    if(ntpView!=null) {
                        ntpView.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e){
                }
            }
        });
        mSkeletonLayout.load(0, ChromeTabbedActivity.HOME_BANNER_AD);
    }
}
