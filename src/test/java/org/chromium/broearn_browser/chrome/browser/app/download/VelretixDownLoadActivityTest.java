/*
 * Drives the download manager screen, opened through its native link under Robolectric, with a
 * StandInServerRule in place for each test. The tests add a plain link, then complete, rename and
 * delete its file; refuse a video-site link with no video; turn a magnet link into a BT task
 * through the task picker; recreate the screen while the picker is open; and delete a download
 * stored only in the app database. Helpers find dialogs by fragment tag, lay a list out before
 * reading its rows, and read items back from the offline content aggregator. closeApp runs after
 * each test so no screen carries over.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetBTTaskDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadReameDialog;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.velretix.download.DownloadInjecter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/** The download manager, from the launcher: adding a link, a YouTube link, a magnet task, renaming and deleting. */
@RunWith(RobolectricTestRunner.class)
public class VelretixDownLoadActivityTest {
    /**
     * JUnit sets this rule up and tears it down around every test method.
     */
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    /** The download manager, by its link from the start. */
    private static VelretixDownLoadActivity openDownloads() throws Exception {
        return (VelretixDownLoadActivity) AppStart.launch("velretix://native/download");
    }

    @After
    public void closeApp() {
        AppStart.closeAll();
    }

    private static View dialogView(DialogFragment dialog, int id) {
        // The content of a shown DialogFragment lives in its Dialog's window, so views are looked
        // up there and not in the activity.
        return dialog.getDialog().findViewById(id);
    }

    private static View rowOf(VelretixDownLoadActivity activity, int listId, String title) {
        // A list holds rows for its items only once it has been laid out, so layout runs before
        // the search. Otherwise a listed file could read as missing.
        AppStart.layout(activity);
        return AppStart.rowWithText(activity.findViewById(listId), title);
    }

