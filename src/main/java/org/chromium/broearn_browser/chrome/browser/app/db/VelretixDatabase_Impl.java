/*
 * Builds the SQLite open helper: it creates the four tables, checks them, and drops them on a
 * destructive fallback. It also creates each DAO once, on first request. When opening, Room
 * compares the hash stored in room_master_table with the one passed to RoomOpenHelper.
 * onValidateSchema then checks each table's real columns against the expected TableInfo. The
 * tracker's table list matches the created tables, so writes to any of them notify observers.
 */
package org.chromium.broearn_browser.chrome.browser.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.chromium.broearn_browser.chrome.browser.app.dao.ChatHistoryDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.ChatHistoryDao_Impl;
import org.chromium.broearn_browser.chrome.browser.app.dao.DownLoadDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.DownLoadDao_Impl;
import org.chromium.broearn_browser.chrome.browser.app.dao.HistoryDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.HistoryDao_Impl;
import org.chromium.broearn_browser.chrome.browser.app.dao.VpnKeyWorkDao;
import org.chromium.broearn_browser.chrome.browser.app.dao.VpnKeyWorkDao_Impl;

/**
 * Room implementation of VelretixDatabase, version 4. The table definitions are those of the
 * migrations in db/migration, so a file created at version 4 and one migrated from 1, 2 or 3 have
 * the same schema. The identity hash is the MD5 of the four CREATE TABLE statements below, joined
 * in this order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VelretixDatabase_Impl extends VelretixDatabase {
  // Filled lazily by the getters below. volatile makes a DAO published under the lock visible to
  // threads that read it without taking the lock.
  private volatile DownLoadDao _downLoadDao;

  private volatile HistoryDao _historyDao;

  private volatile ChatHistoryDao _chatHistoryDao;

  private volatile VpnKeyWorkDao _vpnKeyWorkDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(4) is the schema version Room compares with the file's version to decide between
    // create, migrate and open. The same hash is passed twice, as identity hash and legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types and nullability here must agree with the TableInfo built in
        // onValidateSchema; for example, download_time is INTEGER without NOT NULL, and so is
        // expected to be nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `file_name` TEXT, `download_url` TEXT, `magnet` INTEGER NOT NULL, `path` TEXT, `gid` TEXT, `download_size` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `dir` TEXT, `file_type` INTEGER NOT NULL, `download_time` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_chat_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_type` INTEGER NOT NULL, `is_home_guide` INTEGER NOT NULL, `home_guide_step` INTEGER NOT NULL, `chat_item_bean` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_vpn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vpn_key_word` TEXT, `vpn_url` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `history_url` TEXT, `history_open_type` INTEGER NOT NULL, `history_time` TEXT, `history_dapp_info` TEXT)");
        // Room's bookkeeping table. INSERT OR REPLACE on a fixed id keeps exactly one hash row
        // there, whatever it held before.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdb5e53d105a0698b59a4ffe4ed3e24c')");
      }

      // Room calls this when it falls back to a destructive migration and builds the tables again
      // afterwards. Every row of all four tables is lost. User callbacks hear of it only once the
      // drops are done.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tab_download`");
        db.execSQL("DROP TABLE IF EXISTS `tab_chat_history`");
        db.execSQL("DROP TABLE IF EXISTS `tab_vpn`");
        db.execSQL("DROP TABLE IF EXISTS `tab_history`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables, so callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before user onOpen callbacks run.
        // Writes made in those callbacks already go through a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Room removes its FTS sync triggers before any migration runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to do after migrating; the schema check happens in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the four tables in order and returns at the first mismatch, with the expected and
      // found layouts as text. Room treats a false result as a failed open or migration and
      // reports that text.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTabDownload = new HashMap<String, TableInfo.Column>(12);
        // Column arguments: name, SQL type, NOT NULL, primary-key position (1 for id, 0 for the
        // others), default value and source. The map's capacity equals the table's column count.
        _columnsTabDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("magnet", new TableInfo.Column("magnet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("download_size", new TableInfo.Column("download_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("dir", new TableInfo.Column("dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabDownload.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // download_time is the only INTEGER column in this table that may be null. A migrated file
        // that declared it NOT NULL would read back with true here, fail equals, and stop the
        // open.
        _columnsTabDownload.put("download_time", new TableInfo.Column("download_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabDownload = new TableInfo("tab_download", _columnsTabDownload, _foreignKeysTabDownload, _indicesTabDownload);
        // Reads the table's real columns, foreign keys and indices from the file. None of these
        // tables has foreign keys or indices, so both sets must come back empty.
        final TableInfo _existingTabDownload = TableInfo.read(db, "tab_download");
        if (!_infoTabDownload.equals(_existingTabDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_download(org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean).\n"
                  + " Expected:\n" + _infoTabDownload + "\n"
                  + " Found:\n" + _existingTabDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsTabChatHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsTabChatHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChatHistory.put("chat_type", new TableInfo.Column("chat_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChatHistory.put("is_home_guide", new TableInfo.Column("is_home_guide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChatHistory.put("home_guide_step", new TableInfo.Column("home_guide_step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabChatHistory.put("chat_item_bean", new TableInfo.Column("chat_item_bean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabChatHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabChatHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabChatHistory = new TableInfo("tab_chat_history", _columnsTabChatHistory, _foreignKeysTabChatHistory, _indicesTabChatHistory);
        final TableInfo _existingTabChatHistory = TableInfo.read(db, "tab_chat_history");
        if (!_infoTabChatHistory.equals(_existingTabChatHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_chat_history(org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean).\n"
                  + " Expected:\n" + _infoTabChatHistory + "\n"
                  + " Found:\n" + _existingTabChatHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsTabVpn = new HashMap<String, TableInfo.Column>(3);
        _columnsTabVpn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabVpn.put("vpn_key_word", new TableInfo.Column("vpn_key_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabVpn.put("vpn_url", new TableInfo.Column("vpn_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabVpn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabVpn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabVpn = new TableInfo("tab_vpn", _columnsTabVpn, _foreignKeysTabVpn, _indicesTabVpn);
        final TableInfo _existingTabVpn = TableInfo.read(db, "tab_vpn");
        if (!_infoTabVpn.equals(_existingTabVpn)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_vpn(org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean).\n"
                  + " Expected:\n" + _infoTabVpn + "\n"
                  + " Found:\n" + _existingTabVpn);
        }
        final HashMap<String, TableInfo.Column> _columnsTabHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsTabHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabHistory.put("history_url", new TableInfo.Column("history_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabHistory.put("history_open_type", new TableInfo.Column("history_open_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabHistory.put("history_time", new TableInfo.Column("history_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTabHistory.put("history_dapp_info", new TableInfo.Column("history_dapp_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabHistory = new TableInfo("tab_history", _columnsTabHistory, _foreignKeysTabHistory, _indicesTabHistory);
        final TableInfo _existingTabHistory = TableInfo.read(db, "tab_history");
        if (!_infoTabHistory.equals(_existingTabHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tab_history(org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean).\n"
                  + " Expected:\n" + _infoTabHistory + "\n"
                  + " Found:\n" + _existingTabHistory);
        }
        // Reached only when all four tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bdb5e53d105a0698b59a4ffe4ed3e24c", "bdb5e53d105a0698b59a4ffe4ed3e24c");
    // config.name names the database file. Room treats a null name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the tables whose writes notify observers. The maps are empty because no table here has
    // an FTS shadow table or a view.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tab_download", "tab_chat_history", "tab_vpn", "tab_history");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes from all four tables in one transaction, so a failure partway leaves every table
      // as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tab_download`");
      _db.execSQL("DELETE FROM `tab_chat_history`");
      _db.execSQL("DELETE FROM `tab_vpn`");
      _db.execSQL("DELETE FROM `tab_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deleted pages back into the main file before VACUUM
      // shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Inside an outer transaction, endTransaction does not commit and inTransaction stays true.
      // VACUUM cannot run inside a transaction, so it is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO, each listing the converter classes that DAO requires.
    // VpnKeyWorkDao_Impl's list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownLoadDao.class, DownLoadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatHistoryDao.class, ChatHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VpnKeyWorkDao.class, VpnKeyWorkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so no auto-migration specs are required from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are generated, so any version upgrade relies on migrations passed to the
    // builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DownLoadDao downLoadDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second null
    // check under the lock stops two threads from each building one. The other three getters
    // follow the same pattern.
    if (_downLoadDao != null) {
      return _downLoadDao;
    } else {
      synchronized(this) {
        if(_downLoadDao == null) {
          _downLoadDao = new DownLoadDao_Impl(this);
        }
        return _downLoadDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public ChatHistoryDao chatHistoryDao() {
    if (_chatHistoryDao != null) {
      return _chatHistoryDao;
    } else {
      synchronized(this) {
        if(_chatHistoryDao == null) {
          _chatHistoryDao = new ChatHistoryDao_Impl(this);
        }
        return _chatHistoryDao;
      }
    }
  }

  @Override
  public VpnKeyWorkDao vpnKeyWorkDao() {
    if (_vpnKeyWorkDao != null) {
      return _vpnKeyWorkDao;
    } else {
      synchronized(this) {
        if(_vpnKeyWorkDao == null) {
          _vpnKeyWorkDao = new VpnKeyWorkDao_Impl(this);
        }
        return _vpnKeyWorkDao;
      }
    }
  }
}
