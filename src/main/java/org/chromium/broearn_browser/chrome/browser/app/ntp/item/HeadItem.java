/*
 * Builds and drives the header of the new-tab page: the shortcut-site grid, the search box, the
 * animated logo, AI tip text and a weather card. After construction, the first onBind looks up the
 * child views and calls initHeader, which wires the grid adapter, drag and long-press handling and
 * the click listeners, then asks for the first refresh. Grid refreshes go through mHandler with a
 * 700 ms delay, and each new request cancels any pending one, so bursts of triggers collapse into
 * one rebuild. The LiveDataBus event and the nav-switch preference observer both lead back into
 * that refresh. The tip and weather network calls run on the io scheduler and update views on the
 * main thread.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.BuildConfig;
import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.velretix.velretix_card.VelretixCardStorage;
import org.velretix.business_fetcher.VelretixSuggestedFetcher;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.adapter.HomeRecommendAdapter;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommendData;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.ScanCodeActivity;
import org.chromium.broearn_browser.chrome.browser.app.listener.OnRecyclerItemClickListener;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.RecommendListUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeTopBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.WeatherInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.SafeSettingDialog;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.search.HomePageActivityBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixDataUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixLocationUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixViewUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.vpn.Constants;
import org.chromium.broearn_browser.chrome.browser.app.widget.ItemTouchHelper;
import org.chromium.broearn_browser.chrome.browser.app.widget.RecyItemTouchHelperCallback;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.components.location.LocationUtils;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

/**
 * The item's data list is shared with siteSuggestionAdapter, which receives getData() in
 * initHeader, so clearing and refilling that list and then notifying the adapter is how the grid
 * shows new content.
 */
public class HeadItem extends BaseItemImpl<List<HomeRecommendData>> {

    private View topSearchView;
    private View mVelretixScan;
    private RecyclerView mHomeRecommend;
    private View mSearchBox;
    private VelretixNtpView ntpView;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private HomeRecommendAdapter siteSuggestionAdapter;

    private TextView temp;
    private TextView city;
    private TextView unit;
    private TextView weather;
    private View tempClick;
    private View weatherClick;
    private TypeTextView searchBoxText;
    private View searchLogo;
    private Context mContext;
    private ImageView search_top_bg;
    private ImageView search_bottom_bg;
    /**
     * Main-looper handler that carries the delayed list refreshes and the preference-change
     * callback; removeCallbacksAndMessages(null) on it cancels every pending task, including a
     * pending swipe-save post.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView home_tip;
    /**
     * Queue of AI tips in display order; the entry at index 0 is the one shown, and clicking it
     * (or the logo while it is visible) routes to its target and removes it.
     */
    private List<HomeTopBean> mHomeTopBean = new ArrayList<>();

    /**
     * Current weather unit choice; it is re-read from card storage before each render and flipped
     * by a tap on the temperature.
     */
    private boolean isCentigrade = true;
    /**
     * Set only once a non-empty tip list has arrived, so an empty or failed reply lets the next
     * updateNotify ask again.
     */
    private boolean hasRequestTips = false;

