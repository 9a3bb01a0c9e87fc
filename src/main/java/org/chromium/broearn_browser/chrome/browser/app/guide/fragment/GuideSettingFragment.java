/*
 * Builds a guide page of five switches, each tied to one setting: ad blocking, the two ad display
 * keys, do-not-track, HTTPS-only mode and secure DNS. On the first init, a stored one-time flag is
 * unset, so each setting is written as on. Later inits copy the stored values into the switches.
 * Every listener reports one shared click event and then writes its switch's new state back to its
 * setting. Settings owned by the native browser are read or written only once native
 * initialization has finished. Resuming the page records the security step on the shared guide
 * step object.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.TextImageSwitchView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.privacy.secure_dns.SecureDnsBridge;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.adblock.AdblockController;
import org.chromium.components.user_prefs.UserPrefs;

/**
 * Guide page for privacy and security options. On the first visit it turns every option on; later
 * visits show the stored values.
 */
public class GuideSettingFragment extends BaseGuide4Fragment {

    /**
     * Kept in VelretixSharedPreferencesManager, the same store that holds the ad-block key, not in
     * SharedPreferencesManager, which holds the two ad display keys.
     */
    private static final String GUIDE_SETTING_PAGE_HAS_SET = "GUIDE_SETTING_PAGE_HAS_SET";
    private TextImageSwitchView mAdSwitch;
    private TextImageSwitchView mRewardSwitch;
    private TextImageSwitchView mKTBSwitch;
    private TextImageSwitchView mSafeSwitch;
    private TextImageSwitchView mHttpsSwitch;

    public int initLayout() {
        return R.layout.fragment_guide_setting;
    }

