/*
 * Fills external storage with a fixed set of files before each test, then checks what the Files
 * home tab and FileDateManager list from them. The Pictures shortcut opens a HomeLocalFileActivity
 * that shows only the two photos, without the dot-folder thumbnail or the file under Android/data.
 * The docs and videos listings split the files by type. A folder listing puts its subfolder before
 * its files and reports an error for a missing path. The listed helper turns FileDateManager's
 * callback API into a plain list, or null on error.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.file.bean.LocalFileBean;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Files home tab's kinds of files: what is on the device, read from its storage. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocalFileActivityTest {
    private File mRoot;

    private File put(String path) throws IOException {
        File file = new File(mRoot, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    @Before
    public void putFilesOnTheDevice() throws IOException {
        mRoot = Environment.getExternalStorageDirectory();
        put("DCIM/Camera/beach.jpg");
        put("Pictures/Screenshots/cat.png");
        put("Download/notes.pdf");
        put("Download/todo.txt");
        put("Movies/trip.mp4");
        // The thumbnail and the app-cache sprite are images that the Pictures listing must leave
        // out, as the assertions below check.
        put(".thumbnails/beach-small.jpg");
        put("Android/data/some.app/cache/sprite.png");
    }

    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    @Test
    public void picturesShortcutListsThePicturesOnTheDevice() {
        // The all-files access grant is made on the application's shadow before the app is
        // started.
        Application app = RuntimeEnvironment.getApplication();
        // The user has given the browser access to all files.
        shadowOf(app).grantPermissions("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        ChromeTabbedActivity launcher = AppStart.startApp();
        ((VelretixBottomToolbar) launcher.findViewById(R.id.bottomtoolbar)).changeToFileFragment();
        AppStart.settle();
        Fragment files = null;
        // Finds the Files tab among the home fragments by its type; if several matched, the last
        // one iterated would be kept.
        for (Fragment f : VelretixFragmentManager.get().getHomeFragments().values()) {
            if (f instanceof HomeFileFragment) files = f;
        }
        assertNotNull("no Files tab", files);

        files.getView().findViewById(R.id.pictures).performClick();
        // The Pictures shortcut starts an activity instead of showing a fragment, so its intent is
        // taken from the shadow and the activity is built by hand from that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeLocalFileActivity.class.getName(), started.getComponent().getClassName());
        HomeLocalFileActivity pictures = Robolectric.buildActivity(HomeLocalFileActivity.class, started).setup().get();
        AppStart.settle();
        // Lays the activity out so the recycler view binds its rows before they are searched by
        // text.
        AppStart.layout(pictures);

        ViewGroup list = pictures.findViewById(R.id.file_recycler);
        assertNotNull(AppStart.rowWithText(list, "beach.jpg"));
        assertNotNull(AppStart.rowWithText(list, "cat.png"));
        // The documents, the video, the dot-folder thumbnail and the file under Android/data must
        // all be absent.
        assertNull(AppStart.rowWithText(list, "notes.pdf"));
        assertNull(AppStart.rowWithText(list, "trip.mp4"));
        assertNull(AppStart.rowWithText(list, "beach-small.jpg"));
        assertNull(AppStart.rowWithText(list, "sprite.png"));
    }

    private static List<String> names(List<LocalFileBean> beans) {
        List<String> names = new ArrayList<>();
        for (LocalFileBean bean : beans) names.add(bean.getName());
        return names;
    }

    /**
     * Runs one listing call with a callback that collects the file names, then settles pending
     * work so that results delivered later still arrive. Returns the names, or null if onError
     * fired, even if onSuccess also ran.
     */
    private static List<String> listed(java.util.function.Consumer<FileDateManager.FileListCallback> call) {
        List<String> result = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        boolean[] failed = {false};
        call.accept(new FileDateManager.FileListCallback() {
            @Override
            public void onSuccess(ArrayList<LocalFileBean> fileBeans) {
                result.addAll(names(fileBeans));
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        AppStart.settle();
        return failed[0] ? null : result;
    }

    @Test
    public void documentsTakeTextFilesAndVideosOnlyVideos() {
        Application app = RuntimeEnvironment.getApplication();
        FileDateManager files = FileDateManager.get();
        // The docs are compared as a set because their order is not asserted; the videos are
        // compared as a list because only one is expected.
        assertEquals(Set.of("notes.pdf", "todo.txt"), new HashSet<>(listed(cb -> files.listDocs(app, cb))));
        assertEquals(List.of("trip.mp4"), listed(cb -> files.listVideos(app, cb)));
    }

    @Test
    public void aFolderListsItsFoldersFirstAndAMissingOneIsAnError() throws IOException {
        put("Download/Albums/cover.png");
        List<String> download = listed(cb -> FileDateManager.get()
                .getFileListByPath(new File(mRoot, "Download").getPath(), cb));
        // Albums was created last but still comes before the two files.
        assertEquals(List.of("Albums", "notes.pdf", "todo.txt"), download);
        // A path that does not exist must reach onError, which listed reports as null.
        assertNull(listed(cb -> FileDateManager.get().getFileListByPath(new File(mRoot, "Nope").getPath(), cb)));
    }
}
