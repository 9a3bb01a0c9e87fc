package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.velretix.browser.R;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.chrome.browser.language.GlobalAppLocaleController;
import org.chromium.ui.UiUtils;
import org.chromium.ui.util.ColorUtils;

public abstract class BasicBindingActivity extends RxActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getColor(R.color.velretix_b1));
        GlobalAppLocaleController.getInstance().maybeOverrideContextConfig(this);
        View layout = initLayout();
        // init() runs only when a layout was supplied. A null layout skips both the content view
        // and init.
        if (null != layout) {
            setContentView(layout);
            init();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplied on every configuration change, matching onCreate.
        GlobalAppLocaleController.getInstance().maybeOverrideContextConfig(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    protected void init() {

    }

    /**
     * Sets the status bar color. You should check if there is a reason to call it on current device
     * before calling this.
     * @param color The color to set on status bar.
     */
    public void setStatusBarColor(int color) {
        // If light status bar setting was changed from system theme, we need to check it first
        // and then change it according to the current theme.
        if (UiUtils.isSystemUiThemingDisabled()) {
            return;
        }

        // Use white status bar icon/text color for dark theme.
        ApiCompatibilityUtils.setStatusBarIconColor(
                getWindow().getDecorView().getRootView(),
                !ColorUtils.shouldUseLightForegroundOnBackground(color));
        ApiCompatibilityUtils.setStatusBarColor(getWindow(), color);
    }


    public abstract View initLayout();


}
