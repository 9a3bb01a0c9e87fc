/*
 * Runs the VPN settings screen: a connect/disconnect switch with animated states, a draggable
 * bottom sheet listing server nodes with ping results, a share-link button and a linked-wallet
 * panel. Taps go to the VPN manager singleton, which calls back through per-action listeners and
 * through the state observer registered in init, and most of those callbacks end in updateUi.
 * updateUi reads the current tunnel state each time rather than keeping its own copy. The node
 * list loads in two stages, cache and then network, into nodesList, which the adapter also holds.
 * Every node load and every reload starts a ping of all nodes.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean.NodeBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * Registers itself as a tunnel-state observer in init and unregisters in onDestroy, so
 * stateChanged can refresh the screen while it lives.
 */
public class VpnSettingActivity extends BasicActivity implements VelretixVpnManager.VpnStateChangeObserver {

    private ImageView vpnBack;
    private ImageView vpnTopShear;


    private ConstraintLayout clOpenBg;
    private AppCompatTextView tvLeft;
    private View vpnConnect;
    private TextView vpnStateTv;
    private ImageView vpnOpenIc;
    private ImageView vpnSwitchState;
    private View vpnSettingNode;
    private TextView vpnSettingName;
    private ImageView vpnSettingLogo;

    private ImageView vpnNodeSpeed;
    private TextView vpnNodeSpeedMs;

    private LinearLayoutCompat mVpnCreateWallet;
    private LinearLayoutCompat mVpnWalletInfo;
    private TextView mVpnWalletAddr;
    private TextView mVpnExpireDate;
    private ProgressBar autoProgress;

    /**
     * Set only when the connecting GIF finishes and the tunnel is no longer connecting. It makes
     * the next CONNECTED pass of updateUi play the one-shot connected animation instead of setting
     * the static icon. Both branches of updateUi clear it again.
     */
    private boolean isFromConnecting;
    /**
     * Share link from the server. It stays null until a fetch returns data, and while null the
     * share button fetches again before sharing.
     */
    private VpnShareBean vpnShareBean;
    /**
     * The same string serves as the intent extra that asks for an automatic connect on the first
     * onResume, and as the id of the synthetic "fastest" entry that handleSuccess puts at index 0
     * of nodesList.
     */
    public static final String AUTO_OPEN_VPN = "AUTO_OPEN_VPN";
    /**
     * Alias with exactly the same value as AUTO_OPEN_VPN.
     */
    public static final String RECOMMEND_NODE = AUTO_OPEN_VPN;
    /**
     * Read from the intent in init and cleared after its first use in onResume, so a later resume
     * does not toggle the VPN again.
     */
    private boolean isAutoOpen;

    //VPN list
    private View nodeContent;
    private ConstraintLayout nodeView;
    /**
     * Public, and configured in init once the layout has been measured: it cannot be hidden, and
     * its peek and max heights come from nodeContent's height.
     */
    public BottomSheetBehavior behavior;
    private ProgressBar pbVpnNode;
    private ImageView ivVpnNodeStatus;
    private TextView tvVpnNodeStatus;
    private View iconVpnNodeRefresh;
    private ImageView ivVpnPingAllNode;
    private RecyclerView rvVpnNode;
    private VpnNodeAdapter vpnNodeAdapter;
    /**
     * Copy of the persisted "VPN_NODE_SELECT_ID" preference. It is read again from preferences
     * before each use, so a stale value here is never compared.
     */
    private String userSelectId;
    /**
     * The adapter receives this same list object in handleSuccess, which clears and refills it in
     * place. Row positions given to the click listener therefore index straight into it, with
     * index 0 being the synthetic fastest entry.
     */
    private ArrayList<NodeBean> nodesList = new ArrayList<>();
    /**
     * True from the ping listener's onStartPing until its onEnd. handleLoading and the cache stage
     * of loadNodeListInit also reset it when they drop a ping, so that a new ping can start.
     */
    private boolean isInPing = false;
    /**
     * Handle of the latest ping. It is disposed before any reload, when network results replace
     * cached ones, and in onDestroy.
     */
    private Disposable pingDisposable;
    private SkeletonScreen skeletonScreen;
    /**
     * Node-panel states read by showVpnNodeUI. UI_STATUS starts at LOADING, which matches the
     * skeleton shown in initNodeList.
     */
    private final int LOADING = 1;
    private final int NO_SERVER_AVAILABLE = 2;
    private final int NETWORK_ERROR = 3;
    private final int VPN_NODE_SUCCESS = 4;
    private int UI_STATUS = LOADING;

    /**
     * Set while a node chosen from the list is connecting, and cleared by that connection's
     * success or error. While set, list taps, refresh and ping-all are ignored. Connections
     * started from the main switch do not touch it.
     */
    private boolean isConnecting = false;

