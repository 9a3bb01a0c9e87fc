/*
 * Runs a web page as a pop-up "dapp" applet inside a custom-tab activity: the standard toolbar is
 * hidden and the page gets its own title bar with back, more, put-away and close buttons.
 * initLayout does its setup once, taking the current applet model from the applet manager,
 * fetching page metadata from a network API and registering a tab-provider observer that moves one
 * shared TabObserver onto whichever tab is active. That observer's page-load callbacks drive a
 * loading overlay, back-button visibility, a JavaScript description probe, history rows and an
 * optional add-to-home-screen prompt. Put-away and close both end in backToTask, which brings the
 * main tabbed-browser task to the front, while onRestart calls reloadTab to reselect or reopen the
 * applet's tab. Static helpers build and start the intent that launches this activity.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.velretix.VelretixUrlConstants;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.base.CommandLine;
import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.base.metrics.RecordUserAction;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.BottomSheetShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.DappHistoryInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnNotifyManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.googlelogin.GoogleLoginManager;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.CustomTabIntentDataProvider;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.feature_engagement.TrackerFactory;
import org.chromium.chrome.browser.flags.ChromeFeatureList;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tab.TabObserver;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.components.feature_engagement.Tracker;
import org.chromium.components.webapps.AddToHomescreenCoordinator;
import org.chromium.components.webapps.bottomsheet.PwaBottomSheetController;
import org.chromium.components.webapps.bottomsheet.PwaBottomSheetControllerProvider;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.util.ColorUtils;
import org.chromium.ui.widget.Toast;
import org.chromium.url.GURL;

public class CommonPopupAppActivity extends CustomTabActivity {

    //dapp
    public static CommonPopupAppActivity CHROME;

    private Tab currentTab;
    /**
     * Stays true until the first onInitialTabCreated binds the model to its tab id; reloadTab does
     * no tab switching while it is still true, since no tab id has been recorded yet.
     */
    private boolean isFirstInit = true;
    private LinearLayoutCompat llWalletTopRight;
    private ImageView loadingView;
    /**
     * Set when a page-finish triggers the home-screen prompt; onResume clears it and shows the
     * prompt again only if still no matching shortcut exists by then.
     */
    private boolean ADD_TO_DESKTOP = false;
    private TextView topView;
    /**
     * Both inflation hooks call initLayout, so this flag keeps its listeners and observers from
     * being registered twice.
     */
    private boolean isLayoutInit = false;
    /**
     * Applet model (URL, type, tab id, icon) this screen shows; taken from the applet manager in
     * initLayout or, when that gives null, built from the first tab's URL in onInitialTabCreated.
     */
    private PopupModel currentPopupModel;
    /**
     * Side length in pixels that favicons are scaled to before rounding; set from 31 dp in
     * initLayout.
     */
    private int iconSize;
    public static String mNewUrl = "";
    /**
     * Spec of the last favicon URL reported for any observed tab; used as the logo fallback in
     * getDappLogo and passed to the share and collection dialogs.
     */
    private String iconUrl = "";
    /**
     * Result string of the JavaScript run by addJs after each finished load; stored in history
     * rows and passed to the dialogs.
     */
    private String dappContent = "";
    /**
     * Metadata returned by getDappContent; null means not fetched yet, so showShareDialog fetches
     * first, and backToTask resets it so the next opening fetches again.
     */
    private DappContentBean dappContentBean;
    private AppCompatImageView ivBack;
    private TabObserver observer;
    /**
     * Scrim shown while reloadTab switches to or opens the applet's tab; onTabSwapped hides it
     * once the swap arrives.
     */
    private View mScrimBg;
    /**
     * Lets the loading overlay appear only once per tab: the first show sets it false and
     * onTabSwapped sets it back to true.
     */
    private boolean isFirstLoad = true;
    private static final String TAG = "CommonPopupAppActivity";

    /**
     * Returns the registered instance, which is null before setBaseActivity or after this
     * instance's onPreDestory.
     */
    public static CommonPopupAppActivity getWebUIActivity() {
        return CHROME;
    }

    /**
     * The cast throws ClassCastException if the context is not an instance of this activity class.
     */
    public void setBaseActivity(Context context) {
        CHROME = (CommonPopupAppActivity) context;
    }

    @Override
    protected void doLayoutInflation() {
        super.doLayoutInflation();

        // initLayout runs from both layout hooks; after the first call the isLayoutInit flag
        // limits later calls to recolouring the bars and clearing the routing statics.
        initLayout();
    }

    @Override
    protected void onInitialLayoutInflationComplete() {
        super.onInitialLayoutInflationComplete();
        initLayout();
    }

    private void initLayout() {
        changeNavColor();
        VelretixCommonUtils.ROUTER_DAPP_URL_KEY = null;
        VelretixCommonUtils.NEED_TO_DAPP = false;
        // Everything above this guard runs on every call, so the bar colours and the cleared
        // routing key and flag are reapplied each time; everything below runs once per instance.
        if (isLayoutInit) {
            return;
        }
        isLayoutInit = true;

        ivBack = findViewById(R.id.iv_back);

        llWalletTopRight = findViewById(R.id.ly_wallet_activity_top_right);
        topView = findViewById(R.id.common_popup_web_top);

        // The custom tab's own toolbar container, the put-away button and the divider are hidden;
        // the page's title bar found above takes their place.
        View controlContainer = findViewById(R.id.control_container);
        controlContainer.setVisibility(View.GONE);
        View controlPutAway = findViewById(R.id.ib_putaway);
        controlPutAway.setVisibility(View.GONE);
        findViewById(R.id.view_iv_line).setVisibility(View.GONE);

        mScrimBg = findViewById(R.id.scrim_bg);

        loadingView = findViewById(R.id.load_view);
        // CENTER_CROP makes the overlay image fill the whole loading view, cropping any excess.
        loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        findViewById(R.id.iv_more).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onMoreClick(v);
            }
        });
        findViewById(R.id.ib_putaway).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onPutAwayClick(v);
            }
        });
        findViewById(R.id.ib_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onCloseClick(v);
            }
        });
        // Converts 31 dp to pixels; on a screen with density 3.0 that is about 93 px, so favicons
        // become 93 by 93 bitmaps.
        iconSize = ConvertUtils.dp2px(this, 31.0F);

        // May be null when no applet is current; onInitialTabCreated then creates a dapp model
        // from the tab's URL.
        currentPopupModel = VelretixAppletManager.get().getCurrentApplet();
        VelretixVpnNotifyManager.get().checkVpnNotify(true, null);

        // The back button steps back only when the tab has history, and it reports the click with
        // the applet URL before navigating.
        ivBack.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (currentTab != null && currentTab.canGoBack()) {
                    VelretixReportBuilderManager.reportBundle("click_back_dapp",
                            new ReportBundle.Builder().putString("type", "dapp")
                                    .putString("url", currentPopupModel.getUrl()).build(), null);
                    currentTab.goBack();
                }
            }
        });
        // One observer serves every tab: onInitialTabCreated and onTabSwapped attach it to the new
        // current tab, and onTabSwapped detaches it from the previous one first.
        observer = new EmptyTabObserver() {
            @Override
            public void onPageLoadStarted(Tab tab, GURL url) {
                Log.e("xxy_vpn","pageload start");
                VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
                // Whether the overlay actually appears is decided in updateLoadView, which shows
                // it only on a tab's first load and never for the excluded URLs.
                updateLoadView(true, tab);
                super.onPageLoadStarted(tab, url);
            }

            @Override
            public void onPageLoadFinished(Tab tab, GURL url) {
                super.onPageLoadFinished(tab, url);
                Log.e("xxy_vpn","pageload finish");
                updateLoadView(false, tab);
                if (ivBack==null) {
                    return;
                }
                if (currentTab==null) {
                    return;
                }
                // The back button is shown only when history exists and the page URL does not
                // start with a community or card prefix (see showGone).
                if (currentTab.canGoBack() && !showGone(currentTab.getUrl().getSpec())) {
                    ivBack.setEnabled(true);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setEnabled(false);
                    ivBack.setVisibility(View.GONE);
                }

                // addJs uses currentTab, which the null check just above guarantees is set.
                addJs();

                // The shared flag is cleared before the shortcut check, so a request triggers at
                // most one prompt here; ADD_TO_DESKTOP lets onResume retry it once.
                if (VelretixBrowserApi.showCollectToDeskDialog) {
                    VelretixBrowserApi.showCollectToDeskDialog = false;
                    if (currentTab != null && !isShortcutExists()) {
                        ADD_TO_DESKTOP = true;
                        addTabToHomeScreen();
                    }
                }
                // Every finished load writes a history row of type 1 keyed by the applet URL
                // rather than the tab's current URL, with JSON holding the logo, the title text
                // and dappContent.
                HistoryDbManager.get().insertHistory(new HistoryBean(currentPopupModel.getUrl(),
                        1, GsonTools.toJsonStr(new DappHistoryInfoBean(getDappLogo(), topView.getText().toString(), dappContent))));
            }

            @Override
            public void onPageLoadFailed(Tab tab, int errorCode) {
                super.onPageLoadFailed(tab, errorCode);
                updateLoadView(false, tab);
            }

            @Override
            public void onLoadStopped(Tab tab, boolean toDifferentDocument) {
                super.onLoadStopped(tab, toDifferentDocument);
                updateLoadView(false, tab);
            }

            @Override
            public void onTitleUpdated(Tab tab) {
                super.onTitleUpdated(tab);
                setTabTitle(tab);
                setTopViewVisible(tab);
            }

            @Override
            public void onFaviconUpdated(Tab tab, Bitmap icon, GURL iconUrl) {
                super.onFaviconUpdated(tab, icon, iconUrl);
                // Keeps the favicon URL so getDappLogo can fall back to it when the server sends
                // no logo.
                CommonPopupAppActivity.this.iconUrl = iconUrl.getSpec();
                refreshFavicon(tab, icon);
            }
        };
        // The tab provider reports the initial tab and any later swap; both cases bind the shared
        // observer and refresh the title bar.
        mTabProvider.addObserver(new CustomTabActivityTabProvider.Observer() {
            @Override
            public void onInitialTabCreated(Tab tab, int mode) {
                super.onInitialTabCreated(tab, mode);
                // Only the first initial tab binds the model: its tab id is recorded so reloadTab
                // and refreshFavicon can tell the applet's own tab from others.
                if (isFirstInit) {
                    if (currentPopupModel == null) {
                        currentPopupModel = new PopupModel(PopupModel.TYPE_DAPP, tab.getUrl().getSpec());
                    }
                    currentPopupModel.setTabId(tab.getId());
                    isFirstInit = false;
                }

                setTabTitle(tab);
                setTopViewVisible(tab);
                // The overlay is requested at once because the initial tab's load may begin before
                // the observer is attached on the next lines.
                updateLoadView(true, tab);
                currentTab = tab;
                currentTab.addObserver(observer);
            }

            @Override
            public void onTabSwapped(Tab tab) {
                super.onTabSwapped(tab);
                // Reset so the swapped-in tab's first load can show the overlay once.
                isFirstLoad = true;
                if (tab.isLoading()) {
                    updateLoadView(true, tab);
                } else {
                    updateLoadView(false, tab);
                }
                // Detaching from the old tab stops a background tab's load and title events from
                // changing this screen.
                if (currentTab != null) {
                    currentTab.removeObserver(observer);
                }
                currentTab = tab;
                currentTab.addObserver(observer);
                setTabTitle(tab);
                setTopViewVisible(tab);
                // Hides the scrim that reloadTab raised before switching or opening the tab.
                mScrimBg.setVisibility(View.GONE);
            }
        });
        // Fetches metadata with no spinner and where 0, so a successful response is only stored
        // and later taps on more can open the dialog at once.
        getDappInfo(false, 0);
        // The icon map is requested only while it is still null, so later openings reuse it.
        if (VelretixBrowserApi.getVelretixBrowserApi().getDappIconsMap() == null) {
            VelretixBrowserApi.getVelretixBrowserApi().getDappIcons();
        }
    }

    /**
     * Paints the navigation bar, its divider and the status bar with one colour; the divider call
     * exists only from API 28, hence the version check.
     */
    private void changeNavColor() {
        Window w = getWindow();
        w.setNavigationBarColor(getColor(R.color.velretix_b1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            w.setNavigationBarDividerColor(getColor(R.color.velretix_b1));
        }
        ApiCompatibilityUtils.setStatusBarColor(getWindow(), getColor(R.color.velretix_b1));
    }


    /**
     * showLoadingDialog controls both the spinner and whether a response opens the share dialog;
     * where 1 asks for that dialog. Example: showShareDialog calls getDappInfo(true, 1), which
     * shows the spinner, then on success stores the bean and opens the dialog; on error it stores
     * an empty bean and still opens it. With (false, 0) an error leaves the bean null, so the
     * first tap on more fetches again. Nothing is requested when there is no model or its URL is
     * empty.
     */
    private void getDappInfo(boolean showLoadingDialog, int where) {
        if (showLoadingDialog) {
            LoadingUtils.showLoading(this, true);
        }
        // Uses the app's language preference, falling back to the system language when that
        // preference is empty.
        String language = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
        if (currentPopupModel != null && !TextUtils.isEmpty(currentPopupModel.getUrl())) {
            String url = currentPopupModel.getUrl().trim();
            // The request runs on the IO scheduler and results come back on the main thread, so
            // the callbacks below may touch views and dialogs.
            ApiProxy.getInstance().getApi(NtpItemApi.class).getDappContent(url, language, DeviceUtils.GetDeviceId())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<DappContentBean>() {
                        @Override
                        public void onNext(DappContentBean dappContentBean) {
                            CommonPopupAppActivity.this.dappContentBean = dappContentBean;
                            if (showLoadingDialog) {
                                LoadingUtils.dismissLoading();
                                if (where == 1) {
                                    showShareDialog();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (showLoadingDialog) {
                                LoadingUtils.dismissLoading();
                                // An empty bean lets the dialog open after a failure and keeps
                                // showShareDialog from looping back into another fetch.
                                dappContentBean = new DappContentBean();
                                if (where == 1) {
                                    showShareDialog();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Returns the applet model's URL, not the tab's live URL, and an empty string when there is no
     * model.
     */
    public String getCurrentUrl() {
        return currentPopupModel == null ? "" : currentPopupModel.getUrl();
    }

    /**
     * The loading overlay and the top-right wallet area are mutually exclusive. Trace: on a tab's
     * first load show=true and isFirstLoad=true, so the flag is cleared, the overlay shows and the
     * wallet area hides; a later show=true returns early, so in-page navigations never bring the
     * overlay back; show=false always hides it and restores the wallet area.
     */
    private void updateLoadView(boolean show, Tab tab) {
        if (tab != null) {
            // Pages whose URL contains VELRETIX_BE or the wallet scheme never get the overlay, even
            // on the first load.
            if (tab.getUrl().getSpec().contains(VelretixUrlConstants.VELRETIX_BE) || tab.getUrl().getSpec().contains("velretix://wallet/")) {
                show = false;
            }
        }

        if (!isFirstLoad&&show){//如果不是第一个   不能加载
            return;
        }
        if (show) {
            // Only an actual show consumes the first-load allowance; hide calls leave it
            // untouched.
            isFirstLoad=false;
        }

        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (llWalletTopRight != null) {
            llWalletTopRight.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the login manager, which gets the request and
        // result codes to pick out its own sign-in result.
        GoogleLoginManager.getInstance().checkLogin(data, this, requestCode, resultCode);
    }

    /**
     * Called on restart. A current applet of dapp type replaces this screen's model; otherwise the
     * applet list is reset to show this screen's model and ChromeTabbedActivity is saved as the
     * top activity. Then, once the first tab is bound, the screen reselects the applet's tab, or
     * opens a new one for its URL, when the active tab is a different one.
     */
    public void reloadTab() {
        PopupModel currentApplet = VelretixAppletManager.get().getCurrentApplet();
        if (currentApplet != null && currentApplet.getType() == PopupModel.TYPE_DAPP) {
            currentPopupModel = VelretixAppletManager.get().getCurrentApplet();
        } else {
            VelretixAppletManager.get().clearAppletList();
            VelretixAppletManager.get().showApplet(currentPopupModel);
            VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(ChromeTabbedActivity.class.getName());
        }
        FloatingView.get().updateCurrentModel(currentPopupModel);
        if (!isFirstInit) {
            Tab currentTab = getActivityTab();
            if (VelretixAppletManager.get().checkCurrentTabHasCache()) {
                // The active tab is already the applet's, so only the overlay state is refreshed
                // from whether that tab is still loading.
                if (currentTab != null && currentTab.getId() == currentPopupModel.getTabId()) {
                    mScrimBg.setVisibility(View.GONE);
                    if (currentTab.isLoading()) {
                        updateLoadView(true, currentTab);
                    } else {
                        updateLoadView(false, currentTab);
                    }
                } else {
                    mScrimBg.setVisibility(View.VISIBLE);
                    // Posting to the scrim defers the switch until after the scrim has been made
                    // visible, so the change happens behind it; onTabSwapped hides it again.
                    mScrimBg.post(() -> {
                        int index = getCurrentTabModel().indexOf(getTabModelSelector().getTabById(currentPopupModel.getTabId()));
                        // -1 means the recorded tab is not in the current model, so a new tab is
                        // opened for the applet URL and its id replaces the recorded one.
                        if (index != -1) {
                            getCurrentTabModel().setIndex(index, 3, false);
                        } else {
                            Tab tab = getTabModelSelector().openNewTab(new LoadUrlParams(currentPopupModel.getUrl()), 2, null, false);
                            updateLoadView(true, tab);
                            currentPopupModel.setTabId(tab.getId());
                        }
                    });
                }
            } else {
                // Without a cached tab a new tab is opened only when the active tab is not the
                // applet's; when the ids match nothing changes.
                if (currentTab != null && currentTab.getId() != currentPopupModel.getTabId()) {
                    mScrimBg.setVisibility(View.VISIBLE);
                    mScrimBg.post(() -> {
                        Tab tab = getTabModelSelector().openNewTab(new LoadUrlParams(currentPopupModel.getUrl()), 2, null, false);
                        updateLoadView(true, tab);
                        currentPopupModel.setTabId(tab.getId());
                    });
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity re-syncs the model and tab with whatever applet is current.
        reloadTab();
    }

    /**
     * A non-null icon is scaled to iconSize square and rounded; it is stored on the model only
     * when the tab is the applet's own tab, while the floating view is updated for any tab id, and
     * with a null drawable when no icon came.
     */
    public void refreshFavicon(Tab tab, Bitmap icon) {
        RoundedBitmapDrawable rbiDrawable = null;
        if (icon == null) {
            if (currentPopupModel.getIcon() == 0 && currentPopupModel.getDrawableIcon() == null && tab.getId() == currentPopupModel.getTabId()) {
                currentPopupModel.setDrawableIcon(null);
            }
        } else {
            rbiDrawable = ViewUtils.createRoundedBitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(icon, iconSize, iconSize, false), -1);
            if (tab.getId() == currentPopupModel.getTabId()) {
                currentPopupModel.setDrawableIcon(rbiDrawable);
            }
        }

        if (FloatingView.get().getEnFloatingView() != null) {
            FloatingView.get().getEnFloatingView().refreshTabDrawable(tab.getId(), rbiDrawable);
        }
    }

    @Override
    public void onPutAwayClick(View view) {
        // Plays the dapp sound, resets the maximised applet and sends a jump-out event of type 1;
        // backToTask runs before zoomApplet so the main task is brought forward before the applet
        // is shown reduced.
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.DAPP, false);

        VelretixAppletManager.get().resetMaxApplet(this);
        VelretixBrowserApi.dappSendEvent(currentPopupModel.getUrl(), "dappsum_jumpout", new HashMap<String, Object>() {{
            put("jumpouttype", 1);
        }});

        backToTask();
        VelretixAppletManager.get().zoomApplet();
    }

    @Override
    public void onMoreClick(View view) {
        // Taps are ignored while the loading overlay is visible.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        showShareDialog();
        VelretixReportBuilderManager.reportBundle("click_more_dapp",
                new ReportBundle.Builder().putString("type", "dapp").putString("url", currentPopupModel.getUrl()).build(), null);
    }

    /**
     * Returns at once if the activity is already destroyed. With no metadata yet it fetches with a
     * spinner and where 1, so the dialog opens from the response; otherwise the dialog opens
     * directly, with put-away, reload and add-to-desktop actions wired to this activity.
     */
    private void showShareDialog() {
        if (VelretixCommonUtils.isDestroy(this)) {
            return;
        }
        if (dappContentBean == null) {
            getDappInfo(true, 1);
        } else {
            BottomSheetShareDialog.newInstance(dappContentBean, currentPopupModel.getUrl(), topView.getText().toString(), iconUrl, dappContent)
                    .addOnClickListener((di, i) -> onPutAwayClick(null))
                    .addOnRefreshClickListener(view -> {
                        if (getActivityTab() != null) {
                            getActivityTab().reload();
                        }
                    }).addOnDesktopClickListener(view -> {
                        // Shows a toast when a matching shortcut already exists, otherwise starts
                        // the home-screen flow; with no current tab nothing happens.
                        if (currentTab != null && isShortcutExists()) {
                            Toast.makeText(this, getString(R.string.dapp_added_desktop), Toast.LENGTH_SHORT).show();
                        } else if (currentTab != null) {
                            addTabToHomeScreen();
                        }
                    }).showNow(getSupportFragmentManager(), "BottomSheetShareDialog");
        }
    }

    public void onCloseClick(View view) {
        VelretixBrowserApi.dappSendEvent(currentPopupModel.getUrl(), "dappsum_close", new HashMap<String, Object>() {{
            put("closetype", 1);
        }});
        VelretixReportBuilderManager.reportBundle("click_close_dapp",
                new ReportBundle.Builder().putString("type", "dapp").putString("url", currentPopupModel.getUrl()).build(), null);

        // Captured before closePage because its backToTask call sets the field to null; the
        // collection dialog needs the value held now.
        DappContentBean contentBean = dappContentBean;
        closePage();
        // The collection dialog is skipped while the guide flow is running.
        if (!Velretix4GuideManager.get().isIn4Guide()) {
            VelretixBrowserApi.getVelretixBrowserApi().showCollectionDialog(contentBean, currentPopupModel.getUrl(), topView.getText().toString(), iconUrl, dappContent);
        }
    }

    /**
     * Closes the active tab, closes the applet, records a history row with the current title and
     * logo, then returns to the main task.
     */
    private void closePage() {
        if (getActivityTab() != null) {
            getCurrentTabModel().closeTab(getActivityTab());
        }

        VelretixAppletManager.get().closeApplet();
        HistoryDbManager.get().insertHistory(new HistoryBean(currentPopupModel.getUrl(),
                1, GsonTools.toJsonStr(new DappHistoryInfoBean(getDappLogo(), topView.getText().toString(), dappContent))));
        backToTask();
    }

    /**
     * Clears the cached metadata and current task activity, then scans up to 10 running tasks and
     * moves the first one whose base activity is the tabbed browser class (or the alternate
     * launcher class name) to the front together with home. If this activity's tab model is then
     * empty, this activity finishes and removes its own task. When no task matches, nothing is
     * moved.
     */
    private void backToTask() {
        dappContentBean = null;
        VelretixConstants.CURRENT_TASK_ACTIVITY = null;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ChromeTabbedActivity.class.getName().equals(task.baseActivity.getClassName())
                    || "com.google.android.apps.chrome.Main".equals(task.baseActivity.getClassName())) {
                am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                if (getCurrentTabModel().getCount() == 0) {
                	Log.e("aaaa","aaaa backToTask");
                    finishAndRemoveTask();
                }
                break;
            }
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // 如果当前的Tab没有前进后退历史，那么进返回到任务列表界面
        // 如果有前进后退历史，那么优先进行前进后退历史的跳转
        if (currentTab != null && !currentTab.canGoBack()) {
            if (VelretixAppletManager.get().checkCurrentTabHasCache()) {
                onPutAwayClick(getWindow().getDecorView());
            } else {
                onCloseClick(getWindow().getDecorView());
            }
            return true;
        }

        if (currentTab != null && currentTab.canGoBack()) {
            currentTab.goBack();
            return true;
        }

        // The two branches above cover every non-null tab, so the code below runs only when
        // currentTab is null.
        if (mRootUiCoordinator.getBottomSheetController().handleBackPress()) return true;

        // When the navigation controller cannot go back, the screen returns to the main task
        // instead, so this method reports the press as handled on every path.
        boolean canGoBack = mNavigationController.velretixNavigateOnBack();
        if (!canGoBack) {
            backToTask();
            canGoBack = true;
        }
        return canGoBack;
    }

    /**
     * Card-scheme prefix for which the title bar and back button are hidden.
     */
    private static final String VELRETIX_CARD_URL = "velretix://card";

    /**
     * Hides the title for URLs matched by isNotShowTop; the back button checks currentTab's
     * history but the passed tab's URL.
     */
    public void setTopViewVisible(Tab tab) {
        if (tab != null && topView != null) {
            int topTitleVisible = isNotShowTop(tab.getUrl().getSpec()) ? View.GONE : View.VISIBLE;
            topView.setVisibility(topTitleVisible);
            if (ivBack != null) {
                if (currentTab != null && currentTab.canGoBack() && !showGone(tab.getUrl().getSpec())) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Matches by prefix: true for URLs starting with either community address or the card scheme,
     * false for null or empty input.
     */
    private boolean showGone(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(COMMUNITY_PUT_TEST) || url.startsWith(COMMUNITY_VELRETIX)
                || url.startsWith(VELRETIX_CARD_URL)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches by substring, so it also catches these addresses anywhere in the URL and adds two
     * host fragments that showGone does not check; the title hides on those hosts while the back
     * button can still show.
     */
    private boolean isNotShowTop(String url) {
        return url.contains("be.site-two.example")
                || url.contains("be.site-one.example")
                || url.contains(COMMUNITY_PUT_TEST) || url.contains(COMMUNITY_VELRETIX)
                || url.contains(VELRETIX_CARD_URL);
    }

    /**
     * Shared by showGone and isNotShowTop.
     */
    private static final String COMMUNITY_PUT_TEST = "https://community.site-two.example/";
    private static final String COMMUNITY_VELRETIX = "https://community.site-one.example/";

    /**
     * A null tab clears the title, and a null or empty page title becomes an empty string.
     */
    public void setTabTitle(Tab tab) {
        if (topView != null && null == tab) {
            topView.setText("");
        } else if (topView != null && null != tab) {
            String titleName = TextUtils.isEmpty(tab.getTitle()) ? "" : tab.getTitle();
            topView.setText(titleName);
        }
    }

    /**
     * Copies the incoming intent, turns it into ACTION_VIEW with the URL as data, targets this
     * activity and applies the resizable custom-tab setup. content URIs get read permission
     * granted to this app's own package, and the command-line switch forces a new task.
     */
    public static Intent createCustomTabActivityIntent(Context context, Intent intent) {
        String url = IntentHandler.getUrlFromIntent(intent);
        Uri uri = Uri.parse(url);

        Intent newIntent = new Intent(intent);
        newIntent.setAction(Intent.ACTION_VIEW);
        newIntent.setData(uri);
        newIntent.setClassName(context, CommonPopupAppActivity.class.getName());
        CustomTabIntentDataProvider.configureIntentForResizableCustomTab(context, newIntent);
        if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (CommandLine.getInstance().hasSwitch("open-custom-tabs-in-new-task")) {
            newIntent.setFlags(newIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A tab started in a new task is opened as its own document in a separate task.
        if ((newIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                || (newIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0) {
            // Clearing exclude-from-recents and adding multiple-task and new-document gives each
            // such launch its own entry in recents.
            newIntent.setFlags(newIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        return newIntent;
    }

    /**
     * Builds a custom-tabs intent whose colour scheme follows night mode, routes it through
     * createCustomTabActivityIntent and starts it in a new task with trusted extras. The cast
     * needs context to be an Activity for the transition override.
     */
    public static void showInfoPage(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setColorScheme(ColorUtils.inNightMode(context) ? CustomTabsIntent.COLOR_SCHEME_DARK
                        : CustomTabsIntent.COLOR_SCHEME_LIGHT)
                .build();
        customTabsIntent.intent.setData(Uri.parse(url));
        Intent intent = CommonPopupAppActivity.createCustomTabActivityIntent(context, customTabsIntent.intent);
        intent.setPackage(context.getPackageName());
        intent.putExtra(CustomTabIntentDataProvider.EXTRA_UI_TYPE, 2);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.addTrustedIntentExtras(intent);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.wallet_activity_start,
                R.anim.wallet_activity_stay);

        // The URL is replaced by its host for reporting; if parsing throws, the full URL is
        // reported instead.
        try {
            Uri dappUrl = Uri.parse(url);
            url = dappUrl.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        VelretixReportBuilderManager.reportBundle("comdappsum_open",
                new ReportBundle.Builder().putString("host", url).build(), "key_firebase");

        // Hosts already opened are kept as one comma-joined string. Example: with nothing stored,
        // opening a page on host h stores ",h" and reports a first-open event; opening h again
        // finds it in the string and reports nothing. A null host is never recorded.
        String openDappHost = VelretixSharedPreferencesManager.getInstance().readString("OPEN_DAPP_HOST", "");
        if (!TextUtils.isEmpty(url) && !openDappHost.contains(url)) {
            String addDappHost = openDappHost + "," + url;
            VelretixSharedPreferencesManager.getInstance().writeString("OPEN_DAPP_HOST", addDappHost);
            VelretixReportBuilderManager.reportBundle("first_dapp_open",
                    new ReportBundle.Builder().putString("host", url).build(), "key_firebase");
        }
    }

    private void addJs() {
        // The result arrives asynchronously in the callback, so dappContent keeps the previous
        // page's value until it returns.
        currentTab.getWebContents().evaluateJavaScript(UrlConstants.EVALUATE_JAVASCRIPT_DESCRIPTION,
                result -> dappContent = result);
    }

    /**
     * Prefers the logo from the fetched metadata; otherwise returns the favicon URL, which is an
     * empty string until a favicon has been reported.
     */
    private String getDappLogo() {
        if (dappContentBean != null && dappContentBean.getData() != null && !TextUtils.isEmpty(dappContentBean.getData().getLogo())) {
            return dappContentBean.getData().getLogo();
        }
        return iconUrl;
    }

    @Override
    public void onPreDestory() {
        // Clears the routing key and the static instance and stops the tab before the base
        // teardown runs; afterwards the main browser activity, if present, is set back to
        // portrait.
        VelretixCommonUtils.ROUTER_DAPP_URL_KEY = null;
        if (CHROME == this) {
            CHROME = null;
        }
        if (currentTab != null) {
            currentTab.stopLoading();
            currentTab = null;
        }
        super.onPreDestory();
        if (VelretixBrowserApi.getChrome() != null)
            VelretixBrowserApi.getChrome().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns early when the preferences already hold a non-empty value keyed by the tab's URL.
     * Otherwise it first tries the PWA installer bottom sheet of the main browser window; only if
     * that is absent or declines does it show the add-to-home-screen dialog, then notifies the
     * feature-engagement tracker when the help-bubble feature is enabled.
     */
    public void addTabToHomeScreen() {
        RecordUserAction.record("MobileMenuAddToHomescreen");
        final Tab tab = getActivityTab();

        String url = VelretixSharedPreferencesManager.getInstance().readString(tab.getUrl().getSpec(), null);

        if (!TextUtils.isEmpty(url)) {
            return;
        }

        PwaBottomSheetController requester =
                PwaBottomSheetControllerProvider.from(VelretixBrowserApi.getChrome().getWindowAndroid());
        if (requester != null) {
            if (requester.requestOrExpandBottomSheetInstaller(tab.getWebContents(), 3)) {
                return;
            }
        }

        AddToHomescreenCoordinator.showForAppMenu(this, VelretixBrowserApi.getChrome().getWindowAndroid(), getModalDialogManager(),
                tab.getWebContents(), 1);

        // Record whether or not we attempted to show an add to home screen dialog when a user
        // added a site to their homescreen.
        if (ChromeFeatureList.isEnabled("AddToHomescreenIPH")) {
            Tracker tracker = TrackerFactory.getTrackerForProfile(
                    Profile.fromWebContents(tab.getWebContents()));
            tracker.notifyEvent("add_to_homescreen_dialog_shown");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the prompt set up on page finish, clearing the flag first so it runs at most
        // once.
        if (ADD_TO_DESKTOP && currentTab != null && !isShortcutExists()) {
            ADD_TO_DESKTOP = false;
            addTabToHomeScreen();
        }
    }

    /**
     * Checks pinned, manifest and dynamic shortcuts in turn. A shortcut matches when its intent
     * data equals the applet URL or its non-empty short label equals the current page title; for
     * example, a pinned shortcut labelled the same as the page title counts as existing even if it
     * points to another URL.
     */
    private boolean isShortcutExists() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        List<ShortcutInfo> manifestShortcuts = shortcutManager.getManifestShortcuts();
        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

        if (pinnedShortcuts != null && pinnedShortcuts.size() > 0) {
            for (ShortcutInfo info : pinnedShortcuts) {
                String dataString = info.getIntent().getDataString();
                CharSequence shortLabel = info.getShortLabel();
                if (currentPopupModel.getUrl().equals(dataString) || (!TextUtils.isEmpty(shortLabel) && currentTab.getWebContents().getTitle().equals(shortLabel.toString()))) {
                    return true;
                }
            }
        }
        if (manifestShortcuts != null && manifestShortcuts.size() > 0) {
            for (ShortcutInfo info : manifestShortcuts) {
                String dataString = info.getIntent().getDataString();
                CharSequence shortLabel = info.getShortLabel();
                if (currentPopupModel.getUrl().equals(dataString) || (!TextUtils.isEmpty(shortLabel) && currentTab.getWebContents().getTitle().equals(shortLabel.toString()))) {
                    return true;
                }
            }
        }
        if (dynamicShortcuts != null && dynamicShortcuts.size() > 0) {
            for (ShortcutInfo info : dynamicShortcuts) {
                String dataString = info.getIntent().getDataString();
                CharSequence shortLabel = info.getShortLabel();
                if (currentPopupModel.getUrl().equals(dataString) || (!TextUtils.isEmpty(shortLabel) && currentTab.getWebContents().getTitle().equals(shortLabel.toString()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getControlContainerHeightResource() {
        // Returns the height_null dimension in place of the standard toolbar height, matching the
        // control container hidden in initLayout.
        return R.dimen.height_null;
    }
}
