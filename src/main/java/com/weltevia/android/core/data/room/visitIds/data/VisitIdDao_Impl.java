/*
 * Implements VisitIdDao over a RoomDatabase, using adapters and a shared statement built once in
 * the constructor and reused by every call. Writes each run in their own transaction, and they and
 * the direct reads first assert that they are not inside a suspending transaction. Direct reads
 * query on the calling thread. The Rx variants defer the query until subscription, and the
 * Flowable reruns it whenever the invalidation tracker reports a write to VisitId.
 */
package com.weltevia.android.core.data.room.visitIds.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room data access for the VisitId table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitIdDao_Impl implements VisitIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VisitId> __insertionAdapterOfVisitId;

  private final EntityDeletionOrUpdateAdapter<VisitId> __deletionAdapterOfVisitId;

  // acquire hands out the cached compiled statement, or a fresh one if it is in use, and release
  // returns it; deleteAll pairs the two in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VisitIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitId = new EntityInsertionAdapter<VisitId>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: an id that is already stored overwrites its row instead of failing.
        return "INSERT OR REPLACE INTO `VisitId` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitId value) {
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__deletionAdapterOfVisitId = new EntityDeletionOrUpdateAdapter<VisitId>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; a VisitId whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `VisitId` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitId value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VisitId";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VisitId visitId) {
    // Fails fast when reached from the context of a suspending transaction, which this blocking
    // call cannot take part in.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; if it throws, endTransaction
    // in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitId.insert(visitId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to the pool even when the delete throws.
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

  @Override
  public void deleteUsedId(final VisitId visitId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVisitId.handle(visitId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VisitId getVisitId() {
    // LIMIT 1 with no ORDER BY, so which stored id comes back is up to SQLite.
    final String _sql = "SELECT * FROM VisitId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final VisitId _result;
      // On an empty table moveToFirst is false and null is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new VisitId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both are freed after reading even if reading throws; release returns the query object to
      // RoomSQLiteQuery's shared pool.
      _statement.release();
    }
  }

  @Override
  public int getVisitIdsCount() {
    final String _sql = "SELECT COUNT(*) FROM VisitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY always yields one row, so for three stored ids this reads 3; the
      // 0 branch covers a cursor with no row.
      if(_cursor.moveToFirst()) {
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
  public Single<Integer> getVisitIdsCountSingle() {
    final String _sql = "SELECT COUNT(*) FROM VisitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call() at subscription time rather than now, and every run reuses the
    // statement acquired above.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // For three stored ids the single row holds 3, which is boxed into the emitted
            // Integer.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, since any later
        // subscription may still run call() with it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> observeVisitIdsCountChange() {
    final String _sql = "SELECT COUNT(*) FROM VisitId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker what to watch, so each committed write to
    // VisitId reruns call() and emits the new count; false means the query is not wrapped in a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"VisitId"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, because every
        // invalidation reruns call() with it until then.
        _statement.release();
      }
    });
  }
}
