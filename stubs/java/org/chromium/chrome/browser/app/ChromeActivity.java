// Stand-in for Chromium (host program): the base of the browser activities: the window, its tab models and tab creators, the
// chat sheet of the page, and permission requests.
package org.chromium.chrome.browser.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatRobotManager;
import org.chromium.chrome.browser.night_mode.NightModeUtils;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.tabmodel.ChromeTabCreator;
import org.chromium.chrome.browser.tabmodel.TabModel;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;
import org.chromium.chrome.browser.ui.RootUiCoordinator;
import org.chromium.ui.base.ActivityWindowAndroid;

import java.util.function.Supplier;

public abstract class ChromeActivity extends AppCompatActivity {
    protected ActivityWindowAndroid mWindowAndroid;
    protected TabModelSelector mTabModelSelector;
    protected RootUiCoordinator mRootUiCoordinator;
    private ChromeTabCreator mRegularTabCreator;
    private ChromeTabCreator mIncognitoTabCreator;
    private BottomSheetChat mChatDialog;
    private boolean mNativeInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeSetting();
        super.onCreate(savedInstanceState);
        mWindowAndroid = new ActivityWindowAndroid(this);
        mTabModelSelector = new TabModelSelector(mWindowAndroid);
        mRegularTabCreator = new ChromeTabCreator(mTabModelSelector, false);
        mIncognitoTabCreator = new ChromeTabCreator(mTabModelSelector, true);
        mRootUiCoordinator = new RootUiCoordinator();
    }

    /** The theme setting (0 system, 1 light, 2 dark) decides day or night for the app. */
    private static void applyThemeSetting() {
        switch (NightModeUtils.getThemeSetting()) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /** Called by subclasses once their start-up is done; the native side needs no loading here. */
    protected void finishNativeInitialization() {
        mNativeInitialized = true;
        // The browser's profile exists from here on (the fork's hosts tell the app through this flag).
        org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants.isProfileAdd = true;
        org.chromium.base.natives.NativeHost.onNativeInitialized();
    }

    public boolean didFinishNativeInitialization() {
        return mNativeInitialized;
    }

    public ActivityWindowAndroid getWindowAndroid() {
        return mWindowAndroid;
    }

    public TabModelSelector getTabModelSelector() {
        return mTabModelSelector;
    }

    public Supplier<TabModelSelector> getTabModelSelectorSupplier() {
        return () -> mTabModelSelector;
    }

    public TabModel getCurrentTabModel() {
        return mTabModelSelector.getCurrentModel();
    }

    public ChromeTabCreator getTabCreator(boolean incognito) {
        return incognito ? mIncognitoTabCreator : mRegularTabCreator;
    }

    public ChromeTabCreator getCurrentTabCreator() {
        return getTabCreator(mTabModelSelector.isIncognitoSelected());
    }

    public Tab getActivityTab() {
        return mTabModelSelector == null ? null : mTabModelSelector.getCurrentTab();
    }

    public RootUiCoordinator getRootUiCoordinatorForTesting() {
        return mRootUiCoordinator;
    }

    /** The chat sheet of this page, made on first use. */
    public BottomSheetChat getChatDialog() {
        if (mChatDialog == null) {
            mChatDialog = new BottomSheetChat(this, 0, this);
        }
        return mChatDialog;
    }

    /** The floating robot; the browser pages show none. */
    public FloatRobotManager getRobotManager() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ActivityWindowAndroid.REQUEST_CODE_PERMISSIONS) {
            mWindowAndroid.onPermissionResult(permissions, grantResults);
        }
    }

    /** The VPN consent that the app asks from a browser page comes back here; the app resumes its start. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VelretixVpnManager.get().onPermissionResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        mChatDialog = null;
        super.onDestroy();
    }
}
