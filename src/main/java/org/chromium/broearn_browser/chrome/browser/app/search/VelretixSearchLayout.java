/*
 * Builds the search page body shown below the omnibox: a banner ad, tabbed hot lists, the user's
 * search history, recently visited sites and recently opened dapps, each in a group that is shown
 * only when it has content. After inflation it binds its views and calls initData. That loads the
 * hot lists and the ad and, outside incognito, registers with the autocomplete controller and the
 * most-visited source, then starts a handler that re-queries history until suggestions arrive.
 * Those sources call back into onSuggestionsReceived and onSiteSuggestionsAvailable, which refresh
 * the lists. Attach and detach register and release the sources, and currentTheme keeps the colors
 * in step with night mode and incognito.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.adx3.library.Adx3Ads;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.weight.UserViewControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.BaseDiffCallback;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.omnibox.suggestions.AutocompleteController;
import org.chromium.chrome.browser.omnibox.suggestions.AutocompleteControllerProvider;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;
import org.chromium.chrome.browser.suggestions.SuggestionsDependencyFactory;
import org.chromium.chrome.browser.suggestions.mostvisited.MostVisitedSites;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.components.omnibox.AutocompleteMatch;
import org.chromium.components.omnibox.AutocompleteResult;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

/**
 * The same instance is the autocomplete listener and the most-visited observer, so addDataSources
 * registers it with both and onDetachedFromWindow must unregister it from both.
 */
