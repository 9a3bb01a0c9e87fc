package org.chromium.broearn_browser.chrome.browser.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.velretix.browser.R;

import com.velretix.browser.AppStart;

import org.chromium.base.natives.NativeBackendForTesting;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean.NodeBean;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.EditedDataSet;
import standin.server.StandInServer;

/**
 * The VPN card of the Me tab in the launcher, connecting through the tunnel stand-in against the
 * native and server stand-ins: what a tap on the card does for users with and without VPN time,
 * the state on the card, the widget and the notification, and the rules the start rests on (the
 * node choice and the expiry of the user's time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VelretixVpnManagerTest.WidgetHost.class)
public class VelretixVpnManagerTest {
    /**
     * The home screen as a widget host: Robolectric's AppWidgetManager applies full updates to the
     * widget's view but drops partial ones, which the widget uses for each state change.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            View view = getViewFor(appWidgetId);
            if (view != null) views.reapply(RuntimeEnvironment.getApplication(), view);
        }
    }

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private StandInServer mServer;
    private Application mApp;
    private ChromeTabbedActivity mChrome;
    private View mCard;
    private int mWidgetId;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start(dataWithV2rayNodesOnly());
        mChrome = AppStart.startApp();
        // The Me tab, as its entry in the home bar opens it; the VPN card is part of its layout.
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        mCard = mChrome.findViewById(R.id.vpn_content);
        assertNotNull("the Me tab shows the VPN card", mCard);
        // The widget on the home screen, and the tunnel's notification that the start hands to the
        // tunnel once the core library is in place (AssetsDownLoadManager.initVpn).
        mWidgetId = shadowOf(AppWidgetManager.getInstance(mApp))
                .createWidget(VpnWidgetProvider.class, R.layout.vpn_widget_layout);
        File so = new File(mApp.getDir("so", Context.MODE_PRIVATE), "liblibv2ray.so");
        assertTrue(so.createNewFile() || so.exists());
        AssetsDownLoadManager.get().copyFile(so.getPath(), so.getParent());
        AppStart.settle();
    }

    @After
    public void tearDown() throws Exception {
        if (!VelretixVpnManager.get().getCurrentTunState().equals(VelretixVpnManager.TunState.DISCONNECTED)) {
            VelretixVpnManager.get().stopVpn(null);
            AppStart.waitFor(() ->
                    VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED);
        }
        AppStart.closeAll();
        mServer.stop();
    }

    // ---- jobs ----

    @Test
    public void connectWithoutTimeOpensVpnPurchasePage() throws Exception {
        refreshUserInfo();
        shadowOf(mApp).clearNextStartedActivities();

        tapConnect();

        Intent page = waitForStartedActivity();
        assertEquals(CommonPopupAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.VPN_PATH, page.getDataString());
        assertEquals(VelretixVpnManager.TunState.DISCONNECTED, VelretixVpnManager.get().getCurrentTunState());
        assertEquals(mApp.getString(R.string.vpn_disconnected), text(R.id.vpn_state));
    }

    @Test
    public void connectAndDisconnectShowStateOnCardWidgetAndNotification() throws Exception {
        NativeBackendForTesting.setVpnTime(3600, false);
        refreshUserInfo();

        tapConnect();
        assertEquals(View.VISIBLE, mCard.findViewById(R.id.vpn_connecting).getVisibility());
        allowVpnWhenAsked();
        AppStart.waitFor(() -> VelretixVpnManager.get().isVpnConnect());

        NodeBean node = VelretixVpnManager.get().getCurrentNode();
        assertNotNull(node);
        assertEquals(node.getName(), text(R.id.vpn_state));
        assertEquals(View.GONE, mCard.findViewById(R.id.vpn_connecting).getVisibility());
        assertEquals(View.VISIBLE, mCard.findViewById(R.id.state_group).getVisibility());
        assertEquals(R.drawable.widget_vpn_switch_open, widgetSwitchImage());
        assertEquals(node.getName(), ((TextView) widget().findViewById(R.id.tv_vpn_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StatusBarNotification shown = notification();
        assertNotNull("the speed notification is shown while connected", shown);

        tapConnect();
        AppStart.waitFor(() -> !VelretixVpnManager.get().isVpnConnect()
                && VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED);
        AppStart.settle();

        assertEquals(mApp.getString(R.string.vpn_disconnected), text(R.id.vpn_state));
        assertEquals(View.GONE, mCard.findViewById(R.id.state_group).getVisibility());
        assertEquals(R.drawable.widget_vpn_switch_close, widgetSwitchImage());
        assertNull("the notification goes with the tunnel", notification());
    }

    // ---- rules: the node ----

    @Test
    public void savedNodeIsUsedInsteadOfTheFastest() throws Exception {
        NativeBackendForTesting.setVpnTime(3600, false);
        refreshUserInfo();
        VelretixSharedPreferencesManager.getInstance().writeString(VelretixVpnManager.VPN_NODE_SELECT_ID, "n-sg-1");

        connect();

        assertEquals("n-sg-1", VelretixVpnManager.get().getCurrentNode().getId());
        assertEquals("Singapore", text(R.id.vpn_state));
    }

    @Test
    public void savedNodeThatIsGoneIsForgottenAndAPingedNodeIsUsed() throws Exception {
        NativeBackendForTesting.setVpnTime(3600, false);
        refreshUserInfo();
        VelretixSharedPreferencesManager.getInstance().writeString(VelretixVpnManager.VPN_NODE_SELECT_ID, "n-gone");

        connect();

        assertNull(VelretixSharedPreferencesManager.getInstance().readString(VelretixVpnManager.VPN_NODE_SELECT_ID, null));
        assertTrue(Arrays.asList("n-us-1", "n-sg-1").contains(VelretixVpnManager.get().getCurrentNode().getId()));
    }

    @Test
    public void fastestNodeIsTheOneWithTheShortestConnectTime() throws Exception {
        try (ServerSocket open = new ServerSocket(0)) {
            int closedPort;
            try (ServerSocket closed = new ServerSocket(0)) {
                closedPort = closed.getLocalPort();
            }
            ArrayList<NodeBean> nodes = new ArrayList<>();
            nodes.add(tcpNode("unreachable", closedPort));
            nodes.add(tcpNode("reachable", open.getLocalPort()));
            AtomicReference<NodeBean> chosen = new AtomicReference<>();

            VelretixVpnUtils.pingHosts(nodes, new VelretixVpnUtils.PingListener() {
                @Override
                public void onSuccess(NodeBean host) {
                    chosen.set(host);
                }

                @Override
                public void onFailure(Exception exception) {
                }
            });
            AppStart.waitFor(() -> chosen.get() != null);

            assertEquals("reachable", chosen.get().getId());
            assertEquals(VelretixVpnUtils.DELAY_TIME, nodes.get(0).getDelay());
        }
    }

    @Test
    public void choosingANodeOfAnotherTypeEndsConnectingOnTheCard() throws Exception {
        NativeBackendForTesting.setVpnTime(3600, false);
        refreshUserInfo();

        // A type 2 node, as a screen's node list offers it; the app starts only type 1 itself.
        VelretixVpnManager.get().startVpnByNode(tcpNode("n-jp-2", 0), null);
        assertEquals(VelretixVpnManager.TunState.CONNECTING, VelretixVpnManager.get().getCurrentTunState());
        AppStart.waitFor(() ->
                VelretixVpnManager.get().getCurrentTunState() == VelretixVpnManager.TunState.DISCONNECTED);

        assertEquals(View.GONE, mCard.findViewById(R.id.vpn_connecting).getVisibility());
        assertEquals(mApp.getString(R.string.vpn_disconnected), text(R.id.vpn_state));
    }

    // ---- rules: the user's time ----

    @Test
    public void timeRunsOutWithElapsedTimeAndWithNoTimeLeft() throws Exception {
        refreshUserInfo();
        assertTrue("no time left (exp_after 0)", VelretixVpnManager.get().isUserExp());

        NativeBackendForTesting.setVpnTime(120, false);
        refreshUserInfo();
        assertFalse(VelretixVpnManager.get().isUserExp());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue("server time plus elapsed time past exp_time", VelretixVpnManager.get().isUserExp());
    }

    @Test
    public void userWithoutPremiumIsDisconnectedWhenTheTimeIsUp() throws Exception {
        NativeBackendForTesting.setVpnTime(60, false);
        refreshUserInfo();
        connect();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppStart.waitFor(() -> !VelretixVpnManager.get().isVpnConnect());

        assertEquals(mApp.getString(R.string.vpn_disconnected), text(R.id.vpn_state));
    }

    @Test
    public void premiumUserStaysConnectedPastTheCheck() throws Exception {
        NativeBackendForTesting.setVpnTime(60, true);
        refreshUserInfo();
        connect();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppStart.settle();

        assertTrue(VelretixVpnManager.get().isVpnConnect());
    }

    // ---- helpers ----

    /**
     * The stand-in server's data set with only its v2ray nodes (type 1), the ones the app starts
     * itself, so that whichever node answers the ping fastest, a tap connects.
     */
    private Path dataWithV2rayNodesOnly() throws IOException {
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        EditedDataSet.edit(data, "vpn.json", json -> {
            JsonArray v2ray = new JsonArray();
            for (JsonElement group : json.getAsJsonArray("nodes")) {
                if ("1".equals(group.getAsJsonObject().get("n_type").getAsString())) v2ray.add(group);
            }
            json.add("nodes", v2ray);
        });
        // The new tab page behind the Me tab needs no token-back banners here.
        EditedDataSet.edit(data, "tokens.json", tokensJson -> tokensJson.remove("token_back"));
        return data;
    }

    /** Fetches the user info again (the card does so on each connect), dropping the cached one. */
    private void refreshUserInfo() throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean info) {
                done.set(true);
            }

            @Override
            public void onError() {
                done.set(false);
            }
        }, true);
        AppStart.waitFor(() -> done.get() != null);
        assertTrue("user info from the native side", done.get());
    }

    /**
     * The switch of the card, as the user taps it (the overlay above the switch takes the tap). A
     * user's taps are further apart than the app's double-tap guard (600 ms of wall time).
     */
    private void tapConnect() throws Exception {
        Thread.sleep(700);
        mCard.findViewById(R.id.vpn_start_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps connect and, when Android asks for the VPN consent, gives it. */
    private void connect() throws Exception {
        tapConnect();
        allowVpnWhenAsked();
        AppStart.waitFor(() -> VelretixVpnManager.get().isVpnConnect());
    }

    /**
     * The user allows the app's VPN in Android's consent dialog, once the app has asked for it
     * (Robolectric's VpnService asks until told that consent is given).
     */
    private void allowVpnWhenAsked() throws Exception {
        AtomicReference<ShadowActivity.IntentForResult> asked = new AtomicReference<>();
        AppStart.waitFor(() -> {
            // Screens the launcher opens on its own (the guide) are not the consent dialog, which
            // is started for a result and is not one of the app's screens.
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(mChrome).getNextStartedActivityForResult()) != null) {
                if (next.requestCode >= 0 && next.intent.getComponent() == null) asked.set(next);
            }
            return asked.get() != null || VelretixVpnManager.get().isVpnConnect();
        });
        if (asked.get() == null) return;
        ShadowVpnService.setPrepareResult(null);
        shadowOf(mChrome).receiveResult(asked.get().intent, Activity.RESULT_OK, null);
    }

    private String text(int id) {
        return ((TextView) mChrome.findViewById(id)).getText().toString();
    }

    private View widget() {
        return shadowOf(AppWidgetManager.getInstance(mApp)).getViewFor(mWidgetId);
    }

    private int widgetSwitchImage() {
        ImageView sw = widget().findViewById(R.id.iv_switch);
        return shadowOf(sw.getDrawable()).getCreatedFromResId();
    }

    private StatusBarNotification notification() {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == VelretixVpnNotifyManager.VPN_NOTIFY_ID) return n;
        }
        return null;
    }

    private Intent waitForStartedActivity() throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        AppStart.waitFor(() -> {
            Intent i = shadowOf(mApp).getNextStartedActivity();
            while (i != null && (i.getComponent() == null
                    || !i.getComponent().getClassName().equals(CommonPopupAppActivity.class.getName()))) {
                i = shadowOf(mApp).getNextStartedActivity();
            }
            if (i != null) next.set(i);
            return next.get() != null;
        });
        return next.get();
    }

    private static NodeBean tcpNode(String id, int port) {
        NodeBean node = new NodeBean();
        node.setId(id);
        node.setName(id);
        node.setType("2");
        node.setUrl(java.net.InetAddress.getLoopbackAddress().getHostAddress());
        node.setPort(port);
        return node;
    }
}
