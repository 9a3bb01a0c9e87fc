/*
 * Drives the privacy settings screen through Robolectric: each test launches the settings screen
 * by its native link and taps its privacy row to reach PrivacyProtectSettingActivity. The first
 * test checks that stored prefs show on screen, that a row swaps the main fragment for Chromium's
 * settings page, and that back pops the page before it finishes the activity. The third test
 * checks that rows still work after the activity is rebuilt. Prefs are written on the last used
 * regular profile before launch, so the screen meets them already stored.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.privacy_protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton.FSwitchButton;
import org.chromium.chrome.browser.privacy.settings.DoNotTrackSettings;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.user_prefs.UserPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The privacy list, opened from its row of the settings list, shows the Chromium settings' state,
 * stacks their pages and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectSettingActivityTest {
    @Test
    public void doNotTrackPageOpensAndItsStateIsShown() throws Exception {
        // Set before the settings screen is launched, so the "open" text asserted below has to
        // come from the stored pref.
        UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("enable_do_not_track", true);
        Activity settings = AppStart.launch("velretix://native/settings");
        PrivacyProtectSettingActivity screen =
                AppStart.openBy(settings.findViewById(R.id.rl_privacy_protect), PrivacyProtectSettingActivity.class);
        assertEquals(screen.getString(R.string.ac_sys_settings_content_settings_do_not_track_open),
                ((TextView) screen.findViewById(R.id.tv_do_not_track_state)).getText().toString());

        screen.findViewById(R.id.ll_do_not_track).performClick();
        // Runs the work the click posted to the main looper, so the fragment check below does not
        // see the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getMainFragment() instanceof DoNotTrackSettings);

        // The first back pops the Do Not Track page and leaves the activity alive on its list
        // fragment; the second, with only the list left, finishes the activity.
        screen.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getMainFragment() instanceof PrivacyProtectSettingFragment);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secureLinksSwitchShowsTheStoredSetting() throws Exception {
        UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("https_only_mode_enabled", true);
        Activity settings = AppStart.launch("velretix://native/settings");
        PrivacyProtectSettingActivity screen =
                AppStart.openBy(settings.findViewById(R.id.rl_privacy_protect), PrivacyProtectSettingActivity.class);
        assertTrue(((FSwitchButton) screen.findViewById(R.id.switch_secure_link)).isChecked());
        // Reached only when the assertion above passes; a failing check leaves the pref true.
        UserPrefs.get(Profile.getLastUsedRegularProfile()).setBoolean("https_only_mode_enabled", false);
    }

    @Test
    public void pageOpensAfterTheScreenIsRotated() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        ActivityController<PrivacyProtectSettingActivity> controller = AppStart.controllerOf(
                AppStart.openBy(settings.findViewById(R.id.rl_privacy_protect), PrivacyProtectSettingActivity.class));
        // recreate destroys and rebuilds the activity as a rotation does; controller.get() returns
        // the new instance, so the reference from openBy is stale after this.
        controller.recreate();
        PrivacyProtectSettingActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.ll_do_not_track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getMainFragment() instanceof DoNotTrackSettings);
    }
}
