/*
 * Builds the SQLite open helper for the user database. It hands RoomOpenHelper a delegate at
 * schema version 10 plus the identity hashes it checks against room_master_table on each open.
 * RoomOpenHelper calls the delegate in order: createAllTables for a new file, dropAllTables before
 * recreation on a destructive upgrade, onValidateSchema after creation or migration, and onOpen
 * last, which records the handle and starts change tracking. The CREATE statement, the 25-entry
 * validation map and the WelteviaUser entity must agree column for column, or opening fails.
 * clearAllTables and welteviaUserDao both act on this single database instance.
 */
package com.weltevia.android.core.data.room.user.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.user.data.WelteviaUserDao;
import com.weltevia.android.core.data.room.user.data.WelteviaUserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for WelteviaUserDatabase: creates and validates the welteviaUsers table,
 * tracks its changes and hands out one shared WelteviaUserDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WelteviaUserDatabase_Impl extends WelteviaUserDatabase {
  // Volatile, so that the unlocked null check in welteviaUserDao sees an instance that another
  // thread has fully built.
  private volatile WelteviaUserDao _welteviaUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 10 must equal the @Database version; a file at a lower version is brought forward by
    // registered migrations, or dropped and recreated when the builder allows destructive
    // fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the TEXT primary key, so a replacing insert keeps one row per id. isActiveMember,
        // hasLegacyAccess and onboardingQuestionnaireShown are NOT NULL, while the other INTEGER
        // columns, including the three referral_ ones, accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `welteviaUsers` (`id` TEXT NOT NULL, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `avatar` TEXT, `secret` TEXT, `created` TEXT, `isActiveMember` INTEGER NOT NULL, `workoutsFinished` INTEGER, `plan` TEXT, `source` TEXT, `expirationDate` TEXT, `hasLegacyAccess` INTEGER NOT NULL, `androidAppVersion` TEXT, `membershipStatus` TEXT, `onboardingQuestionnaireShown` INTEGER NOT NULL, `onboardingQuestionnaireV3Shown` INTEGER, `hasGoalConfig` INTEGER, `isInWalledGarden` INTEGER, `initialTabSelection` TEXT, `memberId` TEXT, `androidPaymentState` INTEGER, `referral_showNotification` INTEGER, `referral_showBadge` INTEGER, `referral_showTab` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, the same string passed to RoomOpenHelper below; a
        // different stored value on a later open makes RoomOpenHelper refuse the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f4ae3310e8747880b69e50146f5f55a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive upgrade every user row is lost: the table is dropped, each callback is
        // told, and RoomOpenHelper then rebuilds it through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `welteviaUsers`");
        // mCallbacks is null when the builder registered none, so each callback loop checks it
        // before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Reached only on first creation, after the tables exist, so builder callbacks can seed or
        // inspect the new file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Saved on RoomDatabase before tracker setup and callbacks, so code they trigger sees the
        // database as open.
        mDatabase = _db;
        // Prepares change tracking on this connection; without it, observeUser subscribers would
        // never receive updates after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before any migration runs, so that migrations work
        // without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for 25 columns, one per column in the CREATE statement. In each entry the third
        // argument is NOT NULL and the fourth is the key position; for example, id is (true, 1),
        // the only key column, and email is (false, 0), nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsWelteviaUsers = new HashMap<String, TableInfo.Column>(25);
        _columnsWelteviaUsers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("secret", new TableInfo.Column("secret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Must stay NOT NULL here exactly as in CREATE; changing nullability on one side alone
        // makes validation fail on the next open.
        _columnsWelteviaUsers.put("isActiveMember", new TableInfo.Column("isActiveMember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("workoutsFinished", new TableInfo.Column("workoutsFinished", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("plan", new TableInfo.Column("plan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("hasLegacyAccess", new TableInfo.Column("hasLegacyAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("androidAppVersion", new TableInfo.Column("androidAppVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("membershipStatus", new TableInfo.Column("membershipStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("onboardingQuestionnaireShown", new TableInfo.Column("onboardingQuestionnaireShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("onboardingQuestionnaireV3Shown", new TableInfo.Column("onboardingQuestionnaireV3Shown", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("hasGoalConfig", new TableInfo.Column("hasGoalConfig", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("isInWalledGarden", new TableInfo.Column("isInWalledGarden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("initialTabSelection", new TableInfo.Column("initialTabSelection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("androidPaymentState", new TableInfo.Column("androidPaymentState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These names must match the prefixed columns in CREATE; renaming them on either side
        // changes the schema and needs a migration for files already on disk.
        _columnsWelteviaUsers.put("referral_showNotification", new TableInfo.Column("referral_showNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("referral_showBadge", new TableInfo.Column("referral_showBadge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelteviaUsers.put("referral_showTab", new TableInfo.Column("referral_showTab", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWelteviaUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWelteviaUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWelteviaUsers = new TableInfo("welteviaUsers", _columnsWelteviaUsers, _foreignKeysWelteviaUsers, _indicesWelteviaUsers);
        // Reads the columns, foreign keys and indices that welteviaUsers really has in the file.
        final TableInfo _existingWelteviaUsers = TableInfo.read(_db, "welteviaUsers");
        // Any mismatch in name, type, nullability, key position, foreign keys or indices fails;
        // the message prints the expected and found shapes side by side.
        if (! _infoWelteviaUsers.equals(_existingWelteviaUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "welteviaUsers(com.weltevia.android.core.data.room.user.data.WelteviaUser).\n"
                  + " Expected:\n" + _infoWelteviaUsers + "\n"
                  + " Found:\n" + _existingWelteviaUsers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f4ae3310e8747880b69e50146f5f55a", "c987fc5faba41e8e70f61c4265222eb8");
    // The file name comes from the builder configuration, and the callback above is installed so
    // it runs on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the builder configuration, so this code runs on whichever SQLite
    // backend it supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only welteviaUsers is tracked, with no shadow tables or views, so writes to that table alone
    // invalidate observers such as observeUser.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "welteviaUsers");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached; a throwing delete is
      // rolled back by endTransaction in finally.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `welteviaUsers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended: a full WAL checkpoint moves pending pages into the
      // main file, then VACUUM shrinks it, skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WelteviaUserDao welteviaUserDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the inner
    // check stops two threads from each creating one.
    if (_welteviaUserDao != null) {
      return _welteviaUserDao;
    } else {
      synchronized(this) {
        if(_welteviaUserDao == null) {
          _welteviaUserDao = new WelteviaUserDao_Impl(this);
        }
        return _welteviaUserDao;
      }
    }
  }
}
