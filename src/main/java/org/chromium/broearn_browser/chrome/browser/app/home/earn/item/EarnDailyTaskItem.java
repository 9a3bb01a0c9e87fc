/*
 * Builds the daily-task card on the earn page: a countdown to the next day, up to three task rows,
 * and a link to the full task screen. netSuccess stores the EarnBean and updateItemList fills the
 * shared itemList that the inner adapter wraps. A "daily_task_claim_refresh" bus event rebuilds
 * that list from the stored bean. While itemList is empty the card shows a skeleton placeholder
 * instead of its content. A CountDownTimer is restarted on each bind and on each reattach of the
 * hour view, and cancelled on detach, so at most one timer runs.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.DailyTaskActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class EarnDailyTaskItem extends BaseRequestItemImpl<EarnBean> {
    /**
     * The same list instance is handed to each new adapter, so clearing and refilling it in place
     * changes what the inner RecyclerView shows.
     */
    private List<BaseItem> itemList = new ArrayList<>();
    private BaseBroearnAdapter adapter;
    private RecyclerView recyclerDaily;
    /**
     * Passed unchanged to every EarnDailyTaskSubItem that updateItemList creates.
     */
    private EarnFragment.InterceptRunnable interceptRunnable;

    /**
     * Kept as fields so timer ticks write to the most recently bound views.
     */
    private TextView mHour;
    private TextView mMin;
    private TextView mSec;
    private CountDownTimer mCountDownTimer;
    private ViewSkeletonScreen mSkeletonScreen;
    /**
     * Tied to the hour view: reattaching restarts the countdown from the current time, and
     * detaching cancels it so a row that is off screen keeps no timer ticking.
     */
    private final View.OnAttachStateChangeListener mTimerAttachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    initCountDownTimer();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                }
            };

    /**
     * Registers on the bus against the Chrome activity for that activity's lifecycle; the event's
     * Boolean value is ignored and only triggers a rebuild.
     */
    public EarnDailyTaskItem(EarnBean data, EarnFragment.InterceptRunnable interceptRunnable) {
        super(data, R.layout.item_earn_daily_task, EarnItemConstance.DAILY_TASK_TYPE);
        this.interceptRunnable = interceptRunnable;

        LiveDataBus.getInstance().with("daily_task_claim_refresh", Boolean.class).observe(
                VelretixBrowserApi.getChrome(), new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        super.onChanged(aBoolean);
                        // Before the first netSuccess there is no bean to rebuild from, so the
                        // event is dropped.
                        if(EarnDailyTaskItem.this.data==null){
                            return;
                        }
                        EarnBean current = EarnDailyTaskItem.this.data;
                        updateItemList(current.getSubTask().getDailyTask(),
                                current.getSubTask().getChannelTask(), current.getSubTask().getRestrictedTask());
                    }
                });
    }

    private FrameLayout flContainer;
    private ConstraintLayout clContainer;

    /**
     * Picks the skeleton or the content from whether itemList is empty, before the null-data
     * check, so a card with no data still shows its placeholder.
     */
    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        flContainer = (FrameLayout)holder.getView(R.id.fl_container);
        clContainer = (ConstraintLayout)holder.getView(R.id.cl_container);
        if(itemList.size() != 0) {
            hideView();
        }else{
            showView();
        }
        if (data == null) {
            return;
        }
        // The listener is moved off the previous hour view first; otherwise a recycled view would
        // keep it and restart the timer on its own attach events.
        if (mHour != null) {
            mHour.removeOnAttachStateChangeListener(mTimerAttachListener);
        }
        mHour = (TextView) holder.getView(R.id.tv_hour);
        mHour.addOnAttachStateChangeListener(mTimerAttachListener);
        mMin = (TextView) holder.getView(R.id.tv_min);
        mSec = (TextView) holder.getView(R.id.tv_second);
        // Starts the countdown right away as well, because the view may already be attached and no
        // attach event would then arrive.
        initCountDownTimer();
        recyclerDaily = holder.getRecyclerView(R.id.recycler_daily);
        // A new adapter is made on every bind but always wraps the same itemList.
        adapter = new BaseBroearnAdapter(itemList);
        recyclerDaily.setAdapter(adapter);
        recyclerDaily.setLayoutManager(new LinearLayoutManager(recyclerDaily.getContext()));
        holder.getView(R.id.tv_activity_more).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_dailytaskmore_click");
                // Reads the data field when clicked, so the activity receives the bean from the
                // latest netSuccess.
                DailyTaskActivity.showDailyTaskActivity(VelretixBrowserApi.getChrome(), data);
            }
        });
    }

    /**
     * The content is set INVISIBLE rather than GONE so it keeps its size while the skeleton in
     * flContainer covers it; each call binds a new skeleton and replaces mSkeletonScreen.
     */
    @Override
    protected void showView() {
        super.showView();
        if(clContainer!=null){
            clContainer.setVisibility(View.INVISIBLE);
        }
        if(flContainer!=null){
            flContainer.setVisibility(View.VISIBLE);
        }
        mSkeletonScreen = Skeleton.bind(flContainer)
                .load(R.layout.skeleton_item_daily_task)
                .duration(3000)
                .show();
    }

    @Override
    protected void hideView() {
        super.hideView();
        if(clContainer!=null){
            clContainer.setVisibility(View.VISIBLE);
        }
        if(flContainer!=null){
            flContainer.setVisibility(View.GONE);
        }
        // Only the latest skeleton from showView is hidden.
        if (mSkeletonScreen!=null){
            mSkeletonScreen.hide();
        }

    }

    /**
     * Cancels any running timer first so that only one counts down at a time.
     */
    private void initCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Runs from the seconds left until the next day, ticking every 1000 ms; the 1000L literal
        // makes the millisecond product a long.
        mCountDownTimer = new CountDownTimer(TimeUtils.getNextDaySubOfCurrentTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // countdownTime returns hours, minutes and seconds joined by hyphens.
                String time = VelretixVpnManager.get().countdownTime(millisUntilFinished);
                //时-分-秒
                String[] ss = time.split("-");
                // Each part is zero-padded to two digits, e.g. "3-7-45" shows as 03, 07 and 45; a
                // part missing from the split leaves its TextView unchanged.
                if (ss.length >= 1) {
                    if (ss.length >= 1) {
                        String hour = ss[0];
                        if (hour.length() == 1) {
                            hour = "0" + hour;
                        }
                        if (mHour != null) {
                            mHour.setText(hour);

                        }
                    }

                    if (ss.length >= 2) {
                        String min = ss[1];
                        if (min.length() == 1) {
                            min = "0" + min;
                        }
                        if (mMin != null) {
                            mMin.setText(min);
                        }
                    }

                    if (ss.length >= 3) {
                        String sec = ss[2];
                        if (sec.length() == 1) {
                            sec = "0" + sec;
                        }
                        if (mSec != null) {
                            mSec.setText(sec);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Drops the finished timer. No new countdown starts until the next bind or reattach.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public Observable<EarnBean> getNetObservable() {
        return null;
    }

    /**
     * Any null among bean, subTask or the daily list drops the whole response, leaving both data
     * and itemList as they were.
     */
    @Override
    public void netSuccess(EarnBean earnBean) {
        if (earnBean == null) return;
        if (earnBean.getSubTask() == null) {
            return;
        }
        List<EarnBean.SubTaskDTO.DailyTaskDTO> dailyTaskDTO = earnBean.getSubTask().getDailyTask();

        if (dailyTaskDTO == null) return;
        // data is assigned before updateItemList runs, so the token read through getData() comes
        // from this bean.
        this.data = earnBean;
        updateItemList(dailyTaskDTO, earnBean.getSubTask().getChannelTask(), earnBean.getSubTask().getRestrictedTask());
    }

    /**
     * Fills at most three rows, taking channel tasks first, then restricted, then daily, each list
     * sorted by EarnFragment.sortDailyTask before use. For example, 2 channel, 4 restricted and 5
     * daily tasks give 2 channel rows plus 1 restricted row, and the method returns before the
     * daily list is read.
     */
    private void updateItemList(List<EarnBean.SubTaskDTO.DailyTaskDTO> dailyTaskDTO,
                                List<EarnBean.SubTaskDTO.ChannelTask> channelTasks,
                                List<EarnBean.SubTaskDTO.RestrictedTask> restrictedTasks){
        // Cleared first so that a rebuild replaces the rows instead of adding to them.
        itemList.clear();
        //渠道任务
        if (channelTasks != null) {
            EarnFragment.sortDailyTask(channelTasks);
            for (int i = 0; i < channelTasks.size(); i++) {
                if (itemList.size() >= 3) {
                    break;
                }
                EarnDailyTaskSubItem item = new EarnDailyTaskSubItem(channelTasks.get(i),
                        interceptRunnable, getData().getTask().getToken());
                itemList.add(item);
            }
        }
        // Returns as soon as the three-row cap is reached, calling notifyItem first.
        if(itemList.size() >= 3){
            notifyItem();
            return;
        }

        //受限任务
        if(restrictedTasks != null){
            EarnFragment.sortDailyTask(restrictedTasks);
            for (int i = 0; i < restrictedTasks.size(); i++) {
                if (itemList.size() >= 3) {
                    break;
                }
                EarnDailyTaskSubItem item = new EarnDailyTaskSubItem(restrictedTasks.get(i),
                        interceptRunnable, getData().getTask().getToken());
                itemList.add(item);
            }
        }

        // Same cap check after the restricted tasks.
        if(itemList.size() >= 3){
            notifyItem();
            return;
        }

        //每日任务
        if (dailyTaskDTO != null) {
            EarnFragment.sortDailyTask(dailyTaskDTO);
            for (int i = 0; i < dailyTaskDTO.size(); i++) {
                if (itemList.size() >= 3  ) {
                    break;
                }
                EarnDailyTaskSubItem item = new EarnDailyTaskSubItem(dailyTaskDTO.get(i),
                        interceptRunnable, getData().getTask().getToken());
                itemList.add(item);
            }
            // notifyItem is called here only when the daily list exists.
            notifyItem();
        }
    }

    @Override
    public void netError(String msg) {

    }

}
