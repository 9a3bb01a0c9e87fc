/*
 * Shows the browsing history of one tab type from HistoryDbManager as a list of date header rows
 * and content rows, and lets the user open, search, select and delete entries. init binds the
 * adapter to mList, loads the data and registers the click handlers. filterData fills mFilterList
 * and switches the adapter to it while a non-blank key is set, and isSearch tells taps, dialogs
 * and selection code which of the two lists the positions refer to. Deletions go to the database
 * and then post REFRESH_DATA on LiveDataBus, whose observer reloads mList through getData.
 * Selection totals are posted on RECENTLY_SELECT_ALL.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DeleteNotifyBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.url.GURL;

/**
 * 最近浏览页面
 */
public class RecentlyFragment extends BasicFragment {

    RecyclerView mRecyclerview;
    RecentlyFragmentAdapter mAdapter;

    /**
     * Backing list the adapter is built on; getData clears and refills this same instance instead
     * of replacing it.
     */
    private List<RecentlyBean> mList = new ArrayList<>();

    /**
     * Bundle key under which newInstance stores the tab type that init reads back.
     */
    private static String RECENTLY_TYPE = "RECENTLY_TYPE";

    /**
     * LiveDataBus channel; any post to it makes the observer registered in init reload mList.
     */
    private static final String REFRESH_DATA = "REFRESH_DATA";

    /**
     * Tab type passed to the history query; -1 means no argument was given.
     */
    private int mTabType = -1;

    private boolean hasMore = false;

    /**
     * Host activity, set in onAttach; clearData calls it after deleting only the selected entries.
     */
    private FragmentCallback mCallback;

