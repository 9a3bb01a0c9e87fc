/*
 * Binds one grid cell of the dapps card as either an ad slot or a regular dapp icon. It picks an
 * icon source (light image, then logo, then a default drawable) and aligns the ad view and icon to
 * the start, centre or end of the cell by column (pos % 3). It then branches on isAd. Ad cells
 * hand rendering and clicks to Adx3CustomLayoutAdview and load the icon only when that view calls
 * loadByUser. Regular cells load the icon with Glide; on click they store the dapp as JSON, open
 * the detail activity and send reports.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.adx3.library.Interface.CustomItemListener;
import io.adx3.library.view.Adx3CustomLayoutAdview;

import java.util.HashMap;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * dapps子条目
 */
public class DappsSubItem extends BaseItemImpl<DappsBean.dappInfo> {
    public DappsSubItem(DappsBean.dappInfo data) {
        super(data, R.layout.ntp_item_sub_dapps, NtpItemType.NTP_DAPPS_SUB_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // Returns before touching any view, so a recycled cell keeps its previous content.
        if(data==null){
            return;
        }

        ImageView icon = holder.getImageViewById(R.id.iv_icon);
        // Clips the ad icon to a rounded outline with a 12 dp radius, computed from the view's
        // size each time the outline is requested.
        icon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dpToPx(view.getContext(), 12*1.0f));
            }
        });
        icon.setClipToOutline(true);

        ImageView iconSub = holder.getImageViewById(R.id.iv_icon1);
        ImageView borderBg = holder.getImageViewById(R.id.dapp_broder_bg);
        Adx3CustomLayoutAdview adView = holder.getView(R.id.ad_layout);
        // Declared as Object so it can hold a URL string or a drawable resource id, both of which
        // Glide accepts.
        Object showUrl;
        DappsBean.Img img = data.getImg();
        // Source priority: a non-empty light image, else a non-empty logo, else the default
        // drawable.
        if (img != null && !TextUtils.isEmpty(img.getLight())){
            showUrl = img.getLight();
        }else if(!TextUtils.isEmpty(data.getLogo())){
            showUrl = data.getLogo();
        }else{
            showUrl = R.drawable.ic_dapp_default;
        }

        ConstraintLayout.LayoutParams rootLayoutParams = (ConstraintLayout.LayoutParams) adView.getLayoutParams();
        ConstraintLayout.LayoutParams adLayoutParams = (ConstraintLayout.LayoutParams) iconSub.getLayoutParams();
        // Column alignment by position: pos 4 gives 4 % 3 = 1, the middle column, so both views
        // are centred horizontally. Column 0 pins them to the start and column 2 to the end, each
        // with the opposite constraint unset.
        switch (pos%3){
            case 0:
                rootLayoutParams.startToStart = R.id.root;
                rootLayoutParams.topToTop = R.id.root;
                rootLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

                adLayoutParams.startToStart = R.id.root;
                adLayoutParams.topToTop = R.id.root;
                adLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                break;
            case 1:
                rootLayoutParams.startToStart = R.id.root;
                rootLayoutParams.endToEnd = R.id.root;
                rootLayoutParams.topToTop = R.id.root;

                adLayoutParams.startToStart = R.id.root;
                adLayoutParams.endToEnd = R.id.root;
                adLayoutParams.topToTop = R.id.root;
                break;
            case 2:
                rootLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                rootLayoutParams.endToEnd = R.id.root;
                rootLayoutParams.topToTop = R.id.root;

                adLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                adLayoutParams.endToEnd = R.id.root;
                adLayoutParams.topToTop = R.id.root;
                break;
        }

        // The edited params are set back so the changed constraints take effect.
        adView.setLayoutParams(rootLayoutParams);
        iconSub.setLayoutParams(adLayoutParams);

        if(data.isAd()){
            //显示广告卡片
            iconSub.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            borderBg.setVisibility(View.VISIBLE);
            // Passes the ad list key and this cell's position to the ad view, which calls back for
            // icon loading and clicks.
            adView.setData(ChromeTabbedActivity.HOME_DAPP_AD, pos, new CustomItemListener() {
                @Override
                public void loadByUser() {
                    // The icon loads only when the ad view asks for it; showUrl is captured here,
                    // so it must stay effectively final.
                    Glide.with(icon)
                            .load(showUrl)
                            .placeholder(R.drawable.ic_dapp_default)//Temporary preview image (before loading the image)
                            .error(R.drawable.ic_dapp_default)//Image shown if loading fails
                            .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(ViewUtils.dpToPx(icon.getContext(), 5))))
                            .into(icon);
                }

                @Override
                public void loadUrl( String url) {
                    // Opens the given URL only if the item's ad flag is set when the click
                    // happens.
                    if (data.isAd()){
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                    }
                }
            });
        }else{
            iconSub.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            borderBg.setVisibility(View.GONE);
            //普通卡片
            Glide.with(iconSub)
                    .load(showUrl)
                    .placeholder(R.drawable.ic_dapp_default)//Temporary preview image (before loading the image)
                    .error(R.drawable.ic_dapp_default)//Image shown if loading fails
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(ViewUtils.dpToPx(iconSub.getContext(), 5))))
                    .into(iconSub);

            iconSub.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    // The clicked dapp is saved as JSON under favoriteClickId before the detail
                    // activity opens.
                    VelretixCardStorage.SetCardStorageValue("4", "favoriteClickId", new Gson().toJson(getData()));
                    // The transition name is unique per position, for example card4 for position
                    // 4.
                    holder.itemView.setTransitionName("card" + pos);
                    NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), holder.itemView, getBackgroundId(), "velretix://carddapp");

                    // Sends three reports: a map event with the site id, then the same click event
                    // to two report keys.
                    VelretixReportBuilderManager.reportHashmap(getReportMap(getData()), "key_velretix_report");
                    //上报行为
                    VelretixReportBuilderManager.reportBundle("mypage_dappcardicon_click", new ReportBundle.Builder().putString("url", getData().getUrl()).build(), "key_firebase");
                    VelretixReportBuilderManager.reportBundle("mypage_dappcardicon_click", new ReportBundle.Builder().putString("url", getData().getUrl()).build(), "key_velretix_report");//dapp首页子卡片的点击
                }
            });
        }

    }
    /**
     * A null id sends site_id -1 plus the URL under no_id_url; otherwise the id's int value is
     * sent as site_id, so id 42 gives site_id 42.
     */
    private HashMap<String, Object> getReportMap(DappsBean.dappInfo data) {
        HashMap<String, Object> map;
        if(data.getId()==null){
            map = new VelretixReportEntity.Builder().putInfo("event", "homepage_dappcardicon_click")
                    .putInfo("site_id", "-1")//无site_id id
                    .putInfo("no_id_url", getData().getUrl()).builder();
        }else{
            map = new VelretixReportEntity.Builder().putInfo("event", "homepage_dappcardicon_click")
                    .putInfo("site_id", Integer.valueOf(data.getId().intValue()))
                    .builder();
        }
        return map;
    }
}
