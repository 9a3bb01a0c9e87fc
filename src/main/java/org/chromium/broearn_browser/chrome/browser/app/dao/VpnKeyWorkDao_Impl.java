/*
 * insert runs the whole batch through the insertion adapter in a single transaction. deleteAll
 * reuses one compiled DELETE statement. Both lookups bind their argument and pass the query to
 * __queryOne, which reads at most one row and then closes the cursor and releases the statement.
 * Rows keep their id on insert, except that an id of 0 lets SQLite assign the next one.
 */
package org.chromium.broearn_browser.chrome.browser.app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnKeyWordBean;

/**
 * Room DAO for the tab_vpn table. Each row holds a keyword or a URL; the lookups match the whole
 * value and return the first matching row, or null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VpnKeyWorkDao_Impl implements VpnKeyWorkDao {
  private final RoomDatabase __db;

  // Compiled INSERT statement used by insert. The id written into the table is the bean's own id,
  // unless that id is 0.
  private final EntityInsertionAdapter<VpnKeyWordBean> __insertionAdapterOfVpnKeyWordBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VpnKeyWorkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnKeyWordBean = new EntityInsertionAdapter<VpnKeyWordBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next rowid; a bean with id
        // 7 is stored as 7. With OR ABORT, an id that already exists throws a constraint error.
        return "INSERT OR ABORT INTO `tab_vpn` (`id`,`vpn_key_word`,`vpn_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnKeyWordBean value) {
        // The id that SQLite assigns is not returned by insert and not written back to the bean.
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL, which both text columns allow.
        if (value.keyWorld == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyWorld);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
      }
    };
    // Compiled once and lent out through acquire/release, so repeated deleteAll calls share one
    // statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_vpn";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VpnKeyWordBean... vpnkeyWordBeans) {
    __db.assertNotSuspendingTransaction();
    // If any bean in the batch fails, setTransactionSuccessful is skipped and endTransaction rolls
    // back, so none of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVpnKeyWordBean.insert(vpnkeyWordBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. It goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Exact, whole-value match on vpn_key_word. With SQLite's default collation the match is
  // case-sensitive. A null keyword binds NULL, and "= NULL" is never true in SQL, so the result is
  // then null.
  @Override
  public VpnKeyWordBean getKeyWordAll(final String keyword) {
    final String _sql = "SELECT * FROM tab_vpn WHERE vpn_key_word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // __queryOne owns the statement from here on and releases it, so it must not be used again
    // after this call.
    return __queryOne(_statement);
  }

  @Override
  public VpnKeyWordBean getUrlAll(final String urls) {
    // Same as getKeyWordAll, but matches the whole vpn_url. If several rows match, there is no
    // ORDER BY, so the row returned is whichever one SQLite yields first.
    final String _sql = "SELECT * FROM tab_vpn WHERE vpn_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (urls == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, urls);
    }
    return __queryOne(_statement);
  }

  private VpnKeyWordBean __queryOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if SELECT * lacks any of these columns, for example against a file with a different
      // tab_vpn schema.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyWorld = CursorUtil.getColumnIndexOrThrow(_cursor, "vpn_key_word");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vpn_url");
      final VpnKeyWordBean _result;
      // No match, or an empty table, leaves the cursor with no first row, and the method returns
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpKeyWorld;
        if (_cursor.isNull(_cursorIndexOfKeyWorld)) {
          _tmpKeyWorld = null;
        } else {
          _tmpKeyWorld = _cursor.getString(_cursorIndexOfKeyWorld);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // The constructor takes only the keyword and the URL, so the id is set on the next line.
        _result = new VpnKeyWordBean(_tmpKeyWorld, _tmpUrl);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions, so neither the cursor nor the pooled query
      // statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed. VelretixDatabase_Impl collects this list for its DAO map.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
