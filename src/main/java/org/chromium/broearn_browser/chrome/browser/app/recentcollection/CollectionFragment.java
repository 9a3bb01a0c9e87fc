/*
 * Shows one tab of the user's saved items (all of them, collected dapps, bookmarks or saved tools)
 * in a RecyclerView and routes each tap to the matching opener. The tab index comes from the
 * fragment arguments set by newInstance and selects a list from the CollectionManager singleton
 * through getPageData. filterData narrows that list by substring into mFilterList. The click
 * handlers read from whichever list the adapter is currently showing, as recorded by isSearch. Two
 * LiveDataBus events fetch the list again and reapply the last filter text, so an active search is
 * kept when the data changes.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.url.GURL;

public class CollectionFragment extends BasicFragment {
    /**
     * Bundle key for the tab index; newInstance writes it and init reads it back.
     */
    private static String COLLECTION_TYPE = "COLLECTION_TYPE";

    RecyclerView mRecyclerview;
    CollectionFragmentAdapter mAdapter;
    private List<CollectionBean> mList;
    /**
     * Holds the current search matches; it is cleared and refilled in place on each non-empty
     * search rather than replaced.
     */
    List<CollectionBean> mFilterList = new ArrayList<>();
    /**
     * A value of -1 means no tab argument was given; init then stops before attaching the adapter
     * to the RecyclerView.
     */
    private int mTabType = -1;
    /**
     * isSearch and filterStr are set at the start of filterData even when mList is still null, so
     * a query given before loading is applied by the next reload.
     */
    private boolean isSearch = false;
    private String filterStr = "";

    public CollectionFragment() {

    }

    /**
     * Tab values 0 to 3 map to all items, dapps, bookmarks and tools in
     * CollectionManager.getPageData; any other value yields a null list.
     */
    public static Fragment newInstance(int type) {
        CollectionFragment collectionFragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COLLECTION_TYPE, type);
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }

    @Override
    protected void init(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview_card);
        mAdapter = new CollectionFragmentAdapter();
        mTabType = getArguments().getInt(COLLECTION_TYPE, -1);
        // Returning here skips getPageData, the adapter wiring and both event observers, so this
        // fragment shows nothing.
        if (mTabType == -1) return;

        // getPageData returns the manager's own list field, so when reLoadDate clears and refills
        // it, the contents this fragment holds change too.
        mList = CollectionManager.get().getPageData(mTabType);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setNewData(mList);
        // position indexes the list the adapter was last given, so the lookup must use mFilterList
        // during a search or the dialog would get a different item.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.view_more) {
                CollectionSheetDialog collectionSheetDialog =
                        CollectionSheetDialog.newInstance(isSearch ? mFilterList.get(position)
                                        : mList.get(position),
                                2);
                collectionSheetDialog.addOnClickListener((dialogFragment, type) -> {

                });
                collectionSheetDialog.addRefresherListener((dialogFragment, type) -> {

                });
                collectionSheetDialog.show(getActivity().getSupportFragmentManager(),
                        "CollectionSheetDialog");

            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The adapter shows the filtered list while searching
            List<CollectionBean> list = isSearch ? mFilterList : mList;
            // Bookmarks and ordinary history URLs open in the browser and finish this activity;
            // dapps open in a popup over the current activity and leave it running.
            if (list.get(position).getType() == CollectionBean.BOOKMARK) {
                BookmarkUtils.openBookMark(list.get(position).getBookmarkItem().getUrl());
                getActivity().finish();
            } else if (list.get(position).getType() == CollectionBean.DAPP) {
                PopupModel popupModel =
                        FloatingView.get().getAppPopupModel(
                                list.get(position).getDappInfo().getUrl(), null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel,
                        ActivityPageManager.getInstance().getCurrentShowActivity());
            } else if (list.get(position).getType() == CollectionBean.HISTORY) {
                // NATIVE history entries are the saved tools built by CollectionManager.loadTools;
                // every one opens the VPN settings screen, whatever URL it stores.
                if (list.get(position).getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) {
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                } else if (list.get(position).getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                    PopupModel popupModel =
                            FloatingView.get().getAppPopupModel(
                                    list.get(position).getHistoryBean().getHistoryUrl(), null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel,
                            ActivityPageManager.getInstance().getCurrentShowActivity());
                } else {
                    // Reached for any open type other than NATIVE or DAPP, such as WEBSITE.
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(
                            list.get(position).getHistoryBean().getHistoryUrl());
                    getActivity().finish();
                }
            }
        });
        // Inflated without a parent, so it gets no layout params from the RecyclerView; the
        // adapter shows it whenever its data is empty.
        View emptyView =
                LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_page, null);
        mAdapter.setEmptyView(emptyView);
        // On a change event only the list reference is fetched again; the manager's data is not
        // rebuilt here, unlike in the DAPP_COLLECT handler below.
        LiveDataBus.getInstance()
                .with(CollectionManager.COLLECTION_CHANGE, Boolean.class)
                .observe(getActivity(), aBoolean -> {
                    mList = CollectionManager.get().getPageData(mTabType);
                    // Reapplying filterStr keeps an active search; an empty string shows the full
                    // list again.
                    filterData(filterStr);
                });
        LiveDataBus.getInstance()
                .with("DAPP_COLLECT", Boolean.class)
                .observe(getActivity(), aBoolean -> {
                    // reLoadDate rebuilds every list in the shared manager, so other fragments
                    // holding those lists see the new contents as well.
                    CollectionManager.get().reLoadDate();
                    mList = CollectionManager.get().getPageData(mTabType);
                    filterData(filterStr);
                });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_card;
    }

    /**
     * Matching uses case-sensitive String.contains. For example, the query "wiki" keeps a bookmark
     * titled "wikipedia", or one whose URL spec contains "wiki", but not one titled "Wiki".
     */
    public void filterData(String string) {
        isSearch = !TextUtils.isEmpty(string);
        filterStr = string;
        // Before init has loaded data, only the query is recorded.
        if (mList == null) return;
        mFilterList.clear();
        // A null or empty query shows the full list and leaves mFilterList empty.
        if (TextUtils.isEmpty(string)) {
            mAdapter.setNewData(mList);
            return;
        }
        for (CollectionBean collectionBean : mList) {
            switch (collectionBean.getType()) {
                case CollectionBean.BOOKMARK:
                    if (collectionBean.getBookmarkItem().getTitle().contains(string)
                            || collectionBean.getBookmarkItem().getUrl().getSpec().contains(
                                    string)) {
                        mFilterList.add(collectionBean);
                    }
                    break;
                case CollectionBean.DAPP:
                    DappsBean.dappInfo dappInfo = collectionBean.getDappInfo();
                    // A dapp matches on its URL first, then on its content, then on its name;
                    // content and name are skipped when they are empty.
                    if (dappInfo.getUrl().contains(string)) {
                        mFilterList.add(collectionBean);
                    } else {
                        if (!TextUtils.isEmpty(dappInfo.getContent())
                                && dappInfo.getContent().contains(string)) {
                            mFilterList.add(collectionBean);
                        } else if (!TextUtils.isEmpty(dappInfo.getName())
                                && dappInfo.getName().contains(string)) {
                            mFilterList.add(collectionBean);
                        }
                    }
                    break;
                case CollectionBean.HISTORY:
                    switch (collectionBean.getHistoryBean().getHistoryOpenType()) {
                        case HistoryBean.NATIVE:
                            // Native entries are matched against the same two VPN strings the
                            // adapter shows as their title and subtitle, not against their URL.
                            if (getString(R.string.vpn_content).contains(string)
                                    || getString(R.string.me_vpn_title).contains(string)) {
                                mFilterList.add(collectionBean);
                            }
                            break;
                        case HistoryBean.DAPP:
                            // The stored dapp info string is searched as a whole, including its
                            // field names.
                            String json = collectionBean.getHistoryBean().dappInfo;
                            if (!TextUtils.isEmpty(json)) {
                                if (json.contains(string)) {
                                    mFilterList.add(collectionBean);
                                }
                            } else {
                                // Without dapp info, the history URL is parsed into a GURL and its
                                // canonical spec is searched, the same as for websites.
                                GURL gurl =
                                        new GURL(collectionBean.getHistoryBean().historyUrl);
                                if (gurl.getSpec().contains(string)) {
                                    mFilterList.add(collectionBean);
                                }
                            }
                            break;
                        case HistoryBean.WEBSITE:
                            GURL gurl = new GURL(collectionBean.getHistoryBean().historyUrl);
                            if (gurl.getSpec().contains(string)) {
                                mFilterList.add(collectionBean);
                            }
                            break;
                    }
                    break;
            }
        }
        // Adapter positions now index mFilterList, which is why both click handlers branch on
        // isSearch.
        mAdapter.setNewData(mFilterList);
    }
}
