/*
 * Robolectric tests that start the app through AppStart, open its bookmark, history, reading-list
 * and download screens with intents, act on their views, and compare what the screens list with
 * the bookmark model, the history database or the download provider. setUp must run first: it
 * starts the app, takes the shared BookmarkModel and empties the four root folders and the
 * browsing history, because all of these outlive a single test. Helpers reach into the app by
 * reflection: adapterOf unwraps the swipe list's adapter, tap clears the click debounce time, and
 * resetDb drops the static database so that the next user opens a fresh one. tearDown closes every
 * screen and then resets the database.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.BookMarkFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.DownloadFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.HistoryFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.ReadListFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixBookMarkChildFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixBookMarkFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixChildHistoryFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixHistoryFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment.VelretixReadListFragment;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDatabase;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.RecentlyFragmentAdapter;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.chrome.browser.history.BrowsingHistoryBridge;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.url.GURL;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * The bookmark, history and reading-list screens, started from the launcher: what they list, and
 * adding, renaming, moving and deleting bookmarks and folders through them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkScreensTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    /**
     * Taken from BookMarksManager in setUp; tests add bookmarks and folders through it and check
     * the screens' lists and the child counts against it.
     */
    private BookmarkModel mModel;

    @Before
    public void setUp() throws Exception {
        // The app has to be started before BookMarksManager can hand out its model below.
        AppStart.startApp();
        // The bookmark tree and the visits live in the host for the whole run: start empty.
        mModel = BookMarksManager.get().getBookmarkModel();
        // Only the children of these four roots are removed; the roots stay, so each test starts
        // from folders with zero children (blankFolderNameIsRefused relies on a count of 0).
        for (BookmarkId folder : new BookmarkId[] {mModel.getMobileFolderId(),
                     mModel.getDesktopFolderId(), mModel.getOtherFolderId(),
                     mModel.getReadingListFolder()}) {
            for (BookmarkId child : mModel.getChildIDs(folder)) mModel.deleteBookmark(child);
        }
        // Removing visits since time 0 empties the whole browsing history, so the history tab can
        // show only what the current test opened.
        BrowsingHistoryBridge.removeVisitsSince(0);
    }

    /** Closes what the test showed, then the launcher. */
    @After
    public void tearDown() throws Exception {
        // Screens are closed first, then the static database is dropped, so no open screen is left
        // holding it.
        AppStart.closeAll();
        resetDb();
    }

    /** The app's database is kept in a static field: a test that uses it opens its own. */
    private static void resetDb() throws ReflectiveOperationException {
        // mDb is a private static field, so it is read and written with a null receiver after
        // setAccessible.
        Field f = VelretixDbManager.class.getDeclaredField("mDb");
        f.setAccessible(true);
        VelretixDatabase db = (VelretixDatabase) f.get(null);
        // The field stays null when no test touched the database; it is closed only when it was
        // opened.
        if (db != null) db.close();
        // With the field cleared, the next use gets a new database instead of the closed one.
        f.set(null, null);
    }

    /** Opens the screen from the launcher by the given intent (its extras). */
    private static <T extends Activity> ActivityController<T> show(Class<T> cls, Intent intent) {
        // The controller lets tests drive the lifecycle (newIntent, pause, stop, restart, resume)
        // as well as get the activity.
        return AppStart.controllerOf(AppStart.open(cls, intent));
    }

    private BookmarkId addBookmark(BookmarkId folder, String title, String url) {
        // Index getChildCount is the end of the folder: with two children the new bookmark goes in
        // at index 2. The list screen shows them newest first.
        return mModel.addBookmark(folder, mModel.getChildCount(folder), title, new GURL(url));
    }

    private static ActivityController<BookmarkListActivity> listScreen(BookmarkId folder) {
        // The "BookmarkId" extra names the folder the screen lists.
        return show(BookmarkListActivity.class, new Intent().putExtra("BookmarkId", folder));
    }

    /** Clicks a view, as a tap after a pause (the app ignores taps that follow too closely). */
    private static void tap(View view) {
        try {
            // Resetting the static lastClickTime to 0 puts the previous click far in the past, so
            // this click is not dropped as following too closely.
            Field f = VelretixCommonUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure instead of a click that might be
            // silently ignored.
            throw new AssertionError(e);
        }
        view.performClick();
        // Work the click posted runs before the caller asserts on the result.
        AppStart.settle();
    }

    /** Taps the edit bar's delete and confirms it on the delete sheet. */
    private static void deleteAndConfirm(FragmentActivity screen) {
        // The delete sheet is found by its fragment tag; the tap before it must have shown the
        // sheet, or getView below has nothing to work with.
        tap(screen.findViewById(R.id.delete));
        BottomSheetDeleteDialog sheet = (BottomSheetDeleteDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetDeleteDialog");
        // The positive button of the sheet is what performs the delete.
        tap(sheet.getView().findViewById(R.id.download_positive_button));
    }

    /** The row of {@code rv} at {@code position}, laid out. */
    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind rows, so a view
        // holder can be found for a position that fits on screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // A position that is not laid out, such as -1, gives null, and the assertion names that
        // position.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        // A swipe list wraps each row with its menus; the row itself is the first child.
        if (holder.itemView.getClass().getSimpleName().equals("SwipeMenuLayout")) {
            // The content row is clicked instead of the wrapper that also holds the menu buttons.
            return ((ViewGroup) holder.itemView).getChildAt(0);
        }
        return holder.itemView;
    }

    /** Taps the swipe-menu button with the given text in a row. */
    private static void tapMenu(View row, String text) {
        // The search starts at the row's parent, the swipe wrapper, because the menu buttons sit
        // beside the row, not inside it.
        View button = findText((View) row.getParent(), text);
        assertNotNull("no menu button " + text, button);
        // The click goes straight to the button without resetting lastClickTime, unlike tap.
        button.performClick();
        AppStart.settle();
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text has exactly these
     * characters, or null when none matches.
     */
    private static View findText(View view, String text) {
        // contentEquals compares characters, so styled CharSequence text still matches a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Looks only at top-level fragments and their direct children, returning the first instance of
     * cls; deeper fragments are not found, and null is returned when there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) return cls.cast(child);
            }
        }
        return null;
    }

    /** A page opened in the launcher is listed on the history tab of the bookmarks screen. */
    @Test
    public void pageOpenedInLauncherShowsUpInHistory() {
        // The page is opened through the browser API; settling lets the visit be recorded before
        // the screen is opened.
        VelretixBrowserApi.getVelretixBrowserApi().openUrl("https://history.example/page");
        AppStart.settle();

        // ViewType 1 opens the history tab; the tests use 0 for bookmarks and 2 for the reading
        // list.
        CustomBookmarkActivity screen =
                show(CustomBookmarkActivity.class, new Intent().putExtra("ViewType", 1)).get();

        HistoryFragment history = fragment(screen, HistoryFragment.class);
        RecyclerView srv = history.getView().findViewById(R.id.srv);
        List<String> urls = new ArrayList<>();
        for (Object item : ((HistorySectionAdapter) adapterOf(srv)).getData()) {
            BookmarkHistoryMultipleItem row = (BookmarkHistoryMultipleItem) item;
            // Only rows of type 2 carry a history item; rows of other types are skipped.
            if (row.getItemType() == 2) urls.add(row.getHistoryItem().getUrl().getSpec());
        }
        // Since setUp cleared the history, exactly this one URL is expected.
        assertEquals(List.of("https://history.example/page"), urls);
    }

    private static OfflineItem download(String name) {
        OfflineItem item = new OfflineItem();
        // The id is built from a fixed namespace and the name, so download(name) called again
        // yields the same id, which the cleanup uses to remove the item.
        item.id = new ContentId("LEGACY_DOWNLOAD", name);
        item.title = name;
        item.originalUrl = new GURL("https://files.example/" + name);
        item.creationTimeMs = System.currentTimeMillis();
        // COMPLETE with progress 1 of 1 makes the item a finished download.
        item.state = OfflineItemState.COMPLETE;
        item.progress = new OfflineItem.Progress(1, 1L);
        return item;
    }

    /** The download list, shown over a bookmarks screen. */
    private DownloadFragment showDownloads() {
        // DownloadFragment is not part of this screen; it is added over the content view.
        CustomBookmarkActivity screen =
                show(CustomBookmarkActivity.class, new Intent().putExtra("ViewType", 0)).get();
        DownloadFragment downloads = new DownloadFragment();
        // commitNow attaches the fragment at once, so its view exists when it is returned.
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, downloads).commitNow();
        AppStart.settle();
        return downloads;
    }

    /** A download added while the download list shows joins the earlier ones. */
    @Test
    public void downloadAddedWhileListShownJoinsTheEarlierOnes() {
        // The provider is shared by the whole run, so every item added here is removed again.
        OfflineContentProvider provider = OfflineContentAggregatorFactory.get();
        // One item exists before the list is shown and one is added after it, so both the first
        // load and the live update are covered.
        provider.addItem(download("older.zip"));
        DownloadFragment downloads = showDownloads();

        provider.addItem(download("newer.zip"));
        AppStart.settle();

        RecyclerView srv = downloads.getView().findViewById(R.id.srv);
        List<String> titles = new ArrayList<>();
        for (Object row : ((DownloadHistoryAdapter) adapterOf(srv)).getData()) {
            DownloadHistoryMultipleItem item = (DownloadHistoryMultipleItem) row;
            // Only type 2 rows hold a download; rows of other types are skipped.
            if (item.getItemType() == 2) titles.add(item.getOfflineItem().title);
        }
        // The downloads live in the host for the whole run: leave none behind.
        provider.removeObserver(downloads);
        // Cleanup comes before the assertion so it runs even if the assertion fails; the observer
        // is removed first so the list is not changed by the removals.
        provider.removeItem(download("older.zip").id);
        provider.removeItem(download("newer.zip").id);
        // containsAll does not check order; the listed titles are the failure message.
        assertTrue(titles.toString(), titles.containsAll(List.of("older.zip", "newer.zip")));
    }

    /** A download list whose screen was left is no longer told of new downloads. */
    @Test
    public void downloadListLeftIsNoLongerTold() {
        DownloadFragment downloads = showDownloads();
        RecyclerView.Adapter adapter = adapterOf(downloads.getView().findViewById(R.id.srv));
        // Rows are counted before the screen is left, to compare with the count after the new
        // download.
        int rows = adapter.getItemCount();
        // Closing the activity ends the screen that hosts the fragment.
        AppStart.close(downloads.requireActivity());

        OfflineContentProvider provider = OfflineContentAggregatorFactory.get();
        provider.addItem(download("late.zip"));
        // The count is taken before late.zip is removed, so the cleanup cannot mask a row that was
        // added.
        int rowsAfter = adapter.getItemCount();
        provider.removeItem(download("late.zip").id);
        assertEquals(rows, rowsAfter);
    }

    /** The adapter behind a SwipeRecyclerView, which wraps it for the menus. */
    private static RecyclerView.Adapter adapterOf(RecyclerView rv) {
        // A SwipeRecyclerView's adapter keeps the app's adapter in a private mAdapter field;
        // getDeclaredField looks only at the wrapper's exact class.
        RecyclerView.Adapter wrapper = rv.getAdapter();
        try {
            Field f = wrapper.getClass().getDeclaredField("mAdapter");
            f.setAccessible(true);
            return (RecyclerView.Adapter) f.get(wrapper);
        } catch (ReflectiveOperationException e) {
            // Without that field (a plain RecyclerView) the adapter found is itself the app's
            // adapter.
            return wrapper;
        }
    }

    /**
     * Titles come out in adapter order, which is the order the screen shows.
     */
    private static List<String> listed(BookmarkListActivity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        for (Object row : ((BookmarkItemAdapter) adapterOf(rv)).getData()) {
            titles.add(((BookmarkMultipleEntity) row).getBookmarkItem().getTitle());
        }
        return titles;
    }

    /** A bookmark added through BookMarksManager's model is listed in its folder, newest first. */
    @Test
    public void bookmarkAddedThroughManagerIsListedInItsFolder() {
        addBookmark(mModel.getMobileFolderId(), "Older", "https://older.example/");
        // The second add goes through a model fetched anew from BookMarksManager, so the screen
        // must read the same tree as mModel.
        addBookmark(BookMarksManager.get().getBookmarkModel().getMobileFolderId(), "Newer",
                "https://newer.example/");

        // Newer was added last and is expected first.
        assertEquals(List.of("Newer", "Older"), listed(listScreen(mModel.getMobileFolderId()).get()));
    }

    /** The folder screen, handed a new intent for another folder, lists that folder. */
    @Test
    public void folderScreenGivenANewIntentListsTheNewFolder() {
        addBookmark(mModel.getMobileFolderId(), "On mobile", "https://mobile.example/");
        addBookmark(mModel.getOtherFolderId(), "On other", "https://other.example/");
        ActivityController<BookmarkListActivity> list = listScreen(mModel.getMobileFolderId());

        // The live screen gets the new intent instead of a second screen being opened; the same
        // extra key picks the folder.
        list.newIntent(new Intent().putExtra("BookmarkId", mModel.getOtherFolderId()));
        AppStart.settle();

        assertEquals(List.of("On other"), listed(list.get()));
        // The toolbar title follows the folder named in the new intent.
        assertEquals("Other bookmarks",
                ((TextView) list.get().findViewById(R.id.tv_title)).getText().toString());
    }

    /** New folder, from the folder screen: created in that folder and listed when it returns. */
    @Test
    public void newFolderIsCreatedInTheShownFolderAndListed() {
        ActivityController<BookmarkListActivity> list = listScreen(mModel.getMobileFolderId());
        list.get().findViewById(R.id.iv_newFolder).performClick();
        // The intent the list screen asked to start is taken from the shadow and opened here,
        // since it is not started on its own.
        Intent asked = shadowOf(list.get()).getNextStartedActivity();

        BookmarkNewFolderActivity create = show(BookmarkNewFolderActivity.class, asked).get();
        ((EditText) create.findViewById(R.id.et_folder_name)).setText("Trips");
        // tv_right is the confirm action of the new-folder screen.
        create.findViewById(R.id.tv_right).performClick();

        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The created folder's id comes back under the "newFolder" extra of the result intent.
        BookmarkId made = shadowOf(create).getResultIntent().getParcelableExtra("newFolder");
        assertTrue(mModel.getBookmarkById(made).isFolder());
        assertEquals(mModel.getMobileFolderId(), mModel.getBookmarkById(made).getParentId());

        // Leaving and coming back through the lifecycle is what makes the list screen list again.
        list.pause().stop().restart().resume();
        AppStart.settle();
        assertEquals(List.of("Trips"), listed(list.get()));
    }

    /** A blank folder name is refused: a tip shows and nothing is created. */
    @Test
    public void blankFolderNameIsRefused() {
        // INTENT_CREATE_FOLDER carries the parent folder for the new one.
        BookmarkNewFolderActivity create = show(BookmarkNewFolderActivity.class,
                new Intent().putExtra(BookmarkListActivity.INTENT_CREATE_FOLDER, mModel.getMobileFolderId()))
                .get();
        ((EditText) create.findViewById(R.id.et_folder_name)).setText("   ");
        // A name of spaces only counts as blank.
        create.findViewById(R.id.tv_right).performClick();

        assertFalse(create.isFinishing());
        assertEquals("Enter a folder name", ShadowToast.getTextOfLatestToast());
        // The mobile folder was emptied in setUp, so any folder created here would raise this
        // count.
        assertEquals(0, mModel.getChildCount(mModel.getMobileFolderId()));
    }

    /**
     * The depth limit counts from the folder the new one goes in: beside a nine-level chain a
     * folder can still be made at the top, and inside its ninth level it is refused.
     */
    @Test
    public void folderDepthLimitCountsFromTheParentFolder() {
        BookmarkId deepest = mModel.getMobileFolderId();
        // Each folder goes in at index 0 of the previous one; after the loop deepest is Level 9,
        // nine levels below the mobile folder.
        for (int level = 1; level <= 9; level++) deepest = mModel.addFolder(deepest, 0, "Level " + level);

        // The other-bookmarks folder has no subfolders, so a new folder there succeeds even though
        // the mobile folder holds a nine-level chain.
        BookmarkNewFolderActivity create = show(BookmarkNewFolderActivity.class,
                new Intent().putExtra(BookmarkListActivity.INTENT_CREATE_FOLDER, mModel.getOtherFolderId()))
                .get();
        ((EditText) create.findViewById(R.id.et_folder_name)).setText("Trips");
        create.findViewById(R.id.tv_right).performClick();
        assertTrue(create.isFinishing());
        assertEquals(1, mModel.getChildCount(mModel.getOtherFolderId()));

        // Inside Level 9 the new folder would be a tenth level, and it is refused.
        create = show(BookmarkNewFolderActivity.class,
                new Intent().putExtra(BookmarkListActivity.INTENT_CREATE_FOLDER, deepest)).get();
        ((EditText) create.findViewById(R.id.et_folder_name)).setText("Too deep");
        create.findViewById(R.id.tv_right).performClick();
        assertFalse(create.isFinishing());
        // Level 9 keeps zero children, so nothing was made.
        assertEquals(0, mModel.getChildCount(deepest));
    }

    private static CustomBookmarkEditActivity editScreen(BookmarkId id) {
        // The edit screen reads "bookmarkId" with a lower-case b, unlike the list screen's
        // "BookmarkId".
        return show(CustomBookmarkEditActivity.class, new Intent().putExtra("bookmarkId", id)).get();
    }

    /**
     * Renaming on the edit screen changes the bookmark or folder (a folder has no URL field), and
     * the folder screen lists the new names.
     */
    @Test
    public void renamedBookmarkAndFolderAreListedUnderTheirNewNames() {
        BookmarkId link = addBookmark(mModel.getMobileFolderId(), "Old link", "https://rename.example/");
        // The folder goes in at index 0, ahead of the link in the model.
        BookmarkId folder = mModel.addFolder(mModel.getMobileFolderId(), 0, "Old folder");

        CustomBookmarkEditActivity edit = editScreen(link);
        ((EditText) edit.findViewById(R.id.et_title_name)).setText("New link");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        edit = editScreen(folder);
        // A folder's edit screen hides the URL row.
        assertEquals(View.GONE, edit.findViewById(R.id.rl_link_container).getVisibility());
        ((EditText) edit.findViewById(R.id.et_title_name)).setText("New folder");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Both names are listed in the mobile folder, the link first.
        assertEquals(List.of("New link", "New folder"), listed(listScreen(mModel.getMobileFolderId()).get()));
    }

    /** An empty name is refused: Done is disabled, and the stored name stays. */
    @Test
    public void emptyNameIsRefusedOnTheEditScreen() {
        BookmarkId id = addBookmark(mModel.getMobileFolderId(), "Keep me", "https://keep.example/");

        CustomBookmarkEditActivity edit = editScreen(id);
        ((EditText) edit.findViewById(R.id.et_title_name)).setText("");
        View done = edit.findViewById(R.id.tv_right);

        // performClick still runs a click listener on a view that is not clickable, so the stored
        // name is checked after a forced click too.
        assertFalse(done.isClickable());
        done.performClick();
        assertEquals("Keep me", mModel.getBookmarkById(id).getTitle());
    }

    /** Picking a folder on the edit screen moves the bookmark there. */
    @Test
    public void bookmarkMovedToAnotherFolderIsListedThere() {
        BookmarkId work = mModel.addFolder(mModel.getMobileFolderId(), 0, "Work");
        BookmarkId id = addBookmark(mModel.getMobileFolderId(), "Report", "https://report.example/");

        CustomBookmarkEditActivity edit = editScreen(id);
        RecyclerView folders = edit.findViewById(R.id.rv_folderList);
        FolderSectionAdapter adapter = (FolderSectionAdapter) folders.getAdapter();
        // Stays -1 if Work is not in the folder list, and row then fails with "no row -1".
        int workRow = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getBookmarkItem().getId().equals(work)) workRow = i;
        }
        // Clicking the folder row moves the bookmark at once; no Done tap follows.
        row(folders, workRow).performClick();

        assertEquals(List.of("Report"), listed(listScreen(work).get()));
        // The mobile folder keeps only the Work folder.
        assertEquals(List.of("Work"), listed(listScreen(mModel.getMobileFolderId()).get()));
    }

    /** A bookmark is deleted from its swipe menu at once; a folder only after confirming. */
    @Test
    public void swipeMenuDeletesBookmarkAtOnceAndFolderAfterConfirming() {
        addBookmark(mModel.getMobileFolderId(), "Link", "https://link.example/");
        mModel.addFolder(mModel.getMobileFolderId(), 0, "Folder");
        BookmarkListActivity screen = listScreen(mModel.getMobileFolderId()).get();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // Row 0 is Link and row 1 is Folder before any delete.
        assertEquals(List.of("Link", "Folder"), listed(screen));

        // Deleting the link needs no confirmation, so Folder moves to row 0.
        tapMenu(row(rv, 0), "Delete");
        assertEquals(List.of("Folder"), listed(screen));

        tapMenu(row(rv, 0), "Delete");
        // The folder is still listed: its delete waits for the dialog.
        assertEquals(List.of("Folder"), listed(screen));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_sure confirms the folder delete.
        confirm.findViewById(R.id.btn_sure).performClick();
        AppStart.settle();

        assertEquals(List.of(), listed(screen));
        assertEquals(0, mModel.getChildCount(mModel.getMobileFolderId()));
    }

    /** In edit mode the delete button removes only the checked rows. */
    @Test
    public void editModeDeletesOnlyCheckedRows() {
        addBookmark(mModel.getMobileFolderId(), "Stay", "https://stay.example/");
        addBookmark(mModel.getMobileFolderId(), "Go", "https://go.example/");
        BookmarkListActivity screen = listScreen(mModel.getMobileFolderId()).get();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);

        screen.findViewById(R.id.iv_edit_bookmark).performClick();
        // Go was added last, so it is row 0 and the row that gets checked.
        row(rv, 0).performClick();
        AppStart.settle();
        screen.findViewById(R.id.iv_delete).performClick();
        // The delete is confirmed in a dialog before any row is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        AppStart.settle();

        assertEquals(List.of("Stay"), listed(screen));
        // Only Stay is left in the model as well as on screen.
        assertEquals(1, mModel.getChildCount(mModel.getMobileFolderId()));
    }

    /** Typing in the search box narrows the folder screen to the matching bookmarks. */
    @Test
    public void searchNarrowsTheFolderList() {
        addBookmark(mModel.getMobileFolderId(), "Apple pie", "https://pie.example/");
        addBookmark(mModel.getMobileFolderId(), "Banana bread", "https://bread.example/");
        BookmarkListActivity screen = listScreen(mModel.getMobileFolderId()).get();

        ((EditText) screen.findViewById(R.id.search_text)).setText("pie");
        // Only the pie entry matches "pie"; the bread entry matches in neither title nor URL.
        assertEquals(List.of("Apple pie"), listed(screen));

        ((EditText) screen.findViewById(R.id.search_text)).setText("");
        // Clearing the search lists the whole folder again, newest first.
        assertEquals(List.of("Banana bread", "Apple pie"), listed(screen));
    }

    /** The bookmarks tab of the older screen shows the three top folders. */
    @Test
    public void bookmarksTabShowsTheTopFolders() {
        CustomBookmarkActivity screen =
                show(CustomBookmarkActivity.class, new Intent().putExtra("ViewType", 0)).get();

        // This screen's bookmarks tab lists the root folders; the reading-list folder is not among
        // them.
        RecyclerView rv = fragment(screen, BookMarkFragment.class).getView().findViewById(R.id.rv_bookmark);
        List<String> titles = new ArrayList<>();
        for (Object row : ((BookmarkItemAdapter) adapterOf(rv)).getData()) {
            titles.add(((BookmarkMultipleEntity) row).getBookmarkItem().getTitle());
        }
        assertEquals(List.of("Mobile bookmarks", "Bookmarks bar", "Other bookmarks"), titles);
    }

    /**
     * The combined screen (opened by VelretixRouter) lists bookmarks on its bookmark tab, and its
     * edit bar deletes the selected ones after the delete sheet is confirmed.
     */
    @Test
    public void combinedScreenDeletesSelectedBookmarksAfterConfirming() {
        addBookmark(mModel.getMobileFolderId(), "Kept", "https://kept.example/");
        addBookmark(mModel.getMobileFolderId(), "Dropped", "https://dropped.example/");
        VelretixHistoryAndBookMarkActivity screen =
                show(VelretixHistoryAndBookMarkActivity.class, new Intent().putExtra("ViewType", 0)).get();
        VelretixBookMarkChildFragment all = null;
        // The child page whose bookmarks_type argument is 0 is taken; if none matches, all stays
        // null and the next step fails.
        for (Fragment page : fragment(screen, VelretixBookMarkFragment.class)
                                     .getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("bookmarks_type") == 0) {
                all = (VelretixBookMarkChildFragment) page;
            }
        }
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview_card);
        BookMarksFragmentAdapter adapter = (BookMarksFragmentAdapter) rv.getAdapter();
        // Both bookmarks added above are listed.
        assertEquals(2, adapter.getData().size());

        tap(screen.findViewById(R.id.edit));
        // Dropped's position is looked up, since the order is not assumed here.
        int dropped = adapter.getData().get(0).getBookmarkItem().getTitle().equals("Dropped") ? 0 : 1;
        row(rv, dropped).performClick();
        AppStart.settle();
        deleteAndConfirm(screen);

        List<String> left = new ArrayList<>();
        // The same adapter holds the data after the delete, so what it lists shows the screen's
        // state.
        for (CollectionBean bean : adapter.getData()) left.add(bean.getBookmarkItem().getTitle());
        assertEquals(List.of("Kept"), left);
        // The model lost the deleted bookmark too.
        assertEquals(1, mModel.getChildCount(mModel.getMobileFolderId()));
    }

    /**
     * On the combined screen's reading list, a page unchecked after select all stays unchecked
     * when the list is rebuilt (a search typed and cleared), so delete leaves it.
     */
    @Test
    public void readingListPageUncheckedAfterSelectAllIsNotDeleted() {
        BookmarkId list = mModel.getReadingListFolder();
        addBookmark(list, "Keep", "https://keep.example/");
        addBookmark(list, "Drop", "https://drop.example/");
        VelretixHistoryAndBookMarkActivity screen =
                show(VelretixHistoryAndBookMarkActivity.class, new Intent().putExtra("ViewType", 2)).get();
        VelretixReadListFragment page = fragment(screen, VelretixReadListFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv_readlist);

        tap(screen.findViewById(R.id.edit));
        // Flow: edit mode, check Keep, select all, then uncheck Keep; a search typed and cleared
        // then rebuilds the list before the delete.
        row(rv, readingRow(rv, "Keep")).performClick();
        AppStart.settle();
        tap(screen.findViewById(R.id.selectAll));
        // The row is looked up again by title, since its position is not assumed to stay the same.
        row(rv, readingRow(rv, "Keep")).performClick();
        AppStart.settle();
        EditText search = page.getView().findViewById(R.id.et_search_url);
        search.setText("Keep");
        search.setText("");
        AppStart.settle();
        deleteAndConfirm(screen);

        List<String> left = new ArrayList<>();
        for (BookmarkId id : mModel.getChildIDs(list)) left.add(mModel.getBookmarkById(id).getTitle());
        // Drop is gone and Keep, the unchecked page, remains in the reading-list folder.
        assertEquals(List.of("Keep"), left);
    }

    /**
     * Returns the adapter position of the type 2 row with this title, so header rows count in the
     * position; throws when no row matches.
     */
    private static int readingRow(RecyclerView rv, String title) {
        List<?> rows = ((VelretixReadlistItemAdapter) adapterOf(rv)).getData();
        for (int i = 0; i < rows.size(); i++) {
            BookmarkMultipleEntity row = (BookmarkMultipleEntity) rows.get(i);
            if (row.getItemType() == 2 && row.getBookmarkItem().getTitle().equals(title)) return i;
        }
        throw new AssertionError("no row " + title);
    }

    /** The reading-list tab shows unread pages, then read ones, each under its header. */
    @Test
    public void readingListTabShowsUnreadThenRead() {
        BookmarkId list = mModel.getReadingListFolder();
        addBookmark(list, "Later", "https://later.example/");
        addBookmark(list, "Done", "https://done.example/");
        // The read flag is set by URL, so Done moves under the read header.
        mModel.setReadStatusForReadingList(new GURL("https://done.example/"), true);

        CustomBookmarkActivity screen =
                show(CustomBookmarkActivity.class, new Intent().putExtra("ViewType", 2)).get();
        RecyclerView srv = fragment(screen, ReadListFragment.class).getView().findViewById(R.id.srv);
        List<String> rows = new ArrayList<>();
        for (Object item : ((ReadlistItemAdapter) adapterOf(srv)).getData()) {
            BookmarkMultipleEntity row = (BookmarkMultipleEntity) item;
            // Type 2 rows give the page's title and other rows their own title, so headers and
            // pages come out interleaved.
            rows.add(row.getItemType() == 2 ? row.getBookmarkItem().getTitle() : row.getTitle());
        }
        assertEquals(List.of("Unread", "Later", "Read", "Done"), rows);
    }

    /**
     * The history tab of the combined screen lists the app's own history; select all, delete and
     * confirming the sheet empties it.
     */
    @Test
    public void combinedScreenHistoryTabDeletesAllSelected() throws Exception {
        // Dropping the database first makes this test open its own instead of one left open
        // earlier in the run.
        resetDb();
        HistoryDbManager.get().insertHistory(new HistoryBean("https://one.example/", HistoryBean.WEBSITE));
        // Two entries are inserted; the screen is expected to list them in reverse, two before
        // one.
        HistoryDbManager.get().insertHistory(new HistoryBean("https://two.example/", HistoryBean.WEBSITE));

        VelretixHistoryAndBookMarkActivity screen =
                show(VelretixHistoryAndBookMarkActivity.class, new Intent().putExtra("ViewType", 1)).get();
        VelretixChildHistoryFragment all = null;
        for (Fragment page : fragment(screen, VelretixHistoryFragment.class)
                                     .getChildFragmentManager().getFragments()) {
            // The child page whose history_type argument is 0 is taken; if none matches, all stays
            // null and the next step fails.
            if (page.getArguments().getInt("history_type") == 0) all = (VelretixChildHistoryFragment) page;
        }
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview_card);
        List<String> urls = new ArrayList<>();
        for (RecentlyBean bean : ((RecentlyFragmentAdapter) rv.getAdapter()).getData()) {
            // Only HISTORY_CONTENT rows carry a URL; other row types are skipped.
            if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) urls.add(bean.getHistoryBean().getHistoryUrl());
        }
        assertEquals(List.of("https://two.example/", "https://one.example/"), urls);

        tap(screen.findViewById(R.id.edit));
        // Select all checks every entry, so the confirmed delete should remove both.
        tap(screen.findViewById(R.id.selectAll));
        deleteAndConfirm(screen);

        // Both the database and the adapter end up empty.
        assertTrue(HistoryDbManager.get().getAll().isEmpty());
        assertEquals(0, ((RecentlyFragmentAdapter) rv.getAdapter()).getData().size());
    }
}
