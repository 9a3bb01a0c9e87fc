/*
 * Shows the activities of type ECOLOGY (2) in a list. Items are first taken from the JSON in the
 * host activity's "data" intent extra, and the presenter is asked to load them only when that
 * extra gives none or when the user pulls to refresh. Both paths filter the same way: they flatten
 * the item lists of every DataBean whose type is 2 into mList, which backs the adapter. Tapping a
 * row hands the matching item to ActivitiesManager. init creates the adapter before calling
 * initData, which needs it.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpFragment;
import org.chromium.broearn_browser.chrome.browser.app.ntp.ActivitiesManager;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.broearn_browser.chrome.browser.app.task.contract.IActivitiesContract;
import org.chromium.broearn_browser.chrome.browser.app.task.presenter.ActivitiesPresenter;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;

public class EcologyFragment extends BaseMvpFragment<ActivitiesPresenter> implements IActivitiesContract.View {

    /**
     * Type value of the DataBean groups this fragment keeps; groups of any other type are dropped.
     */
    public static final int ECOLOGY = 2;

    private RecyclerView mRv;
    /**
     * Holds the filtered items and is handed to the adapter, so click positions index into it;
     * both loaders clear and refill it in place.
     */
    private List<ActivitiesBean.DataBean.ActivitiesItemBean>mList = new ArrayList();
    SwipeRefreshLayout mRefreshLayout;
    private EcologyAdapter mAdapter;

    public EcologyFragment() {

    }

    public static Fragment newInstance() {
        EcologyFragment fragment = new EcologyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
        mRv = view.findViewById(R.id.rv);
        mRefreshLayout = view.findViewById(R.id.refresh_activities);

        mAdapter = new EcologyAdapter();
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(
                (adapter, view1, position) -> ActivitiesManager.get().intentPage(mList.get(position)));

        initData();

        mRefreshLayout.setOnRefreshListener(() -> mPresenter.queryData());
        // Only a list still empty after initData triggers the first network load, with the spinner
        // shown until queryData or queryError stops it.
        if (0 == mList.size()) {
            mRefreshLayout.setRefreshing(true);
            mPresenter.queryData();
        }
    }

    private void initData() {
        String json = getActivity().getIntent().getStringExtra("data");
        ActivitiesBean activitiesBean= GsonTools.parseResponseBean(json, ActivitiesBean.class);

        // Returns with the list untouched and no empty views installed when the extra is absent or
        // holds no groups.
        if (json == null || activitiesBean.getData() == null || activitiesBean.getData().size() == 0) {
            return ;
        }

        mList.clear();
        for (ActivitiesBean.DataBean dataBean : activitiesBean.getData()) {
            if (ECOLOGY == dataBean.getType()) {
                mList.addAll(dataBean.getList());
            }
        }

        // Two empty views are installed in turn, the download one first and then the ecosystem
        // layout from setEmptyView.
        mAdapter.setEmptyView(R.layout.velretix_download_empty, mRv);
        setEmptyView();
        mAdapter.setNewData(mList);
    }

    @Override
    public void queryData(ActivitiesBean activitiesBean) {
        mRefreshLayout.setRefreshing(false);
        // A response without groups leaves the current items on screen instead of clearing them;
        // the spinner is already stopped at this point.
        if (activitiesBean.getData() == null || activitiesBean.getData().size() == 0) {
            return;
        }
        mList.clear();
        for (ActivitiesBean.DataBean dataBean : activitiesBean.getData()) {
            if (ECOLOGY == dataBean.getType()) {
                mList.addAll(dataBean.getList());
            }
        }

        mAdapter.setNewData(mList);
    }

    @Override
    public void queryError() {
        // A failed load only stops the spinner, and the list keeps what it had.
        mRefreshLayout.setRefreshing(false);
    }

    private void setEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.velretix_activity_ecosystem_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_activities;
    }
}
