/*
 * Stores and reads download records in the SQLite table tab_download through Room, with each
 * DownloadBean field mapped to one of its twelve columns. The constructor builds three entity
 * adapters (insert, delete by primary key, full-row update) and one shared delete statement
 * matched on gid. The four write methods wrap these in a single transaction that commits only if
 * no statement throws. The five read methods each bind arguments to a pooled query, look up every
 * column index by name and copy each cursor row into a new DownloadBean. Every method releases its
 * cursor, pooled query or shared statement in a finally block, so a failing query does not keep
 * them.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;

import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

/**
 * Implements DownLoadDao on top of one RoomDatabase: the write statements are built once and
 * reused, while each read builds its query per call.
 */
@SuppressWarnings("unchecked")
public final class DownLoadDao_Impl implements DownLoadDao {
    /**
     * Database that owns the connection and transactions; every method checks against it and opens
     * and closes its transaction on it.
     */
    private final RoomDatabase db;

    /**
     * Writes whole beans with INSERT OR IGNORE, so a row that breaks a uniqueness or other
     * constraint is skipped without an exception and the caller gets no signal that it was not
     * stored.
     */
    private final EntityInsertionAdapter<DownloadBean> insertionAdapterOfDownloadBean;

    /**
     * Deletes by primary key id only; the other fields of the passed bean play no part, and a bean
     * whose id matches no row deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadBean> deletionAdapterOfDownloadBean;

    /**
     * Overwrites every column of the row whose id equals the bean's id, including writing id back
     * to the same value.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadBean> updateAdapterOfDownloadBean;

    /**
     * One DELETE statement matched on gid and reused across calls; each acquire must be paired
     * with a release so that later calls get the statement back.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteById;

    /**
     * Only builds the statement holders; each SQL string is compiled when its statement is first
     * acquired, not here.
     */
    public DownLoadDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // The anonymous adapters below each pair one SQL string with a bind method, and both must
        // list the columns in the same order.
        this.insertionAdapterOfDownloadBean = new EntityInsertionAdapter<DownloadBean>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 lets SQLite assign a new row id.
                return "INSERT OR IGNORE INTO `tab_download` (`id`,`state`,`file_name`,`download_url`,`magnet`,`path`,`gid`,`download_size`,`file_size`,`dir`,`file_type`,`download_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
                // Bind positions 1 to 12 follow the column order in the INSERT text above, so
                // adding or reordering a column means changing both together.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.state);
                // Each text column binds SQL NULL for a null field, because bindString rejects a
                // null value.
                if (value.fileName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileName);
                }
                if (value.downloadUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.downloadUrl);
                }
                // The boolean is stored as 1 or 0; the readers below treat any non-zero value as
                // true.
                stmt.bindLong(5, value.isMagnet ? 1L : 0L);
                if (value.path == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.path);
                }
                if (value.gid == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.gid);
                }
                // Both sizes are primitive longs, so they are always bound as numbers and never as
                // NULL.
                stmt.bindLong(8, value.downloadSize);
                stmt.bindLong(9, value.fileSize);
                if (value.dir == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.dir);
                }
                stmt.bindLong(11, value.fileType);
                // downLoadTime is a boxed Long, so an unset time is stored as NULL rather than 0
                // and is read back as null.
                if (value.downLoadTime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.downLoadTime);
                }
            }
        };
        // The delete adapter binds only the primary key, so a bean needs nothing but a correct id
        // to be deleted.
        this.deletionAdapterOfDownloadBean = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab_download` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapterOfDownloadBean = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw. Because update runs this inside a
                // transaction, that exception also rolls back any beans already updated in the
                // same call.
                return "UPDATE OR ABORT `tab_download` SET `id` = ?,`state` = ?,`file_name` = ?,`download_url` = ?,`magnet` = ?,`path` = ?,`gid` = ?,`download_size` = ?,`file_size` = ?,`dir` = ?,`file_type` = ?,`download_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
                // Positions 1 to 12 carry the new values, and position 13 binds the same id again
                // for the WHERE clause, so an update can only rewrite the row that already has
                // this bean's id.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.state);
                if (value.fileName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileName);
                }
                if (value.downloadUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.downloadUrl);
                }
                stmt.bindLong(5, value.isMagnet ? 1L : 0L);
                if (value.path == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.path);
                }
                if (value.gid == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.gid);
                }
                stmt.bindLong(8, value.downloadSize);
                stmt.bindLong(9, value.fileSize);
                if (value.dir == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.dir);
                }
                stmt.bindLong(11, value.fileType);
                if (value.downLoadTime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.downLoadTime);
                }
                // The WHERE key uses the bean's current id; a bean with id 0 updates a row only if
                // a row with id 0 exists.
                stmt.bindLong(13, value.id);
            }
        };
        // Unlike the adapters, this statement gets its single argument bound by deleteById on each
        // call.
        this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on the gid text column, not on the integer id, so every row that shares
                // the given gid is removed.
                final String _query = "DELETE FROM tab_download WHERE gid = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DownloadBean... downLoad) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // active, so the two kinds of access are not mixed.
        db.assertNotSuspendingTransaction();
        // All beans go into one transaction. With three beans and no exception, all three commit
        // together. If the second one throws, setTransactionSuccessful is skipped and the first is
        // rolled back as well.
        db.beginTransaction();
        try {
            // Each bean is inserted in turn with the one shared statement. An id of 0 gets a new
            // row id, and a row that conflicts is ignored rather than raising an error.
            insertionAdapterOfDownloadBean.insert(downLoad);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and rolls back
            // otherwise. It has to run on every path so that the transaction is always closed.
            db.endTransaction();
        }
    }

    @Override
    public void delete(final DownloadBean... downLoad) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per bean; a bean with an unknown id changes
            // nothing and raises no error.
            deletionAdapterOfDownloadBean.handleMultiple(downLoad);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final DownloadBean... downloadBean) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Each bean runs the UPDATE once, keyed by its own id, so beans in one call never
            // overwrite each other unless they share an id.
            updateAdapterOfDownloadBean.handleMultiple(downloadBean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String id) {
        db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction starts. The statement is released in
        // finally, after endTransaction, so it returns to the holder even when execution throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        db.beginTransaction();
        try {
            // Executes the DELETE and discards the count of deleted rows, so the caller cannot
            // tell whether any row matched.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Reads every row in the order SQLite returns them, since there is no ORDER BY. An empty table
     * yields an empty list, never null.
     */
    @Override
    public java.util.List<DownloadBean> getAll() {
        final String _sql = "SELECT * FROM tab_download";
        // A pooled query object sized for zero arguments; it is released in finally so the pool
        // entry can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, so it stays tied to the database
        // until the finally block closes it.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column indexes are looked up by name rather than by position, so SELECT * still maps
            // correctly if the table's column order changes. A missing column throws before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfDownLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
            // getCount sizes the list to the number of result rows, so adding items never has to
            // grow it.
            final java.util.List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadBean _item;
                _item = new DownloadBean();
                final int _tmpId;
                // id and state are read as int, matching the bean's int fields.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                final String _tmpFileName;
                // Each nullable text column is checked with isNull first, so SQL NULL becomes Java
                // null instead of an empty or default value.
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.fileName = _tmpFileName;
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _item.downloadUrl = _tmpDownloadUrl;
                final boolean _tmpIsMagnet;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMagnet);
                // Any non-zero stored value maps to true: 1 gives true, 0 gives false.
                _tmpIsMagnet = _tmp != 0;
                _item.isMagnet = _tmpIsMagnet;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.path = _tmpPath;
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                _item.gid = _tmpGid;
                final long _tmpDownloadSize;
                // Sizes are read with getLong, the same width they were bound with, so large byte
                // counts round-trip unchanged.
                _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
                _item.downloadSize = _tmpDownloadSize;
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.fileSize = _tmpFileSize;
                final String _tmpDir;
                if (_cursor.isNull(_cursorIndexOfDir)) {
                    _tmpDir = null;
                } else {
                    _tmpDir = _cursor.getString(_cursorIndexOfDir);
                }
                _item.dir = _tmpDir;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.fileType = _tmpFileType;
                final Long _tmpDownLoadTime;
                // Only the time column is boxed, so a stored NULL stays distinct from 0.
                if (_cursor.isNull(_cursorIndexOfDownLoadTime)) {
                    _tmpDownLoadTime = null;
                } else {
                    _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownLoadTime);
                }
                _item.downLoadTime = _tmpDownLoadTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both run even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public java.util.List<DownloadBean> getAll(final String name, final int state) {
        final String _sql = "SELECT * FROM tab_download WHERE state = ? AND file_name LIKE '%' || ? || '%'";
        // There are two arguments: state at position 1 and name at position 2, matching the order
        // of the placeholders in the SQL, not the parameter order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        _argIndex = 2;
        // A null name makes the concatenated pattern NULL, so LIKE matches no row and the list
        // comes back empty.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        db.assertNotSuspendingTransaction();
        // This read uses the same row mapping as getAll(), only filtered; the column lookups and
        // conversions below must stay in step with the other readers.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfDownLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
            final java.util.List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadBean _item;
                _item = new DownloadBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.fileName = _tmpFileName;
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _item.downloadUrl = _tmpDownloadUrl;
                final boolean _tmpIsMagnet;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMagnet);
                _tmpIsMagnet = _tmp != 0;
                _item.isMagnet = _tmpIsMagnet;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.path = _tmpPath;
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                _item.gid = _tmpGid;
                final long _tmpDownloadSize;
                _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
                _item.downloadSize = _tmpDownloadSize;
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.fileSize = _tmpFileSize;
                final String _tmpDir;
                if (_cursor.isNull(_cursorIndexOfDir)) {
                    _tmpDir = null;
                } else {
                    _tmpDir = _cursor.getString(_cursorIndexOfDir);
                }
                _item.dir = _tmpDir;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.fileType = _tmpFileType;
                final Long _tmpDownLoadTime;
                if (_cursor.isNull(_cursorIndexOfDownLoadTime)) {
                    _tmpDownLoadTime = null;
                } else {
                    _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownLoadTime);
                }
                _item.downLoadTime = _tmpDownLoadTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadBean queryDownload(final String id) {
        final String _sql = "SELECT * FROM tab_download WHERE gid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and gid = NULL matches nothing, so the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfDownLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
            final DownloadBean _result;
            // Only the first row is mapped; moveToFirst returns false on an empty result, which
            // leads to the null branch.
            if (_cursor.moveToFirst()) {
                _result = new DownloadBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.state = _tmpState;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _result.fileName = _tmpFileName;
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _result.downloadUrl = _tmpDownloadUrl;
                final boolean _tmpIsMagnet;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMagnet);
                _tmpIsMagnet = _tmp != 0;
                _result.isMagnet = _tmpIsMagnet;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.path = _tmpPath;
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                _result.gid = _tmpGid;
                final long _tmpDownloadSize;
                _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
                _result.downloadSize = _tmpDownloadSize;
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.fileSize = _tmpFileSize;
                final String _tmpDir;
                if (_cursor.isNull(_cursorIndexOfDir)) {
                    _tmpDir = null;
                } else {
                    _tmpDir = _cursor.getString(_cursorIndexOfDir);
                }
                _result.dir = _tmpDir;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.fileType = _tmpFileType;
                final Long _tmpDownLoadTime;
                if (_cursor.isNull(_cursorIndexOfDownLoadTime)) {
                    _tmpDownLoadTime = null;
                } else {
                    _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownLoadTime);
                }
                _result.downLoadTime = _tmpDownLoadTime;
            } else {
                // No matching row gives null rather than an empty bean, so callers must null-check
                // the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public java.util.List<DownloadBean> selectComplete(final int state) throws Exception {
        final String _sql = "SELECT * FROM tab_download WHERE state =? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single argument is the state, bound as a long into the one placeholder.
        _statement.bindLong(_argIndex, state);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfDownLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
            final java.util.List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
            // Rows arrive already sorted by id descending, and the loop keeps that order in the
            // list.
            while (_cursor.moveToNext()) {
                final DownloadBean _item;
                _item = new DownloadBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.state = _tmpState;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.fileName = _tmpFileName;
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _item.downloadUrl = _tmpDownloadUrl;
                final boolean _tmpIsMagnet;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMagnet);
                _tmpIsMagnet = _tmp != 0;
                _item.isMagnet = _tmpIsMagnet;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.path = _tmpPath;
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                _item.gid = _tmpGid;
                final long _tmpDownloadSize;
                _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
                _item.downloadSize = _tmpDownloadSize;
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.fileSize = _tmpFileSize;
                final String _tmpDir;
                if (_cursor.isNull(_cursorIndexOfDir)) {
                    _tmpDir = null;
                } else {
                    _tmpDir = _cursor.getString(_cursorIndexOfDir);
                }
                _item.dir = _tmpDir;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.fileType = _tmpFileType;
                final Long _tmpDownLoadTime;
                if (_cursor.isNull(_cursorIndexOfDownLoadTime)) {
                    _tmpDownLoadTime = null;
                } else {
                    _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownLoadTime);
                }
                _item.downLoadTime = _tmpDownLoadTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadBean select(final int state, final String dir, final String name) {
        final String _sql = "SELECT * FROM tab_download WHERE file_name =? AND dir=? AND state=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Arguments are bound in SQL order (name, dir, state), not in the order of the parameters,
        // so reordering the WHERE clause means reordering these binds.
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (dir == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dir);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, state);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfIsMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfDownLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
            final DownloadBean _result;
            // As in queryDownload, only the first matching row is used if more than one has the
            // same name, dir and state.
            if (_cursor.moveToFirst()) {
                _result = new DownloadBean();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.state = _tmpState;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _result.fileName = _tmpFileName;
                final String _tmpDownloadUrl;
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _tmpDownloadUrl = null;
                } else {
                    _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                _result.downloadUrl = _tmpDownloadUrl;
                final boolean _tmpIsMagnet;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMagnet);
                _tmpIsMagnet = _tmp != 0;
                _result.isMagnet = _tmpIsMagnet;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _result.path = _tmpPath;
                final String _tmpGid;
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null;
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid);
                }
                _result.gid = _tmpGid;
                final long _tmpDownloadSize;
                _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
                _result.downloadSize = _tmpDownloadSize;
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.fileSize = _tmpFileSize;
                final String _tmpDir;
                if (_cursor.isNull(_cursorIndexOfDir)) {
                    _tmpDir = null;
                } else {
                    _tmpDir = _cursor.getString(_cursorIndexOfDir);
                }
                _result.dir = _tmpDir;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.fileType = _tmpFileType;
                final Long _tmpDownLoadTime;
                if (_cursor.isNull(_cursorIndexOfDownLoadTime)) {
                    _tmpDownLoadTime = null;
                } else {
                    _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownLoadTime);
                }
                _result.downLoadTime = _tmpDownLoadTime;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and pooled query are released here on both the found and not-found paths.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps to a primitive, a String or a Long that
     * SQLite stores directly, so this DAO needs no type converters.
     */
    public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
