/*
 * Lists the entity classes Room turns into tables, and one abstract getter per DAO. The generated
 * VelretixDatabase_Impl implements each getter so that the same database object always returns the
 * same DAO instance. Raising the version requires a migration from the previous version, or a
 * destructive fallback, where the database is built.
 */
package org.chromium.broearn_browser.chrome.browser.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;
import org.chromium.broearn_browser.chrome.browser.app.dao.ChatHistoryDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.DownLoadDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.HistoryDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.VpnKeyWorkDao;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;

/**
 * The app's Room database "velretix_db". Tables by the version that added them: tab_download (1),
 * tab_chat_history (2), tab_vpn (3), tab_history (4). Opened through VelretixDbManager.
 */
@Database(entities = {DownloadBean.class, ChatDbBean.class, VpnKeyWordBean.class, HistoryBean.class},
        version = 4, exportSchema = false)
public abstract class VelretixDatabase extends RoomDatabase {

    // All four getters return DAOs bound to this database object, so they share its connection and
    // transactions.
    public abstract DownLoadDao downLoadDao();

    public abstract HistoryDao historyDao();

    public abstract ChatHistoryDao chatHistoryDao();

    public abstract VpnKeyWorkDao vpnKeyWorkDao();
}
