/*
 * Runs the workoutInfos queries over a RoomDatabase. Reads bind their arguments at call time but
 * query only when the returned Maybe is subscribed, mapping each row's four text columns into a
 * WorkoutInfo. Writes run at once on the caller's thread inside a transaction, using an insertion
 * adapter and a shared delete statement built once in the constructor.
 */
package com.weltevia.android.core.data.room.workoutinfo.data;

import android.database.Cursor;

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
import java.util.concurrent.Callable;

/**
 * Room data access for the workoutInfos table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutInfoDao_Impl implements WorkoutInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkoutInfo> __insertionAdapterOfWorkoutInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkoutInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the fields to the four placeholders in column order; a null field is bound as SQL
    // NULL, so a null id or parentType fails the insert against those NOT NULL columns.
    this.__insertionAdapterOfWorkoutInfo = new EntityInsertionAdapter<WorkoutInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `workoutInfos` (`id`,`parentType`,`parentId`,`parentName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkoutInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentType());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentName());
        }
      }
    };
    // One compiled DELETE reused across calls; deleteAll borrows and returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM workoutInfos";
        return _query;
      }
    };
  }

  @Override
  public Maybe<WorkoutInfo> findById(final String id) {
    final String _sql = "SELECT * FROM workoutInfos WHERE id = ? LIMIT 1";
    // Pooled query with room for one argument; the id is bound now, so every later subscription
    // reuses this value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Nothing touches the database until subscription; the callable then runs on the subscribing
    // thread, and each new subscription repeats the query.
    return Maybe.fromCallable(new Callable<WorkoutInfo>() {
      @Override
      public WorkoutInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and a missing one throws, so a changed table fails loudly
          // instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
          final WorkoutInfo _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            _result = new WorkoutInfo(_tmpId,_tmpParentType,_tmpParentId,_tmpParentName);
          } else {
            // A null result makes Maybe.fromCallable complete empty, so an unknown id reaches
            // onComplete rather than onSuccess or onError.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back only when the callable is collected, since any later
      // subscription still needs it bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<WorkoutInfo>> findAll() {
    final String _sql = "SELECT * FROM workoutInfos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<WorkoutInfo>>() {
      @Override
      public List<WorkoutInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
          // Sized from the row count: three rows give capacity 3 and three passes of the loop; an
          // empty table gives an empty list, which still reaches onSuccess.
          final List<WorkoutInfo> _result = new ArrayList<WorkoutInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkoutInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            _item = new WorkoutInfo(_tmpId,_tmpParentType,_tmpParentId,_tmpParentName);
            _result.add(_item);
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
  public void insert(final WorkoutInfo workoutInfo) {
    // Rejects calls made while a suspending Room transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE keys on id: inserting id "a" twice leaves one row holding the second call's
      // fields.
      __insertionAdapterOfWorkoutInfo.insert(workoutInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and handed back in finally, after endTransaction, so it
    // returns even when the delete throws.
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
