/*
 * Binds each page of the search hot view. Every outer row holds one RecyclerView, which becomes
 * either a horizontal video strip or a two-column grid of trends or news, depending on the type of
 * the page's HotViewsBean. The inner adapter for a page is built once and stored on that bean, so
 * later binds of a recycled row only reattach it. Ad placeholders are spliced into the video list
 * during that first build. Clicks in either inner list clear omnibox focus, load the chosen URL
 * through the location bar and pass the URL to VelretixActivityManager.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.graphics.Outline;
import android.text.Html;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.adx3.library.Interface.AdUserListener;
import io.adx3.library.view.Adx3ImageItemView;
import io.adx3.library.view.Adx3UserView;
import io.adx3.weight.UserViewControl;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.GridSpaceItemDecoration;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactoryJni;
import org.chromium.ui.base.ViewUtils;

public class HotViewsAdapter extends BaseQuickAdapter<HotViewsBean, BaseViewHolder> {
    /**
     * Target positions for ad placeholders in the video list, used in order; at most four ads go
     * in, one per entry.
     */
    private final int[] videoAdIndex = new int[] {0, 3, 6, 9};

    /**
     * Each outer row inflates the pager item layout, which must contain the hot_list RecyclerView.
     */
    public HotViewsAdapter(List<HotViewsBean> data) {
        super(R.layout.velretix_search_hot_view_viewpager_item, data);
    }

    /**
     * Shared by every grid page: two columns with 6dp and 12dp spacing. Because the same instance
     * goes to each grid RecyclerView, binds remove it before adding it again.
     */
    GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(2,
            ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 6),
            ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 12));
    @Override
    protected void convert(BaseViewHolder helper, HotViewsBean item) {
        RecyclerView recyclerView = helper.getView(R.id.hot_list);
        // Video page: a recycled row may last have shown a grid, so the grid spacing is removed
        // and a horizontal linear layout is set in its place.
        if (item.getType() == HotViewsBean.TYPE_VIDEO) { /**  Tube Video */
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false));
            // Reusing the adapter stored on the bean limits ad insertion and click wiring to the
            // first bind of that page.
            HotViewsAdapter.VideoItemAdapter adapter = item.getVideoItemsAdapter();
            if (adapter == null) {
                ArrayList<HotVideoBean> videoBeans = item.getHotVideoBeans();
                // The size of the list UserViewControl holds for the home search video slot caps
                // how many placeholders are added.
                int size = UserViewControl.getList(ChromeTabbedActivity.HOME_SEARCH_VIDEO_AD).size();
                Log.e("xxy_home", "video ad size-->" + size);
                // Placeholders go in only when the slot has entries, there are videos to mix them
                // with, and the list holds no ad yet, so the same list never gets a second set.
                if (size > 0 && videoBeans.size() > 0 && !isHaveAdVideo(videoBeans)) {
                    insertAdToVideo(videoBeans, size);
                }
                adapter = new HotViewsAdapter.VideoItemAdapter(videoBeans);
                item.setVideoItemsAdapter(adapter);
                // Placeholder rows are skipped here, because their Adx3UserView handles clicks
                // through clickUrl below. Other rows load the video URL only while the Chrome
                // activity and its toolbar manager exist.
                adapter.setOnItemClickListener((adapter2, view, position) -> {
                    HotVideoBean bean = (HotVideoBean) adapter2.getData().get(position);
                    if (bean != null && bean.isAd()) {
                        return;
                    }
                    if (VelretixBrowserApi.getChrome() != null &&
                            VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                        ((LocationBarCoordinator)VelretixBrowserApi.getChrome().getToolbarManager()
                                .getLocationBarForTesting()).clearOmniboxFocus();
                        ((LocationBarCoordinator)VelretixBrowserApi.getChrome().getToolbarManager()
                                .getLocationBarForTesting())
                                .loadUrl(bean.getVideoUrl(), 0, System.currentTimeMillis());
                        VelretixActivityManager.get().checkActivityResult(bean.getVideoUrl());
                    }
                });
            }
            recyclerView.setAdapter(adapter);
        } else {
            // Grid page: sets a two-column grid and keeps exactly one copy of the shared spacing
            // decoration attached.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            HotViewsAdapter.HotItemAdapter adapter = item.getHotItemsAdapter();
            if (adapter == null) {
                adapter = new HotViewsAdapter.HotItemAdapter(item.getHotItems());
                item.setHotItemsAdapter(adapter);
                adapter.setOnItemClickListener((adapter2, view, position) -> {
                    HotItemBean bean = (HotItemBean) adapter2.getData().get(position);
                    String url;
                    // Trend entries carry only a query, so the URL is built by the search engine
                    // of the last used regular profile; news entries open their own URL.
                    if (bean.getType() == HotItemBean.TrendType) {
                        url = TemplateUrlServiceFactoryJni.get()
                                .getTemplateUrlService(Profile.getLastUsedRegularProfile())
                                .getUrlForSearchQuery(bean.getTitle());
                        ((LocationBarCoordinator)VelretixBrowserApi.getChrome().getToolbarManager()
                                .getLocationBarForTesting()).clearOmniboxFocus();
                        ((LocationBarCoordinator)VelretixBrowserApi.getChrome().getToolbarManager()
                                .getLocationBarForTesting())
                                .loadUrl(url, 0, System.currentTimeMillis());
                        VelretixActivityManager.get().checkActivityResult(url);
                        // Each click kind is reported under its own key; the news key is sent even
                        // when the toolbar check fails and nothing loads.
                        VelretixReportBuilderManager
                                .reportFirebaseOnlyKey("search_trends_click");
                    } else {
                        if (VelretixBrowserApi.getChrome() != null &&
                                VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                            ((LocationBarCoordinator)VelretixBrowserApi.getChrome()
                                    .getToolbarManager().getLocationBarForTesting())
                                    .clearOmniboxFocus();
                            ((LocationBarCoordinator)VelretixBrowserApi.getChrome()
                                    .getToolbarManager().getLocationBarForTesting())
                                    .loadUrl(bean.getUrl(), 0, System.currentTimeMillis());
                            VelretixActivityManager.get()
                                    .checkActivityResult(bean.getUrl());
                        }
                        VelretixReportBuilderManager
                                .reportFirebaseOnlyKey("search_news_click");
                    }
                });
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns true as soon as any entry is marked as an ad; an empty list gives false.
     */
    private boolean isHaveAdVideo(ArrayList<HotVideoBean> videoBeans) {
        for (HotVideoBean bean : videoBeans) {
            if (bean.isAd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts min(4, size) placeholders one after another, each at its target clamped to the
     * current list length, so earlier inserts shift later items. With ten videos and two ads the
     * list becomes ad0, v0, v1, ad1, v2 and so on. With one video and four ads it becomes ad0, v0,
     * ad1, ad2, ad3. Each placeholder keeps its order number as adPos, which later picks the ad to
     * show.
     */
    private void insertAdToVideo(ArrayList<HotVideoBean> videoBeans, int size) {
        int count = Math.min(videoAdIndex.length, size);
        for (int i = 0; i < count; ++i) {
            int index = Math.min(videoBeans.size(), videoAdIndex[i]);
            HotVideoBean videoBean = new HotVideoBean();
            videoBean.setAd(true);
            videoBean.setAdPos(i);
            videoBeans.add(index, videoBean);
        }
    }

    /**
     * Draws one video card or ad placeholder. Rows are recycled, so each branch sets the play
     * icon, the ad container and the title explicitly.
     */
    public static class VideoItemAdapter extends BaseQuickAdapter<HotVideoBean, BaseViewHolder> {
        private int cornerPx = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 4);

        public VideoItemAdapter(List<HotVideoBean> data) {
            super(R.layout.velretix_search_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotVideoBean item) {
            Adx3ImageItemView adx3ImageItemView = helper.getView(com.facebook.R.id.image);
            View playView = helper.getView(R.id.play);
            // Ad row: the title and image are cleared first so nothing from a video previously
            // shown in this row remains before the ad fills them.
            if (item.isAd()) {
                helper.setText(com.facebook.R.id.title, "");
                playView.setVisibility(View.GONE);
                adx3ImageItemView.setImageDrawable(null);
                helper.getView(R.id.ad).setVisibility(View.VISIBLE);
                Adx3UserView adx3UserView = helper.getView(R.id.ad_user_view);
                // Clips the image to a rectangle with 4dp rounded corners, the same radius Glide
                // applies to video thumbnails.
                adx3ImageItemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                                ViewUtils.dpToPx(view.getContext(),4));
                    }
                });
                adx3ImageItemView.setClipToOutline(true);
                // The ad view is given this row's image and title views to fill.
                adx3UserView.setImageView(adx3ImageItemView);
                adx3UserView.setContentView((TextView) helper.getView(com.facebook.R.id.title));
                adx3UserView.setLoadListener(new AdUserListener() {
                    @Override
                    public void loadSucess() {

                    }

                    @Override
                    public void loadFaild() {

                    }

                    // Opens an ad's link through the location bar, the same way as a video click.
                    // Any exception is swallowed here so it does not reach the ad view.
                    @Override
                    public void clickUrl(String url) {
                        try {
                            if (VelretixBrowserApi.getChrome() != null &&
                                    VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                                ((LocationBarCoordinator)VelretixBrowserApi.getChrome()
                                        .getToolbarManager().getLocationBarForTesting())
                                        .clearOmniboxFocus();
                                ((LocationBarCoordinator)VelretixBrowserApi.getChrome()
                                        .getToolbarManager().getLocationBarForTesting())
                                        .loadUrl(url, 0, System.currentTimeMillis());
                                VelretixActivityManager.get().checkActivityResult(url);
                            }
                        } catch (Exception e) {}
                    }
                });
                // adPos from insertAdToVideo selects which ad of the home search video slot this
                // row shows.
                adx3UserView.load(item.getAdPos(),
                        ChromeTabbedActivity.HOME_SEARCH_VIDEO_AD);
            } else {
                playView.setVisibility(View.VISIBLE);
                helper.getView(R.id.ad).setVisibility(View.GONE);
                helper.setText(com.facebook.R.id.title, item.getTitle());

                // Center-crops the thumbnail and then rounds its corners by 4dp; the transforms
                // run in that order.
                Glide.with(mContext)
                        .load(item.getThumbnail())
                        .apply(new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(ViewUtils.dpToPx(mContext, 4))
                                )
                        ).into(adx3ImageItemView);
            }
        }
    }

    /**
     * Draws one trend, news or ad row of the grid. Ads show only the ad label, ranks 1 to 3 get an
     * image badge, and other ranks get a number. Every branch sets all four indicator views
     * because rows are recycled.
     */
    public static class HotItemAdapter extends BaseQuickAdapter<HotItemBean, BaseViewHolder> {
        public HotItemAdapter( List<HotItemBean> data) {
            super(R.layout.velretix_search_hot_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotItemBean item) {
            if (item.getType() == HotItemBean.ADType) {
                helper.setVisible(R.id.num_top, false);
                helper.setVisible(R.id.num_normal, false);
                helper.setVisible(R.id.hot_fire, false);
                helper.setVisible(R.id.ad, true);

                helper.setImageResource(R.id.num_top, R.drawable.hot_ad_icon);
            } else {
                // Ranks 1 to 3 differ only in the badge drawable, and each shows the count text as
                // received rather than realHotNum.
                if (item.getIndex() == 1) {
                    helper.setVisible(R.id.num_top, true);
                    helper.setVisible(R.id.num_normal, false);
                    helper.setVisible(R.id.ad, false);
                    helper.setVisible(R.id.hot_fire, true);
                    helper.setImageResource(R.id.num_top, R.drawable.hot_num_1);
                    helper.setText(R.id.hot_fire, item.getHotNum());
                } else if (item.getIndex() == 2) {
                    helper.setVisible(R.id.num_top, true);
                    helper.setVisible(R.id.num_normal, false);
                    helper.setVisible(R.id.ad, false);
                    helper.setVisible(R.id.hot_fire, true);
                    helper.setImageResource(R.id.num_top, R.drawable.hot_num_2);
                    helper.setText(R.id.hot_fire, item.getHotNum());
                } else if (item.getIndex() == 3) {
                    helper.setVisible(R.id.num_top, true);
                    helper.setVisible(R.id.num_normal, false);
                    helper.setVisible(R.id.ad, false);
                    helper.setVisible(R.id.hot_fire, true);
                    helper.setImageResource(R.id.num_top, R.drawable.hot_num_3);
                    helper.setText(R.id.hot_fire, item.getHotNum());
                } else {
                    // Any other rank, including 0 or a negative value, is written as plain text.
                    helper.setVisible(R.id.num_top, false);
                    helper.setVisible(R.id.num_normal, true);
                    helper.setVisible(R.id.ad, false);
                    helper.setVisible(R.id.hot_fire, true);
                    helper.setText(R.id.num_normal, "" + item.getIndex());
                    helper.setText(R.id.hot_fire, item.getHotNum());
                }
            }
            // The title goes through Html.fromHtml, so markup or entities in it are rendered
            // rather than shown literally.
            helper.setText(R.id.hot_title, Html.fromHtml(item.getTitle()));
        }
    }
}
