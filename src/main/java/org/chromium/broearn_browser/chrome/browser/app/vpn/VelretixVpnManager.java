/*
 * Runs one process-wide VPN controller for the browser, built on the V2ray library. A start
 * request checks network and wallet authorization, fetches the user's entitlement from the
 * backend, then picks a node: the one just chosen, the last saved one, or the fastest by ping. It
 * then fetches that node's config, gets the system VPN consent, and starts V2ray. The library's
 * state callbacks feed changeTunStateUi, which alone updates the bound panel view, the toolbar
 * icon, registered observers, the home-screen widget, the traffic notification and any pending
 * listener. Call initVpn at startup and bind a view with initVpnLayout or
 * changeUIParentAndRefresh. The host activity must pass activity results to onPermissionResult so
 * a connect blocked by the consent dialog can resume.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import dev.dev7.lib.v2ray.StateListener;
import dev.dev7.lib.v2ray.V2rayController;
import dev.dev7.lib.v2ray.bean.V2State;
import dev.dev7.lib.v2ray.config.AngConfigManager;
import dev.dev7.lib.v2ray.utils.AppConfigs;
import dev.dev7.lib.v2ray.utils.V2rayConfigUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceVpn;
import org.velretix.business_fetcher.VelretixVpnMatchConfigFetcher;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.NetWorkUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnMatchConfBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodeInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean.NodeBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.ui.base.ViewUtils;
import org.json.JSONObject;

/**
 * All callers share Holder.INSTANCE through get(). State such as currentTunState, the cached user
 * info with its elapsed-time base, and the cached node list lives in this one object, so any
 * screen that binds a view sees the same connection.
 */
public class VelretixVpnManager {
    /**
     * Shared log tag for every message written by this class.
     */
    public static final String VPN_TAG = "VelretixVpn";
    /**
     * Preference key for the saved product JSON; updateUserInfo reads it to tell a monthly from a
     * yearly purchase.
     */
    public static final String VPN_PRODUCT = "VPN_PRODUCT";
    /**
     * Preference key holding "true" or "false" from the last user-info response's purchased flag.
     */
    public static final String VPN_PURCHASED_USER = "VPN_PURCHASED_USER";
    /**
     * Preference flag set while the user has not yet purchased; updateUserInfo clears it the first
     * time it sees a purchase, so the payment event is reported once.
     */
    public static final String VPN_IS_FRT_CHARGE = "VPN_IS_FRT_CHARGE";
    /**
     * Preference key for the JSON of the last connected or chosen node; initVpn restores
     * currentNode from it.
     */
    public static final String VPN_SELECT_NODE = "VPN_SELECT_NODE";
    /**
     * Preference key for the id of the node the user picked; findFastNodeAndStart prefers that id
     * over pinging.
     */
    public static final String VPN_NODE_SELECT_ID = "VPN_NODE_SELECT_ID";
    /**
     * Preference key for the JSON of the last valid user info, written together with
     * GET_VPN_USER_INFO_SYS_TIME so initVpn can judge expiry before any network call.
     */
    public static final String VPN_USER_INFO = "VPN_USER_INFO";
    /**
     * Preference key for the elapsedRealtime value taken when that user info was fetched.
     */
    public static final String GET_VPN_USER_INFO_SYS_TIME = "GET_VPN_USER_INFO_SYS_TIME";
    /**
     * Preference flag, true until the first successful connect; at that point a home-screen widget
     * pin is requested once.
     */
    public static final String VPN_FIRST_CONNECT = "vpn_first_connect";
    /**
     * Root view of whichever panel currently shows the VPN controls; it is replaced on each bind
     * and may be null, so every UI step checks it.
     */
    private View parent;
    /**
     * One-shot listener for the connect in progress; changeTunStateUi fires onSuccess or onError
     * and then clears it.
     */
    private OnNodeConnectListener nodeConnectListener;
    /**
     * Plain list, notified in order of registration by observeStateChange on every state change
     * that passes the duplicate check.
     */
    private ArrayList<VpnStateChangeObserver> mStateChangeObservers = new ArrayList<>();

    /**
     * The three tunnel states shown to the user; currentTunState holds exactly one of them and is
     * never left null.
     */
    public enum TunState {
        CONNECTING("connecting"),
        CONNECTED("connected"),
        DISCONNECTED("disconnected"),
        ;
        private String connecting;

        TunState(String connecting) {
            this.connecting = connecting;
        }
    }

    /**
     * Result of updateUserInfo: onSuccess gets a user with status 0, and onError covers native
     * init not done, a failed request, a non-zero code, a bad status or a parse error.
     */
    public interface OnUserInfoListener {
        void onSuccess(VpnUserInfoBean userInfoBean);

        void onError();
    }

    /**
     * Callbacks for node-list loads; onStartLoading is always sent first, then exactly one of the
     * other three.
     */
    public interface OnNodeListener {
        void onStartLoading();

        void onSuccess(ArrayList<VpnNodesBean.NodeBean> nodesBeanList);

        void onEmpty();

        void onError();
    }

    /**
     * Progress of one connect attempt. onWalletConnected comes after wallet authorization succeeds
     * and before the attempt retries.
     */
    public interface OnNodeConnectListener {
        void onStartConnect();

        void onWalletConnected();

        void onSuccess();

        void onError();
    }

    /**
     * Callbacks passed on to the ping helper for per-node results while all nodes are pinged.
     */
    public interface OnNodePingListener {
        void onStartPing();

        void onNodePingSuccess(VpnNodesBean.NodeBean nodeBean);

        void onEnd();
    }

    /**
     * Starts as DISCONNECTED; changeTunStateUi is its only writer.
     */
    private TunState currentTunState = TunState.DISCONNECTED;

    /**
     * True from initVpn (when the daemon process is alive) until initVpnLayout finishes; while no
     * user info is cached it makes changVpnUserInfo skip its fetch.
     */
    private boolean isInitVpn;

    /**
     * Last user info with status 0 from the backend; null until the first fetch succeeds, and
     * cleared when a resume refresh is forced.
     */
    private VpnUserInfoBean mUserInfoBean;

    /**
     * Node list cached by getNodeListAndStartVpn after a non-empty fetch; getNodeList reads it
     * unless a refresh is asked for.
     */
    private ArrayList<VpnNodesBean.NodeBean> vpnNodeList;

    /**
     * Node picked explicitly through startVpnByNode; when set, it bypasses the saved-id and
     * fastest-node search, and it is cleared after each connect or disconnect.
     */
    private VpnNodesBean.NodeBean selectNodeBean;
    /**
     * Node being connected or last connected; the CONNECTED branch needs it non-null to update the
     * UI and save the selection.
     */
    private VpnNodesBean.NodeBean currentNode;
    /**
     * Marks a disconnect this class started in order to reconnect, so the disconnect neither shows
     * an error toast nor fails the pending listener.
     */
    private boolean isAutoUnBind;
    /**
     * Marks a stop requested through the switch, so the disconnect callback shows no error toast;
     * it is reset after each disconnect.
     */
    private boolean isUserStop;
    /**
     * elapsedRealtime in ms at the last good user-info fetch. Seconds since then are added to the
     * server's sys_time to estimate the server clock now.
     */
    private long lastSystemTime;
    /**
     * Request code used by checkHasVpnPermission; onPermissionResult acts only on
     * VPN_DIALOG_REQUEST_TYPE_CODE.
     */
    private static final int VPN_DIALOG_REQUEST_CODE = 1001;
    /**
     * Request code for the consent dialog launched during a connect; onPermissionResult resumes
     * the connect when the result carries it.
     */
    private static final int VPN_DIALOG_REQUEST_TYPE_CODE = 1002;
    /**
     * Config link and display name of the node being started, kept so onPermissionResult can start
     * it after the consent dialog returns.
     */
    private String nodeConfig = "";
    private String nodeName = "";

    /**
     * Private so that only Holder can create the instance.
     */
    private VelretixVpnManager() {
    }

    /**
     * Set nowhere in the shown code and read nowhere.
     */
    private boolean checkFromBottom;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first call to get(), once and thread-safely.
     */
    private static class Holder {
        private static final VelretixVpnManager INSTANCE = new VelretixVpnManager();
    }

