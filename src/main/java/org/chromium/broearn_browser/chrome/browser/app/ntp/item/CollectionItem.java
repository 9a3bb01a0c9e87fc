/*
 * Shows a new-tab-page card of up to six saved collections (bookmarks, dapps and history entries)
 * in a nested RecyclerView, with a skeleton placeholder while the item has no data. onBind looks
 * up the views, builds a fresh adapter and list, then registers a LiveData observer on the
 * native-init event. Each event reloads collections from CollectionManager, trims them to six, and
 * either diffs them into the adapter or switches to the add layout, then hides the skeleton. Item
 * clicks route by collection type to a bookmark, a popup app activity, a settings screen or a URL,
 * and report the URL on two channels. The network hooks here return null or do nothing.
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
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;
import org.chromium.chrome.browser.bookmarks.BookmarkModelObserver;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkItem;

public class CollectionItem extends BaseRequestItemImpl<List<CollectionBean>> {

    private CollectionAdapter mAdapter;
    /**
     * Backing list handed to the adapter; a new empty list replaces it on every bind.
     */
    private List<CollectionBean> mList;
    private RecyclerView mRecyclerView;
    private RelativeLayout mSkeletonView;
    private View mViewBg;
    private SkeletonScreen mSkeletonScreen;
    private TextView mTvTitle;
    private TextView mMore;
    private LinearLayoutCompat mCollectionAddLayout;
    /**
     * Kept so the next bind can remove the earlier observer before adding a new one; without that
     * removal, each bind would add one more reload on the same event.
     */
    private Observer<Boolean> mInitObserver;



    /**
     * Bookmark model listener whose callbacks do nothing, except that node changes are forwarded
     * to the default implementation.
     */
    private final BookmarkModelObserver mBookmarkModelObserver = new BookmarkModelObserver() {
        @Override
        public void bookmarkModelChanged() {
        }

        @Override
        public void bookmarkNodeChanged(BookmarkItem node) {
            super.bookmarkNodeChanged(node);
        }

        @Override
        public void bookmarkNodeChildrenReordered(BookmarkItem node) {

        }
        @Override
        public void bookmarkNodeRemoved(BookmarkItem parent, int oldIndex, BookmarkItem node,
                                        boolean isDoingExtensiveChanges) {
        }
    };

    public CollectionItem(List<CollectionBean> data) {
        super(data, R.layout.velretix_ntp_recently_card, NtpItemType.NTP_COLLECTION_CARD_ITEM, 1);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // Views are looked up again on every bind, because the holder may be a recycled view.
        mRecyclerView = holder.getView(R.id.recyclerview_card);
        mSkeletonView = holder.getView(R.id.skeleton_container);
        mViewBg = holder.getView(R.id.skeleton_bg);
        mMore = holder.getView(R.id.tv_more_card);
        mCollectionAddLayout = holder.getView(R.id.add_history);

        mTvTitle=holder.getView(R.id.tv_title_card);
        mTvTitle.setText(holder.itemView.getContext().getString(R.string.collection_title));

        // A new adapter and list are made on each bind, so the card starts empty until the
        // native-init observer fills it.
        mAdapter = new CollectionAdapter();
        mList = new ArrayList<>();
        mAdapter.setNewData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, DiffUtil updates apply without change animations.
        mRecyclerView.setItemAnimator(null);


        // Null data means nothing has loaded yet, so the skeleton shows; otherwise it is hidden at
        // once.
        if (getData()==null){
            showView();
        }else{
            hideView();
        }
        // Reloads the collections each time the native-init event is posted. The observer is tied
        // to the lifecycle of the activity returned by getChrome(). Each bind replaces the
        // previous observer.
        if (mInitObserver != null) {
            LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).removeObserver(mInitObserver);
        }
        mInitObserver =
                b -> {
                    CollectionManager.get().reLoadDate();
                    List<CollectionBean> newList = CollectionManager.get().getCollections();
                    // Caps the card at six entries: a list of 9 becomes a subList view of its
                    // first 6, whose elements are later copied into the adapter by addAll.
                    if (newList.size() > 6) {
                        newList = newList.subList(0, 6);
                    }
                    if (newList != null && newList.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mCollectionAddLayout.setVisibility(View.GONE);
                        data=mList;
                        mMore.setVisibility(View.VISIBLE);
                        // The diff is computed against the adapter's current list before that list
                        // is cleared; clearing first would make the diff see an empty old list and
                        // insert every row again.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CollectionDiffCallback(mAdapter.getData(),newList));
                        mAdapter.getData().clear();
                        mAdapter.getData().addAll(newList);
                        diffResult.dispatchUpdatesTo(mAdapter);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mMore.setVisibility(View.GONE);
                        mCollectionAddLayout.setVisibility(View.VISIBLE);
                        data=null;
                    }

                    // Hidden in both branches, once the reload has decided what to show.
                    hideView();
                };
        // Uses the activity as lifecycle owner, so LiveData delivers events only while that
        // activity is at least started.
        LiveDataBus.getInstance().with(CollectionManager.NATIVE_FINISH_INIT, Boolean.class).observe(VelretixBrowserApi.getChrome(), mInitObserver);

        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // url keeps this starting value if the type matches no branch below, and that value is
            // still reported.
            String url="";
            // Clicks index into mList by adapter position; bookmarks open through BookmarkUtils
            // and report the URL's spec string.
            if (mList.get(i).getType() == CollectionBean.BOOKMARK) {
                BookmarkUtils.openBookMark(mList.get(i).getBookmarkItem().getUrl());
                url= mList.get(i).getBookmarkItem().getUrl().getSpec();
            } else if (mList.get(i).getType() == CollectionBean.DAPP) {
                String appUrl = mList.get(i).getDappInfo().getUrl();
                // Dapp entries open as a popup app activity over whichever activity is currently
                // shown, built from the dapp URL.
                PopupModel popupModel = FloatingView.get().getAppPopupModel(appUrl, null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel,ActivityPageManager.getInstance().getCurrentShowActivity());

                url= mList.get(i).getDappInfo().getUrl();
            } else if (mList.get(i).getType() == CollectionBean.HISTORY) {

                // History entries branch on open type: NATIVE opens the VPN settings screen, DAPP
                // opens a popup like a collected dapp, and any other type loads the URL in the
                // browser.
                if (mList.get(i).getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) {
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                } else if (mList.get(i).getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                    String appUrl = mList.get(i).getHistoryBean().getHistoryUrl();
                    PopupModel popupModel = FloatingView.get().getAppPopupModel(appUrl, null, "");

                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, ActivityPageManager.getInstance().getCurrentShowActivity());
                } else {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(mList.get(i).getHistoryBean().getHistoryUrl());
                }
                url= mList.get(i).getHistoryBean().getHistoryUrl();
            }
            // Report the clicked collection
            VelretixReportBuilderManager.reportBundle("mypage_collecticon_click", new ReportBundle.Builder().putString("url",url).build(),"key_firebase");
            // The same event and payload go to a second report key, so each click is sent once per
            // channel.
            VelretixReportBuilderManager.reportBundle("mypage_collecticon_click", new ReportBundle.Builder().putString("url", url).build(), "key_velretix_report");
        });

    }

    @Override
    protected void showView() {
        if (mSkeletonView != null) {
            mSkeletonView.setVisibility(View.VISIBLE);
        }
        if(mViewBg!=null){
            mViewBg.setVisibility(View.VISIBLE);
        }
        // Binds the skeleton layout into the container with a duration of 3000 and keeps the
        // screen so hideView can dismiss it.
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
        if(mViewBg!=null){
            mViewBg.setVisibility(View.GONE);
        }
        // Null until showView has run once, so hiding before any skeleton exists only changes
        // visibility.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }
    @Override
    public Observable<List<CollectionBean>> getNetObservable() {
        // Returns null, so this card relies on the native-init event rather than a network
        // request.
        return null;
    }

    @Override
    public void netSuccess(List<CollectionBean> data) {

    }

    @Override
    public void netError(String msg) {

    }

    /**
     * Items count as the same when their types match, and contents as the same when timestamps are
     * equal. Example: an old BOOKMARK with timestamp 5 against a new BOOKMARK with timestamp 7 is
     * one item with changed contents, so the row gets a change update rather than a remove and an
     * insert.
     */
    public class CollectionDiffCallback extends DiffUtil.Callback {
        private final List<CollectionBean> mOldHistoryList;
        private final List<CollectionBean> mNewHistoryList;

        public CollectionDiffCallback(List<CollectionBean> mOldHistoryList, List<CollectionBean> mNewHistoryList) {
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
            return mOldHistoryList.get(oldItemPosition).getType() == mNewHistoryList.get(newItemPosition).getType();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldHistoryList.get(oldItemPosition).getTimestamp() == mNewHistoryList.get(newItemPosition).getTimestamp();
        }
    }
}
