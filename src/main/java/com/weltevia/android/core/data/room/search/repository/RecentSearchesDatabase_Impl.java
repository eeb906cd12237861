/*
 * Builds the SQLite open helper for the recent-search database. It hands RoomOpenHelper a delegate
 * at version 1, together with the identity hashes that RoomOpenHelper compares against
 * room_master_table on each open. RoomOpenHelper drives the delegate in order: createAllTables on
 * a new file, dropAllTables before recreation on a destructive upgrade, onValidateSchema after
 * creation or migration, and onOpen last, which records the handle and starts change tracking. The
 * CREATE statement, the validation map and the RecentSearch entity must describe the same columns,
 * or opening fails. clearAllTables and recentSearchesDao both work on this one database instance.
 */
package com.weltevia.android.core.data.room.search.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.search.data.RecentSearchesDao;
import com.weltevia.android.core.data.room.search.data.RecentSearchesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for RecentSearchesDatabase: creates and validates the recentSearches
 * table, tracks its changes and hands out one shared RecentSearchesDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchesDatabase_Impl extends RecentSearchesDatabase {
  // Volatile, so that the unlocked null check in recentSearchesDao sees an instance that another
  // thread has fully built.
  private volatile RecentSearchesDao _recentSearchesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 passed here must equal the @Database version; RoomOpenHelper compares it with
    // the file's version to choose creation, migration or plain validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyword is the sole primary key, so a keyword already stored conflicts with its existing
        // row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recentSearches` (`keyword` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, the same string passed to RoomOpenHelper below; if a
        // later open finds a different value there, RoomOpenHelper refuses the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69bb14287fd65373c38b9c01bd099b44')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive upgrade the table is dropped and each registered callback is told;
        // RoomOpenHelper then calls createAllTables to rebuild it empty.
        _db.execSQL("DROP TABLE IF EXISTS `recentSearches`");
        // mCallbacks is null when the builder registered none, so each callback loop checks it
        // first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Saved on RoomDatabase before the tracker and callbacks run, so anything they trigger
        // sees the database as open.
        mDatabase = _db;
        // Prepares change tracking on this connection; without it, observers of recentSearches
        // would never be told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrations run, so that migrations start
        // without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Two columns: keyword is TEXT, not null, at key position 1; timeStamp is INTEGER, not
        // null, with position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentSearches.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("recentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        // Reads the columns, foreign keys and indices that the table really has in the file.
        final TableInfo _existingRecentSearches = TableInfo.read(_db, "recentSearches");
        // Any difference in name, type, nullability, key position, foreign keys or indices fails
        // validation; the message prints both shapes side by side.
        if (! _infoRecentSearches.equals(_existingRecentSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "recentSearches(com.weltevia.android.core.data.room.search.data.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "69bb14287fd65373c38b9c01bd099b44", "e872eaec7a6b29091788b8a29f52c7d5");
    // The file name comes from the builder configuration, and the callback above is installed so
    // the factory invokes it on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only recentSearches is tracked, with no shadow tables or views, so observers are invalidated
    // by writes to that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recentSearches");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recentSearches`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended: a full WAL checkpoint copies pending pages into the
      // main file, then VACUUM shrinks it, but only when no outer transaction is open, since
      // VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecentSearchesDao recentSearchesDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside synchronized stops two threads from each building one.
    if (_recentSearchesDao != null) {
      return _recentSearchesDao;
    } else {
      synchronized(this) {
        if(_recentSearchesDao == null) {
          _recentSearchesDao = new RecentSearchesDao_Impl(this);
        }
        return _recentSearchesDao;
      }
    }
  }
}
