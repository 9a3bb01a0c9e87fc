/*
 * Checks the app's database through its managers and DAOs. Downloads, browsing history, chat
 * history and VpnKeyWordBean rows are written and read back. Download rows are looked up, updated
 * and deleted by gid. Database files built at versions 1 to 3 are opened at version 4 with their
 * rows kept. Before and after each test the static handle in VelretixDbManager is closed and
 * cleared, so the next get().getVelretixDB() opens the file afresh. The migration test relies on
 * this: it writes an older file by hand with plain SQLite and only then lets the manager open it.
 */
package org.chromium.broearn_browser.chrome.browser.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.HistoryDbManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;

@RunWith(RobolectricTestRunner.class)
public class VelretixDatabaseTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // Set before resetDb and before any manager call, so code that reads the application
        // context through ContextUtils finds it.
        ContextUtils.initApplicationContext(mContext);
        // Drops any handle left by an earlier test in the same process, so this test works on its
        // own database.
        resetDb();
    }

    @After
    public void tearDown() throws Exception {
        resetDb();
    }

    /** VelretixDbManager keeps the database in a static field; each test opens its own file. */
    private static void resetDb() throws Exception {
        // Reflection reaches the private static field by name. If "mDb" stops matching the field,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        Field f = VelretixDbManager.class.getDeclaredField("mDb");
        f.setAccessible(true);
        VelretixDatabase db = (VelretixDatabase) f.get(null);
        // Closing before clearing releases the open file so it can be deleted or reopened. When no
        // database has been opened yet, nothing is closed.
        if (db != null) db.close();
        // For a static field the instance argument is ignored, so null clears the shared handle.
        f.set(null, null);
    }

    private VelretixDatabase db() {
        return VelretixDbManager.get().getVelretixDB();
    }

    private static DownloadBean download(String gid, String name, int state) {
        DownloadBean bean = new DownloadBean();
        bean.gid = gid;
        bean.fileName = name;
        bean.dir = "/sdcard/Download";
        bean.state = state;
        bean.downloadUrl = "https://files.example/" + name;
        bean.fileSize = 2048;
        bean.downLoadTime = 1700000000000L;
        return bean;
    }

    @Test
    public void recordsWrittenAreReadBack() {
        VelretixDbManager.get().insert(download("g1", "movie.mp4", DownloadBean.STATE_SUCCESS));
        List<DownloadBean> downloads = VelretixDbManager.get().getAll();
        assertEquals(1, downloads.size());
        assertEquals("movie.mp4", downloads.get(0).fileName);
        assertEquals(2048, downloads.get(0).fileSize);
        // Compared through Long.valueOf because downLoadTime is a boxed Long, which can be empty;
        // the version-1 table below has download_time without NOT NULL.
        assertEquals(Long.valueOf(1700000000000L), downloads.get(0).downLoadTime);

        // A revisit of the same url and type replaces the entry.
        HistoryDbManager.get().insertHistory(new HistoryBean("https://news.example/", HistoryBean.WEBSITE));
        HistoryDbManager.get().insertHistory(new HistoryBean("https://news.example/", HistoryBean.WEBSITE));
        List<HistoryBean> history = HistoryDbManager.get().getAll();
        assertEquals(1, history.size());
        assertEquals("https://news.example/", history.get(0).historyUrl);
        assertNotNull(history.get(0).timeStamp);

        ChatDbBean chat = new ChatDbBean();
        chat.chatType = 2;
        chat.chatJson = "{\"msg\":\"hi\"}";
        db().chatHistoryDao().insertHistory(chat);
        // Looks the row up by chat type; with a single type-2 row written, that row's JSON comes
        // back unchanged.
        assertEquals("{\"msg\":\"hi\"}", db().chatHistoryDao().getLastChatTypeBean(2).chatJson);

        // One varargs insert stores two rows, one with only a keyword and one with only a url.
        // Each lookup finds its row by its own column, and a keyword never stored gives null
        // rather than an error.
        db().vpnKeyWorkDao().insert(new VpnKeyWordBean("video", null), new VpnKeyWordBean(null, "https://tube.example/"));
        assertEquals("video", db().vpnKeyWorkDao().getKeyWordAll("video").keyWorld);
        assertNotNull(db().vpnKeyWorkDao().getUrlAll("https://tube.example/"));
        assertNull(db().vpnKeyWorkDao().getKeyWordAll("music"));
    }

    @Test
    public void downloadRowsAreMatchedByGid() {
        // Both names start with "a", so getAllByFileName("a") later matches "a.zip" and "a(1).zip"
        // and returns 2.
        VelretixDbManager.get().insert(download("g1", "a.zip", DownloadBean.STATE_DOWNLOADING),
                download("g2", "a(1).zip", DownloadBean.STATE_SUCCESS));
        DownloadBean done = download("g1", "a.zip", DownloadBean.STATE_SUCCESS); // id 0: found by gid
        // The second bean carries a gid no row has. The count staying at 2 shows that update adds
        // no row for it and changes only the g1 row.
        VelretixDbManager.get().update(done, download("unknown", "b.zip", DownloadBean.STATE_SUCCESS));

        assertEquals(2, VelretixDbManager.get().getAll().size());
        assertEquals(DownloadBean.STATE_SUCCESS, VelretixDbManager.get().queryDownLoadData("g1").state);
        // isFileSame is true while a row with the bean's gid exists and false once it is deleted,
        // as the check after delete shows.
        assertTrue(VelretixDbManager.get().isFileSame(done));
        assertEquals(2, VelretixDbManager.get().getAllByFileName("a").size());

        // done was never given the stored row's id, yet the row goes, so delete also works through
        // the gid.
        VelretixDbManager.get().delete(done);
        assertNull(VelretixDbManager.get().queryDownLoadData("g1"));
        assertFalse(VelretixDbManager.get().isFileSame(done));
    }

    /**
     * Files of versions 1, 2 and 3, built with the tables those versions had, keep their rows when
     * Room opens them at version 4, and gain the tables added since.
     */
    @Test
    public void olderFilesMigrateToVersion4WithTheirRows() throws Exception {
        // Each pass builds a fresh file at one older version, opens it through the manager, then
        // removes it, so every starting version is upgraded on its own.
        for (int version = 1; version <= 3; version++) {
            File file = mContext.getDatabasePath("velretix_db");
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            // tab_download exists from version 1, so every pass stores one row that must come back
            // as "old.pdf" under gid g-old.
            old.execSQL("CREATE TABLE `tab_download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `file_name` TEXT, `download_url` TEXT, `magnet` INTEGER NOT NULL, `path` TEXT, `gid` TEXT, `download_size` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `dir` TEXT, `file_type` INTEGER NOT NULL, `download_time` INTEGER)");
            old.execSQL("INSERT INTO tab_download (state, file_name, magnet, gid, download_size, file_size, file_type) VALUES (3, 'old.pdf', 0, 'g-old', 10, 10, 2)");
            if (version >= 2) {
                old.execSQL("CREATE TABLE `tab_chat_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_type` INTEGER NOT NULL, `is_home_guide` INTEGER NOT NULL, `home_guide_step` INTEGER NOT NULL, `chat_item_bean` TEXT)");
                old.execSQL("INSERT INTO tab_chat_history (chat_type, is_home_guide, home_guide_step, chat_item_bean) VALUES (7, 1, 2, '{}')");
            }
            if (version >= 3) {
                old.execSQL("CREATE TABLE `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`vpn_key_word` TEXT, `vpn_url` TEXT)");
                old.execSQL("INSERT INTO tab_vpn (vpn_key_word) VALUES ('news')");
            }
            // Room keeps its schema record in room_master_table; the file carries one so it looks
            // like a file Room itself wrote, and the version set below decides which migrations
            // run.
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'hash-of-version-" + version + "')");
            // setVersion writes SQLite's user_version, which Room reads as the file's schema
            // version. It has to happen before close.
            old.setVersion(version);
            old.close();

            // resetDb left no handle, so this first manager call opens the old file and runs the
            // upgrade before the read.
            assertEquals("old.pdf", VelretixDbManager.get().queryDownLoadData("g-old").fileName);
            assertEquals(4, db().getOpenHelper().getReadableDatabase().getVersion());
            if (version >= 2) {
                ChatDbBean chat = db().chatHistoryDao().getLastChatTypeBean(7);
                // Column values 1 and 2 come back as isHomeGuide true and step 2, so the chat row
                // keeps its values through the upgrade.
                assertTrue(chat.isHomeGuide);
                assertEquals(2, chat.homeGuideStep);
            }
            if (version >= 3) {
                assertNotNull(db().vpnKeyWorkDao().getKeyWordAll("news"));
            }
            // Writing to every table, including history, which no older file had, shows the tables
            // added since exist. The history count is 1 because the file started with none.
            db().chatHistoryDao().insertHistory(new ChatDbBean());
            db().vpnKeyWorkDao().insert(new VpnKeyWordBean("k", null));
            HistoryDbManager.get().insertHistory(new HistoryBean("https://a.example/", HistoryBean.DAPP, "{}"));
            assertEquals(1, HistoryDbManager.get().getAll().size());

            // Closes and deletes the file so the next pass creates its older file fresh instead of
            // opening this upgraded one.
            resetDb();
            mContext.deleteDatabase("velretix_db");
        }
    }
}
