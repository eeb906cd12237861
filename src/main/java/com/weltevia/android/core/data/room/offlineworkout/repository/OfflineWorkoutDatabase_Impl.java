/*
 * Opens and maintains a Room-managed SQLite database that holds one table of offline workout rows,
 * and hands out the single data-access object bound to it. createOpenHelper wraps a schema
 * delegate in a RoomOpenHelper callback and passes it to the configured open-helper factory. The
 * delegate creates, drops and validates the schema. Its onOpen stores the live connection and
 * starts change tracking before any user callbacks run. createInvalidationTracker registers the
 * one table for change notifications, clearAllTables empties it off the main thread, and
 * offlineWorkoutDao lazily builds one shared DAO that reads and writes through this database.
 */
package com.weltevia.android.core.data.room.offlineworkout.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkoutDao;
import com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkoutDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineWorkoutDatabase_Impl extends OfflineWorkoutDatabase {
  // Holds the DAO once it is built. It is volatile so the unsynchronized first read in
  // offlineWorkoutDao sees either null or a fully constructed instance published by another
  // thread.
  private volatile OfflineWorkoutDao _offlineWorkoutDao;

  // Room calls this while initialising the database. All schema work happens inside the callback
  // built here; the method itself only assembles the configuration and asks the factory for a
  // helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 17. When the stored version differs, RoomOpenHelper
    // runs the migrations from the configuration. If no migration path exists and destructive
    // fallback is allowed, it calls dropAllTables and then createAllTables instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only on an empty file or after a destructive reset. Every column here must agree
        // with the map built in onValidateSchema in name, type, nullability and primary-key
        // position. Only id and name are NOT NULL, and id is the sole primary key. A mismatch
        // between the two makes validation fail the first time the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineWorkouts` (`id` TEXT NOT NULL, `musicGenres` TEXT, `subtypes` TEXT, `subtitle` TEXT, `name` TEXT NOT NULL, `description` TEXT, `difficulty` INTEGER, `type` TEXT, `displayTypeName` TEXT, `calories` REAL, `duration` INTEGER, `streamUrl` TEXT, `licenseLimited` INTEGER, `recent` INTEGER, `hideInAssociatedCategory` INTEGER, `hidden` INTEGER, `incline` REAL, `speed` REAL, `distance` REAL, `resistance` REAL, `offlineUrl` TEXT, `position` INTEGER, `usedFiltered` INTEGER, `offlineSize` INTEGER, `transferId` INTEGER, `tempUrl` TEXT, `headerText` TEXT, `parentType` TEXT, `parentId` TEXT, `parentName` TEXT, `stageTitle` TEXT, `stageIndex` INTEGER, `programId` TEXT, `playable` INTEGER, `completed` INTEGER, `offlineMusicUrl` TEXT, `offlineVoiceUrl` TEXT, `isFreemium` INTEGER, `moves` TEXT, `hasMoves` INTEGER, `rating` REAL, `ratingCount` INTEGER, `attributionType` TEXT, `attributionId` TEXT, `equipment` TEXT, `outline` TEXT, `showEquipment` INTEGER, `breakdown` TEXT, `music` TEXT, `mediaType` TEXT, `intensityLevel` INTEGER, `isValidFeed` INTEGER, `trainer_id` TEXT, `trainer_name` TEXT, `trainer_headshot` TEXT, `trainer_bodyshot` TEXT, `trainer_bio` TEXT, `trainer_key` TEXT, `trainer_displayName` TEXT, `trainer_subtitle` TEXT, `images_icon` TEXT, `images_averageColor` TEXT, `images_background` TEXT, `images_expandedBackground` TEXT, `images_shareable` TEXT, `offline_folder` TEXT, `offline_name` TEXT, `offline_bucket` TEXT, `offline_extension` TEXT, `offline_s3Key` TEXT, `userinfo_savedList` TEXT, `userinfo_favorite` INTEGER, `userinfo_lastTaken` TEXT, `userinfo_playable` INTEGER, `userinfo_timesTaken` INTEGER, `userinfo_completed` INTEGER, `userinfo_timestamp` TEXT, `userinfo_id` TEXT, PRIMARY KEY(`id`))");
        // The master table keeps the schema identity hash. On every open, RoomOpenHelper checks it
        // against the hashes passed to its constructor after this delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so rerunning createAllTables
        // overwrites the hash instead of adding a second row. This literal must stay identical to
        // the first hash argument of the RoomOpenHelper constructor, or opening the file fails the
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc4fed19654d9a9d0e6ce7ab71f95657')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped. The master table survives, and its row is overwritten
        // when createAllTables runs next.
        _db.execSQL("DROP TABLE IF EXISTS `offlineWorkouts`");
        // mCallbacks is null when no callbacks were added through the builder. Each registered
        // callback is told that stored data was discarded, in registration order.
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
        // The connection must be stored before the invalidation tracker is initialised, because
        // the tracker sets up its bookkeeping on this same database. User callbacks run last, so
        // they see a fully initialised database.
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
        // Runs before any migration step is applied. It removes Room's full-text sync triggers so
        // that migrations do not trip over them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema is rebuilt in memory and compared with the real table. The map is
        // sized for its 78 entries. Each Column gives the name, type affinity, not-null flag,
        // primary-key position (1 for id, 0 for every other column), no default value, and the
        // marker that it comes from the entity definition.
        final HashMap<String, TableInfo.Column> _columnsOfflineWorkouts = new HashMap<String, TableInfo.Column>(78);
        // id is the only column with a non-zero primary-key position. Together with name, it is
        // one of just two columns marked not-null.
        _columnsOfflineWorkouts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("musicGenres", new TableInfo.Column("musicGenres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("subtypes", new TableInfo.Column("subtypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("displayTypeName", new TableInfo.Column("displayTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("calories", new TableInfo.Column("calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("licenseLimited", new TableInfo.Column("licenseLimited", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("recent", new TableInfo.Column("recent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("hideInAssociatedCategory", new TableInfo.Column("hideInAssociatedCategory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("incline", new TableInfo.Column("incline", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("resistance", new TableInfo.Column("resistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offlineUrl", new TableInfo.Column("offlineUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("usedFiltered", new TableInfo.Column("usedFiltered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offlineSize", new TableInfo.Column("offlineSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("transferId", new TableInfo.Column("transferId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("tempUrl", new TableInfo.Column("tempUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("headerText", new TableInfo.Column("headerText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("parentType", new TableInfo.Column("parentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("stageTitle", new TableInfo.Column("stageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("stageIndex", new TableInfo.Column("stageIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("playable", new TableInfo.Column("playable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("completed", new TableInfo.Column("completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offlineMusicUrl", new TableInfo.Column("offlineMusicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offlineVoiceUrl", new TableInfo.Column("offlineVoiceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("isFreemium", new TableInfo.Column("isFreemium", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("moves", new TableInfo.Column("moves", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("hasMoves", new TableInfo.Column("hasMoves", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("ratingCount", new TableInfo.Column("ratingCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("attributionType", new TableInfo.Column("attributionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("attributionId", new TableInfo.Column("attributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("equipment", new TableInfo.Column("equipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("outline", new TableInfo.Column("outline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("showEquipment", new TableInfo.Column("showEquipment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("breakdown", new TableInfo.Column("breakdown", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("music", new TableInfo.Column("music", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("intensityLevel", new TableInfo.Column("intensityLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("isValidFeed", new TableInfo.Column("isValidFeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_id", new TableInfo.Column("trainer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_name", new TableInfo.Column("trainer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_headshot", new TableInfo.Column("trainer_headshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_bodyshot", new TableInfo.Column("trainer_bodyshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_bio", new TableInfo.Column("trainer_bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_key", new TableInfo.Column("trainer_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_displayName", new TableInfo.Column("trainer_displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("trainer_subtitle", new TableInfo.Column("trainer_subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("images_icon", new TableInfo.Column("images_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("images_averageColor", new TableInfo.Column("images_averageColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("images_background", new TableInfo.Column("images_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("images_expandedBackground", new TableInfo.Column("images_expandedBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("images_shareable", new TableInfo.Column("images_shareable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offline_folder", new TableInfo.Column("offline_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offline_name", new TableInfo.Column("offline_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offline_bucket", new TableInfo.Column("offline_bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offline_extension", new TableInfo.Column("offline_extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("offline_s3Key", new TableInfo.Column("offline_s3Key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_savedList", new TableInfo.Column("userinfo_savedList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_favorite", new TableInfo.Column("userinfo_favorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_lastTaken", new TableInfo.Column("userinfo_lastTaken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_playable", new TableInfo.Column("userinfo_playable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_timesTaken", new TableInfo.Column("userinfo_timesTaken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_completed", new TableInfo.Column("userinfo_completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_timestamp", new TableInfo.Column("userinfo_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineWorkouts.put("userinfo_id", new TableInfo.Column("userinfo_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys and no indices. An
        // existing file that has an extra index or foreign key therefore compares as different and
        // fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineWorkouts = new TableInfo("offlineWorkouts", _columnsOfflineWorkouts, _foreignKeysOfflineWorkouts, _indicesOfflineWorkouts);
        final TableInfo _existingOfflineWorkouts = TableInfo.read(_db, "offlineWorkouts");
        // The comparison covers table name, columns, foreign keys and indices. On any difference,
        // the result carries both descriptions side by side. RoomOpenHelper then refuses to open
        // the database and reports this message, which is why the expected and found forms are
        // both printed.
        if (! _infoOfflineWorkouts.equals(_existingOfflineWorkouts)) {
          return new RoomOpenHelper.ValidationResult(false, "offlineWorkouts(com.weltevia.android.core.data.room.offlineworkout.data.OfflineWorkout).\n"
                  + " Expected:\n" + _infoOfflineWorkouts + "\n"
                  + " Found:\n" + _existingOfflineWorkouts);
        }
        // A null message is fine here because it is only read when validation fails.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc4fed19654d9a9d0e6ce7ab71f95657", "af3afebfc5b048d3560183c643f5cbfd");
    // The helper configuration carries the context, the file name from the builder and the
    // callback above. With a null name, SupportSQLiteOpenHelper opens an in-memory database
    // instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the builder decides which SQLite
    // implementation actually opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only offlineWorkouts.
    // Observers registered on that table name are notified after writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offlineWorkouts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // builder. Deleting every row and vacuuming can take long enough to block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the RoomDatabase methods rather than directly on _db, so
      // Room's own transaction handling and change tracking stay in step. Without
      // setTransactionSuccessful, endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineWorkouts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if the delete failed. A full checkpoint writes pending
      // write-ahead log content into the main file, which lets the following VACUUM reclaim the
      // freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction above only closed the nested level, so the vacuum is skipped and the rows
      // are still deleted when the outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineWorkoutDao offlineWorkoutDao() {
    if (_offlineWorkoutDao != null) {
      return _offlineWorkoutDao;
    } else {
      synchronized(this) {
        if(_offlineWorkoutDao == null) {
          _offlineWorkoutDao = new OfflineWorkoutDao_Impl(this);
        }
        return _offlineWorkoutDao;
      }
    }
  }
}
