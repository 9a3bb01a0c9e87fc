// Stand-in for Chromium (host program): the browser window and launcher. It holds the tab models, the top toolbar, the app's
// bottom toolbar and new tab page (through the app's own VelretixBrowserApi and VelretixNtpUtils),
// a container for each new tab page tab and the wallet's tab, and opens the URLs that intents
// bring. No page is rendered.
package org.chromium.chrome.browser;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.guide.net.ReqAuthorizeBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixNtpUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.app.tab_activity_glue.ReparentingTask;
import org.chromium.chrome.browser.omnibox.LocationBarCoordinator;
import org.chromium.chrome.browser.omnibox.LocationBarLayout;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tab.TabLaunchType;
import org.chromium.chrome.browser.tab.TabObserver;
import org.chromium.chrome.browser.toolbar.ToolbarManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.features.start_surface.StartSurface;
import org.chromium.components.embedder_support.util.UrlUtilities;
import org.chromium.content_public.browser.LoadUrlParams;
import org.velretix.VelretixUrlConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ChromeTabbedActivity extends ChromeActivity {
    /** The fork's ad slots, by the names the ad server knows them. */
    public static final String HOME_KING_AD = "home_king_ad";
    public static final String HOME_BANNER_AD = "home_banner_ad";
    public static final String HOME_TOOLS_AD = "home_tools_ad";
    public static final String HOME_DAPP_AD = "home_dapp_ad";
    public static final String HOME_OPEN_AD = "home_open_ad";
    public static final String HOME_SEARCH_VIDEO_AD = "home_search_video_ad";
    public static final String HOME_SEARCH_BANNER_AD = "home_search_banner_ad";
    public static final String HOME_SEARCH_NEWS_AD = "home_search_news_ad";
    public static final String HOME_SEARCH_TRENDS_AD = "home_search_trends_ad";
    public static final String REWARD_VIDEO = "reward_video";

    private static final String EXTRA_TRANSITION_TYPE = "com.google.chrome.transition_type";

    /** True while the tab switcher is shown. */
    public static boolean mIsIntoTabs;

    public boolean mIsSaveExplore;
    public boolean mIsSaveWallet;

    /** The Twitter sign-in result: the token and secret, or failure. */
    public interface TwitterAuthCallback {
        void onResult(boolean isSuccess, ReqAuthorizeBean bean);
    }

    private final StartSurface mStartSurface = new StartSurface();
    private ToolbarManager mToolbarManager;
    private FrameLayout mNtpContainer;
    /** Each new tab page tab's own container inside mNtpContainer, as the host gives each its own page. */
    private final Map<Tab, FrameLayout> mNtpTabContainers = new HashMap<>();
    private Tab mObservedTab;
    private boolean mFirstNtpFrame = true;

    private final TabObserver mTabObserver = new EmptyTabObserver() {
        @Override
        public void onUrlUpdated(Tab tab) {
            updateForCurrentTab();
        }
    };


    /** Points the intent at the given component (the browser window it came from). */
    public static void setNonAliasedComponent(Intent intent, ComponentName component) {
        intent.setComponent(component);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelretixBrowserApi.getVelretixBrowserApi().setBaseActivity(this);
        setContentView(R.layout.main_activity);
        mNtpContainer = findViewById(R.id.ntp_container);
        mToolbarManager = new ToolbarManager(new LocationBarCoordinator(
                (LocationBarLayout) findViewById(R.id.location_bar),
                (UrlBar) findViewById(R.id.url_bar), mTabModelSelector));
        mTabModelSelector.addChangeListener(this::updateForCurrentTab);
        handleIntent(getIntent());
        if (getActivityTab() == null) getTabCreator(false).launchNTP();
        finishNativeInitialization();
        // The fork's browser makes the wallet's tab, outside the tab list, for the wallet screen to take.
        Tab walletTab = new Tab(false, false, mWindowAndroid);
        walletTab.loadUrl(new LoadUrlParams(VelretixUrlConstants.VELRETIX_SCHEME_WALLET_URL));
        VelretixBrowserApi.getVelretixBrowserApi().saveWalletTab(walletTab);
        // The fork's launcher asks for the back-to-front ad's switch and the ad intervals once up.
        NtpItemRequestManager.getInstance().requestBackSwitchAd();
        NtpItemRequestManager.getInstance().requestAdInterval();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Takes a tab moved here, or opens the URL of a view intent in a new or the current tab. */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        Tab moved = ReparentingTask.takeTab(intent);
        if (moved != null) {
            mTabModelSelector.adoptTab(moved);
            return;
        }
        String url = IntentHandler.getUrlFromIntent(intent);
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || TextUtils.isEmpty(url)) return;
        boolean incognito = intent.getBooleanExtra(
                IntentHandler.EXTRA_OPEN_NEW_INCOGNITO_TAB, mTabModelSelector.isIncognitoSelected());
        LoadUrlParams params = new LoadUrlParams(url, intent.getIntExtra(EXTRA_TRANSITION_TYPE, 0));
        Tab current = getActivityTab();
        if (intent.getBooleanExtra(IntentHandler.EXTRA_CREATE_NEW_TAB, false) || current == null
                || incognito != mTabModelSelector.isIncognitoSelected()) {
            getTabCreator(incognito).createNewTab(params, TabLaunchType.FROM_LINK, null);
        } else {
            current.loadUrl(params);
        }
    }

    /** Follows the current tab: tab count, the new tab page and the bottom bar's state. */
    private void updateForCurrentTab() {
        if (mToolbarManager == null) return;
        Tab tab = getActivityTab();
        if (tab != mObservedTab) {
            if (mObservedTab != null) mObservedTab.removeObserver(mTabObserver);
            mObservedTab = tab;
            if (tab != null) tab.addObserver(mTabObserver);
            if (mStartSurface.getStartSurfaceState() == StartSurface.SHOWN_TABSWITCHER) {
                leaveTabSwitcher();
            }
        }
        mToolbarManager.getTabCountProvider().update(
                getCurrentTabModel().getCount(), mTabModelSelector.isIncognitoSelected());
        if (tab == null) {
            mNtpContainer.setVisibility(View.GONE);
            return;
        }
        if (UrlUtilities.isNTPUrl(tab.getUrl())) {
            mNtpContainer.setVisibility(View.VISIBLE);
            VelretixBrowserApi.getVelretixBrowserApi().saveNtpTab(tab);
            FrameLayout container = mNtpTabContainers.computeIfAbsent(tab, t -> new FrameLayout(this));
            if (container.getParent() == null) mNtpContainer.addView(container);
            VelretixNtpUtils.getInstance().initNtp(container, tab, mFirstNtpFrame);
            mFirstNtpFrame = false;
        } else {
            mNtpContainer.setVisibility(View.GONE);
        }
        VelretixBrowserApi.getVelretixBrowserApi().changeWebUiBtnRecStatusByTab(tab);
        VelretixBrowserApi.getVelretixBrowserApi().setBackAndForwardButton(tab.canGoBack(), tab.canGoForward());
    }

    private void leaveTabSwitcher() {
        mStartSurface.setStartSurfaceState(StartSurface.NOT_SHOWN);
        mIsIntoTabs = false;
    }

    public ToolbarManager getToolbarManager() {
        return mToolbarManager;
    }

    public StartSurface getStartSurface() {
        return mStartSurface;
    }

    public Supplier<Profile> getmTabModelProfileSupplier() {
        return Profile::getLastUsedRegularProfile;
    }

    private VelretixBottomToolbar bottomToolbar() {
        return findViewById(R.id.bottomtoolbar);
    }

    /** Shows the tab switcher: the bottom bar switches to its tabs mode. */
    public void showTabsPage() {
        mStartSurface.setStartSurfaceState(StartSurface.SHOWN_TABSWITCHER);
        mIsIntoTabs = true;
        bottomToolbar().showTabsVisibility(true);
    }

    public void showBottomTabs(boolean show) {
        bottomToolbar().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBottomBarStatus(int status) {
        bottomToolbar().showBottomBarStatus(status);
    }

    public void showExWaBtnFocusStatus(int mode) {
        bottomToolbar().showExWaBtnFocusStatus(mode);
    }

    public void showBackAndForwardButton(boolean canGoBack, boolean canGoForward) {
        bottomToolbar().showBackAndForwardButton(canGoBack, canGoForward);
    }

    public void setBottomTabsIncognitoMode(boolean isIncognito) {
        bottomToolbar().setBottomTabsIncognitoMode(isIncognito);
    }

    public void setBottomTabsBackIconEnable(boolean enable) {
        bottomToolbar().setBottomTabsBackIconEnable(enable);
    }

    /**
     * Back: leaves the tab switcher, or lets the app take it, or goes back in the tab, or sends
     * the browser to the background.
     */
    public boolean handleOnBackPressed() {
        if (mStartSurface.getStartSurfaceState() == StartSurface.SHOWN_TABSWITCHER) {
            leaveTabSwitcher();
            updateForCurrentTab();
            return true;
        }
        if (VelretixBrowserApi.getVelretixBrowserApi().doHandleBackPressed()) return true;
        Tab tab = getActivityTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            return true;
        }
        moveTaskToBack(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        handleOnBackPressed();
    }

    /** Signs in with Twitter and answers with the token and secret. */
    public void authTwitter(TwitterAuthCallback callback) {
        new TwitterAuthClient().authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken token = result.data.getAuthToken();
                ReqAuthorizeBean bean = new ReqAuthorizeBean();
                bean.setToken(token.token);
                bean.setSecret(token.secret);
                callback.onResult(true, bean);
            }

            @Override
            public void failure(TwitterException exception) {
                callback.onResult(false, null);
            }
        });
    }
}