    /**
     * Run at startup to reconcile this object with any tunnel kept by the daemon process. It
     * restores the node and stops the tunnel unless saved user info shows time left. It also sets
     * the hosts that always bypass the tunnel.
     */
    public void initVpn() {
        // The tunnel can outlive the UI only in the separate ":RunSoLibV2RayDaemon" process. If
        // that process is missing, the tunnel cannot be running, so stopVpn only resets the widget
        // and notification.
        if (VelretixVpnUtils.processIsAvailable(VelretixBrowserApi.getChrome(), VelretixBrowserApi.getChrome().getPackageName() + ":RunSoLibV2RayDaemon")) {
            String user = VelretixSharedPreferencesManager.getInstance().readString(VPN_USER_INFO, "");
            // With no saved timestamp this falls back to lastSystemTime, which is 0 before the
            // first fetch, so diff becomes the whole device uptime.
            long systemReadSys = VelretixSharedPreferencesManager.getInstance().readLong(GET_VPN_USER_INFO_SYS_TIME, lastSystemTime);
            VpnUserInfoBean userInfoBean = GsonTools.parseResponseBean(user, VpnUserInfoBean.class);
            // Seconds since the saved fetch. For example, a fetch at 10,000 ms with now at 70,000
            // ms gives diff 60.
            long diff = (SystemClock.elapsedRealtime() - systemReadSys) / 1000;
            // Set before restoring so the changVpnUserInfo call in initVpnLayout skips its fetch
            // while no user info is in memory.
            isInitVpn = true;
            // Restores the node of a tunnel that may still be up, so the CONNECTED UI can show its
            // name and ping it.
            NodeBean NodeBean = GsonTools.parseResponseBean(VelretixSharedPreferencesManager.getInstance().readString(VPN_SELECT_NODE, ""), NodeBean.class);
            if (NodeBean != null) {
                currentNode = NodeBean;
            }
            // Stops unless the estimated server time is still before expiry. With sys_time 1,000,
            // diff 60 and exp_time 1,060, the sum equals exp_time and the tunnel is stopped.
            if (userInfoBean == null || userInfoBean.getSys_time() + diff >= userInfoBean.getExp_time()) {
                stopVpn(null);
            }
        } else {
            stopVpn(null);
        }
        // These hosts are handed to the library's exclude list.
        List<String> excludeHost = new ArrayList<>();
        excludeHost.add("browser-api.test-server.example");
        excludeHost.add("browser-api.main-server.example");
        V2rayController.setExcludeList(excludeHost);
    }

