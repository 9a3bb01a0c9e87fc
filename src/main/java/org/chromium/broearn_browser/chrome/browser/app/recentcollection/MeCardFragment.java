/*
 * Shows a two-column grid of cards and opens a detail screen for each card kind that is tapped.
 * The list passed to NtpAdapter is also read by the span lookup and by the attach listener that
 * sets margins, so both rely on the adapter position matching an index in it. init wires the
 * RecyclerView, listeners and LiveDataBus observer, then asks CardItemManager to fill the adapter.
 * refreshData uses the views and adapter built in init, so init must have run first. It requests
 * every item again and, after a delay, posts NATIVE_FINISH_INIT if the bookmark model has loaded.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.AdBannerItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.CollectionItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.DappsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.HotTokenItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpAdapter;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.PutItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.RecentlyItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ToolsItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.WeatherItem;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.profiles.ProfileManager;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.ui.base.ViewUtils;

/**
 * @Description me card's ui
 */
public class MeCardFragment extends BasicFragment {
    /**
     * LiveDataBus key; posting true removes the first ToolsItem from the grid.
     */
    public static final String TOOLS_NOTIFY = "TOOLS_NOTIFY";
    RecyclerView mRecyclerview;
    NtpAdapter mAdapter;
    /**
     * Indexed by adapter position in getSpanSize and onChildViewAttachedToWindow, so it must hold
     * the same items in the same order as the adapter.
     */
    private ArrayList<BaseItem> list = new ArrayList<>();
    /**
     * Outer-edge margin (0dp) and inner-gap margin (6dp) for half-width cards, converted to pixels
     * once in init.
     */
    private int marginLeft;
    private int marginCenter;
    private BookmarkModel mBookmarkModel;
    /**
     * Set on each attach so setLayoutParams runs only when a margin actually changed.
     */
    boolean isMarginChange = false;

