/*
 * Hosts a wallet page in a custom-tab activity that hides the standard toolbar and shows its own
 * put-away and close buttons. Both buttons go through onPutAwayClick or onCloseClick, which update
 * the applet manager, tell the web UI the window was minimized or closed, and then call backToTask
 * to save the wallet tab and bring another browser task forward. Static fields hold state shared
 * across instances and callers: CHROME is the latest instance, mNewUrl and mSplitNewUrl queue URLs
 * that are loaded once and then cleared, and mMode controls back handling and the put-away icon.
 * Static helpers build the launch intent, and onRestart moves a saved wallet tab into a new wallet
 * activity.
 */
package org.chromium.chrome.browser.velretix.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.browser.customtabs.CustomTabsIntent;

import com.velretix.browser.R;

import java.util.List;

import org.velretix.webui.VelretixWebUi;
import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.app.tab_activity_glue.ReparentingTask;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.CustomTabIntentDataProvider;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;
import org.chromium.ui.util.ColorUtils;

public class WalletActivity extends CustomTabActivity {
    private static final String TAG = "WalletActivity";

    /**
     * Set by setBaseActivity during initLayout, so it points at the most recently laid-out
     * instance; backToTask starts its fallback activity through this reference rather than through
     * the current instance.
     */
    public static WalletActivity CHROME;
    public static WalletActivity getWebUIActivity(){
        return CHROME;
    }
    /**
     * The cast means the context must be a WalletActivity, otherwise a ClassCastException is
     * thrown.
     */
    public void setBaseActivity(Context context) {
        CHROME = ((WalletActivity) context);
    }

    public static final String WALLET_MINIMIZE = "minimize";
    public static final String WALLET_CLOSE = "close";
    public static final String WALLET_SHOW = "show";

    /**
     * 0 makes the put-away icon clickable; any other value shows the disabled icon; the value 1
     * also makes both back handlers ignore the press.
     */
    public static int mMode;
    /**
     * Read by reloadUrl on every onStart, loaded into the saved wallet tab, then reset to empty so
     * it is loaded only once.
     */
    public static String mNewUrl = "";
    /**
     * Read and cleared by onNewIntent, so a URL set before a new intent arrives is loaded into the
     * current tab once.
     */
    public static String mSplitNewUrl = "";
    private ImageView mCloseIv;
    /**
     * initLayout is reached from both doLayoutInflation and onInitialLayoutInflationComplete, so
     * this flag keeps views and listeners from being wired twice.
     */
    private boolean isLayoutInit = false;

    @Override
    protected void doLayoutInflation() {
        super.doLayoutInflation();
        initLayout();
    }

    @Override
    protected void onInitialLayoutInflationComplete() {
        super.onInitialLayoutInflationComplete();
        initLayout();
    }