    /**
     * Binds a panel view and prepares it. The switch sizing must run before the first
     * changeTunStateUi so the toggle is drawn at 16dp track height, 2dp top offset and a 20dp
     * square thumb.
     */
    public void initVpnLayout(Context context, View parent) {
        this.parent = parent;
        // Clicks on the connecting indicator are cleared, so a tap while connecting does nothing
        // there.
        View vpn_connecting = parent.findViewById(R.id.vpn_connecting);
        if (vpn_connecting != null)
            vpn_connecting.setOnClickListener(null);
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setIsVpn(true);
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).getViewNormal().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 16)));
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).getViewNormal().setTop(ViewUtils.dpToPx(context, 2));
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).getViewChecked().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 16)));
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).getViewChecked().setTop(ViewUtils.dpToPx(context, 2));
        ((FSwitchButton) parent.findViewById(R.id.vpn_start)).getViewThumb().setLayoutParams(new ViewGroup.MarginLayoutParams(ViewUtils.dpToPx(context, 20), ViewUtils.dpToPx(context, 20)));
        // Listeners go on before the forced UI refresh so the panel is interactive as soon as its
        // state is drawn.
        initClickListener();
        // Forced because currentTunState may already equal the stored state, and the new view
        // still needs painting.
        changeTunStateUi(currentTunState, true);
        if (parent != null) {
            changVpnUserInfo((TextView) parent.findViewById(R.id.vpn_details));
        }
        // isInit forces a network fetch even when user info is cached, so remaining time and
        // premium flags are fresh on every bind.
        updateUserInfo(null, false, true);
        // Refresh flag set with no listener: the fetched list is used by nobody here.
        getNodeList(null, true);
        // Only a live connection gets a fresh latency reading for the signal icon and label.
        if (isVpnConnect() && currentNode != null && parent != null) {
            ImageView vpn_signal = parent.findViewById(R.id.vpn_signal);
            TextView vpn_connect_state = parent.findViewById(R.id.vpn_connect_state);
            VelretixVpnUtils.pingByNode(currentNode, vpn_signal, vpn_connect_state);
        }
        // Binding is done, so later changVpnUserInfo calls fetch normally.
        isInitVpn = false;
    }

    /**
     * Wires the three tap targets of the panel: the content area, the icon and the transparent
     * overlay above the switch. Each is a FastClickListener.
     */
    private void initClickListener() {
        parent.findViewById(R.id.vpn_content).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                openVpnActivity();
            }
        });
        parent.findViewById(R.id.vpn_ic).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
                // The two analytics event sets differ only by which page is showing, the more page
                // or the home "my" page.
                if (!VelretixFragmentManager.get().isHomeFragmentContentShow()) {
                    VelretixReportBuilderManager.reportBundle("morepage_govpnpremium_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("jmrx3n");
                } else {
                    VelretixReportBuilderManager.reportBundle("mypage_govpnpremium_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("f6aap3");
                }
            }
        });
        // The switch itself is not clickable; this overlay reads its checked state and lets
        // startOrStopVpn decide, so the switch only changes through changeTunStateUi.
        parent.findViewById(R.id.vpn_start_top).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Checked means the tunnel is on or connecting, so the tap asks to stop.
                boolean isChecked = ((FSwitchButton) parent.findViewById(R.id.vpn_start)).isChecked();
                startOrStopVpn(isChecked);
            }
        });
    }

    /**
     * isChecked is the switch state before the tap: true stops and false starts. The matching
     * on/off and page-specific analytics events are sent afterwards.
     */
    public void startOrStopVpn(boolean isChecked) {
        // A user stop is recorded first, so the coming V2RAY_DISCONNECTED shows no error toast;
        // when starting this sets false.
        setUserStop(isChecked);
        String reportName = "";
        String adjustLog = "";
        if (isChecked) {
            stopVpn(null);
            adjustLog = "o3i18f";
            reportName = "morepage_vpnswitch_off_click";
        } else {
            checkAndStartVpn(null);
            adjustLog = "ybmbph";
            reportName = "morepage_vpnswitch_open_click";
        }

        // Page check as in initClickListener; only the more page also sends the on/off events
        // chosen above.
        if (!VelretixFragmentManager.get().isHomeFragmentContentShow()) {
            VelretixReportBuilderManager.reportAdJust(adjustLog);
            VelretixReportBuilderManager.reportHashMapByEventName(reportName, "key_tag_report");
            VelretixReportBuilderManager.reportBundle("morepage_vpnswitch_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("tssfwi");
        } else {
            VelretixReportBuilderManager.reportBundle("mypage_vpnswitch_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("e4ezhh");
        }
    }

    /**
     * Opens the node settings screen and reports which page it was opened from.
     */
    public void openVpnActivity() {
        VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
        if (!VelretixFragmentManager.get().isHomeFragmentContentShow()) {
            VelretixReportBuilderManager.reportBundle("morepage_vpnselect_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("rvq08s");
        } else {
            VelretixReportBuilderManager.reportBundle("mypage_vpnselect_click", new ReportBundle.Builder().build(), "key_firebase");
            VelretixReportBuilderManager.reportAdJust("8lsd25");
        }
    }

    /**
     * Rebinds to another panel without reinstalling click listeners or refetching nodes, then
     * repaints it as initVpnLayout does.
     */
    public void changeUIParentAndRefresh(View parent) {
        this.parent = parent;
        changeTunStateUi(currentTunState, true);
        if (parent != null) {
            changVpnUserInfo((TextView) parent.findViewById(R.id.vpn_details));
        }
        updateUserInfo(null, false, true);
        if (isVpnConnect() && currentNode != null && parent != null) {
            ImageView vpn_signal = parent.findViewById(R.id.vpn_signal);
            TextView vpn_connect_state = parent.findViewById(R.id.vpn_connect_state);
            VelretixVpnUtils.pingByNode(currentNode, vpn_signal, vpn_connect_state);
        }
    }

    /**
     * Entry point for every connect. If connected, it first disconnects and retries. It returns
     * early on no network, or on a wallet needing authorization, which retries after approval.
     * Otherwise it shows CONNECTING and continues in getUserInfoAndStartVpn.
     */
    public void checkAndStartVpn(OnNodeConnectListener nodeConnectListener) {

        // A stale disconnect callback must not fire for this new attempt.
        onDisConnectListener = null;
        currentNode = null;
        isAutoUnBind = false;
        // Already connected: isAutoUnBind hides the coming disconnect from toasts and listeners,
        // the field listener is cleared, and the lambda keeps the new listener from the parameter
        // for the retry.
        if (currentTunState != null && currentTunState.equals(TunState.CONNECTED)) {
            Log.e(VPN_TAG, " stopVpn: ");
            isAutoUnBind = true;
            this.nodeConnectListener = null;
            stopVpn(() -> {
                // The retry runs 600 ms after the disconnect callback, on the browser window's
                // view queue.
                VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
                    checkAndStartVpn(nodeConnectListener);
                }, 600);
            });
            return;
        }
        // Without network the UI stays as it was and only a toast is shown.
        if (!NetWorkUtils.getInstance().hasNetWork(VelretixBrowserApi.getChrome())) {
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                    .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.vpn_no_internet))
                    .build().show();
            return;
        }
        // A wallet address that is not empty with an authorization status other than 1 needs
        // authorizing. A loading dialog covers the request; success reports onWalletConnected and
        // restarts this check, and failure only hides the dialog.
        if (!TextUtils.isEmpty(VelretixBackendAuthorization.GetCurrentWalletAddress()) && VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
            LoadingUtils.showLoading(VelretixBrowserApi.getChrome(), true);
            VelretixChatInfoStatus.getInstance().authWallet(() -> {
                LoadingUtils.dismissLoading();
                if (nodeConnectListener != null) {
                    nodeConnectListener.onWalletConnected();
                }
                checkAndStartVpn(nodeConnectListener);
            }, () -> {
                LoadingUtils.dismissLoading();
            });
            return;
        }
        // The listener is stored only once the attempt really starts, so the early returns above
        // never call it.
        this.nodeConnectListener = nodeConnectListener;
        // Setting CONNECTING here also calls nodeConnectListener.onStartConnect, since the
        // listener was just assigned.
        changeTunStateUi(TunState.CONNECTING);
        getUserInfoAndStartVpn();
    }

    /**
     * Connects to a node the user chose. The id "AUTO_OPEN_VPN" means automatic: the saved choice
     * is cleared so the saved-id and fastest-node search runs; otherwise the node is saved as the
     * new choice.
     */
    public void startVpnByNode(NodeBean nodeBean, OnNodeConnectListener nodeConnectListener) {
        if ("AUTO_OPEN_VPN".equals(nodeBean.getId())) {
            selectNodeBean = null;
            VelretixSharedPreferencesManager.getInstance().writeString(VPN_NODE_SELECT_ID, null);
            VelretixSharedPreferencesManager.getInstance().writeString(VPN_SELECT_NODE, null);
        } else {
            selectNodeBean = nodeBean;
            VelretixSharedPreferencesManager.getInstance().writeString(VPN_NODE_SELECT_ID, nodeBean.getId());
            String json = GsonTools.toJsonStr(nodeBean);
            VelretixSharedPreferencesManager.getInstance().writeString(VPN_SELECT_NODE, json);
        }
        checkAndStartVpn(nodeConnectListener);
    }

    /**
     * Always fetches or reuses user info before the entitlement check. Any error resets the UI to
     * DISCONNECTED and shows the generic error toast.
     */
    private void getUserInfoAndStartVpn() {
        Log.e(VPN_TAG, " getUserInfoAndStartVpn updateUserInfo: ");
        updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean userInfoBean) {
                checkUserInfoAndStartVpn();
            }

            @Override
            public void onError() {
                restoreUi();
                VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                        .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                        .build().show();
            }
        }, false);
    }

    /**
     * Expired unless cached info exists with a positive exp_after and the estimated server time
     * has not passed exp_time. For example, sys_time 5,000, 120 s since the fetch, exp_time 5,100:
     * 5,120 > 5,100, so expired.
     */
    public boolean isUserExp() {
        boolean isExp = true;
        if (mUserInfoBean != null && mUserInfoBean.getExp_after() > 0) {
            long diff = (SystemClock.elapsedRealtime() - lastSystemTime) / 1000;
            if ((mUserInfoBean.getSys_time() + diff <= mUserInfoBean.getExp_time())) {
                isExp = false;
            }
        }
        return isExp;
    }

    /**
     * Needs mUserInfoBean, which updateUserInfo has just set. An expired user is sent to the
     * purchase screen and the tab menu dialog is closed.
     */
    private void checkUserInfoAndStartVpn() {
        if (mUserInfoBean.getStatus() == 0) {
            // A node set through startVpnByNode wins; otherwise the list path finds the saved or
            // fastest node.
            if (!isUserExp()) {
                Log.e(VPN_TAG, " checkUserInfoAndStartVpn selectNodeBean: " + selectNodeBean);
                if (selectNodeBean != null)
                    getNdoeInfoAndStart(selectNodeBean);
                else
                    getNodeListAndStartVpn();
            } else {
                restoreUi();
                VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
                HomeTabMenuManager.get().dissmissHomeTabMenuDialog();
            }
        } else {
            restoreUi();
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                    .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                    .build().show();
        }
    }

    /**
     * Uses the cached list if present. Otherwise it fetches the network copy and caches it only
     * when non-empty. It then chooses a node in findFastNodeAndStart.
     */
    private void getNodeListAndStartVpn() {
        Log.e(VPN_TAG, " getNodeListAndStartVpn: ");
        if (vpnNodeList != null) {
            findFastNodeAndStart(vpnNodeList);
        } else {
            ApiProxy.getInstance().getApi(VpnApi.class)
                    .getVpnNodes("only_net")
                    .subscribeOn(Schedulers.io())
                    .map(nodesBeanList -> {
                        // Every group's nodes are flattened into one list. An empty result counts
                        // as an error here, unlike getNodeList, so the connect fails with a toast.
                        if (nodesBeanList != null && nodesBeanList.getCode() == 0 && nodesBeanList.getData() != null && nodesBeanList.getData().size() > 0) {
                            ArrayList<NodeBean> allList = new ArrayList<>();
                            for (VpnNodesBean vpnNodesBean : nodesBeanList.getData()) {
                                if (vpnNodesBean.getNodes() != null) {
                                    // The group's n_type is copied onto each of its nodes, since
                                    // getNdoeInfoAndStart needs the type per node.
                                    String type = vpnNodesBean.getN_type();
                                    if (!TextUtils.isEmpty(type)) {
                                        for (int i = 0; i < vpnNodesBean.getNodes().size(); i++) {
                                            vpnNodesBean.getNodes().get(i).setType(type);
                                        }
                                    }
                                    allList.addAll(vpnNodesBean.getNodes());
                                }
                            }
                            if (allList.size() > 0) {
                                return allList;
                            }
                        }
                        // Any failure becomes an exception so the subscribe error branch handles
                        // it on the main thread; -999 marks a null response in the log.
                        throw new Exception("error: nodesBeanList:" + nodesBeanList + " code:" + (nodesBeanList == null ? -999 : nodesBeanList.getCode()) + " msg:" + (nodesBeanList == null ? "" : nodesBeanList.getMsg()));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nodeBeans -> {
                        // Cached here, so the next connect and getNodeList can skip the request.
                        vpnNodeList = nodeBeans;
                        findFastNodeAndStart(vpnNodeList);
                    }, throwable -> {
                        restoreUi();
                        VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                                .build().show();
                        Log.e(VPN_TAG, "getInfo error:" + throwable.getMessage());
                    }).isDisposed();
        }
    }

    /**
     * Prefers the node saved in VPN_NODE_SELECT_ID if it is still in the list. Otherwise the saved
     * id is cleared and every node is pinged.
     */
    private void findFastNodeAndStart(ArrayList<NodeBean> list) {
        String lastSelectId = VelretixSharedPreferencesManager.getInstance().readString(VPN_NODE_SELECT_ID, null);
        if (lastSelectId != null) {
            for (NodeBean NodeBean : list) {
                if (NodeBean.getId().equals(lastSelectId)) {
                    getNdoeInfoAndStart(NodeBean);
                    return;
                }
            }
        }
        // Clears a saved id whose node is no longer listed, so later connects stop searching for
        // it.
        VelretixSharedPreferencesManager.getInstance().writeString(VPN_NODE_SELECT_ID, null);
        getFastNode(list);
    }

    /**
     * Pings all nodes and starts the one the helper reports as fastest; a ping failure resets the
     * UI with the generic toast.
     */
    private void getFastNode(ArrayList<NodeBean> list) {
        Log.e(VPN_TAG, " getFastNode: ");
        VelretixVpnUtils.pingHosts(list, new VelretixVpnUtils.PingListener() {
            @Override
            public void onSuccess(NodeBean fastNodeBean) {
                getNdoeInfoAndStart(fastNodeBean);
            }

            @Override
            public void onFailure(Exception e) {
                restoreUi();
                VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                        .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                        .build().show();
                e.printStackTrace();
                Log.e(VPN_TAG, "pingNodes error:" + e.getMessage());
            }
        });
    }

    /**
     * Fetches a node's connection config from the backend and passes it to startTypeVpn. A node
     * with no type is treated as type "2". Any failure restores the disconnected UI and shows a
     * toast.
     */
    public void getNdoeInfoAndStart(NodeBean nodeBean) {
        currentNode = nodeBean;
        Log.e(VPN_TAG, " currentNode:" + nodeBean + "--->type--->" + nodeBean.getType());
        // The default is written into the node object itself, which may be the cached list entry.
        if (TextUtils.isEmpty(nodeBean.getType())) {
            nodeBean.setType("2");
        }
        // The type string is parsed as an int for the backend call.
        VelretixBackendServiceVpn.GetNodeInfoV2(nodeBean.getId(), Integer.parseInt(nodeBean.getType()), (success, json) -> {
            Log.e(VPN_TAG, "updateUserInfo success:" + success);
            if (success && !TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // Only code 0 with data that parses continues; every other path falls through
                    // to the shared error handling below the try.
                    if (jsonObj.getInt("code") == 0) {
                        VpnNodeInfoBean vpnNodeBean = GsonTools.parseResponseBean(jsonObj.getJSONObject("data").toString(), VpnNodeInfoBean.class);
                        if (vpnNodeBean != null) {
                            startTypeVpn(vpnNodeBean, nodeBean.getType(), nodeBean.getName());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            restoreUi();
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                    .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                    .build().show();
            Log.e(VPN_TAG, "nodeInfo error json:" + json);
        });
    }

    /**
     * Only type "1" can be started; any other type just resets the UI to disconnected. The config
     * and name are stored first so a consent round trip can resume with them.
     */
    private void startTypeVpn(VpnNodeInfoBean vpnNodeBean, String type, String name) {
        if ("1".equals(type)) {
            nodeConfig = vpnNodeBean.getConfig();
            nodeName = name;
            startTypeVpn(vpnNodeBean.getConfig(), name);
        } else {
            restoreUi();
        }
    }

    /**
     * One-shot callback set by stopVpn and fired and cleared in the V2RAY_DISCONNECTED branch.
     */
    private OnDisConnectListener onDisConnectListener;

    /**
     * Starts a tunnel from a config supplied by a web page. A live tunnel is stopped first and the
     * start waits 1000 ms after the disconnect callback.
     */
    public void webStartVpn(String config, String name, String type) {
        if (isVpnConnect()) {
            stopVpn(() -> {
                VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(() -> {
                    _webStartVpn(config, name, type);
                }, 1000);
            });
        } else {
            _webStartVpn(config, name, type);
        }
    }

    /**
     * Like startTypeVpn above: only type "1" is started, and the config is kept for a consent
     * round trip. Other types do nothing and the UI is not touched.
     */
    private void _webStartVpn(String config, String name, String type) {
        if ("1".equals(type)) {
            nodeConfig = config;
            nodeName = name;
            startTypeVpn(config, name);
        }
    }

    /**
     * If the library reports the activity not yet prepared, consent or notification permission is
     * requested and this attempt ends there. Otherwise it starts at once.
     */
    private void startTypeVpn(String config, String name) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (!V2rayController.IsPreparedForConnection(activity)) {
            prepareForConnection();
        } else {
            _startTypeVpn(activity, config, name);
        }
    }

    /**
     * Makes the connect-success analytics event fire once per connection; it is reset on each
     * V2RAY_DISCONNECTED.
     */
    private boolean isSendEvent;

    /**
     * Starts V2ray only when the library reports DISCONNECTED; in any other library state the call
     * does nothing. An empty config, or a link that fails to decode, resets the UI.
     */
    public void _startTypeVpn(Context ctx, String config, String name) {
        if (TextUtils.isEmpty(config)) {
            restoreUi();
            return;
        }
        if (V2rayController.getConnectionState() == AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED) {
            // Turns the node's share link into the JSON config V2ray expects; a false status means
            // the link could not be decoded.
            V2rayConfigUtil.Result result = AngConfigManager.INSTANCE.link2JsonDecode(ctx, config);
            if (result.getStatus()) {
                // The state listener is the only path by which library states reach
                // changeTunStateUi.
                V2rayController.StartV2ray(ctx, name, result.getContent(), null, new StateListener() {
                    @Override
                    public void onStateListener(V2State state) {
                        switch (state.getState()) {
                            case "V2RAY_CONNECTING":
                                changeTunStateUi(TunState.CONNECTING);
                                break;
                            case "V2RAY_CONNECTED":
                                // The flag is set after the check, so repeated CONNECTED callbacks
                                // in one session report once.
                                if (!isSendEvent) {
                                    VelretixReportBuilderManager.reportFirebaseOnlyKey("android_sucess_velretix_x");
                                }
                                isSendEvent = true;
                                changeTunStateUi(TunState.CONNECTED);
                                // Starts the per-second traffic sampling that feeds the
                                // notification.
                                startCheckNet();
                                break;
                            // Handles every disconnect, whether a user stop, a reconnect, a timed
                            // expiry or a failure. A toast appears only when it was neither a user
                            // stop nor a reconnect.
                            case "V2RAY_DISCONNECTED":
                                isSendEvent = false;
                                if (!isUserStop() && !isAutoUnBind) {
                                    VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                            .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                                            .build().show();
                                }
                                // Reset before restoreUi, so the next disconnect is judged afresh.
                                setUserStop(false);
                                restoreUi();
                                // The callback is cleared after firing, so one stopVpn call
                                // resumes at most one follow-up.
                                if (onDisConnectListener != null) {
                                    onDisConnectListener.onDisConnectSuccess();
                                    onDisConnectListener = null;
                                }
                                break;
                        }
                    }
                });
            } else {
                restoreUi();
                VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                        .imgToast(R.drawable.velretix_toast_tip_ic, VelretixBrowserApi.getChrome().getString(R.string.velretix_guide_error_2))
                        .build().show();
            }
        }
    }

    /**
     * VpnService.prepare returns an intent only when consent is missing. The dialog's result goes
     * to onPermissionResult under the type code.
     */
    private void prepareForConnection() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, VPN_DIALOG_REQUEST_TYPE_CODE);
        } else {
            // On Android 13 and later, with consent already given but no notification permission,
            // the UI is reset and the permission is asked for (request code 101). The connect is
            // not retried here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    restoreUi();
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS",}, 101);
                }
            }
        }
    }


    /**
     * Non-forced form: a repeat of the current state is ignored.
     */
    private void changeTunStateUi(TunState tunState) {
        changeTunStateUi(tunState, false);
    }

    /**
     * The one place where a tunnel state reaches every consumer. In order it updates the stored
     * state, the toolbar icon and the observers, then the bound panel and any state-specific side
     * effects. Null is treated as DISCONNECTED.
     */
    private void changeTunStateUi(TunState tunState, boolean isForce) {
        // Library callbacks may repeat a state; without force, a repeat is dropped so listeners
        // and side effects run once per change.
        if (tunState != null && tunState.equals(currentTunState) && !isForce) {
            return;
        }
        currentTunState = tunState == null ? TunState.DISCONNECTED : tunState;
        // The toolbar's more icon is refreshed to match the new state.
        VelretixBottomToolbar bottomToolbarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
        if (bottomToolbarLayout != null) {
            bottomToolbarLayout.updateMainMoreIcon();
        }
        // Observers hear the state before any early return below, including a CONNECTED with no
        // currentNode.
        observeStateChange(currentTunState);
        // CONNECTING hides the switch and its overlay and shows the progress view, so no second
        // tap can start or stop during the attempt.
        if (currentTunState.equals(TunState.CONNECTING)) {
            if (parent != null && parent.findViewById(R.id.vpn_content) != null) {
                ((TextView) parent.findViewById(R.id.vpn_state)).setText(R.string.vpn_disconnected);
                parent.findViewById(R.id.state_group).setVisibility(View.VISIBLE);

                View vpn_premium_bg = parent.findViewById(R.id.vpn_premium_bg);
                View vpn_premium_text = parent.findViewById(R.id.vpn_premium_text);
                if (vpn_premium_bg != null)
                    vpn_premium_bg.setVisibility(View.GONE);
                if (vpn_premium_text != null)
                    vpn_premium_text.setVisibility(View.GONE);

                ((ImageView) parent.findViewById(R.id.vpn_signal)).setImageResource(R.drawable.velretix_signal_connect);
                ((TextView) parent.findViewById(R.id.vpn_connect_state)).setText(R.string.vpn_connecting);
                ((TextView) parent.findViewById(R.id.vpn_connect_state)).setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_t2));
                parent.findViewById(R.id.row).setVisibility(View.GONE);
                ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setVisibility(View.GONE);
                parent.findViewById(R.id.vpn_start_top).setVisibility(View.GONE);
                parent.findViewById(R.id.vpn_connecting).setVisibility(View.VISIBLE);
                // Checked without animation so the switch already reads "on" when it shows again.
                if (!((FSwitchButton) parent.findViewById(R.id.vpn_start)).isChecked()) {
                    ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setChecked(true, false, true);
                }
            }
            // The listener is kept after onStartConnect; it waits for the CONNECTED or
            // DISCONNECTED outcome.
            if (nodeConnectListener != null) {
                nodeConnectListener.onStartConnect();
            }
        } else if (currentTunState.equals(TunState.CONNECTED)) {
            // Without a node there is nothing to show or save, so the UI, the listener and the
            // side effects below are skipped.
            if (currentNode == null) return;
            if (parent != null && parent.findViewById(R.id.vpn_content) != null) {
                parent.findViewById(R.id.state_group).setVisibility(View.VISIBLE);

                View vpn_premium_bg = parent.findViewById(R.id.vpn_premium_bg);
                View vpn_premium_text = parent.findViewById(R.id.vpn_premium_text);
                if (vpn_premium_bg != null)
                    vpn_premium_bg.setVisibility(View.GONE);
                if (vpn_premium_text != null)
                    vpn_premium_text.setVisibility(View.GONE);

                parent.findViewById(R.id.row).setVisibility(View.VISIBLE);
                ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setVisibility(View.VISIBLE);
                if (!((FSwitchButton) parent.findViewById(R.id.vpn_start)).isChecked()) {
                    ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setChecked(true, false, true);
                }
                parent.findViewById(R.id.vpn_start_top).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.vpn_connecting).setVisibility(View.GONE);
                ((TextView) parent.findViewById(R.id.vpn_state)).setText(currentNode.getName());
            }
            // Shows the cached delay first, then pings again to refresh the signal icon and label.
            if (parent != null) {
                ImageView vpn_signal = parent.findViewById(R.id.vpn_signal);
                TextView vpn_connect_state = parent.findViewById(R.id.vpn_connect_state);
                updateNodeSingle(currentNode, vpn_signal, vpn_connect_state);
                VelretixVpnUtils.pingByNode(currentNode, vpn_signal, vpn_connect_state);
            }
            // Saving the connected node lets initVpn restore it and keeps it as the last choice.
            String json = GsonTools.toJsonStr(currentNode);
            VelretixSharedPreferencesManager.getInstance().writeString(VPN_SELECT_NODE, json);
            if (nodeConnectListener != null) {
                nodeConnectListener.onSuccess();
                nodeConnectListener = null;
                Log.e(VPN_TAG, "nodeConnectListener onSuccess:");
            }
            // The flag is cleared before the request, so the widget pin prompt is offered only
            // after the first connect.
            if (VelretixSharedPreferencesManager.getInstance().readBoolean(VPN_FIRST_CONNECT, true)) {
                VelretixSharedPreferencesManager.getInstance().writeBoolean(VPN_FIRST_CONNECT, false);
                get().addWidgetToHome();
            }
            // The widget is told to redraw for the new state.
            sendToWidget();
            // isResume drops cached user info and refetches, so remaining time and the expiry
            // timer restart from the server after each connect.
            updateUserInfo(null, true);
            // A one-off explicit choice is used up; the next automatic connect goes back to the
            // saved id or the fastest node.
            selectNodeBean = null;
        } else if (currentTunState.equals(TunState.DISCONNECTED)) {
            // DISCONNECTED shows the premium promotion only to users who are not premium (or whose
            // info is unknown) and restores the switch and description.
            if (parent != null && parent.findViewById(R.id.vpn_content) != null) {
                ((TextView) parent.findViewById(R.id.vpn_state)).setText(R.string.vpn_disconnected);
                parent.findViewById(R.id.state_group).setVisibility(View.GONE);

                View vpn_premium_bg = parent.findViewById(R.id.vpn_premium_bg);
                View vpn_premium_text = parent.findViewById(R.id.vpn_premium_text);
                // With no user info, the user is treated as not premium and the promotion is
                // shown.
                if (mUserInfoBean != null && mUserInfoBean.isPremium_user()) {
                    if (vpn_premium_bg != null)
                        vpn_premium_bg.setVisibility(View.GONE);
                    if (vpn_premium_text != null)
                        vpn_premium_text.setVisibility(View.GONE);
                } else {
                    if (vpn_premium_bg != null)
                        vpn_premium_bg.setVisibility(View.VISIBLE);
                    if (vpn_premium_text != null)
                        vpn_premium_text.setVisibility(View.VISIBLE);
                }
                TextView vpn_details = parent.findViewById(R.id.vpn_details);
                if (vpn_details != null) {
                    vpn_details.setText(R.string.vpn_content);
                }

                parent.findViewById(R.id.row).setVisibility(View.VISIBLE);
                ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setVisibility(View.VISIBLE);
                // The switch is unchecked with an animation, the reverse of the silent check used
                // while connecting.
                if (((FSwitchButton) parent.findViewById(R.id.vpn_start)).isChecked()) {
                    ((FSwitchButton) parent.findViewById(R.id.vpn_start)).setChecked(false, true, true);
                }
                parent.findViewById(R.id.vpn_start_top).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.vpn_connecting).setVisibility(View.GONE);
            }
            // Traffic sampling stops and the speed notification is removed along with the tunnel.
            stopCheckNet();
            NotificationManager notificationManager = (NotificationManager) ContextUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(VelretixVpnNotifyManager.VPN_NOTIFY_ID);
            Log.e(VPN_TAG, "nodeConnectListener isAutoUnBind:" + isAutoUnBind);
            // A reconnect disconnect keeps the listener for the retry; any other disconnect fails
            // the pending attempt.
            if (nodeConnectListener != null && !isAutoUnBind) {
                nodeConnectListener.onError();
                nodeConnectListener = null;
            }
            // The reconnect marker covers one disconnect only and is cleared here.
            if (isAutoUnBind) {
                isAutoUnBind = false;
            }
            selectNodeBean = null;
            sendToWidget();
        }
    }

    public TunState getCurrentTunState() {
        return currentTunState;
    }

    /**
     * Shared failure path: every error in the connect chain ends here, resetting the UI, failing
     * the listener and stopping sampling.
     */
    private void restoreUi() {
        changeTunStateUi(TunState.DISCONNECTED);
    }

    /**
     * Asks the library to stop. The UI changes only when V2RAY_DISCONNECTED arrives; then
     * disConnectListener, if given, runs once.
     */
    public void stopVpn(OnDisConnectListener disConnectListener) {
        this.onDisConnectListener = disConnectListener;
        // The library's own stop callback is ignored; the StartV2ray state listener handles the
        // result.
        V2rayController.StopV2ray(VelretixBrowserApi.getChrome(), (stateListener) -> {
        });
        // The widget and the notification are reset at once, without waiting for the disconnect
        // callback.
        sendToWidget();
        stopCheckNet();
        NotificationManager notificationManager = (NotificationManager) ContextUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(VelretixVpnNotifyManager.VPN_NOTIFY_ID);
    }

    /**
     * Device-wide byte totals at the previous tick; each tick's difference is the traffic for
     * about one second.
     */
    private long lastTxBytes;
    private long lastRxBytes;
    /**
     * Reused across connections; created on the first startCheckNet and only cancelled afterwards.
     */
    private CountDownTimer countDownTimer;

    /**
     * Samples total traffic once a second and writes upload and download speed to the
     * notification. Integer.MAX_VALUE ms is about 24.8 days, so in practice it runs until
     * stopCheckNet.
     */
    public void startCheckNet() {
        // On a restart the existing timer is cancelled and started again. The byte baselines are
        // not reset, so the first tick counts everything since the last sample.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            // Baselines are taken when the timer is created, so the first tick does not report the
            // device's total since boot.
            lastTxBytes = TrafficStats.getTotalTxBytes();
            lastRxBytes = TrafficStats.getTotalRxBytes();
            // CountDownTimer calls onTick on the thread that created it, here the main thread
            // through the library callback.
            countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long currentTxBytes = TrafficStats.getTotalTxBytes();
                    long currentRxBytes = TrafficStats.getTotalRxBytes();

                    // For example, totals going from 1,200,000 to 1,450,000 bytes between ticks
                    // give 250,000, shown as "250.0 KB/s".
                    long txSpeed = currentTxBytes - lastTxBytes;
                    lastTxBytes = currentTxBytes;

                    long rxSpeed = currentRxBytes - lastRxBytes;
                    lastRxBytes = currentRxBytes;

                    // Both speeds are formatted by convertSpeed before going to the notification.
                    VelretixVpnNotifyManager.get().updateNotification(convertSpeed(txSpeed), convertSpeed(rxSpeed));
                }

                @Override
                public void onFinish() {
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Cancels the sampler; the timer object is kept for reuse by startCheckNet.
     */
    public void stopCheckNet() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Formats a per-second byte delta using decimal units of 1000. For example, 999 gives "999
     * B/s", 1,500 gives "1.5 KB/s", and 2,340,000 gives "2.3 MB/s".
     */
    public static String convertSpeed(long speedInBitsPerSecond) {
        // A negative delta also takes this branch and is printed as-is.
        if (speedInBitsPerSecond < 1000) {
            return speedInBitsPerSecond + " B/s";
        } else if (speedInBitsPerSecond < 1000 * 1000) {
            double speedInKilobytesPerSecond = (double) speedInBitsPerSecond / 1000.0;
            return String.format("%.1f KB/s", speedInKilobytesPerSecond);
        } else if (speedInBitsPerSecond < 1000 * 1000 * 1000) {
            double speedInMegabytesPerSecond = (double) speedInBitsPerSecond / (1000.0 * 1000.0);
            return String.format("%.1f MB/s", speedInMegabytesPerSecond);
        } else {
            double speedInGigabytesPerSecond = (double) speedInBitsPerSecond / (1000.0 * 1000.0 * 1000.0);
            return String.format("%.1f GB/s", speedInGigabytesPerSecond);
        }
    }

    /**
     * Sends an explicit broadcast to the widget provider with the state-change action; the
     * provider decides how to redraw.
     */
    private void sendToWidget() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        Intent intent = new Intent(activity, VpnWidgetProvider.class);
        intent.setAction("browser.app.vpn.STATE_CHANGE");
        activity.sendBroadcast(intent);
    }

    /**
     * Returns cached info when present; otherwise it fetches.
     */
    public void updateUserInfo(OnUserInfoListener listener) {
        updateUserInfo(listener, false, false);
    }

    /**
     * With isResume true the cache is cleared, so a fetch always follows.
     */
    public void updateUserInfo(OnUserInfoListener listener, boolean isResume) {
        updateUserInfo(listener, isResume, false);
    }

    /**
     * Returns user info through the listener. isResume clears the cache; without isInit, cached
     * info is returned at once; with isInit a fetch always happens. A good response updates the
     * cache, the persisted copy, the details label and the free-user auto-stop timer.
     */
    public void updateUserInfo(OnUserInfoListener listener, boolean isResume, boolean isInit) {
        // Before native initialization the backend cannot be called, so the listener gets onError
        // at once.
        if (VelretixBrowserApi.getChrome() != null && !VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
            if (listener != null) listener.onError();
            return;
        }
        // Clearing lastSystemTime too makes isUserExp report expired until the new fetch lands.
        if (isResume) {
            mUserInfoBean = null;
            lastSystemTime = 0;
        }
        // isInit bypasses the cache; initVpnLayout and changeUIParentAndRefresh pass it to get
        // fresh data on each bind.
        if (mUserInfoBean != null && !isInit) {
            if (listener != null) listener.onSuccess(mUserInfoBean);
            return;
        }
        // The backend runs this callback with (success, json). Only code 0 with status 0 user data
        // counts as success; everything else, including parse errors, ends in onError.
        VelretixBackendServiceVpn.GetUserInfo((success, json) -> {
            Log.e(VPN_TAG, "updateUserInfo success:" + success);
            Log.e(VPN_TAG, DeviceUtils.GetDeviceId());
            Log.e(VPN_TAG, json);
            if (success && !TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.getInt("code") == 0) {
                        VpnUserInfoBean VpnUserInfoBean = GsonTools.parseResponseBean(jsonObj.getJSONObject("data").toString(), VpnUserInfoBean.class);
                        if (VpnUserInfoBean != null) {
                            // The purchased flag is saved before the status check, for any user
                            // data that parses.
                            VelretixSharedPreferencesManager.getInstance().writeString(VPN_PURCHASED_USER, String.valueOf(VpnUserInfoBean.isPurchased_user()));
                            // An unpaid user arms the first-charge flag so the later switch to
                            // paid can be reported.
                            if (!VpnUserInfoBean.isPurchased_user()) {//还没有订阅成功高级会员
                                VelretixSharedPreferencesManager.getInstance().writeBoolean(VPN_IS_FRT_CHARGE, true);
                            } else {//已经订阅
                                // First response showing a purchase since the flag was armed: it
                                // reports the saved product's plan, where 0 is monthly and 1 is
                                // yearly, then disarms the flag so the event fires once. Other
                                // subscription types disarm the flag without an event.
                                if (VelretixSharedPreferencesManager.getInstance().readBoolean(VPN_IS_FRT_CHARGE, false)) {
                                    String productJson = VelretixSharedPreferencesManager.getInstance().readString(VPN_PRODUCT, null);
                                    if (!TextUtils.isEmpty(productJson)) {
                                        VpnProductBean vpnProductBean = GsonTools.parseResponseBean(productJson, VpnProductBean.class);
                                        if (vpnProductBean != null) {
                                            VelretixSharedPreferencesManager.getInstance().writeBoolean(VPN_IS_FRT_CHARGE, false);
                                            if (vpnProductBean.getSubscripotion_type() == 0) {
                                                VelretixReportBuilderManager.reportBundle("VPNPaymentSuccessfulMonthly", new ReportBundle.Builder().build(), "key_firebase");
                                                VelretixReportBuilderManager.reportHashMapByEventName("VPNPaymentSuccessfulMonthly", "key_tag_report");
                                                VelretixReportBuilderManager.reportAdJust("lrnpb1");
                                            } else if (vpnProductBean.getSubscripotion_type() == 1) {
                                                VelretixReportBuilderManager.reportBundle("VPNPaymentSuccessfulYearly", new ReportBundle.Builder().build(), "key_firebase");
                                                VelretixReportBuilderManager.reportHashMapByEventName("VPNPaymentSuccessfulYearly", "key_tag_report");
                                                VelretixReportBuilderManager.reportAdJust("rtqkop");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only status 0 is accepted into the cache; another status falls through
                        // to onError.
                        if (VpnUserInfoBean != null && VpnUserInfoBean.getStatus() == 0) {
                            mUserInfoBean = VpnUserInfoBean;
                            // Anchor for all later expiry and remaining-time maths, in
                            // elapsedRealtime ms.
                            lastSystemTime = SystemClock.elapsedRealtime();
                            View parent = get().parent;
                            if (parent != null) {
                                changVpnUserInfo((TextView) parent.findViewById(R.id.vpn_details));
                            }
                            if (listener != null) {
                                listener.onSuccess(VpnUserInfoBean);
                            }
                            // Any earlier expiry stop is cancelled before a new one is scheduled,
                            // so at most one is pending.
                            VelretixBrowserApi.getChrome().getWindow().getDecorView().removeCallbacks(stopVpnRunnable);
                            // Users who are not premium get an automatic stop after exp_after
                            // seconds; for example, 1,800 posts the stop 1,800,000 ms later.
                            // Premium users have no timed stop.
                            if (!mUserInfoBean.isPremium_user()) {//非期会员才定时停止
                                VelretixBrowserApi.getChrome().getWindow().getDecorView().postDelayed(stopVpnRunnable, mUserInfoBean.getExp_after() * 1000L);
                            }
                            // Persisted with its timestamp so initVpn can check expiry in a later
                            // session.
                            VelretixSharedPreferencesManager.getInstance().writeString(VPN_USER_INFO, GsonTools.toJsonStr(mUserInfoBean));
                            VelretixSharedPreferencesManager.getInstance().writeLong(GET_VPN_USER_INFO_SYS_TIME, lastSystemTime);
                            return;
                        }

                    }
                } catch (Exception e) {
                    //Do nothing
                }
            }
            // Reached by every failed path, including caught exceptions, since the success path
            // returns above.
            if (listener != null) {
                listener.onError();
            }
        });
    }


    /**
     * Posted by updateUserInfo on the browser window's view queue as the free-user expiry stop;
     * runs a plain stopVpn.
     */
    private Runnable stopVpnRunnable = new Runnable() {
        @Override
        public void run() {
            stopVpn(null);
        }
    };

    /**
     * May be null before the first successful fetch or after a resume cleared it.
     */
    public VpnUserInfoBean getVpnUserInfo() {
        return mUserInfoBean;
    }

    /**
     * Fetches or reuses user info, stops a connected tunnel whose time has run out, then writes
     * the remaining time into vpnDetails. vpnDetails may be null when only the expiry check is
     * wanted.
     */
    public void changVpnUserInfo(TextView vpnDetails) {
        // While initVpn's restore is running and nothing is cached, no fetch is made here;
        // initVpnLayout's own forced fetch later fills the label.
        if (mUserInfoBean == null && isInitVpn) return;
        updateUserInfo(new OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean userInfoBean) {
                // An expired user's live tunnel is stopped even if no label is shown.
                if (get().isUserExp() && get().isVpnConnect()) {
                    stopVpn(null);
                }
                if (vpnDetails == null) {
                    return;
                }
                if (get().isUserExp()) {
                    vpnDetails.setText(R.string.vpn_user_time_none);
                } else {
                    // Remaining seconds equal exp_time minus the estimated server time now. For
                    // example, exp_time 200,000, sys_time 10,000 and 100 s elapsed give 189,900.
                    long diff = (SystemClock.elapsedRealtime() - lastSystemTime) / 1000;
                    long time = mUserInfoBean.getExp_time() - mUserInfoBean.getSys_time() - diff;
                    // 172,800 s is two days. A remaining time of at least that is shown in whole
                    // days: 189,900 / 86,400 = 2 days.
                    if ((time / (24 * 60 * 60 * 2)) > 0) {//大于 2天埃情况
                        vpnDetails.setText(String.format(VelretixBrowserApi.getChrome().getString(R.string.vpn_user_time_day), time / (24 * 60 * 60) + ""));
                    } else {
                        // Under two days, whole hours are shown, e.g. 7,300 s gives 2 hr. Under an
                        // hour it falls to minutes, e.g. 1,800 s gives 30 min.
                        long hour = time / 3600;
                        if (hour > 0) {
                            vpnDetails.setText(String.format(VelretixBrowserApi.getChrome().getString(R.string.vpn_user_time_hr), hour + ""));
                        } else {
                            vpnDetails.setText(String.format(VelretixBrowserApi.getChrome().getString(R.string.vpn_user_time_min), time / 60 + ""));
                        }
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Draws a node's last measured delay as a signal icon, a text and a colour, and asks an open
     * settings screen to refresh its speed display. A null node or null views skip the drawing.
     */
    public void updateNodeSingle(NodeBean pingResult, ImageView single, TextView speed) {
        // Looked up by class and cast, so it is null when no settings screen is open.
        VpnSettingActivity currentShowActivity = (VpnSettingActivity) ActivityPageManager.getInstance().getActivity(VpnSettingActivity.class);
        if (currentShowActivity != null) {
            currentShowActivity.updateNodeSpeed(VelretixVpnManager.get().isVpnConnect());
        }
        if (single != null && speed != null) {
            if (pingResult == null) return;
            // DELAY_TIME marks a timeout and shows "Timeout" with the weakest icon.
            if (pingResult.getDelay() == VelretixVpnUtils.DELAY_TIME) {//超时
                single.setImageResource(R.drawable.velretix_signal_1);
                speed.setText("Timeout");
                speed.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));
            } else if (pingResult.getDelay() <= 700) {
                single.setImageResource(R.drawable.velretix_signal_5);
                speed.setText(pingResult.getDelay() + "ms");
                speed.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c22));
            } else if (pingResult.getDelay() <= 1000) {
                single.setImageResource(R.drawable.velretix_signal_3);
                speed.setText(pingResult.getDelay() + "ms");
                speed.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c4));
            } else if (pingResult.getDelay() > 1000) {
                single.setImageResource(R.drawable.velretix_signal_2);
                speed.setText(pingResult.getDelay() + "ms");
                speed.setTextColor(VelretixBrowserApi.getChrome().getColor(R.color.velretix_c33));
            }
        }
    }

    /**
     * Uses the cache when it is available.
     */
    public void getNodeList(OnNodeListener listener) {
        getNodeList(listener, false);
    }

    /**
     * Loads all nodes as a flat list. With no cache or with isRefresh it fetches the network copy,
     * which is not stored in vpnNodeList. An empty but valid response gives onEmpty, not onError.
     */
    public void getNodeList(OnNodeListener listener, boolean isRefresh) {
        if (listener != null) listener.onStartLoading();
        // The cache read here is only filled by getNodeListAndStartVpn.
        if (vpnNodeList == null || isRefresh) {
            ApiProxy.getInstance().getApi(VpnApi.class)
                    .getVpnNodes("only_net")
                    .subscribeOn(Schedulers.io())
                    .map(nodesBeanList -> {
                        // A null response, a non-zero code or missing data becomes an exception
                        // for the error branch; empty data is allowed.
                        if (nodesBeanList == null || nodesBeanList.getCode() != 0 || nodesBeanList.getData() == null) {
                            throw new Exception("error: nodesBeanList:" + nodesBeanList + " code:" + (nodesBeanList == null ? -999 : nodesBeanList.getCode()) + " msg:" + (nodesBeanList == null ? "" : nodesBeanList.getMsg()));
                        }
                        // Groups are flattened and each group's n_type is stamped onto its nodes,
                        // as in getNodeListAndStartVpn.
                        ArrayList<NodeBean> allList = new ArrayList<>();
                        for (VpnNodesBean vpnNodesBean : nodesBeanList.getData()) {
                            if (vpnNodesBean.getNodes() != null) {
                                String type = vpnNodesBean.getN_type();
                                if (!TextUtils.isEmpty(type)) {
                                    for (int i = 0; i < vpnNodesBean.getNodes().size(); i++) {
                                        vpnNodesBean.getNodes().get(i).setType(type);
                                    }
                                }
                                allList.addAll(vpnNodesBean.getNodes());
                            }
                        }
                        return allList;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // Runs on the main thread; the listener sees either onEmpty or onSuccess.
                        if (list.size() == 0) {
                            if (listener != null) listener.onEmpty();
                        } else {
                            if (listener != null) listener.onSuccess(list);
                        }
                    }, throwable -> {
                        if (listener != null) listener.onError();
                        Log.e(VPN_TAG, "getInfo error:" + throwable.getMessage());
                    }).isDisposed();
        } else {
            // Cached path: the same empty-or-success split without a request.
            if (vpnNodeList.size() == 0) {
                if (listener != null) listener.onEmpty();
            } else {
                if (listener != null) listener.onSuccess(vpnNodeList);
            }
        }
    }


    /**
     * Always makes a request, with no in-memory cache. cache=true asks the API for "only_cache"
     * and false for "only_net"; the result is not stored in vpnNodeList.
     */
    public void loadNodeListForCache(boolean cache, OnNodeListener listener) {
        if (listener != null) listener.onStartLoading();
        // Same flattening and error rules as getNodeList.
        ApiProxy.getInstance().getApi(VpnApi.class)
                .getVpnNodes(cache ? "only_cache" : "only_net")
                .subscribeOn(Schedulers.io())
                .map(nodesBeanList -> {
                    if (nodesBeanList == null || nodesBeanList.getCode() != 0 || nodesBeanList.getData() == null) {
                        throw new Exception("error: nodesBeanList:" + nodesBeanList + " code:" + (nodesBeanList == null ? -999 : nodesBeanList.getCode()) + " msg:" + (nodesBeanList == null ? "" : nodesBeanList.getMsg()));
                    }
                    ArrayList<NodeBean> allList = new ArrayList<>();
                    for (VpnNodesBean vpnNodesBean : nodesBeanList.getData()) {
                        if (vpnNodesBean.getNodes() != null) {
                            String type = vpnNodesBean.getN_type();
                            if (!TextUtils.isEmpty(type)) {
                                for (int i = 0; i < vpnNodesBean.getNodes().size(); i++) {
                                    vpnNodesBean.getNodes().get(i).setType(type);
                                }
                            }
                            allList.addAll(vpnNodesBean.getNodes());
                        }
                    }
                    return allList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.size() == 0) {
                        if (listener != null) listener.onEmpty();
                    } else {
                        if (listener != null) listener.onSuccess(list);
                    }
                }, throwable -> {
                    if (listener != null) listener.onError();
                    Log.e(VPN_TAG, "getInfo error:" + throwable.getMessage());
                }).isDisposed();
    }

    /**
     * Returns the ping subscription so the caller can dispose it and end the pings early.
     */
    public Disposable pingAllNodes(ArrayList<NodeBean> nodeBeanList, OnNodePingListener listener) {
        return VelretixVpnUtils.pingHostsCallBack(nodeBeanList, listener);
    }

    /**
     * True only in CONNECTED; CONNECTING counts as not connected.
     */
    public boolean isVpnConnect() {
        return currentTunState != null && currentTunState.equals(TunState.CONNECTED) ? true : false;
    }

    public boolean isVpnConnecting() {
        return currentTunState != null && currentTunState.equals(TunState.CONNECTING) ? true : false;
    }

    /**
     * Returns true when VPN consent already exists. Otherwise it opens the system dialog and
     * returns false; that dialog's result does not resume a connect, because onPermissionResult
     * acts only on the other code.
     */
    public boolean checkHasVpnPermission() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        Intent intent = VpnService.prepare(activity);
        if (intent == null) {
            return true;
        }
        // Uses VPN_DIALOG_REQUEST_CODE, which the connect flow does not listen for.
        activity.startActivityForResult(intent, VPN_DIALOG_REQUEST_CODE);
        return false;
    }

    /**
     * Must be called from the host activity's result handler. After the consent dialog launched
     * during a connect, OK starts the saved node config and any other result resets the UI.
     */
    public void onPermissionResult(int requestCode, int resultCode) {
        if (requestCode == VPN_DIALOG_REQUEST_TYPE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The application context is used because the activity that got the result may not
                // be the one showing now.
                _startTypeVpn(ContextUtils.getApplicationContext(), nodeConfig, nodeName);
            } else {
                restoreUi();
            }
        }
    }


    /**
     * Reloads the local match config into the keyword database when the stored version is empty or
     * differs, ignoring case, from the fetcher's version.
     */
    public void getVpnMatchInfo() {
        String mVersion = VelretixSharedPreferencesManager.getInstance().readString("VELRETIX_VPN_KEYWORD_VERSION", "");
        String version = VelretixVpnMatchConfigFetcher.GetVersion();
        // The new version is written before the insert, so a failing insert is not retried until
        // the version changes again.
        if (TextUtils.isEmpty(mVersion) || !mVersion.equalsIgnoreCase(version)) {
            VpnMatchConfBean vpnItemBean = GsonTools.parseResponseBean(VelretixVpnMatchConfigFetcher.GetLocalVPNMmatchConfigDataWithString(), VpnMatchConfBean.class);
            VelretixSharedPreferencesManager.getInstance().writeString("VELRETIX_VPN_KEYWORD_VERSION", version);
            VpnDbManager.get().insertKeyWord(vpnItemBean);
        }
    }

    /**
     * Formats milliseconds as "h-m-s" with no zero padding. For example, 3,725,000 ms gives 3,725
     * s, then 62 min 5 s, then "1-2-5".
     */
    public String countdownTime(long time) {
        // Milliseconds are truncated to whole seconds by integer division.
        int countdownTime = (int) (time / 1000L);
        int h = 0;
        int m = 0;
        int s = countdownTime;
        // Under 60 s the seconds pass through unchanged and the minutes stay 0.
        if (countdownTime >= 60) {
            m = countdownTime / 60;
            s = countdownTime % 60;
        }
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }
        return h + "-" + m + "-" + s;
    }

    public NodeBean getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(NodeBean currentNode) {
        this.currentNode = currentNode;
    }

    public boolean isUserStop() {
        return isUserStop;
    }

    public void setUserStop(boolean userStop) {
        isUserStop = userStop;
    }

    /**
     * Process-wide accessor; the first call creates the instance through Holder.
     */
    public static VelretixVpnManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Receives each state that changeTunStateUi accepts, on the thread that called it.
     */
    public interface VpnStateChangeObserver {
        void stateChanged(TunState state);
    }

    /**
     * 删除 状态监听
     *
     * @param stateChangeObserver
     */
    public void removeStateChangeObservers(VpnStateChangeObserver stateChangeObserver) {
        // Removes one matching entry; an observer added twice stays registered once.
        mStateChangeObservers.remove(stateChangeObserver);
    }


    /**
     * 注册 状态监听
     *
     * @param stateChangeObserver
     */
    public void addStateChangeObservers(VpnStateChangeObserver stateChangeObserver) {
        // Duplicates are not checked, so an observer added twice is notified twice per change.
        mStateChangeObservers.add(stateChangeObserver);
    }

    /**
     * Public, so callers can also push a state to observers without changing currentTunState.
     */
    public void observeStateChange(TunState state) {
        for (VpnStateChangeObserver observer : mStateChangeObservers) {
            observer.stateChanged(state);
        }
    }

    /**
     * Asks the launcher to pin the VPN widget unless one is already placed. Pinning needs Android
     * O or later and a launcher that supports it; below O nothing happens.
     */
    public void addWidgetToHome() {
        final Context context = ContextUtils.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, VpnWidgetProvider.class);
        // Any existing widget instance means it is already on the home screen, so only a toast is
        // shown.
        if (manager.getAppWidgetIds(componentName).length > 0) {
            Toast.makeText(context, VelretixBrowserApi.getChrome().getString(R.string.already_add), Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(context, VpnWidgetProvider.class);
                // The broadcast to the widget provider fires when pinning succeeds; FLAG_IMMUTABLE
                // is required for PendingIntents on newer Android versions.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                manager.requestPinAppWidget(componentName, null, successCallback);
            } else {
                Log.e("xxy_widget", "error to home");
            }
        }
    }

    /**
     * One-shot callback that stopVpn stores and the V2RAY_DISCONNECTED branch fires; used to
     * reconnect after a stop.
     */
    public interface OnDisConnectListener {
        void onDisConnectSuccess();
    }
}
