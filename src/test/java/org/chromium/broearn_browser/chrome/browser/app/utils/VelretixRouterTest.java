/*
 * Hands links of each kind to VelretixRouter.routerCenter and checks the result through one of
 * four things: the class of the next started activity, the active tab's URL, the applet manager's
 * current applet, or a recorded download handler. start() must run before screenOf, because it
 * sets mApp, whose shadow queues the started intents. screenOf asserts that the router accepted
 * the link, settles the app, then pops one started intent. Both a null intent and one with no
 * component map to null, which marks a link handled without a new screen.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.VelretixDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.MeFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentConstants;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.MessageBean;
import org.chromium.broearn_browser.chrome.browser.app.task.ActivityCardActivity;
import org.chromium.broearn_browser.chrome.browser.app.vpn.Constants;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.url.GURL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velretix.download.DownloadInjecter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A link handed to the router, from a push, a web page or another app, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class VelretixRouterTest {
    /**
     * Set only in start(); the last test never calls start(), so it leaves this null and cannot
     * use screenOf.
     */
    private Application mApp;

    /** The app as started from the launcher, with nothing opened yet. */
    private void start() {
        mApp = RuntimeEnvironment.getApplication();
        AppStart.startApp();
        AppStart.dropStarted();
    }

    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    /** The screen the link opens, or null when it opens none. */
    private String screenOf(String link) throws Exception {
        // The link is the failure message, so a refused link names itself.
        assertTrue(link, VelretixRouter.routerCenter(link));
        AppStart.settle();
        // Pops the next queued intent, so each screenOf call reads what was started after the
        // earlier calls consumed theirs; when nothing was started this is null.
        Intent next = shadowOf(mApp).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static String tabUrl() {
        ChromeTabbedActivity chrome = VelretixBrowserApi.getChrome();
        // Null when the launcher has no active tab; otherwise the full URL spec of that tab.
        return chrome.getActivityTab() == null ? null : chrome.getActivityTab().getUrl().getSpec();
    }

    @Test
    public void nativeLinksOpenTheirScreens() throws Exception {
        start();
        assertEquals(SystemSettingsActivity.class.getName(), screenOf("velretix://native/settings"));
        assertEquals(VelretixHistoryAndBookMarkActivity.class.getName(), screenOf("velretix://native/markPage"));
        assertEquals(VelretixDownLoadActivity.class.getName(), screenOf("velretix://native/download"));
        assertEquals(ActivityCardActivity.class.getName(), screenOf("velretix://activity?tab=activities"));
        assertEquals(NtpItemDetailActivity.class.getName(), screenOf("velretix-card://my-rewards?tab=1"));
    }

    private static Fragment shownMePage() {
        Fragment me = VelretixBrowserApi.getChrome().getSupportFragmentManager()
                .findFragmentByTag(VelretixFragmentConstants.FRAGMENT_ME);
        // Only a Me fragment that is attached and visible counts; a hidden one yields null.
        return me != null && me.isVisible() ? me : null;
    }

    /** Both Me links show the Me page on the launcher, from it or from another screen; its entries open their screens. */
    @Test
    public void personalPageLinksShowTheMePage() throws Exception {
        start();
        // Opened from the launcher itself, the Me page is shown in place and no activity is
        // started.
        assertNull(screenOf("velretix://native/personalPage"));
        Fragment me = shownMePage();
        assertTrue(me instanceof MeFragment);
        SystemSettingsActivity settings = AppStart.openBy(me.getView().findViewById(R.id.vit_setting), SystemSettingsActivity.class);

        // Hiding the home content first means the Me page must be shown again by the link itself;
        // from the settings screen the router starts the launcher activity.
        VelretixFragmentManager.get().hideHomeFragmentContent();
        assertEquals(ChromeTabbedActivity.class.getName(), screenOf("velretix://personalPage"));
        assertTrue(shownMePage() instanceof MeFragment);
        // Closes the settings screen opened from the Me page's settings entry.
        AppStart.close(settings);
    }

    @Test
    public void webLinksOpenInATab() throws Exception {
        start();
        // The returned class is ignored here; the outcome is checked through the active tab's URL.
        screenOf("https://news.example/story");
        assertEquals("https://news.example/story", tabUrl());
        // The page in the url query parameter, not the native link itself, is loaded in the tab.
        screenOf("velretix://native?url=https://shop.example/deal");
        assertEquals("https://shop.example/deal", tabUrl());
    }

    @Test
    public void walletVpnAndMagnetLinksGoToTheirApplets() throws Exception {
        start();
        // Emptied first, so the current applet reflects only the links routed below.
        VelretixAppletManager.get().clearAppletList();
        screenOf("wc:1a2b3c@1?bridge=https%3A%2F%2Fbridge.example&key=4d5e");
        assertEquals(PopupModel.TYPE_WALLET, VelretixAppletManager.get().getCurrentApplet().getType());

        screenOf("velretix://vpnSubscription");
        assertEquals(Constants.VPN_PATH, VelretixAppletManager.get().getCurrentApplet().getUrl());
        screenOf("velretix://vpnSwitch");
        assertEquals(Constants.VPN_SETTING_PATH, VelretixAppletManager.get().getCurrentApplet().getUrl());

        List<String> downloads = new ArrayList<>();
        // The handler records each URL it is given. A magnet link starts no screen and reaches the
        // handler once, unchanged.
        DownloadInjecter.SetHandler((url, path) -> downloads.add(url));
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=film";
        assertNull(screenOf(magnet));
        assertEquals(List.of(magnet), downloads);

        String wallet = "velretix://wallet?topic=demo";
        assertTrue(VelretixRouter.routerCenter(wallet));
        AppStart.settle();
        WalletActivity shown = AppStart.showStarted(WalletActivity.class);
        // The expected tab URL carries the whole original link, UTF-8 bytes Base64-encoded without
        // line breaks, as the velretixExternalKey parameter.
        String key = Base64.encodeToString(wallet.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(new GURL("velretix://wallet?velretixExternalKey=" + key), shown.getActivityTab().getUrl());
    }

    /** Links may come URL-encoded, or with their path in Base64 (ad campaign links). */
    @Test
    public void encodedLinksAreDecodedFirst() throws Exception {
        start();
        // The whole link is percent-encoded, so for example "://" arrives as "%3A%2F%2F".
        String encoded = URLEncoder.encode("velretix://native/settings", StandardCharsets.UTF_8.name());
        assertEquals(SystemSettingsActivity.class.getName(), screenOf(encoded));

        // Only the path is Base64-encoded, with a query appended after it; the router still
        // matches the markPage screen.
        String path = Base64.encodeToString("native/markPage".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(VelretixHistoryAndBookMarkActivity.class.getName(),
                screenOf("velretix://" + path + "?adjust_reftag=c1a2"));
    }

    /** A wallet push to a signed-in wallet whose page path has no query opens the rewards page. */
    @Test
    public void walletPushWithoutQueryOpensTheRewards() throws Exception {
        start();
        AppStart.signInWallet();
        // The push payload is JSON of the app-intent type whose path "/my-rewards" carries no
        // query string.
        MessageBean push = new MessageBean(VelretixRouter.MESSAGE_WALLET_SCHEME, "Earnings", "2", "1",
                "{\"type\":\"" + MessageManager.APP_INTENT_TYPE + "\",\"path\":\"/my-rewards\"}", "m1");
        assertTrue(VelretixRouter.routerCenter(push));
        AppStart.settle();
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(NtpItemDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyAndNewTabLinksAreNotRouted() {
        // The router is called without start(), so both links return false before anything is
        // opened.
        assertFalse(VelretixRouter.routerCenter(""));
        assertFalse(VelretixRouter.routerCenter("velretix-native://newtab/"));
    }
}
