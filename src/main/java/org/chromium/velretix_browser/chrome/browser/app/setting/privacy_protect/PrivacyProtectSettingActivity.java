/*
 * Hosts a privacy and settings menu fragment in the content container and stacks single settings
 * pages over it, keeping a title bar in step with a stack of earlier titles. On a fresh start
 * onCreate places the menu, then reads the TYPE_DEFAULT_FRAGMENT intent extra and, if it names
 * another page, opens that page at once through changeFragment. Each page is added over the hidden
 * menu and pushed on the fragment back stack, and each setTitle call pushes the previous title.
 * Back, from the title bar or the system, pops both stacks together or finishes the activity. As
 * the fragment manager attaches known settings fragments, onAttachFragment gives them the
 * launchers, delegates and callbacks they depend on.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.privacy_protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velretix.browser.R;

import java.util.Stack;

import org.chromium.base.IntentUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.chrome.browser.ApplicationLifetime;
import org.chromium.chrome.browser.LaunchIntentDispatcher;
import org.chromium.chrome.browser.accessibility.settings.ChromeAccessibilitySettingsDelegate;
import org.chromium.chrome.browser.autofill.settings.AutofillPaymentMethodsFragment;
import org.chromium.chrome.browser.autofill.settings.AutofillProfilesFragment;
import org.chromium.chrome.browser.browsing_data.ClearBrowsingDataFragmentBasic;
import org.chromium.chrome.browser.feedback.FragmentHelpAndFeedbackLauncher;
import org.chromium.chrome.browser.feedback.HelpAndFeedbackLauncherImpl;
import org.chromium.chrome.browser.history.HistoryActivity;
import org.chromium.chrome.browser.image_descriptions.ImageDescriptionsController;
import org.chromium.chrome.browser.image_descriptions.ImageDescriptionsSettings;
import org.chromium.chrome.browser.language.settings.LanguageSettings;
import org.chromium.chrome.browser.locale.LocaleManager;
import org.chromium.chrome.browser.password_check.PasswordCheckComponentUiFactory;
import org.chromium.chrome.browser.password_check.PasswordCheckFragmentView;
import org.chromium.chrome.browser.password_entry_edit.CredentialEditUiFactory;
import org.chromium.chrome.browser.password_entry_edit.CredentialEntryFragmentViewBase;
import org.chromium.chrome.browser.password_manager.PasswordManagerHelper;
import org.chromium.chrome.browser.password_manager.settings.PasswordSettings;
import org.chromium.chrome.browser.privacy.secure_dns.SecureDnsSettings;
import org.chromium.chrome.browser.privacy.settings.DoNotTrackSettings;
import org.chromium.chrome.browser.privacy_sandbox.AdMeasurementFragment;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.safe_browsing.settings.SafeBrowsingSettingsFragment;
import org.chromium.chrome.browser.safety_check.SafetyCheckSettingsFragment;
import org.chromium.chrome.browser.search_engines.settings.SearchEngineSettings;
import org.chromium.chrome.browser.settings.SettingsLauncherImpl;
import org.chromium.chrome.browser.site_settings.ChromeSiteSettingsDelegate;
import org.chromium.components.browser_ui.accessibility.AccessibilitySettings;
import org.chromium.components.browser_ui.bottomsheet.BottomSheetController;
import org.chromium.components.browser_ui.bottomsheet.BottomSheetControllerFactory;
import org.chromium.components.browser_ui.settings.FragmentSettingsLauncher;
import org.chromium.components.browser_ui.settings.SettingsLauncher;
import org.chromium.components.browser_ui.site_settings.SiteSettings;
import org.chromium.components.browser_ui.site_settings.SiteSettingsPreferenceFragment;
import org.chromium.components.browser_ui.widget.scrim.ScrimCoordinator;
import org.chromium.ui.KeyboardVisibilityDelegate;

public class PrivacyProtectSettingActivity extends BasicActivity {

    /**
     * Page codes passed in the TYPE_DEFAULT_FRAGMENT extra and to changeFragment; a code with no
     * case there, such as TYPE_PRIVACY_SANDBOX, leaves the screen as it is.
     */
    public static final int TYPE_PRIVACY_PROTECT = 0;
    public static final int TYPE_SITE_SETTING = 1;
    public static final int TYPE_ACCESSIBILITY = 2;
    public static final int TYPE_PRIVACY_SANDBOX = 3;
    public static final int TYPE_PASSWORD = 4;
    public static final int TYPE_PAYMENT_METHOD = 5;
    public static final int TYPE_ADDRESS_INFORMATION = 6;
    public static final int TYPE_SAFE_BROWSING = 7;
    public static final int TYPE_SECURE_DNS = 8;
    public static final int TYPE_DO_NOT_TRACK = 9;

    public static final String TYPE_DEFAULT_FRAGMENT = "TYPE_DEFAULT_FRAGMENT";

    private PrivacyProtectSettingFragment privacyProtectSettingFragment;
    private SiteSettings allSiteSettingsFragment;
    private AccessibilitySettings accessibilitySettingsFragment;
    private PasswordSettings passwordSettings;
    private AutofillPaymentMethodsFragment autofillPaymentMethodsFragment;
    private AutofillProfilesFragment autofillProfilesFragment;
    private SafeBrowsingSettingsFragment safeBrowsingSettingsFragment;
    private SecureDnsSettings secureDnsSettings;
    private DoNotTrackSettings doNotTrackSettings;
    /**
     * The fragment most recently shown by onCreate or changeFragment; it is read only to skip
     * re-showing the menu when the menu is already current.
     */
    private Fragment currentFragment;

    private TextView tvTitle;
    /**
     * The title now on screen; setTitle pushes it onto titles before replacing it, and back
     * restores it from there.
     */
    private String currentTitle;
    private SettingsLauncher mSettingsLauncher = new SettingsLauncherImpl();
    private BottomSheetController mBottomSheetController;
    private ScrimCoordinator mScrim;
    /**
     * Titles of the pages beneath the current one, with the top being the title that back
     * restores.
     */
    private Stack<String> titles = new Stack<>();
    /**
     * Holds the page requested by the intent; when it is not the menu, back finishes the activity
     * once only one title remains, instead of revealing the hidden menu.
     */
    private int defaultFragmentType = TYPE_PRIVACY_PROTECT;

    @Override
    public int initLayout() {
        return R.layout.activity_setting_privacy_protect;
    }

    @Override
    protected void init() {
        tvTitle = findViewById(R.id.tv_title);
        currentTitle = getString(R.string.ac_sys_settings_content_settings);
        tvTitle.setText(currentTitle);
        // The back arrow runs the same logic as the system back button.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            checkBackAndFinish();
        });

        ViewGroup sheetContainer = findViewById(R.id.sheet_container);
        // The scrim is drawn in the parent of the sheet container, and its system UI callbacks do
        // nothing, so the status and navigation bars are not tinted.
        mScrim = new ScrimCoordinator(
                this,
                new ScrimCoordinator.SystemUiScrimDelegate() {
                    @Override
                    public void setStatusBarScrimFraction(float scrimFraction) {}

                    @Override
                    public void setNavigationBarScrimFraction(float scrimFraction) {}
                },
                (ViewGroup) sheetContainer.getParent(),
                getColor(R.color.default_scrim_color));

        // The scrim supplier returns mScrim, so the scrim has to be built before the controller
        // can show a sheet.
        mBottomSheetController = BottomSheetControllerFactory.createBottomSheetController(
                () -> mScrim,
                (v) -> {
                },
                getWindow(),
                KeyboardVisibilityDelegate.getInstance(),
                () -> sheetContainer);
    }

    /**
     * Because && binds tighter than ||, this finishes when no titles are stacked, or when the
     * activity opened straight to a page and one title remains. Example: started on the menu and
     * one page opened that set its title once, so titles holds the menu title; back pops that page
     * and shows the menu title again. Started directly on a page instead, the same single entry
     * causes finish.
     */
    private void checkBackAndFinish() {
        if (titles.isEmpty() || defaultFragmentType != TYPE_PRIVACY_PROTECT && titles.size() == 1) {
            finish();
        } else {
            // The pop runs at once rather than being queued, so the fragment is gone by the time
            // its title is replaced.
            getSupportFragmentManager().popBackStackImmediate();
            currentTitle = titles.pop();
            tvTitle.setText(currentTitle);
        }
    }

    @Override
    public void onBackPressed() {
        checkBackAndFinish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation builds the menu; after recreation the fragment manager restores
        // the fragments, and onAttachFragment picks up the menu reference again.
        if (savedInstanceState == null) {
            if (privacyProtectSettingFragment == null) {
                privacyProtectSettingFragment = new PrivacyProtectSettingFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content, privacyProtectSettingFragment).commit();
            currentFragment = privacyProtectSettingFragment;
        }
        // The extra is read on every creation, so defaultFragmentType survives recreation even
        // though the page itself is added only once.
        int fragmentType = getIntent().getIntExtra(TYPE_DEFAULT_FRAGMENT, TYPE_PRIVACY_PROTECT);
        if (fragmentType != TYPE_PRIVACY_PROTECT) {
            defaultFragmentType = fragmentType;
            if (savedInstanceState == null) {
                changeFragment(fragmentType);
            }
        }
    }

    /**
     * Each check stands alone, so a fragment matching several types receives every matching
     * dependency.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // This keeps the field pointing at the restored menu instance after recreation, which
        // changeFragment's hide calls rely on.
        if (fragment instanceof PrivacyProtectSettingFragment) {
            privacyProtectSettingFragment = (PrivacyProtectSettingFragment) fragment;
        }

        if (fragment instanceof SiteSettingsPreferenceFragment) {
            SiteSettingsPreferenceFragment siteFragment = (SiteSettingsPreferenceFragment) fragment;
            // Site settings pages get a delegate bound to this activity and the last used regular
            // profile.
            siteFragment.setSiteSettingsDelegate(new ChromeSiteSettingsDelegate(this, Profile.getLastUsedRegularProfile()));
        }

        if (fragment instanceof FragmentSettingsLauncher) {
            ((FragmentSettingsLauncher) fragment).setSettingsLauncher(mSettingsLauncher);
        }

        if (fragment instanceof FragmentHelpAndFeedbackLauncher) {
            ((FragmentHelpAndFeedbackLauncher) fragment)
                    .setHelpAndFeedbackLauncher(HelpAndFeedbackLauncherImpl.getInstance());
        }

        if (fragment instanceof SafetyCheckSettingsFragment) {
            PasswordManagerHelper.usesUnifiedPasswordManagerUI();
        }

        // The password check view gets its component built here, with help, settings launching,
        // and custom tab intent creation passed in.
        if (fragment instanceof PasswordCheckFragmentView) {
            PasswordCheckComponentUiFactory.create(
                    (PasswordCheckFragmentView) fragment, HelpAndFeedbackLauncherImpl.getInstance(),
                    mSettingsLauncher, LaunchIntentDispatcher::createCustomTabActivityIntent, IntentUtils::addTrustedIntentExtras);
        }

        if (fragment instanceof CredentialEntryFragmentViewBase) {
            CredentialEditUiFactory.create(
                    (CredentialEntryFragmentViewBase) fragment, HelpAndFeedbackLauncherImpl.getInstance());
        }

        if (fragment instanceof SearchEngineSettings) {
            SearchEngineSettings searchSetting = (SearchEngineSettings) fragment;
            // Turning off search engine auto-switch is handed to the fragment as a callback, along
            // with the shared settings launcher.
            searchSetting.setDisableAutoSwitchRunnable(
                    () -> LocaleManager.getInstance().setSearchEngineAutoSwitch(false));
            searchSetting.setSettingsLauncher(mSettingsLauncher);
        }

        if (fragment instanceof ImageDescriptionsSettings) {
            Profile profile = Profile.getLastUsedRegularProfile();
            ImageDescriptionsSettings imageDescriptionsSettings = (ImageDescriptionsSettings) fragment;

            // The switch states are written only if the fragment already has an arguments bundle;
            // without one, it gets just the delegate.
            Bundle extras = imageDescriptionsSettings.getArguments();
            if (extras != null) {
                // Set fragment arguments for whether "Image Descriptions" and
                // "Requests image descriptions on wifi only" switches are on.
                extras.putBoolean("image_descriptions_switch",
                        ImageDescriptionsController.getInstance().imageDescriptionsEnabled(profile));
                extras.putBoolean("image_descriptions_data_policy",
                        ImageDescriptionsController.getInstance().onlyOnWifiEnabled(profile));
            }

            imageDescriptionsSettings.setDelegate(
                    ImageDescriptionsController.getInstance().getDelegate());
        }

        if (fragment instanceof AdMeasurementFragment) {
            // The fragment's activity is looked up when the runnable runs, and history opens with
            // the incognito extra set to false.
            Runnable runnable = () -> {
                Activity activity = fragment.getActivity();
                Intent intent = new Intent();
                intent.setClass(activity, HistoryActivity.class);
                intent.putExtra("org.chromium.chrome.browser.incognito_mode", false);
                activity.startActivity(intent);
            };
            ((AdMeasurementFragment) fragment).setSetHistoryHelper(runnable);
        }

        // The restart action ends the application through ApplicationLifetime.terminate(true).
        if (fragment instanceof LanguageSettings) {
            ((LanguageSettings) fragment)
                    .setRestartAction(() -> ApplicationLifetime.terminate(true));
        }

        // The clear browsing data page builds its custom tab intents through the launch
        // dispatcher.
        if (fragment instanceof ClearBrowsingDataFragmentBasic) {
            ((ClearBrowsingDataFragmentBasic) fragment)
                    .setCustomTabIntentHelper(LaunchIntentDispatcher::createCustomTabActivityIntent);
        }

        if (fragment instanceof AccessibilitySettings) {
            ((AccessibilitySettings) fragment).setDelegate(new ChromeAccessibilitySettingsDelegate());
        }
    }

    /**
     * Every call pushes the old title, so titles stays in step with the fragment back stack only
     * if each added page calls setTitle exactly once; two calls for one page would need two backs
     * before its title leaves.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        tvTitle.setText(title);
        titles.add(currentTitle);
        currentTitle = title.toString();
    }

    /**
     * Apart from the menu case, each call creates a new page, hides the menu, adds the page to the
     * content container and records it on the back stack under its own name. The commit is
     * asynchronous, and the menu fragment must already exist for the hide to work, which onCreate
     * ensures before it calls this.
     */
    public void changeFragment(int type) {
        switch (type) {
            case TYPE_PRIVACY_PROTECT: {
                if (privacyProtectSettingFragment == null) {
                    privacyProtectSettingFragment = new PrivacyProtectSettingFragment();
                }
                // The menu is only shown again, never re-added, since it stays in the container
                // while hidden beneath pages.
                if (currentFragment != privacyProtectSettingFragment) {
                    getSupportFragmentManager().beginTransaction().show(privacyProtectSettingFragment).commit();
                    currentFragment = privacyProtectSettingFragment;
                }
            }
            break;
            case TYPE_SITE_SETTING: {

                allSiteSettingsFragment = new SiteSettings();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, allSiteSettingsFragment).addToBackStack("allSiteSettingsFragment").commit();
                currentFragment = allSiteSettingsFragment;
            }
            break;
            case TYPE_ACCESSIBILITY: {

                accessibilitySettingsFragment = new AccessibilitySettings();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, accessibilitySettingsFragment).addToBackStack("accessibilitySettingsFragment").commit();
                currentFragment = accessibilitySettingsFragment;
            }
            break;
            case TYPE_PASSWORD: {

                passwordSettings = new PasswordSettings();
                Bundle bundle = new Bundle();
                // The password page gets its referrer argument as 0 through its arguments bundle.
                bundle.putInt("manage-passwords-referrer", 0);
                passwordSettings.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, passwordSettings).addToBackStack("passwordSettings").commit();
                currentFragment = passwordSettings;
            }
            break;
            case TYPE_PAYMENT_METHOD: {

                autofillPaymentMethodsFragment = new AutofillPaymentMethodsFragment();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, autofillPaymentMethodsFragment).addToBackStack("autofillPaymentMethodsFragment").commit();
                currentFragment = autofillPaymentMethodsFragment;
            }
            break;
            case TYPE_ADDRESS_INFORMATION: {

                autofillProfilesFragment = new AutofillProfilesFragment();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, autofillProfilesFragment).addToBackStack("autofillProfilesFragment").commit();
                currentFragment = autofillProfilesFragment;
            }
            break;
            case TYPE_SAFE_BROWSING: {

                safeBrowsingSettingsFragment = new SafeBrowsingSettingsFragment();
                Bundle args = SafeBrowsingSettingsFragment.createArguments(1);
                safeBrowsingSettingsFragment.setArguments(args);

                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, safeBrowsingSettingsFragment).addToBackStack("safeBrowsingSettingsFragment").commit();
                currentFragment = safeBrowsingSettingsFragment;
            }
            break;
            case TYPE_SECURE_DNS: {

                secureDnsSettings = new SecureDnsSettings();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, secureDnsSettings).addToBackStack("secureDnsSettings").commit();
                currentFragment = secureDnsSettings;
            }
            break;
            case TYPE_DO_NOT_TRACK: {

                doNotTrackSettings = new DoNotTrackSettings();
                getSupportFragmentManager().beginTransaction().hide(privacyProtectSettingFragment)
                        .add(R.id.content, doNotTrackSettings).addToBackStack("doNotTrackSettings").commit();
                currentFragment = doNotTrackSettings;
            }
            break;
        }
    }

    /**
     * Several fragments can sit in the content container at once (the hidden menu plus any stacked
     * pages), so the result is whichever one the FragmentManager returns for that container id.
     */
    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
