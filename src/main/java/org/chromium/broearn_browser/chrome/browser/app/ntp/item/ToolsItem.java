/*
 * Binds the tools card. It shows a skeleton when no data was passed, then fills a five-column grid
 * from the manager's current tool list. Taps on a tool route to it and are reported. The More
 * text, the card body and empty grid space each open the tools screen, but only when the manager's
 * network bean has at least one detail. Bus events and a preference change either refresh the grid
 * through netSuccess or trigger getNetObservable, which starts a manager load whose callback also
 * ends in netSuccess.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.listener.OnRecyclerItemClickListener;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixWebsiteAndToolsActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * Tools grid card. The grid, click targets and "more" checks all read from VelretixToolsManager,
 * and the list passed in only decides whether the skeleton shows.
 */
public class ToolsItem extends BaseRequestItemImpl<List<ToolsBean>> {

    private RecyclerView mRecyclerView;

    private RelativeLayout mSkeletonView;

    private View mViewBg;

    private SkeletonScreen mSkeletonScreen;

    private TextView mMore;

    private VelretixToolsManager.ToolsAdapter mAdapter;

    private SharedPreferencesManager.Observer mPrefsObserver;

    public ToolsItem(List<ToolsBean> data) {
        super(data, R.layout.velretix_ntp_tools_card, NtpItemType.NTP_TOOLS_CARD_ITEM, 2);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // The fields point at the most recently bound holder's views, and showView and hideView
        // act on these.
        mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerview_card);
        mSkeletonView = (RelativeLayout) holder.getView(R.id.skeleton_container);
        mViewBg = holder.getView(R.id.skeleton_bg);
        mMore = (TextView) holder.getView(R.id.tv_more_card);

        if (getData() == null) {
            showView();
        }
        // A new adapter is built over the manager's list at each bind.
        mAdapter = new VelretixToolsManager.ToolsAdapter(R.layout.bottom_pop_tool_web_item, VelretixToolsManager.get().getToolsListV2());

