/*
 * Screen for choosing a VPN node. It loads the node list from VelretixVpnManager and lets the user
 * either connect automatically or connect to one chosen node. It can also ping every node to show
 * speeds, and it switches between loading, empty, error and list views. State is shared across the
 * callbacks: nodesList holds the rows, userSelectId holds the chosen node id (persisted under
 * VPN_NODE_SELECT_ID, where null means automatic mode), and isConnecting blocks most input while a
 * connect is in progress. init binds the views, reads the stored selection, shows a skeleton and
 * starts the first load; every load callback sets UI_STATUS and then calls showVpnNodeUI to render
 * that state.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager.OnNodeConnectListener;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager.OnUserInfoListener;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean.NodeBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.SkeletonScreen;

/**
 * vpn节点选择界面
 */
public class VpnNodeActivity extends BasicActivity {

    /**
     * Becomes true in onStartPing and false in onEnd or when a list reload starts; the top refresh
     * button checks it so a second ping run cannot start over a running one.
     */
    private boolean                         isInPing             = false;
    private ImageView                       ivVpnBack;
    private ImageView                       ivVpnTopRefresh;
    private View                            llcVpnNode;
    private View                            iconVpnNodeRefresh;
    private RecyclerView                    rvVpnNode;
    private ProgressBar                     pbVpnNode;
    private ImageView                       ivVpnNodeStatus;
    private TextView                        tvVpnNodeStatus;
    private View llcVpnNode3;
    private AppCompatButton btnVpnNode;

    private SkeletonScreen                  skeletonScreen;
    private VpnNodeAdapter                  vpnNodeAdapter;
    /**
     * This same instance is handed to the adapter through setNewData, so flag changes on its
     * NodeBean entries appear once the adapter is notified.
     */
    private ArrayList<NodeBean>             nodesList            = new ArrayList<>();
    /**
     * Handle of the running ping job; it is disposed when a reload starts and in onDestroy so no
     * ping callbacks touch the list afterwards.
     */
    private Disposable                      pingDisposable;

    private TextView                        mBottomTxt;

    /**
     * Status codes that showVpnNodeUI switches on; the list loader sets one of them before each
     * call.
     */
    private final int                       LOADING              = 1;
    private final int                       NO_SERVER_AVAILABLE  = 2;
    private final int                       NETWORK_ERROR        = 3;
    private final int                       VPN_NODE_SUCCESS     = 4;
    /**
     * Current screen state, starting as LOADING until the first node-list callback arrives.
     */
    private int                             UI_STATUS            = LOADING;
    /**
     * True from onStartConnect until onSuccess or onError; while it is set, back, ping, list
     * refresh, node taps and the auto item are all ignored.
     */
    private boolean isConnecting = false;
    private ProgressBar autoProgress;

