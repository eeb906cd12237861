/*
 * Opens and checks the database that caches workout info rows, at schema version 2, and hands out
 * its DAO. RoomOpenHelper drives the open: it calls createAllTables on a fresh file, runs
 * migrations between onPreMigrate and onPostMigrate, checks the table with onValidateSchema after
 * migrating, and then calls onOpen. The invalidation tracker watches workoutInfos for observers,
 * and workoutInfoDao builds one DAO reused for the life of this instance.
 */
package com.weltevia.android.core.data.room.workoutinfo.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfoDao;
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for WorkoutInfoDatabase: creates and validates the workoutInfos table,
 * tracks its changes and hands out one shared WorkoutInfoDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutInfoDatabase_Impl extends WorkoutInfoDatabase {
  // Read without the lock on the fast path of workoutInfoDao; volatile makes the published DAO
  // visible fully built.
  private volatile WorkoutInfoDao _workoutInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key and, with parentType, NOT NULL; parentId and parentName may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workoutInfos` (`id` TEXT NOT NULL, `parentType` TEXT NOT NULL, `parentId` TEXT, `parentName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in Room's bookkeeping row 42; the same hash goes to
        // RoomOpenHelper below, and a stored value that differs fails the open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75bf72ebe7be673c29c47f04849679e7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive path: the table and its rows are dropped, then each registered callback is
        // told.
        _db.execSQL("DROP TABLE IF EXISTS `workoutInfos`");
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
        // The connection is stored and the change tracker prepared on it before any user onOpen
        // callback can query.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWorkoutInfos = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkoutInfos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutInfos.put("parentType", new TableInfo.Column("parentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks parentId and parentName nullable, matching createAllTables; 0 means neither
        // is part of the primary key.
        _columnsWorkoutInfos.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutInfos.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkoutInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkoutInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkoutInfos = new TableInfo("workoutInfos", _columnsWorkoutInfos, _foreignKeysWorkoutInfos, _indicesWorkoutInfos);
        final TableInfo _existingWorkoutInfos = TableInfo.read(_db, "workoutInfos");
        // For example, an existing table whose parentId is NOT NULL would differ here, and the
        // message lists the expected and found shapes for the failing open.
        if (! _infoWorkoutInfos.equals(_existingWorkoutInfos)) {
          return new RoomOpenHelper.ValidationResult(false, "workoutInfos(com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo).\n"
                  + " Expected:\n" + _infoWorkoutInfos + "\n"
                  + " Found:\n" + _existingWorkoutInfos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "75bf72ebe7be673c29c47f04849679e7", "f770b1d3fddb60d9844eba6f83d74d67");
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
    // workoutInfos is the only observed table; with no FTS tables or views both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "workoutInfos");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs in its own transaction scope; the checkpoint and VACUUM in finally run even
    // if it throws, and VACUUM is skipped while an outer transaction is still open because SQLite
    // refuses it there.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `workoutInfos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WorkoutInfoDao workoutInfoDao() {
    if (_workoutInfoDao != null) {
      return _workoutInfoDao;
    } else {
      // The second null check under the lock keeps two racing first calls from building two DAOs.
      synchronized(this) {
        if(_workoutInfoDao == null) {
          _workoutInfoDao = new WorkoutInfoDao_Impl(this);
        }
        return _workoutInfoDao;
      }
    }
  }
}
