/*
 * Implements ChatHistoryDao over a RoomDatabase by binding ChatDbBean fields to SQL parameters and
 * mapping cursor rows back into beans. The constructor builds the insert, delete and update
 * adapters and a shared delete-all statement once, and every write call reuses them. Each write
 * runs in its own begin/setTransactionSuccessful/end transaction, so an exception rolls it back.
 * Each read acquires a pooled RoomSQLiteQuery, binds its arguments, finds the five columns by
 * name, converts the rows, and closes the cursor and releases the statement in finally.
 * isHomeGuide is stored as 1 or 0, and a null chatJson is stored as SQL NULL.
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

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDbBean;

@SuppressWarnings("unchecked")
public final class ChatHistoryDao_Impl implements ChatHistoryDao {
  /**
   * Every statement runs against this database, which also provides the transactions and the
   * suspending-transaction check.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertHistory and insertHistoryList, so single and batch inserts bind rows the same
   * way.
   */
  private final EntityInsertionAdapter<ChatDbBean> __insertionAdapterOfChatDbBean;

  /**
   * Deletes by id alone; the other fields of the passed bean are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ChatDbBean> __deletionAdapterOfChatDbBean;

  /**
   * Rewrites every column of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter<ChatDbBean> __updateAdapterOfChatDbBean;

  /**
   * One statement reused by every deleteAllData call; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  /**
   * Creates each adapter and statement once, tied to the given database, so every later call
   * reuses the same SQL text and binding logic.
   */
  public ChatHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatDbBean = new EntityInsertionAdapter<ChatDbBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the table assigns a new key. A fresh bean
        // with id 0 therefore becomes a new row, while a bean with id 7 replaces row 7 if that row
        // exists.
        return "INSERT OR REPLACE INTO `tab_chat_history` (`id`,`chat_type`,`is_home_guide`,`home_guide_step`,`chat_item_bean`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDbBean value) {
        // Parameter order must follow the column list above: id, chat_type, is_home_guide,
        // home_guide_step, chat_item_bean.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.chatType);
        final int _tmp;
        // true is stored as 1 and false as 0; readers treat any non-zero value as true.
        _tmp = value.isHomeGuide ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.homeGuideStep);
        // A null chatJson is bound as SQL NULL.
        if (value.chatJson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.chatJson);
        }
      }
    };
    this.__deletionAdapterOfChatDbBean = new EntityDeletionOrUpdateAdapter<ChatDbBean>(__db) {
      @Override
      public String createQuery() {
        // A bean whose id has no matching row deletes nothing and raises no error.
        return "DELETE FROM `tab_chat_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDbBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChatDbBean = new EntityDeletionOrUpdateAdapter<ChatDbBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, for example a unique or NOT
        // NULL conflict. The exception then skips setTransactionSuccessful in updateHistory, so
        // the update is rolled back.
        return "UPDATE OR ABORT `tab_chat_history` SET `id` = ?,`chat_type` = ?,`is_home_guide` = ?,`home_guide_step` = ?,`chat_item_bean` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDbBean value) {
        // Parameters 1 and 6 both take value.id, so the id column is rewritten with its own value
        // and never changes. A bean whose id has no row updates nothing.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.chatType);
        final int _tmp;
        _tmp = value.isHomeGuide ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.homeGuideStep);
        if (value.chatJson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.chatJson);
        }
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so one prepared statement can serve every call.
        final String _query = "DELETE FROM tab_chat_history";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(final ChatDbBean chatDbBeans) {
    // Room throws here if this blocking call is made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row with the same key is replaced, not rejected, because the statement is INSERT OR
      // REPLACE.
      __insertionAdapterOfChatDbBean.insert(chatDbBeans);
      // Reached only if the insert did not throw; without it endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction. It commits only when marked successful above.
      __db.endTransaction();
    }
  }

  @Override
  public void insertHistoryList(final List<ChatDbBean> chatDbBeanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go into one transaction, so if inserting the third of five throws, none of the
      // five stay. An empty list commits nothing.
      __insertionAdapterOfChatDbBean.insert(chatDbBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final ChatDbBean chatDbBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds this bean's id into the DELETE and runs it.
      __deletionAdapterOfChatDbBean.handle(chatDbBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHistory(final ChatDbBean chatDbBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatDbBean.handle(chatDbBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // to its owner even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in a single statement inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<ChatDbBean> getAllHistory() {
    final String _sql = "SELECT * FROM tab_chat_history";
    // Takes no bind arguments. The query object comes from a pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; the returned cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name keeps the mapping independent of SELECT * column order. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<ChatDbBean> _result = new ArrayList<ChatDbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatDbBean _item;
        _item = new ChatDbBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        // Any non-zero stored value reads as true, matching the 1/0 written on insert.
        _item.isHomeGuide = _tmp != 0;
        _item.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        // SQL NULL maps back to a null chatJson, mirroring the insert binding.
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _item.chatJson = null;
        } else {
          _item.chatJson = _cursor.getString(_cursorIndexOfChatJson);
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
  public List<ChatDbBean> getHistoryByPage(final int pageFrom, final int pageSize) {
    // LIMIT ?,? means offset, then count. pageFrom 20 with pageSize 10 skips 20 rows and returns
    // up to 10. In SQLite a negative count removes the upper bound.
    final String _sql = "SELECT * FROM tab_chat_history LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind indexes are 1-based: the offset binds to 1 and the count to 2.
    _statement.bindLong(_argIndex, pageFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final List<ChatDbBean> _result = new ArrayList<ChatDbBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatDbBean _item;
        _item = new ChatDbBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _item.isHomeGuide = _tmp != 0;
        _item.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _item.chatJson = null;
        } else {
          _item.chatJson = _cursor.getString(_cursorIndexOfChatJson);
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
  public ChatDbBean getLastChatTypeBean(final int chatType) {
    // Returns the row with the largest id among rows of this chat type. That is the newest one
    // whenever ids are assigned in increasing order.
    final String _sql = "SELECT * FROM tab_chat_history WHERE chat_type = ?  ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final ChatDbBean _result;
      // moveToFirst is false when no row matches, so the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new ChatDbBean();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _result.isHomeGuide = _tmp != 0;
        _result.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _result.chatJson = null;
        } else {
          _result.chatJson = _cursor.getString(_cursorIndexOfChatJson);
        }
      } else {
        // Callers must handle a null result when no row has this chat type.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatDbBean getChatTypeBean(final int id) {
    // The filter on id already limits the result to the row with that id; ORDER BY and LIMIT 1
    // only keep it to one row.
    final String _sql = "SELECT * FROM tab_chat_history WHERE id = ?  ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final ChatDbBean _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatDbBean();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _result.isHomeGuide = _tmp != 0;
        _result.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _result.chatJson = null;
        } else {
          _result.chatJson = _cursor.getString(_cursorIndexOfChatJson);
        }
      } else {
        // Null when no row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatDbBean getLastBean() {
    // Takes the largest id across every chat type; on an empty table the cursor is empty and the
    // result is null.
    final String _sql = "SELECT * FROM tab_chat_history ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final ChatDbBean _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatDbBean();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _result.isHomeGuide = _tmp != 0;
        _result.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _result.chatJson = null;
        } else {
          _result.chatJson = _cursor.getString(_cursorIndexOfChatJson);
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
  public int getHistoryChatCount() {
    final String _sql = "SELECT COUNT(*) FROM tab_chat_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatDbBean getPushLastChatTypeBean(final List<Integer> chatTypeList) {
    // The IN list needs one placeholder per element, so the SQL is built on each call. A list of
    // three types gives IN (?,?,?) with three bind arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tab_chat_history WHERE chat_type IN (");
    // A null list throws NullPointerException here, before any query is built.
    final int _inputSize = chatTypeList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  ORDER BY id DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : chatTypeList) {
      // A null element binds SQL NULL. Since chat_type IN (NULL) is never true, that element
      // matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances in step with the placeholders appended above, so element k binds to parameter k.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final ChatDbBean _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatDbBean();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _result.isHomeGuide = _tmp != 0;
        _result.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _result.chatJson = null;
        } else {
          _result.chatJson = _cursor.getString(_cursorIndexOfChatJson);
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
  public ChatDbBean getSamePushBean(final String chatJson) {
    // Compares the stored JSON string exactly. One differing character makes it a different row.
    final String _sql = "SELECT * FROM tab_chat_history WHERE chat_item_bean = ?  ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and chat_item_bean = NULL is never true, so a null chatJson
    // always yields a null result.
    if (chatJson == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatJson);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfIsHomeGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_home_guide");
      final int _cursorIndexOfHomeGuideStep = CursorUtil.getColumnIndexOrThrow(_cursor, "home_guide_step");
      final int _cursorIndexOfChatJson = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_item_bean");
      final ChatDbBean _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatDbBean();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHomeGuide);
        _result.isHomeGuide = _tmp != 0;
        _result.homeGuideStep = _cursor.getInt(_cursorIndexOfHomeGuideStep);
        if (_cursor.isNull(_cursorIndexOfChatJson)) {
          _result.chatJson = null;
        } else {
          _result.chatJson = _cursor.getString(_cursorIndexOfChatJson);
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

  /**
   * No type converters are needed, because every field maps directly to an integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
