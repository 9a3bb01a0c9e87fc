/*
 * Drives the file screen's cloud tab against a StandInServer run by a JUnit rule. A local file is
 * handed to the cloud fragment as a picker result, and the test then looks for it under the
 * drive's Uploads folder. A separate test puts a 3 GiB file into the server's drive and checks
 * that registering the upload manager stores an auth value under a wallet-keyed preference. The
 * helpers poll the view tree because the rows appear only after pending work runs.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velretix.backend_api.VelretixBackendAuthorization;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

/** The file screen's Cloud tab, against the stand-in for the cloud drive. */
@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    /**
     * The quota test reaches the running server through standIn.server().
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /** Waits (a few seconds at most) for the list to show a row with the text. */
    private static View waitForRow(Activity activity, int listId, String text) {
        View row = null;
        // Runs at most 10 rounds, and each round settles pending work and lays the screen out
        // before it searches. The list is looked up again in every round because it may not exist
        // until its fragment is shown. If the row never appears the method returns null, which
        // most callers turn into an assertion failure.
        for (int i = 0; i < 10 && row == null; i++) {
            AppStart.settle();
            AppStart.layout(activity);
            ViewGroup list = activity.findViewById(listId);
            row = list == null ? null : AppStart.rowWithText(list, text);
        }
        return row;
    }

    /** Opens the screen's cloud tab and gives its fragment. */
    private static CloudFileFragment openCloudTab(FileActivity files) {
        files.findViewById(R.id.cloudClick).performClick();
        AppStart.settle();
        // The cast assumes that the fragment tagged CLOUD_FILES is a CloudFileFragment; if no
        // fragment has that tag, the method returns null.
        return (CloudFileFragment) files.getSupportFragmentManager().findFragmentByTag(FileActivity.CLOUD_FILES);
    }

    /** Writes a text file in the app's cache, as a file the picker could hand back. */
    private static File localFile(Activity activity, String name, String text) throws Exception {
        // Writes the file under the cache directory so a file: Uri to it can be passed to the
        // fragment. The content is the text's UTF-8 bytes, so "Day 1: harbour" gives 14 bytes.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadedLocalFileIsListedInTheCloudTab() throws Exception {
        AppStart.startApp();
        FileActivity files = AppStart.open(FileActivity.class);
        CloudFileFragment cloud = openCloudTab(files);

        File local = localFile(files, "harbour-walk.txt", "Day 1: harbour");
        // The file picker answers with the chosen file.
        cloud.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));

        // The upload is checked in two steps: first the Uploads folder's row in the cloud list,
        // then, after that row is clicked, the file's own row in the folder's list.
        View uploads = waitForRow(files, R.id.rv_cloud, "Uploads");
        assertNotNull("the drive's folders are not listed", uploads);
        uploads.performClick();
        assertNotNull("the uploaded file is not listed", waitForRow(files, R.id.file_recycler, "harbour-walk.txt"));
    }

    @Test
    public void twoUploadedFilesAreBothListed() throws Exception {
        AppStart.startApp();
        FileActivity files = AppStart.open(FileActivity.class);
        CloudFileFragment cloud = openCloudTab(files);

        File first = localFile(files, "harbour-walk.txt", "Day 1: harbour");
        File second = localFile(files, "hill-walk.txt", "Day 2: hill");
        cloud.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(first)));
        // The second upload starts only once the Uploads folder is listed after the first one.
        assertNotNull(waitForRow(files, R.id.rv_cloud, "Uploads"));
        cloud.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        AppStart.settle();

        waitForRow(files, R.id.rv_cloud, "Uploads").performClick();
        assertNotNull("the first file is not listed", waitForRow(files, R.id.file_recycler, "harbour-walk.txt"));
        assertNotNull("the second file is not listed", waitForRow(files, R.id.file_recycler, "hill-walk.txt"));
    }

    @Test
    public void loginToAnAccountUsingMoreThanTwoGigabytesStoresItsAuth() throws Exception {
        AppStart.startApp();
        // A 3 GiB (sparse) file in the stand-in drive, which reports the bytes it holds as usedquota.
        Field cloud = StandInServer.class.getDeclaredField("cloud");
        cloud.setAccessible(true);
        Field root = cloud.getType().getDeclaredField("root");
        root.setAccessible(true);
        try (RandomAccessFile big = new RandomAccessFile(((Path) root.get(cloud.get(standIn.server()))).resolve("backup.bin").toFile(), "rw")) {
            // 3L << 30 is 3,221,225,472 bytes, which is more than Integer.MAX_VALUE
            // (2,147,483,647), so the drive's reported usage does not fit in an int.
            big.setLength(3L << 30);
        }
        UpLoadManager.get().register();
        // The stored auth is keyed by the current wallet address followed by "_auth".
        String key = VelretixBackendAuthorization.GetCurrentWalletAddress() + "_auth";
        // The test waits until the preference holds any value, then checks that it is exactly the
        // expected string.
        AppStart.waitFor(() -> VelretixSharedPreferencesManager.getInstance().readString(key, null) != null);
        assertEquals("stand-in-auth", VelretixSharedPreferencesManager.getInstance().readString(key, null));
    }
}