    private void initLayout() {
        if (isLayoutInit) {
            return;
        }
        isLayoutInit = true;

        LinearLayoutCompat topRight = findViewById(R.id.ly_wallet_activity_top_right);
        topRight.setVisibility(View.VISIBLE);
        mCloseIv = findViewById(R.id.ib_putaway);
        View more = findViewById(R.id.iv_more);
        more.setVisibility(View.GONE);
        View line = findViewById(R.id.view_iv_line);
        line.setVisibility(View.GONE);
        View controlContainer = findViewById(R.id.control_container);
        // The hidden control container matches getControlContainerHeightResource, which reports
        // height_null.
        controlContainer.setVisibility(View.GONE);
        setBaseActivity(this);
        // If the first tab starts with an empty URL, the WALLET_PICTURE_IN_PICTURE_URL extra is
        // loaded into it; when that extra is absent or empty the tab stays blank.
        mTabProvider.addObserver(new CustomTabActivityTabProvider.Observer() {
            @Override
            public void onInitialTabCreated(Tab tab, int mode) {
                super.onInitialTabCreated(tab, mode);
                // 新的tab没有url， 则  增加 画中画连接
                if (TextUtils.isEmpty(tab.getUrl().getSpec())) {
                    String url = getIntent().getStringExtra("WALLET_PICTURE_IN_PICTURE_URL");

                    if (!TextUtils.isEmpty(url)) {
                        LoadUrlParams loadUrlParams = new LoadUrlParams(url);
                        tab.loadUrl(loadUrlParams);
                    }


                }
            }
        });

        View putaway = findViewById(R.id.ib_putaway);
        putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPutAwayClick(v);
            }
        });
        View close = findViewById(R.id.ib_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });

        // mCloseIv is only assigned in initLayout, so the icon state is applied again here once
        // the view exists.
        showImageEnable();
    }

    /**
     * getChatDialog comes from the superclass; nothing happens when no dialog is present.
     */
    public void dismissChat() {
        if (getChatDialog() != null) {
            getChatDialog().dismiss();
        }
    }

    //切换到任务模式
    @Override
    public void onPutAwayClick(View v) {
        // A second tap within the 600 ms window returns early, so zoomApplet and the minimize
        // notice are not sent twice.
        if (VelretixCommonUtils.isFastDoubleClick(600L)) {
            return;
        }
        if (v != null) {
            ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(v);
        }
        // Minimizing keeps the applet through zoomApplet, whereas onCloseClick calls closeApplet;
        // both clear the wallet type that onResumeWithNative sets.
        VelretixAppletManager.get().zoomApplet();
        VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = null;
        VelretixWebUi.notifyWalletShow("showWalletWnd", WALLET_MINIMIZE);
        backToTask();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Set after the superclass pre-create step and not cleared anywhere in this class.
        VelretixConstants.IS_WALLET_ACTIVITY_FIRST_CREATE = true;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If native initialization throws an AssertionError the activity finishes, and any pending
        // split URL stays queued for later.
        try {
            mTabController.finishNativeInitialization();
        } catch (AssertionError e) {
            finish();
            return;
        }
        // Load a pending split URL in the current tab.
        if (!TextUtils.isEmpty(mSplitNewUrl)) {
            Tab tab = getActivityTab();
            if (tab != null && !TextUtils.isEmpty(mSplitNewUrl)) {
                tab.loadUrl(new LoadUrlParams(mSplitNewUrl));
            }
            mSplitNewUrl = "";
        }
    }

    //关闭钱包
    public void onCloseClick(View v) {

        Log.e("xxy_w", "on close click");
        if (VelretixCommonUtils.isFastDoubleClick(600L)) {
            return;
        }
        // No null check here; the callers in this class pass either the clicked button or the
        // window's decor view.
        ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(v);
        VelretixAppletManager.get().closeApplet();
        VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = null;
        VelretixWebUi.notifyWalletShow("showWalletWnd", WALLET_CLOSE);
        backToTask();
    }

    private void backToTask() {
        // Callers check isFastDoubleClick(600L) before updating the applet manager and notifying
        // the web UI, so a repeated tap changes neither state nor screen.
        VelretixConstants.CURRENT_TASK_ACTIVITY = null;
        if (getActivityTab() != null && getActivityTab().getUrl().getSpec().contains("velretix://wallet/")) {
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletTab(getActivityTab());
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletStatus(true);
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
        String lastClassName = VelretixBrowserApi.getVelretixBrowserApi().getLastActivityClassName();
        Log.e("VelretixWebUi", "lastClassName-->" + lastClassName);
        // The first task whose top activity class equals the saved class name is brought forward
        // with MOVE_TASK_WITH_HOME (1). For example, if the saved name is ChromeTabbedActivity and
        // a task's top matches, that task moves to the front and the method returns.
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            //找到当前应用的task，并启动task的栈顶activity，达到程序切换到前台
            if (lastClassName.equals(rti.topActivity.getClassName())) {
                Log.e("VelretixWebUi", "moveTask");
                am.moveTaskToFront(rti.id, 1);
                return;
            }
        }
        Log.e("VelretixWebUi", "back to chromeTabbed");
        // Reached only when none of the listed tasks matched the saved class name.
        CHROME.startActivity(new Intent(this, ChromeTabbedActivity.class));
    }

    /**
     * Loads the queued URL into the wallet tab stored by VelretixBrowserApi, which may not be this
     * activity's tab. The icon is refreshed and mNewUrl is cleared whether or not a load took
     * place.
     */
    public void reloadUrl() {
        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab();
        if (tab != null && !TextUtils.isEmpty(mNewUrl)) {
            LoadUrlParams loadUrlParams = new LoadUrlParams(mNewUrl);
            tab.loadUrl(loadUrlParams);
        }

        showImageEnable();
        mNewUrl = "";
    }


    @Override
    public void onStart() {
        // The queued URL is loaded before the superclass start logic runs.
        reloadUrl();
        super.onStart();
    }

    @Override
    protected boolean handleBackPressed() {

        // Returning false means the press is not consumed here. Otherwise the code goes home when
        // the tab cannot go back or the API asks for it, goes back in history when it can, and
        // returns false only when there is no tab and no go-home request.
        if (mMode == 1) {
            return false;
        }

        if ((getActivityTab() != null && !getActivityTab().canGoBack())
                || VelretixBrowserApi.getVelretixBrowserApi().isNeedGoHome(getActivityTab())) {
            gotoHomeActivity();
            return true;
        }
        if (getActivityTab() != null && getActivityTab().canGoBack()) {

            getActivityTab().goBack();
            return true;
        }


        return false;
    }

    @Override
    public void onBackPressed() {
        // Mode 1 drops the press entirely. The superclass handles it only when the tab has history
        // and the API does not ask to go home; every other case goes through gotoHomeActivity.
        if (mMode == 1) {
            return;
        }

        if ((getActivityTab() != null && getActivityTab().canGoBack())
                && !VelretixBrowserApi.getVelretixBrowserApi().isNeedGoHome(getActivityTab())
        ) {

            super.onBackPressed();
            return;
        }
        gotoHomeActivity();
    }

    /**
     * Acts only while the current applet is the wallet. With cached tab content it puts the wallet
     * away, otherwise it closes it; for any other applet the call does nothing.
     */
    public void gotoHomeActivity() {
        if (VelretixAppletManager.get().getCurrentApplet() != null &&
                VelretixAppletManager.get().getCurrentApplet().getType() == PopupModel.TYPE_WALLET) {
            if (VelretixAppletManager.get().checkCurrentTabHasCache()) {
                onPutAwayClick(getWindow().getDecorView());
            } else {
                onCloseClick(getWindow().getDecorView());
            }
        }
    }

    /**
     * Copies the incoming intent and forces ACTION_VIEW, the parsed URL and this class as the
     * target, so the copy always opens a WalletActivity.
     */
    public static Intent createCustomTabActivityIntent(Context context, Intent intent) {
        String url = IntentHandler.getUrlFromIntent(intent);
        Uri uri = Uri.parse(url);
        // The following line is needed to retain parameters sent in the original VIEW intent.
        Intent launchIntent = new Intent(intent);
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.setData(uri);
        launchIntent.setClassName(context, WalletActivity.class.getName());

        CustomTabIntentDataProvider.configureIntentForResizableCustomTab(context, launchIntent);

        // Content URIs get a read grant for this package so the activity can open them.
        if (uri != null && "content".equals(uri.getScheme())) {
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        if (CommandLine.getInstance().hasSwitch("open-custom-tabs-in-new-task")) {
            final int newTaskFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
            launchIntent.setFlags(launchIntent.getFlags() | newTaskFlags);
        }

        // Example: flags NEW_TASK|EXCLUDE_FROM_RECENTS become NEW_TASK|MULTIPLE_TASK|NEW_DOCUMENT,
        // with EXCLUDE_FROM_RECENTS removed.
        if (((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
                || ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0)) {
            // Keep the task in recents and launch it as a separate document task.
            launchIntent.setFlags(launchIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        return launchIntent;
    }

    /**
     * The context must be an Activity, because the method casts it to apply the wallet start
     * animation.
     */
    public static void showInfoPage(Context context, String url) {
        // Figure out what color the toolbar should be.
        CustomTabsIntent customTabsIntent =
                new CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .setColorScheme(
                                ColorUtils.inNightMode(context)
                                        ? CustomTabsIntent.COLOR_SCHEME_DARK
                                        : CustomTabsIntent.COLOR_SCHEME_LIGHT)
                        .build();
        customTabsIntent.intent.setData(Uri.parse(url));
        Intent intent = createCustomTabActivityIntent(context, customTabsIntent.intent);
        intent.setPackage(context.getPackageName());
        // These extras match the ones onRestart places on its reparenting intent.
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Marks the intent as coming from this app before it is started.
        IntentUtils.addTrustedIntentExtras(intent);
        context.startActivity(intent);
        ((Activity) context)
                .overridePendingTransition(
                        R.anim.wallet_activity_start, R.anim.wallet_activity_stay);
    }

    @Override
    public int getControlContainerHeightResource() {
        // Matches the control container hidden in initLayout.
        return R.dimen.height_null;
    }

    @Override
    public void onResumeWithNative() {
        super.onResumeWithNative();

        // onRestart runs before resume, so it still sees a flag raised beforehand; the flag is
        // then reset here, and the web UI is told the wallet is showing.
        VelretixConstants.IS_FROM_VELRETIX_API = false;
        VelretixConstants.VELRETIX_SHOW_WALLET_TYPE = "showWalletWnd";
        VelretixWebUi.notifyWalletShow("showWalletWnd", WALLET_SHOW);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the wallet is not the current applet, the applet list is reset to a single wallet
        // applet and ChromeTabbedActivity is recorded as the top activity class.
        PopupModel popupModel = VelretixAppletManager.get().getCurrentApplet();
        if (popupModel == null || popupModel.getType() != PopupModel.TYPE_WALLET) {
            VelretixAppletManager.get().clearAppletList();
            VelretixAppletManager.get().showApplet(new PopupModel(PopupModel.TYPE_WALLET));
            Log.e(TAG, "-------saveTopActivityClassName--------");
            VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(ChromeTabbedActivity.class.getName());
        }

        // Reparenting runs only when the flag is false and either there is no tab or the tab's
        // window belongs to a ChromeTabbedActivity.
        if (VelretixConstants.IS_FROM_VELRETIX_API == false) {
            // 若从 api打开 钱包,则activity 不操作
            if (getActivityTab() == null || getActivityTab().getWindowAndroid().getActivity().get() instanceof ChromeTabbedActivity) {
                VelretixConstants.IS_FROM_VELRETIX_API = false;

                Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab();
                CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
                customTabsIntentBuilder.setShowTitle(true);
                // Figure out what color the toolbar should be.
                customTabsIntentBuilder.setColorScheme(ColorUtils.inNightMode(ContextUtils.getApplicationContext())
                        ? CustomTabsIntent.COLOR_SCHEME_DARK : CustomTabsIntent.COLOR_SCHEME_LIGHT);
                CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
                customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
                customTabsIntent.intent.
                        setClassName(ContextUtils.getApplicationContext(), WalletActivity.class.getName());
                customTabsIntent.intent.setPackage(ContextUtils.getApplicationContext().getPackageName());
                customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
                customTabsIntent.intent.putExtra("com.android.browser.application_id", ContextUtils.getApplicationContext().getPackageName());
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Reparent the saved wallet tab into a new wallet activity.
                if (customTabsIntent.intent != null && tab != null) {
                    // Both optional arguments are null, so no extra options or callback are passed
                    // to the move.
                    ReparentingTask.from(tab).begin(ContextUtils.getApplicationContext(), customTabsIntent.intent, null, null);
                }
            }
        }
    }


    //切换到任务模式
    public void goBackToHome() {
        // Saves the current tab as the wallet tab before the current URL is opened in the browser.
        if ( mTabProvider.getTab() != null){
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletTab( mTabProvider.getTab());
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletStatus(true);
        }
        mNavigationController.openCurrentUrlInBrowser(false);
    }


    public boolean hasTab(){
        return mTabProvider.getTab()!= null;
    }

    @Override
    public void onPreDestory() {
        super.onPreDestory();
        // The task marker is cleared even when there is no tab to save.
        VelretixConstants.CURRENT_TASK_ACTIVITY = null;
        // The tab and the intent from openCurrentUrlAfterInBrowser are stored only when a tab
        // exists. Otherwise VELRETIX_WALLET_INTETNT keeps its previous value.
        if ( mTabProvider.getTab() != null){
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletTab( mTabProvider.getTab());
            VelretixBrowserApi.getVelretixBrowserApi().saveWalletStatus(true);
            VelretixConstants.VELRETIX_WALLET_INTETNT = mNavigationController.openCurrentUrlAfterInBrowser(false);
        }
    }

    /**
     * Returns early when initLayout has not run yet, which can happen when reloadUrl calls this
     * from onStart.
     */
    private void showImageEnable() {
        if (mCloseIv == null) {
            return;
        }
        if (mMode == 0) {
            mCloseIv.setClickable(true);
            mCloseIv.setImageResource(R.drawable.ic_velretix_wallet_activity_putaway);
        } else {
            mCloseIv.setClickable(false);
            mCloseIv.setImageResource(R.drawable.ic_velretix_wallet_activity_enable);
        }
    }

    /**
     * Destroys the tab, if any, before finishing, and finishAndRemoveTask also removes the task
     * from recents.
     */
    public void finishAll(){
        if ( mTabProvider.getTab() != null){
           mTabProvider.getTab().destroy();
        }
        finishAndRemoveTask();
    }

}