    protected void init(View view) {
        super.init(view);
        mAdSwitch = view.findViewById(R.id.tis_ad);
        mRewardSwitch = view.findViewById(R.id.tis_br);
        mKTBSwitch = view.findViewById(R.id.tis_ktb);
        mSafeSwitch = view.findViewById(R.id.tis_pamp);
        mHttpsSwitch = view.findViewById(R.id.tis_htps);

        // All five switches get white content before any checked state is applied.
        mAdSwitch.setContentColor(Color.WHITE);
        mRewardSwitch.setContentColor(Color.WHITE);
        mKTBSwitch.setContentColor(Color.WHITE);
        mSafeSwitch.setContentColor(Color.WHITE);
        mHttpsSwitch.setContentColor(Color.WHITE);

        // This flag is written at the end of init, so the defaults below are applied only on the
        // first init.
        boolean isSetting = VelretixSharedPreferencesManager.getInstance().readBoolean(GUIDE_SETTING_PAGE_HAS_SET, false);

        if (isSetting) {
            // The ad-block state shown comes from the app's own preference key, defaulting to
            // false, not from AdblockController; the controller is then brought in line with that
            // stored value.
            boolean adSwitch = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_AD_BLOCK", false);
            // AdblockController and the prefs below need native initialization; without it only
            // the switch state is set.
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                AdblockController.getInstance().setEnabled(adSwitch);
            }
            mAdSwitch.setSwitchChecked(adSwitch);
        } else {
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                AdblockController.getInstance().setEnabled(true);
            }
            mAdSwitch.setSwitchChecked(true);
        }
        // All five listeners report the same event key, "install_security_click", so the report
        // does not say which switch was toggled.
        mAdSwitch.setOnCheckedChangeListener(((isChecked, buttonView) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click");
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                AdblockController.getInstance().setEnabled(isChecked);
            }
            // Reloads the active tab so the ad-block change applies to the current page.
            if (VelretixBrowserApi.getVelretixBrowserApi().getActivityTab() != null) {
                // getActivityTab is called twice, once for the null check and once for the reload.
                VelretixBrowserApi.getVelretixBrowserApi().getActivityTab().reload();
            }
        }));

        // When native is not ready, this switch keeps its layout state and nothing is written.
        if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
            if (isSetting) {
                // Both keys default to true when absent, so a missing pair shows the switch as on.
                boolean splashItem = SharedPreferencesManager.getInstance().readBoolean("ad_splash_switch_key", true);
                boolean navigationItem = SharedPreferencesManager.getInstance().readBoolean("ad_nav_switch_key", true);
                // The switch shows as on if either ad key is on.
                mRewardSwitch.setSwitchChecked((splashItem || navigationItem));
            } else {
                SharedPreferencesManager.getInstance().writeBoolean("ad_splash_switch_key", true);
                SharedPreferencesManager.getInstance().writeBoolean("ad_nav_switch_key", true);
                mRewardSwitch.setSwitchChecked(true);
            }
        }

        // Both ad keys always take the same value from this switch.
        mRewardSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click");
            // Turning the switch on after one key was turned off elsewhere sets both keys back to
            // true, for example splash false with nav true becomes true and true.
            SharedPreferencesManager.getInstance().writeBoolean("ad_splash_switch_key", isChecked);
            SharedPreferencesManager.getInstance().writeBoolean("ad_nav_switch_key", isChecked);
        });

        if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
            if (isSetting) {
                // Reads the profile preference from the last used regular profile; getting that
                // profile is only done after the native check above.
                boolean ktb = UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("enable_do_not_track");
                mKTBSwitch.setSwitchChecked(ktb);
            } else {
                // On the first init with native ready, do-not-track is forced on for that profile
                // whatever it was before.
                UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("enable_do_not_track", true);
                mKTBSwitch.setSwitchChecked(true);
            }
        }

        mKTBSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click");
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                // Before native initialization the toggle is only reported; the switch changes but
                // the preference keeps its old value.
                UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("enable_do_not_track", isChecked);
            }
        });

        if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
            if (isSetting) {
                // HTTPS-only is read from the same regular profile as do-not-track.
                boolean https = UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("https_only_mode_enabled");
                mHttpsSwitch.setSwitchChecked(https);
            } else {
                UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("https_only_mode_enabled", true);
                mHttpsSwitch.setSwitchChecked(true);
            }
        }

        mHttpsSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click");
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("https_only_mode_enabled", isChecked);
            }
        });

        // Secure DNS mode: 0 is off, 1 is on
        if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
            if (isSetting) {
                // Any non-zero mode counts as on, so a stored mode of 2 shows the switch as
                // checked.
                int cpc = SecureDnsBridge.getMode();
                mSafeSwitch.setSwitchChecked(cpc != 0);
            } else {
                // Secure DNS is set only once native initialization has finished.
                SecureDnsBridge.setMode(1);
                mSafeSwitch.setSwitchChecked(true);
            }
        }
        mSafeSwitch.setOnCheckedChangeListener((isChecked, buttonView) -> {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click");
            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization()){
                if (isChecked) {
                    // Turning the switch on always writes mode 1, so a stored mode 2 that is
                    // turned off and then on again ends as mode 1.
                    SecureDnsBridge.setMode(1);
                } else {
                    SecureDnsBridge.setMode(0);
                }
            }
        });
        // Written whether or not native was ready, so later visits always take the read branches.
        VelretixSharedPreferencesManager.getInstance().writeBoolean(GUIDE_SETTING_PAGE_HAS_SET, true);
        // Sent on every init, not just the first, unlike the defaults above.
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_view");
    }

    @Override
    public void onResume() {
        // The base class is resumed before the step is marked.
        super.onResume();
        // Marks the security step as reached whenever this page resumes.
        Velretix4GuideManager.get().getGuide4Step().step.security_config = 1;
    }

    @Override
    public SpannableString getTitle() {
        // The string comes from the application context, so the title can be built even when the
        // fragment has no attached context.
        return new SpannableString(ContextUtils.getApplicationContext().getString(R.string.guide_safe_setting));
    }

    /**
     * Nothing to retry, because this page makes no network request.
     */
    @Override
    public void tryAgain() {

    }
}
