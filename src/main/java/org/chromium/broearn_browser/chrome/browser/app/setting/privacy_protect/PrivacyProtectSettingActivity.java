/*
 * Hosts a privacy and security settings screen. A main list fragment stays in the content
 * container. Each sub-page opened through changeFragment is added on top of it, with the main list
 * hidden and a back-stack entry recorded. The header title is tracked by hand: setTitle pushes the
 * previous title onto a stack, and back pops the fragment back stack and that title stack
 * together. An intent extra can open the screen straight on one sub-page, and onAttachFragment
 * injects the launchers and delegates each settings fragment needs as it attaches.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.privacy_protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.chromium.chrome.browser.prefetch.settings.PreloadPagesSettingsFragment;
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
     * Intent extra key carrying one of the TYPE_ values below; it selects which page is showing
     * when the activity starts.
     */
    public static final String TYPE_DEFAULT_FRAGMENT = "TYPE_DEFAULT_FRAGMENT";
    /**
     * Page selectors accepted by changeFragment and by the TYPE_DEFAULT_FRAGMENT extra;
     * TYPE_PRIVACY_PROTECT is the main list and is also the value used when the extra is absent.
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
    public static final int TYPE_PRELOAD = 10;

    /**
     * Last page chosen through onCreate or changeFragment; it is compared only in the
     * TYPE_PRIVACY_PROTECT case of changeFragment and is not updated when back pops a page.
     */
    private Fragment currentFragment;
    private AccessibilitySettings accessibilitySettingsFragment;
    private SiteSettings allSiteSettingsFragment;

    private AutofillPaymentMethodsFragment autofillPaymentMethodsFragment;
    private AutofillProfilesFragment autofillProfilesFragment;
    private SafeBrowsingSettingsFragment safeBrowsingSettingsFragment;
    private SecureDnsSettings secureDnsSettings;
    private DoNotTrackSettings doNotTrackSettings;
    private PreloadPagesSettingsFragment preloadSettings;
    /**
     * Main list; it must be non-null before any sub-page case of changeFragment runs, since each
     * of those hides it. It is set in onCreate on a fresh start and recaptured in onAttachFragment
     * when the fragment manager recreates it.
     */
    private PrivacyProtectSettingFragment privacyProtectSettingFragment;
    private PasswordSettings passwordSettings;
    /**
     * One launcher instance shared by every fragment that accepts one in onAttachFragment.
     */
    private SettingsLauncher mSettingsLauncher = new SettingsLauncherImpl();
    private ScrimCoordinator mScrim;
    private BottomSheetController mBottomSheetController;

    private TextView tvTitle;
    /**
     * currentTitle is the text shown in the header, and titles holds the earlier header texts, one
     * per setTitle call; checkBackAndFinish pops one entry per back step.
     */
    private String currentTitle;
    private Stack<String> titles = new Stack<>();
    /**
     * Stays TYPE_PRIVACY_PROTECT unless the launch intent names another page; a different value
     * changes when back closes the activity.
     */
    private int defaultFragmentType = TYPE_PRIVACY_PROTECT;

    @Override
    public int initLayout() {
        return R.layout.activity_setting_privacy_protect;
    }

    @Override
    protected void init() {
        // The header starts on the content settings string, which becomes the bottom entry of
        // titles once a sub-page sets its own title.
        tvTitle = findViewById(R.id.tv_title);
        currentTitle = getString(R.string.ac_sys_settings_content_settings);
        tvTitle.setText(currentTitle);
        // The toolbar arrow and the system back key both go through checkBackAndFinish, so both
        // keep the fragment and title stacks in step.
        findViewById(R.id.iv_back).setOnClickListener(view -> checkBackAndFinish());

        // Bottom sheets are shown in sheet_container, and the scrim is drawn over that container's
        // parent view.
        ViewGroup ftCotainer = findViewById(R.id.sheet_container);
        mScrim =
                new ScrimCoordinator(
                        this,
                        new ScrimCoordinator.SystemUiScrimDelegate() {
                            @Override
                            public void setStatusBarScrimFraction(float scrimFraction) {}

                            @Override
                            public void setNavigationBarScrimFraction(float scrimFraction) {}
                        },
                        (ViewGroup) ftCotainer.getParent(),
                        getColor(R.color.default_scrim_color));

        // The scrim supplier reads mScrim, which is assigned just above, so the scrim must be
        // built before this controller.
        mBottomSheetController =
                BottomSheetControllerFactory.createBottomSheetController(
                        () -> {
                            return mScrim;
                        },
                        (x) -> {},
                        getWindow(),
                        KeyboardVisibilityDelegate.getInstance(),
                        () -> ftCotainer);
    }

    /**
     * Decides between closing the activity and stepping back one page. Example: the screen is
     * launched on the main list, and a sub-page sets title B, so titles is [content settings] and
     * the current title is B. The first back pops the fragment, restores the content settings
     * title and leaves titles empty, and the next back finishes. If the screen is launched with
     * TYPE_SECURE_DNS instead, the sub-page's title push leaves one entry, so the first back
     * finishes rather than revealing the main list.
     */
    private void checkBackAndFinish() {
        if (titles.isEmpty()
                || (defaultFragmentType != TYPE_PRIVACY_PROTECT && titles.size() == 1)) {
            finish();
        } else {
            // The pop runs synchronously and reverses the last sub-page transaction: the sub-page
            // is removed and the main list is shown again, which triggers the main list's
            // onHiddenChanged refresh.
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

        // A fresh start installs the main list. After a restore, the fragment manager has already
        // rebuilt the fragments and back stack, so adding the list again would duplicate it.
        if (savedInstanceState == null) {
            if (privacyProtectSettingFragment == null) {
                privacyProtectSettingFragment = new PrivacyProtectSettingFragment();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, privacyProtectSettingFragment)
                    .commit();
            currentFragment = privacyProtectSettingFragment;
        }

        // The extra is read on every creation, so defaultFragmentType, and with it the back rule,
        // survives recreation; the sub-page itself is opened only on a fresh start. Commits run in
        // order, so the main list is added before the sub-page transaction hides it.
        int tempType = getIntent().getIntExtra(TYPE_DEFAULT_FRAGMENT, TYPE_PRIVACY_PROTECT);
        if (tempType != TYPE_PRIVACY_PROTECT) {
            defaultFragmentType = tempType;
            if (savedInstanceState == null) {
                changeFragment(defaultFragmentType);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Keeps the main-list reference valid after recreation, when onCreate skips creating it.
        if (fragment instanceof PrivacyProtectSettingFragment) {
            privacyProtectSettingFragment = (PrivacyProtectSettingFragment) fragment;
        }
        // Propagate app-specific delegates to fragments inside settings.
        if (fragment instanceof SiteSettingsPreferenceFragment) {
            ((SiteSettingsPreferenceFragment) fragment)
                    .setSiteSettingsDelegate(
                            new ChromeSiteSettingsDelegate(
                                    this, Profile.getLastUsedRegularProfile()));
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
        if (fragment instanceof PasswordCheckFragmentView) {
            PasswordCheckComponentUiFactory.create(
                    (PasswordCheckFragmentView) fragment,
                    HelpAndFeedbackLauncherImpl.getInstance(),
                    mSettingsLauncher,
                    LaunchIntentDispatcher::createCustomTabActivityIntent,
                    IntentUtils::addTrustedIntentExtras);
        }
        if (fragment instanceof CredentialEntryFragmentViewBase) {
            CredentialEditUiFactory.create(
                    (CredentialEntryFragmentViewBase) fragment,
                    HelpAndFeedbackLauncherImpl.getInstance());
        }
        // The fragment is given a runnable that turns off automatic search-engine switching on the
        // locale manager.
        if (fragment instanceof SearchEngineSettings) {
            ((SearchEngineSettings) fragment)
                    .setDisableAutoSwitchRunnable(
                            () -> {
                                LocaleManager.getInstance().setSearchEngineAutoSwitch(false);
                            });
            ((SearchEngineSettings) fragment).setSettingsLauncher(mSettingsLauncher);
        }
        if (fragment instanceof ImageDescriptionsSettings) {
            Profile profile = Profile.getLastUsedRegularProfile();
            final ImageDescriptionsSettings imageDescriptionsFragment = ((ImageDescriptionsSettings) fragment);
            Bundle extras = imageDescriptionsFragment.getArguments();
            // The current image-description switch state and the Wi-Fi-only state are written into
            // the fragment's arguments; a fragment with no arguments receives neither value but
            // still gets the delegate.
            if (extras != null) {
                extras.putBoolean(
                        "image_descriptions_switch",
                        ImageDescriptionsController.getInstance()
                                .imageDescriptionsEnabled(profile));
                extras.putBoolean(
                        "image_descriptions_data_policy",
                        ImageDescriptionsController.getInstance().onlyOnWifiEnabled(profile));
            }
            imageDescriptionsFragment.setDelegate(
                    ImageDescriptionsController.getInstance().getDelegate());
        }
        if (fragment instanceof AdMeasurementFragment) {
            // The history page is started from the fragment's activity at the moment the runnable
            // runs, with the incognito extra set to false.
            Runnable runnable =
                    () -> {
                        Activity tempActivity = fragment.getActivity();
                        Intent intent = new Intent();
                        intent.setClass(tempActivity, HistoryActivity.class);
                        intent.putExtra("org.chromium.chrome.browser.incognito_mode", false);
                        tempActivity.startActivity(intent);
                    };
            ((AdMeasurementFragment) fragment).setSetHistoryHelper(runnable);
        }
        // The restart action ends the application with a restart requested.
        if (fragment instanceof LanguageSettings) {
            ((LanguageSettings) fragment).setRestartAction(() -> ApplicationLifetime.terminate(true));
        }
        if (fragment instanceof ClearBrowsingDataFragmentBasic) {
            ((ClearBrowsingDataFragmentBasic) fragment)
                    .setCustomTabIntentHelper(LaunchIntentDispatcher::createCustomTabActivityIntent);
        }
        if (fragment instanceof AccessibilitySettings) {
            ((AccessibilitySettings) fragment).setDelegate(new ChromeAccessibilitySettingsDelegate());
        }
    }

    /**
     * Besides setting the window title, this updates the header and pushes the previous header
     * text onto titles. A call made while tvTitle is unset, or with a null title, changes neither
     * the header nor the stack, so it adds no back step.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
            titles.add(currentTitle);
            currentTitle = title.toString();
        }
    }

    /**
     * Opens the page for the given type. The main-list case only shows the existing fragment and
     * adds no back-stack entry. Each sub-page case builds a new fragment, adds it to content over
     * the hidden main list, and records a back-stack entry that checkBackAndFinish pops. Types
     * with no case leave the screen unchanged.
     */
    public void changeFragment(int type) {
        switch (type) {
            case TYPE_PRIVACY_PROTECT:
                if (privacyProtectSettingFragment == null) {
                    privacyProtectSettingFragment = new PrivacyProtectSettingFragment();
                }
                // Skips the transaction when the main list is already the recorded current page.
                if (currentFragment != privacyProtectSettingFragment) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .show(privacyProtectSettingFragment)
                            .commit();
                    currentFragment = privacyProtectSettingFragment;
                }
                break;
            case TYPE_SITE_SETTING:
                // A new instance is created on each call, so opening the page twice stacks two
                // copies with two back-stack entries.
                allSiteSettingsFragment = new SiteSettings();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, allSiteSettingsFragment)
                        .addToBackStack("allSiteSettingsFragment")
                        .commit();
                currentFragment = allSiteSettingsFragment;
                break;
            case TYPE_ACCESSIBILITY:
                accessibilitySettingsFragment = new AccessibilitySettings();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, accessibilitySettingsFragment)
                        .addToBackStack("accessibilitySettingsFragment")
                        .commit();
                currentFragment = accessibilitySettingsFragment;
                break;
            case TYPE_PASSWORD:
                passwordSettings = new PasswordSettings();
                // Password settings read a manage-passwords-referrer argument, which is set to 0
                // here.
                Bundle bundle = new Bundle();
                bundle.putInt("manage-passwords-referrer", 0);
                passwordSettings.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, passwordSettings)
                        .addToBackStack("passwordSettings")
                        .commit();
                currentFragment = passwordSettings;
                break;

            case TYPE_PAYMENT_METHOD:
                autofillPaymentMethodsFragment = new AutofillPaymentMethodsFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, autofillPaymentMethodsFragment)
                        .addToBackStack("autofillPaymentMethodsFragment")
                        .commit();
                currentFragment = autofillPaymentMethodsFragment;
                break;
            case TYPE_ADDRESS_INFORMATION:
                autofillProfilesFragment = new AutofillProfilesFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, autofillProfilesFragment)
                        .addToBackStack("autofillProfilesFragment")
                        .commit();
                currentFragment = autofillProfilesFragment;
                break;
            case TYPE_SAFE_BROWSING:
                safeBrowsingSettingsFragment = new SafeBrowsingSettingsFragment();
                // The arguments come from the fragment's own factory method rather than from a
                // hand-built bundle.
                Bundle bundle2 = SafeBrowsingSettingsFragment.createArguments(1);
                safeBrowsingSettingsFragment.setArguments(bundle2);
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, safeBrowsingSettingsFragment)
                        .addToBackStack("safeBrowsingSettingsFragment")
                        .commit();
                currentFragment = safeBrowsingSettingsFragment;
                break;
            case TYPE_SECURE_DNS:
                secureDnsSettings = new SecureDnsSettings();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, secureDnsSettings)
                        .addToBackStack("secureDnsSettings")
                        .commit();
                currentFragment = secureDnsSettings;
                break;
            case TYPE_DO_NOT_TRACK:
                doNotTrackSettings = new DoNotTrackSettings();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, doNotTrackSettings)
                        .addToBackStack("doNotTrackSettings")
                        .commit();
                currentFragment = doNotTrackSettings;
                break;
            case TYPE_PRELOAD:
                preloadSettings = new PreloadPagesSettingsFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(privacyProtectSettingFragment)
                        .add(R.id.content, preloadSettings)
                        .addToBackStack("preLoadSettings")
                        .commit();
                currentFragment = preloadSettings;
                break;
        }
    }

    /**
     * Returns the fragment the manager finds for the content container. Because sub-pages are
     * added to that same container, the result is not necessarily the main list.
     */
    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
