/*
 * Full-screen task center opened from another screen with a Material container transform, showing
 * the wallet state, two reward totals and a task list. The launching screen calls
 * showTaskActivity, which passes the shared view's transition name so that init can give the same
 * name to this window's content. frtEnter holds back data loading through queryData until the
 * enter transition ends or is cancelled. After that, loading repeats on every later onResume and
 * after each wallet authorization attempt. Tapping a task opens its URL in the browser or in a
 * popup, or starts wallet authorization, depending on the wallet and task status.
 */
package org.chromium.broearn_browser.chrome.browser.app.task;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velretix.browser.R;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.velretix.VelretixUrlConstants;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.velretix.backend_api.VelretixBackendServiceReward;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bean.TaskBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.TaskAdapter;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.RewardBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class TaskCenterActivity extends BasicActivity {

    private AppCompatImageView ivBack;

    @Override
    public int initLayout() {
        // Window features must be requested before any content is added to the window, so the
        // transition setup is done here, ahead of returning the layout.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementEnterTransition(buildContainerTransform(true));
        getWindow().setSharedElementExitTransition(buildContainerTransform(false));
        return R.layout.activity_task_center;
    }

    /**
     * Builds a 300 ms accelerating transform over the whole content view, using the same color for
     * the scrim and all containers; only the entering transform gets a listener, and that listener
     * triggers the first data load.
     */
    private MaterialContainerTransform buildContainerTransform(boolean entering) {
        MaterialContainerTransform transform = new MaterialContainerTransform(this, entering);
        transform.addTarget(android.R.id.content);
        transform.setDuration(300);
        transform.setScrimColor(ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setInterpolator(new AccelerateInterpolator());
        transform.setAllContainerColors(ContextCompat.getColor(this, R.color.velretix_b2));
        if (entering) {
            transform.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                // The end callback always clears the flag and loads, while cancel loads only while
                // the flag is still set, so a cancel arriving after the end adds no second load.
                @Override
                public void onTransitionEnd(Transition transition) {
                    frtEnter = false;
                    queryData();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    if (frtEnter) {
                        frtEnter = false;
                        queryData();
                    }
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
        return transform;
    }

    @Override
    protected void init() {
        super.init();
        // The name must equal the one showTaskActivity put into the scene transition options, or
        // the shared-element transform has no matching target in this window.
        String transitionName = getIntent().getStringExtra("ntp_transition_name");
        View containerView = findViewById(android.R.id.content);
        containerView.setTransitionName(transitionName);
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);

        // task list and reward views
        mRecyclerView = findViewById(R.id.task_rv);
        mWalletTv = findViewById(R.id.wallet_addr_tv);
        mLeftView = findViewById(R.id.left_view);
        mRightView = findViewById(R.id.right_view);
        mTaskIv = findViewById(R.id.change_task_iv);
        mTaskIntroTv = findViewById(R.id.change_task_tv);
        mTaskContainer = findViewById(R.id.ll_task_container);
        mTaskIv.setImageResource(R.drawable.task_more_icon);
        mContainer = findViewById(R.id.task_container_view);
        mListTitle = findViewById(R.id.tv_list_task);

        mTaskIntroTv.setText(getString(R.string.reward_more));
        mTaskIv.setVisibility(View.VISIBLE);
        mTaskIntroTv.setVisibility(View.VISIBLE);
        mTaskIntroTv.setTextColor(getColor(R.color.velretix_t1));
        mListTitle.setText(getString(R.string.reward_task));

        // wallet view
        ivBack = findViewById(R.id.iv_back);
        mWalletConnectTv = findViewById(R.id.tv_reward_wallet);

        // Makes the container full width and strips its margins, padding and background.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        mContainer.setLayoutParams(params);
        mContainer.setPadding(0,0,0,0);
        mContainer.setBackground(null);

        ivBack.setOnClickListener(view -> TaskCenterActivity.this.onBackPressed());

        mCopyIv = findViewById(R.id.copy_wallet_iv);
        mRefreshLayout = findViewById(R.id.task_swipe_refresh);
        // Pull-to-refresh is turned off, so the listener set below only runs if the layout is
        // enabled again; it shows a toast and stops the spinner without reloading anything.
        mRefreshLayout.setEnabled(false);
        mTaskIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentToMoreTask();
            }
        });
        mTaskIntroTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentToMoreTask();
            }
        });

        // refresh
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(TaskCenterActivity.this, "Refreshing", Toast.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
            }
        });

        mCopyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(mWalletTv.getText().toString());
            }
        });

        mWalletConnectTv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                connectWallet();
            }
        });
        // The adapter is created and bound to mLists here, before any query runs, so the task
        // callback in queryData always finds mAdapter set.
        initAdapter();
        getWalletStatus();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated activity gets no enter transition, so onResume queries directly.
        frtEnter = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the enter transition is pending, because its listener performs the first
        // load; once the flag is cleared, each resume reloads rewards and tasks.
        if (frtEnter) {
            return;
        }
        queryData();
    }

    private void getWalletStatus() {
        // Wallet status 2 shows the stored wallet address with its copy icon and hides the connect
        // button; any other value does the reverse.
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mWalletConnectTv.setVisibility(View.GONE);
            mWalletTv.setVisibility(View.VISIBLE);
            mCopyIv.setVisibility(View.VISIBLE);
            String auth = VelretixBackendAuthorization.GetAuthWalletAddress();
            String s = auth;
            mWalletTv.setText(s);
        } else {
            mWalletConnectTv.setVisibility(View.VISIBLE);
            mWalletTv.setVisibility(View.GONE);
            mCopyIv.setVisibility(View.GONE);
        }
    }
    /**
     * Starts two independent backend requests, one for rewards and one for the task list, whose
     * callbacks update their views separately, so either may finish first.
     */
    private void queryData() {
        // get reward info
        VelretixBackendServiceReward.GetRewardInfo(((aBoolean, s) -> {
            // A failed reward call leaves both totals unchanged; parse errors or missing fields
            // are caught and logged, which also leaves whatever was already shown.
            if (aBoolean) {
                try {
                    Gson gson = new Gson();
                    RewardBean chatBean = gson.fromJson(s, RewardBean.class);
                    // An empty or "0" balance is passed as "0.0", which RewardView renders as "0."
                    // with "0" decimals; setChangeNo("") reveals the change line with no text.
                    if (chatBean.getData().getBe().isEmpty() || chatBean.getData().getBe().equals("0")) {
                        mLeftView.setTotal("0.0");
                        mLeftView.setChangeNo("");
                    } else {
                        mLeftView.setTotal(chatBean.getData().getBe());
                        mLeftView.setChangeNo("");
                    }

                    if (chatBean.getData().getBe_today().isEmpty() || chatBean.getData().getBe_today().equals("0")) {
                        mRightView.setTotal("0.0");
                        mRightView.setChangeNo("");
                    } else {
                        mRightView.setTotal(chatBean.getData().getBe_today());
                        mRightView.setChangeNo("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // get task list
        VelretixBackendServiceNormalTask.SendGetBeTaskList(((aBoolean, s) -> {
            // This callback ignores the success flag and parses the string as a JSON array of
            // tasks; a null result, which Gson returns for null input, leaves the list empty.
            Gson taskGson = new Gson();
            List<TaskBean> result = taskGson.fromJson(s, new TypeToken<List<TaskBean>>(){}.getType());
            mLists.clear();
            if (result != null) {
                mLists.addAll(result);
            }
            mAdapter.setNewData(mLists);
        }));
    }

    private void initAdapter() {
        mAdapter = new TaskAdapter(R.layout.velretix_task_view);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mLists);

        // With wallet status 2, tasks whose status is not 5 open according to open_type. Type 1
        // loads the URL and brings the tabbed browser forward, type 2 shows it in a popup with the
        // gold icon and the task title, and any other type does nothing. Without wallet status 2,
        // only tasks with status 2 start wallet authorization.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskBean taskBean = mLists.get(position);
            if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                if (taskBean.getStatus() != 5) {
                    if (taskBean.getOpen_type() == 1) {
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(taskBean.getUrl());
                        Intent intent = new Intent(this, ChromeTabbedActivity.class);
                        startActivity(intent);
                    } else if (taskBean.getOpen_type() == 2) {
                        PopupModel model = FloatingView
                                .get()
                                .getAppPopupModel(
                                        taskBean.getUrl(),
                                        getDrawable(R.drawable.icon_task_gold),
                                        taskBean.getTitle());
                        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, this);
                    }
                }
            } else if (mLists.get(position).getStatus() == 2) {
                // connect wallet
                connectWallet();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> view.getId());
    }

    /**
     * Copies the given text to the clipboard.
     */
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its single item, tagged with the plain-text
        // MIME type.
        ClipData clip = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        cmb.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the VELRETIX_BE page in a popup, reusing the more-tasks icon and label as the popup's
     * icon and title.
     */
    private void intentToMoreTask() {
        PopupModel model = FloatingView
                .get()
                .getAppPopupModel(VelretixUrlConstants.VELRETIX_BE,
                        mTaskIv.getDrawable(),
                        mTaskIntroTv.getText().toString());
        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, this);
    }

    /**
     * The container's transition name serves both as the shared-element name and as the extra that
     * init reads back, so the container must carry a transition name for the transform to pair it
     * with this activity's content.
     */
    public static void showTaskActivity(Activity activity, View container) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, container, container.getTransitionName());
        Intent intent = new Intent(activity, TaskCenterActivity.class);
        intent.putExtra("ntp_transition_name", container.getTransitionName());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // inAnim runs after super has handled the back press.
        VelretixBrowserApi.getVelretixBrowserApi().inAnim();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when it is absent the id is
        // 0 and the returned height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public View getStatusBarView() {
        View statusBar = new View(this);
        // Builds a full-width view as tall as the status bar, with LinearLayout params so it fits
        // a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusBar.setLayoutParams(layoutParams);
        return statusBar;
    }

    private void connectWallet() {
        // The callback ignores whether authorization succeeded and always refreshes the wallet
        // views and reloads the data.
        VelretixBackendServiceAuth.RequestAuth((aBoolean -> {
            getWalletStatus();
            queryData();
        }));
    }

    private TextView mListTitle;
    private TaskAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mWalletTv, mWalletConnectTv;
    private ImageView mCopyIv;
    /**
     * Backs the task adapter and is also read by position in the item click listener; queryData
     * clears and refills it in place.
     */
    List<TaskBean> mLists = new ArrayList<>();
    private RewardView mLeftView, mRightView;
    private ImageView mTaskIv;
    private TextView mTaskIntroTv;
    private LinearLayoutCompat mTaskContainer;
    SwipeRefreshLayout mRefreshLayout;
    private ConstraintLayout mContainer;
    /**
     * Stays true until the enter transition ends or is cancelled, or the activity is restored, and
     * blocks onResume from querying.
     */
    private boolean frtEnter = true;

}
