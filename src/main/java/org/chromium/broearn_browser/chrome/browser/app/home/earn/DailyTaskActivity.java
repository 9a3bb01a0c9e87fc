/*
 * Shows the user's earn tasks in one list, with a countdown to the next day and a wallet area,
 * starting from an EarnBean passed in the intent. init builds the page only when that bean has a
 * sub task with a daily list: it starts the timer, fills itemList and its adapter, listens on the
 * bus for claim refreshes and wires the wallet controls. earnBean is shared state: refreshData
 * replaces it after a successful fetch, and runnable binds the wallet with its task token and then
 * refreshes. The timer is cancelled when the activity is destroyed.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnDailyTaskSubItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.Clipboard;

public class DailyTaskActivity extends BasicActivity {
    /**
     * Extra key written by showDailyTaskActivity and read in init.
     */
    public static final String EARN_INFO_KEY = "earn_info";
    public EarnWalletDialog earnWalletDialog;
    private TextView mHour, mMin, mSec;
    private RecyclerView mRecycler;
    private BaseBroearnAdapter adapter;
    private List<BaseItem> itemList = new ArrayList<>();
    private LinearLayoutManager layoutManager = new LinearLayoutManager(ContextUtils.getApplicationContext());

    private ConstraintLayout groupAddress;
    private TextView tvAddress;
    private TextView tvConnectWallet;

    /**
     * Starts as the intent extra and is replaced only by a successful refreshData; runnable and
     * updateItemList read its task token.
     */
    private EarnBean earnBean;

    /**
     * Wallet binding action handed to EarnWalletDialog. With no bean it does nothing; otherwise
     * the loading view stays up until the result arrives. Code 0 refreshes the data, 2 shows the
     * already bound message and any other code shows the bind error.
     */
    private final Runnable runnable = () -> {
        if (earnBean == null) {
            return;
        }
        LoadingUtils.showLoadingPag(DailyTaskActivity.this, false);
        VelretixBackendServiceNewbieTask.SendEarnBindingTask((code) -> {
            Log.e("xxy_earn", "result-->" + code);
            LoadingUtils.dismissLoading();
            if(code == 0){
                refreshData();
            }else{
                Toast.makeText(DailyTaskActivity.this,code == 2? R.string.wallet_already_bind:R.string.wallet_bind_error,Toast.LENGTH_SHORT).show();
            }
        },earnBean.getTask().getToken());
    };

    /**
     * Fetches the earn info for this device; only code 0 with a parsable body replaces earnBean
     * and redraws the wallet area. Any other result keeps the old bean, and the task list is not
     * rebuilt here.
     */
    private void refreshData() {
        VelretixBackendServiceNewbieTask.SendEarnInfoTask((code, json) -> {
            // The response carries the task token, so only the result code is logged.
            Log.e("xxy_earn", "result-->" + code);
            if (code == 0) {
                EarnBean bean = GsonTools.parseResponseBean(json, EarnBean.class);
                if (bean != null) {
                    earnBean = bean;
                    updateWalletAddress();
                }
            }
        }, DeviceUtils.GetDeviceId());
    }

    /**
     * Returns true unconditionally; the same instance is given to every task item.
     */
    private final EarnFragment.InterceptRunnable interceptRunnable = () -> {
        return true;
    };


    @Override
    public int initLayout() {
        return R.layout.activity_daily_task;
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        earnBean = (EarnBean) intent.getSerializableExtra(EARN_INFO_KEY);
        tvAddress = findViewById(R.id.tv_wallet_address);
        findViewById(R.id.iv_copy).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Copies the full address from the backend authorization, not the text shown in
                // tvAddress.
                Clipboard.getInstance().setText(VelretixBackendAuthorization.GetAuthWalletAddress());
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.velretix_popup_copy_tip), Toast.LENGTH_SHORT).show();
            }
        });


        // Without a sub task and a daily list, only the copy button is wired; the list, timer,
        // back button and wallet views stay unset.
        if (earnBean != null && earnBean.getSubTask() != null && earnBean.getSubTask().getDailyTask() != null) {
            mHour = findViewById(R.id.tv_hour);
            mMin = findViewById(R.id.tv_min);
            mSec = findViewById(R.id.tv_second);
            initCountDownTimer();
            // itemList is filled before the adapter is created, so the first layout already shows
            // all tasks.
            updateItemList(earnBean.getSubTask().getDailyTask(), earnBean.getSubTask().getChannelTask(), earnBean.getSubTask().getRestrictedTask());

            mRecycler = findViewById(R.id.recycler_daily);
            adapter = new BaseBroearnAdapter(itemList);
            mRecycler.setAdapter(adapter);
            mRecycler.setLayoutManager(layoutManager);

            findViewById(R.id.iv_back).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    finish();
                }
            });

            // Each claim refresh event rebuilds itemList from the current earnBean and redraws the
            // whole list; the Boolean value itself is ignored.
            LiveDataBus.getInstance().with("daily_task_claim_refresh", Boolean.class).observe(this, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    super.onChanged(result);
                    if (earnBean == null || earnBean.getSubTask() == null) {
                        return;
                    }
                    updateItemList(earnBean.getSubTask().getDailyTask(), earnBean.getSubTask().getChannelTask(), earnBean.getSubTask().getRestrictedTask());
                    adapter.notifyDataSetChanged();
                }
            });
            groupAddress = findViewById(R.id.cl_wallet_info);
            tvConnectWallet = findViewById(R.id.tv_connect_wallet);
            tvConnectWallet.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    // After wallet authorization completes, refreshData reloads the bean, which
                    // also redraws the wallet area.
                    VelretixChatInfoStatus.getInstance().authWallet(()->{
                        refreshData();
                    });
                }
            });
            earnWalletDialog = new EarnWalletDialog(this, runnable);
            updateWalletAddress();
        }
    }

    public void updateWalletAddress() {
        // Wallet status 2 shows the address row with the text from getOmitWalletAddress; any other
        // status shows the connect button instead. Relies on groupAddress and tvConnectWallet
        // having been found in init.
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            groupAddress.setVisibility(View.VISIBLE);
            tvConnectWallet.setVisibility(View.GONE);
            tvAddress.setText(VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(null));
        } else {
            groupAddress.setVisibility(View.GONE);
            tvConnectWallet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears itemList, then adds channel, restricted and daily tasks in that order, so daily tasks
     * appear last although they are passed first. Each non-null list goes through
     * EarnFragment.sortDailyTask before its items are added, and every item gets the same
     * interceptRunnable and the current task token.
     */
    private void updateItemList(List<EarnBean.SubTaskDTO.DailyTaskDTO> dailyTask,
                                List<EarnBean.SubTaskDTO.ChannelTask> channelTask,
                                List<EarnBean.SubTaskDTO.RestrictedTask> restrictedTask) {
        itemList.clear();

        if (channelTask != null) {
            EarnFragment.sortDailyTask(channelTask);
            channelTask.forEach(item -> itemList.add(new EarnDailyTaskSubItem(item, interceptRunnable, earnBean.getTask().getToken())));
        }

        if (restrictedTask != null) {
            EarnFragment.sortDailyTask(restrictedTask);
            restrictedTask.forEach(item -> itemList.add(new EarnDailyTaskSubItem(item, interceptRunnable, earnBean.getTask().getToken())));
        }


        if (dailyTask != null) {
            EarnFragment.sortDailyTask(dailyTask);
            dailyTask.forEach(item -> itemList.add(new EarnDailyTaskSubItem(item, interceptRunnable, earnBean.getTask().getToken())));
        }
    }

    private CountDownTimer mCountDownTimer;

    private void initCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Converts the seconds left until the next day to milliseconds and ticks every 1000 ms;
        // for example, 3600 seconds left gives a 3600000 ms timer.
        long current = TimeUtils.getNextDaySubOfCurrentTime() * 1000L;
        mCountDownTimer = new CountDownTimer(current, 1000) {
            @Override
            public void onTick(long l) {
                // The countdown text is split on dashes into hour, minute and second. Each
                // single-digit part gets a leading zero, so 5-3-9 shows 05, 03 and 09, and a
                // missing part leaves its view unchanged.
                String content = VelretixVpnManager.get().countdownTime(l);
                String[] split = content.split("-");
                if (split.length >= 1) {
                    if (split.length >= 1) {
                        String hour = split[0];
                        if (hour.length() == 1) {
                            hour = "0" + hour;
                        }
                        if (mHour != null) {
                            mHour.setText(hour);
                        }
                    }
                    if (split.length >= 2) {
                        String min = split[1];
                        if (min.length() == 1) {
                            min = "0" + min;
                        }
                        if (mMin != null) {
                            mMin.setText(min);
                        }
                    }
                    if (split.length >= 3) {
                        String second = split[2];
                        if (second.length() == 1) {
                            second = "0" + second;
                        }
                        if (mSec != null) {
                            mSec.setText(second);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer write to this activity's views after it is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Static entry point that puts earnInfo under EARN_INFO_KEY and starts the activity from the
     * given context.
     */
    public static void showDailyTaskActivity(Context context, EarnBean earnInfo) {
        Intent intent = new Intent(context, DailyTaskActivity.class);
        intent.putExtra(EARN_INFO_KEY, earnInfo);
        context.startActivity(intent);
    }
}
