/*
 * Shows the user's newbie and daily tasks in a list during the guide flow and lets each item's
 * child view claim that task's reward. On resume with an empty list, a shimmering placeholder
 * appears and earn info is fetched by device id. The task token from that reply is then used to
 * fetch sub-tasks; restricted tasks come first, then daily tasks, each group sorted, and some
 * unfinished tasks are filtered out before the adapter gets the list. Any failed step asks the
 * hosting GuidePageActivity to show its network error. Loading and claiming share mList, so a
 * claim's position indexes straight into it.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuideDailyTaskAdapter;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnSignSuccessDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnSuccessDialogBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;

public class GuideTaskFragment extends BaseGuide4Fragment {

    private GuideDailyTaskAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private EarnBean mData;
    /**
     * Tasks on screen, in display order; it is passed to the adapter, and click positions index
     * into it.
     */
    List<EarnBean.SubTaskDTO.DailyTaskDTO> mList = new ArrayList<>();
    SkeletonScreen mSkeletonScreen;

    @Override
    protected void init(View v) {
        super.init(v);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_daily_task);
        mAdapter = new GuideDailyTaskAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Claims the clicked task with its token. On success the item becomes status 2 and is
        // redrawn, and a dialog shows the point value. A point string that fails to parse as a
        // float ends the handler before the status changes, so nothing is updated.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VelretixBackendServiceNewbieTask.SendEarnReclaimTask((errCode, response) -> {
                if (errCode == 0) {
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("install_task_click_claim");
                    try {
                        float point = Float.parseFloat(mList.get(position).getPoint());
                        mList.get(position).setStatus(2);
                        mAdapter.notifyItemChanged(position);
                        String iconUrl;
                        // The icon comes from the coin map entry for the task's coin type; when no
                        // entry exists, the task's own icon is used.
                        EarnBean.CoinMapDTP coinMapDTP = mData.getCoinMap().get(mList.get(position).getCoinType());
                        if (coinMapDTP != null) {
                            iconUrl = coinMapDTP.getIcon();
                        } else {
                            iconUrl = mList.get(position).getIcon();
                        }
                        EarnSignSuccessDialog dialog = new EarnSignSuccessDialog(ActivityPageManager.getInstance().getCurrentShowActivity(),
                                new EarnSuccessDialogBean(point + "", ContextUtils.getApplicationContext().getString(R.string.sign_success_desc), iconUrl));
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            }, mList.get(position).getToken());

        });
        // Reported from init, so it is sent each time the fragment builds its view.
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_task_view");
    }

    @Override
    public void onResume() {
        super.onResume();
        showSkeleton();
        // Marks the task step of the guide as reached on every resume, whether or not data loads.
        Velretix4GuideManager.get().getGuide4Step().step.task = 1;
    }

    private void showSkeleton() {
        // An empty list is the only trigger for a load. Returning to a page that already holds
        // tasks neither shows the placeholder nor fetches again.
        if (mList.size() == 0) {
            mSkeletonScreen = Skeleton.bind(mRecyclerView)
                    .adapter(mAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(3000)
                    .count(4)
                    .load(R.layout.skeleton_guide_task)
                    .show();
            // The placeholder stays until the sub-task reply succeeds and hideSkeleton runs.
            initData();
        }

    }

    private void hideSkeleton() {
        // The skeleton exists only if showSkeleton bound it, so a call before any load does
        // nothing.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }

    }

    @Override
    public SpannableString getTitle() {
        return new SpannableString(ContextUtils.getApplicationContext().getString(R.string.guide_daily_task));
    }

    @Override
    public void tryAgain() {
        // Retries the whole chain, earn info first, without rebinding the placeholder.
        initData();
    }

    private void initData() {
        VelretixBackendServiceNewbieTask.SendEarnInfoTask((errCode, earnResultBean) -> {
            if (errCode == 0) {
                mData = GsonTools.parseResponseBean(earnResultBean, EarnBean.class);
                if (mData == null || mData.getTask() == null || TextUtils.isEmpty(mData.getTask().getToken())) {
                    if (getView() != null) {
                        // View.post runs the error call on the UI thread. The activity is checked
                        // inside the runnable because the fragment may be detached by the time it
                        // runs.
                        getView().post(() -> {
                            if (getActivity() != null) {
                                ((GuidePageActivity) getActivity()).netError();
                            }
                        });
                    }
                } else {
                    // The sub-task request needs the token from the earn-info response, so the two
                    // calls must stay chained. With no bean, no task or an empty token, the error
                    // page is shown.
                    VelretixBackendServiceNewbieTask.SendSubEarnTask((errCode_, response) -> {
                        if (errCode_ == 0) {
                            // Returning here leaves the placeholder showing and the list
                            // unchanged.
                            if (mAdapter == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            EarnBean.SubTaskDTO subTaskDTO = gson.fromJson(response, EarnBean.SubTaskDTO.class);
                            // Cleared before appending so a retry or reload does not duplicate
                            // entries.
                            mList.clear();
                            if (subTaskDTO.getRestrictedTask() != null) {
                                EarnFragment.sortDailyTask(subTaskDTO.getRestrictedTask());
                                initTaskList(subTaskDTO.getRestrictedTask());
                            }
                            if (subTaskDTO.getDailyTask() != null) {
                                EarnFragment.sortDailyTask(subTaskDTO.getDailyTask());
                                initTaskList(subTaskDTO.getDailyTask());
                            }
                            // Drop unfinished share and default-browser tasks from the guide list
                            if (mList.size() > 0) {
                                // Walks from the end so each removal shifts only indices already
                                // checked. With three tasks where items 1 and 2 match, item 2 goes
                                // first, then item 1, and item 0 stays.
                                for (int i = mList.size() - 1; i >= 0; i--) {
                                    // Only tasks still at status 0 are dropped; a share or
                                    // default-browser task with any other status stays in the
                                    // list.
                                    if (mList.get(i).getStatus() == 0 && (mList.get(i).getAction().equals("share_earn") || mList.get(i).getAction().equals("default_browser"))) {
                                        mList.remove(i);
                                    }
                                }
                            }
                            // Hands over the same list object that claim handling later indexes by
                            // position.
                            mAdapter.setNewData(mList);
                            hideSkeleton();
                        } else {
                            if (getView() != null) {
                                getView().post(() -> {
                                    if (getActivity() != null) {
                                        ((GuidePageActivity) getActivity()).netError();
                                    }
                                });
                            }
                        }
                    }, mData.getTask().getToken());
                }
            } else {
                if (getView() != null) {
                    getView().post(() -> {
                        if (getActivity() != null) {
                            ((GuidePageActivity) getActivity()).netError();
                        }
                    });
                }
            }
        }, DeviceUtils.GetDeviceId());
    }

    /**
     * Appends in the given order, so restricted tasks added first stay ahead of the daily ones.
     */
    private void initTaskList(List<? extends EarnBean.SubTaskDTO.DailyTaskDTO> list) {
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }

    }

    @Override
    public int initLayout() {
        // The layout must contain the rv_daily_task RecyclerView that init looks up.
        return R.layout.fragment_daily_task;
    }
}