    @Override
    public void setNavColor() {
        // Calls the base behaviour first, then overrides the navigation colour with this screen's
        // colour.
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    @Override
    protected void init() {
        // Looks up all views first, because the listeners and the bottom sheet set up below use
        // them.
        vpnBack = findViewById(R.id.iv_vpn_back);
        vpnTopShear = findViewById(R.id.iv_vpn_top_shear);
        clOpenBg = findViewById(R.id.cl_open_bg);
        tvLeft = findViewById(R.id.tv_left_txt);
        vpnConnect = findViewById(R.id.vpn_connect);
        vpnStateTv = findViewById(R.id.vpn_state_tv);
        vpnOpenIc = findViewById(R.id.vpn_open_ic);
        vpnSwitchState = findViewById(R.id.iv_vpn_switch_state);
        vpnSettingNode = findViewById(R.id.ll_vpn_setting_node);
        vpnSettingLogo = findViewById(R.id.iv_vpn_setting_logo);
        vpnSettingName = findViewById(R.id.iv_vpn_setting_name);
        vpnNodeSpeed = findViewById(R.id.iv_vpn_node_speed);
        vpnNodeSpeedMs = findViewById(R.id.tv_vpn_node_speed);

        mVpnCreateWallet = findViewById(R.id.ll_vpn_create_wallet);
        mVpnWalletInfo = findViewById(R.id.ll_wallet_info);
        mVpnWalletAddr = findViewById(R.id.tv_vpn_wallet_addr);
        mVpnExpireDate = findViewById(R.id.tv_vpn_expire_date);
        autoProgress = findViewById(R.id.auto_progress);

        nodeContent = findViewById(R.id.node_content);
        nodeView = findViewById(R.id.node_view);

        vpnBack.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });


