/*
 * Drives the Recent and Collections screens under Robolectric. Each test seeds history through
 * HistoryDbManager or bookmarks through the BookmarkModel, opens a screen through AppStart, and
 * reads back what the lists hold from their adapters. setUp drops the static database, starts the
 * app, empties the mobile, desktop and other bookmark folders and reloads CollectionManager, so
 * every test starts with no sites and no collections. tearDown closes everything and drops the
 * database again. Taps go through tap, which clears the click throttle and settles, and sheets are
 * looked up by their fragment tag.
 */
package org.chromium.broearn_browser.chrome.browser.app.recentcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.AppStart;
import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDatabase;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.dialog.BottomSheetExtensionsMoreDialog;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.CollectionBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean.RecentlyBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.url.GURL;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * The Recent and Collections screens (opened from the Me tab), started from the launcher: what
 * they list, collecting a recent site, the search filter and the delete paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAndCollectionsTest {
    @Rule
    public StandInServerRule mServer = new StandInServerRule();

    /**
     * Bookmark model that CollectionManager reads; tests add bookmarks to its mobile folder and
     * count that folder's children, and each change is followed by reLoadDate before a screen
     * reads it.
     */
    private BookmarkModel mModel;

    @Before
    public void setUp() throws Exception {
        // Drops the database left by the previous test before the app starts, so the history the
        // screens read holds only what this test inserts.
        resetDb();
        AppStart.startApp();
        mModel = CollectionManager.get().getBookmarkModel();
        // Only the direct children of these three folders are deleted, which is enough to leave
        // Collections empty for the tests below.
        for (BookmarkId folder : new BookmarkId[] {mModel.getMobileFolderId(),
                     mModel.getDesktopFolderId(), mModel.getOtherFolderId()}) {
            for (BookmarkId child : mModel.getChildIDs(folder)) mModel.deleteBookmark(child);
        }
        // Reloads CollectionManager after the deletions so its data matches the now empty model;
        // without this it could still list bookmarks from earlier tests.
        CollectionManager.get().reLoadDate();
    }

    /** Closes what the test showed, then the launcher. */
    @After
    public void tearDown() throws Exception {
        // Screens are closed before the database is dropped, so no screen still showing has its
        // database closed under it.
        AppStart.closeAll();
        resetDb();
    }

    /**
     * Opens the activity with the given intent and returns its controller, which lets a caller get
     * the instance or recreate it.
     */
    private static <T extends Activity> ActivityController<T> show(Class<T> cls, Intent intent) {
        return AppStart.controllerOf(AppStart.open(cls, intent));
    }

    /** The database manager keeps its database in a static field: each test opens its own. */
    private static void resetDb() throws Exception {
        // Reads the private static mDb by reflection, closes it if one is open, then sets it to
        // null so the next test does not reuse it.
        Field f = VelretixDbManager.class.getDeclaredField("mDb");
        f.setAccessible(true);
        VelretixDatabase db = (VelretixDatabase) f.get(null);
        if (db != null) db.close();
        f.set(null, null);
    }

    /** Clicks a view, as a tap after a pause (the app ignores taps that follow too closely). */
    private static void tap(View view) throws Exception {
        // Setting lastClickTime to 0 makes the click look long after any earlier one; otherwise
        // two taps in one test could land inside the app's throttle window and the second would be
        // ignored.
        Field f = VelretixCommonUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        // Runs what the click posted, such as showing a sheet or reloading a list, before the test
        // looks at the result.
        AppStart.settle();
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView only binds view holders once it is measured and laid out, so it is forced
        // to an exact 1080 by 1920 size first; findViewHolderForAdapterPosition would return null
        // otherwise.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A position with no bound holder, for example one past the end of the list, fails here
        // with the position named in the message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Keeps the fragments of the activity's support fragment manager that are instances of cls, in
     * the manager's order; child fragments of those fragments are not searched.
     */
    private static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) found.add(cls.cast(f));
        }
        return found;
    }

    /** The page of tab {@code index} (0 = all). */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls, int index) {
        for (T f : fragments(activity, cls)) {
            // A RecentlyFragment keeps its tab index under RECENTLY_TYPE; any other class is read
            // under COLLECTION_TYPE. The first page whose index matches is returned.
            String key = cls == RecentlyFragment.class ? "RECENTLY_TYPE" : "COLLECTION_TYPE";
            if (f.getArguments().getInt(key) == index) return f;
        }
        // Reached when no page of that class carries the index, for example before the screen has
        // added its pages.
        throw new AssertionError("no page " + index);
    }

    private static RecentActivity recentScreen() {
        // Opens the screen with tabIndex 0, the "all" page that the list helpers read.
        return show(RecentActivity.class, new Intent().putExtra("tabIndex", 0)).get();
    }

    private static CollectionActivity collectionsScreen() {
        return show(CollectionActivity.class, new Intent().putExtra("tabIndex", 0)).get();
    }

    private static RecyclerView list(Fragment page) {
        // Requires the page's view to exist; the list is found inside it by id.
        return page.getView().findViewById(R.id.recyclerview_card);
    }

    /** URLs of the entries (not the date headers) the Recent page shows. */
    private static List<String> recentUrls(RecentActivity screen) {
        List<String> urls = new ArrayList<>();
        RecentlyFragmentAdapter adapter =
                (RecentlyFragmentAdapter) list(page(screen, RecentlyFragment.class, 0)).getAdapter();
        // The adapter data mixes item types; only HISTORY_CONTENT items carry a HistoryBean, and
        // their URLs are kept in adapter order.
        for (RecentlyBean bean : adapter.getData()) {
            if (bean.getItemType() == RecentlyBean.HISTORY_CONTENT) {
                urls.add(bean.getHistoryBean().getHistoryUrl());
            }
        }
        return urls;
    }

    /** URLs of the bookmarks the "all" page of Collections shows. */
    private static List<String> collectedUrls(CollectionActivity screen) {
        List<String> urls = new ArrayList<>();
        CollectionFragmentAdapter adapter = (CollectionFragmentAdapter) list(
                page(screen, CollectionFragment.class, 0)).getAdapter();
        for (CollectionBean bean : adapter.getData()) {
            // Every item of the "all" page is a CollectionBean wrapping a bookmark, and its URL is
            // read as the GURL spec.
            urls.add(bean.getBookmarkItem().getUrl().getSpec());
        }
        return urls;
    }

    private static void visit(String url) {
        // Stores the visit as a WEBSITE entry straight in the history database without loading any
        // page; a Recent screen opened afterwards lists it.
        HistoryDbManager.get().insertHistory(new HistoryBean(url, HistoryBean.WEBSITE));
    }

    /** A recent site collected from its sheet is listed in Collections, and stays in Recent. */
    @Test
    public void siteCollectedFromRecentAppearsInCollections() throws Exception {
        visit("https://collect.example/");
        RecentActivity recent = recentScreen();
        assertEquals(List.of("https://collect.example/"), recentUrls(recent));

        RecyclerView rv = list(page(recent, RecentlyFragment.class, 0));
        // Opens the entry's sheet from the more button of the row at adapter position 1.
        tap(row(rv, 1).findViewById(R.id.view_more));
        DialogFragment sheet = (DialogFragment) recent.getSupportFragmentManager()
                .findFragmentByTag("CollectionSheetDialog");
        tap(sheet.getView().findViewById(R.id.dailog_collect));

        // A new Collections screen is opened, so the collected site has to come from stored
        // bookmarks and not from state kept by the Recent screen.
        assertEquals(List.of("https://collect.example/"), collectedUrls(collectionsScreen()));
        // A second Recent screen still lists the site: collecting it does not remove it from
        // history.
        assertEquals(List.of("https://collect.example/"), recentUrls(recentScreen()));
    }

    /** While Recent is searched, the sheet of a found site collects that site. */
    @Test
    public void siteFoundBySearchIsCollectedFromItsSheet() throws Exception {
        visit("https://one.example/");
        visit("https://two.example/");
        RecentActivity recent = recentScreen();
        ((EditText) recent.findViewById(R.id.et_search_url)).setText("one.example");
        // Lets the text change filter the list before the list is read.
        AppStart.settle();
        assertEquals(List.of("https://one.example/"), recentUrls(recent));

        RecyclerView rv = list(page(recent, RecentlyFragment.class, 0));
        // With the filter on, row 1 is the row of the one site that was found, so the sheet
        // belongs to one.example.
        tap(row(rv, 1).findViewById(R.id.view_more));
        DialogFragment sheet = (DialogFragment) recent.getSupportFragmentManager()
                .findFragmentByTag("CollectionSheetDialog");
        tap(sheet.getView().findViewById(R.id.dailog_collect));

        assertEquals(List.of("https://one.example/"), collectedUrls(collectionsScreen()));
    }

    /** With only spaces in the search box Recent lists every site, and tapping one opens it. */
    @Test
    public void siteOpensFromRecentSearchedWithOnlySpaces() throws Exception {
        visit("https://space.example/");
        RecentActivity recent = recentScreen();
        ((EditText) recent.findViewById(R.id.et_search_url)).setText("  ");
        // Two spaces count as no query: the filter leaves the one visited site listed.
        AppStart.settle();
        assertEquals(List.of("https://space.example/"), recentUrls(recent));

        tap(row(list(page(recent, RecentlyFragment.class, 0)), 1));
        // The tap loads the site in the launcher's active tab, and its URL is read back from
        // there.
        assertEquals("https://space.example/", VelretixBrowserApi.getChrome().getActivityTab().getUrl().getSpec());
    }

    /**
     * Leaving Recent while a dapp's sheet is loading is no crash (uncaught on a device's main
     * thread), and the loading dialog closes.
     */
    @Test
    public void leavingRecentWhileDappSheetLoadsIsNoCrash() throws Exception {
        // A DAPP entry is used because its more button starts the loading that this test
        // interrupts.
        HistoryDbManager.get().insertHistory(new HistoryBean("https://swap.stand-in.test/", HistoryBean.DAPP));
        RecentActivity recent = recentScreen();
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Swaps the main thread's handler for one that records throwables, so a crash that would
        // end the app on a device is collected here instead.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // performClick is called directly and nothing is settled before the screen closes, so
            // the sheet's loading is still in progress when the screen goes away.
            row(list(page(recent, RecentlyFragment.class, 0)), 1).findViewById(R.id.view_more).performClick();
            AppStart.close(recent);
        } finally {
            // Puts the old handler back even if the click or the close throws, so later tests run
            // with the usual handler.
            main.setUncaughtExceptionHandler(handler);
        }

        // Comparing against an empty list prints every recorded throwable if any crash happened.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // The last dialog shown, the loading dialog, must be closed once the screen is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Typing in the Collections search box narrows the list to the matching entries. */
    @Test
    public void searchNarrowsCollections() {
        // Both bookmarks go in at index 0 of the mobile folder; reLoadDate then makes
        // CollectionManager see them before the screen opens.
        mModel.addBookmark(mModel.getMobileFolderId(), 0, "alpha", new GURL("https://alpha.example/"));
        mModel.addBookmark(mModel.getMobileFolderId(), 0, "beta", new GURL("https://beta.example/"));
        CollectionManager.get().reLoadDate();
        CollectionActivity screen = collectionsScreen();
        assertEquals(2, collectedUrls(screen).size());

        ((EditText) screen.findViewById(R.id.et_search_url)).setText("alpha");
        // Lets the search text filter the list before it is read; "alpha" matches one of the two
        // bookmarks.
        AppStart.settle();
        assertEquals(List.of("https://alpha.example/"), collectedUrls(screen));

        ((EditText) screen.findViewById(R.id.et_search_url)).setText("");
        AppStart.settle();
        // Clearing the box brings back both entries, so an empty query means no filter.
        assertEquals(2, collectedUrls(screen).size());
    }

    /** Deleting one entry from its sheet, after confirming, leaves the others. */
    @Test
    public void recentEntryDeletedFromItsSheet() throws Exception {
        visit("https://first.example/");
        visit("https://second.example/");
        RecentActivity screen = recentScreen();
        // Captures the order shown before the delete, so the check below does not depend on how
        // the screen sorts entries.
        List<String> before = recentUrls(screen);
        assertEquals(2, before.size());

        RecyclerView rv = list(page(screen, RecentlyFragment.class, 0));
        tap(row(rv, 1).findViewById(R.id.view_more));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CollectionSheetDialog");
        // Delete in the sheet only opens the DeleteSheetDialog confirmation; nothing is removed
        // until btn_delete is tapped.
        tap(sheet.getView().findViewById(R.id.dialog_delete));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DeleteSheetDialog");
        tap(confirm.getView().findViewById(R.id.btn_delete));

        // Row 1 was the first entry shown, so the second entry of the earlier list is the one
        // left, both on screen and in the database below.
        assertEquals(List.of(before.get(1)), recentUrls(screen));
        assertEquals(1, HistoryDbManager.get().getAll().size());
    }

    /** Clear all, after confirming, empties Recent and the stored entries. */
    @Test
    public void clearAllEmptiesRecent() throws Exception {
        visit("https://one.example/");
        visit("https://two.example/");
        RecentActivity screen = recentScreen();
        // The row holding the clear button is shown when there are entries.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_line_3).getVisibility());

        // Clear all also asks for confirmation through the DeleteSheetDialog before anything is
        // removed.
        tap(screen.findViewById(R.id.tv_clear));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DeleteSheetDialog");
        tap(confirm.getView().findViewById(R.id.btn_delete));

        // The list and the stored history are both empty after the confirmation.
        assertEquals(List.of(), recentUrls(screen));
        assertTrue(HistoryDbManager.get().getAll().isEmpty());
    }

    /**
     * After the Collections screen is made again (as a configuration change or a return to a
     * killed process makes it), typing in the search box still narrows the list it shows.
     */
    @Test
    public void searchNarrowsCollectionsAfterScreenIsRecreated() {
        mModel.addBookmark(mModel.getMobileFolderId(), 0, "alpha", new GURL("https://alpha.example/"));
        mModel.addBookmark(mModel.getMobileFolderId(), 0, "beta", new GURL("https://beta.example/"));
        CollectionManager.get().reLoadDate();
        // Recreates the screen through its controller, as a configuration change would; the test
        // then works only with the new instance.
        CollectionActivity screen = AppStart.controllerOf(collectionsScreen()).recreate().get();
        // Lets the recreated screen add its pages and load its list before they are read.
        AppStart.settle();
        assertEquals(2, collectedUrls(screen).size());

        ((EditText) screen.findViewById(R.id.et_search_url)).setText("alpha");
        AppStart.settle();
        assertEquals(List.of("https://alpha.example/"), collectedUrls(screen));
    }

    /** After the Recent screen is made again, Clear all, after confirming, still empties it. */
    @Test
    public void clearAllEmptiesRecentAfterScreenIsRecreated() throws Exception {
        visit("https://one.example/");
        visit("https://two.example/");
        // Same recreation for Recent, so the clear button and its confirmation must be wired to
        // the new instance.
        RecentActivity screen = AppStart.controllerOf(recentScreen()).recreate().get();
        AppStart.settle();
        assertEquals(2, recentUrls(screen).size());

        tap(screen.findViewById(R.id.tv_clear));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DeleteSheetDialog");
        // Fails with a plain message if the recreated screen shows no confirmation, instead of a
        // null pointer on the next line.
        assertNotNull("no confirmation", confirm);
        tap(confirm.getView().findViewById(R.id.btn_delete));

        assertEquals(List.of(), recentUrls(screen));
        assertTrue(HistoryDbManager.get().getAll().isEmpty());
    }

    /**
     * A page collected with the star of its More sheet, then un-collected with the same star while
     * the sheet is still open, is no longer listed in Collections.
     */
    @Test
    public void pageUncollectedFromItsMoreSheetLeavesCollections() throws Exception {
        FragmentActivity launcher = VelretixBrowserApi.getChrome();
        // The More sheet is shown on the launcher's fragment manager under the tag "more", with a
        // null first argument, for the page URL and title given.
        BottomSheetExtensionsMoreDialog.newInstance(null, "https://more.example/", "More")
                .show(launcher.getSupportFragmentManager(), "more");
        AppStart.settle();
        DialogFragment sheet = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("more");
        RecyclerView tools = sheet.getView().findViewById(R.id.recycler);

        // The row at position 1 of the sheet's tool list is the collect star; one tap adds exactly
        // one bookmark to the mobile folder.
        tap(row(tools, 1));
        assertEquals(1, mModel.getChildIDs(mModel.getMobileFolderId()).size());
        // A second tap on the same row while the sheet is still open must remove that bookmark
        // again.
        tap(row(tools, 1));

        // The bookmark changed outside any Collections screen, so CollectionManager is reloaded
        // before the new screen reads it.
        CollectionManager.get().reLoadDate();
        assertEquals(List.of(), collectedUrls(collectionsScreen()));
    }
}
