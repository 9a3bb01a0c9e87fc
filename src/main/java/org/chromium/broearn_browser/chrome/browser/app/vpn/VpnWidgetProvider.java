/*
 * Drives a home screen widget that shows the saved VPN node, its latency and an on/off switch.
 * onUpdate gives each widget two click targets: the switch sends ACTION_VPN back to this provider,
 * and the outer frame opens ChromeTabbedActivity on a deep link. On ACTION_VPN, onReceive
 * refreshes the view and then either stops a connected VPN or checks the network and the user's
 * account before connecting, opening the VPN settings screen when a step fails. uiUpdate builds
 * the view from the node saved under "VPN_SELECT_NODE", pingHost fills in the latency later, and
 * updateWidget toggles the loading spinner.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;

import com.velretix.browser.R;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.NetWorkUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

/**
 * Implementation of App Widget functionality.
 */
public class VpnWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_VPN = "browser.app.vpn.VPN";

    public static final String ACTION_STATE_CHANGE = "browser.app.vpn.STATE_CHANGE";

    public static final String ACTION_VPN_CONNECT = "browser.app.vpn.CONNECT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive comes first so standard widget broadcasts such as updates still reach
        // onUpdate.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        Log.e("xxy_widget", "action: " + action);
        // When isProfileAdd is false, or there is no network, the tap opens the settings screen
        // instead of connecting. Otherwise a connected VPN is stopped and a disconnected one goes
        // through the account check.
        if (ACTION_VPN.equals(action)) {
            updateInfo(context);
            if(VelretixConstants.isProfileAdd) {
                if (VelretixVpnManager.get().isVpnConnect()) {
                    this.stopVpn(context);
                }else {
                    if(!isNetWork()) {
                        goToVpnSetting(context);
                    }else {
                        isUserExp(context);
                    }
                }
            }else {
                goToVpnSetting(context);
            }
        } else if (ACTION_STATE_CHANGE.equals(action)) {
            // Refresh only: the name, latency and switch image are rebuilt from saved state.
            updateInfo(context);
        }
    }

    private void stopVpn(Context context) {
        VelretixVpnManager.get().stopVpn(() -> {

        });
    }

    private boolean isNetWork() {
        // The network is checked against VelretixBrowserApi.getChrome() and not against the
        // broadcast's context.
        return NetWorkUtils.getInstance().hasNetWork(VelretixBrowserApi.getChrome());
    }

    private boolean isVpnPrepare(Context context) {
        Intent intent = VpnService.prepare(context);
        return intent == null;
    }

    /**
     * Shows the spinner first because the user info request is asynchronous. An expired account or
     * a failed request hides the spinner and opens settings. A valid account moves on to
     * startLink, whose error path hides the spinner in turn.
     */
    private void isUserExp(Context context) {
        updateWidget(context, true);
        VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean userInfo) {
                Log.e("xxy_widget","userInfo: success");
                if(VelretixVpnManager.get().isUserExp()) {
                    goToVpnSetting(context);
                    updateWidget(context, false);
                }else {
                    // 正常连接
                    startLink(context);
                }
            }

            @Override
            public void onError() {
                Log.e("xxy_widget","userInfo: error");
                updateWidget(context, false);
                goToVpnSetting(context);
            }
        }, true, true);
    }

    private void startLink(Context context) {
        // The saved selection is JSON under "VPN_SELECT_NODE". When parseResponseBean yields null,
        // a bare node with id "AUTO_OPEN_VPN" is used, the same id VpnNodeAdapter treats as the
        // auto node.
        VpnNodesBean.NodeBean nodeBean = GsonTools.parseResponseBean(
                VelretixSharedPreferencesManager.getInstance().readString("VPN_SELECT_NODE", ""),
                VpnNodesBean.NodeBean.class);
        if(nodeBean == null) {
            nodeBean = new VpnNodesBean.NodeBean();
            nodeBean.setId("AUTO_OPEN_VPN");
        }
        VelretixVpnManager.get().startVpnByNode(nodeBean, new VelretixVpnManager.OnNodeConnectListener() {
            @Override
            public void onStartConnect() {
                Log.e("xxy_widget","start connect");
            }

            @Override
            public void onSuccess() {
                Log.e("xxy_widget","connect success");
            }

            @Override
            public void onError() {
                // Only a failure changes the widget here; start and success just log.
                Log.e("xxy_widget","connect error");
                updateWidget(context, false);
                goToVpnSetting(context);
            }

            @Override
            public void onWalletConnected() {

            }
        });
    }

    private void goToVpnSetting(Context context) {
        Log.e("xxy_widget","goToVpnSetting");
        // With a profile added, the settings screen opens through the browser API; otherwise the
        // browser is launched on the VPN deep link.
        if(VelretixConstants.isProfileAdd) {
            Log.e("xxy_widget","show vpn");
            VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
        }else {
            Log.e("xxy_widget","chrome start");
            Intent intent = new Intent(context, ChromeTabbedActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setData(Uri.parse("velretix://native?url=subvpnurlend"));
            try {
                // Request code 2 keeps this PendingIntent separate from the widget's codes 0 and
                // 1. FLAG_IMMUTABLE is needed because recent Android versions require every
                // PendingIntent to state its mutability.
                PendingIntent.getActivity(context,2, intent, PendingIntent.FLAG_IMMUTABLE).send();
            } catch (PendingIntent.CanceledException e) {
                Log.e("xxy_widget","goToVpnSetting: error");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            Log.e("xxy_widget","update-->" + appWidgetId);
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {
        Log.e("xxy_widget","regiest");
        // 注册事件，点击切换VPN状态
        Intent intent = new Intent(context, VpnWidgetProvider.class);
        intent.setAction(ACTION_VPN);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // 点击外层跳转VPN界面
        Intent contentIntent = new Intent(context, ChromeTabbedActivity.class);
        contentIntent.setData(Uri.parse("velretix://native?url=subvpnurlend"));
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 1, contentIntent, PendingIntent.FLAG_IMMUTABLE);

        // A full update is used here because only this path attaches the click handlers. The
        // partial updates elsewhere leave those handlers in place.
        RemoteViews views = uiUpdate(context);
        // iv_switch goes through onReceive, while fl_switch opens the browser directly without
        // passing through this provider.
        views.setOnClickPendingIntent(R.id.iv_switch, pendingIntent);
        views.setOnClickPendingIntent(R.id.fl_switch, contentPendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public void updateInfo(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                context);
        ComponentName componentName = new ComponentName(context, VpnWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            // uiUpdate runs once per widget, so each widget with a saved node starts its own ping.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, uiUpdate(context));
        }
    }

    /**
     * Only the switch and spinner visibility are sent, so the partial update leaves the name and
     * latency as they are. isShow true hides the switch with INVISIBLE, which keeps its space, and
     * shows the spinner.
     */
    public static void updateWidget(Context context, boolean isShow) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vpn_widget_layout);
        views.setViewVisibility(R.id.iv_switch, isShow ? View.INVISIBLE : View.VISIBLE);
        views.setViewVisibility(R.id.pb_loading, isShow ? View.VISIBLE : View.GONE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                context);
        ComponentName componentName = new ComponentName(context, VpnWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        }
    }

    private RemoteViews uiUpdate(Context context) {
        VpnNodesBean.NodeBean nodeBean = GsonTools.parseResponseBean(
                VelretixSharedPreferencesManager.getInstance().readString("VPN_SELECT_NODE", ""),
                VpnNodesBean.NodeBean.class);
        // 当前VPN状态
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vpn_widget_layout);

        // Visibility is reset on every build, which also clears any spinner left by updateWidget.
        views.setViewVisibility(R.id.ll_node_speed, View.VISIBLE);
        views.setViewVisibility(R.id.tv_vpn_name, View.VISIBLE);
        views.setViewVisibility(R.id.iv_switch, View.VISIBLE);
        views.setViewVisibility(R.id.pb_loading, View.GONE);

        // With no saved node, the widget shows "auto" with a fixed 41ms that is not measured, and
        // no ping is started.
        if (nodeBean == null) {
            views.setTextViewText(R.id.tv_vpn_name, "auto");
            views.setTextViewText(R.id.tv_vpn_node_speed, "41ms");
            views.setImageViewResource(R.id.iv_vpn_node_speed, getSpeedResource(41));
        }else {
            // 当前连接的VPN名称
            Log.e("xxy_widget","node name-->" + nodeBean.getName());
            views.setTextViewText(R.id.tv_vpn_name, nodeBean.getName());
            // This view leaves the speed text unset, and the ping callback fills it in later with
            // a partial update.
            this.pingHost(nodeBean, context);
        }
        // 开关状态
        boolean vpnConnect = VelretixVpnManager.get().isVpnConnect();
        Log.e("xxy_widget","vpnConnect-->" + vpnConnect);
        // The switch image reflects isVpnConnect at the moment the view is built.
        views.setImageViewResource(R.id.iv_switch, vpnConnect ? R.drawable.widget_vpn_switch_open : R.drawable.widget_vpn_switch_close);
        return views;
    }

    private void pingHost(VpnNodesBean.NodeBean nodeBean, Context context) {
        VelretixVpnUtils.pingByNode(nodeBean, new VelretixVpnManager.OnNodePingListener() {
            @Override
            public void onNodePingSuccess(VpnNodesBean.NodeBean nodeBean) {
                // A fresh RemoteViews that carries only the two speed views, so the partial update
                // changes nothing else.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vpn_widget_layout);
                views.setTextViewText(R.id.tv_vpn_node_speed, nodeBean.getDelay() + "ms");
                views.setImageViewResource(R.id.iv_vpn_node_speed, getSpeedResource(nodeBean.getDelay()));
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(
                        context);
                ComponentName componentName = new ComponentName(context, VpnWidgetProvider.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                for (int appWidgetId : appWidgetIds) {
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
                }
            }

            @Override
            public void onStartPing() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    private @DrawableRes int getSpeedResource(int delay) {
        // A delay equal to DELAY_TIME is tested first and maps to velretix_signal_1. Otherwise 700
        // gives velretix_signal_5, 701 gives velretix_signal_3 and 1001 gives velretix_signal_2,
        // the same mapping as VpnNodeAdapter.getConnectRes.
        return delay == VelretixVpnUtils.DELAY_TIME ? R.drawable.velretix_signal_1 : delay <= 700 ? R.drawable.velretix_signal_5 : delay <= 1000 ? R.drawable.velretix_signal_3 : R.drawable.velretix_signal_2;
    }
}