    @Override
    protected void init() {
        ivVpnBack         = findViewById(R.id.iv_vpn_back);
        ivVpnTopRefresh   = findViewById(R.id.iv_vpn_top_refresh);
        llcVpnNode        = findViewById(R.id.llc_vpn_node);
        iconVpnNodeRefresh = findViewById(R.id.iv_vpn_node_refresh);
        rvVpnNode         = findViewById(R.id.rv_vpn_node);
        pbVpnNode         = findViewById(R.id.pb_vpn_node);
        ivVpnNodeStatus   = findViewById(R.id.iv_vpn_node_status);

        tvVpnNodeStatus = findViewById(R.id.tv_vpn_node_status);
        llcVpnNode3       = findViewById(R.id.llc_vpn_node_3);
        btnVpnNode        = findViewById(R.id.btn_vpn_node);
        mBottomTxt = findViewById(R.id.tv_bottom_intro);
        autoProgress = findViewById(R.id.auto_progress);
        vpnNodeAdapter    = new VpnNodeAdapter();
        rvVpnNode.setAdapter(vpnNodeAdapter);
        // Fills the placeholder of the free-time text with the literal "7".
        String intro = String.format(getResources().getString(R.string.vpn_product_free_time), "7");
        mBottomTxt.setText(intro);

        // 自动选择节点连接
        llcVpnNode.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (isConnecting) return;
                // The auto item does nothing when the VPN was connected at screen start and no
                // manual node is stored, because auto mode is already active.
                if ((userSelectId == null) && isVpnConnected) return;


                // When isUserExp reports true, the user is sent to VpnActivity instead of
                // connecting.
                if (VelretixVpnManager.get().isUserExp()) {
                    startActivity(new Intent(VpnNodeActivity.this, VpnActivity.class));
                } else {
                    VelretixVpnManager.get().setUserStop(true);
                    VelretixVpnManager.get().checkAndStartVpn(new OnNodeConnectListener() {
                        @Override
                        public void onStartConnect() {
                            isConnecting = true;
                            // 取消原有选中，清除手动选择的节点
                            for (NodeBean rn : nodesList) {
                                rn.setSelect(false);
                                rn.setConnecting(false);
                            }
                            vpnNodeAdapter.notifyDataSetChanged();
                            autoProgress.setVisibility(View.VISIBLE);
                            // Clearing the id and writing null switches the stored mode to
                            // automatic, which init and updateSelectNode later read back as the
                            // auto highlight.
                            userSelectId = null;
                            VelretixSharedPreferencesManager.getInstance().writeString(VPN_NODE_SELECT_ID, userSelectId);
                        }

                        @Override
                        public void onSuccess() {
                            LoadingUtils.dismissLoading();
                            // Only a successful auto connect moves the highlight to the auto item;
                            // the node rows were already unselected in onStartConnect.
                            llcVpnNode.setBackgroundResource(R.drawable.icon_vpn_buttom_bg);

                            // 取消原有选中节点
                            for (NodeBean rn : nodesList) {
                                rn.setSelect(false);
                            }
                            vpnNodeAdapter.notifyDataSetChanged();
                            isConnecting = false;
                            autoProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // Selections cleared in onStartConnect are left cleared here; only the
                            // busy flag and the spinner are reset.
                            isConnecting = false;

                            autoProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onWalletConnected() {

                        }
                    });
                }
            }
        });

        // 返回
        ivVpnBack.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (isConnecting) return;
                finish();
            }
        });

        // 测速
        ivVpnTopRefresh.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (isConnecting) return;
                // A ping starts only if no run is active; isInPing is reset by onEnd or by a
                // reload.
                if (!isInPing) if (nodesList != null) pingAllNodes(nodesList);
            }
        });

        btnVpnNode.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The button sits in llcVpnNode3, which updateUserInfo shows only when isUserExp
                // is true.
                startActivity(new Intent(v.getContext(), VpnActivity.class));
            }
        });

        // 刷新节点列表
        iconVpnNodeRefresh.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (isConnecting) return;
                // Hides speed values and resets the icon before reloading, and passes false so the
                // progress bar is shown instead of the skeleton.
                vpnNodeAdapter.setShowSpeed(false);
                ivVpnTopRefresh.setImageResource(R.drawable.icon_vpn_node_top_refresh);
                initNodeList(false);
            }
        });
        // The connection state is read only once here; the auto-item guard and the initial
        // highlight use this value, not a live check.
        isVpnConnected = VelretixVpnManager.get().isVpnConnect();
        userSelectId = VelretixSharedPreferencesManager.getInstance().readString(VPN_NODE_SELECT_ID, null);
        vpnNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item listener is a plain lambda rather than a FastClickListener, so it does its
            // own double-tap filtering.
            if (VelretixCommonUtils.isFastDoubleClick()) return;

            if (isConnecting) return;

            // A tap on the node that is stored and currently connected is ignored; for example,
            // with stored id "a", tapping the row whose id is "a" while connected returns early.
            if ((userSelectId != null && userSelectId.equals(nodesList.get(position).getId())) && VelretixVpnManager.get().isVpnConnect()) {
                return;
            }


            if (VelretixVpnManager.get().isUserExp()) {
                startActivity(new Intent(VpnNodeActivity.this, VpnActivity.class));
            } else {
                VelretixVpnManager.get().setUserStop(true);
                // The callbacks index nodesList by the captured position, so they depend on the
                // list keeping its order until the connect ends; refreshing is blocked by
                // isConnecting for that reason.
                VelretixVpnManager.get().startVpnByNode(nodesList.get(position), new OnNodeConnectListener() {
                    @Override
                    public void onStartConnect() {
                        isConnecting = true;
                        // 取消原有选中，高亮正在连接的节点
                        for (NodeBean rn : nodesList) {
                            rn.setSelect(false);
                            rn.setConnecting(false);
                        }
                        nodesList.get(position).setConnecting(true);
                        vpnNodeAdapter.notifyDataSetChanged();
                        // A manual connect takes the highlight away from the auto item as soon as
                        // it starts.
                        llcVpnNode.setBackgroundResource(R.drawable.icon_vpn_normal_item);
                    }

                    @Override
                    public void onSuccess() {
                        // 取消原有选中节点
                        for (NodeBean rn : nodesList) {
                            rn.setSelect(false);
                        }

                        // Marks the connected row, then persists its id so later visits and
                        // updateSelectNode restore the same selection.
                        nodesList.get(position).setSelect(true);
                        userSelectId = nodesList.get(position).getId();
                        VelretixSharedPreferencesManager.getInstance().writeString(VPN_NODE_SELECT_ID, userSelectId);
                        nodesList.get(position).setConnecting(false);
                        vpnNodeAdapter.notifyDataSetChanged();
                        isConnecting = false;
                    }

                    @Override
                    public void onError() {
                        // On failure only this row's connecting flag is cleared, and only this row
                        // is redrawn; other rows stay unselected from onStartConnect.
                        nodesList.get(position).setConnecting(false);
                        vpnNodeAdapter.notifyItemChanged(position);
                        isConnecting = false;
                    }

                    @Override
                    public void onWalletConnected() {

                    }
                });
            }
        });

        // 已连接且未手动选择节点时，高亮自动连接项
        if (isVpnConnected && userSelectId == null) {
            llcVpnNode.setBackgroundResource(R.drawable.icon_vpn_buttom_bg);
        }
        // The skeleton must be bound before the first load; initNodeList(true) then keeps LOADING
        // from showing the progress bar over it.
        showSkeleton();
        initNodeList(true);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a connect is running, matching the top back button.
        if (isConnecting) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a ping run that may still be posting per-node updates after the screen is gone.
        if (pingDisposable != null) pingDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the account info on every resume so the llcVpnNode3 block follows the latest
        // isUserExp value.
        updateUserInfo(null);
    }

    /**
     * isSkeleton picks the loading visual: true leaves the skeleton in place, false uses the
     * progress bar. It also tells the terminal states that the skeleton needs hiding.
     */
    private void initNodeList(boolean isSkeleton) {
        VelretixVpnManager.get().getNodeList(new VelretixVpnManager.OnNodeListener() {
            @Override
            public void onStartLoading() {
                // A reload cancels any ping run and clears isInPing so the ping button works again
                // on the new list.
                if (pingDisposable != null) pingDisposable.dispose();
                isInPing = false;
                UI_STATUS = LOADING;
                // With the skeleton already covering the list, nothing needs redrawing when
                // loading starts.
                if (!isSkeleton) showVpnNodeUI(isSkeleton);
            }

            @Override
            public void onSuccess(ArrayList<NodeBean> allNodes) {
                UI_STATUS = VPN_NODE_SUCCESS;
                // The stored node is marked selected before the copy; only the first matching id
                // is marked, and if no node matches, no row is selected.
                if (userSelectId != null) {
                    for (NodeBean nb : allNodes) {
                        if (userSelectId.equals(nb.getId())) {
                            nb.setSelect(true);
                            break;
                        }
                    }
                }
                // The list is cleared and refilled rather than replaced, so the adapter and the
                // connect callbacks keep one shared reference.
                nodesList.clear();
                nodesList.addAll(allNodes);
                vpnNodeAdapter.setNewData(nodesList);
                showVpnNodeUI(isSkeleton);
            }

            @Override
            public void onError() {
                UI_STATUS = NETWORK_ERROR;
                showVpnNodeUI(isSkeleton);
            }

            @Override
            public void onEmpty() {
                UI_STATUS = NO_SERVER_AVAILABLE;
                showVpnNodeUI(isSkeleton);
            }
        });
    }

    /**
     * Null means automatic mode; otherwise it holds the id of the last node connected by hand,
     * mirrored in shared preferences.
     */
    private String userSelectId;
    private static final String VPN_NODE_SELECT_ID = "VPN_NODE_SELECT_ID";
    private boolean                         isVpnConnected       = false;

    /**
     * Re-reads the stored selection and reapplies both the auto-item background and the row
     * highlight; it does nothing while a connect is running so that the in-progress highlight is
     * not overwritten.
     */
    public void updateSelectNode() {
        if (isConnecting) return;
        userSelectId = VelretixSharedPreferencesManager.getInstance().readString(VPN_NODE_SELECT_ID, null);
        if (userSelectId == null) {
            llcVpnNode.setBackgroundResource(R.drawable.icon_vpn_buttom_bg);
        } else {
            llcVpnNode.setBackgroundResource(R.drawable.icon_vpn_normal_item);
        }

        // All rows are cleared first so that at most one row, the first one matching the stored
        // id, ends up selected.
        for (NodeBean nb : nodesList) {
            nb.setSelect(false);
        }
        for (NodeBean nb : nodesList) {
            if (userSelectId != null && userSelectId.equals(nb.getId())) {
                nb.setSelect(true);
                break;
            }
        }
        vpnNodeAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the cached account info right away if the manager has any, then asks the manager to
     * refresh it and applies the result again. The outcome is forwarded to the optional listener,
     * which is null when called from onResume.
     */
    private void updateUserInfo(OnUserInfoListener userInfoListener) {
        if (VelretixVpnManager.get().getVpnUserInfo() != null) {
            if (VelretixVpnManager.get().isUserExp()) {
                llcVpnNode3.setVisibility(View.VISIBLE);
            } else {
                llcVpnNode3.setVisibility(View.GONE);
            }
        }
        VelretixVpnManager.get().updateUserInfo(new OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean userInfoBean) {
                if (VelretixVpnManager.get().isUserExp()) {
                    llcVpnNode3.setVisibility(View.VISIBLE);
                } else {
                    llcVpnNode3.setVisibility(View.GONE);
                }
                if (userInfoListener != null) {
                    userInfoListener.onSuccess(userInfoBean);
                }
            }

            @Override
            public void onError() {
                if (userInfoListener != null) {
                    userInfoListener.onError();
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_vpn_node_layout;
    }

    /**
     * Keeps the returned disposable in pingDisposable so a later reload or onDestroy can cancel
     * this run.
     */
    private void pingAllNodes(ArrayList<NodeBean> allNodes) {
        pingDisposable = VelretixVpnManager.get().pingAllNodes(allNodes, new VelretixVpnManager.OnNodePingListener() {
            @Override
            public void onStartPing() {
                isInPing = true;
                vpnNodeAdapter.setShowSpeed(true);
                ivVpnTopRefresh.setImageResource(R.drawable.icon_vpn_node_top_refreshing);
            }

            @Override
            public void onNodePingSuccess(NodeBean nodeBean) {
                // Each per-node result redraws the whole list, and the redraw is posted through
                // runOnUiThread.
                runOnUiThread(() -> vpnNodeAdapter.notifyDataSetChanged());
            }

            @Override
            public void onEnd() {
                isInPing = false;
                ivVpnTopRefresh.setImageResource(R.drawable.icon_vpn_node_top_refresh);
            }
        });
    }

    /**
     * 刷新UI
     */
    private void showVpnNodeUI(boolean isSkeleton) {
        {
            // Each case sets the visibility of the list, progress bar and status icon and text
            // together, so exactly one of these views shows per state.
            switch (UI_STATUS) {
                case LOADING:
                    // During the first load everything is hidden so only the skeleton bound to the
                    // list is visible; the skeleton is not hidden in this case.
                    if (isSkeleton) {
                        rvVpnNode.setVisibility(View.GONE);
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
                case NO_SERVER_AVAILABLE:
                    rvVpnNode.setVisibility(View.GONE);
                    pbVpnNode.setVisibility(View.GONE);
                    ivVpnNodeStatus.setVisibility(View.VISIBLE);
                    tvVpnNodeStatus.setVisibility(View.VISIBLE);
                    ivVpnNodeStatus.setImageResource(R.drawable.icon_vpn_no_node_available);
                    tvVpnNodeStatus.setText(this.getString(R.string.vpn_node_no_server));
                    // Every non-loading state removes the skeleton; hideSkeleton is harmless when
                    // it is already gone.
                    hideSkeleton();
                    break;
                case NETWORK_ERROR:
                    rvVpnNode.setVisibility(View.GONE);
                    pbVpnNode.setVisibility(View.GONE);
                    ivVpnNodeStatus.setVisibility(View.VISIBLE);
                    tvVpnNodeStatus.setVisibility(View.VISIBLE);
                    ivVpnNodeStatus.setImageResource(R.drawable.icon_vpn_no_network);
                    tvVpnNodeStatus.setText(this.getString(R.string.vpn_node_net_error));
                    hideSkeleton();
                    break;
                case VPN_NODE_SUCCESS:
                    rvVpnNode.setVisibility(View.VISIBLE);
                    pbVpnNode.setVisibility(View.GONE);
                    ivVpnNodeStatus.setVisibility(View.GONE);
                    tvVpnNodeStatus.setVisibility(View.GONE);
                    hideSkeleton();
                    break;
                // Unknown status values only remove the skeleton and leave the other views as they
                // were.
                default:
                    hideSkeleton();
                    break;
            }
        }
    }

    private void showSkeleton() {
        // Binds a shimmering placeholder of skeleton_vpn_node_item rows to the list with angle 20
        // and duration 3000, and stores it for hideSkeleton.
        skeletonScreen = Skeleton.bind(rvVpnNode).adapter(vpnNodeAdapter).shimmer(true).angle(20).frozen(false).duration(3000).load(R.layout.skeleton_vpn_node_item).show();
    }


    private void hideSkeleton() {
        // Does nothing until showSkeleton has stored a screen.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
