/*
 * Lets the user turn two ad features on or off, each stored as a boolean preference under one of
 * the two public keys. On open, both switches show the stored values, which default to on when
 * nothing has been saved. After that, every toggle writes the new state straight back under its
 * key, so the stored value and the switch stay the same.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.ad_setting;

import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * 广告开关
 */
public class AdSettingActivity extends BasicActivity {
    /**
     * Public so other code can read the same preferences. Renaming either key would leave values
     * saved under the old name unread, and the switch would fall back to the default of true.
     */
    public static final String AD_SPLASH_SWITCH_KEY = "ad_splash_switch_key";
    public static final String AD_NAV_SWITCH_KEY = "ad_nav_switch_key";

    @Override
    protected void init() {
        super.init();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.borearn_ad_settings);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final boolean adSplashSwitchValue = SharedPreferencesManager.getInstance().readBoolean(
                AD_SPLASH_SWITCH_KEY, true);
        final boolean adNavSwitchValue = SharedPreferencesManager.getInstance().readBoolean(
                AD_NAV_SWITCH_KEY, true);
        final FSwitchButton sp = (FSwitchButton) findViewById(R.id.switch_splash);
        final FSwitchButton nav = (FSwitchButton) findViewById(R.id.switch_nav);
        // The initial values are applied before either callback is registered, so setting them up
        // can never trigger a write back to preferences.
        sp.setChecked(adSplashSwitchValue, false, false);
        nav.setChecked(adNavSwitchValue, false, false);
        // Each callback writes only its own key. Turning the splash switch off stores false under
        // AD_SPLASH_SWITCH_KEY and leaves AD_NAV_SWITCH_KEY unchanged.
        sp.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                SharedPreferencesManager.getInstance().writeBoolean(
                        AD_SPLASH_SWITCH_KEY, isChecked);
            }
        });
        nav.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                SharedPreferencesManager.getInstance().writeBoolean(
                        AD_NAV_SWITCH_KEY, isChecked);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_ad_setting;
    }
}