        // The grid's view tag holds the listener from the previous bind. Removing it stops taps
        // from firing once for every bind.
        Object oldItemClick = mRecyclerView.getTag(R.id.recyclerview_card);
        if (oldItemClick instanceof RecyclerView.OnItemTouchListener) {
            mRecyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldItemClick);
        }
        RecyclerView.OnItemTouchListener itemClick;
        mRecyclerView.addOnItemTouchListener(itemClick = new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // One layout position indexes both getToolsListV2 and getToolsBean. Both lists
                // need an entry at that index.
                int position = vh.getLayoutPosition();

                // Ad entries in the grid ignore taps here.
                if (VelretixToolsManager.get().getToolsListV2().get(position).isAD()) return;

                VelretixCommonUtils.goToRouter(VelretixToolsManager.get().getToolsListV2().get(position).getOpen_type(), VelretixToolsManager.get().getToolsBean().get(position).getUrl());

                // The same event and URL go to two report channels, key_firebase and
                // key_velretix_report.
                VelretixReportBuilderManager.reportBundle("mypage_toolsicon_click", new ReportBundle.Builder()
                        .putString("url", VelretixToolsManager.get().getToolsBean().get(position).getUrl())
                        .build(), "key_firebase");

                VelretixReportBuilderManager.reportBundle("mypage_toolsicon_click", new ReportBundle.Builder()
                        .putString("url", VelretixToolsManager.get().getToolsBean().get(position).getUrl())
                        .build(), "key_velretix_report");
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        mRecyclerView.setTag(R.id.recyclerview_card, itemClick);
        mMore.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                // The tools screen opens only when the manager's network bean exists and holds at
                // least one detail.
                if (VelretixToolsManager.get().getmToolsNetBean() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail().size() == 0) {
                    return;
                }

                VelretixWebsiteAndToolsActivity.showTaskActivity(ActivityPageManager.getInstance().getCurrentShowActivity(), 1);

                VelretixReportBuilderManager.reportBundle("mypage_toolsmore_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        // Tapping the card body does the same as tapping More.
        holder.itemView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                if (VelretixToolsManager.get().getmToolsNetBean() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail().size() == 0) {
                    return;
                }

                VelretixWebsiteAndToolsActivity.showTaskActivity(ActivityPageManager.getInstance().getCurrentShowActivity(), 1);

                VelretixReportBuilderManager.reportBundle("mypage_toolsmore_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        // This runs for every touch event on the grid, but only a tap released on no tool acts as
        // "More". Returning false leaves the
        // event to the item touch listener and scrolling.
        mRecyclerView.setOnTouchListener((vt, ev) -> {

            if (vt instanceof RecyclerView && ev.getAction() == MotionEvent.ACTION_UP
                    && ((RecyclerView) vt).getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && ((RecyclerView) vt).findChildViewUnder(ev.getX(), ev.getY()) == null){

                if (VelretixCommonUtils.isFastDoubleClick()) {
                    return false;
                }

                if (VelretixToolsManager.get().getmToolsNetBean() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail() == null || VelretixToolsManager.get().getmToolsNetBean().getDetail().size() == 0) {
                    return false;
                }

                VelretixWebsiteAndToolsActivity.showTaskActivity(ActivityPageManager.getInstance().getCurrentShowActivity(), 1);

                VelretixReportBuilderManager.reportBundle("mypage_toolsmore_click", new ReportBundle.Builder().build(), "key_firebase");

            }

            return false;
        });

        // Five columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 5));

        mRecyclerView.setAdapter(mAdapter);


        // ME_TOOLS_NOTIFY only refreshes from the manager's current lists. VELRETIX_ADX3_TOOLS_DATE
        // and a change of ad_nav_switch_key start a reload.
        LiveDataBus.getInstance().with("ME_TOOLS_NOTIFY", Boolean.class).observe(VelretixBrowserApi.getChrome(), res -> {
            // LiveData drops these observers when the Chrome lifecycle owner is destroyed.
            netSuccess(null);
        });

        LiveDataBus.getInstance().with("VELRETIX_ADX3_TOOLS_DATE", Boolean.class).observe(VelretixBrowserApi.getChrome(), res -> {
            getNetObservable();
        });

        // Only the latest preference observer stays registered, so a rebind does not trigger
        // duplicate reloads.
        if (mPrefsObserver != null) {
            SharedPreferencesManager.getInstance().removeObserver(mPrefsObserver);
        }
        SharedPreferencesManager.Observer observers = key -> {
            if (key.equals("ad_nav_switch_key")) {
                getNetObservable();
            }
        };
        mPrefsObserver = observers;
        SharedPreferencesManager.getInstance().addObserver(observers);
    }


    @Override
    public Observable<List<ToolsBean>> getNetObservable() {

        // The manager loads asynchronously, and success refreshes this card. On error nothing
        // happens, so a skeleton that is showing stays visible.
        VelretixToolsManager.get().getToolsList(VelretixBrowserApi.getChrome(), new VelretixToolsManager.LoadToolsListener() {
            @Override
            public void onSuccess() {
                netSuccess(null);
            }

            @Override
            public void onError() {

            }
        });

        // No Observable is produced; results arrive only through the listener above.
        return null;
    }


    @Override
    public void netSuccess(List<ToolsBean> toolsBeans) {

        // The argument is ignored. The card reads everything from VelretixToolsManager.
        hideView();

        // Posts true when the manager's tool list is empty, so other observers can react to an
        // empty tools list.
        LiveDataBus.getInstance().with("TOOLS_NOTIFY", Boolean.class).postValue(VelretixToolsManager.get().getToolsBean().size() == 0);

        // A load can finish before the first bind, when there is no adapter yet.
        if (mAdapter == null) return;

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void netError(String msg) {

    }

    @Override
    protected void showView() {
        if (mSkeletonView != null) {
            mSkeletonView.setVisibility(View.VISIBLE);
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.VISIBLE);
        }

        // The skeleton screen is kept so that hideView can stop it later.
        mSkeletonScreen = Skeleton.bind(mSkeletonView)
                .load(R.layout.skeleton_item_tools)
                .duration(3000)
                .show();
    }

    @Override
    protected void hideView() {
        if (mSkeletonView != null) {
            mSkeletonView.setVisibility(View.GONE);
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }

        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }
}