    public RecentlyFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host activity doesn't implement
        // FragmentCallback.
        mCallback = (FragmentCallback)context;
    }

    /**
     * Stores the type in the fragment arguments, which Android keeps when it recreates the
     * fragment, so init can always read it back.
     */
    public static Fragment newInstance(int type) {
        RecentlyFragment recentItemFragment = new RecentlyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RECENTLY_TYPE, type);
        recentItemFragment.setArguments(bundle);
        return recentItemFragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_card;
    }

    @Override
    protected void init(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview_card);
        mTabType = getArguments().getInt(RECENTLY_TYPE, -1);

        // Without a tab type the list stays unbound, and no listeners and no refresh observer are
        // registered.
        if (mTabType == -1) {
            return;
        }

        mAdapter = new RecentlyFragmentAdapter(mList);

        mRecyclerview.setAdapter(mAdapter);

        // With no item animator, notifyItemChanged redraws a toggled row in place instead of
        // animating the change.
        mRecyclerview.setItemAnimator(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerview.setLayoutManager(layoutManager);

        getData();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the more button does nothing; rows are toggled through the item
                // click instead.
                if (editMode) {
                    return;
                }
                if (view.getId() == R.id.view_more) {
                    // A null bean makes showDialog fetch the info of a dapp entry first; other
                    // entry types open the sheet at once.
                    showDialog(position, null);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

                final RecentlyBean recentlyBean;
                // Reads from the list the adapter currently shows, so the position matches the
                // tapped row.
                if (isSearch) {
                    recentlyBean = mFilterList.get(position);
                } else {
                    recentlyBean = mList.get(position);
                }

                if (editMode) {
                    // Flips this row's selection, redraws only that row, then reports the new
                    // totals.
                    recentlyBean.getHistoryBean().setSelect(!recentlyBean.getHistoryBean().isSelect());
                    mAdapter.notifyItemChanged(position);

                    selectNotify();
                } else {
                    // Outside edit mode, taps on date header rows do nothing.
                    if (recentlyBean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                        if (recentlyBean.getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) { // dapp
                            // Dapp entries open as a popup over the activity currently on screen
                            // instead of in the browser.
                            PopupModel popupModel = FloatingView.get().getAppPopupModel(recentlyBean.getHistoryBean().getHistoryUrl(), null, "");
                            VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, ActivityPageManager.getInstance().getCurrentShowActivity());
                        } else if (HistoryBean.WEBSITE == recentlyBean.getHistoryBean().getHistoryOpenType()) {
                            VelretixBrowserApi.getVelretixBrowserApi().openUrl(recentlyBean.getHistoryBean().getHistoryUrl());
                            // The URL is handed to the browser first, then the activity hosting
                            // this list is finished.
                            getActivity().finish();
                        } else if (HistoryBean.NATIVE == recentlyBean.getHistoryBean().historyOpenType) {
                            //vpn类型，跳转VPN设置页
                            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                        }
                    }
                }
            }
        });

        // Passing null as the parent inflates the empty page without attaching it; the adapter
        // places it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_page, null);
        mAdapter.setEmptyView(emptyView);

        // Observed with the activity as lifecycle owner, so reloads follow the activity's
        // lifecycle rather than this fragment's view.
        LiveDataBus.getInstance().
                with(REFRESH_DATA, Boolean.class)
                .observe(getActivity(), aBoolean -> {
                    getData();
                });
    }

    /**
     * A dapp entry goes through here twice. The first call, with null, fetches its info.
     * getDappInfo then calls back with a non-null bean, or an empty bean on error, so the sheet
     * opens unless the user has left the screen meanwhile. The position indexes whatever the
     * adapter shows: mFilterList while a search is active, mList otherwise.
     */
    private void showDialog(int position, DappContentBean dappContentBean) {

        if ((isSearch ? mFilterList : mList).get(position).getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {

            if (dappContentBean == null) {

                getDappInfo(true, position);

                return;

            }
        }

        // For website and VPN entries dappContentBean is still null when it is set on the wrapper
        // below.
        CollectionBean collectionBean = new CollectionBean(CollectionBean.HISTORY
                , (isSearch ? mFilterList : mList).get(position).getHistoryBean());

        collectionBean.setDappContentBean(dappContentBean);

        CollectionSheetDialog.
                newInstance(collectionBean, 1)
                .addOnClickListener((dialog, which) -> {
                    // The sheet's delete action opens a second confirmation sheet before anything
                    // is removed.
                    deleteItem(position);
                })
                .show(getActivity().getSupportFragmentManager(), "CollectionSheetDialog");
    }

    private void deleteItem(int position) {
        // A count of 1 with false asks to confirm deleting one entry, not the whole list.
        DeleteSheetDialog.
                newInstance(1, false)
                .addOnClickListener((dialog, which) -> {
                    // While searching, the entry leaves the database, leaves mList by equality and
                    // leaves mFilterList by index, and only that row is animated out.
                    if (isSearch) {
                        HistoryDbManager.get().deleteHistory(mFilterList.get(position).getHistoryBean());
                        mList.remove(mFilterList.get(position));
                        mFilterList.remove(position);

                        mAdapter.notifyItemRemoved(position);
                    } else {
                        HistoryDbManager.get().deleteHistory(mList.get(position).getHistoryBean());
                    }
                    // Both branches post REFRESH_DATA, whose observer reloads mList from the
                    // database through getData.
                    LiveDataBus.getInstance().with(REFRESH_DATA, Boolean.class).postValue(true);
                })
                .show(getActivity().getSupportFragmentManager(), "DeleteSheetDialog");
    }

    /**
     * True while checkboxes are shown; taps then toggle selection and the more button is ignored.
     */
    private boolean editMode = false;

    /**
     * Shows or hides checkboxes on the content rows of mList; hiding also clears every selection,
     * so the next edit session starts with none. An empty mList leaves editMode unchanged.
     */
    public void showCheckbox(boolean isShow) {

        if (mList == null || mList.size() == 0) {
            return;
        }

        editMode = isShow;

        for (RecentlyBean bean : mList) {
            if (bean.getItemType() != RecentlyBean.HISTORY_CONTENT) {
                continue;
            }

            bean.getHistoryBean().setShowCheckbox(isShow);

            if (!isShow) {
                bean.getHistoryBean().setSelect(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }


    private void getData() {

        // Cleared first, so a null or empty result leaves mList empty instead of keeping the old
        // rows.
        mList.clear();

        List<RecentlyBean> list = HistoryDbManager.get().getHistoryByPage(mTabType);

        if(list == null){
            mAdapter.setNewData(null);
        }

        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
        }

        // While a search is active the adapter keeps showing mFilterList, and only mList is
        // refreshed underneath it.
        if (!isSearch) {
            mAdapter.setNewData(mList);
        }

        // Posted after every reload, whether or not any rows came back.
        LiveDataBus.getInstance().
                with("RECENTLY_CHANGE_BOTTOM_STATE", Boolean.class)
                .postValue(true);
    }

    /**
     * Sets or clears selection on every non-header row of the list on screen, rebinds the adapter
     * to that list, then reports the totals.
     */
    public void selectAll(boolean isSelectAll) {

        if (isSearch) {
            for (RecentlyBean bean : mFilterList) {
                if (bean.getItemType() == RecentlyBean.HISTORY_TIME) {
                    continue;
                }
                bean.getHistoryBean().setSelect(isSelectAll);
            }

            mAdapter.setNewData(mFilterList);
        } else {
            for (RecentlyBean bean : mList) {
                if (bean.getItemType() == RecentlyBean.HISTORY_TIME) {
                    continue;
                }
                bean.getHistoryBean().setSelect(isSelectAll);
            }
            mAdapter.setNewData(mList);
        }

        selectNotify();
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. Both
     * outcomes dismiss the loading dialog and, while the fragment is still added, call showDialog
     * with a non-null bean, so this fetch is never repeated for the same tap. The language is the
     * app preference, or the system language when that is empty.
     */
    private void getDappInfo(boolean isShowLoading, int position) {

        // The entry is read before the request starts; the request callbacks reuse only the
        // position.
        HistoryBean bean = (isSearch ? mFilterList : mList).get(position).getHistoryBean();
        if (isShowLoading) {
            LoadingUtils.showLoading(getActivity(), true);
        }

        String lang = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();

        String url = bean.getHistoryUrl().trim();

        ApiProxy.getInstance()
                .getApi(NtpItemApi.class)
                .getDappContent(url, lang, DeviceUtils.GetDeviceId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<DappContentBean>() {

                    @Override
                    public void onNext(DappContentBean dappContentBean) {

                        if (isShowLoading) {
                            LoadingUtils.dismissLoading();
                        }

                        if (isAdded()) {
                            showDialog(position, dappContentBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        if (isShowLoading) {
                            LoadingUtils.dismissLoading();
                        }

                        DappContentBean dappContentBean = new DappContentBean();
                        if (isAdded()) {
                            showDialog(position, dappContentBean);
                        }
                    }
                });
    }

    //搜索相关

    List<RecentlyBean> mFilterList = new ArrayList<RecentlyBean>();

    /**
     * Set by filterData; decides whether positions index mFilterList or mList.
     */
    private boolean isSearch = false;

    public void filterData(String key) {

        // A key of only whitespace is no search: the adapter then shows mList, as for an empty key.
        isSearch = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim());

        if (mList == null) {
            return;
        }

        // Cleared on every call, even when the key is blank.
        mFilterList.clear();

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            mAdapter.setNewData(mList);
        } else {
            // Only content rows are tested, so no date header row is added to mFilterList here.
            for (RecentlyBean item : mList) {
                if (item.getItemType() != RecentlyBean.HISTORY_CONTENT) {
                    continue;
                }
                // Dapp entries match on their stored info text when there is any, and otherwise on
                // the URL spec. contains is a case-sensitive substring test: the key "Swap"
                // matches "Swap pool" but not "swap pool".
                if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.DAPP) {
                    String info = item.getHistoryBean().dappInfo;
                    if (TextUtils.isEmpty(info)) {
                        GURL gUrl = new GURL(item.getHistoryBean().historyUrl);
                        String url = gUrl.getSpec();
                        if (url.contains(key)) {
                            mFilterList.add(item);
                        }
                    } else {
                        if (info.contains(key)) {
                            mFilterList.add(item);
                        }
                    }
                } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.WEBSITE) {
                    // Websites are matched on the spec GURL produces from the stored URL, not on
                    // the raw stored string.
                    GURL gUrl = new GURL(item.getHistoryBean().historyUrl);
                    String url = gUrl.getSpec();
                    if (url.contains(key)) {
                        mFilterList.add(item);
                    }
                } else if (item.getHistoryBean().getHistoryOpenType() == HistoryBean.NATIVE) {
                    //vpn类型
                    if (getString(R.string.vpn_content).contains(key)
                            || getString(R.string.me_vpn_title).contains(key)) {
                        // The VPN entry has no URL to match, so the key is tested against the same
                        // localized title and description the adapter shows for it.
                        mFilterList.add(item);
                    }
                }
            }

            if (mFilterList.size() > 0) {
                // mFilterList is replaced by whatever list HistoryDbManager returns; the call is
                // skipped when nothing matched.
                mFilterList = HistoryDbManager.get().filterData(mFilterList);
            }
            mAdapter.setNewData(mFilterList);
        }
    }

    /**
     * Counts the rows the confirmation will name. With isSelectAll it counts every content row of
     * mList; otherwise it counts the selected content rows of the list on screen. A count of zero
     * returns without showing anything.
     */
    public void clearData(boolean isSelectAll) {
        int count = 0;

        if (isSelectAll) {
            for (RecentlyBean bean : mList) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                    count++;
                }
            }
        } else {
            if (isSearch) {
                for (RecentlyBean bean : mFilterList) {
                    if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT && bean.getHistoryBean().isSelect()) {
                        count++;
                    }
                }
            } else {
                for (RecentlyBean bean : mList) {
                    if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT && bean.getHistoryBean().isSelect()) {
                        count++;
                    }
                }
            }
        }

        if (count == 0) {
            return;
        }

        DeleteSheetDialog.newInstance(count, isSelectAll)
                .addOnClickListener((dialog, which) -> {
                    if (isSelectAll) {
                        // Select-all deletes the whole tab type in the database; the REFRESH_DATA
                        // post below then reloads the list.
                        HistoryDbManager.get().deleteAll(mTabType);
                    } else {
                        if (isSearch) {
                            //从后往前删除
                            for (int i = mFilterList.size() - 1; i > 0; i--) {
                                // Walking from the end keeps the indexes of rows not yet visited
                                // valid after each remove.
                                if (mFilterList.get(i).getItemType() == RecentlyBean.HISTORY_CONTENT && mFilterList.get(i).getHistoryBean().isSelect()) {
                                    HistoryDbManager.get().deleteHistory(mFilterList.get(i).getHistoryBean());
                                    mFilterList.remove(i);
                                    // mList is not changed in this branch; the REFRESH_DATA post
                                    // below reloads it from the database.
                                    mAdapter.notifyItemRemoved(i);
                                }
                            }
                        } else {
                            //从后往前删除
                            for (int i = mList.size() - 1; i > 0; i--) {
                                if (mList.get(i).getItemType() == RecentlyBean.HISTORY_CONTENT && mList.get(i).getHistoryBean().isSelect()) {
                                    HistoryDbManager.get().deleteHistory(mList.get(i).getHistoryBean());
                                    // Rows leave mList without an adapter notification; getData
                                    // rebinds the adapter when the refresh arrives.
                                    mList.remove(i);
                                }
                            }
                        }

                        // The host is called only after a selective delete, not after select-all.
                        mCallback.deleteCallback();
                    }

                    LiveDataBus.getInstance().with(REFRESH_DATA, Boolean.class).postValue(true);
                })
                .show(getActivity().getSupportFragmentManager(), "DeleteSheetDialog");
    }

    /**
     * Returns the live list, not a copy, so callers see later reloads and edits.
     */
    public List<RecentlyBean> getList() {
        return mList;
    }

    public List<RecentlyBean> getFilterList() {
        return mFilterList;
    }

    /**
     * Counts the selected content rows of the list on screen. isSelectAll stays true unless some
     * content row is unselected, so a list with no content rows reports (true, 0). For example,
     * three content rows with two selected report (false, 2).
     */
    public void selectNotify() {
        boolean isSelectAll = true;
        int count = 0;
        if (isSearch) {
            for (RecentlyBean bean : mFilterList) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                    if (bean.getHistoryBean().isSelect()) {
                        count++;
                    } else {
                        isSelectAll = false;
                    }
                }
            }
        } else {
            for (RecentlyBean bean : mList) {
                if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                    if (bean.getHistoryBean().isSelect()) {
                        count++;
                    } else {
                        isSelectAll = false;
                    }
                }
            }
        }

        LiveDataBus.getInstance().with("RECENTLY_SELECT_ALL", DeleteNotifyBean.class).postValue(new DeleteNotifyBean(isSelectAll, count));
    }
}
