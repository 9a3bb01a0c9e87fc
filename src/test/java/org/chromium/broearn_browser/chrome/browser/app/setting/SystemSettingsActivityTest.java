/*
 * Checks the settings list as a whole: each row starts its matching screen, the default-browser
 * row shows its plain label when another package resolves http links first, and downloads outlive
 * the list. Each test launches the list through its deep link with AppStart. The download tests
 * run against a StandInServer, built from a data set edited in a temporary folder where needed,
 * and stop it in a finally block. The download manager is a shared instance, so its
 * checkHasDownloaded is polled through AppStart.waitFor until a file is done.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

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
import org.chromium.broearn_browser.chrome.browser.app.utils.DownloadTask;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixMultipleDownloadManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.EditedDataSet;
import standin.server.StandInServer;

/** The settings list, opened by its link from the start, opens every settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {
    /**
     * Gives the update test a folder that JUnit deletes after the test, so the edited data set
     * does not outlive it.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void everyRowOpensItsScreen() throws Exception {
        Activity settings = AppStart.launch("velretix://native/settings");
        assertTrue(settings.getClass().getName(), settings instanceof SystemSettingsActivity);

        // A LinkedHashMap keeps insertion order, so rows are tapped in the order listed and a
        // failure names the first row that breaks.
        Map<Integer, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put(R.id.tl_message, NotificationActivity.class);
        rows.put(R.id.ll_advertising, AdvertisingInterceptionActivity.class);
        rows.put(R.id.rl_set_explore_engine, SetSearchEngineActivity.class);
        rows.put(R.id.rl_set_phone, PhoneNumberListActivity.class);
        rows.put(R.id.rl_theme_set, ThemeSetActivity.class);
        rows.put(R.id.ll_language_and_translate, LanguageAndTranslateActivity.class);
        rows.put(R.id.rl_clear_explore_data, ClearDataActivity.class);
        rows.put(R.id.rl_privacy_protect, PrivacyProtectSettingActivity.class);
        rows.put(R.id.rl_ad_setting, AdSettingActivity.class);
        rows.put(R.id.rl_idea_feedback, IdeaFeedbackActivity.class);
        rows.put(R.id.rl_about_velretix, AboutVelretixActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> row : rows.entrySet()) {
            // Some rows ignore a tap within 600 ms of the last one.
            Thread.sleep(650);
            settings.findViewById(row.getKey()).performClick();
            // Under Robolectric the tap only records the intent. The started component's class
            // name must equal the mapped screen's.
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(row.getValue().getName(), started.getComponent().getClassName());
            // Builds the screen from the very intent the row sent, so any extras the row adds
            // reach it. setup runs create, start and resume.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(row.getValue(), started).setup();
            // Runs queued main-thread work, so anything the screen posts while starting runs
            // before it is torn down.
            shadowOf(Looper.getMainLooper()).idle();
            // Each screen is destroyed before the next row is tapped, so only one is alive at a
            // time.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anotherDefaultBrowserIsNotTakenForThisOne() throws Exception {
        // An http VIEW intent with the DEFAULT and BROWSABLE categories, the shape matched when
        // browsers are resolved.
        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                .addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE);
        // Both browsers open http links; the other one is the system default (resolved first).
        for (String pkg : new String[] {"com.other.browser", RuntimeEnvironment.getApplication().getPackageName()}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            // Registers each package as a handler for that intent in Robolectric's package
            // manager, the other browser first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(http, info);
        }
        Activity settings = AppStart.launch("velretix://native/settings");
        // With the other package resolving first, the row must show the
        // settings_row_default_browser label.
        assertEquals(settings.getString(R.string.settings_row_default_browser),
                ((TextView) settings.findViewById(R.id.tv_default_browse)).getText().toString());
    }

    /** An update download started from the settings runs on to its end after the settings close. */
    @Test
    public void updateDownloadOutlivesTheSettings() throws Exception {
        // Copies the data set into the temporary folder and edits only version.json there, so the
        // server reports version 9.0.0 with apk_url pointing at the upload stored below.
        Path data = EditedDataSet.copyInto(mTmp.newFolder().toPath());
        EditedDataSet.edit(data, "version.json", v -> {
            v.addProperty("version", "9.0.0");
            v.addProperty("apk_url", "@/upload/app-9.0.0.apk");
        });
        StandInServer server = StandInServer.start(data);
        try {
            // A 256 KiB body of zeros, stored under the file name the edited version entry links
            // to.
            server.store().putUpload("app-9.0.0.apk", "application/vnd.android.package-archive", new byte[256 * 1024]);
            // Grants the install-packages ability in Robolectric's package manager before the
            // update flow runs.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            Activity settings = AppStart.launch("velretix://native/settings");
            AppStart.tap(settings.findViewById(R.id.tv_update_now));
            // The newest dialog is taken as the update dialog, and its update button starts the
            // download.
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.update).performClick();
            // The settings close right after the download starts. The wait below can only pass if
            // the download continues without them.
            AppStart.close(settings);

            String apk = server.baseUrl() + "/upload/app-9.0.0.apk";
            // The download is looked up by the full URL the server serves, its base URL plus the
            // upload path.
            AppStart.waitFor(() -> VelretixMultipleDownloadManager.getInstance().checkHasDownloaded(apk) != null);
        } finally {
            server.stop();
        }
    }

    /** Two downloads whose URLs end in the same file name both stay whole on disk. */
    @Test
    public void downloadsWithTheSameFileNameKeepTheirOwnFiles() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.store().putUpload("x/file.zip", "application/zip", new byte[1000]);
            server.store().putUpload("y/file.zip", "application/zip", new byte[2000]);
            // Two different hosts whose URLs both end in file.zip, so a file name taken from the
            // URL alone would be the same for both.
            String a = "https://a.example/upload/x/file.zip";
            String b = "https://b.example/upload/y/file.zip";
            // A listener built as a dynamic proxy that answers every call with null, so no
            // callback needs a body.
            DownloadTask.DownloadListner ignore = (DownloadTask.DownloadListner) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {DownloadTask.DownloadListner.class}, (p, m, args) -> null);
            VelretixMultipleDownloadManager downloads = VelretixMultipleDownloadManager.getInstance();
            downloads.add(a, ignore);
            // The second download starts only after the first has finished, so the final check is
            // about the second one replacing the first's finished file.
            AppStart.waitFor(() -> downloads.checkHasDownloaded(a) != null);
            downloads.add(b, ignore);
            AppStart.waitFor(() -> downloads.checkHasDownloaded(b) != null);
            assertNotNull("the first download's file was overwritten", downloads.checkHasDownloaded(a));
        } finally {
            server.stop();
        }
    }
}
