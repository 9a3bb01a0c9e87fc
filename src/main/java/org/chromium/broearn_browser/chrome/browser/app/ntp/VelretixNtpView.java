/*
 * Shows the new-tab page as a two-column RecyclerView of cards, led by a header item that holds a
 * search box, and manages a pinned search bar that appears, resizes and recolors once the header
 * scrolls out of view. The constructor registers omnibox-focus and event-bus listeners.
 * onFinishInflate builds the item list, adapter, layout manager and card click routing, then makes
 * the first data requests. setTopSearchBox supplies the container for the pinned bar, and setTab
 * attaches a tab observer that shows or hides the page as that tab loads, is shown or changes
 * interactability. Scroll callbacks drive showOrHideFakeView and changeBottomUI, a header tap runs
 * a scroll-and-fade animation that focuses the URL bar, and a handler loop rotates hot-search
 * hints in both search boxes while the view is attached.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.transition.Transition;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.velretix.backend_api.VelretixBackendEvent;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.home.ScanCodeActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.SafeSettingDialog;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ActivityCardItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.AdBannerItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.DappsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HeadItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotTokenItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotWebViewItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemType;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.PutItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RewardItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.TokenBackItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.WeatherItem;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixSearchItemUtils;
import org.chromium.broearn_browser.chrome.browser.app.search.HomePageActivityBean;
import org.chromium.broearn_browser.chrome.browser.app.search.HotItemBean;
import org.chromium.broearn_browser.chrome.browser.app.search.HotViewsBean;
import org.chromium.broearn_browser.chrome.browser.app.task.ActivityCardActivity;
import org.chromium.broearn_browser.chrome.browser.app.task.TaskCenterActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.omnibox.LocationBar;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.browser_ui.widget.animation.CancelAwareAnimatorListener;
import org.chromium.ui.base.ViewUtils;

public class VelretixNtpView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Items handed to the adapter and read by the span-size lookup; initData fills it with the
     * header at position 0 and the news item at position 1.
     */
    private ArrayList<BaseItem> list = new ArrayList<>();
    private NtpAdapter mNtpAdapter;
    private Context mContext;
    private HeadItem mHeadItem;
    /**
     * Scroll offset already applied by the focus animation, so each animation frame scrolls only
     * the difference from the previous frame.
     */
    private int lastDistance = 0;
    /**
     * Cleared before a thumbnail capture and set again by any scroll-state change or by resetView,
     * so shouldCaptureThumbnail reports whether the page may look different since the last
     * capture.
     */
    private boolean isScrollChange = true;
    private Tab mTab;
    private View topSearchView;
    private View mFooterView;
    private LocationBar locationBar;
    /**
     * Latest URL-bar focus state; while it is true, showOrHideFakeView does nothing.
     */
    private boolean currentFocus = false;
    /**
     * Set to true only when the focus animation ends with focus gained, so the next focus change
     * knows that the list was scrolled and faded and must be restored.
     */
    private boolean isExpandAnimationShow = false;
    private ValueAnimator mSearchBoxAnimator;
    /**
     * Distance in pixels that the focus animation scrolls; it is kept after the focus-gained run
     * so that the focus-lost run can scroll back by the same amount, and it is reset to 0
     * afterwards.
     */
    private float beforeTopDistance;
    private View topSearchBox;
    private TypeTextView fakeSearchBoxText;
    /**
     * Index of the next hot-search hint to show; it wraps to 0 when it reaches the list size.
     */
    private int showCount;
    /**
     * Time in milliseconds when the last hint was shown, used to space hint changes at least 10
     * seconds apart.
     */
    private long showTime;
    private int searchWidth;
    private int searchHeight;
    private int marginLeft;
    private int marginCenter;
    private String searchTip;
    private ImageView bgView;
    private HotWebViewItem hotNewsItem;
    /**
     * While true, setSearchBoxBg leaves the header's search box style alone so that it does not
     * overwrite the style used while a page activity is open.
     */
    boolean isHomePageActivityOpen;


    public VelretixNtpView(Context context) {
        this(context, null);
    }

    public VelretixNtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context must be the tabbed browser activity, because its toolbar manager supplies the
     * location bar used for focus handling here and in setTopSearchBox.
     */
    public void init(Context context) {
        mContext = context;
        mFooterView = LayoutInflater.from(context).inflate(R.layout.footer_view_layout, null);
        locationBar = ((ChromeTabbedActivity) getContext()).getToolbarManager().getLocationBarForTesting();
        // Runs on every URL-bar focus change. setTab must have run before this fires, because the
        // listener reads mTab.
        locationBar.getOmniboxStub().addUrlFocusChangeListener((hasFocus) -> {
            currentFocus = hasFocus;
            if (mTab.isHidden()) return;
            if (VelretixBrowserApi.getChrome() != null) {
                Tab currentTab = VelretixBrowserApi.getChrome().getActivityTab();
                // The toolbar is shown or hidden, and focus reported, only when the active tab is
                // this new-tab page.
                if (VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(currentTab)) {
                    VelretixBrowserApi.getVelretixBrowserApi().showToolbar(hasFocus);
                    if (hasFocus) {//弹出键盘才发送上报
                        VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_searchbaronly_click");
                    }
                }
            }
            // Any focus change after a completed focus-gained animation plays the reverse run,
            // scrolling the list back and fading it in.
            if (isExpandAnimationShow) {
                handleUrlFocusAnimation(false);
            }
        });
        // animHeight is the scroll range, just past the header search box, over which the pinned
        // bar blends from its expanded look to its compact look; distanceHeight is the extra
        // height the compact bar gains.
        animHeight = ViewUtils.dpToPx(mContext, 51);
        distanceHeight = ViewUtils.dpToPx(mContext, 2);
        searchHeight = ViewUtils.dpToPx(getContext(), 44);
        searchWidth = ViewUtils.dpToPx(getContext(), 343);
        // Screen width less 32dp of side margins less the 343dp search width, clamped at 0: a 1080
        // px wide screen at density 3 gives 1080 - 96 - 1029 = -45, so the value is 0.
        distanceWidth = SystemUtils.getScreenWidth(getContext()) - ViewUtils.dpToPx(getContext(), 32) - searchWidth;
        if (distanceWidth < 0) distanceWidth = 0;
        mHeadItem = new HeadItem(new ArrayList<>(), R.layout.velretix_ntp_header, NtpItemType.NTP_HEADER_TYPE,
                2, getContext());
        setEnabled(false);
        // Observed with the browser activity as lifecycle owner; each posted value reloads the
        // header's recommended tab list.
        LiveDataBus.getInstance().with("home_recommend", Boolean.class, false)
                .observe(VelretixBrowserApi.getChrome(), integer -> {
                    mHeadItem.requestRecommentTabListFromNet(null);
                });
        // The callback unregisters itself before it does anything else, so it reloads the
        // recommendations once at most.
        VelretixBackendEvent.RegisterEventCallback("velretix_backend_event.Suggested.HomePageSuggestedButtonChanged", "head_icon", (process, subProcess) -> {
            VelretixBackendEvent.UnRegisterEventCallback("velretix_backend_event.Suggested.HomePageSuggestedButtonChanged", "head_icon");
            if (mHeadItem != null) {
                mHeadItem.requestRecommentTabListFromNet(null);
            }
        });
        LiveDataBus.getInstance().with("home_recommend_url", String.class)
                .observe(VelretixBrowserApi.getChrome(), new NoStickObserver<String>() {
                    @Override
                    public void onChanged(@Nullable String url) {
                        super.onChanged(url);
                        // Two fixed scheme URLs open settings or subscription screens; every other
                        // URL is opened as a normal page.
                        if (url.equalsIgnoreCase("velretix://vpnSwitch")) {
                            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                        } else if (url.equalsIgnoreCase("velretix://vpnSubscription")) {
                            VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
                        } else {
                            VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
                        }
                    }
                });
        LiveDataBus.getInstance().with("home_ad_banner_success", Boolean.class, false)
                .observe(VelretixBrowserApi.getChrome(), new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean b) {
                        super.onChanged(b);
                        // Nothing happens until the adapter exists, and nothing happens when the
                        // request manager says no ad banner is needed.
                        if (mNtpAdapter == null || !NtpItemRequestManager.getInstance().isNeedAdBanner) {
                            return;
                        }
                        boolean isHasAdItem = false;
                        // If a banner card is already present, only the first one found is
                        // refreshed, so at most one banner card is ever inserted by this observer.
                        for (BaseItem item : mNtpAdapter.getData()) {
                            if (item instanceof AdBannerItem) {
                                mNtpAdapter.notifyItemChange(item);
                                isHasAdItem = true;
                                break;
                            }
                        }
                        // An insert position of -1 means no insertion. Otherwise it is clamped to
                        // the current item count: a position of 5 with 3 items inserts at index 3,
                        // the end of the list.
                        int insertPos = NtpItemRequestManager.getInstance().insertAdPos;
                        if (!isHasAdItem && insertPos != -1) {
                            insertPos = Math.min(insertPos, mNtpAdapter.getItemCount());
                            mNtpAdapter.getData().add(insertPos, new AdBannerItem("", VelretixNtpView.this));
                            mNtpAdapter.notifyItemInserted(insertPos);
                        }
                    }
                });
        marginLeft = ViewUtils.dpToPx(getContext(), 8);
        marginCenter = ViewUtils.dpToPx(getContext(), 6);
    }


    /**
     * Stores the tab whose loading and visibility this view follows; the observer is created and
     * attached only if the tab does not already carry the current one.
     */
    public void setTab(Tab tab) {
        mTab = tab;
        if (!tab.hasObserver(mTabObserver)) {
            mTabObserver = new EmptyTabObserver() {
                @Override
                public void onShown(Tab tab, int type) {
                    super.onShown(tab, type);
                    // Showing this tab as the new-tab page makes the view visible and reloads all
                    // cards before the other page-level calls.
                    if (VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(tab)) {
                        setVisibility(VISIBLE);
                        requestRefresh();
                        VelretixBrowserApi.getVelretixBrowserApi().releaseRobot();
                        VelretixBrowserApi.getVelretixBrowserApi().handleResourcePop(false, 0);
                    }
                    String url = tab.getUrl().getSpec();
                    if (url.equals("velretix-native://newtab/")) {
                        // For the native new-tab URL, the compositor top padding is cleared only
                        // when the show type equals 2.
                        if (type == 2) {
                            VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
                        }
                    }
                }

                @Override
                public void onLoadStopped(Tab tab, boolean toDifferentDocument) {
                    super.onLoadStopped(tab, toDifferentDocument);
                    // A finished load, like a started one, passes show as true;
                    // changeNtpVisibility then decides from the tab itself whether the page stays
                    // visible.
                    changeNtpVisibility(tab, true);
                    String url = tab.getUrl().getSpec();
                    if (url.equals("velretix-native://newtab/")) {
                        if (VelretixBrowserApi.getStartSurfaceState() == 0) {
                            VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
                        }
                    }
                }

                @Override
                public void onLoadStarted(Tab tab, boolean toDifferentDocument) {
                    super.onLoadStarted(tab, toDifferentDocument);
                    changeNtpVisibility(tab, true);
                }

                @Override
                public void onInteractabilityChanged(Tab tab, boolean isInteractable) {
                    super.onInteractabilityChanged(tab, isInteractable);
                    // Visibility follows interactability, so a tab that stops being interactable
                    // hides the page and its pinned bar.
                    changeNtpVisibility(tab, isInteractable);
                    VelretixBrowserApi.getVelretixBrowserApi().updateChromeTop();
                }

                @Override
                public void onDestroyed(Tab tab) {
                    super.onDestroyed(tab);
                    // Removes the shared-element listener added in onFinishInflate and detaches
                    // this observer; nulling the field lets a later setTab build a fresh one.
                    VelretixBrowserApi.getChrome().getWindow().getSharedElementExitTransition().removeListener(callback);
                    tab.removeObserver(mTabObserver);
                    mTabObserver = null;
                }
            };
            mTab.addObserver(mTabObserver);
        }
    }

    private EmptyTabObserver mTabObserver;

    /**
     * Events from any tab other than mTab are ignored, and nothing changes unless the
     * start-surface state is 0.
     */
    private void changeNtpVisibility(Tab tab, boolean show) {
        if (mTab.getId() != tab.getId()) return;
        if (VelretixBrowserApi.getStartSurfaceState() == 0) {
            if (VelretixBrowserApi.getVelretixBrowserApi().isVelretixNpt(tab) && show) {
                // An alpha of 0 means the focus animation left the list faded out. The list is
                // scrolled back to the top if that animation had moved it, faded in, and the
                // pinned bar is hidden; otherwise the pinned bar is only recomputed for the
                // current scroll.
                if (mRecyclerView.getAlpha() == 0) {
                    if (0 != beforeTopDistance)
                        mRecyclerView.scrollToPosition(0);
                    mRecyclerView.setAlpha(1);
                    setTopFackSearchBoxGone();
                } else {
                    showOrHideFakeView();
                }
                VelretixBottomToolbar bottomLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
                if (bottomLayout != null) {
                    bottomLayout.updateToHomeVisible();
                }
                setVisibility(VISIBLE);
                // Posted so the token-back banner position is updated after the visibility change
                // has been laid out.
                post(this::checkTokenBack);
            } else {
                setVisibility(INVISIBLE);
                setTopSearchBoxGone();
            }
        }
    }

    /**
     * Only the first TokenBackItem in the adapter data has its banner position updated.
     */
    private void checkTokenBack() {
        if (mNtpAdapter != null) {
            for (BaseItem item : mNtpAdapter.getData()) {
                if (item instanceof TokenBackItem) {
                    TokenBackItem tokenBackItem = (TokenBackItem) item;
                    tokenBackItem.updateBannerPos();
                    break;
                }
            }
        }
    }

    /**
     * The header must stay at position 0, because showOrHideFakeView finds it with
     * findViewByPosition(0) and homeClick scrolls to position 1 for the news.
     */
    private void initData() {
        list.clear();
        list.add(mHeadItem);
        // The news URL is filled from the format string with the advertising id, an empty string
        // and the device id, in that order.
        String url = String.format(ApiProxy.API_HOME_NEWS, DeviceUtils.getInstance().getAaId(), "", DeviceUtils.GetDeviceId());
        hotNewsItem = new HotWebViewItem(url, 0);
        hotNewsItem.setNtpView(this);
        list.add(hotNewsItem);
    }

    /**
     * Pixel values converted from dp in init; distanceWidth is clamped there so it is never
     * negative.
     */
    private float animHeight;
    private float distanceHeight;
    private float distanceWidth;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list must be filled before the adapter is created from it just below.
        initData();
        // transEnd follows this exit transition, and card clicks are ignored while it runs.
        VelretixBrowserApi.getChrome().getWindow().getSharedElementExitTransition().addListener(callback);
        // Posted so the bottom toolbar lookup runs after the current message, once the view tree
        // can be searched.
        getRootView().post(() -> {
            VelretixBottomToolbar bottomLayout = findViewById(R.id.bottomtoolbar);
            if (bottomLayout != null) {
                Log.e("ntpLoadStart", "update false");
                bottomLayout.updateNtpLoadStart(false);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        bgView = findViewById(R.id.view_bg);
        mHeadItem.setRecyclerView(mRecyclerView);
        mNtpAdapter = new NtpAdapter(list);
        mRecyclerView.setAdapter(mNtpAdapter);
        // Keeps up to 20 off-screen item views cached so that scrolling back to a card does not
        // rebind it.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mGridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks the grid to lay out 1200 extra pixels beyond the visible area so that cards
                // just off screen are ready before they scroll in.
                return 1200;
            }
        };
        // With 2 columns, an item whose getSpanCount is 2 fills a whole row and an item whose
        // count is 1 takes half a row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return list.get(position).getSpanCount();
            }
        });
        mGridLayoutManager.setInitialPrefetchItemCount(5);
        mNtpAdapter.attachRecyclerView(mRecyclerView);
        // With no item animator, inserts, removals and changes are applied at once without
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Every scroll step updates the pinned bar and the bottom toolbar state, and every
        // scroll-state change marks the thumbnail as out of date.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                showOrHideFakeView();
                changeBottomUI();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrollChange = true;
            }
        });
        // A header tap runs the focus animation; a tap on the ad banner removes that card from the
        // adapter data at its position.
        mNtpAdapter.setItemClickListener((BaseItem item, View view, int position) -> {
            if (item instanceof HeadItem) {
                handleUrlFocusAnimation(true);
            } else if (item instanceof AdBannerItem) {
                mNtpAdapter.getData().remove(position);
                mNtpAdapter.notifyItemRemoved(position);
            }
        });
        mNtpAdapter.setItemCardClickListener((BaseItem item, View view, int position) -> {
            // Card taps are dropped while a shared-element transition runs or when the card has no
            // data yet, and the header and the ad banner never open a detail page.
            if (!transEnd) return;
            if (item.getData() == null) return;
            if (item instanceof HeadItem) {
                return;
            } else if (item instanceof AdBannerItem) {
                return;
            }
            // The transition name is set before any activity is started, so the launched page can
            // match this view as its shared element.
            view.setTransitionName("card" + position);
            if (item instanceof PutItem) {
                int walletStatus = ((PutItem) item).getWalletStatus();
                // A PutItem opens its detail page only when its wallet status equals 2; for any
                // other status the tap does nothing.
                if (walletStatus == 2) {
                    VelretixReportManager.getInstance().report("homepage_myrewardcard_click",
                            new ReportBundle.Builder().build());
                    NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), view, item.getBackgroundId(), "velretix://cardmy-rewards");
                    VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                }
            } else if (item instanceof HotTokenItem) {
                VelretixReportManager.getInstance().report("homepage_hottokenscard_click",
                        new ReportBundle.Builder().build());
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), view, item.getBackgroundId(), "velretix://cardhot-token");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            } else if (item instanceof WeatherItem) {
                VelretixReportManager.getInstance().report("homepage_weathercard_click",
                        new ReportBundle.Builder().build());
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), view, item.getBackgroundId(), "velretix://cardweather");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            } else if (item instanceof DappsItem) {
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), view, item.getBackgroundId(), "velretix://carddapp");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportManager.getInstance().report("homepage_dappcard_click",
                        new ReportBundle.Builder().build());
                java.util.HashMap<String, Object> velretixReportEntity = new VelretixReportEntity.Builder()
                        .putInfo("event", "homepage_dappcard_click").builder();
                VelretixReportBuilderManager.reportHashmap(velretixReportEntity, "key_velretix_report");
            }
            // RewardItem and ActivityCardItem are checked in a second chain, after the first
            // chain, and open their own task screens.
            if (item instanceof RewardItem) {
                VelretixReportManager.getInstance().report("homepage_rewardcentercard_click",
                        new ReportBundle.Builder().build());
                TaskCenterActivity.showTaskActivity(VelretixBrowserApi.getChrome(), view);
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            } else if (item instanceof ActivityCardItem) {
                ActivityCardActivity.showTaskActivity(VelretixBrowserApi.getChrome(), view, GsonTools.toJsonStr(item.getData()));
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportManager.getInstance().report("homepage_activitiescard_click",
                        new ReportBundle.Builder().build());
            }
        });
        // First load after inflation: header recommendations, all card data, the hint loop (which
        // returns early if the view is not yet attached) and the hot video list.
        mHeadItem.requestRecommentTabListFromNet(null);
        requestRefresh();
        startSearchListLoop();
        VelretixSearchItemUtils.get().getHotVideoList(null);
    }

    /**
     * True when no shared-element exit transition is running. requestRefresh forces it back to
     * true after 600 ms, so a missed end or cancel callback cannot block card taps for good.
     */
    private boolean transEnd = true;
    // 监听共享元素变化
    private Transition.TransitionListener callback = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            transEnd = false;
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            transEnd = true;
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            transEnd = true;
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    };

    /**
     * Inflates the pinned search bar into the given container, hidden at first. This must run
     * before showOrHideFakeView can act, and before resetClip, setTopSearchBoxGone or
     * setTopFackSearchBoxGone run, because those read topSearchView and topSearchBox without a
     * null check.
     */
    public void setTopSearchBox(FrameLayout topSearchBox) {
        topSearchView = LayoutInflater.from(topSearchBox.getContext()).inflate(R.layout.velretix_ntp_top_search_box, null);
        topSearchView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The bar stays GONE until showOrHideFakeView finds that the header search box has
        // scrolled past the top.
        topSearchView.setVisibility(GONE);
        fakeSearchBoxText = topSearchView.findViewById(R.id.search_box_text);
        this.topSearchBox = topSearchView.findViewById(R.id.normal_bg);
        this.topSearchBox.setOnClickListener(v -> {
            locationBar.getOmniboxStub().setUrlBarFocus(true, null, 2);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_searchbaronly_click");
        });
        View scanView = topSearchView.findViewById(R.id.iv_velretix_scan);
        scanView.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityPageManager.getInstance().getCurrentShowActivity(), ScanCodeActivity.class);
            ActivityPageManager.getInstance().getCurrentShowActivity().startActivity(intent);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_searchbarscanonly_click");
        });
        View logoView = topSearchView.findViewById(R.id.search_logo);
        logoView.setOnClickListener(view -> {
            SafeSettingDialog safeSettingDialog = SafeSettingDialog.newInstance();
            safeSettingDialog.show(VelretixBrowserApi.getChrome().getSupportFragmentManager(), "");
            VelretixReportBuilderManager.reportFirebaseOnlyKey("homepage_click_security");
        });
        mHeadItem.setTopSearchView(topSearchView);
        this.mHeadItem.setNtpView(this);
        // The header item receives the same bar view and this page, so it can work with the pinned
        // bar too.
        topSearchBox.addView(topSearchView);
    }

    /**
     * Scrolls the list and fades it out while the URL bar gains focus, or scrolls it back and
     * fades it in when focus is lost. A running animation is cancelled first, so two runs never
     * interleave.
     */
    private void handleUrlFocusAnimation(boolean hasFocus) {
        if (topSearchView == null || mHeadItem.getSearchBox() == null) return;
        if (mSearchBoxAnimator != null && mSearchBoxAnimator.isRunning()) {
            mSearchBoxAnimator.cancel();
            mSearchBoxAnimator = null;
        }
        if (hasFocus) {
            // The scroll distance is computed only when focus is gained; a focus-lost run reuses
            // the stored value so it reverses exactly the earlier scroll.
            beforeTopDistance = mHeadItem.getSearchBoxTop() + animHeight;
        }
        // Duration is 220 ms scaled by height over the larger side: a portrait view gets 1.0 and
        // 220 ms, while a 1080 by 2340 landscape view gets about 0.46 and about 101 ms.
        float scale = ((float) getHeight()) / Math.max(getHeight(), getWidth());
        // Reset so the first frame's scroll delta is measured from 0.
        lastDistance = 0;
        mSearchBoxAnimator = ValueAnimator.ofFloat(0, beforeTopDistance);
        mSearchBoxAnimator.addUpdateListener((valueAnimator) -> {
            if (hasFocus) {
                mRecyclerView.setAlpha(1 - valueAnimator.getAnimatedFraction());
                // Each frame scrolls by the target offset minus the offset already applied. With a
                // distance of 300, frames at fraction 0.5 and 1.0 scroll 150 and then 150 more,
                // 300 in total; the focus-lost branch scrolls the same steps in reverse.
                mRecyclerView.scrollBy(0, -(int) (lastDistance - beforeTopDistance * valueAnimator.getAnimatedFraction()));
            } else {
                mRecyclerView.setAlpha(valueAnimator.getAnimatedFraction());
                mRecyclerView.scrollBy(0, (int) (lastDistance - beforeTopDistance * valueAnimator.getAnimatedFraction()));
            }
            // Truncated to int, so the per-frame steps add up to the integer part of each target
            // offset.
            lastDistance = (int) (beforeTopDistance * valueAnimator.getAnimatedFraction());
        });
        mSearchBoxAnimator.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onStart(Animator animation) {
                super.onStart(animation);
                // URL-bar focus is requested when the animation starts, so the keyboard appears
                // while the list moves.
                if (hasFocus) {
                    locationBar.getOmniboxStub().setUrlBarFocus(true, null, 2);
                }
            }

            @Override
            public void onCancel(Animator animation) {
                super.onCancel(animation);
            }

            @Override
            public void onEnd(Animator animation) {
                super.onEnd(animation);
                // Recorded only here, when the animation finishes, so the omnibox listener
                // reverses the animation only after a completed focus-gained run.
                isExpandAnimationShow = hasFocus;
                if (hasFocus) {
                    VelretixBrowserApi.getVelretixBrowserApi().showToolbar(true);
                } else {
                    beforeTopDistance = 0;
                }
            }
        });
        mSearchBoxAnimator.setInterpolator(new LinearInterpolator());
        mSearchBoxAnimator.setDuration((long) ((220) * scale));
        mSearchBoxAnimator.start();
    }

    // Linearly interpolates each ARGB channel between the two colors.
    private int getCurrentColor(float fraction, int startColor, int endColor) {
        int redCurrent, blueCurrent, greenCurrent, alphaCurrent;
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int alphaStart = Color.alpha(startColor);

        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int alphaEnd = Color.alpha(endColor);

        // Each channel moves in a straight line and is truncated: fraction 0.5 from red 200 to red
        // 100 gives 150.
        redCurrent = (int) (redStart + fraction * (redEnd - redStart));
        blueCurrent = (int) (blueStart + fraction * (blueEnd - blueStart));
        greenCurrent = (int) (greenStart + fraction * (greenEnd - greenStart));
        alphaCurrent = (int) (alphaStart + fraction * (alphaEnd - alphaStart));
        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    /**
     * percent 1 shows the background image fully with color velretix_b1. percent 0 hides the image
     * and blends the color to velretix_0A0A0A. The color is computed on the io scheduler and
     * applied on the main thread.
     */
    private void setBgAlpha(float percent) {
        if (bgView != null) {
            // Image alpha is 255 times the percent, truncated, so 0.5 gives 127.
            bgView.setImageAlpha((int) (255 * percent));
        }
        // The color is computed on an io thread and applied through the observer on the main
        // thread, because setBackgroundColor must run on the UI thread.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
                    int mTopSearchNeedCurrentColor = getCurrentColor(percent,
                            getContext().getColor(R.color.velretix_b1),
                            getContext().getColor(R.color.velretix_0A0A0A));
                    emitter.onNext(mTopSearchNeedCurrentColor);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        setBackgroundColor(integer);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Called before a thumbnail is taken, so later captures are skipped until the page scrolls or
     * resetView runs.
     */
    public void onPreCaptureThumbnail() {
        isScrollChange = false;
    }

    /**
     * True when the page may have changed since the last capture.
     */
    public boolean shouldCaptureThumbnail() {
        return isScrollChange;
    }

    public void setShouldCaptureThumbnail() {
        isScrollChange = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height is ignored, so the clip is not reset for a view that is not laid out.
        if (h == 0) return;
        resetClip(h);
    }

    /**
     * Acts only when a clip already exists and its bottom no longer matches the new height; the
     * top is inset by 61dp while the pinned bar is visible, else the clip covers the whole view.
     */
    private void resetClip(int height) {
        if (mRecyclerView != null && mRecyclerView.getClipBounds() != null) {
            if (mRecyclerView.getClipBounds().bottom != height) {
                if (topSearchView.getVisibility() == VISIBLE) {
                    mRecyclerView.setClipBounds(new Rect(0, ViewUtils.dpToPx(getContext(), 61), getWidth(), getHeight()));
                } else {
                    mRecyclerView.setClipBounds(new Rect(0, 0, getWidth(), getHeight()));
                }
            }
        }
    }

    public void showOrHideFakeView() {
        // Nothing changes while the tab loads, while the focus animation runs, while the URL bar
        // has focus, during a new-tab reset, or before setTopSearchBox and the header search box
        // exist.
        if (mTab.isLoading()) return;
        if (mSearchBoxAnimator != null && mSearchBoxAnimator.isRunning()) return;
        if (currentFocus) return;
        if (isNewTab) return;
        if (topSearchView == null || mHeadItem.getSearchBox() == null) return;
        // A null view means the header is out of layout, scrolled fully away, so the pinned bar is
        // shown in its compact form.
        View tempView = mGridLayoutManager.findViewByPosition(0);
        if (tempView == null) {// 拉动ntp 显示顶部Fake view
            if (topSearchView.getVisibility() != VISIBLE) {
                topSearchView.setVisibility(VISIBLE);
                setBgAlpha(0f);
                // The bar height is read after layout and handed to the adapter.
                topSearchView.post(() -> mNtpAdapter.setTopSearchHeight(topSearchView.getHeight()));
                VelretixBrowserApi.getVelretixBrowserApi().showToolbar(false);
            }
            // The clip top is inset by 56dp so that list content does not draw under the pinned
            // bar; it is set only when there is no clip or its top is 0.
            if (mRecyclerView.getClipBounds() == null || mRecyclerView.getClipBounds().top == 0) {
                mRecyclerView.setClipBounds(new Rect(0, ViewUtils.dpToPx(getContext(), 56), getWidth(), getHeight()));
            }
            // Compact form: searchHeight plus distanceHeight tall with marginLeft on each side,
            // applied only when the height differs, which limits relayouts during scrolling.
            if (topSearchBox.getHeight() != searchHeight + distanceHeight) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topSearchBox.getLayoutParams();
                params.height = (int) (searchHeight + distanceHeight);
                params.leftMargin = marginLeft;
                params.rightMargin = marginLeft;
                topSearchBox.setLayoutParams(params);
            }
        } else {
            // How far the header's top has moved above the list top; once it reaches the search
            // box top, the header's own search box has scrolled away.
            int a = Math.abs(tempView.getTop());
            if (a >= mHeadItem.getSearchBoxTop()) {//顶部search方块显示出来了
                if (topSearchView.getVisibility() != VISIBLE) {
                    topSearchView.setVisibility(VISIBLE);
                    topSearchView.post(() -> mNtpAdapter.setTopSearchHeight(topSearchView.getHeight()));
                    VelretixBrowserApi.getVelretixBrowserApi().showToolbar(false);
                }
                if (mRecyclerView.getClipBounds() == null || mRecyclerView.getClipBounds().top == 0) {
                    mRecyclerView.setClipBounds(new Rect(0, ViewUtils.dpToPx(getContext(), 56), getWidth(), getHeight()));
                }
                if (a <= mHeadItem.getSearchBoxTop() + animHeight) {
                    // The percent falls from 1 to 0 across animHeight. With the search box top at
                    // 400, animHeight 153 and an offset of 476, percent is (553 - 476) / 153,
                    // about 0.50.
                    float percent = ((mHeadItem.getSearchBoxTop() + animHeight - a) * 1.0f) / animHeight;
                    setBgAlpha(percent);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topSearchBox.getLayoutParams();
                    // At percent 1 the bar is searchHeight tall with margins of 2 times
                    // marginLeft, matching setTopFackSearchBoxGone; at percent 0 it reaches the
                    // compact form, so the bar changes without a jump at either end.
                    params.height = (int) (searchHeight + (1 - percent) * distanceHeight);
                    params.leftMargin = (int) (marginLeft + marginLeft * percent);
                    params.rightMargin = (int) (marginLeft + percent * marginLeft);
                    topSearchBox.setLayoutParams(params);
                } else {
                    // Past the blend range the bar snaps to the compact form with the dark
                    // background, once the height differs.
                    if (topSearchBox.getHeight() != searchHeight + distanceHeight) {
                        setBgAlpha(0);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topSearchBox.getLayoutParams();
                        params.height = (int) (searchHeight + distanceHeight);
                        params.leftMargin = marginLeft;
                        params.rightMargin = marginLeft;
                        topSearchBox.setLayoutParams(params);
                    }
                }
            } else {
                // The header search box is still on screen, so the pinned bar is hidden and the
                // page is restored to its expanded look.
                setTopFackSearchBoxGone();
            }
        }
    }

    /**
     * Restores the full background image and color, hides the bar and sets its expanded size,
     * searchHeight tall with 2 times marginLeft on each side.
     */
    private void setTopFackSearchBoxGone() {
        setBgAlpha(1);
        setTopSearchBoxGone();
        if (topSearchBox.getHeight() != searchHeight) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topSearchBox.getLayoutParams();
            params.height = searchHeight;
            params.leftMargin = marginLeft * 2;
            params.rightMargin = marginLeft * 2;
            topSearchBox.setLayoutParams(params);
        }
    }

    private void setTopSearchBoxGone() {
        if (topSearchView.getVisibility() != GONE) {
            topSearchView.setVisibility(GONE);
        }
        // Drops the 56dp or 61dp top inset so the whole list is drawn again.
        if (mRecyclerView.getClipBounds() != null && mRecyclerView.getClipBounds().top != 0) {
            mRecyclerView.setClipBounds(new Rect(0, 0, getWidth(), getHeight()));
        }
    }

    /**
     * Reloads every card through the request manager into the adapter, then updates the header.
     */
    public void requestRefresh() {
        if (mNtpAdapter != null) {
            NtpItemRequestManager.getInstance().requestAllItem(mNtpAdapter);
        }
        if (mHeadItem != null) {
            mHeadItem.updateNotify();
        }
        postDelayed(() -> transEnd = true, 600);
    }

    public Tab getTab() {
        return mTab;
    }

    private boolean isNewTab;

    /**
     * Restores list visibility and alpha and asks for a new thumbnail. The new-tab animation path
     * runs only when isNewTab is true and the global new-page flag is set.
     */
    public void resetView(boolean isNewTab) {
        mRecyclerView.setAlpha(1);
        mRecyclerView.setVisibility(VISIBLE);
        // Posts false under the start_anim_key event-bus key on every reset.
        LiveDataBus.getInstance().with("start_anim_key", Boolean.class).postValue(false);
        setShouldCaptureThumbnail();
        if (isNewTab && VelretixConstants.IS_VELRETIX_NEW_NTP) {
            this.isNewTab = isNewTab;
            mRecyclerView.scrollToPosition(0);
            beforeTopDistance = 0;
            setTopFackSearchBoxGone();
            // isNewTab blocks showOrHideFakeView until this posted step plays the header animation
            // and clears the flag.
            mRecyclerView.post(() -> {
                mHeadItem.playPAGAnim();
                this.isNewTab = false;
            });
        } else {
            showOrHideFakeView();
        }
        // The global flag is cleared on every call, so only the first reset after it is set plays
        // the animation.
        VelretixConstants.IS_VELRETIX_NEW_NTP = false;
    }


    /**
     * Reports whether a hint-loop run is pending on the window decor view's handler.
     */
    public boolean isStartSearchLoop() {
        return HandlerCompat.hasCallbacks(VelretixBrowserApi.getChrome().getWindow().getDecorView().getHandler(), checkSearchListLoop);
    }

    private Runnable checkSearchListLoop = () -> {
        startSearchListLoop();
    };

    /**
     * Shows the next hot-search hint and schedules the next run. Any pending run is removed first,
     * so at most one run stays scheduled, and nothing happens while the view is detached.
     */
    public void startSearchListLoop() {
        if (!isAttachedToWindow()) return;
        if (checkSearchListLoop != null) {
            VelretixBrowserApi.getChrome().getWindow().getDecorView().getHandler().removeCallbacks(checkSearchListLoop);
        }
        // Hints change at most once per 10 seconds: if the last one was shown 4 seconds ago, the
        // run is moved 6 seconds later instead.
        if (System.currentTimeMillis() - showTime < 10 * 1000) {//10s 轮询1次
            VelretixBrowserApi.getChrome().getWindow().getDecorView().getHandler().postDelayed(checkSearchListLoop,
                    (10 * 1000 - (System.currentTimeMillis() - showTime)));
            return;
        }
        // Inside this callback, list is the fetched hint data, not the adapter's item list.
        VelretixSearchItemUtils.get().getHotSearchList((list) -> {
            // If the first group is missing or empty, no next run is scheduled, so the loop stays
            // stopped until it is started again, for example on attach.
            if ((list.size() > 0) && (list.get(0).getHotItems().size() > 0)) {
                // While an activity exists, an activity tip is placed at the front of the first
                // group.
                if (VelretixActivityManager.get().isHasActivity()) {
                    HotItemBean activityItem = new HotItemBean();
                    activityItem.setTitle(getContext().getString(R.string.velretix_activity_search_tip));
                    list.get(0).getHotItems().add(0, activityItem);
                }
                // showCount wraps to 0 when it is past the end, so a list that became shorter
                // never indexes out of range.
                if (showCount >= list.get(0).getHotItems().size()) {
                    showCount = 0;
                }
                searchTip = list.get(0).getHotItems().get(showCount).getTitle();
                if (mHeadItem != null) {
                    // The typing-animation text and the header text are updated in a posted step
                    // on the UI thread.
                    post(() -> {
                        if (fakeSearchBoxText != null) {
                            fakeSearchBoxText.setSpeed(90);
                            fakeSearchBoxText.setAnimateText(new SpannableStringBuilder(searchTip));
                        }
                        mHeadItem.setSearchBoxText(searchTip);
                    });
                }
                showCount += 1;
                showTime = System.currentTimeMillis();
                // The next change waits 10 seconds plus 100 ms per character, so a 12-character
                // hint stays for 11.2 seconds.
                VelretixBrowserApi.getChrome().getWindow().getDecorView().getHandler().postDelayed(checkSearchListLoop,
                        searchTip.length() * 100 + 10 * 1000);
            }
        }, this.mContext);

    }

    /**
     * Removes any pending hint-loop run from the decor view's handler.
     */
    private void stopSearchListLoop() {
        if (checkSearchListLoop != null) {
            VelretixBrowserApi.getChrome().getWindow().getDecorView().getHandler().removeCallbacks(checkSearchListLoop);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, not run at once, because startSearchListLoop returns early unless the view is
        // attached.
        post(checkSearchListLoop);
        VelretixActivityManager.get().checkChristmasActivity();
        VelretixActivityManager.get().checkVelretixActivity();
        if (mHeadItem != null) {
            mHeadItem.requestRecommentTabListFromNet(null);
        }
        if (hotNewsItem != null) {
            hotNewsItem.refreshNewsError();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the hint loop so that no run is left pending on the window handler after detach.
        stopSearchListLoop();
    }

    /**
     * The last hint shown, or null before the first one is fetched.
     */
    public String getCurrentSearch() {
        return searchTip;
    }

    /**
     * Holds whether the list can still scroll toward its end; homeClick reads it to choose where
     * to scroll.
     */
    boolean isInHomeTop = true;

    private void changeBottomUI() {
        boolean scrollAble = mRecyclerView.canScrollVertically(1);
        // The bottom toolbar icon is updated only when that state flips, not on every scroll step.
        if (isInHomeTop == scrollAble) return;
        isInHomeTop = scrollAble;
        VelretixBottomToolbar bottomLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
        if (bottomLayout != null) {
            bottomLayout.setHomeTabNewsIcon();
        }
    }

    public boolean isInHomeTop() {
        return isInHomeTop;
    }

    // Toggles between the news feed and the top of the page.
    public void homeClick() {
        // Position 1 is the news item that initData places after the header.
        if (isInHomeTop) {
            mRecyclerView.smoothScrollToPosition(1);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_news_click");
        } else {
            mRecyclerView.smoothScrollToPosition(0);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_home_click");
        }
    }

    /**
     * Always scrolls back to the top, whatever the current position.
     */
    public void pushHomeClick() {
        mRecyclerView.smoothScrollToPosition(0);
        VelretixReportBuilderManager.reportFirebaseOnlyKey("navigationbar_home_click");
    }

    /**
     * Style changes are ignored while a page activity is open, so that the activity's style stays.
     */
    public void setSearchBoxBg(int type) {
        if (mHeadItem != null && !isHomePageActivityOpen) {
            mHeadItem.setActivityUI(type, null);
        }
    }

    public void setHomePageActivityUI(boolean isActivityOpen, HomePageActivityBean activityBean) {
        // The flag is stored before the null check, so setSearchBoxBg follows it even when the
        // header is missing; closing re-checks the activities and resets the header style to 0,
        // and opening applies style 2 with the activity data.
        this.isHomePageActivityOpen = isActivityOpen;
        if (mHeadItem == null) return;
        if (!isActivityOpen) {
            VelretixActivityManager.get().checkVelretixActivity();
            mHeadItem.setActivityUI(0, null);
        } else {
            mHeadItem.setActivityUI(2, activityBean);
        }
    }

}