        vpnTopShear.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // With no cached link, the fetch is started with showShear true, so the share
                // sheet opens once the response arrives. With a cached link it opens right away.
                // The reporting calls below run in either case.
                if (null == vpnShareBean) {
                    getVpnShareLink(true);
                } else {
                    String shareStr = getString(R.string.vpn_setting_shared) + vpnShareBean.getUrl();
                    VelretixCommonUtils.share(VpnSettingActivity.this, shareStr, shareStr, null, "text/plain");
                }
                VelretixReportBuilderManager.reportAdJust("tin8og");
                VelretixReportBuilderManager.reportHashMapByEventName("vpnswitchpage_share_click", "key_tag_report");
            }
        });
        // Connect and disconnect go through connectOrClose. The listener is built with 1000,
        // unlike the other buttons, which use its no-argument form.
        vpnConnect.setOnClickListener(new FastClickListener(1000) {
            @Override
            protected void fastClick(View v) {
                connectOrClose();
            }
        });
        // Posted so Glide starts only after the view is attached. Preloading the connecting GIF
        // warms its cache before loadConnecting first needs it.
        vpnSwitchState.post(() ->
                Glide.with(VpnSettingActivity.this)
                        .asGif()
                        .load(R.raw.vpn_setting_connecting)
                        .preload());
        // The auto-connect flag is only read here. The actual connect waits for onResume.
        isAutoOpen = getIntent().getBooleanExtra(AUTO_OPEN_VPN, false);
        getVpnShareLink(false);
        VelretixVpnManager.get().addStateChangeObservers(this);
        // Records the screen's native URL in browsing history each time the activity is created.
        HistoryDbManager.get().insertHistory(new HistoryBean("velretix://native?url=subvpn", HistoryBean.NATIVE));
        behavior = BottomSheetBehavior.from(nodeView);
        behavior.setHideable(false);
        // When the sheet collapses and there are rows, the list scrolls back to its top. A
        // collapse while the list is empty neither scrolls nor reports.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (nodesList.size() > 0) {
                        rvVpnNode.scrollToPosition(0);
                        VelretixReportBuilderManager.reportFirebaseOnlyKey("vpnswitchpage_select_raise");
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Posted because nodeContent has no measured height until layout. Peek = height − 336dp
        // and max = height − 160dp. For example, a 2400px container at 3x density gives a peek of
        // 2400 − 1008 = 1392px and a max of 2400 − 480 = 1920px. The sheet then starts collapsed.
        nodeView.post(() -> {
            int peek = nodeContent.getHeight() - ViewUtils.dpToPx(getBaseContext(), 336);
            int max = nodeContent.getHeight() - ViewUtils.dpToPx(getBaseContext(), 160);
            behavior.setPeekHeight(peek);//最小折叠
            behavior.setMaxHeight(max);//最大展开
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        // Runs after the sheet is configured. It also shows the skeleton and starts the
        // cache-then-network node load.
        initNodeList();
    }

    /**
     * Wires the node panel: a refresh button, a ping-all button and row taps. It then shows the
     * skeleton and starts the first load. Row taps connect through startVpnByNode and mark rows
     * selected or connecting through the listener's callbacks.
     */
    private void initNodeList() {
        pbVpnNode = findViewById(R.id.pb_vpn_node);
        ivVpnNodeStatus = findViewById(R.id.iv_vpn_node_status);
        tvVpnNodeStatus = findViewById(R.id.tv_vpn_node_status);
        iconVpnNodeRefresh = findViewById(R.id.iv_vpn_node_refresh);
        ivVpnPingAllNode = findViewById(R.id.iv_vpn_top_refresh);

        rvVpnNode = findViewById(R.id.rv_vpn_node);
        vpnNodeAdapter = new VpnNodeAdapter();
        rvVpnNode.setAdapter(vpnNodeAdapter);

        // Refresh hides the per-row speeds, resets the ping icon and reloads from the network with
        // showSkeleton false, so a progress bar replaces the list until results arrive.
        iconVpnNodeRefresh.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("vpnswitchpage_refresh_click");
                if (isConnecting) {
                    return;
                }
                vpnNodeAdapter.setShowSpeed(false);
                ivVpnPingAllNode.setImageResource(R.drawable.icon_vpn_node_top_refresh);
                loadNodeList(false);
            }
        });

        ivVpnPingAllNode.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("vpnswitchpage_speed_click");
                if (isConnecting) {
                    return;
                }
                // Starts a ping only when none is running, so repeated taps cannot stack ping
                // jobs.
                if (!isInPing && nodesList != null) {
                    pingAllNodes(nodesList);
                }
            }
        });

        // The report is sent before the connecting check, so taps during a connection are still
        // counted. Position 0 is the fastest entry that handleSuccess inserts.
        vpnNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (VelretixCommonUtils.isFastDoubleClick(1000L)) {
                return;
            }
            if (position == 0) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("vpnswitchpage_fastestserver_click");
            } else {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("vpnswitchpage_locationserver_click");
            }
            if (isConnecting) {
                return;
            }
            userSelectId = VelretixSharedPreferencesManager.getInstance().readString("VPN_NODE_SELECT_ID", null);
            // Tapping the node that is already saved as selected does nothing while the VPN is
            // connected. If it is disconnected, the same node connects again.
            if (null != userSelectId && userSelectId.equals(nodesList.get(position).getId()) && VelretixVpnManager.get().isVpnConnect()) {
                return;
            }
            // When the user's VPN access has expired, the tap opens VpnActivity and does not
            // connect.
            if (VelretixVpnManager.get().isUserExp()) {
                Intent intent = new Intent(this, VpnActivity.class);
                startActivity(intent);
                return;
            }
            // The sheet collapses, the user-stop flag is set, and the VPN notification is
            // cancelled before the new node starts.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            VelretixVpnManager.get().setUserStop(true);
            NotificationManager manager = (NotificationManager) ContextUtils.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(VelretixVpnNotifyManager.VPN_NOTIFY_ID);
            VelretixVpnManager.get().startVpnByNode(nodesList.get(position), new VelretixVpnManager.OnNodeConnectListener() {
                @Override
                public void onStartConnect() {
                    // Clears selection and connecting marks from every row, then marks only the
                    // tapped one as connecting, so at most one row shows a spinner.
                    isConnecting = true;
                    for (NodeBean bean : nodesList) {
                        bean.setSelect(false);
                        bean.setConnecting(false);
                    }
                    nodesList.get(position).setConnecting(true);
                    vpnNodeAdapter.notifyDataSetChanged();
                    updateUi();
                }

                @Override
                public void onWalletConnected() {
                    updateWalletState();
                }

                @Override
                public void onSuccess() {
                    // Only the tapped row ends up selected. The adapter is refreshed fully,
                    // because a different row may have been selected before.
                    for (NodeBean bean : nodesList) {
                        bean.setSelect(false);
                    }
                    nodesList.get(position).setSelect(true);
                    nodesList.get(position).setConnecting(false);
                    vpnNodeAdapter.notifyDataSetChanged();
                    isConnecting = false;
                }

                @Override
                public void onError() {
                    // Only the tapped row changed, so only that row is refreshed. Selection marks
                    // were cleared in onStartConnect and stay cleared.
                    nodesList.get(position).setConnecting(false);
                    vpnNodeAdapter.notifyItemChanged(position);
                    isConnecting = false;
                }
            });
        });
        // Primes the saved id before the first load, which starts from the cache and shows the
        // skeleton.
        userSelectId = VelretixSharedPreferencesManager.getInstance().readString("VPN_NODE_SELECT_ID", null);
        showSkeleton();
        loadNodeListInit(true, true);
    }

    /**
     * Pings every entry of the given list, including the synthetic fastest entry at index 0. Each
     * result refreshes the whole adapter on the UI thread, and the start and end callbacks switch
     * the ping icon and isInPing.
     */
    private void pingAllNodes(ArrayList<NodeBean> nodesList) {
        pingDisposable = VelretixVpnManager.get().pingAllNodes(nodesList, new VelretixVpnManager.OnNodePingListener() {
            @Override
            public void onStartPing() {
                isInPing = true;
                vpnNodeAdapter.setShowSpeed(true);
                ivVpnPingAllNode.setImageResource(R.drawable.icon_vpn_node_top_refreshing);
            }

            @Override
            public void onNodePingSuccess(NodeBean nodeBean) {
                // Posted with runOnUiThread so the adapter is refreshed on the main thread
                // whichever thread delivers each result.
                runOnUiThread(() ->
                        vpnNodeAdapter.notifyDataSetChanged());
            }

            @Override
            public void onEnd() {
                isInPing = false;
                ivVpnPingAllNode.setImageResource(R.drawable.icon_vpn_node_top_refresh);
            }


        });
    }

    /**
     * Loads the node list in two stages. A cache stage (isCache true) shows its list and then
     * always starts a network stage with showSkeleton false. If the cache fails or is empty, a
     * network stage starts with showSkeleton true. The network stage shows its error or empty
     * state only when nodesList is still empty, so cached rows stay visible if the network fails.
     */
    private void loadNodeListInit(boolean isCache, boolean showSkeleton) {
        VelretixVpnManager.get().loadNodeListForCache(isCache, new VelretixVpnManager.OnNodeListener() {
            @Override
            public void onStartLoading() {
                // Only the cache stage resets the panel to loading. The network stage keeps the
                // cached rows on screen while it runs.
                if (isCache) {
                    handleLoading(!isCache, showSkeleton);
                }
            }

            @Override
            public void onSuccess(ArrayList<NodeBean> allNodes) {
                Log.e("xxy_vpn", "all node ===》" + isCache + "--->" + allNodes.size());
                if (!isCache && pingDisposable != null) {
                    // The network list replaces nodesList, so a ping of the cached list still
                    // running is disposed first.
                    pingDisposable.dispose();
                }
                handleSuccess(allNodes, showSkeleton);
                // handleSuccess has just started a ping of the cached list. Resetting isInPing
                // lets the network stage's handleSuccess start a fresh ping after it disposes this
                // one.
                if (isCache) {
                    isInPing = false;
                    loadNodeListInit(false, false);
                }
            }

            @Override
            public void onError() {
                if (isCache) {
                    loadNodeListInit(false, true);
                } else if (nodesList.isEmpty()) {
                    handleError(showSkeleton);
                }
            }

            @Override
            public void onEmpty() {
                if (isCache) {
                    loadNodeListInit(false, true);
                } else if (nodesList.isEmpty()) {
                    handleEmpty(showSkeleton);
                }
            }
        });
    }

    /**
     * Stops any running ping and puts the panel into LOADING. With showSkeleton true the panel is
     * left alone, because the skeleton already covers the list.
     */
    private void handleLoading(boolean isPlay, boolean showSkeleton) {
        if (pingDisposable != null) {
            pingDisposable.dispose();
        }
        isInPing = false;
        UI_STATUS = LOADING;
        if (!showSkeleton) {
            showVpnNodeUI(showSkeleton);
        }
    }

    /**
     * Marks the node whose id matches the saved selection and turns the select flag off on all
     * others. With no saved id, the flags stay as loaded. It then rebuilds nodesList as the
     * fastest entry followed by all nodes and starts a ping unless one is running. For example, a
     * saved id "b" with nodes [a, b, c] gives [fastest, a, b*, c]. A saved id matching none of
     * them gives [fastest*, a, b, c].
     */
    private void handleSuccess(ArrayList<NodeBean> allNodes, boolean showSkeleton) {
        userSelectId = VelretixSharedPreferencesManager.getInstance().readString("VPN_NODE_SELECT_ID", null);
        boolean hasSelected = false;
        if (null != userSelectId) {
            for (NodeBean bean : allNodes) {
                if (userSelectId.equals(bean.getId())) {
                    bean.setSelect(true);
                    hasSelected = true;
                } else {
                    bean.setSelect(false);
                }
            }
        }

        // Cleared and refilled in place, because the adapter receives this same list object.
        nodesList.clear();
        NodeBean fastestNode = new NodeBean();
        fastestNode.setId(AUTO_OPEN_VPN);
        fastestNode.setName(getString(R.string.vpn_node_the_fastest));
        // The fastest entry is selected exactly when no loaded node matched the saved id.
        fastestNode.setSelect(!hasSelected);
        nodesList.add(fastestNode);
        nodesList.addAll(allNodes);

        vpnNodeAdapter.setNewData(nodesList);

        UI_STATUS = VPN_NODE_SUCCESS;
        showVpnNodeUI(showSkeleton);
        if (!isInPing && nodesList != null) {
            pingAllNodes(nodesList);
        }
    }

    private void handleError(boolean showSkeleton) {
        UI_STATUS = NETWORK_ERROR;
        showVpnNodeUI(showSkeleton);
    }

    private void handleEmpty(boolean showSkeleton) {
        UI_STATUS = NO_SERVER_AVAILABLE;
        showVpnNodeUI(showSkeleton);
    }

    /**
     * Fetches the list from the network only, without the cache stage. Unlike the network stage of
     * loadNodeListInit, an error or empty result here replaces the rows already shown.
     */
    private void loadNodeList(boolean showSkeleton) {
        VelretixVpnManager.get().getNodeList(new VelretixVpnManager.OnNodeListener() {
            @Override
            public void onStartLoading() {
                handleLoading(false, showSkeleton);
            }

            @Override
            public void onSuccess(ArrayList<NodeBean> allNodes) {
                handleSuccess(allNodes, showSkeleton);
            }

            @Override
            public void onError() {
                handleError(showSkeleton);
            }

            @Override
            public void onEmpty() {
                UI_STATUS = NO_SERVER_AVAILABLE;
                showVpnNodeUI(showSkeleton);
            }
        }, true);
    }

    /**
     * Sets the visibility of the list, progress bar and status icon and text for UI_STATUS. Every
     * state except LOADING also removes the skeleton.
     */
    private void showVpnNodeUI(boolean showSkeleton) {
        switch (UI_STATUS) {
            case NO_SERVER_AVAILABLE:
                rvVpnNode.setVisibility(View.GONE);
                pbVpnNode.setVisibility(View.GONE);
                ivVpnNodeStatus.setVisibility(View.VISIBLE);
                tvVpnNodeStatus.setVisibility(View.VISIBLE);
                //这里设置没有可用服务器的图标或文字
                ivVpnNodeStatus.setImageResource(R.drawable.icon_vpn_no_node_available);
                tvVpnNodeStatus.setText(getString(R.string.vpn_node_no_server));
                hideSkeleton();
                break;
            case NETWORK_ERROR:
                rvVpnNode.setVisibility(View.GONE);
                pbVpnNode.setVisibility(View.GONE);
                ivVpnNodeStatus.setVisibility(View.VISIBLE);
                tvVpnNodeStatus.setVisibility(View.VISIBLE);
                //这里设置网络错误的图标或文字
                ivVpnNodeStatus.setImageResource(R.drawable.icon_vpn_no_network);
                tvVpnNodeStatus.setText(getString(R.string.vpn_node_net_error));
                hideSkeleton();
                break;
            case LOADING:
                // With the skeleton, the list view stays visible, because the skeleton is bound to
                // it. Without it, the progress bar is shown instead.
                if (showSkeleton) {
                    rvVpnNode.setVisibility(View.VISIBLE);
                    pbVpnNode.setVisibility(View.GONE);
                    ivVpnNodeStatus.setVisibility(View.GONE);
                    tvVpnNodeStatus.setVisibility(View.GONE);
                } else {
                    rvVpnNode.setVisibility(View.GONE);
                    pbVpnNode.setVisibility(View.VISIBLE);
                    ivVpnNodeStatus.setVisibility(View.GONE);
                    tvVpnNodeStatus.setVisibility(View.GONE);
                }
                break;
            case VPN_NODE_SUCCESS:
                rvVpnNode.setVisibility(View.VISIBLE);
                pbVpnNode.setVisibility(View.GONE);
                ivVpnNodeStatus.setVisibility(View.GONE);
                tvVpnNodeStatus.setVisibility(View.GONE);
                hideSkeleton();
                break;
        }
    }

    /**
     * Binds a shimmering placeholder to the node list, using the given item layout, a 20 angle and
     * a 3000 duration. The screen is kept in skeletonScreen so that hideSkeleton can remove it.
     */
    private void showSkeleton() {
        skeletonScreen = Skeleton.bind(rvVpnNode)
                .adapter(vpnNodeAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(3000)
                .load(R.layout.skeleton_vpn_node_item)
                .show();
    }

    /**
     * The null check covers states reached before showSkeleton has run.
     */
    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_vpn_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the stored "INTENT_TO_VPN" flag before the base class creates the screen.
        // onDestroy clears it again.
        VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", false);
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores taps while the tunnel is connecting. Otherwise a null or DISCONNECTED state starts
     * the VPN and CONNECTED stops it. Any other state only sends the reports, because both
     * branches end at the shared reporting calls below.
     */
    private void connectOrClose() {
        if (null != VelretixVpnManager.get().getCurrentTunState() && VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTING) {
            return;
        }
        String adjustEventId;
        String firebaseEventId;
        if (null == VelretixVpnManager.get().getCurrentTunState() || VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED) {
            adjustEventId = "ishg5g";
            firebaseEventId = "vpnswitchpage_open_click";
            VelretixVpnManager.get().setUserStop(true);
            VelretixVpnManager.get().checkAndStartVpn(new VelretixVpnManager.OnNodeConnectListener() {
                @Override
                public void onStartConnect() {
                    updateUi();
                }

                @Override
                public void onWalletConnected() {
                    updateWalletState();
                }

                // After a successful start, the row matching the saved id becomes selected. With
                // no saved id, the fastest entry at index 0 is selected. A saved id that matches
                // no row leaves every row unselected.
                @Override
                public void onSuccess() {
                    userSelectId = VelretixSharedPreferencesManager.getInstance().readString("VPN_NODE_SELECT_ID", null);
                    if (nodesList.size() > 0) {
                        for (NodeBean bean : nodesList) {
                            bean.setSelect(false);
                        }
                        if (null != userSelectId) {
                            for (NodeBean bean : nodesList) {
                                if (bean.getId().equals(userSelectId)) {
                                    bean.setSelect(true);
                                    break;
                                }
                            }
                        } else if (nodesList.size() > 0) {
                            nodesList.get(0).setSelect(true);
                        }
                        vpnNodeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            adjustEventId = "w9yg3b";
            firebaseEventId = "vpnswitchpage_off_click";
            // Stopping happens only from CONNECTED. updateUi runs once the manager reports that
            // the stop finished.
            if (VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTED) {
                VelretixVpnManager.get().setUserStop(true);
                VelretixVpnManager.get().stopVpn(() ->
                        updateUi());
            }
        }
        VelretixReportBuilderManager.reportAdJust(adjustEventId);
        VelretixReportBuilderManager.reportHashMapByEventName(firebaseEventId, "key_tag_report");
    }

    /**
     * A pending auto-open performs one connectOrClose in place of the plain refresh and is then
     * cleared. Node info and wallet state are refreshed on every resume, because either may have
     * changed on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isAutoOpen) {
            connectOrClose();
            isAutoOpen = false;
        } else {
            updateUi();
        }
        updateNodeInfo();
        updateWalletState();
        // Restores the view's own alpha. This is separate from the image alpha that updateUi and
        // loadConnecting animate.
        vpnOpenIc.setAlpha(1f);
    }

    /**
     * Shows the saved node's icon and name. If either the saved id or the saved node JSON is
     * empty, the default icon and name are used.
     */
    private void updateNodeInfo() {
        String selectedNodeId = VelretixSharedPreferencesManager.getInstance().readString("VPN_NODE_SELECT_ID", null);
        String nodeJson = VelretixSharedPreferencesManager.getInstance().readString("VPN_SELECT_NODE", "");
        if (TextUtils.isEmpty(selectedNodeId) || TextUtils.isEmpty(nodeJson)) {
            vpnSettingLogo.setImageResource(R.drawable.icon_vpn_node_show_icon);
            vpnSettingName.setText(getString(R.string.vpn_node_premium_private));
        } else {
            NodeBean node;
            // The JSON stored under "VPN_SELECT_NODE" is parsed into a node to read its icon and
            // name.
            node = GsonTools.parseResponseBean(nodeJson, NodeBean.class);
            Glide
                    .with(vpnSettingLogo)
                    .load(node.getIcon())
                    .placeholder(R.drawable.icon_vpn_node_default)
                    .into(vpnSettingLogo);
            vpnSettingName.setText(node.getName());
        }
    }

    /**
     * Redraws the switch area from the manager's current tunnel state. Calls are ignored unless
     * this activity is the one currently shown, and onResume redraws it when the screen returns.
     */
    private void updateUi() {
        if (ActivityPageManager.getInstance().getCurrentShowActivity() != VpnSettingActivity.this) {
            return;
        }

        if (null == VelretixVpnManager.get().getCurrentTunState() || VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED) {
            clOpenBg.setBackgroundResource(R.drawable.shape_vpn_title_c4_bg);
            tvLeft.setText(R.string.vpn_close_left_txt);
            tvLeft.setTextColor(ContextCompat.getColor(this, R.color.velretix_c4));
            autoProgress.setVisibility(View.GONE);

            // If the icon is already fully transparent, the text and switch image are set right
            // away. The fade below then has nothing to change.
            if (vpnOpenIc.getImageAlpha() == 0) {
                vpnStateTv.setText(getString(R.string.vpn_setting_on));
                vpnSwitchState.setImageResource(R.drawable.vpn_setting_close);
            }
            // Fades the connected icon's image alpha over 400 ms. For example, an animated value
            // of 0.5 gives (int)(255 × 0.5) = 127. Once the alpha reaches 0, the update listener
            // stops writing to it.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
            alphaAnimator.setDuration(400L);
            alphaAnimator.addUpdateListener(updateAnimator -> {
                if (vpnOpenIc.getImageAlpha() != 0) {
                    vpnOpenIc.setImageAlpha((int) (255f * (float) updateAnimator.getAnimatedValue()));
                }
            });
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again at the end, because the state may have changed during the 400
                    // ms fade. The final redraw only happens if the tunnel is still DISCONNECTED.
                    // A null state skips it.
                    if (VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED) {
                        vpnOpenIc.setImageAlpha(0);
                        vpnStateTv.setText(getString(R.string.vpn_setting_on));
                        vpnSwitchState.setImageResource(R.drawable.vpn_setting_close);
                        updateNodeSpeed(false);

                        if (vpnNodeAdapter != null) {
                            vpnNodeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            alphaAnimator.start();
            isFromConnecting = false;
        } else if (VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTED) {
            clOpenBg.setBackgroundResource(R.drawable.shape_vpn_title_c8_bg);
            tvLeft.setText(R.string.vpn_open_left_txt);
            tvLeft.setTextColor(ContextCompat.getColor(this, R.color.velretix_c8));
            updateNodeSpeed(true);
            vpnOpenIc.setImageAlpha(255);
            vpnStateTv.setText(getString(R.string.vpn_setting_off));
            // isFromConnecting is true only when arriving straight from the connecting animation.
            // In that case the one-shot connected GIF plays, and otherwise the static open icon is
            // set.
            if (isFromConnecting) {
                loadConnected();
            } else {
                vpnSwitchState.setImageResource(R.drawable.vpn_setting_open);
            }
            isFromConnecting = false;
            // The acceleration reminder shows once per value. Clearing the shared field keeps
            // later redraws from repeating it.
            if (!TextUtils.isEmpty(VelretixVpnNotifyManager.NOTIFY_PER)) {
                showAccelerationReminder(VelretixVpnNotifyManager.NOTIFY_PER);
                VelretixVpnNotifyManager.NOTIFY_PER = null;
            }
        } else if (VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.CONNECTING) {
            updateNodeSpeed(false);
            vpnStateTv.setText(getString(R.string.vpn_setting_connecting));
            autoProgress.setVisibility(View.VISIBLE);
            loadConnecting();
        }
    }

    /**
     * Plays the connecting GIF once per call. When a play ends and the manager is no longer
     * connecting, it sets isFromConnecting and redraws, which leads to the connected animation or
     * the disconnected fade. If it is still connecting, it calls itself to play again. It returns
     * early if the activity is already destroyed.
     */
    private void loadConnecting() {
        if (VelretixCommonUtils.isDestroy(this)) {
            return;
        }

        Glide
                .with(this)
                .asGif()
                .load(R.raw.vpn_setting_connecting)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, Transition<? super GifDrawable> transition) {
                        vpnSwitchState.setImageDrawable(resource);
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                // The callback removes itself, so each GIF instance runs it at
                                // most once and a replay registers its own callback on the new
                                // resource.
                                resource.unregisterAnimationCallback(this);
                                if (!VelretixVpnManager.get().isVpnConnecting()) {
                                    isFromConnecting = true;
                                    updateUi();
                                } else {
                                    loadConnecting();
                                }
                            }
                        });
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // Pulses the icon's image alpha from 51 up to 229 every 1500 ms while connecting. For
        // example, a fraction of 0.5 gives (int)89.25 + 51 = 140, and a fraction of 1 gives
        // (int)178.5 + 51 = 229. Every call starts its own animator, and each one cancels itself
        // at its next repeat once connecting has ended.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1500L);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animator -> {
            if (!VelretixVpnManager.get().isVpnConnecting()) {
                return;
            }
            float fraction = animator.getAnimatedFraction();
            int alpha = (int) (fraction * 178.5f) + 51;
            vpnOpenIc.setImageAlpha(alpha);
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (!VelretixVpnManager.get().isVpnConnecting()) {
                    valueAnimator.cancel();
                    // On stopping, the icon is left fully opaque if the tunnel ended up connected
                    // and fully transparent otherwise.
                    vpnOpenIc.setImageAlpha(VelretixVpnManager.get().isVpnConnect() ? 255 : 0);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Plays the connected GIF once and then replaces it with the static open icon. It returns
     * early if the activity is already destroyed.
     */
    private void loadConnected() {
        if (VelretixCommonUtils.isDestroy(this)) {
            return;
        }
        Glide
                .with(this)
                .asGif()
                .load(R.raw.vpn_setting_connected)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, Transition<? super GifDrawable> transition) {
                        vpnSwitchState.setImageDrawable(resource);
                        resource.setLoopCount(1);
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                resource.unregisterAnimationCallback(this);
                                vpnSwitchState.setImageResource(R.drawable.vpn_setting_open);
                            }
                        });
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * When shown, the signal icon and latency text start at their defaults ("-ms"). A null current
     * node or a delay of 0 keeps those defaults. The timeout constant is checked before the
     * numeric bands, so it is never printed as a number. For example, a delay of 450 shows five
     * bars and "450ms", 850 shows three bars, and 1200 shows two. When hidden, the views become
     * INVISIBLE and keep their layout space.
     */
    public void updateNodeSpeed(boolean show) {
        if (show) {
            autoProgress.setVisibility(View.GONE);

            vpnNodeSpeed.setVisibility(View.VISIBLE);
            vpnNodeSpeedMs.setVisibility(View.VISIBLE);
            vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_connect);
            vpnNodeSpeedMs.setText("-ms");
            vpnNodeSpeedMs.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));
            NodeBean node = VelretixVpnManager.get().getCurrentNode();
            if (node != null && node.getDelay() != 0) {
                if (node.getDelay() == VelretixVpnUtils.DELAY_TIME) {
                    vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_1);
                    vpnNodeSpeedMs.setText("Timeout");
                    vpnNodeSpeedMs.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));
                } else if (node.getDelay() <= 700) {
                    vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_5);
                    vpnNodeSpeedMs.setText(node.getDelay() + "ms");
                    vpnNodeSpeedMs.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c22));
                } else if (node.getDelay() <= 1000) {
                    vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_3);
                    vpnNodeSpeedMs.setText(node.getDelay() + "ms");
                    vpnNodeSpeedMs.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c4));
                } else if (node.getDelay() > 1000) {
                    vpnNodeSpeed.setImageResource(R.drawable.velretix_signal_2);
                    vpnNodeSpeedMs.setText(node.getDelay() + "ms");
                    vpnNodeSpeedMs.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));
                }
            }
        } else {
            vpnNodeSpeed.setVisibility(View.INVISIBLE);
            vpnNodeSpeedMs.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public with a View parameter, the form Android requires for click handlers named in layout
     * XML. Copies the authorised wallet address as plain text, using the address as the clip label
     * as well, then shows a toast and reports.
     */
    public void copyWallet(View view) {
        String address = VelretixBackendAuthorization.GetAuthWalletAddress();
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip = new ClipData(address, new String[]{"text/plain"}, new ClipData.Item(address));
        myClipboard.setPrimaryClip(myClip);

        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        VelretixReportBuilderManager.reportAdJust("ttyjin");
        VelretixReportBuilderManager.reportHashMapByEventName("vpnswitchpage_copyaddress_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_copywalletaddress_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    /**
     * Rapid repeat taps are ignored. It runs the same auth request as connectWallet(View) and
     * differs only in the events it reports.
     */
    public void switchWallet(View view) {
        if (VelretixCommonUtils.isFastDoubleClick()) {
            return;
        }
        connectWallet();
        VelretixReportBuilderManager.reportAdJust("1el7b4");
        VelretixReportBuilderManager.reportHashMapByEventName("vpnswitchpage_switchaddress_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_switchwallet_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    public void connectWallet(View view) {
        if (VelretixCommonUtils.isFastDoubleClick()) {
            return;
        }
        connectWallet();
        VelretixReportBuilderManager.reportAdJust("r4o3ne");
        VelretixReportBuilderManager.reportHashMapByEventName("vpnswitchpage_linkwallet_click", "key_tag_report");
        VelretixReportBuilderManager.reportBundle("govpnpremium_connectwallet_click", new ReportBundle.Builder().build(), "key_firebase");
    }

    /**
     * Requests wallet authorisation. A response code of 0 refreshes the wallet panel, and any
     * other code leaves it unchanged.
     */
    private void connectWallet() {
        VelretixBackendServiceAuth.RequestAuth((rsp) -> {
            if (rsp == 0) {
                updateWalletState();
            }
        });
    }

    private void updateWalletState() {
        // Wallet status 2 means a wallet is linked
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mVpnCreateWallet.setVisibility(View.INVISIBLE);
            mVpnWalletInfo.setVisibility(View.VISIBLE);
            // The address is read again on every refresh, so a switched wallet shows its new
            // address.
            String address = VelretixBackendAuthorization.GetAuthWalletAddress();
            mVpnWalletAddr.setText(address);
            updateExpireTime();
        } else {
            mVpnCreateWallet.setVisibility(View.VISIBLE);
            mVpnWalletInfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the expiry only for a linked wallet whose access has not expired. Otherwise the label
     * keeps its previous text. exp_time is multiplied by 1000 before formatting, for example
     * 1700000000 becomes 1700000000000.
     */
    private void updateExpireTime() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2 && !VelretixVpnManager.get().isUserExp()) {
            String time = TimeUtils.time(Long.valueOf(VelretixVpnManager.get().getVpnUserInfo().getExp_time() * 1000L), TimeUtils.sdf2);
            String su = getString(R.string.vpn_valid_until);
            mVpnExpireDate.setText(su + time);
        }
    }

    /**
     * Puts the given percentage into the acceleration tip string and shows it through the floating
     * robot's toast dialog.
     */
    private void showAccelerationReminder(String per) {
        String tip = String.format(getResources().getString(R.string.vpn_accelerate_tips), per);
        getmRobotManager()
                .toastString(tip, FloatRobotManager.MessageState.NORMAL)
                .showToastDialog();
    }

    /**
     * Fetches the share link for this device on an IO thread and handles the result on the main
     * thread. Data, when present, is cached in vpnShareBean, and the share sheet opens only when
     * showShear is set. A null data field or an error leaves vpnShareBean as it was, so the next
     * share tap fetches again.
     */
    private void getVpnShareLink(boolean showShear) {
        ApiProxy.getInstance().getApi(VpnApi.class)
                .getVpnShareLink(DeviceUtils.GetDeviceId(), 2, "velretix_share")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseRequestBean<VpnShareBean>>() {
                    @Override
                    public void onNext(@NonNull BaseRequestBean<VpnShareBean> vpnShareBeanBaseRequestBean) {
                        if (vpnShareBeanBaseRequestBean.getData() != null) {
                            vpnShareBean = vpnShareBeanBaseRequestBean.getData();
                            if (showShear) {
                                String shareStr = getString(R.string.vpn_setting_shared) + vpnShareBean.getUrl();
                                VelretixCommonUtils.share(VpnSettingActivity.this, shareStr, shareStr, null, "text/plain");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Clears the same preference flag as onCreate. It also drops the pending reminder
        // percentage, stops receiving tunnel-state callbacks and disposes any running ping, so no
        // callbacks reach this destroyed screen.
        VelretixSharedPreferencesManager.getInstance().writeBoolean("INTENT_TO_VPN", false);
        super.onDestroy();
        VelretixVpnNotifyManager.NOTIFY_PER = null;
        VelretixVpnManager.get().removeStateChangeObservers(this);
        if (pingDisposable != null) {
            pingDisposable.dispose();
        }
    }

    /**
     * Called by the VPN manager when the tunnel state changes. It only redraws, and updateUi drops
     * the call unless this screen is on top.
     */
    @Override
    public void stateChanged(VelretixVpnManager.TunState newState) {
        updateUi();
    }
}