    @Override
    protected void init(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_card);
        // With no item animator, the notifyItemRemoved calls below update the grid without
        // animating.
        mRecyclerview.setItemAnimator(null);
        marginLeft = ViewUtils.dpToPx(getContext(), 0);
        marginCenter = ViewUtils.dpToPx(getContext(), 6);
        mAdapter = new NtpAdapter(list);
        // Two spans: an item whose getSpanCount() is 2 fills a row, and one returning 1 takes
        // half.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 每个item占用的格子数
                return list.get(position).getSpanCount();
            }
        });
        // Only affects prefetching when this RecyclerView is nested inside another RecyclerView.
        mLayoutManager.setInitialPrefetchItemCount(5);
        mRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only half-width items are adjusted; full-width items keep whatever layout params
                // they already have.
                int position = mLayoutManager.getPosition(view);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                switch (list.get(position).getSpanCount()) {
                    case 1:
                        isMarginChange = false;
                        // Left column (even span index) gets start 0dp and end 6dp; right column
                        // gets start 6dp and end 0dp. Two half cards side by side therefore end up
                        // 12dp apart with no outer margin. Each branch checks its inner-side
                        // margin, so a recycled view that moves between columns is corrected.
                        if ((layoutParams.getSpanIndex() % 2 == 0)) { // 从0开始
                            if (layoutParams.getMarginEnd() != marginCenter) {
                                layoutParams.setMarginStart(marginLeft);
                                layoutParams.setMarginEnd(marginCenter);
                                isMarginChange = true;
                            }
                        } else {
                            if (layoutParams.getMarginStart() != marginCenter) {
                                layoutParams.setMarginStart(marginCenter);
                                layoutParams.setMarginEnd(marginLeft);
                                isMarginChange = true;
                            }
                        }
                        // setLayoutParams requests a new layout, so it is skipped when the margins
                        // already match.
                        if (isMarginChange) view.setLayoutParams(layoutParams);
                        break;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.attachRecyclerView(mRecyclerview);
        // Runs after the adapter is attached so the requested items have a RecyclerView to display
        // in.
        CardItemManager.get().requestCardItems(mAdapter);

        // Stays null if profiles are not ready yet; refreshData retries the lookup.
        if (ProfileManager.isInitialized()) {
            mBookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        }

        // Only an AdBannerItem reacts to this listener; it is removed from the adapter data at its
        // position.
        mAdapter.setItemClickListener((item, itemView, pos) -> {
            if (item instanceof AdBannerItem) {
                mAdapter.getData().remove(pos);
                mAdapter.notifyItemRemoved(pos);
            }
        });

        mAdapter.setItemCardClickListener((item, itemView, pos) -> {
            // Cards with no data and ad banners open nothing.
            if (item.getData() == null) {
                return;
            }
            if (item instanceof AdBannerItem) {
                return;
            }
            // The tapped card view gets the transition name and is passed to the detail screens.
            itemView.setTransitionName("card" + pos);
            if (item instanceof PutItem) {
                // Only wallet status 2 opens the rewards detail; for other statuses the transition
                // name is still set but nothing opens.
                if (((PutItem) item).getWalletStatus() == 2) {
                    NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(),
                            itemView, item.getBackgroundId(), "velretix://cardmy-rewards");
                    VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                    VelretixReportBuilderManager.reportBundle("mypage_myrewardcard_click",
                            new ReportBundle.Builder().build(),
                            "key_firebase");

                }
            } else if (item instanceof HotTokenItem) {
                VelretixReportBuilderManager.reportBundle("mypage_hottokenscard_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(),
                        itemView, item.getBackgroundId(), "velretix://cardhot-token");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            } else if (item instanceof WeatherItem) {
                WeatherItem weatherItem = (WeatherItem) item;
                VelretixReportBuilderManager.reportBundle("mypage_weathercard_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
                // The weather detail URL is built from the template with the unit, latitude and
                // longitude, in that order.
                String url = String
                        .format(UrlConstants.VELRETIX_ME_WEATHER, weatherItem.currentUnit, weatherItem.lat, weatherItem.lon);
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(),
                        itemView, item.getBackgroundId(), url);
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            } else if (item instanceof DappsItem) {
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(),
                        itemView, item.getBackgroundId(), "velretix://carddapp");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportBuilderManager.reportBundle("mypage_dappcard_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
            } else if (item instanceof RecentlyItem) {
                // Recently-used and collection cards pass their data to the activity as a Gson
                // JSON string instead of a detail URL.
                RecentActivity.showTaskActivity(VelretixBrowserApi.getChrome(),
                        itemView,
                        GsonTools.toJsonStr(item.getData()));
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportBuilderManager.reportBundle("mypage_recentlymore_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
            } else if (item instanceof CollectionItem) {
                // Same hand-off as the recent card, going to CollectionActivity.
                CollectionActivity.showTaskActivity(VelretixBrowserApi.getChrome(),
                        itemView,
                        GsonTools.toJsonStr(item.getData()));
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
                VelretixReportBuilderManager.reportBundle("mypage_collectmore_click",
                        new ReportBundle.Builder().build(),
                        "key_firebase");
            }
        });

        // Observed against the fragment view lifecycle. A true value removes only the first ToolsItem.
        // Breaking right after the removal keeps the loop index valid.
        LiveDataBus.getInstance().with(TOOLS_NOTIFY, Boolean.class).observe(getViewLifecycleOwner(), value -> {
            if (value) {
                if (mAdapter == null) return;
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) return;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i) instanceof ToolsItem) {
                        mAdapter.getData().remove(i);
                        mAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void refreshData() {
        // Rebuilds every card, and fetches the bookmark model here if init ran before profiles
        // were ready.
        CardItemManager.get().requestAllItem(mAdapter);
        if (null == mBookmarkModel && ProfileManager.isInitialized()) {
            mBookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        }
        // Needs mRecyclerview attached to a window, since View.getHandler() returns null
        // otherwise. After 600ms, NATIVE_FINISH_INIT is posted only if bookmarks have loaded by
        // then; otherwise nothing is posted for this refresh.
        mRecyclerview.getHandler().postDelayed(() -> {
            if (mBookmarkModel != null && mBookmarkModel.isBookmarkModelLoaded()) {
                LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).postValue(true);
            }
        }, 600);
    }

    @Override
    public int initLayout() {
        // Layout resource that BasicFragment inflates; it must contain recyclerview_card, which
        // init looks up.
        return R.layout.fragment_me_card;
    }
}
