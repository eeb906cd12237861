/*
 * Implements the exposureLogs queries over a RoomDatabase. The constructor builds one reusable
 * statement helper for each write, and each helper binds an ExposureLog to the timestamp, values
 * and name columns. The values map is turned into a string by one shared type converter when
 * written and parsed back when read. Each write runs synchronously in its own transaction and
 * commits only if its statement does not throw. Each read wraps its query in a Maybe callable, so
 * nothing touches the database until a subscriber runs it.
 */
package com.weltevia.android.core.data.room.exposure.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Room data access for the exposureLogs table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExposureLogDao_Impl implements ExposureLogDao {
  private final RoomDatabase __db;

  // Built once and reused for every addLog call. Its INSERT OR REPLACE statement overwrites an
  // existing row with the same timestamp.
  private final EntityInsertionAdapter<ExposureLog> __insertionAdapterOfExposureLog;

  // Both this adapter and the update adapter find rows by timestamp alone, so the rest of the
  // ExposureLog passed in does not choose the row.
  private final EntityDeletionOrUpdateAdapter<ExposureLog> __deletionAdapterOfExposureLog;

  private final EntityDeletionOrUpdateAdapter<ExposureLog> __updateAdapterOfExposureLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves all writes and reads: valuesToString on the way in,
  // stringToValues on the way out. A stored map comes back equal only if the two stay inverses.
  private final ExposureValuesTypeConverters __exposureValuesTypeConverters = new ExposureValuesTypeConverters();

  public ExposureLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExposureLog = new EntityInsertionAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `exposureLogs` (`timestamp`,`values`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        // Bind indexes are 1-based and follow the column order in createQuery: timestamp, values,
        // name.
        stmt.bindLong(1, value.getTimestamp());
        final String _tmp;
        _tmp = __exposureValuesTypeConverters.valuesToString(value.getValues());
        // A null converted string is bound as SQL NULL, which keeps null out of bindString.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfExposureLog = new EntityDeletionOrUpdateAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. A log is therefore deleted whenever a row with its timestamp
        // exists, even if the stored values or name differ.
        return "DELETE FROM `exposureLogs` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        stmt.bindLong(1, value.getTimestamp());
      }
    };
    this.__updateAdapterOfExposureLog = new EntityDeletionOrUpdateAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails this statement and undoes its changes.
        return "UPDATE OR ABORT `exposureLogs` SET `timestamp` = ?,`values` = ?,`name` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        stmt.bindLong(1, value.getTimestamp());
        final String _tmp;
        _tmp = __exposureValuesTypeConverters.valuesToString(value.getValues());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Parameter 4 is the WHERE key and equals parameter 1, so an update rewrites values and
        // name but can never move a row to a new timestamp.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exposureLogs";
        return _query;
      }
    };
  }

  @Override
  public Maybe<List<ExposureLog>> getAllLogs() {
    final String _sql = "SELECT * FROM exposureLogs";
    // The query has zero bind arguments. It is held until the callable is garbage collected, and
    // finalize then releases it back to Room.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<ExposureLog>>() {
      @Override
      public List<ExposureLog> call() throws Exception {
        // Every subscription reruns the query on the subscribing thread, so each result reflects
        // the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The cursor count presizes the list. An empty table gives an empty list, which the
          // Maybe emits as a value rather than completing empty.
          final List<ExposureLog> _result = new ArrayList<ExposureLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExposureLog _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<String, Object> _tmpValues;
            final String _tmp;
            // getString returns null for a NULL column, so rows stored with a null map string hand
            // null to the converter.
            _tmp = _cursor.getString(_cursorIndexOfValues);
            _tmpValues = __exposureValuesTypeConverters.stringToValues(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new ExposureLog(_tmpTimestamp,_tmpValues,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failed column lookup or conversion does not leak
          // it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<ExposureLog> getLatestLog() {
    // DESC with LIMIT 1 returns at most the row with the largest timestamp. For example, with rows
    // at 100 and 250, the 250 log is returned.
    final String _sql = "SELECT * FROM exposureLogs ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<ExposureLog>() {
      @Override
      public ExposureLog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final ExposureLog _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<String, Object> _tmpValues;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfValues);
            _tmpValues = __exposureValuesTypeConverters.stringToValues(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new ExposureLog(_tmpTimestamp,_tmpValues,_tmpName);
          } else {
            // A null result makes the Maybe complete without a value instead of failing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void addLog(final ExposureLog exposure) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction then
    // commits on success and otherwise rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExposureLog.insert(exposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLog(final ExposureLog exposure) {
    __db.assertNotSuspendingTransaction();
    // This uses the same commit-or-rollback pattern as addLog. Deleting a log whose timestamp
    // matches no row changes nothing and is not an error.
    __db.beginTransaction();
    try {
      __deletionAdapterOfExposureLog.handle(exposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLog(final ExposureLog exposure) {
    __db.assertNotSuspendingTransaction();
    // This uses the same transaction pattern. An update whose timestamp matches no stored row
    // affects zero rows and does not throw.
    __db.beginTransaction();
    try {
      __updateAdapterOfExposureLog.handle(exposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the shared statement is returned even when the delete throws.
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
}
