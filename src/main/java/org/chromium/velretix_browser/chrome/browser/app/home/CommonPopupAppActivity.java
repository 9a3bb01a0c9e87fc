/*
 * Hosts one popup applet page inside a custom-tab activity. initLayout sets up the header views, a
 * looping PAG loading animation and tab observers, so the tracked tab's load state, title and
 * favicon drive the header, the loader and the floating view. The applet model comes from
 * VelretixAppletManager's current applet, or is built from the first tab's URL, and its tab id
 * ties it to one browser tab. reloadTab, run from onRestart, reuses, selects or reopens that tab.
 * getDappInfo fetches share content off the main thread for the share sheet, and the put-away,
 * close and back paths end in backToTask, which brings the main browser task to the front.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.velretix.VelretixUrlConstants;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.CommandLine;
import org.chromium.base.IntentUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.BottomSheetShareDialog;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnNotifyManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.CustomTabIntentDataProvider;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.tab.EmptyTabObserver;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tab.TabObserver;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.util.ColorUtils;
import org.chromium.url.GURL;
import org.libpag.PAGImageView;

/**
 * Custom tab that hosts one popup applet, described by currentPopupModel. The most recently
 * laid-out instance is kept in the static CHROME field until it is destroyed.
 */
public class CommonPopupAppActivity extends CustomTabActivity {
    private static final String TAG = "CommonPopupAppActivity";
    /**
     * Set by setBaseActivity during initLayout. onPreDestory clears it only if it still points at
     * that instance, so destroying an older instance does not clear a newer one.
     */
    public static CommonPopupAppActivity CHROME;
    /**
     * True until the first onInitialTabCreated binds the popup model to a tab id. reloadTab skips
     * all tab switching while it is still true.
     */
    private boolean isFirstInit = true;
    /**
     * Guards initLayout, which both doLayoutInflation and onInitialLayoutInflationComplete call,
     * so views and observers are set up only once.
     */
    private boolean isLayoutInit = false;
    /**
     * Applet shown by this activity; its tab id links it to one browser tab and is updated
     * whenever reloadTab opens a replacement tab.
     */
    private PopupModel currentPopupModel;
    /**
     * Tab whose events drive the header; onTabSwapped moves the shared observer from the old tab
     * to the new one.
     */
    private Tab currentTab;
    /**
     * Favicon edge in pixels, converted from 31dp in initLayout and used to scale icons in
     * refreshFavicon.
     */
    private int iconSize;
    private AppCompatImageView ivBack;
    private LinearLayoutCompat llWalletTopRight;
    private TextView topView;
    private View mScrimBg;
    private PAGImageView lottieAnimationView;
    /**
     * A single observer instance, so onTabSwapped can remove it from the old tab and add the same
     * object to the new one.
     */
    private TabObserver observer;
    public static String mNewUrl = "";
    /**
     * Share content from getDappInfo. Null means not loaded, which makes showShareDialog fetch it
     * with a loading overlay; backToTask resets it to null.
     */
    private DappContentBean dappContentBean;
    /**
     * Spec of the last favicon URL reported by the tab, passed to the share dialog.
     */
    private String iconUrl = "";
    /**
     * String result of the script run after each finished load, passed to the share dialog.
     */
    private String dappContent = "";

    /**
     * Returns the instance that last ran initLayout, or null before that and after onPreDestory
     * has cleared it.
     */
    public static CommonPopupAppActivity getWebUIActivity() {
        return CHROME;
    }

    /**
     * The cast is unchecked, so context must be a CommonPopupAppActivity or this throws
     * ClassCastException.
     */
    public void setBaseActivity(Context context) {
        CHROME = (CommonPopupAppActivity) context;
    }

    @Override
    protected void doLayoutInflation() {
        super.doLayoutInflation();
        // The other inflation callback also calls initLayout; whichever runs second finds
        // isLayoutInit set and only resets the router flags.
        initLayout();
    }

    @Override
    protected void onInitialLayoutInflationComplete(){
        super.onInitialLayoutInflationComplete();
        initLayout();
    }

