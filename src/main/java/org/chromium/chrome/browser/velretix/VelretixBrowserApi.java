/*
 * Gives the rest of the app one entry point to the browser's main ChromeTabbedActivity, its tabs,
 * top toolbar and bottom bar, and routes requests to the wallet, popup-app, file and asset
 * activities. setBaseActivity stores that activity in a static field, and most methods here check
 * it and then return a default (null, 0, "" or false) or do nothing while it is unset. Per-tab
 * bottom-bar focus records live in a static list. The current record, saved tabs and a
 * most-recent-first list of activity class names live on the single instance. Timed UI work for
 * the robot, popups and the download indicator runs on a main-looper Handler, and server requests
 * run on RxJava io threads and deliver results on the main thread.
 */
package org.chromium.chrome.browser.velretix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.velretix.browser.R;

import io.adx3.library.view.Adx3CustomAdView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.velretix.VelretixBrowserInitHelper;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.velretix_card.VelretixCardStorage;
import org.velretix.platform.DeviceUtils;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeSearchRecommendBody;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeSearchRecommendResponse;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.download.AssetDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.file.FileActivity;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.DappCollectionDialog;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappIconBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PixelBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixActivityLifecycleCallBacks;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.Constants;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotRootView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.app.tab_activity_glue.ReparentingTask;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.velretix.data.BottombarButtonFocusStatus;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.content.TabObserverRegistrar;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.language.settings.LanguageItem;
import org.chromium.chrome.browser.language.settings.LanguagesManager;
import org.chromium.chrome.browser.night_mode.NightModeUtils;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.ChromeTabCreator;
import org.chromium.chrome.browser.tabmodel.TabModel;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;
import org.chromium.chrome.browser.tabmodel.TabModelUtils;
import org.chromium.chrome.browser.toolbar.TabCountProvider;
import org.chromium.chrome.browser.toolbar.top.ToolbarControlContainer;
import org.chromium.chrome.browser.ui.RootUiCoordinator;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.components.embedder_support.util.UrlUtilities;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.DeviceFormFactor;
import org.chromium.ui.base.LocalizationUtils;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.util.ColorUtils;
import org.chromium.url.GURL;

public class VelretixBrowserApi {
    /**
     * Bottom-bar status codes passed to showBottomBarStatus, showExWaBtnFocusStatus and the
     * toolbar view. showBottomBarStatus treats HOME as "hide the floating robot" and every other
     * value as "show it".
     */
    public static final int HOME = 0;
    public static final int WEB = 1;
    public static final int HIDEBAR = 2;
    public static final int SHOWBAR = 3;

    /**
     * Preference keys shared with other classes. Within this class, checkHomeState writes
     * ME_CONFIG, EARN_CONFIG and CARD_CONFIG as ints and AD_LEVEL as a string, all taken from the
     * home-state response.
     */
    public static final String VELRETIX_DAPP_FIRST_COLLECTION = "VELRETIX_DAPP_FIRST_COLLECTION";
    public static final String ADD_EXTENSION_TO_HOME_SCREEN = "ADD_EXTENSION_TO_HOME_SCREEN";
    public static final String ADD_TAB_TO_HOME_SCREEN = "ADD_TAB_TO_HOME_SCREEN";
    public static final String CARD_CONFIG = "CARD_CONFIG";
    public static final String AD_LEVEL = "AD_LEVEL";
    public static final String ME_CONFIG = "ME_CONFIG";
    public static final String EARN_CONFIG = "EARN_CONFIG";
    public static final String ADBLOCK_COUNT = "adblock_count";
    public static final String IS_SHOW_EARN_RED = "is_show_earn_red";
    /**
     * COLLECTION_DAPP holds the day string of the last counted collection prompt, and
     * COLLECTION_DAPP_SHOW_TIME holds how many prompts were counted on that day.
     * showCollectionDialog resets the count to 1 when the day changes and stops prompting once it
     * reaches 2.
     */
    private static final String COLLECTION_DAPP = "COLLECTION_DAPP";
    private static final String COLLECTION_DAPP_SHOW_TIME = "COLLECTION_DAPP_SHOW_TIME";
    /**
     * One transition type is used both for in-tab loads in openUrl(String) and as the
     * transition_type extra in getOpenUrlIntent, so both navigation paths tag their loads the same
     * way.
     */
    private static final int PAGE_TRANSITION_TYPE = 2;
    private static VelretixBrowserApi velretixBrowserApi;
    public static volatile boolean showCollectToDeskDialog;
    /**
     * Static list of per-tab focus records. addExWaBtnFocusStatus drops any record for the same
     * tab before appending, so a tab gets at most one record through that path. The list is read
     * and changed without locking, so callers are expected to stay on one thread.
     */
    private static List<BottombarButtonFocusStatus> mExWaBtnFocusStatusList =
            new ArrayList<BottombarButtonFocusStatus>();

    public boolean inGuidePage() {
        return mInGuidePage;
    }

    public void setInGuidePage(boolean mInGuidePage) {
        this.mInGuidePage = mInGuidePage;
    }

    private boolean mInGuidePage = false;

    /**
     * Floating download indicator. showDownLoadRobot and showAssetsDialog both remove any existing
     * indicator and clear this field before they create a new one or open the asset screen.
     */
    FloatDownLoadManager mDownLoadManager;
    /**
     * Non-null while the floating robot is attached. showMainRobot returns early while it is set,
     * and releaseRobot removes the robot and clears the field.
     */
    private FloatRobotManager mRobotManager;

    /**
     * Field initialisers run before this body even though lastActivityList is declared further
     * down, so the list already exists here. Seeding it with the main activity gives
     * getLastActivityClassName a target before any other activity has been recorded.
     */
    private VelretixBrowserApi() {
        lastActivityList.add(ChromeTabbedActivity.class.getName());
    }

    public static VelretixBrowserApi getVelretixBrowserApi() {
        return Holder.instance;
    }

    /**
     * Returns the static activity set by setBaseActivity. It is null until that call, and callers
     * that chain calls on it without a check will throw at that point.
     */
    public static ChromeTabbedActivity getChrome() {
        return chromeTabbedActivity;
    }

    /**
     * Always uses the last-used regular profile, so bookmarks come from the normal model even
     * while incognito tabs are showing.
     */
    public BookmarkModel getBookmarkModel() {
        return BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
    }

    /**
     * Returns -1 when there is no activity or no start surface. showToolbar forces the toolbar
     * visible when the state is 2, and changeToolbarShow applies its per-tab rules only when the
     * state is 0.
     */
    public static int getStartSurfaceState() {
        ChromeTabbedActivity chromeTabbedActivity = getChrome();
        if (chromeTabbedActivity != null) {
            if (chromeTabbedActivity.getStartSurface() != null) {
                return chromeTabbedActivity.getStartSurface().getStartSurfaceState();
            }
        }
        return -1;
    }

    public void setBaseActivity(Context context) {
        // The cast throws ClassCastException for any context that is not a ChromeTabbedActivity.
        // The field it fills is the one that most other methods here test before acting.
        chromeTabbedActivity = (ChromeTabbedActivity) context;
        // The first-run guide opens over the launcher once native start-up is done, until its
        // login page marks it finished.
        VelretixBrowserInitHelper.runOnNativeInited(() -> Velretix4GuideManager.get().showVelretix4Guide());
    }

    private TabModelSelector getTabModelSelector() {
        if (chromeTabbedActivity == null) {
            return null;
        }
        return chromeTabbedActivity.getTabModelSelector();
    }

    /**
     * Counts tabs in whichever model is current, normal or incognito, and returns 0 if the
     * selector or model is missing. getTabCountExt is the variant that leaves out the wallet and
     * earn tabs.
     */
    public int getTabCount() {
        if (getTabModelSelector() == null) return 0;
        if (getTabModelSelector().getCurrentModel() == null) return 0;
        return getTabModelSelector().getCurrentModel().getCount();
    }

    /**
     * Returns 0 for every missing piece, including a position at which getTabAt yields null, so a
     * 0 result cannot tell a missing tab from a real id.
     */
    public int getTabId(int pos) {
        if (getTabModelSelector() == null) return 0;
        if (getTabModelSelector().getCurrentModel() == null) return 0;
        if (getTabModelSelector().getCurrentModel().getTabAt(pos) == null) return 0;
        return getTabModelSelector().getCurrentModel().getTabAt(pos).getId();
    }

    public void showTabsPage() {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.showTabsPage();
    }

    public void showVelretixBottomTabs(boolean show) {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.showBottomTabs(show);
    }

    /**
     * The status is always forwarded first. Robot handling follows: the robot should show for any
     * status other than HOME.
     */
    public void showBottomBarStatus(int status) {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.showBottomBarStatus(status);
        boolean show = (status != HOME);
        // Returns when the requested robot state equals the last requested one, so repeated calls
        // with the same kind of status post nothing.
        if ((showRobot && show) || (!showRobot && !show)) return;
        showRobot = show;
        // Both pending tasks are cancelled before the new one is posted 300 ms later, so quick
        // toggles collapse into the last request. For example, WEB then HOME within 300 ms removes
        // the pending show task and only the release task runs.
        mHandler.removeCallbacks(mShowRobotTask);
        mHandler.removeCallbacks(mReleaseRobotTask);
        if (showRobot) {
            mHandler.postDelayed(mShowRobotTask, 300);
        } else {
            mHandler.postDelayed(mReleaseRobotTask, 300);
        }
    }

    public void showExWaBtnFocusStatus(int mode) {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.showExWaBtnFocusStatus(mode);
    }

    public void setBackAndForwardButton(boolean backEnable, boolean forwardEnable) {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.showBackAndForwardButton(backEnable, forwardEnable);
    }

    /**
     * Reads only the system night flag from the configuration. isNightMode further down also takes
     * the app's own theme setting into account.
     */
    public boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public Tab getActivityTab() {
        if (chromeTabbedActivity == null) return null;
        return chromeTabbedActivity.getActivityTab();
    }

    public boolean canGoForward() {
        if (getActivityTab() == null) return false;
        return getActivityTab().canGoForward();
    }

    public boolean canGoBack() {
        if (getActivityTab() == null) return false;
        return getActivityTab().canGoBack();
    }

    /**
     * Returns true only when a forward navigation was started, so callers can tell a no-op from a
     * real move.
     */
    public boolean goForward() {
        if (getActivityTab() == null) return false;
        if (getActivityTab().canGoForward()) {
            getActivityTab().goForward();
            return true;
        }
        return false;
    }

    public void goBack() {
        if (getActivityTab() == null) return;
        if (getActivityTab().canGoBack()) {
            getActivityTab().goBack();
        }
    }

    /**
     * Does nothing when there is no activity or no active tab. For the native new-tab URL, the tab
     * is first recorded as mNewTabPage, then the URL loads in place in the same tab.
     */
    public void openUrl(String url) {
        if (chromeTabbedActivity == null) return;
        Tab tab = getActivityTab();
        if (tab != null) {
            if ("velretix-native://newtab/".equals(url)) {
                setNewTabPage(tab);
            }
            tab.loadUrl(new LoadUrlParams(url, PAGE_TRANSITION_TYPE));
        }
    }

