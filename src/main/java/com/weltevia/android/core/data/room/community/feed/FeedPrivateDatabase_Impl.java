/*
 * Defines the SQLite schema for a single `feed` table and opens, checks and clears that database
 * through Room's open-helper callbacks. `createOpenHelper` builds a `RoomOpenHelper` whose
 * delegate creates or drops the table, reacts to create and open events, and checks the stored
 * table against the expected column list. The delegate also writes an identity hash into
 * `room_master_table`, and the same hash is passed to the helper so that later opens can detect a
 * schema change. `createInvalidationTracker` registers `feed` as the only observed table.
 * `clearAllTables` empties it, and `dao()` lazily builds one shared DAO bound to this database.
 */
package com.weltevia.android.core.data.room.community.feed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Suppresses the unchecked and deprecation warnings raised by the Room and SQLite APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedPrivateDatabase_Impl extends FeedPrivateDatabase {
  // Holds the single DAO instance built by `dao()`. It is `volatile` so that a thread reading it
  // outside the lock sees a fully built object once another thread has set it.
  private volatile FeedDao _feedDao;

  // Wires Room's schema callbacks into a `SupportSQLiteOpenHelper`. The delegate's methods run
  // only when the returned helper actually opens the database file, not when this method returns.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 18. The two hash strings passed after it are
    // compared by `RoomOpenHelper` with the hash stored in `room_master_table` when the database
    // opens, so a schema change is caught before any query runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Runs when a new database file is created. It also runs after `dropAllTables` during a
      // destructive migration, which rebuilds the schema from nothing.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Nested values are flattened into prefixed columns, such as `header_source_action_*`,
        // `body_nudge_action_*`, `photo_*` and `buttons_*`. Only `creation_time`, `id`, `userId`
        // and `isOwn` are NOT NULL, and `id` alone is the primary key, so inserting a second row
        // with the same id breaks the key. `IF NOT EXISTS` makes a repeat run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`creation_time` INTEGER NOT NULL, `id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_iconColor` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `header_source_title` TEXT, `header_source_action_clickSource` TEXT, `header_source_action_type` TEXT, `header_source_action_categoryId` TEXT, `header_source_action_subCategoryId` TEXT, `header_source_action_trainerId` TEXT, `header_source_action_programId` TEXT, `header_source_action_workoutId` TEXT, `header_source_action_challengeId` TEXT, `header_source_action_bucketId` TEXT, `header_source_action_searchId` TEXT, `header_source_action_listId` TEXT, `header_source_action_activityId` TEXT, `header_source_action_statType` TEXT, `header_source_action_url` TEXT, `header_source_action_quickfindQueryString` TEXT, `header_source_action_showsBackgroundOnLoad` INTEGER, `header_source_action_queryString` TEXT, `header_source_action_initialTab` TEXT, `header_source_action_feedId` TEXT, `header_source_action_id` TEXT, `header_source_action_title` TEXT, `header_source_action_minDaysPerWeek` INTEGER, `header_source_action_durationInDays` INTEGER, `header_source_action_planItemId` TEXT, `header_source_action_activityTypeId` TEXT, `header_source_action_attributionType` TEXT, `header_source_action_attributionId` TEXT, `header_source_action_contentType` TEXT, `header_source_action_ids` TEXT, `header_source_action_logInitialTab` TEXT, `header_source_action_userId` TEXT, `header_source_action_streakLength` INTEGER, `header_source_action_glossaryId` TEXT, `header_source_action_viewAsEarned` INTEGER, `header_source_action_userProgramProgressId` TEXT, `header_source_action_teamId` TEXT, `header_source_action_promoId` TEXT, `header_source_action_screenType` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` REAL, `photo_background_imageHeight` REAL, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_clickSource` TEXT, `body_nudge_action_type` TEXT, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `body_nudge_action_queryString` TEXT, `body_nudge_action_initialTab` TEXT, `body_nudge_action_feedId` TEXT, `body_nudge_action_id` TEXT, `body_nudge_action_title` TEXT, `body_nudge_action_minDaysPerWeek` INTEGER, `body_nudge_action_durationInDays` INTEGER, `body_nudge_action_planItemId` TEXT, `body_nudge_action_activityTypeId` TEXT, `body_nudge_action_attributionType` TEXT, `body_nudge_action_attributionId` TEXT, `body_nudge_action_contentType` TEXT, `body_nudge_action_ids` TEXT, `body_nudge_action_logInitialTab` TEXT, `body_nudge_action_userId` TEXT, `body_nudge_action_streakLength` INTEGER, `body_nudge_action_glossaryId` TEXT, `body_nudge_action_viewAsEarned` INTEGER, `body_nudge_action_userProgramProgressId` TEXT, `body_nudge_action_teamId` TEXT, `body_nudge_action_promoId` TEXT, `body_nudge_action_screenType` TEXT, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        // Holds the schema identity hash that `RoomOpenHelper` reads on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` on a fixed id keeps exactly one row, so running this again
        // overwrites the hash instead of adding a row. The hash written here must equal the
        // identity hash passed to `RoomOpenHelper`, or the next open treats the schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c7c689af92075bd0ee2b17a8d47fe7d')");
      }

      // Used for destructive migration. It drops the only table, then tells each registered
      // callback that data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // `IF EXISTS` lets the drop succeed even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS `feed`");
        // `mCallbacks` is null when no callbacks were registered, so the loop is skipped. An
        // indexed loop walks the list in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once, after the tables are first created. It forwards the event to each registered
      // callback in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // `mDatabase` must be set before the invalidation tracker is initialised and before
        // callbacks run, because both work through this open connection.
        mDatabase = db;
        // Prepares change tracking for the `feed` table on this connection. Without this step,
        // observers registered with the tracker would not be told when rows change.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migration steps. It removes any FTS sync triggers, so that migrations altering
      // tables do not fire stale triggers. The empty shadow-table map in
      // `createInvalidationTracker` shows this schema declares no FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no FTS tables or triggers have to be rebuilt after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks that the live `feed` table matches the expected definition column by column. Any
      // difference yields an invalid result whose message shows both sides, and Room then refuses
      // to use the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity of 103 equals the number of columns added below.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(103);
        // The `TableInfo.Column` arguments are name, SQLite type affinity, not-null flag,
        // primary-key position (0 means not part of the key), default value, and where the
        // definition came from. They must agree with the CREATE TABLE statement, or every
        // validation fails.
        _columnsFeed.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks `id` as the first and only key column, matching `PRIMARY
        // KEY(id)`.
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on most columns have not-null set to false, matching their lack of NOT NULL in
        // the CREATE statement.
        _columnsFeed.put("loggingContext", new TableInfo.Column("loggingContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_verifiedIconUrl", new TableInfo.Column("header_verifiedIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_iconColor", new TableInfo.Column("header_iconColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_title", new TableInfo.Column("header_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_timestamp", new TableInfo.Column("header_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_image", new TableInfo.Column("header_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_overflow", new TableInfo.Column("header_overflow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_title", new TableInfo.Column("header_source_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_clickSource", new TableInfo.Column("header_source_action_clickSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_type", new TableInfo.Column("header_source_action_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_categoryId", new TableInfo.Column("header_source_action_categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_subCategoryId", new TableInfo.Column("header_source_action_subCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_trainerId", new TableInfo.Column("header_source_action_trainerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_programId", new TableInfo.Column("header_source_action_programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_workoutId", new TableInfo.Column("header_source_action_workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_challengeId", new TableInfo.Column("header_source_action_challengeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_bucketId", new TableInfo.Column("header_source_action_bucketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_searchId", new TableInfo.Column("header_source_action_searchId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_listId", new TableInfo.Column("header_source_action_listId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_activityId", new TableInfo.Column("header_source_action_activityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_statType", new TableInfo.Column("header_source_action_statType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_url", new TableInfo.Column("header_source_action_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_quickfindQueryString", new TableInfo.Column("header_source_action_quickfindQueryString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Boolean-like and count fields use INTEGER affinity here and in the CREATE statement, so
        // the two must change together.
        _columnsFeed.put("header_source_action_showsBackgroundOnLoad", new TableInfo.Column("header_source_action_showsBackgroundOnLoad", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_queryString", new TableInfo.Column("header_source_action_queryString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_initialTab", new TableInfo.Column("header_source_action_initialTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_feedId", new TableInfo.Column("header_source_action_feedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_id", new TableInfo.Column("header_source_action_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_title", new TableInfo.Column("header_source_action_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_minDaysPerWeek", new TableInfo.Column("header_source_action_minDaysPerWeek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_durationInDays", new TableInfo.Column("header_source_action_durationInDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_planItemId", new TableInfo.Column("header_source_action_planItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_activityTypeId", new TableInfo.Column("header_source_action_activityTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_attributionType", new TableInfo.Column("header_source_action_attributionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_attributionId", new TableInfo.Column("header_source_action_attributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_contentType", new TableInfo.Column("header_source_action_contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_ids", new TableInfo.Column("header_source_action_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_logInitialTab", new TableInfo.Column("header_source_action_logInitialTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_userId", new TableInfo.Column("header_source_action_userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_streakLength", new TableInfo.Column("header_source_action_streakLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_glossaryId", new TableInfo.Column("header_source_action_glossaryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_viewAsEarned", new TableInfo.Column("header_source_action_viewAsEarned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_userProgramProgressId", new TableInfo.Column("header_source_action_userProgramProgressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_teamId", new TableInfo.Column("header_source_action_teamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_promoId", new TableInfo.Column("header_source_action_promoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("header_source_action_screenType", new TableInfo.Column("header_source_action_screenType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_type", new TableInfo.Column("photo_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_title", new TableInfo.Column("photo_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_subtitle", new TableInfo.Column("photo_subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_image", new TableInfo.Column("photo_background_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Image width and height are the only REAL columns, so a change to their type must be made
        // both here and in the CREATE statement.
        _columnsFeed.put("photo_background_imageWidth", new TableInfo.Column("photo_background_imageWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_imageHeight", new TableInfo.Column("photo_background_imageHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_color", new TableInfo.Column("photo_background_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_title", new TableInfo.Column("body_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_description", new TableInfo.Column("body_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_tags", new TableInfo.Column("body_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_userTags", new TableInfo.Column("body_userTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_clickSource", new TableInfo.Column("body_nudge_action_clickSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_type", new TableInfo.Column("body_nudge_action_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_categoryId", new TableInfo.Column("body_nudge_action_categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_subCategoryId", new TableInfo.Column("body_nudge_action_subCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_trainerId", new TableInfo.Column("body_nudge_action_trainerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_programId", new TableInfo.Column("body_nudge_action_programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_workoutId", new TableInfo.Column("body_nudge_action_workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_challengeId", new TableInfo.Column("body_nudge_action_challengeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_bucketId", new TableInfo.Column("body_nudge_action_bucketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_searchId", new TableInfo.Column("body_nudge_action_searchId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_listId", new TableInfo.Column("body_nudge_action_listId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_activityId", new TableInfo.Column("body_nudge_action_activityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_statType", new TableInfo.Column("body_nudge_action_statType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_url", new TableInfo.Column("body_nudge_action_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_quickfindQueryString", new TableInfo.Column("body_nudge_action_quickfindQueryString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_showsBackgroundOnLoad", new TableInfo.Column("body_nudge_action_showsBackgroundOnLoad", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_queryString", new TableInfo.Column("body_nudge_action_queryString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_initialTab", new TableInfo.Column("body_nudge_action_initialTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_feedId", new TableInfo.Column("body_nudge_action_feedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_id", new TableInfo.Column("body_nudge_action_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_title", new TableInfo.Column("body_nudge_action_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_minDaysPerWeek", new TableInfo.Column("body_nudge_action_minDaysPerWeek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_durationInDays", new TableInfo.Column("body_nudge_action_durationInDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_planItemId", new TableInfo.Column("body_nudge_action_planItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_activityTypeId", new TableInfo.Column("body_nudge_action_activityTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_attributionType", new TableInfo.Column("body_nudge_action_attributionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_attributionId", new TableInfo.Column("body_nudge_action_attributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_contentType", new TableInfo.Column("body_nudge_action_contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_ids", new TableInfo.Column("body_nudge_action_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_logInitialTab", new TableInfo.Column("body_nudge_action_logInitialTab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_userId", new TableInfo.Column("body_nudge_action_userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_streakLength", new TableInfo.Column("body_nudge_action_streakLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_glossaryId", new TableInfo.Column("body_nudge_action_glossaryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_viewAsEarned", new TableInfo.Column("body_nudge_action_viewAsEarned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_userProgramProgressId", new TableInfo.Column("body_nudge_action_userProgramProgressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_teamId", new TableInfo.Column("body_nudge_action_teamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_promoId", new TableInfo.Column("body_nudge_action_promoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_nudge_action_screenType", new TableInfo.Column("body_nudge_action_screenType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_confetti_count", new TableInfo.Column("buttons_confetti_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_confetti_existingReactionId", new TableInfo.Column("buttons_confetti_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_count", new TableInfo.Column("buttons_comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_existingReactionId", new TableInfo.Column("buttons_comment_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that `feed` is expected to have no foreign keys or indices. Adding one
        // to the entity means adding it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        // Bundles the expected table name, columns, foreign keys and indices into one value for
        // comparison.
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        // Reads the existing table's actual structure from the open database so it can be compared
        // field by field.
        final TableInfo _existingFeed = TableInfo.read(db, "feed");
        // Compares expected against actual. If even one column differs in name, type, nullability
        // or key position, the check fails.
        if (!_infoFeed.equals(_existingFeed)) {
          // The message names the table and its entity class, then prints the expected and found
          // definitions so the mismatch can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "feed(com.weltevia.android.core.data.room.community.FeedItem).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // A valid result with no message lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c7c689af92075bd0ee2b17a8d47fe7d", "1a1788689e3b4c752af922b608921253");
    // Builds the helper configuration from Room's context and database name, and attaches the
    // callback above so that the schema events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The configured factory creates the helper. Opening is deferred until a database is first
    // requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for changes. Here that is only `feed`, with no FTS shadow
  // tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names passed here must match the schema's table names, or observers of `feed` would
    // never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  // Deletes every row from `feed` while leaving the schema in place. It then compacts the file
  // when possible.
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the delete, checkpoint and vacuum below do
    // blocking disk work.
    super.assertNotMainThread();
    // A writable handle is needed for the DELETE, the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened inside the try, so `endTransaction` in the finally block always
      // balances it.
      super.beginTransaction();
      // Empties the table. The row count and table structure are not otherwise reported.
      _db.execSQL("DELETE FROM `feed`");
      // Marks the delete to be committed. If the DELETE throws first, this line is skipped and
      // `endTransaction` rolls the delete back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the transaction was marked successful. Because
      // it sits in the finally block, the transaction is always closed.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file, so the following VACUUM
      // can reclaim the freed space. The returned cursor is closed right away because only the
      // side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction. When the caller holds an outer
      // transaction, compaction is skipped and only the delete takes effect.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to release the space freed by the delete.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns one shared DAO bound to this database. It uses double-checked locking, so concurrent
  // first calls still create only one instance.
  @Override
  public FeedDao dao() {
    // Fast path without locking once the instance exists. This is correct only because the field
    // is `volatile`.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      // Locks on the database object so that only one thread at a time can create the DAO.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have created the DAO between
        // the first check and taking the lock.
        if(_feedDao == null) {
          _feedDao = new FeedDao_FeedPrivateDatabase_Impl(this);
        }
        // Returned inside the lock, so the caller gets the instance this thread either created or
        // found already set.
        return _feedDao;
      }
    }
  }
}
