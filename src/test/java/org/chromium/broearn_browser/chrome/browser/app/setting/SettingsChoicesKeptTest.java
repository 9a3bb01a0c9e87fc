/*
 * Opens the settings list through its deep link before each test, then, for each settings screen,
 * changes a switch or choice, closes the screen and reopens it from the same row. The reopened
 * screen must show the change. The helpers open, close and switchOf wrap AppStart, so every reopen
 * goes through a tap on the list's row instead of building the screen directly. Some tests write
 * preferences through SharedPreferencesManager first to fix the starting state. The theme tests
 * write the theme setting back to 0 at their end, and every open screen is closed after each test.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.broearn_browser.chrome.browser.app.setting.ad_setting.AdSettingActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.advertising.AdvertisingInterceptionActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.language.LanguageAndTranslateActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.NotificationActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.search_engine.ExploreEngineEntity;
import org.chromium.broearn_browser.chrome.browser.app.setting.search_engine.SetSearchEngineActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.theme.ThemeSetActivity;
import org.chromium.chrome.browser.preferences.ChromePreferenceKeys;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Each settings screen shows, after it is opened again, the switch or choice made on it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesKeptTest {
    /**
     * The settings list launched in openSettings. open taps rows on it, so every test needs it set
     * before its first open.
     */
    private Activity mSettings;

    @Before
    public void openSettings() throws Exception {
        // Every test class here reaches the list through this same deep link.
        mSettings = AppStart.launch("velretix://native/settings");
    }

    @After
    public void closeApp() {
        // Closes every screen the test left open, so a screen still open after a failing assertion
        // does not carry into the next test.
        AppStart.closeAll();
    }

    /** Opens the screen from its row of the settings list. */
    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) {
        // Taps the given row of mSettings, takes the activity that tap starts as the given screen
        // class, and wraps it in a controller so the test can read its views and later end it
        // through close.
        return AppStart.controllerOf(AppStart.openBy(mSettings.findViewById(row), screen));
    }

    private static void close(ActivityController<?> controller) {
        // Ends the screen before the same row opens it again. The reopen reads whatever the closed
        // screen stored.
        AppStart.close(controller.get());
    }

    private static boolean switchOf(ActivityController<?> controller, int id) {
        // The cast is unchecked: the id must name an FSwitchButton on that screen, or a
        // ClassCastException ends the test.
        return ((FSwitchButton) controller.get().findViewById(id)).isChecked();
    }

    @Test
    public void adSwitchesAreKept() {
        // The splash switch is expected to start on, and one tap turns it off.
        ActivityController<AdSettingActivity> screen = open(R.id.rl_ad_setting, AdSettingActivity.class);
        assertTrue(switchOf(screen, R.id.switch_splash));
        screen.get().findViewById(R.id.switch_splash).performClick();
        close(screen);

        screen = open(R.id.rl_ad_setting, AdSettingActivity.class);
        // After reopening, the tapped splash switch shows off while the untapped nav switch still
        // shows on, so only the changed switch moved.
        assertFalse(switchOf(screen, R.id.switch_splash));
        assertTrue(switchOf(screen, R.id.switch_nav));
        close(screen);
    }

    @Test
    public void pushSwitchIsKept() throws InterruptedException {
        // Stores push as off before opening, so the screen starts unchecked whatever earlier tests
        // stored.
        SharedPreferencesManager.getInstance().writeBoolean(NotificationActivity.MESSAGE_NOTIFICATION, false);
        ActivityController<NotificationActivity> screen = open(R.id.tl_message, NotificationActivity.class);
        // fb_enable_switch is looked up inside the message row's own view, not across the whole
        // screen.
        View messageRow = screen.get().findViewById(R.id.message_view);
        // The delayed switch is the one shown; a tap turns push back on at once.
        FSwitchButton shown = messageRow.findViewById(R.id.fb_enable_switch);
        assertFalse(shown.isChecked());
        // The app ignores a tap within 600 ms of the last one, made anywhere.
        Thread.sleep(650);
        shown.performClick();
        close(screen);

        screen = open(R.id.tl_message, NotificationActivity.class);
        // A fresh lookup on the reopened screen, since the earlier reference belongs to the closed
        // activity.
        assertTrue(((FSwitchButton) screen.get().findViewById(R.id.message_view)
                .findViewById(R.id.fb_enable_switch)).isChecked());
        close(screen);
    }

    @Test
    public void adBlockerSwitchIsKept() {
        ActivityController<AdvertisingInterceptionActivity> screen =
                open(R.id.ll_advertising, AdvertisingInterceptionActivity.class);
        // The ad blocker starts on. Turning it off must disable the language filter row at once,
        // before any reopen.
        assertTrue(switchOf(screen, R.id.switch_adblock_plus));
        screen.get().findViewById(R.id.switch_adblock_plus).performClick();
        assertFalse(screen.get().findViewById(R.id.ll_language_filter).isEnabled());
        close(screen);

        screen = open(R.id.ll_advertising, AdvertisingInterceptionActivity.class);
        assertFalse(switchOf(screen, R.id.switch_adblock_plus));
        // A second tap turns the blocker back on, so the stored value ends as it began.
        screen.get().findViewById(R.id.switch_adblock_plus).performClick();
        close(screen);
    }

    @Test
    public void chosenSearchEngineIsKept() {
        ActivityController<SetSearchEngineActivity> screen =
                open(R.id.rl_set_explore_engine, SetSearchEngineActivity.class);
        RecyclerView list = screen.get().findViewById(R.id.rv_explore_engine_list);
        // RecyclerView creates row views only on layout, so it is measured and laid out in a 1000
        // by 2000 box before findViewHolderForAdapterPosition can return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int bing = -1;
        // Scans every row and keeps the last index whose template URL short name matches. That
        // index picks the row to tap.
        for (int i = 0; i < rows.size(); i++) {
            if (((ExploreEngineEntity) rows.get(i)).getTemplateUrl().getShortName().equals("Bing")) bing = i;
        }
        list.findViewHolderForAdapterPosition(bing).itemView.performClick();
        close(screen);

        screen = open(R.id.rl_set_explore_engine, SetSearchEngineActivity.class);
        list = screen.get().findViewById(R.id.rv_explore_engine_list);
        List<String> checked = new ArrayList<>();
        // Collects every engine marked checked, so the assertion fails both when the tapped engine
        // is unchecked and when another engine is checked beside it.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ExploreEngineEntity engine = (ExploreEngineEntity) row;
            if (engine.isChecked()) checked.add(engine.getTemplateUrl().getShortName());
        }
        assertEquals(List.of("Bing"), checked);
        close(screen);
    }

    @Test
    public void chosenThemeIsShownChosen() {
        // Stores theme value 2 directly, as if it had been chosen earlier. The asserts expect the
        // dark option drawn with the selected background and the follow-system option with the
        // normal one.
        SharedPreferencesManager.getInstance().writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, 2);
        ActivityController<ThemeSetActivity> screen = open(R.id.rl_theme_set, ThemeSetActivity.class);
        ImageView dark = screen.get().findViewById(R.id.iv_dark_mode);
        ImageView system = screen.get().findViewById(R.id.iv_follow_sys);
        // Robolectric's drawable shadow records which resource built the background, and that is
        // how the selected state is read here.
        assertEquals(R.drawable.select_sel_light, shadowOf(dark.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.select_nor_light, shadowOf(system.getBackground()).getCreatedFromResId());
        close(screen);
        // Resets the theme setting to 0 so the next test starts from the same value.
        SharedPreferencesManager.getInstance().writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, 0);
    }

    @Test
    public void lightChosenWhileFollowingADaySystemIsKept() {
        // Starts from theme value 0. The tap on light must then be stored as its own choice and
        // shown selected on reopen.
        SharedPreferencesManager.getInstance().writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, 0);
        ActivityController<ThemeSetActivity> screen = open(R.id.rl_theme_set, ThemeSetActivity.class);
        screen.get().findViewById(R.id.iv_light_mode).performClick();
        close(screen);

        screen = open(R.id.rl_theme_set, ThemeSetActivity.class);
        ImageView light = screen.get().findViewById(R.id.iv_light_mode);
        assertEquals(R.drawable.select_sel_light, shadowOf(light.getBackground()).getCreatedFromResId());
        close(screen);
        SharedPreferencesManager.getInstance().writeIntSync(ChromePreferenceKeys.UI_THEME_SETTING, 0);
    }

    @Test
    public void addedLanguageAndTranslateSwitchAreKept() {
        ActivityController<LanguageAndTranslateActivity> screen =
                open(R.id.ll_language_and_translate, LanguageAndTranslateActivity.class);
        LanguageAndTranslateActivity activity = screen.get();
        RecyclerView languages = activity.findViewById(R.id.srv_translate);
        languages.measure(0, 0);
        // Laid out taller than the other lists so that the added language row exists as a child
        // and can be read through getChildAt.
        languages.layout(0, 0, 1000, 3000);
        activity.findViewById(R.id.view_add_language).performClick();
        // The add button starts a chooser for a result. The test answers it directly with
        // RESULT_OK and the tag de under the extra key given here.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("SelectLanguageFragment.SelectedLanguage", "de"));
        FSwitchButton translate = activity.findViewById(R.id.switch_translate_pages);
        // The translate switch's starting value is not fixed by the test, so it is recorded and
        // the opposite is expected after reopening.
        boolean translateBefore = translate.isChecked();
        translate.performClick();
        close(screen);

        screen = open(R.id.ll_language_and_translate, LanguageAndTranslateActivity.class);
        RecyclerView reopened = screen.get().findViewById(R.id.srv_translate);
        reopened.measure(0, 0);
        reopened.layout(0, 0, 1000, 3000);
        List<String> shown = new ArrayList<>();
        // Reads only children that have a tv_title view; other children of the list are skipped.
        for (int i = 0; i < reopened.getChildCount(); i++) {
            TextView name = reopened.getChildAt(i).findViewById(R.id.tv_title);
            if (name != null) shown.add(name.getText().toString());
        }
        // The expected name comes from the JVM's display name for the tag, so it follows the
        // default locale the test runs in. The collected names serve as the failure message.
        assertTrue(shown.toString(), shown.contains(Locale.forLanguageTag("de").getDisplayName()));
        assertEquals(!translateBefore, switchOf(screen, R.id.switch_translate_pages));
        close(screen);
    }
}
