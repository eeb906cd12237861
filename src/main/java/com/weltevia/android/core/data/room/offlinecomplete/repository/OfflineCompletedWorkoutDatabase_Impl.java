/*
 * createOpenHelper wires a RoomOpenHelper whose delegate, at schema version 4, builds the table in
 * a new file and checks it with onValidateSchema after migrations. On each open the delegate also
 * records the connection and starts the invalidation tracker. That tracker, made in
 * createInvalidationTracker for this one table, is how observers learn of writes. clearAllTables
 * deletes every row in a transaction, then checkpoints and vacuums. offlineCompletedDao creates
 * its OfflineCompletedWorkoutDao_Impl once and returns that instance to every later caller.
 */
package com.weltevia.android.core.data.room.offlinecomplete.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkoutDao;
import com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkoutDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for OfflineCompletedWorkoutDatabase: creates and validates the
 * offlineCompletedWorkouts table, tracks its changes and hands out one shared DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineCompletedWorkoutDatabase_Impl extends OfflineCompletedWorkoutDatabase {
  // Published once by offlineCompletedDao. Volatile so the unlocked read there never sees a
  // half-built DAO.
  private volatile OfflineCompletedWorkoutDao _offlineCompletedWorkoutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is the schema this code creates. For a file at a lower version, RoomOpenHelper
    // runs the builder's migrations, or dropAllTables and createAllTables under destructive
    // fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timeStarted is the primary key. timeStarted, timeElapsed, clsId and playedOffline are
        // the only NOT NULL columns, so inserting null into one of them fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineCompletedWorkouts` (`timeStarted` INTEGER NOT NULL, `timeElapsed` INTEGER NOT NULL, `rating` INTEGER, `feedback` TEXT, `clsId` TEXT NOT NULL, `playedOffline` INTEGER NOT NULL, `source` TEXT, `campaign` TEXT, `parentId` TEXT, `parentType` TEXT, `parentName` TEXT, `maxTimeElapsed` INTEGER, `programId` TEXT, `attributionType` TEXT, `attributionId` TEXT, `feedbackSurvey` TEXT, `liked_trainer` INTEGER, `disliked_trainer` INTEGER, `liked_music` INTEGER, `disliked_music` INTEGER, `difficulty_too_easy` INTEGER, `difficulty_too_hard` INTEGER, PRIMARY KEY(`timeStarted`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the identity row when the table is recreated after a destructive
        // drop, since dropAllTables leaves room_master_table in place.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e41eda0bd8f82faeb3df4cd05f0e574b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `offlineCompletedWorkouts`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This runs only for a newly created file, after createAllTables, so these callbacks never
        // fire on later opens.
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
        // No FTS tables exist here, so no sync triggers are found to remove before migrations.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A capacity of 22 matches the column count in the CREATE TABLE above. Each entry must
        // agree with its DDL column in name, affinity, NOT NULL flag and key position.
        final HashMap<String, TableInfo.Column> _columnsOfflineCompletedWorkouts = new HashMap<String, TableInfo.Column>(22);
        // Position 1 makes timeStarted the whole primary key. Every other column has position 0.
        _columnsOfflineCompletedWorkouts.put("timeStarted", new TableInfo.Column("timeStarted", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("timeElapsed", new TableInfo.Column("timeElapsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("feedback", new TableInfo.Column("feedback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("clsId", new TableInfo.Column("clsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("playedOffline", new TableInfo.Column("playedOffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("campaign", new TableInfo.Column("campaign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("parentType", new TableInfo.Column("parentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("maxTimeElapsed", new TableInfo.Column("maxTimeElapsed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("attributionType", new TableInfo.Column("attributionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("attributionId", new TableInfo.Column("attributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("feedbackSurvey", new TableInfo.Column("feedbackSurvey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("liked_trainer", new TableInfo.Column("liked_trainer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("disliked_trainer", new TableInfo.Column("disliked_trainer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("liked_music", new TableInfo.Column("liked_music", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("disliked_music", new TableInfo.Column("disliked_music", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("difficulty_too_easy", new TableInfo.Column("difficulty_too_easy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedWorkouts.put("difficulty_too_hard", new TableInfo.Column("difficulty_too_hard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCompletedWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCompletedWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCompletedWorkouts = new TableInfo("offlineCompletedWorkouts", _columnsOfflineCompletedWorkouts, _foreignKeysOfflineCompletedWorkouts, _indicesOfflineCompletedWorkouts);
        // Reads the table as the file holds it. If the file lacked difficulty_too_hard, this would
        // list 21 columns against the 22 expected, and the check below would fail.
        final TableInfo _existingOfflineCompletedWorkouts = TableInfo.read(_db, "offlineCompletedWorkouts");
        // After a migration, RoomOpenHelper throws on a failed result, so the database will not
        // open until the schemas agree.
        if (! _infoOfflineCompletedWorkouts.equals(_existingOfflineCompletedWorkouts)) {
          return new RoomOpenHelper.ValidationResult(false, "offlineCompletedWorkouts(com.weltevia.android.core.data.room.offlinecomplete.data.OfflineCompletedWorkout).\n"
                  + " Expected:\n" + _infoOfflineCompletedWorkouts + "\n"
                  + " Found:\n" + _existingOfflineCompletedWorkouts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e41eda0bd8f82faeb3df4cd05f0e574b", "e71fa54d1c98f9477712cfdd1e3993c5");
    // The helper takes the file name from the builder configuration and uses the RoomOpenHelper as
    // its callback. The configuration's factory picks the SQLite implementation.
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
    // Only offlineCompletedWorkouts is tracked. With no shadow tables or views, writes to that
    // table are the changes reported.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offlineCompletedWorkouts");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread use unless the builder allowed it, since the delete and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction, so the delete commits as a unit and the invalidation
      // tracker refreshes when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineCompletedWorkouts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction must come first. The checkpoint then moves committed pages from the WAL
      // into the main file, and VACUUM is skipped while an enclosing transaction is open, where
      // SQLite would reject it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineCompletedWorkoutDao offlineCompletedDao() {
    if (_offlineCompletedWorkoutDao != null) {
      return _offlineCompletedWorkoutDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and taking the lock.
        if(_offlineCompletedWorkoutDao == null) {
          _offlineCompletedWorkoutDao = new OfflineCompletedWorkoutDao_Impl(this);
        }
        return _offlineCompletedWorkoutDao;
      }
    }
  }
}
