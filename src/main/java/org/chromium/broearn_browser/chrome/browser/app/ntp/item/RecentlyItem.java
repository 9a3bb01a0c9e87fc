/*
 * Shows the new-tab-page card of recently visited history entries. onBind wires the views, creates
 * a new adapter and an empty list, and shows a skeleton placeholder while getData() is null. It
 * then registers an observer on the NATIVE_FINISH_INIT bus channel. When that observer fires, it
 * reads card history from HistoryDbManager, switches between the list and the add-history layout,
 * hides the skeleton and applies a DiffUtil update. A click opens the entry according to its open
 * type and reports the URL twice, once under each report key.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.CollectionManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class RecentlyItem extends BaseRequestItemImpl<List<HistoryBean>> {

    private TextView mTvTitle;
    private TextView mMore;
    private LinearLayoutCompat mHistoryAddLayout;
    private RecyclerView mRecyclerView;
    private RecentlyAdapter mAdapter;
    private RelativeLayout mSkeletonView;
    private SkeletonScreen mSkeletonScreen;
    private View mViewBg;
    private List<HistoryBean> mList;
    /**
     * Kept as a field so that a later bind can detach the observer it registered before it
     * registers a new one.
     */
    private Observer<Boolean> mInitObserver;

    public RecentlyItem(List<HistoryBean> data) {
        super(data, R.layout.velretix_ntp_recently_card, NtpItemType.NTP_RECENTLY_CARD_ITEM, 1);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        mRecyclerView = holder.getView(R.id.recyclerview_card);
        mSkeletonView = holder.getView(R.id.skeleton_container);
        // With no item animator, the DiffUtil notifications dispatched by the observer take effect
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mViewBg = holder.getView(R.id.skeleton_bg);
        mMore = holder.getView(R.id.tv_more_card);
        mHistoryAddLayout = holder.getView(R.id.add_history);
        mTvTitle = holder.getView(R.id.tv_title_card);
        mTvTitle.setText(holder.itemView.getContext().getString(R.string.recrntly_card_title));
        // Each bind starts from an empty list, so rows only appear once the NATIVE_FINISH_INIT
        // observer has run.
        mAdapter = new RecentlyAdapter();
        mList = new ArrayList<>();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        // The observer sets data to mList or to null, so whether the next bind shows the skeleton
        // depends on the last history read.
        if (getData() == null) {
            showView();
        } else {
            hideView();
        }
        // The callback is tied to the Chrome activity's lifecycle and runs again on every
        // NATIVE_FINISH_INIT emission. Each bind replaces the previous observer.
        if (mInitObserver != null) {
            LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).removeObserver(mInitObserver);
        }
        mInitObserver = aBoolean -> {
            List<HistoryBean> recentlyList = HistoryDbManager.get().getCardHistory();
            if (recentlyList != null && recentlyList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mHistoryAddLayout.setVisibility(View.GONE);
                mMore.setVisibility(View.VISIBLE);
                // A non-null data value makes later binds skip the skeleton, and the null in the
                // empty branch brings it back.
                data = mList;
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
                mHistoryAddLayout.setVisibility(View.VISIBLE);
                data = null;
            }
            hideView();
            // A null history becomes an empty list so that the diff can still run; for example, 3
            // old rows against 0 new ones dispatch a removal of 3.
            if (recentlyList == null) {
                recentlyList = new ArrayList<>();
            }
            // The callback holds the adapter's own list by reference, so the diff must be computed
            // before clear and addAll change that list; otherwise the old size would already be
            // the new size.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new RecentlyDiffCallback(mAdapter.getData(), recentlyList));
            mAdapter.getData().clear();
            mAdapter.getData().addAll(recentlyList);
            // Dispatching after the contents have been replaced keeps the adapter's notifications
            // consistent with what getData now returns.
            result.dispatchUpdatesTo(mAdapter);
        };
        // The Chrome activity is the lifecycle owner, so delivery follows that activity rather
        // than this card.
        LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).observe(VelretixBrowserApi.getChrome(), mInitObserver);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The open type decides the route: NATIVE opens the VPN settings screen, DAPP opens a
            // popup app over the activity currently shown, and any other type loads the URL.
            if (mList.get(i).getHistoryOpenType() == HistoryBean.NATIVE) {
                VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
            } else {
                if (mList.get(i).getHistoryOpenType() == HistoryBean.DAPP) {
                    PopupModel popupModel = FloatingView.get().getAppPopupModel(mList.get(i).getHistoryUrl(), null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel,
                            ActivityPageManager.getInstance().getCurrentShowActivity());
                } else {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(mList.get(i).getHistoryUrl());
                }
            }
            // The same event and URL are reported once under the "key_firebase" key and again
            // under the "key_velretix_report" key.
            VelretixReportBuilderManager.reportBundle("mypage_recentlyicon_click",
                    new ReportBundle.Builder()
                            .putString("url", mList.get(i).getHistoryUrl())
                            .build(), "key_firebase");
            VelretixReportBuilderManager.reportBundle("mypage_recentlyicon_click",
                    new ReportBundle.Builder()
                            .putString("url", mList.get(i).getHistoryUrl())
                            .build(), "key_velretix_report");
        });
    }

    @Override
    public Observable<List<HistoryBean>> getNetObservable() {
        // Having no network source, the card's content comes only from the history database
        // through the observer, and the two net callbacks do nothing.
        return null;
    }

    @Override
    public void netSuccess(List<HistoryBean> data) {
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
        // A new skeleton screen is bound and shown on each call, with a duration of 3000 passed
        // in; hideView keeps only the latest reference.
        mSkeletonScreen = Skeleton.bind(mSkeletonView)
                .load(R.layout.skeleton_item_recently_collection)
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
        // The null check covers a hideView that runs before any showView, as when data was
        // non-null at bind time.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }

    /**
     * Two entries count as the same row when their ids match, and their contents count as
     * unchanged when their URLs match.
     */
    public class RecentlyDiffCallback extends DiffUtil.Callback {
        private final List<HistoryBean> mOldHistoryList;
        private final List<HistoryBean> mNewHistoryList;

        public RecentlyDiffCallback(List<HistoryBean> mOldHistoryList, List<HistoryBean> mNewHistoryList) {
            this.mOldHistoryList = mOldHistoryList;
            this.mNewHistoryList = mNewHistoryList;
        }

        @Override
        public int getOldListSize() {
            return mOldHistoryList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewHistoryList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldHistoryList.get(oldItemPosition).id == mNewHistoryList.get(newItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the URL is compared, so an entry whose other fields change while its URL stays
            // the same is not redrawn.
            if (!mOldHistoryList.get(oldItemPosition).historyUrl.equals(mNewHistoryList.get(newItemPosition).historyUrl)) {
                return false;
            }
            return true;
        }
    }
}
