/*
 * Room calls createOpenHelper to build the SQLite helper, and its RoomOpenHelper callback drives
 * the rest. For a new file it runs createAllTables and then onCreate. On a version change it runs
 * migrations, or dropAllTables under destructive fallback, and then checks the result with
 * onValidateSchema. Each time the file opens, onOpen keeps the connection and starts the
 * invalidation tracker, which createInvalidationTracker limited to exposureLogs. clearAllTables
 * deletes inside a transaction and then compacts the file, and exposureLogDao builds its DAO only
 * on first use.
 */
package com.weltevia.android.core.data.room.exposure.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.exposure.data.ExposureLogDao;
import com.weltevia.android.core.data.room.exposure.data.ExposureLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for ExposureLogDatabase: creates and validates the exposureLogs table,
 * tracks its changes and hands out one shared ExposureLogDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExposureLogDatabase_Impl extends ExposureLogDatabase {
  // Volatile so a thread that skips the lock in exposureLogDao sees a fully built DAO once another
  // thread has published it.
  private volatile ExposureLogDao _exposureLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is schema version 1. On open, RoomOpenHelper compares the identity hash in
    // room_master_table with the two strings passed after the delegate and throws on a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timestamp is the primary key, so the table holds at most one row per timestamp. values
        // holds the JSON text written by ExposureValuesTypeConverters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exposureLogs` (`timestamp` INTEGER NOT NULL, `values` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // dropAllTables leaves room_master_table in place, so OR REPLACE overwrites its identity
        // row when the tables are recreated instead of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac33e49911336f5ac6e44b720e81634b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `exposureLogs`");
        // Builder callbacks are told only after the table has been dropped. mCallbacks may be null
        // when none were registered.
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
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This schema defines no full-text tables, so the call finds no sync triggers to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsExposureLogs = new HashMap<String, TableInfo.Column>(3);
        // The arguments are: name, affinity, NOT NULL flag, primary-key position (1 for timestamp,
        // 0 outside the key), default value, and origin.
        _columnsExposureLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureLogs.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureLogs.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExposureLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExposureLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExposureLogs = new TableInfo("exposureLogs", _columnsExposureLogs, _foreignKeysExposureLogs, _indicesExposureLogs);
        final TableInfo _existingExposureLogs = TableInfo.read(_db, "exposureLogs");
        // Any difference in columns, flags, key positions, foreign keys or indices fails
        // validation. The message prints both definitions so the mismatch can be read.
        if (! _infoExposureLogs.equals(_existingExposureLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "exposureLogs(com.weltevia.android.core.data.room.exposure.data.ExposureLog).\n"
                  + " Expected:\n" + _infoExposureLogs + "\n"
                  + " Found:\n" + _existingExposureLogs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ac33e49911336f5ac6e44b720e81634b", "1d0b76bfa7ef0513c467ebf4abd0c349");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exposureLogs");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exposureLogs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the deletions into the main
      // file. VACUUM then reclaims space, but only when no outer transaction is still open,
      // because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExposureLogDao exposureLogDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_exposureLogDao != null) {
      return _exposureLogDao;
    } else {
      synchronized(this) {
        if(_exposureLogDao == null) {
          _exposureLogDao = new ExposureLogDao_Impl(this);
        }
        return _exposureLogDao;
      }
    }
  }
}
