/*
 * Implements HistoryDao over the Room table tab_history, turning HistoryBean objects into SQL rows
 * and back. Writes run inside a database transaction using adapters and shared statements built
 * once in the constructor and reused on every call. Reads build a RoomSQLiteQuery, bind arguments
 * in placeholder order, open a cursor, look up the five column indexes by name and copy each row
 * into a new HistoryBean. Each read closes the cursor and releases the query in a finally block,
 * even when mapping throws. Every multi-row query orders by id descending, so the highest id comes
 * first.
 */
package org.chromium.broearn_browser.chrome.browser.app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.HistoryBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Database every statement runs against; its beginTransaction, setTransactionSuccessful and
  // endTransaction calls wrap each write method below.
  private final RoomDatabase db;

  // Built once in the constructor; turns a HistoryBean into the five bound parameters of the
  // insert statement.
  private final EntityInsertionAdapter<HistoryBean> __insertionAdapterOfHistoryBean;

  // Built once in the constructor; binds only the bean's id into the delete statement.
  private final EntityDeletionOrUpdateAdapter<HistoryBean> __deletionAdapterOfHistoryBean;

  // Shared statements are compiled once and handed out through acquire and release, so each method
  // that acquires one must release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByType;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHistoryBean = new EntityInsertionAdapter<HistoryBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a bean whose row would break a table constraint instead of
        // failing the call. nullif(?, 0) sends an id of 0 as NULL, so a bean still holding id 0 is
        // stored without that literal key, while any nonzero id is written as given.
        return "INSERT OR IGNORE INTO `tab_history` (`id`,`history_url`,`history_open_type`,`history_time`,`history_dapp_info`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryBean value) {
        // Parameter positions follow the column list above: 1 id, 2 url, 3 open type, 4 time, 5
        // dapp info. The null checks below store Java null as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.historyUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.historyUrl);
        }
        stmt.bindLong(3, value.historyOpenType);
        if (value.timeStamp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.timeStamp);
        }
        if (value.dappInfo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dappInfo);
        }
      }
    };
    this.__deletionAdapterOfHistoryBean = new EntityDeletionOrUpdateAdapter<HistoryBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other bean fields are ignored; a bean whose id has
        // no row deletes nothing.
        return "DELETE FROM `tab_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The open type value is bound on each call in deleteAllByType, after acquire.
        final String _query = "DELETE FROM tab_history WHERE history_open_type =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HistoryBean... historyBeans) {
    // Room check that the calling thread is not inside a suspending transaction before doing
    // blocking database work.
    db.assertNotSuspendingTransaction();
    // All beans go into one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction in the finally block rolls back the whole batch.
    db.beginTransaction();
    try {
      __insertionAdapterOfHistoryBean.insert(historyBeans);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryBean... historyBeans) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once per bean, all inside this single
      // transaction.
      __deletionAdapterOfHistoryBean.handleMultiple(historyBeans);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllByType(final int type) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByType.acquire();
    int _argIndex = 1;
    // The type is bound before the transaction opens; for type 2 this removes every row whose
    // history_open_type is 2.
    _stmt.bindLong(_argIndex, type);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAllByType.release(_stmt);
    }
  }

  @Override
  public List<HistoryBean> selectHistoryByType(final int openType) {
    // Rows of open type 0 are returned alongside any requested type: for openType 2 the result
    // holds both type 2 and type 0 rows, highest id first.
    final String _sql = "SELECT * FROM tab_history WHERE history_open_type =? OR history_open_type=0 ORDER BY id DESC";
    // The second argument is the number of bind parameters in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, openType);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop, and getColumnIndexOrThrow fails
      // at once if the result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      // The list is sized to the row count, so it does not grow while rows are added; an empty
      // result gives an empty list, never null.
      final List<HistoryBean> _result = new ArrayList<HistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryBean _item;
        _item = new HistoryBean();
        final int _tmpId;
        // The id is read as an int, matching the bean field it is stored in.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        // Nullable text columns are checked first so a SQL NULL stays a Java null on the bean.
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _item.historyUrl = null;
        } else {
          _item.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _item.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.timeStamp = null;
        } else {
          _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _item.dappInfo = null;
        } else {
          _item.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryBean> getAll() {
    // Returns the whole table with no limit, highest id first.
    final String _sql = "SELECT * FROM tab_history ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final List<HistoryBean> _result = new ArrayList<HistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryBean _item;
        _item = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _item.historyUrl = null;
        } else {
          _item.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _item.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.timeStamp = null;
        } else {
          _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _item.dappInfo = null;
        } else {
          _item.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryBean select(final int openType, final String url) {
    // Both url and open type must match; with several matches only the first row of the descending
    // order, the highest id, is returned.
    final String _sql = "SELECT * FROM tab_history WHERE history_url =? AND history_open_type=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null url binds NULL, and history_url = NULL is never true in SQL, so such a call always
    // returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, openType);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final HistoryBean _result;
      // moveToFirst is false on an empty result, which yields null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _result.historyUrl = null;
        } else {
          _result.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _result.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.timeStamp = null;
        } else {
          _result.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _result.dappInfo = null;
        } else {
          _result.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryBean> selectMeShowHistory() {
    // Returns at most six rows of any open type, highest id first.
    final String _sql = "SELECT * FROM tab_history ORDER BY id DESC LIMIT 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final List<HistoryBean> _result = new ArrayList<HistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryBean _item;
        _item = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _item.historyUrl = null;
        } else {
          _item.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _item.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.timeStamp = null;
        } else {
          _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _item.dappInfo = null;
        } else {
          _item.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryBean getLastHistory() {
    // Returns the single row with the highest id, or null when the table is empty.
    final String _sql = "SELECT * FROM tab_history ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final HistoryBean _result;
      if(_cursor.moveToFirst()) {
        _result = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _result.historyUrl = null;
        } else {
          _result.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _result.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.timeStamp = null;
        } else {
          _result.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _result.dappInfo = null;
        } else {
          _result.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryBean> getRealHistory(final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per entry of types, so the SQL text changes with the list
    // size: for types [1, 3] it reads IN (?,?).
    _stringBuilder.append("SELECT * FROM tab_history WHERE history_open_type IN (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT 6 applies to all listed types together, not six per type.
    _stringBuilder.append(")  ORDER BY id DESC LIMIT 6");
    final String _sql = _stringBuilder.toString();
    // The bind count equals the list size, matching the placeholders appended above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A null entry binds NULL, which matches no row in the IN test.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final List<HistoryBean> _result = new ArrayList<HistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable over types above.
        final HistoryBean _item_1;
        _item_1 = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _item_1.historyUrl = null;
        } else {
          _item_1.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _item_1.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item_1.timeStamp = null;
        } else {
          _item_1.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _item_1.dappInfo = null;
        } else {
          _item_1.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryBean> getHistoryByPage(final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tab_history WHERE history_open_type IN (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same query shape as getRealHistory but with no LIMIT, so every row of the listed types is
    // returned.
    _stringBuilder.append(") ORDER BY id DESC ");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "history_url");
      final int _cursorIndexOfHistoryOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "history_open_type");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final int _cursorIndexOfDappInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "history_dapp_info");
      final List<HistoryBean> _result = new ArrayList<HistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryBean _item_1;
        _item_1 = new HistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfHistoryUrl)) {
          _item_1.historyUrl = null;
        } else {
          _item_1.historyUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        }
        _item_1.historyOpenType = _cursor.getInt(_cursorIndexOfHistoryOpenType);
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item_1.timeStamp = null;
        } else {
          _item_1.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfDappInfo)) {
          _item_1.dappInfo = null;
        } else {
          _item_1.dappInfo = _cursor.getString(_cursorIndexOfDappInfo);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column needs a type converter: each bean field mapped here is
  // an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
