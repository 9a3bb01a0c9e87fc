/*
 * Shows the new-tab-page reward card as a list of tasks fetched from the backend. The first onBind
 * sizes the card, shows a skeleton when there is no data, creates the TaskAdapter and runs
 * queryData, which parses the JSON into TaskBeans, builds the list with TaskUtil.getTaskList and
 * hides the skeleton. After that first bind, requestData calls refreshData, which merges fetched
 * tasks into the current list through TaskUtil.freshList. The action taken on a click depends on
 * the wallet status and on the task's status and open type.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bean.TaskBean;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.task.TaskCenterActivity;
import org.chromium.broearn_browser.chrome.browser.app.task.TaskUtil;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class RewardItem extends BaseRequestItemImpl<List<TaskBean>> {
    ConstraintLayout mTaskContainerView;
    LinearLayoutCompat mTitleLayout;
    private RecyclerView mRecyclerView;
    private TextView mTextTv;
    private TaskAdapter mAdapter;
    private RelativeLayout mTaskSkeletonView;
    private ViewSkeletonScreen mSkeletonScreen;
    /**
     * mLists is the list the adapter shows and that clicks index into, while mNetList holds the
     * most recent parsed response.
     */
    List<TaskBean> mLists = new ArrayList<>();
    List<TaskBean> mNetList = new ArrayList<>();
    /**
     * True until the first onBind; until then requestData does nothing, because mAdapter is only
     * created in onBind.
     */
    private boolean isFrt = true;
    /**
     * Gson needs this token to produce a List of TaskBean, since a generic list type has no class
     * literal of its own.
     */
    private Type mTaskType = new TypeToken<List<TaskBean>>() {
    }.getType();

    public RewardItem(List<TaskBean> data) {
        super(data, R.layout.velretix_ntp_task, NtpItemType.NTP_REWARD_ITEM, 2);
    }

    @Override
    public void requestData() {
        if (!isFrt) {
            refreshData();
        }
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        Context context = holder.itemView.getContext();
        mRecyclerView = holder.getView(R.id.task_rv);
        mRecyclerView.setItemAnimator(null);
        mTextTv = holder.getView(R.id.change_task_tv);
        mTaskSkeletonView = holder.getView(R.id.task_skeleton_view);
        mTaskContainerView = holder.getView(R.id.task_container_view);
        mTitleLayout = holder.getView(R.id.task_title_layout);
        mTextTv.setVisibility(View.VISIBLE);
        // New layout params are applied on every bind, fixing the card at 390dp tall with 16dp
        // side and 20dp top margins.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.height = dp2px(390);
        params.setMargins(dp2px(16), dp2px(20), dp2px(16), 0);
        mTaskContainerView.setLayoutParams(params);
        // 显示骨架屏
        if (getData() == null || getData().size() == 0) {
            showView();
        }
        // The adapter must exist before queryData starts, because its callback calls
        // mAdapter.setNewData.
        initAdapter(context);
        queryData();
        // From this point requestData refreshes the list rather than doing nothing.
        isFrt = false;
        mTextTv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The transition name is set on the same view that showTaskActivity receives next.
                holder.itemView.setTransitionName("cardReward");
                VelretixReportManager.getInstance().report("homepage_rewardcentercard_click", new ReportBundle.Builder().build());
                TaskCenterActivity.showTaskActivity(VelretixBrowserApi.getChrome(), holder.itemView);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_earnputmore_click");
                VelretixBrowserApi.getVelretixBrowserApi().exitAnim();
            }
        });
    }

    @Override
    protected void showView() {
        mTitleLayout.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mSkeletonScreen = Skeleton.bind(mTaskSkeletonView).load(R.layout.skeleton_item_daily_task).duration(3000).show();
    }

    @Override
    protected void hideView() {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }

    @Override
    public Observable<List<TaskBean>> getNetObservable() {
        return null;
    }

    @Override
    public void netSuccess(List<TaskBean> data) {
    }

    @Override
    public void netError(String msg) {
    }

    private void queryData() {
        VelretixBackendServiceNormalTask.SendGetBeTaskList(new VelretixBackendServiceNormalTask.GetBeTaskListCallback() {
            @Override
            public void Run(int result, String str_json) {
                // The result code is not checked; a response that parses to null or to an empty
                // list is replaced with an empty list before the tasks are built.
                Gson gson = new Gson();
                mNetList = gson.fromJson(str_json, mTaskType);
                // This clears the list the adapter currently holds, and the assignment below then
                // replaces mLists with the list that getTaskList returns.
                mLists.clear();
                if (mNetList == null || mNetList.size() == 0) {
                    mNetList = new ArrayList<>();
                }
                mLists = TaskUtil.getTaskList(mNetList, null);
                hideView();
                mAdapter.setNewData(mLists);
                // Setting data to the shown list lets later binds skip the skeleton when it is
                // non-empty.
                data = mLists;
            }
        });
    }

    private void initAdapter(Context context) {
        mAdapter = new TaskAdapter(R.layout.velretix_task_view);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mLists);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_earnputgo_click");
            // Only when the wallet status is 2 does a click open a task, and then only for tasks
            // whose status is not 5; open_type 1 loads the URL and hides the home content, and 2
            // opens a popup app with the gold icon and task title.
            if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                TaskBean taskBean = mLists.get(i);
                if (taskBean.getStatus() != 5) {
                    if (taskBean.getOpen_type() == 1) {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(taskBean.getUrl());
                        VelretixFragmentManager.get().hideHomeFragmentContent();
                    } else if (taskBean.getOpen_type() == 2) {
                        PopupModel popupModel = FloatingView.get().getAppPopupModel(taskBean.getUrl(), context.getDrawable(R.drawable.icon_task_gold), taskBean.getTitle());
                        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, context);
                    }
                }
            } else {
                // With any other wallet status, tasks of status 2 start wallet authorization and
                // all other tasks do nothing.
                if (mLists.get(i).getStatus() == 2) {
                    VelretixChatInfoStatus.getInstance().authWallet(null);
                }
            }
        });
    }

    private void refreshData() {
        VelretixBackendServiceNormalTask.SendGetBeTaskList((result, str_json) -> {
            Gson gson = new Gson();
            mNetList = gson.fromJson(str_json, mTaskType);
            if (mNetList == null || mNetList.size() == 0) {
                mNetList = new ArrayList<>();
            }
            // Unlike queryData, the existing list is passed to freshList along with the fetched
            // one, and hideView is not called.
            mLists = TaskUtil.freshList(mLists, mNetList);
            mAdapter.setNewData(mLists);
            data = mLists;
        });
    }

    /**
     * Scales by densityDpi/160 and adds 0.5 so that the cast rounds to the nearest pixel; for
     * example, 16dp at 440dpi gives 16*2.75+0.5 = 44.5, which becomes 44.
     */
    private int dp2px(float dpValue) {
        int densityDpi = VelretixBrowserApi.getChrome().getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue * (densityDpi / 160f) + 0.5f);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.task_item_bg;
    }
}