    /**
     * The context is kept for string, resource and dp lookups; the observers registered here are
     * tied to this instance for as long as the registrations last.
     */
    public HeadItem(List<HomeRecommendData> data, int layoutRes, int itemType, int spanCount, Context context) {
        super(data, layoutRes, itemType, spanCount);
        mContext = context;
        // Each change on this bus channel schedules a full grid refresh; the Boolean value itself
        // is ignored and only the event matters.
        LiveDataBus.getInstance().with("VELRETIX_ADX3_DATE", Boolean.class).observe(
                VelretixBrowserApi.getChrome(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        updateRecommendList();
                    }
                });
        // The preference callback may arrive off the main thread, so the update is posted to
        // mHandler; only the nav-switch key triggers it.
        SharedPreferencesManager.Observer adNavSwitalObserver = key -> {
            if (key.equals("ad_nav_switch_key")) {
                // 切到主线程执行
                mHandler.post(() -> {
                    adStateChangeUpdate();
                });
            }
        };
        SharedPreferencesManager.getInstance().addObserver(adNavSwitalObserver);

    }

    /**
     * Views are looked up only on the first bind, while mHomeRecommend is still null; later binds
     * only add the search-text click listener again, so initHeader and its listeners are set up
     * once per item.
     */
    @Override
    public void onBind(BaseBroearnViewHolder viewHolder, int pos) {
        viewHolder.addOnClickListener(R.id.search_box_text);
        if (mHomeRecommend == null) {
            mHomeRecommend = (RecyclerView) viewHolder.getView(R.id.rv_home_page_recommend);
            mSearchBox = viewHolder.getView(R.id.search_box);
            mLogeView = (SVGAImageView) viewHolder.getView(R.id.logo);
            mVelretixScan = viewHolder.getView(R.id.iv_velretix_scan);
            searchBoxText = (TypeTextView) viewHolder.getView(R.id.search_box_text);
            search_bottom_bg = (ImageView) viewHolder.getView(R.id.search_bottom_bg);
            search_top_bg = (ImageView) viewHolder.getView(R.id.search_top_bg);
            temp = (TextView) viewHolder.getView(R.id.temp);
            unit = (TextView) viewHolder.getView(R.id.unit);
            city = (TextView) viewHolder.getView(R.id.city);
            weather = (TextView) viewHolder.getView(R.id.weather);
            home_tip = (TextView) viewHolder.getView(R.id.home_tip);
            tempClick = viewHolder.getView(R.id.tempClick);
            weatherClick = viewHolder.getView(R.id.weatherClick);
            searchLogo = viewHolder.getView(R.id.search_logo);
            // initHeader needs every view field above to be assigned first, because it attaches
            // listeners to them and builds the grid.
            this.initHeader();
            // 检查圣诞节活动
            VelretixActivityManager.get().checkChristmasActivity();
             VelretixActivityManager.get().checkVelretixActivity();

        }

    }

    /**
     * Sets up the whole header once: scan and security entry points, the six-column grid with drag
     * and swipe rules, tap and long-press on tiles, the logo animation and click, and the first
     * refresh. In debug builds it also hooks a debugging tool through reflection.
     */
    private void initHeader() {
        // The scan screen is started from whichever activity ActivityPageManager reports as
        // currently shown, not from mContext.
        mVelretixScan.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityPageManager.getInstance().getCurrentShowActivity(),
                    ScanCodeActivity.class);
            ActivityPageManager.getInstance().getCurrentShowActivity().startActivity(intent);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_searchbarscanonly_click");

        });

        // FastClickListener wraps the click; the security settings dialog opens on the chrome
        // activity's fragment manager.
        searchLogo.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                SafeSettingDialog.newInstance().show(VelretixBrowserApi.getChrome().getSupportFragmentManager(), "");
                VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_click_security");

            }
        });
        
        // The switch defaults to true when the key has never been written; adStateChangeUpdate
        // reads it the same way later.
        boolean adNavSwitch = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);

        siteSuggestionAdapter = new HomeRecommendAdapter(getData());
        siteSuggestionAdapter.updateNavSwitch(adNavSwitch);
        // Six columns per row; with, say, 11 tiles this gives rows of 6 and 5.
        mHomeRecommend.setLayoutManager(new GridLayoutManager(mHomeRecommend.getContext(), 6));
        mHomeRecommend.setAdapter(siteSuggestionAdapter);

        // 卡片快捷功能
        RecyItemTouchHelperCallback callback = new RecyItemTouchHelperCallback(siteSuggestionAdapter, false, true) {
            // Rejects a drag target that falls inside the leading ad slots, or any move where
            // either tile has added_type 2; other moves go to the base callback.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    RecyclerView.ViewHolder target) {
                // 拖拽切换item的回调
                int fromPos = viewHolder.getAdapterPosition();

                int toPos = target.getAdapterPosition();
                // 获取首页强插的adx数据数量
                int size = VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);

                // Positions come from the adapter, so both tiles are looked up in the same list
                // the adapter shows.
                HomeRecommendData fromData = siteSuggestionAdapter.getData().get(fromPos);
                HomeRecommendData toData = siteSuggestionAdapter.getData().get(toPos);
                // 不能拖到广告位置, added_type 为 2 的数据不参与拖拽
                if (toPos < size || (fromData.added_type == 2 || toData.added_type == 2)) {
                    // For example, with 2 ad tiles at positions 0 and 1, dragging any tile onto
                    // position 1 is refused, while a drop onto position 2 is allowed unless one of
                    // the tiles has added_type 2.
                    return false;
                }

                return super.onMove(recyclerView, viewHolder, target);
            }

        };
        // The same helper instance is passed to recommendLongClick, which starts a drag from a
        // long press.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mHomeRecommend);

        // After a swipe, any open tile menu is closed and the adapter's current list is saved
        // through RecommendListUtils on the main handler; a later updateRecommendList would cancel
        // this post if it is still pending.
        callback.setOnSwipedListener(() -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            mHandler.post(() -> {
                List<HomeRecommendData> data = siteSuggestionAdapter.getData();

                RecommendListUtils.updateRecommendListData(data);

            });
        });
        // Starting to move a tile closes its long-press menu; this relies on popupWindow having
        // been created by the long press that began the drag.
        callback.setOnMoveListener(new RecyItemTouchHelperCallback.onMoveListener() {
            @Override
            public void onMove() {
                popupWindow.dismiss();
            }
        });
        // Taps and long presses on tiles are handled by this touch listener, not by click
        // listeners on the item views.
        mHomeRecommend.addOnItemTouchListener(new OnRecyclerItemClickListener(mHomeRecommend) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                recommendClick(viewHolder, siteSuggestionAdapter);
                Log.e("zzzzzzzzzz", "=============click=============");
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                recommendLongClick(vh, itemTouchHelper, siteSuggestionAdapter);
            }
        });
        // 播放 logo 动画
        mLogeView.post(() -> {
            // Posting to the view's queue runs the logo animation once the view has been attached
            // and laid out.
            playPAGAnim();
        });
        // AI
        mLogeView.setOnClickListener(new FastClickListener() {
            // While a tip is visible, a logo tap routes to the first tip's target, drops it and
            // shows the next one; otherwise it replays the logo animation. The click is reported
            // in both cases.
            @Override
            protected void fastClick(View v) {
                if(home_tip.getVisibility() == View.VISIBLE) {
                    VelretixCommonUtils.goToRouter(mHomeTopBean.get(0).getOpen_type(), mHomeTopBean.get(0).getUrl());
                    mHomeTopBean.remove(0);
                    showAiTips();
                } else {
                    playPAGAnim();
                }
                VelretixReportBuilderManager.reportFirebaseOnlyKey(
                        "homepage_aiicon_click");

            }
        });

        // First fill of the grid; it runs 700 ms later through mHandler.
        updateRecommendList();

        // debug 模式下 拉起 Pandora
        if (BuildConfig.DEBUG) {
             
            // Looks up the debugging tool class by name, gets its singleton through the static get
            // method, and turns off its shake trigger; any exception, for example when the class
            // is absent, is swallowed so the header still loads.
            try {
                Class<?> cls = Class.forName("tech.linjiang.pandora.Pandora");
                Method m = cls.getMethod("get");
                m.setAccessible(true);
                Object o = m.invoke(null);

                Method m2 = cls.getMethod("disableShakeSwitch");
                m2.setAccessible(true);
                m2.invoke(o);
            } catch (Exception e) {
            }
            // In debug builds, a long press on the logo opens the same tool through the same
            // reflective steps and always consumes the event.
            mLogeView.setOnLongClickListener(view -> {
                try {

                    Class<?> cls = Class.forName("tech.linjiang.pandora.Pandora");
                    Method m = cls.getMethod("get");
                    m.setAccessible(true);
                    Object o = m.invoke(null);
                    Method m2 = cls.getMethod("open");
                    m2.setAccessible(true);
                    m2.invoke(o);
                } catch (Exception e) {
                }
                return true;
            });
        }
    }

    /**
     * Assigned in onBind before initHeader runs; the animation, click and debug listeners all act
     * on this view.
     */
    private SVGAImageView mLogeView;

    /**
     * Plays the loaded animation one time; any exception from the player is ignored.
     */
    public void playPAGAnim() {
        try {
            mLogeView.setLoops(1);
            mLogeView.startAnimation();
        } catch (Exception ex) {
        }
    }

    /**
     * 广告开关变化后更新
     */
    private void adStateChangeUpdate() {
        // Pushes the current switch value into the adapter, if initHeader has created it, before
        // rebuilding the list.
        boolean adNavSwitch = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);
        if(siteSuggestionAdapter != null) {
            siteSuggestionAdapter.updateNavSwitch(adNavSwitch);
        }
        // 只执行数据更新
        updateRecommendList();
    }

    /**
     * The grid is refreshed from the kernel's home-page data; when that data is null nothing
     * changes.
     */
    public void requestRecommentTabListFromNet(String data) {
        if (data == null) {
            data = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");
        }
        // The kernel snapshot is read fresh on each call.
        HomeRecommend serverData = VelretixDataUtils.getDataFromKernel();

        if (serverData != null) {
            this.updateHomeRecommendList(serverData);
        }
    }

    /**
     * With no cached JSON, the server data is shown directly and stored as JSON under
     * KEY_HOME_RECOMMEND; with a cache, both are merged by RecommendListUtils.calculateData and
     * the grid is rebuilt from the local list instead.
     */
    private void handleRecommendResponse(String data, HomeRecommend serverData) {
        if (TextUtils.isEmpty(data)) {
            this.updateHomeRecommendList(serverData);
            SharedPreferencesManager.getInstance()
                    .writeStringSync("KEY_HOME_RECOMMEND", new Gson().toJson(serverData));

        } else {
            // The cached JSON is parsed back into the same HomeRecommend shape that the
            // empty-cache branch writes.
            HomeRecommend cacheData = GsonTools.parseResponseBean(data, HomeRecommend.class);
            RecommendListUtils.calculateData(serverData, cacheData);
            updateRecommendList();
        }
    }

    /**
     * Same 700 ms debounce as updateRecommendList, but the list is built from the given server
     * data; calling either method cancels the other's pending run.
     */
    private void updateHomeRecommendList(HomeRecommend serverData) {

        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            List<HomeRecommendData> data = getData();
            data.clear();
            data.addAll(RecommendListUtils.updateHomeRecommendListData(serverData, mContext));
            haveNew(data); // 请求是否有新数据
        }, 700);
        

    }

    /**
     * Asks the server whether new content exists and then refreshes the adapter; success, a failed
     * code and a network error all end in updateTopRecommend, so the grid is redrawn in every
     * case.
     */
    private void haveNew(List<HomeRecommendData> data) {
		Disposable hasNew = ApiProxy.getInstance().getApi(NtpItemApi.class)
				.haveNew(VelretixCommonUtils.getLanguageAndCountry(VelretixBrowserApi.getChrome().getResources()))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseBean -> {
                    // Only a response with code 0 and a non-null data part can set the flag.
                    if (baseBean != null && baseBean.getCode() == 0 && baseBean.getData() != null) {
                        if (baseBean.getData().getHave_new() == 1) {
                            // The last entry is the add-more tile that recommendClick opens as the
                            // detail page, so the new-content flag goes on it.
                            data.get(data.size() - 1).hasNew = true;
                        }
                        updateTopRecommend(data);
                    } else {
                        updateTopRecommend(data);
                    }

                }, throwable -> {
                    updateTopRecommend(data);
                });
				hasNew.isDisposed();

    }

    /**
     * 刷新推荐列表
     */
    public void updateRecommendList() {
        // 清除所有待执行的任务
        mHandler.removeCallbacksAndMessages(null);

        // Debounce: three calls 200 ms apart leave only the last one's task, which runs 700 ms
        // after that last call.
        mHandler.postDelayed(() -> {
            List<HomeRecommendData> data = getData();

            // The list is emptied in place because the adapter holds this same list object.
            data.clear();

            // Tips and weather are reloaded with every grid rebuild, each with its own guard
            // against repeated work.
            updateNotify();

            data.addAll(RecommendListUtils.getRecommendList(mContext));
            //请求是有新数据
            haveNew(data);
        }, 700);
    }

    /**
     * Starts both header text loads; the tip request is skipped once tips have arrived, and the
     * weather step can reuse earlier data.
     */
    public void updateNotify() {
        loadHomeTip();
        getHomeWeather();
    }

    /**
     * Redraws the grid from the shared list, then clips the outer recycler view so nothing draws
     * under the top search view while it is visible.
     */
    public void updateTopRecommend(List<HomeRecommendData> recommendData) {
        if (siteSuggestionAdapter != null) {
            siteSuggestionAdapter.notifyDataSetChanged();
        }

        // The clip is computed after a layout pass, since the top view's height is only known once
        // it has been measured.
        if (topSearchView != null) {
            topSearchView.requestLayout();
            topSearchView.post(() -> {
                // With no recycler view set, nothing is clipped.
                if (recyclerView == null) {

                } else if (topSearchView.getVisibility() == View.VISIBLE) {
                    // For example, a 120 px tall top search view makes the clip start at y 120,
                    // hiding the first 120 px of the recycler view.
                    recyclerView.setClipBounds(new Rect(0, topSearchView.getHeight(), recyclerView.getWidth(),
                            recyclerView.getHeight()));
                } else if (recyclerView != null) {
                    recyclerView.setClipBounds(new Rect(0, 0, recyclerView.getWidth(), recyclerView.getHeight()));
                }

            });
        }

    }

    public View getSearchBox() {
        return mSearchBox;
    }

    /**
     * Opens the tile's menu and, for tiles other than the last one and those with added_type 2,
     * starts a drag from the same long press. Ad slots and entries with id "-1" get no menu.
     */
    private void recommendLongClick(RecyclerView.ViewHolder vh, ItemTouchHelper itemTouchHelper,
            HomeRecommendAdapter siteSuggestionAdapter) {

        // Positions below the ad count belong to the leading ad tiles, so a long press there does
        // nothing.
        int size = VelretixBrowserApi.getVelretixBrowserApi().getAdDataSize(ChromeTabbedActivity.HOME_KING_AD);
        int pos = vh.getLayoutPosition();
        if (pos < size) {
            return;
        }

        // The empty check keeps equals from being called on a null id.
        if (!TextUtils.isEmpty(siteSuggestionAdapter.getData().get(pos).i)
                && siteSuggestionAdapter.getData().get(pos).i.equals("-1")) {
            return;
        }

        int openModel = siteSuggestionAdapter.getData().get(pos).openModel;

        // These menu entries are hidden for every tile; the vpn shortcuts below hide two open
        // options as well.
        int[] ids = new int[] { R.id.tv_set_readed, R.id.tv_edit, R.id.tv_copy, R.id.tv_share, R.id.tv_delete };

        // When openModel is not 1 and the url is one of the two vpn shortcut schemes, the open and
        // private-open entries are hidden too.
        if (openModel != 1) {
            String url = siteSuggestionAdapter.getData().get(pos).u;
            if (url.equalsIgnoreCase("velretix://vpnSwitch") || url.equalsIgnoreCase("velretix://vpnSubscription")) {
                ids = new int[] { R.id.tv_set_readed, R.id.tv_edit, R.id.tv_copy, R.id.tv_share, R.id.tv_delete,
                        R.id.tv_open_privacy, R.id.tv_open };
            }
        }
        // The menu is built for the tile's url on the chrome activity and stored in popupWindow,
        // so openUrl, swipes and moves can dismiss it.
        popupWindow = VelretixCommonUtils.makePopupWindow(VelretixBrowserApi.getChrome(),
                siteSuggestionAdapter.getData().get(pos).u);
        VelretixViewUtils.getInstance()
                .setViewVisibility(popupWindow.getContentView(), View.GONE, ids);
        View view = popupWindow.getContentView().findViewById(R.id.tv_home_remove);
        // The remove entry is shown or hidden each time because the menu views are built per long
        // press.
        if(siteSuggestionAdapter.getData().get(pos).added_type == 2) { // poi 数据不能删除
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        View tvOpen = popupWindow.getContentView().findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(view1 -> openUrl(siteSuggestionAdapter.getData().get(pos).u, false));
        View tvOpenPrivacy = popupWindow.getContentView().findViewById(R.id.tv_open_privacy);
        tvOpenPrivacy.setOnClickListener(view1 -> openUrl(siteSuggestionAdapter.getData().get(pos).u, true));
        View tvRemove = popupWindow.getContentView().findViewById(R.id.tv_home_remove);
        // Removal deletes the matching entry in the kernel data by its index, then drops the tile
        // from the adapter list at once so the grid updates before the delayed rebuild runs.
        tvRemove.setOnClickListener(view1 -> {
            String data = SharedPreferencesManager.getInstance().readString("KEY_HOME_RECOMMEND", "");

            HomeRecommend serverData = VelretixDataUtils.getDataFromKernel();
            // Entries are matched by id, and the loop stops at the first match; with no kernel
            // data or no match nothing is deleted there.
            for (int i = 0; serverData != null && i < serverData.h.size(); i++) {

                if (siteSuggestionAdapter.getData().get(pos).i.equals(serverData.h.get(i).i)) {
                    VelretixSuggestedFetcher.DeleteHomePageDataByIndex(i);
                    break;
                }
            }

            // This rebuild is only scheduled, so the local removal on the next lines runs first
            // and the grid shows it right away.
            updateRecommendList();

            // pos was captured when the menu opened; the list is expected to be unchanged between
            // opening the menu and choosing remove.
            siteSuggestionAdapter.getData().remove(pos);
            updateTopRecommend(null);
            popupWindow.dismiss();

        });
        // More than 5 tiles means the grid is treated as 2 rows when placing the menu; 5 or fewer
        // means 1 row.
        int rowNum = siteSuggestionAdapter.getData().size() > 5 ? 2 : 1;
        int[] loction = VelretixViewUtils.getInstance().getLocationDown(popupWindow,
                vh.itemView,
                rowNum,
                Gravity.TOP);
        popupWindow.showAsDropDown(vh.itemView,
                loction[0],
                loction[1]);

        // The last tile (add-more) and added_type 2 tiles are not dragged after a long press.
        if (pos != siteSuggestionAdapter.getItemCount() - 1 && siteSuggestionAdapter.getData().get(pos).added_type != 2) {
            itemTouchHelper.startDrag(vh);

        }
    }

    /**
     * Opens the url in a regular or private tab, closes the tile menu and hides the new-tab view
     * when one has been set.
     */
    private void openUrl(String siteUrl, boolean isPrivacy) {
        IntentHandler.startActivityForTrustedIntent(
                VelretixCommonUtils.getOpenUrlIntent(VelretixBrowserApi.getChrome(), new GURL(siteUrl), isPrivacy, true));
        popupWindow.dismiss();
        if (ntpView != null) {
            ntpView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The last position opens the add-more page and clears the new-item tag; any other tile
     * reports the click and then opens its url as an app popup or through the router or browser.
     */
    private void recommendClick(RecyclerView.ViewHolder vh, HomeRecommendAdapter siteSuggestionAdapter) {

        int pos = vh.getLayoutPosition();
        // Layout position is compared with the data size, so this branch fires only for the final
        // tile.
        if (pos == siteSuggestionAdapter.getData().size() - 1) {
            VelretixBrowserApi.getVelretixBrowserApi().setShowDappNewTag(false);
            NtpItemDetailActivity.showNtpItemDetailNoClose(VelretixBrowserApi.getChrome(), Constants.ADD_MORE_PATH);
            VelretixReportBuilderManager.reportBundle("homepage_websitemore_click", null, null);
        } else {
            HomeRecommendData model = siteSuggestionAdapter.getData().get(pos);
            // Entries whose id is "-1" are not opened or reported, but the toolbar is still shown
            // below.
            if(model != null && !model.i.equals("-1")) {
                VelretixReportBuilderManager.reportBundle("homepage_websiteicon_click",
                        new ReportBundle.Builder().putInt("type", model.added_type).build(), "key_firebase");

                // 点击
                String siteId = model.i;

				// Row and column come from the position with 5 per row; position 7 gives row 1,
				// column 2. The site id must be a numeric string, because Integer.parseInt throws
				// otherwise.
				java.util.HashMap<String, Object> siteClickReport = new VelretixReportEntity.Builder().putInfo("event", "site_click")
						.putInfo("site_id", Integer.parseInt(siteId)).putInfo("loc_row", pos / 5).putInfo("loc_col", pos % 5)
						.builder();
				VelretixReportBuilderManager.reportHashmap(siteClickReport,"key_velretix_report");
                VelretixReportManager.getInstance().
                    report("homepage_click_website", 
                    new ReportBundle.Builder()
                        .putString("website_name ", model.t)
                        .putString("browser_mode", "privacy")
                        .build()
                    );
                String url = model.u;

                // openModel 2 shows the site as an app popup built from the tile's own icon and
                // label; any other mode tries the internal router first and opens the url in the
                // browser only when the router does not handle it.
                if (model.openModel == 2) {
                    // 跳转弹框
                    ImageView mIvIcon = (ImageView) vh.itemView.findViewById(R.id.iv_icon);
                    Drawable drawable = mIvIcon.getDrawable();
                    TextView tvWebName = (TextView) vh.itemView.findViewById(R.id.tv_des);

                    PopupModel popupActivity = FloatingView.get().getAppPopupModel(url, drawable,
                            tvWebName.getText().toString());
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupActivity,
                            mHomeRecommend.getContext());
                } else {
                    // routerCenter returns true when it handled the url itself.
                    if (!VelretixRouter.routerCenter(url)) {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                    }
                }

            }
            // Runs for every tile other than the last one, whether or not it was opened.
            VelretixBrowserApi.getVelretixBrowserApi().showToolbar(true);
        }
    }

    /**
     * These three setters hand in views owned by the new-tab page; topSearchView and recyclerView
     * drive the clipping in updateTopRecommend, and ntpView is hidden by openUrl.
     */
    public void setTopSearchView(View view) {
        topSearchView = view;
    }

    public void setNtpView(VelretixNtpView view) {
        ntpView = view;
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    /**
     * Before onBind has run, searchBoxText is null and the text is dropped; otherwise it is typed
     * out at speed 90.
     */
    public void setSearchBoxText(String text) {
        if(searchBoxText != null) {
            searchBoxText.setSpeed(90);
            searchBoxText.setAnimateText(new SpannableStringBuilder(text));
        }
    }

    /**
     * Does nothing before onBind has assigned the views. Type 0 shows only the default bottom
     * shape, type 1 the built-in holiday images, type 2 images loaded from the bean's urls; other
     * values leave both backgrounds visible with their previous images.
     */
    public void setActivityUI(int type, HomePageActivityBean bean) {
        if(search_bottom_bg == null) {
            return;
        }
        // Both backgrounds are made visible first, so only type 0 hides the top image.
        search_bottom_bg.setVisibility(View.VISIBLE);
        search_top_bg.setVisibility(View.VISIBLE);
        switch(type) {
            case 0:
                // 默认
                search_bottom_bg.setVisibility(View.VISIBLE);
                search_top_bg.setVisibility(View.GONE);
                search_bottom_bg.setImageResource(R.drawable.velretix_search_normal_box_bg_shape);
                break;
            case 1:
                // 自主圣诞
                search_bottom_bg.setVisibility(View.VISIBLE);
                search_top_bg.setVisibility(View.VISIBLE);
                search_top_bg.setImageResource(R.drawable.velretix_search_top_activity_bg);
                search_bottom_bg.setImageResource(R.drawable.velretix_search_bottom_activity_bg);
                break;
            case 2:
                // 后台活动
                search_bottom_bg.setVisibility(View.VISIBLE);
                search_top_bg.setVisibility(View.VISIBLE);
                // Images are cached on disk with DiskCacheStrategy.ALL; the bottom image falls
                // back to the default shape while loading and when loading fails.
                Glide.with(search_top_bg.getContext()).load(bean.getBg_url()).apply(
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(search_top_bg);
                Glide.with(search_bottom_bg.getContext()).load(bean.getCircle_bg_url())
                    .placeholder(R.drawable.velretix_search_normal_box_bg_shape)
                    .error(R.drawable.velretix_search_normal_box_bg_shape)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(search_bottom_bg);
                break;
            default:
                break;
        }

    }

    /**
     * Search box top plus its background's top, raised by 5 dp; for example 200 px + 24 px minus
     * 15 px at density 3 gives 209 px. Needs onBind to have run.
     */
    public int getSearchBoxTop() {
        return mSearchBox.getTop()+ search_bottom_bg.getTop() - ViewUtils.dpToPx(mContext, 5);
    }

    /**
     * Loads the tip list once; after a non-empty list has arrived, later calls return at once.
     */
    private void loadHomeTip() {
        if (hasRequestTips)
            return;
        ApiProxy.getInstance().getApi(NtpItemApi.class).getHomeTip(VelretixCommonUtils.getLanguageAndCountry(mContext.getResources()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<List<HomeTopBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<HomeTopBean>> baseBean) {
                        if (home_tip == null)
                            return;
                        // A reply with a failed code or an empty list keeps the old tips, and
                        // showAiTips still runs to show or hide the label.
                        if (baseBean != null && baseBean.getCode() == 0) {
                            if (baseBean.getData() == null || baseBean.getData().size() <= 0) {

                            } else {
                                // The flag is set only here, so only a non-empty list stops
                                // further requests.
                                hasRequestTips = true;
                                mHomeTopBean.clear();
                                mHomeTopBean.addAll(baseBean.getData());
                            }
                        }
                        // home_tip was checked for null above, so showAiTips can use it directly.
                        showAiTips();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(HeadItem.class.getName(), "loadWeatherAndMessage getHomeTip e:" + e.toString());
                    }
                });

    }

    /**
     * Shows the first queued tip, or hides the label when the queue is empty or the first tip has
     * empty content.
     */
    private void showAiTips() {
        if (mHomeTopBean.size() <= 0 || TextUtils.isEmpty(mHomeTopBean.get(0).getContent())) {
            home_tip.setVisibility(View.GONE);
        } else {
            home_tip.setText(mHomeTopBean.get(0).getContent());
            home_tip.setVisibility(View.VISIBLE);

            // A tap routes to the first tip's target, removes it and shows the next one, or hides
            // the label when none remain.
            home_tip.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    VelretixCommonUtils.goToRouter(mHomeTopBean.get(0).getOpen_type(), mHomeTopBean.get(0).getUrl());
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_aimessage_click");
                    mHomeTopBean.remove(0);
                    if (mHomeTopBean.size() > 0) {
                        showAiTips();
                    } else {
                        home_tip.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reuses the stored weather only after a reply with a city name has been shown; otherwise it
     * asks for the device location when permission is granted, or requests weather without
     * coordinates.
     */
    private void getHomeWeather() {

        // Only the unit is re-read and the temperature redrawn on this path; city and description
        // stay as set before.
        if (mWeatherInfoBean != null && isLoadLocationWeather) {
            if (temp == null)
                return;
            // The unit is kept as a JSON string, so it is parsed before comparing with "metric";
            // an empty value keeps the current choice.
            String data = VelretixCardStorage.GetCardStorageValue("3", "units");
            if (!TextUtils.isEmpty(data)) {
                String units = GsonTools.parseResponseBean(data, String.class);
                isCentigrade = units.equals("metric");
            }
            String unitText = isCentigrade ? "°C" : "°F";
            float tempValue = isCentigrade ? mWeatherInfoBean.getMain().getTemp() : mWeatherInfoBean.getMain().getTempH();
            // The value is cast to int, which drops the fraction; 21.8 shows as "21".
            temp.setText((int) tempValue + "");
            unit.setText(unitText);
        } else {
            // Each location callback ends in requestWeatherData, with -1, -1 meaning no position.
            if (LocationUtils.getInstance().hasAndroidLocationPermission()) {
                VelretixLocationUtils.getInstance(VelretixBrowserApi.getChrome())
                    .setLocationCallback(new VelretixLocationUtils.LocationCallback() {
                        @Override
                        public void onGetLocation(double latitude, double longitude) {
                            requestWeatherData(latitude, longitude);
                        }

                        @Override
                        public void onError() {
                            requestWeatherData(-1, -1);
                        }
                    });

            }else {
                // Without location permission the request is sent with no coordinates at all.
                requestWeatherData(-1, -1);
            }

        }
    }

    /**
     * Last successful weather reply, with the Fahrenheit value filled in locally; it is reused by
     * the unit toggle and getHomeWeather.
     */
    private WeatherInfoBean mWeatherInfoBean;
    /**
     * Becomes true only when a reply carries a non-empty city name.
     */
    private boolean isLoadLocationWeather;
    /**
     * Fetches metric weather in the app language and renders it. The -1 coordinates from the
     * callers become null so the request carries no position.
     */
    private void requestWeatherData(double lat, double lng) {
        Double latitude = lat == -1 ? null : lat;
        Double longitude = lng != -1 ? lng : null;
        String appLanguagePref = AppLocaleUtils.getAppLanguagePref();
        // With no app language set, the system locale is used as language-country, for example
        // "en-US".
        String language = TextUtils.isEmpty(appLanguagePref) ? Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry() : appLanguagePref;
        ApiProxy.getInstance().getApi(NtpItemApi.class).getWeather("metric", language, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<WeatherInfoBean>() {
                    @Override
                    public void onNext(WeatherInfoBean baseBean) {
                        if (baseBean != null && baseBean.getCode() == 0) {
                            if (temp == null)
                                return;
                            if(baseBean.getMain() == null)
                                return;
                            // Fahrenheit is derived from the metric value as temp × 1.8 + 32; 20
                            // °C gives 68 °F.
                            baseBean.getMain().setTempH((baseBean.getMain().getTemp()*1.8f)+32);
                            mWeatherInfoBean = baseBean;
                            String data = VelretixCardStorage.GetCardStorageValue("3", "units");
                            if (!TextUtils.isEmpty(data)) {
                                String units = GsonTools.parseResponseBean(data, String.class);
                                isCentigrade = units.equals("metric");
                            }
                            String unitText = isCentigrade ? "°C" : "°F";
                            float tempValue = isCentigrade ? mWeatherInfoBean.getMain().getTemp() : mWeatherInfoBean.getMain().getTempH();
                            // The same int truncation as in getHomeWeather applies, so both paths
                            // show the same number.
                            temp.setText((int) tempValue + "");
                            unit.setText(unitText);
                            // An empty city name shows the unknown-city text and leaves
                            // isLoadLocationWeather false, so the next refresh requests weather
                            // again.
                            if(TextUtils.isEmpty(mWeatherInfoBean.getName())) {
                                city.setText(mContext.getString(R.string.velretix_home_weather_unknown));
                            } else {
                                city.setText(mWeatherInfoBean.getName());
                                isLoadLocationWeather = true;
                            }

                            // The description is taken from the first weather entry of the reply.
                            weather.setText(mWeatherInfoBean.getWeather().get(0).getDescription());
                            // Each tap flips the unit, stores it in card storage as a quoted JSON
                            // string that getHomeWeather can parse back, and redraws from the
                            // stored reply without a new request.
                            tempClick.setOnClickListener(new FastClickListener() {
                                @Override
                                protected void fastClick(View v) {
                                    isCentigrade = !isCentigrade;
                                    VelretixCardStorage.SetCardStorageValue("3", "units", isCentigrade ? "\"metric\"" : "\"imperial\"");
                                    String unitText = isCentigrade ? "°C" : "°F";
                                    float tempValue = isCentigrade ? mWeatherInfoBean.getMain().getTemp() : mWeatherInfoBean.getMain().getTempH();
                                    temp.setText((int) tempValue + "");
                                    unit.setText(unitText);
                                }
                            });
                            // Opens the weather detail page for the current unit and the
                            // coordinates this request was made with, which are -1 when no
                            // location was used.
                            weatherClick.setOnClickListener(new FastClickListener() {
                                @Override
                                protected void fastClick(View v) {
                                    VelretixReportManager.getInstance().
                                        report("homepage_weathercard_click", new ReportBundle.Builder().build());

                                    String unitText = isCentigrade ? "metric" : "imperial";

                                    // The path template is filled with the unit text, then
                                    // latitude, then longitude, in that order.
                                    String weatherJumpPath = String.format(UrlConstants.VELRETIX_ME_WEATHER, unitText, lat, lng);
                                    NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(),weatherJumpPath);

                                    VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_searchbarscan_click");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(HeadItem.class.getName(), "loadWeatherAndMessage getHomeTip e:" + e.toString());
                    }
                });
    }
}
