/*
 * Room implementation of RecentSearchesDao over the RoomDatabase passed in. Each read acquires a
 * pooled RoomSQLiteQuery, walks a cursor and maps rows to RecentSearch(keyword, timeStamp).
 * getAllRecentSearches wraps this in a Single, observeRecentSearches in a Flowable that re-runs
 * after every change to recentSearches, and getRecentSearch in a Maybe. Writes run synchronously
 * inside a database transaction through adapters and a shared statement built once in the
 * constructor. Their commits are what make the Flowable query again.
 */
package com.weltevia.android.core.data.room.search.data;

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
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the recentSearches table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchesDao_Impl implements RecentSearchesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  private final EntityDeletionOrUpdateAdapter<RecentSearch> __deletionAdapterOfRecentSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that breaks a uniqueness constraint replaces the old row
        // rather than failing.
        return "INSERT OR REPLACE INTO `recentSearches` (`keyword`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // A null keyword is stored as SQL NULL. timeStamp is a primitive long and is always bound.
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on keyword alone, so the entity's timeStamp has no effect on which row
        // goes.
        return "DELETE FROM `recentSearches` WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
      }
    };
    // Compiled once and reused by every deleteAll call through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentSearches";
        return _query;
      }
    };
  }

  @Override
  public Single<List<RecentSearch>> getAllRecentSearches() {
    // Newest first: rows stamped 5 and 9 come back with 9 first.
    final String _sql = "SELECT * FROM recentSearches ORDER BY timeStamp DESC";
    // Pooled statement with no arguments. It is released in finalize once the callable is
    // collected, because the Single may run the query on each subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          // getCount sizes the list to the row count. An empty table yields an empty list, not an
          // error.
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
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
  public Flowable<List<RecentSearch>> observeRecentSearches() {
    final String _sql = "SELECT * FROM recentSearches ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers for invalidation of recentSearches, then runs the callable once at start and again
    // after each committed write to that table.
    return RxRoom.createFlowable(__db, false, new String[]{"recentSearches"}, new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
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
  public Maybe<RecentSearch> getRecentSearch(final String keyword) {
    final String _sql = "SELECT * FROM recentSearches WHERE keyword = ?";
    // The argument is bound now, at call time, so the Maybe queries the keyword given here on
    // every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      // keyword = NULL is never true in SQL, so a null keyword finds no row.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Maybe.fromCallable runs the query on the subscribing thread. No scheduler is applied here.
    return Maybe.fromCallable(new Callable<RecentSearch>() {
      @Override
      public RecentSearch call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final RecentSearch _result;
          // Only the first matching row is read.
          if(_cursor.moveToFirst()) {
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
          } else {
            // Returning null makes Maybe.fromCallable complete without a value.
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
  public void addRecentSearchWord(final RecentSearch recentSearch) {
    // Throws when invoked within a suspending coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      // Marking success before endTransaction makes it commit. If the insert throws,
      // endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeRecentSearch(final RecentSearch recentSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned and dropped here. Removing a search that is not
      // stored is a no-op.
      __deletionAdapterOfRecentSearch.handle(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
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
