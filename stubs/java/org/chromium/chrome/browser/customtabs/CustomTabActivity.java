// Stand-in for Chromium (host program): a custom tab: one tab shown with a small toolbar. It runs the hooks its subclasses
// override in Chromium's order: onPreCreate, createComponent, doLayoutInflation,
// onInitialLayoutInflationComplete, then the initial tab (moved in, or opened for the intent's URL).
package org.chromium.chrome.browser.customtabs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velretix.browser.R;

import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.app.ChromeActivity;
import org.chromium.chrome.browser.app.tab_activity_glue.ReparentingTask;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityNavigationController;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabController;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.customtabs.dependency_injection.BaseCustomTabActivityComponent;
import org.chromium.chrome.browser.dependency_injection.ChromeActivityCommonsModule;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.modaldialog.ModalDialogManager;

public class CustomTabActivity extends ChromeActivity {
    /** Chromium's TabCreationMode: a new tab, or one moved in from another window. */
    private static final int TAB_CREATION_MODE_DEFAULT = 1;
    private static final int TAB_CREATION_MODE_EARLY = 2;

    protected final CustomTabActivityTabProvider mTabProvider = new CustomTabActivityTabProvider();
    protected CustomTabActivityNavigationController mNavigationController;
    protected CustomTabActivityTabController mTabController;
    private final ModalDialogManager mModalDialogManager = new ModalDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
        mNavigationController = new CustomTabActivityNavigationController(this, mTabProvider);
        mTabController = new CustomTabActivityTabController();
        createComponent(new ChromeActivityCommonsModule());
        doLayoutInflation();
        onInitialLayoutInflationComplete();
        createInitialTab();
        finishNativeInitialization();
    }

    private void createInitialTab() {
        Intent intent = getIntent();
        Tab tab = ReparentingTask.takeTab(intent);
        int mode = TAB_CREATION_MODE_EARLY;
        boolean incognito = intent != null
                && intent.getBooleanExtra(IntentHandler.EXTRA_OPEN_NEW_INCOGNITO_TAB, false);
        if (tab == null) {
            tab = new Tab(incognito, true, mWindowAndroid);
            mode = TAB_CREATION_MODE_DEFAULT;
        } else {
            tab.updateAttachment(mWindowAndroid);
        }
        mTabModelSelector.selectModel(tab.isIncognito());
        mTabModelSelector.getModel(tab.isIncognito()).addTab(tab, -1, 0);
        mTabProvider.setInitialTab(tab, mode);
        String url = IntentHandler.getUrlFromIntent(intent);
        if (mode == TAB_CREATION_MODE_DEFAULT && !TextUtils.isEmpty(url)) {
            tab.loadUrl(new LoadUrlParams(url));
        }
    }

    /** A new intent to a running custom tab loads its URL in the tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Tab moved = ReparentingTask.takeTab(intent);
        if (moved != null) {
            moved.updateAttachment(mWindowAndroid);
            mTabModelSelector.getModel(moved.isIncognito()).addTab(moved, -1, 0);
            mTabProvider.swapTab(moved);
            return;
        }
        String url = IntentHandler.getUrlFromIntent(intent);
        if (mTabProvider.getTab() != null && !TextUtils.isEmpty(url)) {
            mTabProvider.getTab().loadUrl(new LoadUrlParams(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeWithNative();
    }

    @Override
    public Tab getActivityTab() {
        return mTabProvider.getTab();
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        onPreDestory();
        super.onDestroy();
    }

    protected void onPreCreate() {}

    protected BaseCustomTabActivityComponent createComponent(ChromeActivityCommonsModule commonsModule) {
        return new BaseCustomTabActivityComponent() {};
    }

    protected void doLayoutInflation() {
        setContentView(R.layout.custom_tabs_activity);
        View controlContainer = findViewById(R.id.control_container);
        ViewGroup.LayoutParams params = controlContainer.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(getControlContainerHeightResource());
        controlContainer.setLayoutParams(params);
    }

    protected void onInitialLayoutInflationComplete() {}

    public void onResumeWithNative() {}

    /** Goes back in the tab; false when there is nowhere to go back to. */
    protected boolean handleBackPressed() {
        Tab tab = getActivityTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            return true;
        }
        return false;
    }

    public int getControlContainerHeightResource() {
        return R.dimen.chromium_control_container_height;
    }

    public ModalDialogManager getModalDialogManager() {
        return mModalDialogManager;
    }

    /** The fork's "put away": the custom tab goes to the background and stays alive. */
    public void onPutAwayClick(View view) {
        moveTaskToBack(true);
    }

    /** The fork's "more" button of the toolbar; subclasses open their menu. */
    public void onMoreClick(View view) {}

    /** The fork's hook, run before the activity is destroyed. */
    public void onPreDestory() {}
}