public class VelretixSearchLayout extends NestedScrollView implements AutocompleteController.OnSuggestionsReceivedListener,
        MostVisitedSites.Observer {
    private ConstraintLayout ad_content;
    /**
     * First banner from the latest successful queryAd; it is null until an ad list is found, and
     * the ad click handler does nothing while it is null.
     */
    private NormalAdBean adBean;
    private ImageView adImage;

    private VelretixSearchView velretixSearchView;
    private RecenctViewsAdapter recenctViewsAdapter;
    private RecenctDappAdapter recenctDappAdapter;
    private CheckHandler mHandler;
    private LargeIconBridge mIconBridge;
    private RoundedIconGenerator mIconGenerator;
    private Group group_search, group_recent_views, group_recent_dapp, group_hot;
    private ImageView search_clearn_all;
    private TextView search_title;
    private TextView recent_views_title;
    private TextView recent_dapp_title;
    private RecyclerView recentViewsRecyclerView;
    private RecyclerView recentDappRecyclerView;
    private TabLayout hot_tableLayout;
    private ViewPager2 hot_vp;
    private HotViewsAdapter hotViewsAdapter;
    private ArrayList<HotViewsBean> hotViewsBeans = new ArrayList<>();

    private ArrayList<AutocompleteMatch> searchList = new ArrayList<>();
    private ArrayList<SiteSuggestion> recenctViewsList = new ArrayList<>();
    private ArrayList<PopupModel> recenctDappList = new ArrayList<>();
    /**
     * -1 means no theme applied yet, 0 is light and 1 is dark; only updateLocationBarPhoneBg
     * writes it, and updateThemeColor compares against it to skip repeated work.
     */
    private int currentTheme = -1;
    private MostVisitedSites mMostVisitedSites;
    private AutocompleteController mAutocompleteController;
    /**
     * Stays true until the first attach finishes, so that attach skips the ad, hot-list, theme and
     * dapp refresh that initData has just done.
     */
    private boolean isFirstAttached = true;
    /**
     * Cleared by the close button and never set again, so every later queryAd keeps the banner
     * hidden for the life of this view.
     */
    private boolean isShowAd = true;
    private int fallbackIconSize;
    /**
     * Set only once initData gets past its incognito check.
     */
    private boolean isInit;
    /**
     * Set by the first onSuggestionsReceived call; CheckHandler stops polling once it is true.
     */
    private boolean isSearchListInit;

    /**
     * Hot pager tab labels by page position: trends, news, video.
     */
    private int[] tabString = new int[]{
            R.string.velretix_ntp_search_trends, R.string.velretix_ntp_search_news,
            R.string.velretix_ntp_search_video
    };

    public VelretixSearchLayout(Context context) {
        this(context, null);
    }

    public VelretixSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelretixSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If initData bailed out earlier in incognito, isInit is still false and it is retried here.
     * Otherwise the ad and hot news are refreshed on every later attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()){
            return;
        }
        if (!isInit){
            updateThemeColor();
            initData();
            isFirstAttached = false;
        }else {
            //重新初始化显示一次广告位
            if (!isFirstAttached) {
                queryHotNews();
                queryAd();
            }
            // In incognito the three history-based groups are hidden, while the hot lists and the
            // ad stay as they are.
            if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
                isFirstAttached = false;
                group_search.setVisibility(View.GONE);
                group_recent_views.setVisibility(View.GONE);
                group_recent_dapp.setVisibility(View.GONE);
            } else {
                // Groups are re-shown from the lists kept across detach; fresh data arrives later
                // through the sources registered below.
                if (searchList != null && searchList.size() > 0) {
                    group_search.setVisibility(View.VISIBLE);
                }
                if (recenctViewsList != null && recenctViewsList.size() > 0) {
                    group_recent_views.setVisibility(View.VISIBLE);
                }
                if (recenctDappList != null && recenctDappList.size() > 0) {
                    group_recent_dapp.setVisibility(View.VISIBLE);
                }
                // onDetachedFromWindow destroys the bridge, so a new one is made on each attach;
                // until then setWebSiteBitmap shows only generated icons.
                if (mIconBridge != null) {
                    mIconBridge.destroy();
                    mIconBridge = null;
                }
                mIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
                // Detach nulled the controller and most-visited fields, so this call registers
                // them again.
                addDataSources();
                queryHistoryData();
                if (!isFirstAttached) {
                    updateThemeColor();
                    updateRecentDappList();//todo 重新显示页面时要重新刷新一下dapp历史
                } else {
                    isFirstAttached = false;
                }
            }
        }
    }

    /**
     * Shows a generated circular icon at once, then swaps in the large icon when the bridge
     * answers; if the bridge has none, the icon is regenerated on the fallback color it supplies.
     * It needs mIconGenerator, which initData creates only outside incognito. A null, invalid or
     * empty URL leaves the image view untouched.
     */
    public void setWebSiteBitmap(ImageView imageView, GURL url) {
        if (url == null || !url.isValid() || TextUtils.isEmpty(url.getSpec())) {
            return;
        }
        Bitmap icon = mIconGenerator.generateIconForUrl(url);
        imageView.setImageBitmap(icon);
        if (mIconBridge != null) {
            mIconBridge.getLargeIconForUrl(url, fallbackIconSize, (icon1, fallbackColor, isFallBackColorDefault,
                                                                   iconType) -> {
                if (icon1 == null) {
                    mIconGenerator.setBackgroundColor(fallbackColor);
                    icon1 = mIconGenerator.generateIconForUrl(url);
                }
                imageView.setImageBitmap(icon1);
            });
        }
    }

    /**
     * Picks light (0) when neither incognito nor night mode is on, and dark (1) otherwise. It
     * repaints only when the value was unset or differs: starting at -1 in night mode, it paints
     * the dark color and stores 1, and a second call in night mode does nothing.
     */
    private void updateLocationBarPhoneBg() {
        final int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (!VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito() && uiMode != Configuration.UI_MODE_NIGHT_YES) {
            if (currentTheme == -1 || currentTheme == 1) {
                setBackgroundColor(getContext().getColor(io.adx3.library.R.color.white));
                currentTheme = 0;
            }
        } else {
            if (currentTheme == -1 || currentTheme == 0) {
                setBackgroundColor(getContext().getColor(R.color.velretix_b1));
                currentTheme = 1;
            }
        }
    }

    /**
     * Binds the child views, then applies the theme and calls initData here, so content starts
     * loading before the first attach.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }
        group_search = findViewById(R.id.group_search);
        group_recent_views = findViewById(R.id.group_recent_views);
        group_recent_dapp = findViewById(R.id.group_recent_dapp);
        search_clearn_all = findViewById(R.id.search_clearn_all);
        search_title = findViewById(R.id.search_title);
        recent_views_title = findViewById(R.id.recent_views_title);
        recent_dapp_title = findViewById(R.id.recent_dapp_title);
        velretixSearchView = findViewById(R.id.search_list);
        recentViewsRecyclerView = findViewById(R.id.recent_views_list);
        recentDappRecyclerView = findViewById(R.id.recent_dapp_list);
        ad_content = findViewById(R.id.ad_content);
        group_hot = findViewById(R.id.group_hot);
        hot_tableLayout = findViewById(R.id.hot_tab_layout);
        // Only a selection reports a click key; unselect and reselect do nothing.
        hot_tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("search_tabs_click");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        hot_vp = findViewById(R.id.hot_vp);
        adImage = ad_content.findViewById(R.id.banner);
        // Hides the banner and clears isShowAd.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            isShowAd = false;
            ad_content.setVisibility(GONE);
        });
        // Opens the ad link in the current page through the location bar after clearing omnibox
        // focus; nothing happens when no ad is loaded, the activity or toolbar is missing, or the
        // link is empty.
        ad_content.setOnClickListener(v -> {
            if (adBean == null) {
                return;
            }
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                if (!TextUtils.isEmpty(adBean.getLink())) {
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).clearOmniboxFocus();
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).loadUrl(adBean.getLink(), 0, System.currentTimeMillis());
                }
            }
        });
        updateThemeColor();
        initData();
    }

    /**
     * Computes the theme as 1 for incognito or night mode and 0 otherwise, and returns early when
     * currentTheme already matches. Otherwise it recolors the titles and the clear icon, pushes
     * the theme to the search view and to any adapters already built, and finally calls
     * updateLocationBarPhoneBg. That last call is what records the new currentTheme; without it
     * every later call would recolor again.
     */
    private void updateThemeColor() {
        final int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int theme = VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito() || uiMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
        if (currentTheme == theme) {
            return;
        }
        if (theme == 0) {
            search_clearn_all.setImageResource(R.drawable.velretix_search_delsmall_light);
            search_title.setTextColor(Color.parseColor("#222222"));
            recent_views_title.setTextColor(Color.parseColor("#222222"));
            recent_dapp_title.setTextColor(Color.parseColor("#222222"));
        } else {
            search_clearn_all.setImageResource(R.drawable.velretix_search_delsmall_dark);
            search_title.setTextColor(Color.parseColor("#F4F5F6"));
            recent_views_title.setTextColor(Color.parseColor("#F4F5F6"));
            recent_dapp_title.setTextColor(Color.parseColor("#F4F5F6"));
        }
        if (velretixSearchView != null) {
            velretixSearchView.updateThemeColor(theme);
        }
        if (recenctViewsAdapter != null) {
            recenctViewsAdapter.updateThemeColor(theme);
        }
        if (recenctDappAdapter != null) {
            recenctDappAdapter.updateThemeColor(theme);
        }
        updateLocationBarPhoneBg();
    }

    /**
     * Hot lists and the ad load in every mode. In incognito it returns before setting isInit,
     * creating the icon generator and registering the sources, so onAttachedToWindow calls it
     * again.
     */
    private void initData() {
        queryHotNews();
        queryAd();
        if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
            return;
        }
        isInit = true;
        Resources resources = getResources();
        fallbackIconSize = resources.getDimensionPixelSize(R.dimen.tile_view_icon_size);
        mIconGenerator = FaviconUtils.createCircularIconGenerator(getContext());
        addDataSources();
        queryHistoryData();
        // The handler holds this view weakly and polls history until suggestions arrive or two
        // seconds pass.
        mHandler = new CheckHandler(this);
        mHandler.setRunTime(System.currentTimeMillis()); // 在收到搜索历史之前，2秒内每200毫秒重新查询一次
        mHandler.sendEmptyMessageDelayed(CheckHandler.CHECK_LIST_MESSAGE, 200);
        updateRecentDappList();
    }

    /**
     * Shows only the first ad returned for the home search banner slot, loads its image with Glide
     * using full disk caching, and passes the bean to the ad library's showDataByUser. An empty or
     * null list hides the banner.
     */
    private void queryAd() {
        if (!isShowAd) {
            if (ad_content.getVisibility() != GONE) {
                ad_content.setVisibility(GONE);
            }
            return;
        }
        List<NormalAdBean> list = UserViewControl.getListByid(ChromeTabbedActivity.HOME_SEARCH_BANNER_AD);
        if (list != null && list.size() > 0) {
            ad_content.setVisibility(VISIBLE);
            adBean = list.get(0);
            Glide.with(getContext()).load(adBean.getMaterial()).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImage);
            Adx3Ads.showDataByUser(adBean);
        } else {
            ad_content.setVisibility(GONE);
        }
    }

    /**
     * Runs only on the default search page and outside incognito, and needs a current tab for its
     * window. Nothing is returned here: CheckHandler keeps calling it until onSuggestionsReceived
     * has fired.
     */
    public void queryHistoryData() {
        if (!VelretixConstants.isDefaultSearchPage) {
            return;
        }
        if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
            return;
        }
        Tab currentTab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
        if (currentTab != null) {
            AutocompleteController autocompleteController = AutocompleteControllerProvider.from(currentTab.getWindowAndroid()).get(Profile.getLastUsedRegularProfile());
            autocompleteController.querySearchHistoricalData("", "velretix-native://newtab/", 7, "");
        }
    }

    private void queryHotNews() {
        // The callback is posted to this view's thread, and the list is cleared and refilled in
        // place, because the hot adapter was built from this same list object.
        VelretixSearchItemUtils.get().getHotSearchList(hotViewsBeans -> post(() -> {
            this.hotViewsBeans.clear();
            this.hotViewsBeans.addAll(hotViewsBeans);
            // Cached hot videos become an extra video page appended after the hot search pages;
            // without a cache, the videos are requested separately.
            ArrayList<HotVideoBean> videos = VelretixSearchItemUtils.get().getHotVideos();
            if (videos != null) {
                HotViewsBean hotViewsBean = new HotViewsBean();
                hotViewsBean.setType(HotViewsBean.TYPE_VIDEO);
                hotViewsBean.setHotVideoBeans(videos);
                this.hotViewsBeans.add(hotViewsBean);
            } else {
                queryHotVideo();
            }
            updateHotViews();
        }), getContext());
        // Checked again right after the hot search request is started, so a missing video cache
        // also triggers a video request.
        ArrayList<HotVideoBean> videos = VelretixSearchItemUtils.get().getHotVideos();
        if (videos == null) {
            queryHotVideo();
        }
    }

    /**
     * Adds a video page when none exists. If one exists, it replaces that page's videos only when
     * isRealRequest is true, and otherwise leaves it alone. Only the first video page is looked
     * at, and null video lists are ignored.
     */
    private void queryHotVideo() {
        VelretixSearchItemUtils.get().getHotVideoList((videos, isRealRequest) -> {
            if (videos != null) {
                post(() -> {
                    HotViewsBean hotViewsBean = new HotViewsBean();
                    hotViewsBean.setType(HotViewsBean.TYPE_VIDEO);
                    hotViewsBean.setHotVideoBeans(videos);
                    for (HotViewsBean itemModel : hotViewsBeans) {
                        if (itemModel.getType() != HotViewsBean.TYPE_VIDEO) {
                            continue;
                        }
                        if (isRealRequest) {
                            itemModel.setHotVideoBeans(videos);
                            updateHotViews();
                            return;
                        } else {
                            return;
                        }
                    }
                    hotViewsBeans.add(hotViewsBean);
                    updateHotViews();
                });
            }
        });
    }

    /**
     * Builds the adapter and tab mediator on the first call and only notifies the adapter
     * afterwards. The hot group is hidden while the list is empty.
     */
    private void updateHotViews() {
        if (group_hot == null) {
            return;
        }
        if (hotViewsAdapter == null) {
            hotViewsAdapter = new HotViewsAdapter(hotViewsBeans);
            hot_vp.setAdapter(hotViewsAdapter);
            new TabLayoutMediator(hot_tableLayout, hot_vp, (tab, position) -> {
                // With exactly one page, that page gets the video label, whatever its type.
                if (hotViewsAdapter.getData().size() == 1) {
                    tab.setText(tabString[2]);
                } else {
                    tab.setText(tabString[position]);
                }
            }).attach();
        } else {
            hotViewsAdapter.notifyDataSetChanged();
        }
        if (!hotViewsBeans.isEmpty()) {
            group_hot.setVisibility(VISIBLE);
        } else {
            group_hot.setVisibility(GONE);
        }
    }

    /**
     * Hides the history group in incognito. Otherwise it installs the listeners once, then shows
     * the list or hides the group when it is empty.
     */
    private void updateSearchList() {
        if (group_search == null) {
            return;
        }
        if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
            group_search.setVisibility(View.GONE);
            return;
        }
        // A null item listener marks the first call; the listeners read searchList at click time,
        // so later list changes need no rebinding.
        if (velretixSearchView.getOnClickItemListener() == null) {
            velretixSearchView.setThemeColor(currentTheme);
            velretixSearchView.setSearchText(position -> searchList.get(position).getDisplayText());
            velretixSearchView.setOnClickItemListener((view, viewType, position) -> {
                if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).clearOmniboxFocus();
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).loadUrl(searchList.get(position).getUrl().getSpec(), 0, System.currentTimeMillis());
                    VelretixActivityManager.get().checkActivityResult(searchList.get(position).getUrl().getSpec());
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("search_history_click");
                }
            });
            velretixSearchView.setOnClickDelItemListener((view, viewType, position) -> {
                Tab currentTab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
                if (currentTab != null) {
                    AutocompleteController autocompleteController = AutocompleteControllerProvider.from(currentTab.getWindowAndroid()).get(Profile.getLastUsedRegularProfile());
                    // The row position is passed to the controller as the item to delete.
                    autocompleteController.deleteHistoryItem(position);
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("search_history_delete_click");
                    return true;
                }
                return false;
            });
            search_clearn_all.setOnClickListener(view -> showDelTabsDialog());
        }
        // When the list is empty the search view is not updated, and only the group is hidden.
        if (!searchList.isEmpty()) {
            group_search.setVisibility(View.VISIBLE);
            velretixSearchView.updateSearchList(searchList);
        } else {
            group_search.setVisibility(View.GONE);
        }
    }

    /**
     * On the first call it copies the sites into recenctViewsList and builds a five-column grid
     * whose clicks load the site URL. Later calls apply a diff against the stored list instead of
     * rebuilding the adapter. Incognito hides the group.
     */
    private void updateRecentViewsList(List<SiteSuggestion> tempList) {
        if (group_recent_views == null) {
            return;
        }
        if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
            group_recent_views.setVisibility(View.GONE);
            return;
        }
        if (recenctViewsAdapter == null) {
            recenctViewsList.clear();
            recenctViewsList.addAll(tempList);
            recenctViewsAdapter = new RecenctViewsAdapter(this, R.layout.item_list_recent_layout, recenctViewsList, currentTheme);
            recentViewsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            recentViewsRecyclerView.addItemDecoration(new AverageGridItemDecoration());
            recentViewsRecyclerView.setAdapter(recenctViewsAdapter);
            recenctViewsAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().getToolbarManager() != null) {
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).clearOmniboxFocus();
                    ((LocationBarCoordinator) VelretixBrowserApi.getChrome().getToolbarManager().getLocationBarForTesting()).loadUrl(recenctViewsList.get(position).url.getSpec(), 0, System.currentTimeMillis());
                    VelretixActivityManager.get().checkActivityResult(recenctViewsList.get(position).url.getSpec());
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("search_recentlyweb_click");
                }
            });
        } else {
            // Rows count as unchanged when both their title and URL are equal.
            new RecentViewDiff(recenctViewsList, tempList).updateByDiffUtil(recenctViewsAdapter);
        }
        if (!recenctViewsList.isEmpty()) {
            group_recent_views.setVisibility(View.VISIBLE);
        } else {
            group_recent_views.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the dapp history JSON from preferences and shows up to five entries in a five-column
     * grid. A missing, empty or unparsable value gives an empty list, which hides the group.
     */
    private void updateRecentDappList() {
        if (group_recent_dapp == null) {
            return;
        }
        if (VelretixBrowserApi.getChrome().getCurrentTabModel().isIncognito()) {
            group_recent_dapp.setVisibility(View.GONE);
            return;
        }
        String jsonBean = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_OPEN_DAPP_HISTORY", "");
        List<PopupModel> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonBean)) {
            DappHistoryBean dappHistoryBean = GsonTools.parseResponseBean(jsonBean, DappHistoryBean.class);
            tempList = dappHistoryBean != null && dappHistoryBean.getPopupModelList() != null ? dappHistoryBean.getPopupModelList() : new ArrayList<>();
            // Keeps the first five entries; with 8 stored, indices 0 to 4 are shown.
            if (tempList != null && tempList.size() > 5) {
                tempList = tempList.subList(0, 5);
            }
        }
        if (recenctDappAdapter == null) {
            recenctDappList.clear();
            recenctDappList.addAll(tempList);
            recenctDappAdapter = new RecenctDappAdapter(this, R.layout.item_list_recent_layout, recenctDappList, currentTheme);
            recentDappRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            recentDappRecyclerView.addItemDecoration(new AverageGridItemDecoration());
            recentDappRecyclerView.setAdapter(recenctDappAdapter);
            recenctDappAdapter.setOnItemClickListener((adapter, view, position) -> {
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(recenctDappList.get(position), getContext());
                VelretixReportBuilderManager.reportFirebaseOnlyKey("search_recentlydapp_click");
            });
        } else {
            // Dapp rows count as unchanged when their keys are equal.
            new RecentDappDiff(recenctDappList, tempList).updateByDiffUtil(recenctDappAdapter);
        }
        if (!recenctDappList.isEmpty()) {
            group_recent_dapp.setVisibility(View.VISIBLE);
        } else {
            group_recent_dapp.setVisibility(View.GONE);
        }
    }

    /**
     * Any call sets isSearchListInit and so ends polling. On the default search page it also
     * removes any pending poll and compares the new match URLs with the shown ones. When nothing
     * changed it only resets the search view; otherwise it replaces searchList and redraws.
     */
    @Override
    public void onSuggestionsReceived(AutocompleteResult autocompleteResult, String inlineAutocompleteText, boolean isSearchButtonEnabled) {
        if (VelretixConstants.isDefaultSearchPage) {
            isSearchListInit = true;
            if (mHandler != null) {
                mHandler.removeMessages(CheckHandler.CHECK_LIST_MESSAGE);
            }
            if (!checkSearchListChange(autocompleteResult.getSuggestionsList())) {
                // 列表未变化时，将BroearnSearchView复位
                velretixSearchView.resetState();
                return;
            }
            searchList.clear();
            searchList.addAll(autocompleteResult.getSuggestionsList());
            updateSearchList();
        } else {
            isSearchListInit = true;
        }
    }

    /**
     * Bottom sheet, full width and 240 dp high, asking to clear all search history. Confirm
     * deletes every match through the current tab's autocomplete controller, if a tab exists, and
     * both buttons dismiss the dialog.
     */
    private void showDelTabsDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyleWithAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_history, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.velretix_search_clear_recently_history);
        ((TextView) view.findViewById(R.id.tv_des)).setText(R.string.velretix_search_clear_recently_history_tip);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            Tab currentTab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
            if (currentTab != null) {
                AutocompleteController autocompleteController = AutocompleteControllerProvider.from(currentTab.getWindowAndroid()).get(Profile.getLastUsedRegularProfile());
                autocompleteController.deleteAllMatch();
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(getContext(), 240f);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Each source is created only while its field is null. The controller also needs a current
     * tab, so without one it stays unregistered until a later attach.
     */
    private void addDataSources() {
        Tab currentTab = VelretixBrowserApi.getVelretixBrowserApi().getActivityTab();
        if (mAutocompleteController == null && currentTab != null) {
            mAutocompleteController = AutocompleteControllerProvider.from(currentTab.getWindowAndroid()).get(Profile.getLastUsedRegularProfile());
            mAutocompleteController.addOnSuggestionsReceivedListener(this);
        }
        if (mMostVisitedSites == null) {
            mMostVisitedSites = SuggestionsDependencyFactory.getInstance().createMostVisitedSites(Profile.getLastUsedRegularProfile());
            // Asks the most-visited source for up to 12 sites, delivered through
            // onSiteSuggestionsAvailable.
            mMostVisitedSites.setObserver(this, 12);
        }
    }

    /**
     * Stops polling, frees the icon bridge and drops the history and site listeners.
     * onAttachedToWindow sets them up again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIconBridge != null) {
            mIconBridge.destroy();
            mIconBridge = null;
        }
        if (mHandler != null) {
            // Only pending polls are removed. isSearchListInit is unchanged and attach never posts
            // a new poll, so polling is not restarted on reattach.
            mHandler.removeMessages(CheckHandler.CHECK_LIST_MESSAGE);
        }
        if (mAutocompleteController != null) {
            mAutocompleteController.removeOnSuggestionsReceivedListener(this);
            mAutocompleteController = null;
        }
        if (mMostVisitedSites != null) {
            mMostVisitedSites.destroy();
            mMostVisitedSites = null;
        }
    }

    /**
     * Drops suggestions whose source value is 1 or 2, and those whose URL text is contained in the
     * explore page address. It keeps the last five survivors and reverses them: with 9 survivors,
     * indices 4 to 8 are kept and shown with index 8 first.
     */
    @Override
    public void onSiteSuggestionsAvailable(List<SiteSuggestion> siteSuggestions) {
        List<SiteSuggestion> tempList = new ArrayList<>();
        for (SiteSuggestion siteSuggestion : siteSuggestions) {
            if (siteSuggestion.source != 1 && siteSuggestion.source != 2 && !"velretix-native://explore/".contains(siteSuggestion.url.getSpec())) {
                tempList.add(siteSuggestion);
            }
        }
        if (tempList.size() > 5) {
            tempList = tempList.subList(tempList.size() - 5, tempList.size());
        }
        Collections.reverse(tempList);
        updateRecentViewsList(tempList);
    }

    @Override
    public void onIconMadeAvailable(GURL siteUrl) {

    }

    /**
     * Returns true when the sizes differ or any URL spec differs at the same index. Old [a, b]
     * against new [a, c] is true at index 1, while [a, b] against [a, b] is false, so titles alone
     * never count as a change.
     */
    private boolean checkSearchListChange(List<AutocompleteMatch> temp) {
        if (searchList.size() != temp.size()) return true;
        for (int i = 0; i < searchList.size(); i++) {
            if (!searchList.get(i).getUrl().getSpec().equals(temp.get(i).getUrl().getSpec())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Spreads the items across the screen width minus 32 dp. Every item except the first gets a
     * right offset of a quarter of the space left after the items' measured widths.
     */
    public static class AverageGridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int p = ViewUtils.dpToPx(parent.getContext(), parent.getContext().getResources().getConfiguration().screenWidthDp) - ViewUtils.dpToPx(parent.getContext(), 32);
            view.measure(0, 0);
            int w = view.getMeasuredWidth();
            // Example: screen width 360 dp at 2x density gives 720 px, minus 64 px leaves 656;
            // five items of 100 px leave 156, so each gap is 39 px.
            int hSpace = (p - w * parent.getAdapter().getItemCount()) / 4;
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.right = hSpace;
        }
    }

    /**
     * Sites count as having the same contents when both their title and URL are equal.
     */
    public static class RecentViewDiff extends BaseDiffCallback<SiteSuggestion> {

        public RecentViewDiff(List<SiteSuggestion> mOldList, List<SiteSuggestion> mNewList) {
            super(mOldList, mNewList);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldList.get(oldItemPosition).title.equals(mNewList.get(newItemPosition).title) &&
                    mOldList.get(oldItemPosition).url.equals(mNewList.get(newItemPosition).url);
        }
    }

    /**
     * Dapp entries count as having the same contents when their keys are equal.
     */
    public static class RecentDappDiff extends BaseDiffCallback<PopupModel> {

        public RecentDappDiff(List<PopupModel> mOldList, List<PopupModel> mNewList) {
            super(mOldList, mNewList);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldList.get(oldItemPosition).getKey().equals(mNewList.get(newItemPosition).getKey());
        }
    }

    /**
     * Holds the layout weakly, so pending polls do not keep a detached view alive; once it is
     * collected, messages are ignored.
     */
    private static class CheckHandler extends Handler {
        public static final int CHECK_LIST_MESSAGE = 0x1001;
        WeakReference<VelretixSearchLayout> velretixSearchLayout;
        private long runTime;

        CheckHandler(VelretixSearchLayout velretixSearchLayout) {
            this.velretixSearchLayout = new WeakReference<>(velretixSearchLayout);
        }


        public void setRunTime(long runTime) {
            this.runTime = runTime;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK_LIST_MESSAGE) {
                if (velretixSearchLayout.get() != null) {
                    // Posts itself every 200 ms while no suggestions have arrived and less than
                    // 2000 ms have passed since runTime. That gives about ten queries before
                    // polling stops.
                    if (!velretixSearchLayout.get().isSearchListInit && System.currentTimeMillis() - runTime < 2000) {
                        velretixSearchLayout.get().queryHistoryData();
                        sendEmptyMessageDelayed(CHECK_LIST_MESSAGE, 200);
                    }
                }
            }
        }
    }
}
