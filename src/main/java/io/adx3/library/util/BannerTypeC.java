/*
 * Inflates a banner layout for wide slots; AutoLayoutManager uses it for widths of 340 and above.
 * The constructor stores its arguments and calls getlaytByHeight at once. getLayout only returns
 * the view built at that point.
 */
package io.adx3.library.util;

import android.content.Context;
import android.view.View;

import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.AutoBannerViewManager;
import io.adx3.library.manager.BaseBannerManager;

public class BannerTypeC extends BaseBannerManager {

    int mheight;
    Context mcontext;
    NormalAdBean mbean;
    View bannerView;

    public BannerTypeC(Context context, int height, NormalAdBean bean) {
        this.mheight = height;
        this.mcontext = context;
        this.mbean = bean;
        getlaytByHeight();
    }


    public void getlaytByHeight() {
        // Height up to 90 gives 720_1, 91 to 139 gives 720_2, 140 to 499 gives 300_1, and 500 or
        // more gives 300_3. For example, height 250 picks 300_1.
        if (mheight <=90) {
            bannerView= AutoBannerViewManager.setViewType(mcontext, R.layout.layout_banner_type_720_1,mbean);
        } else if (mheight<140) {
            bannerView= AutoBannerViewManager.setViewType(mcontext, R.layout.layout_banner_type_720_2,mbean);
        } else if (mheight <500) {
            bannerView= AutoBannerViewManager.setViewType(mcontext, R.layout.layout_banner_type_300_1,mbean);
        } else {
            bannerView= AutoBannerViewManager.setViewType(mcontext, R.layout.layout_banner_type_300_3,mbean);
        }
    }

    @Override
    public View getLayout() {

        return bannerView;
    }
}
