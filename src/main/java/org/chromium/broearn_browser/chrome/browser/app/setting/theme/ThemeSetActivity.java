/*
 * Shows a page for picking the browser theme: follow system (0), light (1) or dark (2). Each tap
 * logs a "setpage_click_theme" event and passes the choice to updateCurrentMode. That method
 * repaints the three options for the current day or night configuration. It then decides whether
 * the choice can be stored at once or needs a confirmation dialog that stores it and restarts the
 * app. The themeType field holds the stored setting and is read on every tap. The preference
 * observer is added in init and removed in onDestroy.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.theme;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.language.settings.LanguageItem;
import org.chromium.chrome.browser.language.settings.LanguagesManager;
import org.chromium.chrome.browser.night_mode.NightModeUtils;
import org.chromium.chrome.browser.night_mode.WebContentsDarkModeController;
import org.chromium.chrome.browser.preferences.ChromePreferenceKeys;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.chrome.browser.profiles.Profile;

public class ThemeSetActivity extends BasicActivity {

    /**
     * Option images. Each gets an icon for the current configuration and a selected or normal
     * background; exactly one has the selected background after a repaint in day or night
     * configuration.
     */
    private ImageView rlFollowSys;
    private ImageView rlLightMode;
    private ImageView rlDarkMode;
    private ImageView ivKnowDiff;
    private int currentMode;
    private int themeType;
    /**
     * Kept in a field so onDestroy can remove the same observer instance that init added.
     */
    private SharedPreferencesManager.Observer mPreferenceObserver;
    private SharedPreferencesManager sharedPreferencesManager;
    private boolean mWebContentsDarkModeEnabled;

    @Override
    protected void init() {
        super.init();
        rlDarkMode = findViewById(R.id.iv_dark_mode);
        rlLightMode = findViewById(R.id.iv_light_mode);
        rlFollowSys = findViewById(R.id.iv_follow_sys);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_system_theme_title);
        // Each click reports first and then updates, so the event is logged even when the choice
        // is already stored or only opens the dialog.
        rlDarkMode.setOnClickListener(view -> {
            VelretixReportBuilderManager.reportBundle("setpage_click_theme", new ReportBundle.Builder().putString("style", "dark").build(), null);
            updateCurrentMode(2);
        });
        rlLightMode.setOnClickListener(view -> {
            VelretixReportBuilderManager.reportBundle("setpage_click_theme", new ReportBundle.Builder().putString("style", "light").build(), null);
            updateCurrentMode(1);
        });
        rlFollowSys.setOnClickListener(view -> {
            VelretixReportBuilderManager.reportBundle("setpage_click_theme", new ReportBundle.Builder().putString("style", "system").build(), null);
            updateCurrentMode(0);
        });

        sharedPreferencesManager = SharedPreferencesManager.getInstance();
        mWebContentsDarkModeEnabled = WebContentsDarkModeController.isGlobalUserSettingsEnabled(Profile.getLastUsedRegularProfile());
        // The stored setting. It changes only when a choice is stored without a restart, so each
        // click is compared with the stored value and not with the last click.
        themeType = NightModeUtils.getThemeSetting();
        // Reacts only to the theme key and only logs; changes to any other key are ignored.
        mPreferenceObserver = key -> {
            if (TextUtils.equals(key, ChromePreferenceKeys.UI_THEME_SETTING)) {
                Log.e("PQ","mPreferenceObserver mode change");
            }
        };
        sharedPreferencesManager.addObserver(mPreferenceObserver);
        // Paints the stored choice on open. Because the selection then equals themeType for stored
        // values 0 to 2 in a day or night configuration, no dialog opens and nothing is written.
        updateCurrentMode(themeType);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_theme_set;
    }

    /**
     * Repaints the options for tag, then stores the choice, opens the restart dialog, or does
     * nothing. Any tag other than 0, 1 or 2 leaves selectThemeType at 0, so it is handled like
     * follow system.
     */
    private void updateCurrentMode(int tag) {
        boolean needReboot;
        // Keeps only the night bits of the current configuration. Only NIGHT_NO and NIGHT_YES
        // repaint; any other value, such as UNDEFINED, changes no drawable and leaves
        // selectThemeType at 0.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int selectThemeType = 0;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Day configuration uses the _light icon and background set.
                rlFollowSys.setImageResource(R.drawable.follow_light);
                rlDarkMode.setImageResource(R.drawable.nightmode_light);
                rlLightMode.setImageResource(R.drawable.daymode_light);
                // 根据tag设置Drawable
                if (tag == 0) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_nor_light);
                    rlLightMode.setBackgroundResource(R.drawable.select_nor_light);
                    rlFollowSys.setBackgroundResource(R.drawable.select_sel_light);
                    selectThemeType = 0;
                } else if (tag == 1) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_nor_light);
                    rlLightMode.setBackgroundResource(R.drawable.select_sel_light);
                    rlFollowSys.setBackgroundResource(R.drawable.select_nor_light);
                    selectThemeType = 1;
                } else if (tag == 2) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_sel_light);
                    rlLightMode.setBackgroundResource(R.drawable.select_nor_light);
                    rlFollowSys.setBackgroundResource(R.drawable.select_nor_light);
                    selectThemeType = 2;
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night configuration uses the dark icon set and the _dark backgrounds.
                rlFollowSys.setImageResource(R.drawable.follow_sys);
                rlDarkMode.setImageResource(R.drawable.nightmode_dark);
                rlLightMode.setImageResource(R.drawable.light_mode);
                // 根据tag设置Drawable
                if (tag == 0) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_nor_dark);
                    rlLightMode.setBackgroundResource(R.drawable.select_nor_dark);
                    rlFollowSys.setBackgroundResource(R.drawable.select_sel_dark);
                    selectThemeType = 0;
                } else if (tag == 1) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_nor_dark);
                    rlLightMode.setBackgroundResource(R.drawable.select_sel_dark);
                    rlFollowSys.setBackgroundResource(R.drawable.select_nor_dark);
                    selectThemeType = 1;
                } else if (tag == 2) {
                    rlDarkMode.setBackgroundResource(R.drawable.select_sel_dark);
                    rlLightMode.setBackgroundResource(R.drawable.select_nor_dark);
                    rlFollowSys.setBackgroundResource(R.drawable.select_nor_dark);
                    selectThemeType = 2;
                }
                break;
        }

        // 判断是否需要重启
        needReboot =
                (selectThemeType != themeType)
                        && !((selectThemeType == 1) && mode == Configuration.UI_MODE_NIGHT_NO)
                        && !((selectThemeType == 2) && mode != Configuration.UI_MODE_NIGHT_NO);
        // No restart when the choice equals the stored value, when light is picked while the
        // config is already not night, or when dark is picked while the config is anything but
        // NIGHT_NO. Example: stored 0 with a day config. Tapping light gives no dialog and stores
        // light at once, since the UI already shows it; tapping dark shows the dialog.
        if (needReboot) {
            if ((selectThemeType == 1) && (selectThemeType == 0) && mode == Configuration.UI_MODE_NIGHT_NO
                    || (selectThemeType == 2) && (selectThemeType == 0) && mode != Configuration.UI_MODE_NIGHT_NO) {
                return;
            }
            // Nothing is stored here; themeType keeps the old value until the dialog's confirm
            // button writes the new one.
            this.showLanguageRestartDialog(selectThemeType);
        } else if (selectThemeType != themeType) {
            // Example: stored 0 in a night configuration, tap dark. The third clause excludes a
            // restart, so 2 is written and themeType becomes 2. A later tap on dark then matches
            // the stored value and does nothing.
            sharedPreferencesManager.writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, selectThemeType);
            themeType = selectThemeType;
        }
    }

    /**
     * Bottom sheet asking to restart. The parameter shadows the field, so confirm writes the value
     * passed in, not the stored one.
     */
    private void showLanguageRestartDialog(int themeType) {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_restart_theme, null);
        TextView tvDes = view.findViewById(R.id.tv_des);
        String language = AppLocaleUtils.getAppLanguagePref();

        LanguageItem item;
        if (AppLocaleUtils.isFollowSystemLanguage(language)) {
            item = LanguageItem.makeFollowSystemLanguageItem();
        } else {
            item = LanguagesManager.getInstance().getLanguageItem(language);
        }
        String languageName = item.getDisplayName();
        String desFormat = getString(R.string.ac_sys_settings_language_and_translation_dialog_theme_tip);
        // The tip string is shown as-is, without any format arguments.
        tvDes.setText(desFormat);

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSure = view.findViewById(R.id.btn_sure);
        // Cancel only closes the sheet; nothing is stored, and the option just tapped stays
        // highlighted.
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSure.setOnClickListener(v -> {
            // Written synchronously, so the value is committed before the process is ended a few
            // lines below.
            sharedPreferencesManager.writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, themeType);
            dialog.dismiss();
            // Closes the tracked activities, then starts the launch activity in a new task with
            // the old task cleared, and finally ends this process.
            ActivityPageManager.getInstance().finishAllActivity();
            Intent i = ContextUtils.getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(ContextUtils.getApplicationContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ContextUtils.getApplicationContext().startActivity(i);
            ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(this.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });
        dialog.setContentView(view);
        // Pins the sheet to the bottom edge with full width and a height of 240 dp converted to
        // pixels.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(this, 240f);
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in init.
        sharedPreferencesManager.removeObserver(mPreferenceObserver);
    }
}
