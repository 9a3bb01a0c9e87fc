/*
 * Starts a StandInServer and the launcher before each test and closes both afterwards, then drives
 * VelretixFragmentManager's home tabs. The bottom bar's Files entry and showHomeFragment each show
 * one tagged fragment in the container and hide the one shown before. A tab shown again reuses the
 * same instance, and hiding the content hides the container. The delete tests record finished
 * downloads in the app database and open the Files tab's list. They then use the swipe menu and
 * the delete dialog to check two things: deleting from disk removes only the chosen file, and a
 * cancelled dialog does not affect the next delete.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

/** The home tabs (Me, Earn, Files) in the launcher's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class VelretixFragmentManagerTest {
    /**
     * Started in setUp and stopped in tearDown, after the app is closed.
     */
    private StandInServer mServer;
    private ChromeTabbedActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mActivity = AppStart.startApp();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
        mServer.stop();
    }

    /**
     * Returns null if no fragment has that tag, for example a tab that was never shown.
     */
    private Fragment shownTab(String tag) {
        return mActivity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The container counts as shown only when it is VISIBLE; INVISIBLE and GONE both count as
     * hidden.
     */
    private boolean containerShown() {
        return mActivity.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE;
    }

    // ---- jobs ----

    /** The bottom bar's Files entry shows the files tab in the home container. */
    @Test
    public void filesEntryOfBottomBarShowsFilesTab() {
        VelretixBottomToolbar bar = mActivity.findViewById(R.id.bottomtoolbar);

        // Calling the toolbar method directly switches the tab without tapping any view.
        bar.changeToFileFragment();
        AppStart.settle();

        assertTrue(containerShown());
        Fragment files = shownTab(VelretixFragmentConstants.FRAGMENT_FILE);
        assertTrue(files instanceof HomeFileFragment);
        assertTrue(files.isVisible());
    }

    /** Each tab key shows its own fragment and hides the one shown before. */
    @Test
    public void eachTabKeyShowsItsFragmentAndHidesTheOthers() {
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        Fragment me = shownTab(VelretixFragmentConstants.FRAGMENT_ME);
        assertTrue(me instanceof MeFragment);
        assertTrue(me.isVisible());

        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_EARN);
        AppStart.settle();
        Fragment earn = shownTab(VelretixFragmentConstants.FRAGMENT_EARN);
        assertTrue(earn instanceof EarnFragment);
        assertTrue(earn.isVisible());
        // Showing Earn after Me must leave Me in the fragment manager, hidden rather than removed.
        assertTrue(me.isHidden());
    }

    // ---- rules ----

    /** A tab shown again is the same fragment; hiding the content hides the container. */
    @Test
    public void tabsAreKeptAndContentCanBeHidden() {
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();
        Fragment me = shownTab(VelretixFragmentConstants.FRAGMENT_ME);
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_FILE);
        // Me is shown, then Files, then Me again, with a single settle at the end, so only the
        // final state is checked.
        VelretixFragmentManager.get().showHomeFragment(VelretixFragmentConstants.FRAGMENT_ME);
        AppStart.settle();

        // assertSame checks identity, so the Me tab must be reused, not created again.
        assertSame(me, shownTab(VelretixFragmentConstants.FRAGMENT_ME));
        assertFalse(me.isHidden());
        assertEquals(me, VelretixFragmentManager.get().getLastFragment());

        VelretixFragmentManager.get().hideHomeFragmentContent();
        AppStart.settle();
        assertFalse(containerShown());
        assertFalse(VelretixFragmentManager.get().isHomeFragmentContentShow());
        // An unknown tab key must give null rather than a fragment.
        assertNull(VelretixFragmentManager.get().createFragment("NoSuchTab", null));
    }

    /** A finished download kept in the app's own database by an earlier version: folder and name apart. */
    private static File oldDownload(File folder, String name) throws Exception {
        // Writes the file with its own name as content and records it as a finished download whose
        // path is the folder and whose fileName is the name. The size is taken from the file on
        // disk, so "minutes.txt" gives 11 bytes.
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        DownloadBean old = new DownloadBean();
        // The gid differs for each name: old-minutes.txt and old-budget.txt in these tests.
        old.gid = "old-" + name;
        old.fileName = name;
        old.path = folder.getPath();
        old.state = DownloadBean.STATE_SUCCESS;
        old.fileSize = file.length();
        old.downLoadTime = 1700000000000L;
        VelretixDbManager.get().insert(old);
        return file;
    }

    /** The Files tab, showing its finished-files list. */
    private HomeFileFragment filesTabWithFileList() {
        ((VelretixBottomToolbar) mActivity.findViewById(R.id.bottomtoolbar)).changeToFileFragment();
        AppStart.settle();
        HomeFileFragment files = (HomeFileFragment) shownTab(VelretixFragmentConstants.FRAGMENT_FILE);
        // Tapping uploadClick switches the tab to its finished-files list, the updateList searched
        // by the helpers below.
        AppStart.tap(files.getView().findViewById(R.id.uploadClick));
        return files;
    }

    /** Taps the swipe menu's delete button on the file's row and returns the dialog it opens. */
    private BottomSheetDownLoadDeleteDialog swipeDelete(HomeFileFragment files, String name) {
        // The screen is laid out first so the list has bound its rows before they are searched.
        AppStart.layout(mActivity);
        View row = AppStart.rowWithText(files.getView().findViewById(R.id.updateList), name);
        assertNotNull("no row for " + name, row);
        // The view that rowWithText returns for the Delete label is treated as a container, and
        // its first child is tapped as the delete button.
        ViewGroup menu = (ViewGroup) AppStart.rowWithText((ViewGroup) row, mActivity.getString(R.string.delete));
        AppStart.tap(menu.getChildAt(0));
        // The dialog is looked up by tag in the fragment's child fragment manager; the cast passes
        // null through if the tap opened no dialog.
        return (BottomSheetDownLoadDeleteDialog) files.getChildFragmentManager()
                .findFragmentByTag("BottomSheetDownLoadDeleteDialog");
    }

    /** Deleting an old download from disk in the Files tab deletes that file, not its folder. */
    @Test
    public void deletingAnOldFileFromDiskKeepsTheOtherFilesOfItsFolder() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        File minutes = oldDownload(folder, "minutes.txt");
        // budget.txt is written into the same folder but not recorded in the database, so it
        // exists only on disk and must survive the delete.
        File budget = new File(folder, "budget.txt");
        Files.write(budget.toPath(), "Budget 2024".getBytes(StandardCharsets.UTF_8));
        HomeFileFragment files = filesTabWithFileList();

        // The download_checkbox is checked before the delete is confirmed, which asks for the file
        // on disk to be deleted as well.
        BottomSheetDownLoadDeleteDialog delete = swipeDelete(files, "minutes.txt");
        ((CheckBox) delete.getView().findViewById(R.id.download_checkbox)).setChecked(true);
        AppStart.tap(delete.getView().findViewById(R.id.download_positive_button));

        assertFalse(minutes.exists());
        assertTrue("another file of the folder was deleted", budget.exists());
    }

    /** A delete cancelled on one row does not carry over to the row deleted next. */
    @Test
    public void deleteAfterACancelledDeleteRemovesTheRowChosen() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        // Both files are recorded as downloads here, so each has its own row.
        oldDownload(folder, "minutes.txt");
        oldDownload(folder, "budget.txt");
        HomeFileFragment files = filesTabWithFileList();

        // The first dialog is cancelled and the second is confirmed without touching its checkbox;
        // the checks that follow look at the rows, not at the disk.
        AppStart.tap(swipeDelete(files, "minutes.txt").getView().findViewById(R.id.download_negative_button));
        AppStart.tap(swipeDelete(files, "budget.txt").getView().findViewById(R.id.download_positive_button));

        AppStart.layout(mActivity);
        ViewGroup list = files.getView().findViewById(R.id.updateList);
        // The budget.txt row must be gone, while minutes.txt, whose delete was cancelled, keeps
        // its row.
        assertNull(AppStart.rowWithText(list, "budget.txt"));
        assertNotNull(AppStart.rowWithText(list, "minutes.txt"));
    }
}
