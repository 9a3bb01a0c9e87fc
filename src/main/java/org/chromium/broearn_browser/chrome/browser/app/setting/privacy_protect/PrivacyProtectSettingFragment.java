/*
 * Shows the main privacy list. Its rows open sub-pages through the host activity's changeFragment,
 * or the system notification settings, and it also holds an HTTPS-only switch bound to a user
 * preference. Summary labels show the state of Safe Browsing, secure DNS and Do Not Track. The
 * host hides this fragment rather than removing it when a sub-page opens, so the labels are
 * refreshed in onHiddenChanged whenever the fragment becomes visible again, which picks up changes
 * made on the sub-page.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.privacy_protect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicPreferenceFragment;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.SwitchButton;
import org.chromium.chrome.browser.flags.ChromeFeatureList;
import org.chromium.chrome.browser.privacy.secure_dns.SecureDnsSettings;
import org.chromium.chrome.browser.privacy_sandbox.PrivacySandboxBridge;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.safe_browsing.settings.SafeBrowsingSettingsFragment;
import org.chromium.components.user_prefs.UserPrefs;

public class PrivacyProtectSettingFragment extends BasicPreferenceFragment
        implements View.OnClickListener {

    private TextView tvSafeBrowsingState, tvSecureDnsState, tvDoNotTrackState;
    /**
     * Host activity, cast in onAttach; onClick relies on it being set for every row except the
     * notification row.
     */
    private PrivacyProtectSettingActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must be a PrivacyProtectSettingActivity; any other context throws
        // ClassCastException here.
        activity = (PrivacyProtectSettingActivity) context;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        tvSafeBrowsingState = view.findViewById(R.id.tv_safe_browsing_state);
        tvSecureDnsState = view.findViewById(R.id.tv_secure_dns_state);
        tvDoNotTrackState = view.findViewById(R.id.tv_do_not_track_state);

        view.findViewById(R.id.ll_notice).setOnClickListener(this);
        view.findViewById(R.id.ll_site_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_accessibility).setOnClickListener(this);
        view.findViewById(R.id.ll_privacy_sandbox).setOnClickListener(this);
        view.findViewById(R.id.ll_password).setOnClickListener(this);
        view.findViewById(R.id.ll_payment_method).setOnClickListener(this);
        view.findViewById(R.id.ll_address_information).setOnClickListener(this);
        view.findViewById(R.id.ll_safe_browsing).setOnClickListener(this);
        view.findViewById(R.id.ll_use_secure_dns).setOnClickListener(this);
        view.findViewById(R.id.ll_do_not_track).setOnClickListener(this);
        view.findViewById(R.id.ll_preload).setOnClickListener(this);

        // The switch starts from the stored HTTPS-only preference, without calling back.
        ((FSwitchButton) view.findViewById(R.id.switch_secure_link)).setChecked(
                UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("https_only_mode_enabled"), false, false);
        ((FSwitchButton) view.findViewById(R.id.switch_secure_link))
                .setOnCheckedChangeCallback(
                        new SwitchButton.OnCheckedChangeCallback() {
                            @Override
                            public void onCheckedChanged(boolean checked, SwitchButton button) {
                                UserPrefs.get(Profile.getLastUsedRegularProfile())
                                        .setBoolean("https_only_mode_enabled", checked);
                            }
                        });

        // The privacy sandbox row is hidden when isPrivacySandboxRestricted returns false and
        // stays visible when it returns true.
        boolean isAdPrivacyDisabled = PrivacySandboxBridge.isPrivacySandboxRestricted();
        if (!isAdPrivacyDisabled) {
            view.findViewById(R.id.ll_privacy_sandbox).setVisibility(View.GONE);
        }

        // The secure-links row is hidden unless the HttpsOnlyMode feature is enabled, although the
        // switch inside it is still bound above.
        if (!ChromeFeatureList.isEnabled("HttpsOnlyMode")) {
            view.findViewById(R.id.ll_always_use_secure_links).setVisibility(View.GONE);
        }
        updataInfo();
    }

    /**
     * Reads every summary fresh on each call, so the labels reflect whatever the sub-pages last
     * saved. Do Not Track shows the open or the close string depending on the enable_do_not_track
     * preference.
     */
    private void updataInfo() {
        tvSafeBrowsingState.setText(SafeBrowsingSettingsFragment.getSafeBrowsingSummaryString(getContext()));
        tvSecureDnsState.setText(SecureDnsSettings.getSummary(getContext()));
        if (UserPrefs.get(Profile.getLastUsedRegularProfile()).getBoolean("enable_do_not_track")) {
            tvDoNotTrackState.setText(R.string.ac_sys_settings_content_settings_do_not_track_open);
        } else {
            tvDoNotTrackState.setText(R.string.ac_sys_settings_content_settings_do_not_track_close);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible matters here: this happens when back pops a sub-page and the
        // reversed transaction shows this fragment again.
        if (!hidden) {
            updataInfo();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_setting_privacy_protect;
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {}

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            // Notification settings open as a separate system screen for this app's package, not
            // as a sub-page, so no back-stack entry is added.
            case R.id.ll_notice:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextUtils.getApplicationContext().getPackageName());
                startActivity(intent);
                break;
            case R.id.ll_accessibility:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_ACCESSIBILITY);
                break;
            case R.id.ll_site_setting:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_SITE_SETTING);
                break;
            case R.id.ll_password:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_PASSWORD);
                break;
            case R.id.ll_address_information:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_ADDRESS_INFORMATION);
                break;
            case R.id.ll_payment_method:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_PAYMENT_METHOD);
                break;
            case R.id.ll_safe_browsing:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_SAFE_BROWSING);
                break;
            case R.id.ll_use_secure_dns:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_SECURE_DNS);
                break;
            case R.id.ll_do_not_track:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_DO_NOT_TRACK);
                break;
            case R.id.ll_preload:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_PRELOAD);
                break;
            case R.id.ll_privacy_sandbox:
                activity.changeFragment(PrivacyProtectSettingActivity.TYPE_PRIVACY_SANDBOX);
                break;
        }
    }
}
