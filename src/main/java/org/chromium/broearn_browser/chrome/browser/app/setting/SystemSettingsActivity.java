/*
 * Builds the browser's main settings screen. init wires each row to its sub-screen or action,
 * reports a click event for most rows, and refreshes the default-browser label, coin badge and red
 * dots. The default-browser, clear-data and feedback rows start with distinct request codes, and
 * onActivityResult dispatches on those codes. Default-browser, coin and privacy flags live in the
 * Velretix preference store, while the browser lock lives in the Chromium one. An update check
 * started in init is released in onDestroy, and onConfigurationChanged recreates the activity so
 * init runs again.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.velretix.browser.BuildConfig;
import com.velretix.browser.R;

import java.util.Collections;
import java.util.List;

import org.velretix.log.VelretixLogHelper;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSDelaywitchButton;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.about.AboutVelretixActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.ad_setting.AdSettingActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.advertising.AdvertisingInterceptionActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.clear_data.ClearDataActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.IdeaFeedbackActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.language.LanguageAndTranslateActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.NotificationActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.PhoneNumberListActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.privacy_protect.PrivacyProtectSettingActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.search_engine.SetSearchEngineActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.theme.ThemeSetActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixBiometric;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixUpdateUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.MultClickConfig;
import org.chromium.broearn_browser.chrome.browser.app.utils.RedDotReminderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ReflectUtil;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.TextLineView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.search_engines.DefaultSearchEngineDialogHelper;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.widget.Toast;

public class SystemSettingsActivity extends BasicActivity {
    /**
     * Velretix preference key set to true each time the default-browser row is tapped; showPageRed
     * is called right after writing it.
     */
    public static final String DEFAULT_BROWSER = "DEFAULT_BROWSER";
    /**
     * Coin badge on the default-browser row, shown until the DEFAULT_BROWSER_COIN preference
     * becomes true.
     */
    private TextView rewards_coin;
    /**
     * Velretix preference key that hides the coin badge and, when this app is already default,
     * picks a plain toast over the rewards check.
     */
    public static final String DEFAULT_BROWSER_COIN = "DEFAULT_BROWSER_COIN";
    /**
     * Request codes 100000, 200000 and 300000 are distinct so onActivityResult can tell the three
     * launched screens apart.
     */
    private static final int REQUEST_CLEAR_DATA = 200000;
    /**
     * Chromium preference key for the browser lock; it is written only after authentication
     * succeeds.
     */
    public static final String BROWSER_LOCK_KEY = "browser_lock_key";

    //Reset default browser
    public static final int REQUEST_DEFAULT_BROWSER = 100000;
    /**
     * Multi-tap detector on the version row; it is built and started in init.
     */
    private MultClickConfig mMultClickConfig;
    /**
     * Text the password dialog compares the typed input against. A match turns on debug logging.
     */
    private static final String AUTH = "<DEBUG_PASSWORD>";

    private static final int REQUEST_FEED_BACK = 300000;
    /**
     * Velretix preference key set to true when the privacy row is opened, before the red dots are
     * refreshed.
     */
    public static final String PRIVACY_PROTECT_SETTING = "PRIVACY_PROTECT_SETTING";

    private DefaultSearchEngineDialogHelper.Delegate mSearchEngineHelperDelegate;
    /**
     * Read from the "androidWindow" intent extra in init; it stays null when the caller supplied
     * no such extra.
     */
    private ActivityWindowAndroid mWindowAndroid;
    /**
     * Returns -1 once the "LocaleManager_PREF_PROMO_SHOWN" flag is true, and 0 otherwise,
     * including when the flag was never written.
     */
    public int getSearchEnginePromoShowType() {
        final boolean searchPromoShouldNotShow =
                SharedPreferencesManager.getInstance()
                        .readBoolean("LocaleManager_PREF_PROMO_SHOWN", false);
        if (searchPromoShouldNotShow) {
            return -1;
        }
        return 0;
    }

    @Override
    public void setNavColor() {
        setDefaultNavColor(R.color.velretix_b2);
    }

    @Override
    protected void init() {
        super.init();
        // The back arrow is hidden, so the "done" text on the right, which calls finish, is the
        // screen's exit.
        findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_title);
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.ac_sys_settings_done);
        // rewards_coin, mPrivacyProtect and mDefaultBrowserRedIv must be assigned before
        // checkDeaultBrowser and showPageRed run, since both methods dereference them.
        rewards_coin = findViewById(R.id.rewards_coin);
        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        mPrivacyProtect = findViewById(R.id.rl_privacy_protect);
        mDefaultBrowserRedIv= findViewById(R.id.iv_default_browser_red_tips);
        mWindowAndroid = getIntent().getParcelableExtra("androidWindow");
        checkDeaultBrowser();
        showPageRed();
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            finish();
        });
        // FastClickListener handles the taps. The row first records the visit, then either handles
        // the already-default case or sends the user to the system to change the default.
        findViewById(R.id.ll_default_browser).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                reportEventLog(R.id.ll_default_browser);

                VelretixSharedPreferencesManager.getInstance().writeBoolean(DEFAULT_BROWSER,true);
                showPageRed();

                boolean rewards = VelretixSharedPreferencesManager.getInstance().readBoolean(DEFAULT_BROWSER_COIN, false);
                ActivityInfo browserApp = getBrowserApp(SystemSettingsActivity.this);
                // This app is already the default http handler. If the coin was already granted,
                // only a toast appears; otherwise the popup manager runs its rewards check.
                if (browserApp!=null && browserApp.packageName.equals(getPackageName())) {
                    if (rewards) {
                        Toast.makeText(SystemSettingsActivity.this, R.string.ac_sys_settings_set_default_velretix, Toast.LENGTH_SHORT).show();
                    } else {
                        VelretixPopupManager.get().checkDefaultBrowserRewards(SystemSettingsActivity.this);
                    }
                } else {
                    // Start Android's built-in settings page
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Android Q and newer the role manager asks for the browser role; older
                        // versions open this app's details page. Both use REQUEST_DEFAULT_BROWSER,
                        // so onActivityResult re-checks the default either way.
                        RoleManager roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);
                        Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER);
                        SystemSettingsActivity.this.startActivityForResult(intent, REQUEST_DEFAULT_BROWSER);
                    } else {
                        startAppInfoForPackageName(SystemSettingsActivity.this, getPackageName(),
                                REQUEST_DEFAULT_BROWSER);
                    }
                }
            }
        });

        findViewById(R.id.tl_message).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                reportEventLog(R.id.tl_message);
                startActivity(new Intent(SystemSettingsActivity.this, NotificationActivity.class));
            }
        });
        findViewById(R.id.ll_advertising).setOnClickListener((View view) -> {
            reportEventLog(R.id.ll_advertising);
            startActivity(new Intent(this, AdvertisingInterceptionActivity.class));
        });
        findViewById(R.id.rl_set_explore_engine).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_set_explore_engine);
            startActivity(new Intent(this, SetSearchEngineActivity.class));
        });
        // Unlike the other rows, the phone-number row reports no click event.
        findViewById(R.id.rl_set_phone).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Intent intent = new Intent(SystemSettingsActivity.this, PhoneNumberListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_theme_set).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_theme_set);
            startActivity(new Intent(this, ThemeSetActivity.class));
        });
        findViewById(R.id.ll_language_and_translate).setOnClickListener((View view) -> {
            reportEventLog(R.id.ll_language_and_translate);
            startActivity(new Intent(this, LanguageAndTranslateActivity.class));
        });
        findViewById(R.id.rl_clear_explore_data).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_clear_explore_data);
            startActivityForResult(new Intent(this, ClearDataActivity.class), REQUEST_CLEAR_DATA);
        });
        findViewById(R.id.rl_privacy_protect).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_privacy_protect);
            VelretixSharedPreferencesManager.getInstance().writeBoolean(PRIVACY_PROTECT_SETTING,true);
            showPageRed();
            startActivity(new Intent(this, PrivacyProtectSettingActivity.class));
        });
        findViewById(R.id.rl_ad_setting).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_ad_setting);
            startActivity(new Intent(this, AdSettingActivity.class));
        });
        //Help Center
        findViewById(R.id.rl_common_question).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_common_question);
            // The help-center address is looked up from the current language and country. When it
            // comes back empty, the tap does nothing.
            String help_center = VelretixCommonUtils.getHelpCenter(VelretixCommonUtils.getLanguageAndCountry(getResources()));
            if (!TextUtils.isEmpty(help_center)) {
                PopupModel popupModel = FloatingView.get().getAppPopupModel(help_center, null, "Help Center");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(popupModel, this);
            }
        });


        findViewById(R.id.rl_idea_feedback).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_idea_feedback);
            startActivityForResult(new Intent(this, IdeaFeedbackActivity.class), REQUEST_FEED_BACK);
        });
        findViewById(R.id.rl_about_velretix).setOnClickListener((View view) -> {
            reportEventLog(R.id.rl_about_velretix);
            startActivity(new Intent(this, AboutVelretixActivity.class));

        });

        // Configured with a count of 10 and a time of 2000 ms. When its callback fires, debug
        // builds only show a toast, while other builds open the password dialog.
        mMultClickConfig = new MultClickConfig.Builder().setCount(10).setTime(2000L).
                withView(findViewById(R.id.rl_new_version)).registerCallBack(new MultClickConfig.ITarget() {
            @Override
            public void timeIsUpCallback(View target) {
                reportEventLog(R.id.rl_new_version);
                // Debug mode
                if (BuildConfig.LOGD) {
                    android.widget.Toast.makeText(SystemSettingsActivity.this, getResources().getText(R.string.ac_sys_setting_newVersion_password_toast_debug),
                            android.widget.Toast.LENGTH_SHORT).show();
                }else{
                    showPasswordDialog();
                }
            }
        }).build();
        mMultClickConfig.start();
        // needUpdate(true) shows the "update now" button and tip and hides the "latest version"
        // label. needUpdate(false) only shows the label.
        VelretixUpdateUtils.get().checkUpdateState(this, new VelretixUpdateUtils.OnCheckUpdateListener() {
            @Override
            public void needUpdate(boolean isDownloaded) {
                if (isDownloaded) {
                    findViewById(R.id.tv_update_now).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_new_version_tip).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_latest_version).setVisibility(View.GONE);
                    findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repeated taps within the fast-double-click window are dropped, so
                            // one tap starts one update.
                            if (VelretixCommonUtils.isFastDoubleClick()) {
                                return;
                            }
                            VelretixUpdateUtils.get().checkUpdate(SystemSettingsActivity.this);
                        }
                    });
                } else {
                    findViewById(R.id.tv_latest_version).setVisibility(View.VISIBLE);
                }
            }
        });
        // The lock state is read from the Chromium SharedPreferencesManager, not the Velretix one,
        // and must be written back to that same store.
        boolean mDeviceSupportLock = SharedPreferencesManager.getInstance().readBoolean(BROWSER_LOCK_KEY, false);
        // The switch is set from the stored lock value without firing its change handling; later
        // changes happen only inside the authentication callbacks.
        FSDelaywitchButton switchLock = findViewById(R.id.switch_browser_lock);
        switchLock.setChecked(mDeviceSupportLock, false,false);
        switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VelretixCommonUtils.isFastDoubleClick()) {
                    return;
                }
                reportEventLog(R.id.rl_touch_open);
                // A checked switch means the lock is on, so success turns it off; an unchecked
                // switch means off, so success turns it on. In both cases the preference is
                // written before the switch is updated.
                if (switchLock.isChecked()) {
                    VelretixBiometric.get().authenticatePassword(SystemSettingsActivity.this, true, " ", " ", new VelretixBiometric.VelretixBiometricCallBack() {
                        @Override
                        public void success(BiometricPrompt.AuthenticationResult result) {
                            SharedPreferencesManager.getInstance().writeBoolean(BROWSER_LOCK_KEY, false);
                            switchLock.setChecked(false, false,false);
                        }

                        // A failed or cancelled authentication while turning the lock off changes
                        // nothing and shows no message.
                        @Override
                        public void error(int errCode, String errString) {
                        }
                    });
                } else {
                    VelretixBiometric.get().authenticatePassword(SystemSettingsActivity.this, true, " ", " ", new VelretixBiometric.VelretixBiometricCallBack() {
                        @Override
                        public void success(BiometricPrompt.AuthenticationResult result) {
                            SharedPreferencesManager.getInstance().writeBoolean(BROWSER_LOCK_KEY, true);
                            switchLock.setChecked(true, false,false);
                        }

                        // A failed authentication while turning the lock on shows the error text
                        // and forces the switch back to unchecked.
                        @Override
                        public void error(int errCode, String errString) {
                            Toast.makeText(SystemSettingsActivity.this, errString, Toast.LENGTH_SHORT).show();
                            switchLock.setChecked(false, false,false);

                        }
                    });
                }
            }
        });
        // Reported once per init, so every recreate from a configuration change reports the page
        // view again.
        VelretixReportManager.getInstance().report("setpage_view_all", new ReportBundle.Builder()
                .build());
    }
    /**
     * Returns this app's activity if it is the default handler for http links, or null otherwise.
     */
    public static ActivityInfo getBrowserApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("http://");
        intent.setDataAndType(uri, null);
        // Only the default handler is resolved; when none is set, the system chooser is returned
        // instead. Only the package name is compared below.
        ResolveInfo defaultInfo = context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // At most one ResolveInfo is checked, so the loop returns this app's activity only when
        // the single default handler's package equals getPackageName(). For example, with another
        // browser set as default it returns null.
        List<ResolveInfo> resolveInfos =
                defaultInfo != null ? Collections.singletonList(defaultInfo) : null;
        if (resolveInfos != null && resolveInfos.size() > 0) {
            for (ResolveInfo info : resolveInfos) {
                if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                    if (info.activityInfo.packageName.equals(context.getPackageName())) {
                        return info.activityInfo;
                    }
                }
            }
        }
        return null;
    }

    public void startAppInfoForPackageName(Activity context, String packageName, int requestCode) {
        // Opens the system app-details screen for the given package through the standard settings
        // action. The result returns to the given activity's onActivityResult under requestCode.
        Intent mIntent = new Intent();
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        mIntent.setData(Uri.fromParts("package", packageName, null));
        context.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_system_settings;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every non-null configuration change rebuilds the activity, so labels, badges and dots
        // are recomputed by a fresh init rather than updated in place.
        if (newConfig != null) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what checkUpdateState set up for this activity in init.
        VelretixUpdateUtils.get().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The default handler is resolved again, so the label changes
        // only when the system now names this package.
        if (requestCode == REQUEST_DEFAULT_BROWSER && resultCode == RESULT_OK) {
            ActivityInfo browserApp = getBrowserApp(SystemSettingsActivity.this);
            if (browserApp!=null && browserApp.packageName.equals(getPackageName())) {
                TextView defaultBrowseText = findViewById(R.id.tv_default_browse);
                defaultBrowseText.setText(R.string.ac_sys_settings_set_default_velretix);
            }
        } else if (requestCode == REQUEST_CLEAR_DATA && resultCode == RESULT_OK) {
            // A successful clear-data screen shows the clear-success toast over this window.
            VelretixToast.clearSuc(getWindow().getDecorView());
        } else if (requestCode == REQUEST_FEED_BACK && resultCode == RESULT_OK) {
            VelretixToast.Builder(getWindow().getDecorView()).
                    imgToast(R.drawable.ic_velretix_toast_sucssful,
                            getString(R.string.ac_sys_settings_feedback_submit_success)).build().show();
        }
    }

    public void checkDeaultBrowser() {
        // The label is set only in the positive case, so it keeps its layout text when this app is
        // not the default. The coin badge is hidden once DEFAULT_BROWSER_COIN is true.
        ActivityInfo browserApp = getBrowserApp(SystemSettingsActivity.this);
        if (browserApp!=null && browserApp.packageName.equals(getPackageName())) {
            TextView defaultBrowseText = findViewById(R.id.tv_default_browse);
            defaultBrowseText.setText(R.string.ac_sys_settings_set_default_velretix);
        }
        if ( VelretixSharedPreferencesManager.getInstance().readBoolean(DEFAULT_BROWSER_COIN, false)) {
            rewards_coin.setVisibility(View.GONE);
        } else {
            rewards_coin.setVisibility(View.VISIBLE);
        }
    }

    private void reportEventLog(int id) {
        // Maps a row id to its analytics event name; each row's id has its own case.
        String event = "";
        switch (id) {
            case R.id.rl_new_version:
                event = "setpage_click_update";

                break;
            case R.id.ll_default_browser:
                event = "setpage_setting_default_browser_click";
                break;
            case R.id.rl_touch_open:
                event = "setpage_setting_browser_lock_click";
                break;
            case R.id.rl_common_question:
                event = "setpage_click_HelpCenter";
                break;
            case R.id.rl_clear_explore_data:
                event = "setpage_click_clear";
                break;
            case R.id.rl_idea_feedback:
                event = "setpage_click_feedback";
                break;
            case R.id.rl_privacy_protect:
                event = "setpage_click_privacy";
                break;
            case R.id.tl_message:
                event = "setpage_setting_message_click";
                break;
            case R.id.ll_advertising:
                event = "setpage_click_AdsBlocker";
                break;
            case R.id.rl_set_explore_engine:
                event = "setpage_click_SearchEngine";
                break;
            case R.id.rl_theme_set:
                event = "setpage_click_SystemThemes";
                break;
            case R.id.ll_language_and_translate:
                event = "setpage_click_LanguageAndTranslation";
                break;
            case R.id.rl_about_velretix:
                event = "setpage_click_about";
                break;
            case R.id.rl_ad_setting:
                event = "setpage_setting_velretix_rewards_click";
                break;
        }
        // Sent with an empty bundle, so only the event name identifies the click.
        VelretixReportManager.getInstance().report(event, new ReportBundle.Builder()
                .build());
    }


    private void showPasswordDialog() {
        // Bottom sheet holding a password field and a confirm button.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_new_version_password, null);
        EditText editText = view.findViewById(R.id.et_password);
        Button button = view.findViewById(R.id.btn_sure);
        button.setOnClickListener(v -> {
            // Only non-empty text equal to AUTH sets LOGD through ReflectUtil and enables debug
            // logging. Empty or mismatched input shows the failure toast.
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                if (AUTH.equals(editText.getText().toString())) {
                    ReflectUtil.reflectBuildConfigDebug(this, "LOGD");
                    VelretixLogHelper.SetDebugLogEnable(true);
                    android.widget.Toast.makeText(this, getResources().getText(R.string.cablev2_sign_in_succeeded),
                            android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    android.widget.Toast.makeText(this, getResources().getText(R.string.cablev2_sign_in_failed),
                            android.widget.Toast.LENGTH_SHORT).show();
                }
            } else {
                android.widget.Toast.makeText(this, getResources().getText(R.string.cablev2_sign_in_failed),
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            // The dialog closes after every confirm tap, whatever the outcome, so each new attempt
            // needs the multi-tap gesture again.
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window is pinned to the bottom edge with no vertical offset, spans the full width
        // and is only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private TextLineView mPrivacyProtect;
    private ImageView mDefaultBrowserRedIv;

    private void showPageRed() {
        // Each dot shows while its RedDotReminderManager check returns false, and is hidden once
        // the check returns true.
        mPrivacyProtect.showRedIcon(!RedDotReminderManager.get().isPrivacyProtectSetting());
        mDefaultBrowserRedIv.setVisibility(RedDotReminderManager.get().isDefaultBrowser()?View.GONE:View.VISIBLE);
    }

}
