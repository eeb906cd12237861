/*
 * Opens, creates and checks the single-table SQLite database of visit ids, and hands out its DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create or drop the VisitId
 * table, verify its shape and pass lifecycle events to registered callbacks.
 * createInvalidationTracker lets observers watch that table, clearAllTables empties it, and
 * visitIdDao builds one DAO on first use and reuses it for every later caller of this instance.
 */
package com.weltevia.android.core.data.room.visitIds.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.visitIds.data.VisitIdDao;
import com.weltevia.android.core.data.room.visitIds.data.VisitIdDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for VisitIdDatabase: creates and validates the VisitId table, tracks
 * its changes and hands out one shared VisitIdDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitIdDatabase_Impl extends VisitIdDatabase {
  // Volatile so that a DAO published inside the synchronized block in visitIdDao is seen fully
  // built by threads that read it without the lock.
  private volatile VisitIdDao _visitIdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the two hash strings after the delegate are the
    // current and legacy identity hashes Room compares with room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VisitId` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; its fixed row 42 holds the identity hash that later opens
        // check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f030cde0ab6293da32af00a3a84e5323')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VisitId`");
        // Runs after the table is gone, so each registered callback learns of the destructive
        // rebuild.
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
        // Keeps the open connection and prepares the change tracker on it before any user onOpen
        // callback runs.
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
        // Clears Room's FTS sync triggers before migration steps; createAllTables makes no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVisitId = new HashMap<String, TableInfo.Column>(1);
        _columnsVisitId.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitId = new TableInfo("VisitId", _columnsVisitId, _foreignKeysVisitId, _indicesVisitId);
        final TableInfo _existingVisitId = TableInfo.read(_db, "VisitId");
        // A mismatch, such as an id column lacking NOT NULL, returns false with both shapes in the
        // message, and Room then refuses to open the database.
        if (! _infoVisitId.equals(_existingVisitId)) {
          return new RoomOpenHelper.ValidationResult(false, "VisitId(com.weltevia.android.core.data.room.visitIds.data.VisitId).\n"
                  + " Expected:\n" + _infoVisitId + "\n"
                  + " Found:\n" + _existingVisitId);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f030cde0ab6293da32af00a3a84e5323", "d739f507c0886e9ec5d0d25eee76eff9");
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
    // Only VisitId is observed; the empty maps mean there are no FTS shadow tables and no views to
    // map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VisitId");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless the builder allowed them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VisitId`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the deletion is written back from the WAL; VACUUM then
      // shrinks the file, but SQLite forbids it inside a transaction, hence the check for an
      // enclosing one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VisitIdDao visitIdDao() {
    // Lock-free fast path once the DAO exists; the second check inside the lock stops two first
    // callers from each building one.
    if (_visitIdDao != null) {
      return _visitIdDao;
    } else {
      synchronized(this) {
        if(_visitIdDao == null) {
          _visitIdDao = new VisitIdDao_Impl(this);
        }
        return _visitIdDao;
      }
    }
  }
}
