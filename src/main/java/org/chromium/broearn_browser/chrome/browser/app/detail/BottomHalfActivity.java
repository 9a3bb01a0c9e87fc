/*
 * Shows a custom tab as a panel docked at the bottom of the screen and opens a fixed in-app page
 * in it. doLayoutInflation hides the control container, sizes the window to the full screen width
 * and the screen height less 120dp, and registers a tab observer that loads the page once the
 * first tab exists. showBottomHalfActivity starts the activity with an explicit intent that
 * carries trusted extras, and plays custom enter and exit animations.
 */
package org.chromium.broearn_browser.chrome.browser.app.detail;

import android.app.Activity;
import android.content.Intent;
import android.provider.Browser;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velretix.browser.R;

import org.chromium.base.IntentUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ViewUtils;

public class BottomHalfActivity extends CustomTabActivity {

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void doLayoutInflation() {
        super.doLayoutInflation();
        Window window = this.getWindow();
        // Runs after super.doLayoutInflation(). The lookup expects that call to have inflated a
        // view with this id; if it has not, setVisibility throws a NullPointerException.
        View contentContainer = findViewById(R.id.control_container);
        contentContainer.setVisibility(View.GONE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SystemUtils.getScreenWidth(this);
        // For example, on a 2000px-tall screen at density 2.0, 120dp is 240px, which gives a
        // 1760px window anchored to the bottom edge.
        params.height = SystemUtils.getScreenHeight(this) - ViewUtils.dpToPx(this, 120);
        params.gravity = Gravity.BOTTOM;
        // Changes to params take effect only once they are passed back through setAttributes.
        window.setAttributes(params);
        // Loading waits for onInitialTabCreated, so loadUrl runs on the tab the provider creates
        // rather than during inflation.
        mTabProvider.addObserver(new CustomTabActivityTabProvider.Observer() {
            @Override
            public void onInitialTabCreated(Tab tab, int mode) {
                super.onInitialTabCreated(tab, mode);
                tab.loadUrl(new LoadUrlParams("velretix://wallet/"));
            }
        });
    }

    public static void showBottomHalfActivity(Activity context) {
        Intent intent = new Intent(context, BottomHalfActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        // Lets code that checks IntentUtils' trusted-intent extras treat this intent as sent by
        // this app.
        IntentUtils.addTrustedIntentExtras(intent);
        context.startActivity(intent);
        // Must come right after startActivity for the custom animations to replace the default
        // transition.
        context.overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }
}