    private void initLayout(){
        // The router flags are reset before the guard, so both inflation callbacks clear them even
        // though the rest runs once.
        VelretixCommonUtils.ROUTER_DAPP_URL_KEY = null;
        VelretixCommonUtils.NEED_TO_DAPP = false;
        if (isLayoutInit){
            return;
        }
        isLayoutInit = true;
        ivBack = findViewById(R.id.iv_back);
        llWalletTopRight = findViewById(R.id.ly_wallet_activity_top_right);
        llWalletTopRight.setVisibility(View.VISIBLE);
        topView = findViewById(R.id.common_popup_web_top);
        findViewById(R.id.control_container).setVisibility(View.GONE);
        findViewById(R.id.ib_putaway).setVisibility(View.GONE);
        findViewById(R.id.view_iv_line).setVisibility(View.GONE);
        mScrimBg = findViewById(R.id.scrim_bg);
        lottieAnimationView = findViewById(R.id.load_view);
        // The loader loops from the bundled PAG asset until updateLoadView hides and pauses it.
        lottieAnimationView.setPath("assets://pag/velretix_loading.pag");
        lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        lottieAnimationView.play();
        setBaseActivity(this);
        iconSize = ConvertUtils.dp2px(this,31);
        // May be null; onInitialTabCreated then builds a type-1 model from the first tab's URL.
        currentPopupModel = VelretixAppletManager.get().getCurrentApplet();
        VelretixVpnNotifyManager.get().checkVpnNotify(true,null);
        ivBack.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The back button navigates only when the tab has history; otherwise the click
                // does nothing.
                if (currentTab != null && currentTab.canGoBack()){
                    currentTab.goBack();
                }
            }
        });
        observer = new EmptyTabObserver(){

            @Override
            public void onPageLoadStarted(Tab tab, GURL url) {
                // Each page load resets the compositor top padding to 0 and shows the loader,
                // unless updateLoadView suppresses it for this page.
                VelretixBrowserApi.getVelretixBrowserApi().updateCompositorPaddingTop(0);
                updateLoadView(true,tab);
                super.onPageLoadStarted(tab, url);
            }

            @Override
            public void onPageLoadFinished(Tab tab, GURL url) {
                super.onPageLoadFinished(tab, url);
                updateLoadView(false,tab);
                // The back button's state follows currentTab's history after each finished load,
                // not the tab argument.
                if (ivBack == null){
                    return;
                }
                if (currentTab == null){
                    return;
                }
                if (currentTab.canGoBack()){
                    ivBack.setEnabled(true);
                    ivBack.setVisibility(View.VISIBLE);
                }else {
                    ivBack.setEnabled(false);
                    ivBack.setVisibility(View.GONE);
                }
                // Runs after every finished load, so dappContent is replaced with the newest
                // result; currentTab was checked non-null just above.
                addJs();
            }

            @Override
            public void onPageLoadFailed(Tab tab, int errorCode) {
                super.onPageLoadFailed(tab, errorCode);
                updateLoadView(false,tab);
            }

            @Override
            public void onLoadStopped(Tab tab, boolean toDifferentDocument) {
                super.onLoadStopped(tab, toDifferentDocument);
                updateLoadView(false,tab);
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
                // iconUrl is stored before refreshFavicon so the share dialog always gets the
                // latest favicon spec.
                CommonPopupAppActivity.this.iconUrl = iconUrl.getSpec();
                refreshFavicon(tab,icon);
            }
        };

        mTabProvider.addObserver(new CustomTabActivityTabProvider.Observer() {
            @Override
            public void onInitialTabCreated(Tab tab, int mode) {
                super.onInitialTabCreated(tab, mode);
                // Only the first created tab binds the popup model's tab id; later calls only
                // retarget the header, loader and observer.
                if (isFirstInit){
                    if (currentPopupModel == null){
                        currentPopupModel = new PopupModel(1, tab.getUrl().getSpec());
                    }
                    currentPopupModel.setTabId(tab.getId());
                    isFirstInit = false;
                }
                setTabTitle(tab);
                setTopViewVisible(tab);
                updateLoadView(true,tab);
                currentTab = tab;
                currentTab.addObserver(observer);
            }

            @Override
            public void onTabSwapped(Tab tab) {
                super.onTabSwapped(tab);
                // The loader follows the new tab's current loading state, because that tab's load
                // events may already have fired before the swap.
                if (tab.isLoading()){
                    updateLoadView(true,tab);
                }else {
                    updateLoadView(false,tab);
                }
                if (currentTab != null){
                    currentTab.removeObserver(observer);
                }
                currentTab = tab;
                currentTab.addObserver(observer);
                setTabTitle(tab);
                setTopViewVisible(tab);
                // Hides the scrim that reloadTab shows while it switches tabs.
                mScrimBg.setVisibility(View.GONE);
            }
        });
        // Prefetches share content without the overlay, so a later showShareDialog can use the
        // cached bean instead of fetching.
        getDappInfo(false);
        // The icon map is requested only when it has not been loaded yet.
        if (VelretixBrowserApi.getVelretixBrowserApi().getDappIconsMap() == null) {
            VelretixBrowserApi.getVelretixBrowserApi().getDappIcons();
        }
    }

    /**
     * With showLoading true (from showShareDialog), shows an overlay and opens the share dialog
     * when the request ends. On error it opens the dialog with an empty DappContentBean so the
     * dialog still appears. With false it only caches the result. Nothing is requested if the
     * model or its URL is missing.
     */
    private void getDappInfo(boolean showLoading){
        if (showLoading){
            LoadingUtils.showLoading(this, true);
        }
        // A non-empty app language preference wins; an empty one falls back to the system
        // language.
        String language = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();

        if (currentPopupModel != null && !TextUtils.isEmpty(currentPopupModel.getUrl())){
            String url = currentPopupModel.getUrl();
            ApiProxy.getInstance().getApi(NtpItemApi.class)
                    .getDappContent(url,language, DeviceUtils.GetDeviceId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<DappContentBean>(){
                        @Override
                        public void onNext(DappContentBean dappContentBean) {
                            CommonPopupAppActivity.this.dappContentBean = dappContentBean;
                            if (showLoading){
                                LoadingUtils.dismissLoading();
                                showShareDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (showLoading){
                                LoadingUtils.dismissLoading();
                                dappContentBean = new DappContentBean();
                                showShareDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Returns an empty string when no popup model is set.
     */
    public String getCurrentUrl(){
        return currentPopupModel == null ? "" : currentPopupModel.getUrl();
    }
    private void updateLoadView(boolean isShow,Tab tab){
        if (tab != null && (tab.getUrl().getSpec().contains(VelretixUrlConstants.VELRETIX_BE) || tab.getUrl().getSpec().contains("velretix://wallet/"))){
            isShow = false;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            isShow = false;
        }
        if (lottieAnimationView != null){
            lottieAnimationView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow){
                lottieAnimationView.play();
            }else {
                lottieAnimationView.pause();
            }
        }
    }

    public void reloadTab(){
        // If the manager's current applet has type 1, this activity adopts it. Otherwise it clears
        // the applet list, re-shows its own model and records the tabbed activity class as the top
        // activity.
        PopupModel popupModel = VelretixAppletManager.get().getCurrentApplet();
        if (popupModel != null && popupModel.getType() == 1){
            currentPopupModel = VelretixAppletManager.get().getCurrentApplet();
        }else {
            VelretixAppletManager.get().clearAppletList();
            VelretixAppletManager.get().showApplet(currentPopupModel);
            VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(ChromeTabbedActivity.class.getName());
        }
        FloatingView.get().updateCurrentModel(currentPopupModel);
        // Before the first tab is bound there is no tab id to switch to, so only the model and
        // floating view are updated.
        if (!isFirstInit){
            Tab tab = getActivityTab();
            // With a cached tab: if the active tab is the model's, only the scrim and loader are
            // synced. Otherwise the model's tab is selected, or its URL is reopened in a new tab
            // if the tab is gone.
            if (VelretixAppletManager.get().checkCurrentTabHasCache()){
                if (tab != null && tab.getId() == currentPopupModel.getTabId()){
                    mScrimBg.setVisibility(View.GONE);
                    if (tab.isLoading()){
                        updateLoadView(true,tab);
                    }else {
                        updateLoadView(false,tab);
                    }
                }else {
                    mScrimBg.setVisibility(View.VISIBLE);
                    // Posted so the switch runs after this call returns, with the scrim already
                    // visible; onTabSwapped hides the scrim again.
                    mScrimBg.post(() -> {
                        int index = getCurrentTabModel().indexOf(getTabModelSelector().getTabById(currentPopupModel.getTabId()));
                        // An index of -1 means the model's tab is not in the current tab model, so
                        // a fresh tab is opened instead.
                        if(index != -1){
                            getCurrentTabModel().setIndex(index,3,false);
                        }else {
                            Tab CreateTab = getTabModelSelector().openNewTab(new LoadUrlParams(currentPopupModel.getUrl()), 2, null, false);
                            updateLoadView(true,CreateTab);
                            // The new tab id is stored so later reloads and favicon updates match
                            // this tab.
                            currentPopupModel.setTabId(CreateTab.getId());
                        }
                    });
                }
            }else {
                // Without a cached tab, a new tab for the model's URL is opened whenever the
                // active tab is not the model's.
                if (tab != null && tab.getId() != currentPopupModel.getTabId()){
                    mScrimBg.setVisibility(View.VISIBLE);
                    mScrimBg.post(() -> {
                        Tab CreateTab = getTabModelSelector().openNewTab(new LoadUrlParams(currentPopupModel.getUrl()), 2, null, false);
                        updateLoadView(true,CreateTab);
                        currentPopupModel.setTabId(CreateTab.getId());
                    });
                }
            }
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Restores the header's right-hand group if it was hidden while the activity was stopped.
        if (llWalletTopRight != null && llWalletTopRight.getVisibility() != View.VISIBLE){
            llWalletTopRight.setVisibility(View.VISIBLE);
        }
        reloadTab();
    }
    public void refreshFavicon(Tab tab, Bitmap icon){
        // A non-null icon is scaled to iconSize and rounded. The model keeps the drawable only for
        // its own tab, but the floating view is told about any tab, receiving null when no icon
        // was given.
        RoundedBitmapDrawable drawable = null;
        if (icon == null){
            if (currentPopupModel.getIcon() == 0 && currentPopupModel.getDrawableIcon() == null && tab.getId() == currentPopupModel.getTabId()){
                currentPopupModel.setDrawableIcon(null);
            }
        }else {
            drawable = ViewUtils.createRoundedBitmapDrawable(getResources(), Bitmap.createScaledBitmap(icon, iconSize, iconSize, false),-1);
            if (tab.getId() == currentPopupModel.getTabId()){
                currentPopupModel.setDrawableIcon(drawable);
            }
        }
        if (FloatingView.get().getEnFloatingView() != null){
            FloatingView.get().getEnFloatingView().refreshTabDrawable(tab.getId(), drawable);
        }
    }

    @Override
    public void onPutAwayClick(View view) {
        // Plays the DAPP sound, resets the max applet, returns to the main task and then zooms the
        // applet. The view is not used, so the share dialog passes null.
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.DAPP, false);
        VelretixAppletManager.get().resetMaxApplet(this);
        backToTask();
        VelretixAppletManager.get().zoomApplet();
    }

    @Override
    public void onMoreClick(View view){
        // Ignored while the loader is visible, so the share sheet cannot open during a page load.
        if (lottieAnimationView.getVisibility() == View.VISIBLE){
            return;
        }
        showShareDialog();
    }

    private void showShareDialog(){
        // Uses the cached bean if present. Otherwise getDappInfo(true) fetches it and calls back
        // here once a bean, possibly empty, is set. currentPopupModel must be non-null, since its
        // URL is read.
        if (dappContentBean != null){
            BottomSheetShareDialog bottomSheetShareDialog = BottomSheetShareDialog.newInstance(dappContentBean,currentPopupModel.getUrl(),topView.getText().toString(),iconUrl,dappContent);
            bottomSheetShareDialog.addOnClickListener((dialog1, which) -> {
                onPutAwayClick(null);
            }).show(getSupportFragmentManager(),"BottomSheetShareDialog");
            return;
        }
        getDappInfo(true);
    }

    public void onCloseClick(View view) {
        // Closes the active tab if there is one, then closes the applet in the manager before
        // returning to the main task.
        if (getActivityTab() != null){
            getCurrentTabModel().closeTab(getActivityTab());
        }
        VelretixAppletManager.get().closeApplet();
        backToTask();
    }

    private void backToTask(){
        // Clears the cached share content and the current task activity first, so a later share
        // request fetches fresh content.
        dappContentBean = null;
        VelretixConstants.CURRENT_TASK_ACTIVITY = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Scans at most 10 running tasks. The first task whose base activity matches either listed
        // class name is brought to front with home, and this task is finished if its tab model has
        // no tabs left. If no task matches, the activity stays.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (ChromeTabbedActivity.class.getName().equals(info.baseActivity.getClassName()) ||  "com.google.android.apps.chrome.Main".equals(info.baseActivity.getClassName())) {
                activityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                if (getCurrentTabModel().getCount() == 0){
                    finishAndRemoveTask();
                }
                break;
            }
        }
    }

    @Override
    protected boolean handleBackPressed(){
        // Order matters: with no history, the popup is put away if the manager reports a cached
        // tab, otherwise it is closed. With history it goes back in-page. Only then are the bottom
        // sheet and the navigation controller tried.
        if (currentTab != null && !currentTab.canGoBack()){
            if (VelretixAppletManager.get().checkCurrentTabHasCache()){
                onPutAwayClick(getWindow().getDecorView());
            }else {
                onCloseClick(getWindow().getDecorView());
            }
            return true;
        }
        if (currentTab != null && currentTab.canGoBack()){
            currentTab.goBack();
            return true;
        }
        if (mRootUiCoordinator.getBottomSheetController().handleBackPress()){
            return true;
        }
        // When navigation cannot go back, the activity returns to the main task. Every path
        // returns true, so the press is always consumed here.
        boolean isSuccess = mNavigationController.velretixNavigateOnBack();
        if (!isSuccess){
            backToTask();
            return true;
        }
        return true;
    }

    @Override
    public int getControlContainerHeightResource(){
        // Returns the height_null dimen as the control container height; initLayout also hides the
        // container.
        return R.dimen.height_null;
    }

    /**
     * The title is hidden on VELRETIX_BE pages. The back button follows currentTab, not the tab
     * argument.
     */
    public void setTopViewVisible(Tab tab){
        // Does nothing before topView is found or when no tab is given.
        if (tab == null || topView == null)return;
        int visiability = tab.getUrl().getSpec().contains(VelretixUrlConstants.VELRETIX_BE) ? View.GONE : View.VISIBLE;
        topView.setVisibility(visiability);
        if (ivBack != null){
            if (currentTab != null && currentTab.canGoBack()){
                ivBack.setVisibility(View.VISIBLE);
            }else {
                ivBack.setVisibility(View.GONE);
            }
        }
    }

    public void setTabTitle(Tab tab){
        // A null tab or an empty title both show an empty header; nothing happens before topView
        // is found.
        if (topView != null && tab == null){
            topView.setText("");
        }else if (topView != null && tab != null){
            topView.setText(TextUtils.isEmpty(tab.getTitle()) ? "" : tab.getTitle());
        }
    }

    public static Intent createCustomTabActivityIntent(Context context, Intent intent) {
        Uri uri = Uri.parse(IntentHandler.getUrlFromIntent(intent));
        // Copies the incoming intent, then retargets the copy to this class with ACTION_VIEW and
        // the URL read from the intent, and configures it as a resizable custom tab.
        Intent newIntent = new Intent(intent);
        newIntent.setAction(Intent.ACTION_VIEW);
        newIntent.setData(uri);
        newIntent.setClassName(context, CommonPopupAppActivity.class.getName());
        CustomTabIntentDataProvider.configureIntentForResizableCustomTab(context, newIntent);

        // For content URIs, read permission is granted to this app's own package so the tab can
        // load the content.
        if (uri != null && "content".equals(uri.getScheme())) {
            context.grantUriPermission(context.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The command-line switch forces the custom tab into a new task.
        if (CommandLine.getInstance().hasSwitch(
                "open-custom-tabs-in-new-task")){
            newIntent.setFlags(newIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any launch with the new-task or new-document flag is kept visible in recents and gets
        // its own task instance: EXCLUDE_FROM_RECENTS is cleared and MULTIPLE_TASK and
        // NEW_DOCUMENT are added.
        if ((newIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                || (newIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0) {
            newIntent.setFlags(newIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        return newIntent;
    }

    public static void showInfoPage(Context context, String url) {
        // The title is shown and the color scheme follows night mode; the intent is then routed to
        // this class via createCustomTabActivityIntent.
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setColorScheme(ColorUtils.inNightMode(context)
                        ? CustomTabsIntent.COLOR_SCHEME_DARK
                        : CustomTabsIntent.COLOR_SCHEME_LIGHT)
                .build();
        intent.intent.setData(Uri.parse(url));
        Intent customTab = CommonPopupAppActivity.createCustomTabActivityIntent(context, intent.intent);
        // Pins the intent to this app's package, marks its extras as trusted and starts it in a
        // new task.
        customTab.setPackage(context.getPackageName());
        customTab.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        customTab.putExtra("com.android.browser.application_id", context.getPackageName());
        customTab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.addTrustedIntentExtras(customTab);
        // context must be an Activity, because the transition override after starting casts it.
        context.startActivity(customTab);
        ((Activity)context).overridePendingTransition(R.anim.wallet_activity_start, R.anim.wallet_activity_stay);
    }

    private void addJs(){
        // Evaluates the script constant in currentTab and stores the string result in a callback,
        // so dappContent can lag the page until the callback runs. Callers must make sure
        // currentTab is non-null.
        currentTab.getWebContents().evaluateJavaScript(UrlConstants.EVALUATE_JAVASCRIPT_DESCRIPTION,dappContent->{
            this.dappContent = dappContent;
        });
    }

    @Override
    public void onPreDestory(){
        // Clears the router key, and clears CHROME only if it still points at this instance,
        // before the superclass teardown runs.
        VelretixCommonUtils.ROUTER_DAPP_URL_KEY = null;
        if (CHROME == this){
            CHROME = null;
        }
        super.onPreDestory();
    }
}