    private static OfflineItem itemTitled(String title) {
        List<OfflineItem> found = new ArrayList<>();
        // getAllItems answers through a callback; settle runs the pending work so found is filled
        // before it is read. The result is null when no item has the title and the first match
        // otherwise.
        OfflineContentAggregatorFactory.get().getAllItems(items -> {
            for (OfflineItem item : items) {
                if (item.title.equals(title)) found.add(item);
            }
        });
        AppStart.settle();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Opens the more menu of the file's row in the Downloaded list. */
    private static View moreMenu(VelretixDownLoadActivity activity, String title) {
        View row = rowOf(activity, R.id.file_list, title);
        assertNotNull("no row for " + title, row);
        AppStart.tap(row.findViewById(R.id.more));
        // The more menu is a PopupWindow, reached as the latest popup Robolectric recorded for the
        // application; the assertion confirms the tap opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void addedLinkIsListedAndItsFileCanBeRenamedAndDeleted() throws Exception {
        VelretixDownLoadActivity activity = openDownloads();
        AppStart.tap(activity.findViewById(R.id.add_download));
        DialogFragment add = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetNormalDownLoadDialog");
        ((EditText) dialogView(add, R.id.download_input_et)).setText("https://files.example/q3/report.pdf");
        AppStart.tap(dialogView(add, R.id.download_positive_button));

        assertNotNull("the link is not listed", rowOf(activity, R.id.download_list, "report.pdf"));

        // The browser finishes the download: the file is on disk and the item is complete (an
        // update comes as a new item, as the browser sends it).
        OfflineItem queued = itemTitled("report.pdf");
        // The file goes where the queued item says. "Q3 figures" is 10 bytes, so the file length
        // and both sizes below are 10.
        File file = new File(queued.filePath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Q3 figures".getBytes(StandardCharsets.UTF_8));
        OfflineItem done = new OfflineItem();
        done.id = queued.id;
        done.title = queued.title;
        done.filePath = queued.filePath;
        done.url = queued.url;
        done.originalUrl = queued.originalUrl;
        done.creationTimeMs = queued.creationTimeMs;
        // Received equal to total, with state COMPLETE, makes the item read as fully downloaded.
        done.totalSizeBytes = done.receivedBytes = file.length();
        done.state = OfflineItemState.COMPLETE;
        OfflineContentAggregatorFactory.get().updateItem(done, true);
        AppStart.settle();
        ((RadioGroup) activity.findViewById(R.id.group)).check(R.id.file);
        AppStart.settle();

        // Rename starts from the row's more menu in the Downloaded list; its dialog is looked up
        // by the tag string the test gives.
        AppStart.tap(moreMenu(activity, "report.pdf").findViewById(R.id.llc_pop_rename));
        BottomSheetDownLoadReameDialog rename = (BottomSheetDownLoadReameDialog) activity
                .getSupportFragmentManager().findFragmentByTag("BottomSheetDownLoadDeleteDialog");
        ((EditText) rename.getView().findViewById(R.id.download_input_et)).setText("q3-report.pdf");
        AppStart.tap(rename.getView().findViewById(R.id.download_positive_button));

        // The new name stays in the same folder, and the old file must be gone, so the rename
        // moves the file rather than copying it.
        File renamed = new File(file.getParentFile(), "q3-report.pdf");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertNotNull(rowOf(activity, R.id.file_list, "q3-report.pdf"));
        assertNull(rowOf(activity, R.id.file_list, "report.pdf"));

        // The box is checked before confirming; the test then expects the row, the aggregator item
        // and the file on disk all to be gone.
        AppStart.tap(moreMenu(activity, "q3-report.pdf").findViewById(R.id.llc_pop_delete));
        BottomSheetDownLoadDeleteDialog delete = (BottomSheetDownLoadDeleteDialog) activity
                .getSupportFragmentManager().findFragmentByTag("BottomSheetDownLoadDeleteDialog");
        ((CheckBox) delete.getView().findViewById(R.id.download_checkbox)).setChecked(true);
        AppStart.tap(delete.getView().findViewById(R.id.download_positive_button));

        assertNull(rowOf(activity, R.id.file_list, "q3-report.pdf"));
        assertNull(itemTitled("q3-report.pdf"));
        assertFalse(renamed.exists());
    }

    /** Add, then the {@code entry} kind of link: types {@code link} into its dialog ({@code tag}) and confirms. */
    private static void addLink(VelretixDownLoadActivity activity, int entry, String tag, String link) {
        // The first dialog is a support DialogFragment; the entry tapped in it opens a framework
        // android.app.DialogFragment, which only getFragmentManager finds, not the support
        // manager.
        AppStart.tap(activity.findViewById(R.id.add_download));
        DialogFragment add = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetNormalDownLoadDialog");
        AppStart.tap(dialogView(add, entry));
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(tag);
        ((EditText) dialog.getDialog().findViewById(R.id.download_input_et)).setText(link);
        AppStart.tap(dialog.getDialog().findViewById(R.id.download_positive_button));
    }

    @Test
    public void youTubeLinkWithNoVideoIsRefused() throws Exception {
        VelretixDownLoadActivity activity = openDownloads();
        // The link has no video in it; the test expects the failure toast and no item for it.
        addLink(activity, R.id.yt, "BottomSheetAddDownLoadDialog", "https://www.youtube.com/feed/trending");

        assertEquals(activity.getString(R.string.velretix_update_download_fail), ShadowToast.getTextOfLatestToast());
        assertNull(itemTitled("trending.mp4"));
    }

    @Test
    public void magnetLinkGoesThroughTheTaskPickerToATask() throws Exception {
        // Besides the hash, the link carries dn, the display name the picker and list show once
        // decoded, and xl, a length.
        String magnet = "magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056"
                + "&dn=Debian%20netinst.iso&xl=662700032";
        VelretixDownLoadActivity activity = openDownloads();
        addLink(activity, R.id.magnet, "BottomSheetMagnetDownLoadDialog", magnet);

        BottomSheetBTTaskDownLoadDialog picker = (BottomSheetBTTaskDownLoadDialog) activity
                .getSupportFragmentManager().findFragmentByTag("BottomSheetBTTaskDownLoadDialog");
        assertNotNull("no task picker", picker);
        // The picker is a dialog, so its own window's decor view is laid out before its task list
        // is searched.
        View pickerView = picker.getDialog().getWindow().getDecorView();
        AppStart.layout(pickerView);
        assertNotNull("the torrent's file is not offered",
                AppStart.rowWithText(pickerView.findViewById(R.id.task_list), "Debian netinst.iso"));
        AppStart.tap(picker.getDialog().findViewById(R.id.download_positive_button));

        // The task is checked in the download backend by its magnet link, and the list row shows
        // the magnet mark.
        assertTrue(DownloadInjecter.BtTaskExists(magnet));
        View row = rowOf(activity, R.id.download_list, "Debian netinst.iso");
        assertNotNull("the task is not listed", row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.magnet_type).getVisibility());
    }

    /** The task picker, open while the screen is made again (rotation, restored process), does not bring it down. */
    @Test
    public void taskPickerOpenWhileScreenIsRecreated() throws Exception {
        VelretixDownLoadActivity activity = openDownloads();
        addLink(activity, R.id.magnet, "BottomSheetMagnetDownLoadDialog",
                "magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056&dn=Debian%20netinst.iso");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BottomSheetBTTaskDownLoadDialog"));

        // recreate destroys the activity and builds a new one; the test works on the returned
        // screen from here on.
        VelretixDownLoadActivity screen = AppStart.controllerOf(activity).recreate().get();
        AppStart.settle();

        assertNull("the picker without its list closes",
                screen.getSupportFragmentManager().findFragmentByTag("BottomSheetBTTaskDownLoadDialog"));
        // The rebuilt screen still has its download list, so recreation left the screen usable.
        assertNotNull(screen.findViewById(R.id.download_list));
    }

    @Test
    public void deletingAnOldDownloadKeepsTheOtherFilesOfItsFolder() throws Exception {
        // A download kept in the app's own database by an earlier version: folder and name apart.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        folder.mkdirs();
        File minutes = new File(folder, "minutes.txt");
        Files.write(minutes.toPath(), "Minutes of May".getBytes(StandardCharsets.UTF_8));
        File budget = new File(folder, "budget.txt");
        Files.write(budget.toPath(), "Budget 2024".getBytes(StandardCharsets.UTF_8));
        DownloadBean old = new DownloadBean();
        old.gid = "old-minutes";
        old.fileName = "minutes.txt";
        // path holds only the folder, with fileName kept apart, as the test's own comment says of
        // older records.
        old.path = folder.getPath();
        old.state = DownloadBean.STATE_SUCCESS;
        old.fileSize = minutes.length();
        old.downLoadTime = 1700000000000L;
        // Stored before the screen opens, so the Downloaded list shows it from the start.
        VelretixDbManager.get().insert(old);

        VelretixDownLoadActivity activity = openDownloads();
        ((RadioGroup) activity.findViewById(R.id.group)).check(R.id.file);
        AppStart.settle();
        AppStart.tap(moreMenu(activity, "minutes.txt").findViewById(R.id.llc_pop_delete));
        BottomSheetDownLoadDeleteDialog delete = (BottomSheetDownLoadDeleteDialog) activity
                .getSupportFragmentManager().findFragmentByTag("BottomSheetDownLoadDeleteDialog");
        ((CheckBox) delete.getView().findViewById(R.id.download_checkbox)).setChecked(true);
        AppStart.tap(delete.getView().findViewById(R.id.download_positive_button));

        assertNull(rowOf(activity, R.id.file_list, "minutes.txt"));
        assertFalse(minutes.exists());
        // Only minutes.txt may go: the folder and its other file must stay after the row is
        // deleted.
        assertTrue("another file of the folder was deleted", budget.exists());
    }
}
