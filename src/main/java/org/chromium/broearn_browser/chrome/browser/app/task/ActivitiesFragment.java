/*
 * Lists the activity cards (data entries of type ACTIVITY) in a pull-to-refresh list. It first
 * tries the JSON passed in the host activity's "data" extra. If that yields no cards, it shows the
 * spinner and asks the presenter to query. The presenter answers through queryData or queryError,
 * and both stop the spinner. mList backs both the adapter and the item clicks.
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

public class ActivitiesFragment extends BaseMvpFragment<ActivitiesPresenter> implements IActivitiesContract.View {
    private RecyclerView mRv;
    private ActivitiesAdapter mAdapter;
    SwipeRefreshLayout mRefreshLayout;
    private List<ActivitiesBean.DataBean.ActivitiesItemBean> mList = new ArrayList<>();
    /**
     * Data entry type whose lists are shown here; entries of other types are skipped.
     */
    public static final int ACTIVITY = 1;

    public ActivitiesFragment() {
    }
    public static Fragment newInstance() {
        ActivitiesFragment fg = new ActivitiesFragment();
        Bundle bundle = new Bundle();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected void init(View view) {
        mRv = view.findViewById(R.id.rv);
        mRefreshLayout = view.findViewById(R.id.refresh_activities);
        mAdapter = new ActivitiesAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position indexes mList, the same list handed to the adapter, so the clicked card
            // and the opened page match.
            ActivitiesManager.get().intentPage(mList.get(position));
        });
        initData();
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.queryData());
        // A network query runs here only when the intent gave no cards. Pull to refresh always
        // queries.
        if (mList.size() == 0) {
            mRefreshLayout.setRefreshing(true);
            mPresenter.queryData();
        }
    }

    private void initData() {
        String jsonString = getActivity().getIntent().getStringExtra("data");
        ActivitiesBean activityCardBean = GsonTools.parseResponseBean(jsonString, ActivitiesBean.class);
        // Returns without touching the list or the empty views when there is no extra, or when the
        // parsed data is null or empty.
        if (jsonString == null || activityCardBean.getData() == null || activityCardBean.getData().size() == 0) return;
        mList.clear();
        for (ActivitiesBean.DataBean dataBean : activityCardBean.getData()) {
            if (ACTIVITY == dataBean.getType()) {
                mList.addAll(dataBean.getList());
            }
        }
        mAdapter.setEmptyView(R.layout.velretix_download_empty, mRv);
        setEmptyView();
        mAdapter.setNewData(mList);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_activities;
    }

    @Override
    public void queryData(ActivitiesBean activityCardBean) {
        mRefreshLayout.setRefreshing(false);
        // An empty or null reply keeps the cards already shown; only a non-empty reply replaces
        // them.
        if (activityCardBean.getData() == null || activityCardBean.getData().size() == 0) return;
        mList.clear();
        for (ActivitiesBean.DataBean dataBean : activityCardBean.getData()) {
            if (ACTIVITY == dataBean.getType()) {
                mList.addAll(dataBean.getList());
            }
        }
        mAdapter.setNewData(mList);
    }

    @Override
    public void queryError() {
        mRefreshLayout.setRefreshing(false);
    }

    private void setEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.velretix_activity_ecosystem_empty, null);
        mAdapter.setEmptyView(emptyView);
    }
}