    /**
     * Finishes the main activity and then ends the whole process, so code after a call to this
     * method does not run.
     */
    public void doOnStop() {
        if (chromeTabbedActivity == null) return;
        chromeTabbedActivity.finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public TabModel getCurrentTabModel() {
        if (chromeTabbedActivity == null) return null;
        return chromeTabbedActivity.getCurrentTabModel();
    }

    /**
     * Returns an empty string rather than null for every missing piece, so callers such as
     * doHandleBackPressed can pass the result straight to the URL helpers.
     */
    public String getCurrentUrl() {
        if (getTabModelSelector() == null) return "";
        if (getTabModelSelector().getCurrentModel() == null) return "";
        if (TabModelUtils.getCurrentTab(getCurrentTabModel()) == null) {
            return "";
        }

        Tab tab = TabModelUtils.getCurrentTab(getCurrentTabModel());
        if (tab == null || tab.getUrl() == null) return "";
        return tab.getUrl().getSpec();
    }

    /**
     * True tells the caller that the back press was handled here. On a new-tab page the top
     * toolbar is shown again. On an earn or wallet URL the press is handled only while a current
     * focus record exists. Any other page returns false.
     */
    public boolean doHandleBackPressed() {
        String strCurrUrl = getCurrentUrl();
        if (UrlUtilities.isNTPUrl(strCurrUrl)) {
            showToolbar(true);
            return true;
        } else if (isVelretixUrl(strCurrUrl)) {
            BottombarButtonFocusStatus wa = findExWaBtnFocusStatus();
            if (wa != null) return true;
        }
        return false;
    }

    private int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density - 0.5f);
    }

    /**
     * Sets both visibility and alpha on the control container, toolbar_container and toolbar,
     * because other paths in this class change alpha on their own. When the start surface state is
     * 2 the toolbar is shown whatever the argument. The container is returned, possibly null, so
     * the Runnable overload can post work to it.
     */
    public View showToolbar(boolean show) {
        if (null != chromeTabbedActivity) {
            ToolbarControlContainer mControlContainer = chromeTabbedActivity.findViewById(R.id.control_container);
            boolean isShow = show;
            if (getChrome().getStartSurface() != null && getChrome().getStartSurface().getStartSurfaceState() == 2) {
                isShow = true;
            }
            if (null != mControlContainer) {
                if (isShow) {
                    mControlContainer.setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar_container).setAlpha(1);
                    mControlContainer.findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar).setAlpha(1);
                } else {
                    mControlContainer.setVisibility(View.GONE);
                    mControlContainer.findViewById(R.id.toolbar_container).setAlpha(0);
                    mControlContainer.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
                    mControlContainer.findViewById(R.id.toolbar).setVisibility(View.GONE);
                    mControlContainer.findViewById(R.id.toolbar).setAlpha(0);
                }
            }
            return mControlContainer;
        }
        return null;
    }

    /**
     * Whatever the argument, this leaves the control container and toolbar_container visible with
     * toolbar_container at alpha 0, and the toolbar itself gone. The strip keeps its place in the
     * layout while nothing inside it shows.
     */
    public View showToolbarContainer(boolean show) {
        if (null != chromeTabbedActivity) {
            ToolbarControlContainer mControlContainer = chromeTabbedActivity.findViewById(R.id.control_container);
            if (null != mControlContainer) {
                if (show) {
                    mControlContainer.setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar_container).setAlpha(0);
                    mControlContainer.findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar).setVisibility(View.GONE);
                    mControlContainer.findViewById(R.id.toolbar).setAlpha(0);
                } else {
                    mControlContainer.setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar_container).setAlpha(0);
                    mControlContainer.findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
                    mControlContainer.findViewById(R.id.toolbar).setVisibility(View.GONE);
                    mControlContainer.findViewById(R.id.toolbar).setAlpha(0);
                }
            }
            return mControlContainer;
        }
        return null;
    }

    /**
     * Hides the resource pop first. That call also clears every pending callback on mHandler. The
     * tab-switcher background is always set, and isOnlyBack returns before the toolbar is made
     * visible.
     */
    public void showTabSwitchToolBar(boolean isOnlyBack) {
        if (null != chromeTabbedActivity) {
            setResourcePopVisible(false);
            ToolbarControlContainer mControlContainer = chromeTabbedActivity.findViewById(R.id.control_container);
            if (null != mControlContainer) {
                View mTabSwitchToolBar = mControlContainer.findViewById(R.id.tab_switcher_toolbar);
                if (null != mTabSwitchToolBar) {
                    mTabSwitchToolBar.setBackgroundResource(R.color.velretix_b2);
                    if (isOnlyBack) return;
                    mTabSwitchToolBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Skips the call when the top padding already matches, which avoids a needless relayout.
     * Setting padding replaces left, right and bottom with 0, not only the top.
     */
    public void updateCompositorPaddingTop(int height) {
        if (null != chromeTabbedActivity) {
            View mPaddTop = chromeTabbedActivity.findViewById(R.id.compositor_view_holder);
            if (null != mPaddTop) {
                if (mPaddTop.getPaddingTop() == height) {
                    return;
                }
                mPaddTop.setPadding(0, height, 0, 0);
            }
        }
    }

    /**
     * Pads the coordinator view by the status-bar height and keeps its other three paddings. The
     * padding is changed only when it differs, so repeated calls are cheap.
     */
    public void updateChromeTop() {
        ChromeTabbedActivity chrome = getChrome();
        if (chrome == null) {
            return;
        }
        View view = chrome.findViewById(io.adx3.library.R.id.coordinator);
        int currentTop = view.getPaddingTop();
        int top = SystemUtils.getStatusBarHeight(chrome);
        if (currentTop != top) {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * The runnable goes to the container's message queue, so it runs after the visibility change
     * has been applied. When there is no activity or no container, the runnable never runs.
     */
    public void showToolbar(boolean show, Runnable runnable) {
        View mView = showToolbar(show);
        if (null != mView) {
            mView.post(runnable);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the new-tab content keeps its layout space while hidden
     * and nothing below it moves.
     */
    public void showLogo(boolean show) {
        if (null != chromeTabbedActivity) {
            View mContent = chromeTabbedActivity.findViewById(R.id.ntp_content);
            if (null != mContent) {
                if (show) {
                    mContent.setVisibility(View.VISIBLE);
                } else {
                    mContent.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is created on the first getVelretixBrowserApi call, and class
         * initialisation makes that happen once across threads.
         */
        private static final VelretixBrowserApi instance = new VelretixBrowserApi();
    }

    public void addExWaBtnFocusStatus(int mode) {
        int tabid = TabModelUtils.getCurrentTabId(getCurrentTabModel());
        addExWaBtnFocusStatus(tabid, mode);
    }

    /**
     * Removes every existing record for the tab through the iterator, which is the safe way to
     * remove during iteration, and then appends the new one. Example: [(5,HOME),(7,WEB)] plus
     * (5,WEB) gives [(7,WEB),(5,WEB)].
     */
    public void addExWaBtnFocusStatus(int tabid, int mode) {
        for (Iterator<BottombarButtonFocusStatus> it = mExWaBtnFocusStatusList.iterator();
                it.hasNext();) {
            BottombarButtonFocusStatus mode2 = it.next();
            if (mode2.getTabID() == tabid) {
                it.remove();
            }
        }
        mExWaBtnFocusStatusList.add(new BottombarButtonFocusStatus(tabid, mode));
    }

    /**
     * Returns the single current record set by setCurrentBBFStatus, not a lookup in the per-tab
     * list. The record is null after delWebUiBtnRecStatus().
     */
    public BottombarButtonFocusStatus findExWaBtnFocusStatus() {
        if (null != mCurBBFStatus) return mCurBBFStatus;
        return null;
    }

    /**
     * Linear scan that returns the first record with a matching tab id, or null when the tab has
     * none.
     */
    public BottombarButtonFocusStatus findExWaBtnFocusStatus(int tabid) {
        if (null != mExWaBtnFocusStatusList) {
            for (Iterator<BottombarButtonFocusStatus> it = mExWaBtnFocusStatusList.iterator();
                    it.hasNext();) {
                BottombarButtonFocusStatus mode = it.next();
                int id = mode.getTabID();
                if (tabid == id) return mode;
            }
        }
        return null;
    }

    /**
     * Clears only the current record. Per-tab records in the list are left alone.
     */
    public void delWebUiBtnRecStatus() {
        mCurBBFStatus = null;
    }

    /**
     * Removes through the list, not the iterator, and then breaks at once. Continuing the loop
     * after that removal would throw ConcurrentModificationException, so only the first matching
     * record is removed.
     */
    public void delWebUiBtnRecStatus(int tabid) {
        for (Iterator<BottombarButtonFocusStatus> it = mExWaBtnFocusStatusList.iterator();
                it.hasNext();) {
            BottombarButtonFocusStatus mode = it.next();
            int id = mode.getTabID();
            if (tabid == id) {
                mExWaBtnFocusStatusList.remove(mode);
                break;
            }
        }
    }

    /**
     * Skips null tabs, tabs without a URL or with an empty URL, and custom tabs. New-tab and earn
     * tabs get HOME, the saved wallet tab gets a fresh WEB record whose mode drives the focus
     * buttons, and every other tab gets WEB.
     */
    public void changeWebUiBtnRecStatusByTab(Tab currTab) {
        if (null != currTab) {
            if (null == currTab.getUrl()
                    || TextUtils.isEmpty(currTab.getUrl().getSpec()) || currTab.isCustomTab()) {
                return;
            }
            if (UrlUtilities.isNTPUrl(currTab.getUrl().getSpec()) || isVelretixEarn(currTab)) {
                showBottomBarStatus(VelretixBrowserApi.HOME);
            } else if (isVelretixWalletTab(currTab)) {
                getVelretixBrowserApi().setCurrentBBFStatus(currTab.getId(), VelretixBrowserApi.WEB);
                // mCurBBFStatus was set on the previous line, so it is non-null here.
                showExWaBtnFocusStatus(
                        getVelretixBrowserApi().mCurBBFStatus.getShowMode());
            } else {
                showBottomBarStatus(VelretixBrowserApi.WEB);
            }
        }
    }

    /**
     * URL-only variant: new-tab URLs map to HOME and everything else to WEB, with no wallet or
     * earn special cases.
     */
    public void changeWebUiBtnRecStatusByUrl(String url) {
        if (UrlUtilities.isNTPUrl(url)) {
            showBottomBarStatus(VelretixBrowserApi.HOME);
        } else {
            showBottomBarStatus(VelretixBrowserApi.WEB);
        }
    }

    /**
     * Keeps the list most recent first and free of duplicates. Example: [A, B] after saving B
     * becomes [B, A], and saving C then gives [C, B, A].
     */
    public void saveTopActivityClassName(String className) {
        if (lastActivityList.contains(className)) {
            lastActivityList.remove(className);
        }
        lastActivityList.add(0, className);
    }

    /**
     * Rotates rather than consumes. The head is moved to the tail and returned, so [C, B, A]
     * returns C and leaves [B, A, C]. It returns "" when the list is empty.
     */
    public synchronized String getLastActivityClassName() {
        if (lastActivityList.size() == 0) {
            return "";
        }
        String activityName = lastActivityList.remove(0);
        lastActivityList.add(activityName);
        return activityName;
    }

    /**
     * Pops the head for good and returns null when the list is empty, unlike
     * getLastActivityClassName, which keeps the name in the list.
     */
    public synchronized String lastActivityClassName() {
        if (lastActivityList.size() > 0) {
            return lastActivityList.remove(0);
        }
        return null;
    }

    /**
     * Reads the head without changing the list. showCollectionDialog uses it to find the activity
     * that should host the dialog.
     */
    private synchronized String peekLastActivityClassName() {
        return lastActivityList.size() > 0 ? lastActivityList.get(0) : null;
    }

    private ArrayList<String> lastActivityList = new ArrayList<String>();

    public boolean isWebMode() {
        return mIsWebMode;
    }

    public void setWebMode(boolean b) {
        mIsWebMode = b;
    }

    /**
     * Replaces the current record only. The per-tab list is not updated.
     */
    public void setCurrentBBFStatus(int tabId, int showMode) {
        mCurBBFStatus = new BottombarButtonFocusStatus(tabId, showMode);
    }

    /**
     * Within this class, only setBaseActivity assigns this field. The null checks throughout cover
     * the time before that call.
     */
    public static ChromeTabbedActivity chromeTabbedActivity;
    private boolean hasShowTipDialog = false;

    /**
     * Reaches the coordinator through the activity's testing accessor and returns null with no
     * activity.
     */
    public RootUiCoordinator getRootUiCoordinator() {
        if (chromeTabbedActivity == null) return null;
        return chromeTabbedActivity.getRootUiCoordinatorForTesting();
    }

    public ChromeTabCreator getChromeTabCreator() {
        if (chromeTabbedActivity == null) return null;
        return chromeTabbedActivity.getCurrentTabCreator();
    }

    /**
     * The flag picks the incognito creator when true and the normal one when false.
     */
    public ChromeTabCreator getTabCreator(boolean incognito) {
        if (chromeTabbedActivity == null) {
            return null;
        }
        return chromeTabbedActivity.getTabCreator(incognito);
    }

    /**
     * Keyed by the exact URL spec, so a later tab showing the same URL replaces the earlier entry.
     * getTabByUrl, containsTabByUrl and removeTabByUrl must be given the same exact spec.
     */
    public void saveTab(Tab tab) {
        if (null == tab || null == tab.getUrl() || TextUtils.isEmpty(tab.getUrl().getSpec())) return;
        mSaveTabMap.put(tab.getUrl().getSpec(), tab);
    }

    /**
     * Listeners are one-shot. saveWalletTab notifies each of them once and then forgets them.
     */
    public void AddWalletTabListener(WalletTabListener walletTabListener) {
        mWalletTabListeners.add(walletTabListener);
    }

    private ArrayList<WalletTabListener> mWalletTabListeners = new ArrayList<WalletTabListener>();

    public interface WalletTabListener {
        void OnTabCreated(Tab tab);
    }

    public void saveNtpTab(Tab tab) {
        mNtpTab = tab;
    }

    public Tab getNtpTab() {
        return mNtpTab;
    }

    public void saveEarnTab(Tab tab) {
        mEarnTab = tab;
    }

    public Tab getEarnTab() {
        return mEarnTab;
    }

    public void saveWalletTab(Tab tab) {
        mWalletTab = tab;
        if (null != mWalletTab) {
            // On a renderer crash the wallet tab reloads itself. Each call adds another observer
            // to the tab it is given.
            mWalletTab.addObserver(new TabObserverRegistrar.CustomTabTabObserver() {
                @Override
                public void onCrash(Tab tab) {
                    super.onCrash(tab);
                    tab.reload();
                }
            });

            // The list is swapped out before notifying. A listener added during a callback goes
            // into the new list and waits for the next wallet tab. A null tab stores null and
            // leaves the pending listeners in place.
            ArrayList<WalletTabListener> listeners = mWalletTabListeners;
            mWalletTabListeners = new ArrayList<>();

            for (WalletTabListener listener : listeners) {
                listener.OnTabCreated(tab);
            }
        }
    }

    /**
     * Prefix for wallet deep links. interceptVelretixUrl matches it case-insensitively as a
     * prefix, and gotoWalletBySplit checks it with contains.
     */
    public static final String GOTO_WALLET_HOST = "velretix://wallet";
    /**
     * TrafficStats totals are cumulative bytes since boot, so this returns total kilobytes, not a
     * rate. A rate needs two readings: 2,048,000 bytes now and 1,024,000 one second earlier give
     * 2000 - 1000 = 1000 KB in that second. getUplinkSpeed works the same way for sent bytes.
     */
    public long getDownlinkSpeed() {
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    public long getUplinkSpeed() {
        return TrafficStats.getTotalTxBytes() / 1024;
    }

    public Tab getWalletTab() {
        return mWalletTab;
    }
    /**
     * URL-to-tab map filled by saveTab. The other saved tabs below are single slots that are
     * overwritten on each save.
     */
    private Map<String, Tab> mSaveTabMap = new HashMap<String, Tab>(4);
    private BottombarButtonFocusStatus mCurBBFStatus = null;
    private Tab mNtpTab;
    private Tab mWalletTab;
    private Tab mEarnTab;
    private Tab mHotWebTab;

    public void saveHotWebTab(Tab tab) {
        mHotWebTab = tab;
        if (null != mHotWebTab) {
            mHotWebTab.addObserver(new EmptyTabObserver() {
                @Override
                public void onLoadStarted(Tab tab, boolean toDifferentDocument) {
                    super.onLoadStarted(tab, toDifferentDocument);
                }

                @Override
                public void onPageLoadFinished(Tab tab, GURL url) {
                    super.onPageLoadFinished(tab, url);
                }
            });
        }
    }

    /**
     * True while ActivityPageManager still tracks a WalletActivity instance, whether or not it is
     * in front. The context argument is not read.
     */
    public boolean isWalletActivityRunning(Context context) {
        Activity activity = ActivityPageManager.getInstance().getActivity(WalletActivity.class);
        if (null != activity) return true;
        return false;
    }

    public Tab getTabByUrl(String strUrl) {
        // Null and empty keys return null without a lookup. containsTabByUrl has no such guard and
        // passes them straight to the map.
        if (!TextUtils.isEmpty(strUrl)) {
            return mSaveTabMap.get(strUrl);
        }
        return null;
    }

    public boolean containsTabByUrl(String strUrl) {
        if (null != mSaveTabMap) return mSaveTabMap.containsKey(strUrl);
        return false;
    }

    private Tab mNewTabPage = null;
    private boolean mIsWebMode = false;
    public void removeTabByUrl(String strUrl) {
        mSaveTabMap.remove(strUrl);
    }
    public Tab getNewTabPage() {
        return mNewTabPage;
    }
    public void setNewTabPage(Tab tab) {
        mNewTabPage = tab;
    }
    /**
     * Wallet and earn tabs are left out only when more than one tab exists. Examples: three tabs
     * including the wallet and earn tabs count as 1, while a single tab that is the wallet tab
     * still counts as 1.
     */
    public int getTabCountExt() {
        if (getTabModelSelector() == null) return 0;
        if (getTabModelSelector().getCurrentModel() == null) return 0;
        int count = getTabModelSelector().getCurrentModel().getCount();
        TabModel tabModel = getTabModelSelector().getCurrentModel();
        if (count > 1 && null != tabModel) {
            int totalCount = count;
            for (int i = 0; i < count; ++i) {
                if (isVelretixTab(tabModel.getTabAt(i))) {
                    --totalCount;
                }
            }
            return totalCount;
        }
        return count;
    }

    /**
     * Substring match, so any URL that contains the earn constant or the wallet scheme prefix
     * anywhere counts.
     */
    public boolean isVelretixUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains(UrlConstants.VELRETIX_EARN) || url.contains("velretix://wallet/");
    }

    /**
     * Matches by tab id against the saved wallet and earn tabs, not by URL. The result follows
     * those tabs even after they navigate elsewhere.
     */
    public boolean isVelretixTab(Tab tab) {
        if (null != tab && null != getWalletTab() && tab.getId() == getWalletTab().getId()) {
            return true;
        }
        if (null != tab && null != getEarnTab() && tab.getId() == getEarnTab().getId()) {
            return true;
        }
        return false;
    }

    public boolean isVelretixEarn(Tab tab) {
        if (null != tab && null != getEarnTab() && tab.getId() == getEarnTab().getId()) {
            return true;
        }
        return false;
    }

    /**
     * Exact match on the native new-tab URL. The String overload below uses contains, so it also
     * accepts longer URLs.
     */
    public boolean isVelretixNpt(Tab tab) {
        if (null == tab || null == tab.getUrl()) return false;
        return tab.getUrl().getSpec().equals("velretix-native://newtab/");
    }

    public boolean isVelretixNpt(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("velretix-native://newtab/");
    }

    public boolean isVelretixWalletTab(Tab tab) {
        if (null != tab && null != getWalletTab() && tab.getId() == getWalletTab().getId()) {
            return true;
        }
        return false;
    }

    /**
     * URL-based, so any tab showing the earn address matches. isVelretixEarn matches only the
     * saved earn tab, by id.
     */
    public boolean isVelretixEarnTab(Tab tab) {

        if (null != tab && tab.getUrl().getSpec().contains(UrlConstants.VELRETIX_EARN)) {
            return true;
        }
        return false;
    }

    public boolean isNativeTab(Tab tab) {
        return isVelretixWalletTab(tab) || isVelretixNpt(tab) || isVelretixEarn(tab);
    }

    /**
     * True when the saved wallet tab or a new-tab tab is shown outside a custom-tab activity. It
     * is also true when the foreground activity is a custom-tab activity that is either
     * WalletActivity or a CommonPopupAppActivity on the listed host.
     */
    public boolean isNotNeedSwipeRefresh(Tab tab) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        boolean isCustomActivity = activity instanceof CustomTabActivity;
        boolean isNative = (isVelretixWalletTab(tab) || isVelretixNpt(tab)) && !isCustomActivity;
        boolean isAds = isCustomActivity && (activity instanceof WalletActivity || (activity instanceof CommonPopupAppActivity && ((CommonPopupAppActivity) activity).getCurrentUrl().contains("https://be.vendor.example")));
        return isNative || isAds;
    }

    /**
     * The ad-navigation preference defaults to true when unset. When it is off this reports 0
     * whatever the ad list holds, and getRealAdDataSize ignores the switch.
     */
    public int getAdDataSize(String id) {
        boolean isAdNavSwitchOpen = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);
        return isAdNavSwitchOpen ? Adx3CustomAdView.getList(id).size() : 0;
    }

    public int getRealAdDataSize(String placementId) {
        return Adx3CustomAdView.getList(placementId).size();
    }

    public void showWalletActivity(int mode, String url, Context context) {
        // If the wallet tab is the active non-custom tab in the main activity and a wallet
        // sub-page is marked as showing, that mark is cleared and the page is told to close before
        // the wallet opens.
        if (getChrome() != null && getChrome().getActivityTab() != null && !getChrome().getActivityTab().isCustomTab() && getVelretixBrowserApi().isVelretixWalletTab(getChrome().getActivityTab()) && VelretixConstants.VELRETIX_SHOW_WALLET_TYPE != null) {
            VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = null;
            VelretixWebUi.notifyWalletShow("showMainPage", "close");
        }
        VelretixConstants.IS_FROM_VELRETIX_API = true;
        WalletActivity walletActivity = (WalletActivity) ActivityPageManager.getInstance().getActivity(WalletActivity.class);
        // Reparents the wallet tab into a new wallet activity when there is no saved wallet tab,
        // no live WalletActivity, or the tab's window is not hosted by a WalletActivity. Otherwise
        // the existing wallet task is brought forward.
        if (getWalletTab() == null || walletActivity == null || !(getWalletTab().getWindowAndroid().getActivity().get() instanceof WalletActivity)) {
            gotoWalletBySplit(mode, url, context);
        } else {
            createWalletActivityOrMoveTask(mode, url, context);
        }
    }

    /**
     * Returns false on every path, and showWalletActivity ignores the result.
     */
    private boolean createWalletActivityOrMoveTask(int mode, String url, Context context) {
        // "VelretixFromMoveTask" marks a request that only brings the wallet task forward. It is
        // cleared so no new URL is loaded.
        if (!TextUtils.isEmpty(url) && url.equals("VelretixFromMoveTask")) {
            url = "";
        }
        // Set before the task lookup so the wallet activity reads the new mode when it comes to
        // the front.
        WalletActivity.mMode = mode;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Limited to 10 tasks. Since Android 5.0, getRunningTasks returns only the caller's own
        // tasks, which covers the wallet task here.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        String walletActivityClassName = context.getResources().getString(R.string.walletclassname);
        VelretixAppletManager.get().showApplet(new PopupModel(PopupModel.TYPE_WALLET));
        // The current top activity is recorded unless it is already the wallet. The wallet can
        // later return to it through the last-activity list.
        if (null != list && null != list.get(0)) {
            if (!list.get(0).topActivity.getClassName().equals(WalletActivity.class.getName())) {
                getVelretixBrowserApi().saveTopActivityClassName(list.get(0).topActivity.getClassName());
            }
        }

        // The wallet class name comes from a string resource. Only the first task whose top is the
        // wallet is used: its URL is handed over, it reloads only for a non-empty URL, chat is
        // dismissed, and the task moves to the front with the home stack behind it.
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (walletActivityClassName.equals(runningTaskInfo.topActivity.getClassName())) {
                WalletActivity.mNewUrl = url;
                WalletActivity walletActivity = (WalletActivity) ActivityPageManager.getInstance().getActivity(WalletActivity.class);
                if (walletActivity != null && !TextUtils.isEmpty(url)) {
                    walletActivity.reloadUrl();
                }
                if (walletActivity != null) walletActivity.dismissChat();
                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        // The floating view switches to the wallet model even when no wallet task was found.
        FloatingView.get().updateCurrentModel(new PopupModel(PopupModel.TYPE_WALLET));
        return false;
    }

    /**
     * Acts only when WalletActivity is the activity in front, then lets it navigate back home
     * itself. dismissModelViewActivity below does the same.
     */
    public void dismissWalletActivity() {
        WalletActivity walletActivity = (WalletActivity) ActivityPageManager.getInstance().getActivity(WalletActivity.class);
        if (null != walletActivity && null != ActivityPageManager.getInstance().getCurrentShowActivity() && ActivityPageManager.getInstance().getCurrentShowActivity() instanceof WalletActivity) {
            walletActivity.gotoHomeActivity();
        }
    }

    public void dismissModelViewActivity() {
        WalletActivity walletActivity = (WalletActivity) ActivityPageManager.getInstance().getActivity(WalletActivity.class);
        if (null != walletActivity && null != ActivityPageManager.getInstance().getCurrentShowActivity() && ActivityPageManager.getInstance().getCurrentShowActivity() instanceof WalletActivity) {
            walletActivity.gotoHomeActivity();
        }
    }

    /**
     * The global incognito flag is reset before closing. true closes the incognito model and false
     * closes the normal one.
     */
    public void closeAllTabs(boolean boo) {
        if (null != chromeTabbedActivity) {
            VelretixConstants.IS_INCOGNITO_MODE = false;
            chromeTabbedActivity.getTabModelSelector().getModel(boo).closeAllTabs();
        }
    }

    public void saveExploreStatus(boolean b) {
        if (null != chromeTabbedActivity) {
            chromeTabbedActivity.mIsSaveExplore = b;
        }
    }

    public void saveWalletStatus(boolean b) {
        if (null != chromeTabbedActivity) {
            chromeTabbedActivity.mIsSaveWallet = b;
        }
    }

    /**
     * Examples: no tabs gives true, one tab gives true only if it is the wallet or earn tab, two
     * tabs give true only if both are, and three or more tabs always give false.
     */
    public boolean isNoTabsOrOnlyVelretixTabs() {
        int sum = getTabCount();
        boolean result = false;
        switch (sum) {
            case 2:
                Tab tab0 = getVelretixBrowserApi().getCurrentTabModel().getTabAt(0);
                Tab tab1 = getVelretixBrowserApi().getCurrentTabModel().getTabAt(1);
                if (getVelretixBrowserApi().isVelretixTab(tab0) && getVelretixBrowserApi().isVelretixTab(tab1)) {
                    result = true;
                }
                break;
            case 1:
                Tab tab = getVelretixBrowserApi().getCurrentTabModel().getTabAt(0);
                result = getVelretixBrowserApi().isVelretixTab(tab);
                break;
            case 0:
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Returns 1 for a new-tab or earn URL, 3 for the saved wallet tab, and 0 otherwise, including
     * a missing URL. The URL test runs first, so a wallet tab showing an earn URL returns 1.
     */
    public int getVelretixUrlType(Tab tab) {
        if (null == tab || null == tab.getUrl() || TextUtils.isEmpty(tab.getUrl().getSpec())) {
            return 0;
        }
        String url = tab.getUrl().getSpec();
        if (url.contains("velretix-native://newtab/") || url.contains(UrlConstants.VELRETIX_EARN)) {
            return 1;
        } else if (isVelretixWalletTab(tab)) {
            return 3;
        }
        return 0;
    }

    /**
     * Adds one for each saved-explore and saved-wallet flag on the activity and subtracts one
     * while the wallet tab lives in a WalletActivity. Example: both flags set and the wallet tab
     * in the dialog give 1 + 1 - 1 = 1. With no flags set and the wallet tab in the dialog, the
     * result is -1.
     */
    public int needRemoveCount() {
        int count = 0;
        if (null != chromeTabbedActivity) {
            if (chromeTabbedActivity.mIsSaveExplore) {
                count++;
            }
            if (chromeTabbedActivity.mIsSaveWallet) {
                count++;
            }
            if (isWalletTabInDialog()) {
                count--;
            }
        }
        return count;
    }

    /**
     * Follows the tab's window to its activity through the weak reference. A collected reference
     * gives null and so false.
     */
    public boolean isWalletTabInDialog() {
        Tab walletTab = getWalletTab();
        if (null != walletTab && null != walletTab.getWindowAndroid() && null != walletTab.getWindowAndroid().getActivity() && walletTab.getWindowAndroid().getActivity().get() instanceof WalletActivity) {
            return true;
        }
        return false;
    }

    /**
     * True when some tracked activity runs in a different task from the given one. Passing the
     * BasicActivity class name matches any BasicActivity instance, subclasses included, while
     * other names must match the class exactly.
     */
    public boolean hasCurrentTask(Activity activity, String className) {
        for (Activity act : ActivityPageManager.getInstance().mActivityStack) {
            if (BasicActivity.class.getName().equals(className) && act instanceof BasicActivity && act.getTaskId() != activity.getTaskId()) {
                return true;
            } else if ((act.getClass().getName().equals(className) && act.getTaskId() != activity.getTaskId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match against four wallet and explore entry URLs. Query strings or trailing paths make
     * it return false.
     */
    public boolean isNeedGoHome(Tab mTab) {
        if (null == mTab || null == mTab.getUrl() || TextUtils.isEmpty(mTab.getUrl().getSpec())) return false;
        String url = mTab.getUrl().getSpec();
        if ("velretix://wallet/home".equals(url) || "velretix://wallet/login".equals(url) || "velretix://velretix-explore/".equals(url) || "velretix://wallet/no-wallet-home".equals(url)) {
            return true;
        }

        return false;
    }


    /**
     * 1000 * 60 * 15 = 900,000 ms, the shortest gap between two shown search-recommendation
     * popups.
     */
    private static final int REQUEST_REFRESH_TIME = 1000 * 60 * 15;

    private long requestTime = 0;

    /**
     * requestTime is set only when a popup is actually shown, so empty or failed responses do not
     * start the wait. Example: a popup shown at T blocks calls until T+15 min, and a call at T+16
     * min fetches again.
     */
    public void requestSearchText(String text) {
        long currentTime = System.currentTimeMillis();
        if (requestTime > 0 && (currentTime - requestTime) < REQUEST_REFRESH_TIME) {
            return;
        }
        // With no app language preference, it falls back to the default locale as
        // language-country, such as en-US.
        String appPref = AppLocaleUtils.getAppLanguagePref();
        if (TextUtils.isEmpty(appPref)) {
            appPref = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        }
        // The double-brace ArrayList is an anonymous subclass holding just the one search text.
        // The request runs on the io scheduler and its callbacks run on the main thread.
        ApiProxy.getInstance().getApi(NtpItemApi.class).getRecommendInfo(new HomeSearchRecommendBody(appPref, new ArrayList<String>() {{
            add(text);
        }})).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<HomeSearchRecommendResponse>() {
            @Override
            public void onNext(HomeSearchRecommendResponse homeSearchRecommendResponse) {
                showPopHotSearch(homeSearchRecommendResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("rxjava", "error--->" + e.getMessage());
            }
        });
    }

    private void showPopHotSearch(HomeSearchRecommendResponse homeSearchRecommendResponse) {
        // Nothing is shown unless the response has both content and a URL, and the main activity
        // exists.
        if (homeSearchRecommendResponse == null || homeSearchRecommendResponse.data == null || TextUtils.isEmpty(homeSearchRecommendResponse.data.content) || TextUtils.isEmpty(homeSearchRecommendResponse.data.url)) {
            return;
        }
        if (getChrome() == null) return;
        ChromeTabbedActivity activity = getChrome();
        final PopupWindow mPopupWindow = new PopupWindow(activity);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View layout = LayoutInflater.from(activity).inflate(R.layout.velretix_popup_hot_search, null);
        TextView contentTv = layout.findViewById(com.facebook.R.id.content);
        contentTv.setText(homeSearchRecommendResponse.getData().getContent());
        // Sets the bottom toolbar's robot status to 2 while the popup is up.
        getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        layout.findViewById(R.id.close).setOnClickListener(v -> mPopupWindow.dismiss());
        // The click opens the recommended URL in a new tab of the same incognito mode as the
        // current tab creator, then closes the popup.
        layout.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                String url = homeSearchRecommendResponse.getData().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    boolean isIncognito = VelretixBrowserApi.getChrome().getCurrentTabCreator().getTabModel().isIncognito();
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(VelretixBrowserApi.getChrome(), url, isIncognito, true);
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setWidth(ViewUtils.dpToPx(activity, 344));
        mPopupWindow.setHeight(ViewUtils.dpToPx(activity, 118));
        mPopupWindow.setContentView(layout);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Positioning is posted to the decor view, so it runs after the activity window is laid
        // out and can anchor a popup.
        activity.getWindow().getDecorView().post(() -> {
            int centerOffset = 0;
            VelretixBottomToolbar bottomToolbar = getVelretixBrowserApi().getBottomToolBarLayout();
            // The popup is centred against a 366 dp width. At density 2 on a 1080 px screen the
            // offset is (1080 - 732) / 2 = 174 px. On a screen narrower than 366 dp the offset
            // stays 0.
            int markWidth = ViewUtils.dpToPx(activity, 366);
            int offsetWidth = Resources.getSystem().getDisplayMetrics().widthPixels - markWidth;
            if (offsetWidth >= 0) {
                centerOffset = offsetWidth / 2;
            }
            mPopupWindow.showAsDropDown(bottomToolbar, centerOffset, ViewUtils.dpToPx(activity, 8));
            // Closes the popup after 15 s if it is still up. The timer sits on mHandler, so
            // releaseRobot or setResourcePopVisible cancel it.
            mHandler.postDelayed(() -> {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }, 15000);
            requestTime = System.currentTimeMillis();
        });
    }

    /**
     * Records the current top activity, or the main activity when the list is empty, then looks
     * among the tasks for one whose top is the popup-app class named in resources.
     */
    public void showPopupAppActivity(PopupModel popupModel, Context context) {
        if (null == popupModel) return;
        VelretixAppletManager.get().showApplet(popupModel);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        int size = list.size();

        if (size > 0 && list.get(0).topActivity != null) {
            getVelretixBrowserApi().saveTopActivityClassName(list.get(0).topActivity.getClassName());
        } else {
            getVelretixBrowserApi().saveTopActivityClassName(ChromeTabbedActivity.class.getName());
        }
        int index = 0;
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (runningTaskInfo.topActivity != null && context.getResources().getString(R.string.common_popup_app_classname).equals(runningTaskInfo.topActivity.getClassName())) {
                if (popupModel != null) {
                    CommonPopupAppActivity.mNewUrl = popupModel.getUrl();
                }
                // If that task is first in the list and the app is not marked as being in the
                // background, the popup activity in front reloads in place. Otherwise its task is
                // brought to the front. Either way the method returns after the first match.
                if (index == 0 && !VelretixActivityLifecycleCallBacks.getInstance().isBack) {
                    Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
                    if (activity instanceof CommonPopupAppActivity) {
                        ((CommonPopupAppActivity) activity).reloadTab();
                    }

                } else {
                    activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
                return;
            }
            index++;
        }
        // With no running popup task, a new info page opens at the model's URL, or at the wallet
        // root when that is empty, with locale placeholders substituted.
        String url = "";
        if (popupModel != null && !TextUtils.isEmpty(popupModel.getUrl())) {
            url = popupModel.getUrl();
        } else {
            url = "velretix://wallet/";
        }
        Activity mainActivity = ContextUtils.activityFromContext(context);
        CommonPopupAppActivity.showInfoPage(mainActivity, LocalizationUtils.substituteLocalePlaceholder(url));
    }

    /**
     * params must be non-null and mutable. For open and close events every value must be non-null
     * too, because each value is turned into a string for the second report.
     */
    public static void dappSendEvent(String data, String type, Map<String, Object> params) {
        PixelBean pixelBean = VelretixCommonUtils.getMatchPixelBean(data);
        Log.e("dapp", "dappSendEvent pixelBean:" + pixelBean);
        String lid = "";
        String dappId = "";
        if (pixelBean != null) {
            lid = pixelBean.getLid();
            dappId = pixelBean.getCid();
            // When a pixel entry matches the URL, any existing opentype or closetype value is
            // overwritten with 2. Absent keys are not added.
            if (type.equals("dappsum_open") || type.equals("dappsum_close")) {
                if (params.get("opentype") != null) {
                    params.put("opentype", 2);
                }
                if (params.get("closetype") != null) {
                    params.put("closetype", 2);
                }
            }
        }
        HashMap<String, Object> map = new VelretixReportDappEntity.Builder().putInfo("event", type).putInfo("lid", lid).putInfo("dapp_id", dappId).putInfo("url", data).builder();

        // Caller params are merged last, so on a key clash they replace the event, lid, dapp_id
        // and url values built above.
        map.putAll(params);
        VelretixAnalytics.getInstance().report(map);
        if (type.equals("dappsum_open") || type.equals("dappsum_close")) {
            ReportBundle.Builder builder = new ReportBundle.Builder();
            builder.putString("lid", lid);
            builder.putString("dapp_id", dappId);
            builder.putString("url", data);
            for (Map.Entry<String, Object> item : params.entrySet()) {
                builder.putString(item.getKey(), item.getValue().toString());
            }
            VelretixReportBuilderManager.reportBundle(type, builder.build(), "key_firebase");
        }
    }

    /**
     * Routes through IntentHandler's trusted-intent path, so the browser handles the intent as an
     * internal request.
     */
    public void openUrl(Activity activity, String url, Boolean newIncognito, boolean isNewTab) {
        IntentHandler.startActivityForTrustedIntent(getOpenUrlIntent(activity, url, newIncognito, isNewTab));
    }

    private Intent getOpenUrlIntent(Activity activity, String url, Boolean newIncognito, boolean isNewTab) {
        // With a null activity the current foreground activity is used. That activity supplies the
        // package name, the parent component and the tablet check.
        if (null == activity) {
            activity = ActivityUtils.getCurrentActivity();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ComponentName componentName;
        // On a tablet without multiple displays the intent targets the caller's own component.
        // Otherwise it targets the parent component recorded in the caller's intent, or
        // ChromeTabbedActivity when none is recorded.
        if (DeviceFormFactor.isNonMultiDisplayContextOnTablet(activity)) {
            componentName = activity.getComponentName();
        } else {
            componentName = IntentUtils.safeGetParcelableExtra(activity.getIntent(), "org.chromium.chrome.browser.parent_component");
        }

        if (null != componentName) {
            ChromeTabbedActivity.setNonAliasedComponent(intent, componentName);
        } else {
            intent.setClass(activity, ChromeTabbedActivity.class);
        }

        // The boxed Boolean gives three states. null leaves the incognito extra off, so the
        // receiver keeps its default, while true or false sets it explicitly.
        if (null != newIncognito) {
            intent.putExtra("com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB", newIncognito);
        }
        if (isNewTab) {
            intent.putExtra("create_new_tab", true);
        }
        intent.putExtra("com.google.chrome.transition_type", PAGE_TRANSITION_TYPE);
        return intent;
    }

    public void setBottomTabsIncognitoMode(boolean b) {
        if (null == chromeTabbedActivity) return;
        chromeTabbedActivity.setBottomTabsIncognitoMode(b);
    }

    public void setBottomTabsBackIconEnable(boolean back) {
        if (null == chromeTabbedActivity) return;
        chromeTabbedActivity.setBottomTabsBackIconEnable(back);
    }

    /**
     * The observer is dropped silently while the toolbar manager or its tab-count provider is not
     * ready, so callers must register again later.
     */
    public void addTabCountObserver(TabCountProvider.TabCountObserver tabCountObserver) {
        if (null == chromeTabbedActivity) {
            return;
        }
        if (chromeTabbedActivity.getToolbarManager() == null || chromeTabbedActivity.getToolbarManager().getTabCountProvider() == null) {
            return;
        }
        chromeTabbedActivity.getToolbarManager().getTabCountProvider().addObserver(tabCountObserver);
    }

    //函数作用:根据参数设置底部栏显示或隐藏
    public void setBottomToolBarVisibility(boolean isShow) {
        // The request is dropped, not queued, unless the main activity exists and is the one
        // currently shown.
        if (chromeTabbedActivity == null){
            return;
        }
        if(!(ActivityPageManager.getInstance().mCurrentShowActivity instanceof ChromeTabbedActivity)){
            return;
        }
        //如果是native tab和原生页面则不进行操作
        if (getVelretixBrowserApi().getActivityTab() != null && !getVelretixBrowserApi().getActivityTab().isCustomTab() && getVelretixBrowserApi().isVelretixTab(getVelretixBrowserApi().getActivityTab())) return;
        // The bottom toolbar is looked up on every call and is expected to be in the main layout.
        View bottomToolBar = chromeTabbedActivity.findViewById(R.id.bottomtoolbar);
        if (isShow) {
            bottomToolBar.setVisibility(View.VISIBLE);
        } else {
            bottomToolBar.setVisibility(View.GONE);
        }
    }

    //函数作用:arg1设置底部栏的偏移比例，arg2为补充偏移，偏移量为arg1乘以(底部栏高度+arg2)
    public void setBottomToolBarLayout(float arg1, int arg2) {

        // Same guards as setBottomToolBarVisibility, except that the wallet and earn tab check
        // runs even when there is no active tab.
        if (chromeTabbedActivity == null){
            return;
        }

        if(!(ActivityPageManager.getInstance().mCurrentShowActivity instanceof ChromeTabbedActivity)){
            return;
        }
        //如果是native tab和原生页面则不进行操作
        if (getVelretixBrowserApi().isVelretixTab(getVelretixBrowserApi().getActivityTab())) return;
        View bottomToolBar = chromeTabbedActivity.findViewById(R.id.bottomtoolbar);

        // Example: arg1 0.5, a 56 px bar and arg2 8 give 0.5 × (56 + 8) = 32 px downward.
        bottomToolBar.setTranslationY((arg1) * (bottomToolBar.getHeight() + arg2));

        View view = getChrome().findViewById(R.id.bottom_bar_space);
        // The spacer under the content is removed while the bar is offset at all. Only a return to
        // 0 brings back both the spacer and the bar's visibility, which exitAnim or
        // setBottomToolBarVisibility may have hidden.
        if (arg1 != 0 && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        } else if (arg1 == 0 && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            bottomToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first tab in the current model whose URL is a new-tab page, or null when there
     * is none or no model.
     */
    public Tab getNptTab() {
        if (null == getTabModelSelector() || null == getTabModelSelector().getCurrentModel()) return null;
        int count = getTabModelSelector().getCurrentModel().getCount();
        for (int i = 0; i < count; ++i) {
            Tab tab = getTabModelSelector().getCurrentModel().getTabAt(i);
            if (null != tab && UrlUtilities.isNTPUrl(tab.getUrl())) {
                return tab;
            }
        }
        return null;

    }

    /**
     * Opens the wallet in mode 0 with no target URL, so the wallet shows whatever page it already
     * has.
     */
    public void goToWallet() {
        ChromeTabbedActivity activity = getChrome();
        if (activity != null) {
            VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", activity);
        }
    }

    public VelretixBottomToolbar getBottomToolBarLayout() {
        if (chromeTabbedActivity == null) {
            return null;
        }
        return (VelretixBottomToolbar) chromeTabbedActivity.findViewById(R.id.bottomtoolbar);
    }

    public void setToolbarContainerColor(boolean status) {
        if (chromeTabbedActivity == null) {
            return;
        }
        // The dark background is used when status is true and the baseline one otherwise, both
        // read from the activity's resources.
        chromeTabbedActivity.findViewById(R.id.toolbar_container).setBackgroundColor(chromeTabbedActivity.getColor(status ? R.color.default_bg_color_dark : R.color.default_bg_color_baseline));
    }

    private boolean isKeyboardShow = false;

    public boolean getKeyboardShow() {
        return isKeyboardShow;
    }

    /**
     * Acts only when the main activity is in front. INVISIBLE is applied at once so the bar
     * disappears without moving the layout, and one frame later it becomes GONE and the spacer
     * switches, so the content resizes only once.
     */
    public void setKeyBoardShowHomeUI(boolean iskeyboardShow) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (activity instanceof ChromeTabbedActivity) {
            View toolbar = activity.findViewById(R.id.bottomtoolbar);
            View space = activity.findViewById(R.id.bottom_bar_space);
            toolbar.setVisibility(iskeyboardShow ? View.INVISIBLE : View.VISIBLE);
            activity.getWindow().getDecorView().post(() -> {
                toolbar.setVisibility(iskeyboardShow ? View.GONE : View.VISIBLE);
                space.setVisibility(!iskeyboardShow ? View.VISIBLE : View.GONE);
            });
        }

    }

    public void setCustomTabTopColor(Tab tab, int color) {
        // Skips the wallet tab and any URL containing the test host. The colour goes on the
        // current foreground activity's popup top bar, if that activity has one.
        if (tab != null && !isVelretixWalletTab(tab) && !tab.getUrl().getSpec().contains("be.vendor-test")) {
            Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
            View top = activity.findViewById(R.id.common_popup_web_top);
            if (top != null) {
                top.setBackgroundColor(color);
            }
        }
    }

    /**
     * Returns true when the URL was handled here and must not be loaded. Matching lower-cases with
     * Locale.ROOT so device locale rules cannot change the prefixes, and URL-bar focus is dropped
     * before switching screens.
     */
    public boolean interceptVelretixUrl(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.toLowerCase(Locale.ROOT).startsWith(GOTO_WALLET_HOST) || url.toLowerCase(Locale.ROOT).startsWith("velretix:wallet")) {
            getChrome().getToolbarManager().setUrlBarFocus(false, 12);
            getVelretixBrowserApi().goToWallet();
            return true;
        } else if (url.toLowerCase(Locale.ROOT).startsWith("velretix://velretix-explore") || url.toLowerCase(Locale.ROOT).startsWith("velretix:velretix-explore")) {
            getChrome().getToolbarManager().setUrlBarFocus(false, 12);
            getVelretixBrowserApi().goToExplore();
            return true;
        }
        return false;
    }

    public void goToExplore() {

    }

    public void goToGuideExplore() {

    }

    public void showMyEarnRed() {

    }

    public void closeMyEarnRed() {

    }

    public boolean isOldVelretixUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("chrome://velretix-explore") || url.contains("chrome://wallet");
    }

    /**
     * Light icons are used only in the normal model with night mode off.
     */
    public boolean isShowLightIcon() {
        return !getChrome().getCurrentTabModel().isIncognito() && !isNightMode(getChrome());
    }

    /**
     * Theme setting 2 always counts as night, setting 0 follows the system night flag, and any
     * other setting counts as not night.
     */
    public boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int setting = NightModeUtils.getThemeSetting();
        return (setting == 2) || (setting == 0 && mode == Configuration.UI_MODE_NIGHT_YES);
    }

    //退出动画
    public void exitAnim() {

        // Slides the bar down by its height over 300 ms, then marks it INVISIBLE. setAnimation
        // starts the animation on the next draw and never changes translationY, so without the
        // delayed hide the bar would snap back.
        int offset = getBottomToolBarLayout().getHeight();
        View bar = chromeTabbedActivity.findViewById(R.id.bottomtoolbar);
        TranslateAnimation animation = new TranslateAnimation(0, 0, bar.getTranslationY(), bar.getTranslationY() + offset);
        animation.setDuration(300);
        bar.setAnimation(animation);
        bar.postDelayed(() -> bar.setVisibility(View.INVISIBLE), 300);
    }

    //显示悬浮球
    public void showFloatView() {
        // The floating ball attaches to the main activity's window, so the activity must be set
        // first.
        FloatingView.get().attach(chromeTabbedActivity.getWindow());
    }

    //入场动画
    public void inAnim() {

        // The reverse of exitAnim: the bar starts one height lower and slides back to its current
        // translation, and it becomes visible as the animation starts. The bottom spacer is made
        // INVISIBLE.
        if (chromeTabbedActivity == null) return;

        int offset = 0;
        if (null != getBottomToolBarLayout())
            offset = getBottomToolBarLayout().getHeight();
        View bar = chromeTabbedActivity.findViewById(R.id.bottomtoolbar);

        getChrome().findViewById(R.id.bottom_bar_space).setVisibility(View.INVISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, bar.getTranslationY() + offset, bar.getTranslationY());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bar.setAnimation(animation);
    }

    //应用语言为vi时将其移到接受语言列表的第一位
    public void setCurrentLanguage() {
        String languageCode = AppLocaleUtils.getAppLanguagePref();
        List<LanguageItem> items = LanguagesManager.getInstance().getUserAcceptLanguageItems();
        // Each pass moves vi with offset -1 and calls itself again. Recursion ends once vi heads
        // the accept-language list or the app language is not vi.
        if (null != items && 0 != items.size() && languageCode != null && !items.get(0).getCode().equals("vi") && languageCode.equals("vi")) {
            LanguagesManager.getInstance().moveLanguagePosition("vi", -1, true);
            setCurrentLanguage();
        }
    }

    /**
     * Ignores null, custom and hidden tabs. When the start surface state is 0, per-tab rules
     * apply. In any other state only showToolbarContainer(true) runs.
     */
    public void changeToolbarShow(Tab tab, boolean chrome_show_toolbar) {
        if (tab == null || tab.isCustomTab() || tab.isHidden()) return;

        if (getStartSurfaceState() == 0) {
            // On a new-tab tab with the flag set, the top toolbar hides only if the URL bar is not
            // focused, so typing is not interrupted. The bottom bar switches to HOME either way.
            if (isVelretixNpt(tab) && chrome_show_toolbar) {
                if (!chromeTabbedActivity.getToolbarManager().getLocationBarForTesting().getOmniboxStub().isUrlBarFocused()) {
                    showToolbar(false);
                }
                getBottomToolBarLayout().showExWaBtnFocusStatus(VelretixBrowserApi.HOME);
            } else {
                if (getVelretixBrowserApi().isVelretixEarn(getChrome().getActivityTab())) {
                    showToolbar(false);
                    getBottomToolBarLayout().showExWaBtnFocusStatus(VelretixBrowserApi.HOME);
                } else if (getVelretixBrowserApi().isVelretixTab(getChrome().getActivityTab())) {
                    showToolbar(false);
                } else if (chrome_show_toolbar) {
                    showToolbar(true);
                }
            }
        } else {
            getVelretixBrowserApi().showToolbarContainer(true);
        }
    }

    public void updateToolIcon(int status) {
        if (null != getBottomToolBarLayout())
            getBottomToolBarLayout().updateToolIcon(status);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a missing package. Since Android 11,
     * packages hidden by package-visibility rules are also reported as not installed.
     */
    public boolean isInstallApk(String packageName) {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        try {
            activity.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Acts only when the main activity is in front and its active tab is the wallet. true clears
     * the shown-page mark and sends a close, while false sets the mark to showMainPage and sends a
     * show.
     */
    public void updateWalletShow(boolean isShow) {
        if (ActivityPageManager.getInstance().getCurrentShowActivity() instanceof ChromeTabbedActivity) {
            if (isVelretixWalletTab(getChrome().getActivityTab())) {
                if (isShow) {
                    VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = null;
                    VelretixWebUi.notifyWalletShow("showMainPage", "close");
                } else {
                    VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = "showMainPage";
                    VelretixWebUi.notifyWalletShow("showMainPage", "show");
                }
            }
        }
    }

    /**
     * Stays null until the first successful getDappIcons response. Callers must allow for null.
     */
    private Map<String, Object> dappIconsMap;

    public Map<String, Object> getDappIconsMap() {
        return dappIconsMap;
    }

    public void getDappIcons() {
        ApiProxy.getInstance().getApi(NtpItemApi.class).getDappIcons().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<DappIconBean>() {
            @Override
            public void onNext(DappIconBean dappIconBean) {
                // A fresh map is built on each response. For each chain key, the first non-null
                // value across the chain entries wins: if two entries both carry a value for one
                // key, the first entry's value is kept.
                dappIconsMap = new HashMap<>();
                for (DappIconBean.DataBean.ChainBean chainBean : dappIconBean.getData().getChain()) {
                    if (null != chainBean.getPUT() && !dappIconsMap.containsKey("PUT")) {
                        dappIconsMap.put("PUT", chainBean.getPUT());
                    }
                    if (null != chainBean.getSolana() && !dappIconsMap.containsKey("Solana")) {
                        dappIconsMap.put("Solana", chainBean.getSolana());
                    }
                    if (null != chainBean.getBSC() && !dappIconsMap.containsKey("BSC")) {
                        dappIconsMap.put("BSC", chainBean.getBSC());
                    }
                    if (null != chainBean.getEthereum() && !dappIconsMap.containsKey("Ethereum")) {
                        dappIconsMap.put("Ethereum", chainBean.getEthereum());
                    }
                    if (null != chainBean.getPolygon() && !dappIconsMap.containsKey("Polygon")) {
                        dappIconsMap.put("Polygon", chainBean.getPolygon());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("rxjava", "error-->" + e.getMessage());
            }
        });
    }

    public void enterImmersive(Activity activity) {
        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // ORed into the current flags, so flags set elsewhere survive. Content then lays out under
        // the status bar, which this method makes transparent.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);

        // 设置状态栏透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void exitImmersive(Activity activity) {
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resets every system UI flag, not only the ones enterImmersive added.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public String getOmitWalletAddress(String address) {
        // A null argument falls back to the authorised wallet address. An empty string is returned
        // as it is.
        if (address == null) {
            address = VelretixBackendAuthorization.GetAuthWalletAddress();
        }
        if (!TextUtils.isEmpty(address)) {
            try {
                // Keeps the first and last six characters. "ABCDEFGHIJKLMNOPQRST" becomes
                // "ABCDEF...OPQRST". A value shorter than six characters throws inside the try and
                // comes back unchanged.
                address = address.substring(0, 6) + "..." + address.substring(address.length() - 6);
            } catch (Exception e) {

            }
        }

        return address;
    }

    /**
     * VPN screens open as popup apps, so they follow showPopupAppActivity's rules for reusing a
     * running task. showVpnSettingActivity differs only in the path.
     */
    public void showVpnActivity() {
        PopupModel info = FloatingView.get().getAppPopupModel(Constants.VPN_PATH, null, "");
        getVelretixBrowserApi().showPopupAppActivity(info, getChrome());
    }

    public void showVpnSettingActivity() {
        PopupModel info = FloatingView.get().getAppPopupModel(Constants.VPN_SETTING_PATH, null, "");
        getVelretixBrowserApi().showPopupAppActivity(info, getChrome());
    }

    /**
     * Works in two passes. Without content it fetches it, and the response calls back into this
     * method with a non-null bean. A dapp already collected under the given URL or the bean's URL
     * is skipped.
     */
    public void showCollectionDialog(DappContentBean dappContentBean, String dappUrl, String dappName, String dappIcon, String dappContent) {
        if (TextUtils.isEmpty(dappUrl)) return;
        if (dappContentBean == null) {
            getDappInfo(dappUrl, dappName, dappIcon, dappContent);
            return;
        }
        if (isDappCollected(dappUrl)) return;
        if (dappContentBean.getData() != null && !TextUtils.isEmpty(dappContentBean.getData().getUrl()) && isDappCollected(dappContentBean.getData().getUrl())) {
            return;
        }
        // TimeUtils.time turns the current time into the day string used for both daily counters.
        String currentDay = TimeUtils.time(System.currentTimeMillis());
        //每天只弹每个dapp一次
        int showTimes = VelretixSharedPreferencesManager.getInstance().readInt(dappUrl + "_" + currentDay, 0);
        // Each dapp gets one prompt a day. The per-dapp marker is written before the daily cap is
        // checked, so a dapp turned away by the cap also counts as prompted for that day.
        if (showTimes > 0) return;
        VelretixSharedPreferencesManager.getInstance().writeInt(dappUrl + "_" + currentDay, ++showTimes);
        //每天只弹两次
        String date = VelretixSharedPreferencesManager.getInstance().readString(COLLECTION_DAPP, null);
        int showTime = VelretixSharedPreferencesManager.getInstance().readInt(COLLECTION_DAPP_SHOW_TIME, 0);
        // Example on one day: dapp A is prompted (count 1), dapp B is prompted (count 2), dapp C
        // is marked but returns here, and C is not tried again that day.
        if (!TextUtils.isEmpty(date) && date.equals(currentDay) && showTime >= 2) return;
        if (!TextUtils.isEmpty(date) && date.equals(currentDay)) {
            VelretixSharedPreferencesManager.getInstance().writeInt(COLLECTION_DAPP_SHOW_TIME, ++showTime);
        } else {
            VelretixSharedPreferencesManager.getInstance().writeString(COLLECTION_DAPP, currentDay);
            VelretixSharedPreferencesManager.getInstance().writeInt(COLLECTION_DAPP_SHOW_TIME, 1);
        }
        // The head of the recent-activity list is read without removing it. If no live activity
        // matches, nothing is shown, but both daily counters
        // have already been advanced.
        AppCompatActivity chromeTabbedActivity = (AppCompatActivity) ActivityPageManager.getInstance().getActivity(getVelretixBrowserApi().peekLastActivityClassName());
        // The dialog is added by a posted fragment transaction committed with
        // commitAllowingStateLoss, so it still goes through if the host activity has saved its
        // state.
        if (dappContentBean != null && chromeTabbedActivity != null) {
            chromeTabbedActivity.getWindow().getDecorView().post(() -> {
                DappCollectionDialog collectionDialog = DappCollectionDialog.newInstance(dappContentBean, dappUrl, dappName, dappIcon, dappContent).setCloseCallback(dialg -> {

                });
                chromeTabbedActivity.getSupportFragmentManager().beginTransaction().add(collectionDialog, "DappCollectionDialog").commitAllowingStateLoss();
            });
        }
    }

    private void getDappInfo(String dappUrl, String dappName, String dappIcon, String dappContent) {
        String languageCode = AppLocaleUtils.getAppLanguagePref();
        // Falls back to the system language reported by MessageManager when no app language is
        // set.
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = MessageManager.get().getSystemLanguage();
        }
        if (dappUrl == null || TextUtils.isEmpty(dappUrl)) {
            return;
        }
        ApiProxy.getInstance().getApi(NtpItemApi.class).getDappContent(dappUrl, languageCode, DeviceUtils.GetDeviceId()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<DappContentBean>() {
            @Override
            public void onNext(DappContentBean dappContentBean) {
                showCollectionDialog(dappContentBean, dappUrl, dappName, dappIcon, dappContent);
            }

            // On failure an empty bean is passed on. It is non-null, so showCollectionDialog does
            // not fetch again, which ends the two-pass cycle.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DappContentBean dappContentBean = new DappContentBean();
                showCollectionDialog(dappContentBean, dappUrl, dappName, dappIcon, dappContent);
            }
        });
    }

    /**
     * Reads the collected-dapp JSON from card storage and compares URLs exactly. Any stored entry
     * with the same URL makes it true.
     */
    private boolean isDappCollected(String dappUrl) {
        String dapps = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        if (TextUtils.isEmpty(dapps)) return false;
        //判断是否收藏该dapp了
        boolean result = false;
        List<DappsBean.dappInfo> dappsBeans = GsonTools.parseResponseListBean(dapps, DappsBean.dappInfo.class);
        if (dappsBeans != null && dappsBeans.size() != 0) {
            for (DappsBean.dappInfo dappInfo : dappsBeans) {
                if (dappUrl.equals(dappInfo.getUrl())) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void checkHomeState(Context context) {
        String versionName;
        // If the package lookup fails, a fixed version string is sent instead.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "2.2.0";
        }
        String channel = getVelretixBrowserApi().getAppChannelId();
        // Sends the version, the constant "1" and the channel. Results are handled only for
        // response code 0 with data. The four config values are stored first and the earn UI
        // refreshes after, so the toolbar reads the new values.
        ApiProxy.getInstance().getApi(NtpItemApi.class).checkState(versionName, "1", channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean != null && bean.getCode() == 0) {
                if (bean.getData() == null) {
                    return;
                }
                VelretixSharedPreferencesManager.getInstance().writeInt(ME_CONFIG, bean.getData().getMe());
                VelretixSharedPreferencesManager.getInstance().writeInt(EARN_CONFIG, bean.getData().getEarn());
                VelretixSharedPreferencesManager.getInstance().writeInt(CARD_CONFIG, bean.getData().getCard());
                VelretixSharedPreferencesManager.getInstance().writeString(AD_LEVEL, bean.getData().getAd());
                try {
                    if (null != getBottomToolBarLayout())
                        getBottomToolBarLayout().showBottomEarnUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, throwable -> {
            Log.e("checkHomeState", "checkHomeState throwable:" + throwable.getMessage());
        }).isDisposed();

    }

    /**
     * Returns the stored channel, or "officialChannel" when none has been stored.
     */
    public String getAppChannelId() {
        String channel = VelretixSharedPreferencesManager.getInstance().readString("APP_CHANNEL", "");
        return TextUtils.isEmpty(channel) ? "officialChannel" : channel;
    }

    /**
     * Stores the top activity of the first running task as the file screen's return target, then
     * brings an existing file task to the front. Only when there is none is a new FileActivity
     * started.
     */
    public void showFileActivity(PopupModel popupModel, Context context) {
        VelretixAppletManager.get().showApplet(popupModel);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        FileActivity.LAST_SHOW_ACTIVITY = list.get(0).topActivity.getClassName();
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (FileActivity.class.getName().equals(runningTaskInfo.topActivity.getClassName())) {
                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
        Intent intent = new Intent(context, FileActivity.class);
        context.startActivity(intent);
    }

    public boolean isMarketChannel() {
        return "officialChannel".equalsIgnoreCase("marketChannel");
    }

    private void gotoWalletBySplit(int mode, String url, Context context) {
        // The move-task marker means "bring an existing wallet forward". Without one this path has
        // nothing to bring forward, so it returns.
        if (!TextUtils.isEmpty(url) && url.equals("VelretixFromMoveTask")) {
            return;
        }
        Activity mainActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        WalletActivity.mMode = mode;

        // Returns when the wallet is already in front, after the mode has been updated for it to
        // read.
        if (mainActivity instanceof WalletActivity) return;
        VelretixAppletManager.get().showApplet(new PopupModel(PopupModel.TYPE_WALLET));

        Tab currentTab = getVelretixBrowserApi().getWalletTab();
        // Builds a custom-tabs intent aimed at WalletActivity in this app's own package, with its
        // colour scheme following the app's night mode.
        CustomTabsIntent intent = new CustomTabsIntent.Builder().setShowTitle(true).setColorScheme(ColorUtils.inNightMode(ContextUtils.getApplicationContext()) ? CustomTabsIntent.COLOR_SCHEME_DARK : CustomTabsIntent.COLOR_SCHEME_LIGHT).build();
        intent.intent.setAction(Intent.ACTION_VIEW);

        intent.intent.setClassName(ContextUtils.getApplicationContext(), WalletActivity.class.getName());
        intent.intent.setPackage(ContextUtils.getApplicationContext().getPackageName());

        intent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.intent.putExtra("com.android.browser.application_id", ContextUtils.getApplicationContext().getPackageName());

        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the create-multiple URL becomes the intent data. Other wallet URLs go into
        // WalletActivity.mNewUrl for the activity to load itself.
        if (url != null && url.equals("velretix://wallet/create-multiple")) {
            intent.intent.setData(Uri.parse(LocalizationUtils.substituteLocalePlaceholder(TextUtils.isEmpty(url) ? "velretix://wallet/" : url)));
        } else {
            if (url != null && url.contains(GOTO_WALLET_HOST)) {
                WalletActivity.mNewUrl = url;
            }
        }
        // When a wallet tab exists it is moved, not reloaded, into the new activity, and its
        // current URL is passed along as an extra.
        if (intent.intent != null && currentTab != null) {
            intent.intent.putExtra("WALLET_PICTURE_IN_PICTURE_URL", currentTab.getUrl().getSpec());
            boolean isHidden = currentTab.isHidden();
            VelretixAppletManager.get().showApplet(new PopupModel(PopupModel.TYPE_WALLET));
            // With the guide in front, the main activity is recorded instead of the guide, so
            // leaving the wallet returns to the browser.
            if (ActivityPageManager.getInstance().getCurrentShowActivity() instanceof GuidePageActivity) {
                getVelretixBrowserApi().saveTopActivityClassName(ChromeTabbedActivity.class.getName());
            } else {
                getVelretixBrowserApi().saveTopActivityClassName(ActivityPageManager.getInstance().getCurrentShowActivity().getClass().getName());
            }
            ReparentingTask.from(currentTab).begin(ContextUtils.getApplicationContext(), intent.intent, null, null);
            // The bottom-bar state is refreshed for the newly active tab in the main activity only
            // if the wallet tab was visible before the move.
            if (!isHidden) {
                Tab tab = getActivityTab();
                if (null != tab) {
                    getVelretixBrowserApi().changeWebUiBtnRecStatusByTab(tab);
                }
            }
            FloatingView.get().updateCurrentModel(new PopupModel(PopupModel.TYPE_WALLET));
        } else {
            // No wallet tab to move: the wallet activity opens its own tab at the wallet URL.
            if (intent.intent.getData() == null) {
                intent.intent.setData(Uri.parse(url != null && url.contains(GOTO_WALLET_HOST) ? url : "velretix://wallet/"));
            }
            ContextUtils.getApplicationContext().startActivity(intent.intent);
        }
    }

    /**
     * Removes the indicator and clears the shown flag before opening the asset screen, so a
     * showDownLoadRobot task still pending finds the flag false and adds nothing.
     */
    public void showAssetsDialog() {
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        if (activity == null) return;
        if (mDownLoadManager != null) {
            mDownLoadManager.remove();
            mDownLoadManager = null;
        }
        setDownLoadShow(false);
        activity.startActivity(new Intent(activity, AssetDownLoadActivity.class));
    }

    /**
     * Returns false when the notification service is unavailable.
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean result = false;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            result = mNotificationManager.areNotificationsEnabled();
        }
        return result;
    }

    /**
     * The day is marked on every call before anything is checked, so only the first call of a day
     * can return true, and only while notifications are disabled. If notifications are on, that
     * first call still uses up the day.
     */
    public boolean areShowNotification() {
        String currentDay = TimeUtils.time(System.currentTimeMillis());
        //每天只弹一次
        int showTimes = VelretixSharedPreferencesManager.getInstance().readInt(currentDay + "_notification", 0);
        VelretixSharedPreferencesManager.getInstance().writeInt(currentDay + "_notification", 1);
        if (showTimes > 0)
            return false;

        return !areNotificationsEnabled(getChrome());
    }

    public void showNotificationDialog() {
        Intent intent = null;
        // From Android 8.0 this opens the settings page of the named notification channel. Earlier
        // versions open the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getChrome().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "velretix_default_channel");
            getChrome().startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getChrome().getPackageName(), null));
            getChrome().startActivity(intent);
        }
    }

    public boolean isHasShowTipDialog() {
        return hasShowTipDialog;
    }

    public void setHasShowTipDialog(boolean hasShowTipDialog) {
        this.hasShowTipDialog = hasShowTipDialog;
    }

    boolean isDownLoadShow = false;

    public boolean isDownLoadShow() {
        return isDownLoadShow;
    }

    public void setDownLoadShow(boolean isShow) {
        isDownLoadShow = isShow;
    }

    /**
     * Runs after 1 s on the main thread. isDownLoadShow must already be true for the indicator to
     * appear, and it is not added over the asset screen or with no activity in front.
     */
    public void showDownLoadRobot() {
        mHandler.postDelayed(() -> {
            if (mDownLoadManager != null) {
                mDownLoadManager.remove();
                mDownLoadManager = null;
            }
            if (!isDownLoadShow()) return;
            AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
            if (activity == null || activity instanceof AssetDownLoadActivity) return;
            mDownLoadManager = new FloatDownLoadManager(activity.getWindow());
            // A tap opens the asset screen and tears the indicator down, clearing the flag so the
            // next showDownLoadRobot call adds nothing until the flag is set again.
            mDownLoadManager.clickListener(view -> {
                activity.startActivity(new Intent(activity, AssetDownLoadActivity.class));
                mDownLoadManager.remove();
                mDownLoadManager = null;
                setDownLoadShow(false);
            }).add();
            setDownLoadShow(true);
        }, 1000);
    }


    /**
     * Shared main-thread handler for the robot tasks, popup timeouts, the download delay and the
     * resource-pop timer. releaseRobot and setResourcePopVisible clear all of its pending work
     * together.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void showMainRobot() {
        // Returns when VelretixCommonUtils.isFastDoubleClick(1000L) reports a repeat call. No
        // second robot is added while one is attached.
        if (VelretixCommonUtils.isFastDoubleClick(1000L)) {
            return;
        }
        if (mRobotManager != null) return;
        mRobotManager = new FloatRobotManager(getChrome().getWindow());
        mRobotManager.clickListener(new FloatClickListener() {
            @Override
            public void onClick(FloatRobotRootView rootView) {
                if (VelretixCommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The robot's tap opens the chat dialog held by the bottom toolbar, after its own
                // fast-click check.
                getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog().show();
            }
        }).add();
    }

    public void releaseRobot() {
        // Clears every pending callback and message on mHandler, not only robot tasks. Popup
        // timeouts, the download delay and the resource-pop timer are cancelled too.
        mHandler.removeCallbacksAndMessages(null);
        if (mRobotManager != null) {
            mRobotManager.visibility();
            mRobotManager.remove();
            mRobotManager = null;
        }
    }

    /**
     * Returns at once without the main activity. The click listener is set again on each call and
     * opens the resource pop.
     */
    public void handleResourcePop(boolean visible, int count) {
        ChromeTabbedActivity activity = getChrome();
        if (activity == null) return;
        View mLLc = activity.findViewById(R.id.llc_xt);
        View mLLdesc = activity.findViewById(R.id.ll_xt_desc);
        if (visible) {
            ((TextView) activity.findViewById(R.id.tv_resource_count)).setText("" + count);
            TextView mTvDesc = activity.findViewById(R.id.tv_desc);
            // The plural string is used for counts above 1, so 1 uses tool_pop_desc and 3 uses
            // tool_pop_descs.
            if (count > 1) {
                mTvDesc.setText(activity.getString(R.string.tool_pop_descs, "" + count));
            } else {
                mTvDesc.setText(activity.getString(R.string.tool_pop_desc, "" + count));
            }
            mLLc.setVisibility(View.VISIBLE);
            // The description hides after 3 s through the shared runnable, and hiding the pop
            // cancels that timer.
            mHandler.postDelayed(runnable, 3000);
        } else {
            mLLc.setVisibility(View.GONE);
            // The description is made visible again while the container is hidden, so the next
            // time the pop shows it starts with the description on.
            mLLdesc.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(runnable);
        }
        mLLc.setOnClickListener((v) -> {
            if (VelretixCommonUtils.isFastDoubleClick()) {
                return;
            }
            VelretixToolsManager.get().showResourcePop(activity);
            VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffing_click_robot");
        });
    }


    /**
     * Held in a field so handleResourcePop can cancel this same instance with removeCallbacks.
     */
    private Runnable runnable = () -> {
        ChromeTabbedActivity activity = getChrome();
        if (activity == null) return;
        View mLLdesc = activity.findViewById(R.id.ll_xt_desc);
        if (mLLdesc != null) mLLdesc.setVisibility(View.GONE);
    };

    /**
     * Returns true for a null tab or a null URL. It is false only on the two VPN hosts.
     */
    public boolean checkCanRefresh(Tab mTab) {
        return mTab == null || mTab.getUrl() == null || !(mTab.getUrl().getSpec().contains("https://vpn.vendor-test.example/") || mTab.getUrl().getSpec().contains("https://vpn.vendor.example/"));
    }

    public void setResourcePopVisible(boolean visible) {
        // Besides toggling the pop, this cancels every pending mHandler task, as releaseRobot
        // does, including a scheduled robot show or release.
        mHandler.removeCallbacksAndMessages(null);
        getChrome().findViewById(R.id.llc_xt).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a toolbar, isInHomeMode reports true while isInTbsMode reports false. With a
     * toolbar, both return isHomeTabMode.
     */
    public boolean isInHomeMode() {
        VelretixBottomToolbar toolbar = getBottomToolBarLayout();
        if (null != toolbar) return toolbar.isHomeTabMode();
        return true;
    }

    public boolean isInTbsMode() {
        VelretixBottomToolbar toolbar = getBottomToolBarLayout();
        if (null != toolbar) {
            return toolbar.isHomeTabMode();
        }
        return false;
    }

    /**
     * Holds the robot state last asked for by showBottomBarStatus, which may differ from what is
     * attached. The two task fields are fixed instances so removeCallbacks can cancel them by
     * identity.
     */
    private boolean showRobot = false;
    private final Runnable mShowRobotTask = () -> showMainRobot();
    private final Runnable mReleaseRobotTask = () -> releaseRobot();
    private boolean showDappNewTag = true;

    public boolean isShowDappNewTag() {
        return showDappNewTag;
    }

    public void setShowDappNewTag(boolean showDappNewTag) {
        this.showDappNewTag = showDappNewTag;
    }

    /**
     * Static substring check of the active tab's URL against a fixed host list. It returns false
     * when the activity, the tab or its URL is missing or empty.
     */
    public static boolean isVelretixPage() {
        if (chromeTabbedActivity == null) return false;
        if (chromeTabbedActivity.getActivityTab() == null) return false;
        if (chromeTabbedActivity.getActivityTab().getUrl() == null) return false;
        if (TextUtils.isEmpty(chromeTabbedActivity.getActivityTab().getUrl().getSpec()))
            return false;
        String url = chromeTabbedActivity.getActivityTab().getUrl().getSpec();
        return (url.contains("//earn.vendor.example")
                || url.contains("//earn.vendor-test.example")
                || url.contains("https://vpn.vendor-test.example/")
                || url.contains("https://vpn.vendor.example/")
                || url.contains("//store.vendor.example")
                || url.contains("//store.vendor-test.example/add")
                || url.contains("//cards.vendor.example")
                || url.contains("//cards-vendor.vendor-test.example")
                || url.contains("//profile.vendor.example"));
    }

}
