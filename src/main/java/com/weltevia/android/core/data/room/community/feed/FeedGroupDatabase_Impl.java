/*
 * Defines the SQLite schema for a single `feed` table through Room and checks that any existing
 * database on disk still matches it. Room's `RoomOpenHelper` calls back into the delegate built in
 * `createOpenHelper` to do this work. On first use it creates the table and stamps the identity
 * hash. On a destructive migration it drops the table. On every open it records the database and
 * starts invalidation tracking. The same column set is spelled out twice, once as SQL and once as
 * `TableInfo` entries, and the two must stay in step. The class also lazily creates one shared DAO
 * and offers a wipe of all rows.
 */
package com.weltevia.android.core.data.room.community.feed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database bound to the abstract `FeedGroupDatabase`; the base `RoomDatabase` calls
 * `createOpenHelper` and `createInvalidationTracker` while it initialises, and callers reach the
 * data through `dao()`.
 */
public final class FeedGroupDatabase_Impl extends FeedGroupDatabase {
  /**
   * Volatile so that a DAO published by one thread in `dao()` is seen fully built by others on the
   * lock-free fast path.
   */
  private volatile FeedDao _feedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 18 passed to the delegate is the schema version; the two hash strings at the end of this
    // call are the identity hash and legacy hash that `RoomOpenHelper` compares with the value
    // stored in `room_master_table` to decide whether the on-disk schema can be trusted without
    // running `onValidateSchema`.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nested objects are flattened into prefixed columns (`header_`, `header_source_action_`,
        // `photo_`, `body_`, `body_nudge_action_`, `buttons_`), and booleans such as `isOwn` are
        // stored as INTEGER. Only `creation_time`, `id`, `userId` and `isOwn` are NOT NULL, and
        // `id` alone is the primary key, so inserting a second row with the same `id` conflicts.
        // Any edit here must be mirrored column for column in `onValidateSchema`, or validation
        // fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`creation_time` INTEGER NOT NULL, `id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_iconColor` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `header_source_title` TEXT, `header_source_action_clickSource` TEXT, `header_source_action_type` TEXT, `header_source_action_categoryId` TEXT, `header_source_action_subCategoryId` TEXT, `header_source_action_trainerId` TEXT, `header_source_action_programId` TEXT, `header_source_action_workoutId` TEXT, `header_source_action_challengeId` TEXT, `header_source_action_bucketId` TEXT, `header_source_action_searchId` TEXT, `header_source_action_listId` TEXT, `header_source_action_activityId` TEXT, `header_source_action_statType` TEXT, `header_source_action_url` TEXT, `header_source_action_quickfindQueryString` TEXT, `header_source_action_showsBackgroundOnLoad` INTEGER, `header_source_action_queryString` TEXT, `header_source_action_initialTab` TEXT, `header_source_action_feedId` TEXT, `header_source_action_id` TEXT, `header_source_action_title` TEXT, `header_source_action_minDaysPerWeek` INTEGER, `header_source_action_durationInDays` INTEGER, `header_source_action_planItemId` TEXT, `header_source_action_activityTypeId` TEXT, `header_source_action_attributionType` TEXT, `header_source_action_attributionId` TEXT, `header_source_action_contentType` TEXT, `header_source_action_ids` TEXT, `header_source_action_logInitialTab` TEXT, `header_source_action_userId` TEXT, `header_source_action_streakLength` INTEGER, `header_source_action_glossaryId` TEXT, `header_source_action_viewAsEarned` INTEGER, `header_source_action_userProgramProgressId` TEXT, `header_source_action_teamId` TEXT, `header_source_action_promoId` TEXT, `header_source_action_screenType` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` REAL, `photo_background_imageHeight` REAL, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_clickSource` TEXT, `body_nudge_action_type` TEXT, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `body_nudge_action_queryString` TEXT, `body_nudge_action_initialTab` TEXT, `body_nudge_action_feedId` TEXT, `body_nudge_action_id` TEXT, `body_nudge_action_title` TEXT, `body_nudge_action_minDaysPerWeek` INTEGER, `body_nudge_action_durationInDays` INTEGER, `body_nudge_action_planItemId` TEXT, `body_nudge_action_activityTypeId` TEXT, `body_nudge_action_attributionType` TEXT, `body_nudge_action_attributionId` TEXT, `body_nudge_action_contentType` TEXT, `body_nudge_action_ids` TEXT, `body_nudge_action_logInitialTab` TEXT, `body_nudge_action_userId` TEXT, `body_nudge_action_streakLength` INTEGER, `body_nudge_action_glossaryId` TEXT, `body_nudge_action_viewAsEarned` INTEGER, `body_nudge_action_userProgramProgressId` TEXT, `body_nudge_action_teamId` TEXT, `body_nudge_action_promoId` TEXT, `body_nudge_action_screenType` TEXT, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table holding the single row that Room reads back to check the stored schema
        // identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under the fixed key 42; INSERT OR REPLACE keeps it a single row
        // when the create step runs again. This string must equal the first hash passed to
        // `RoomOpenHelper` below, or the next open treats the schema as unknown and falls back to
        // full validation.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c7c689af92075bd0ee2b17a8d47fe7d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the database is rebuilt destructively, so every stored feed row is lost before
        // `createAllTables` runs again.
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
        // `mCallbacks` is null when no callbacks were registered on the builder, so each
        // notification loop checks for null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Registered callbacks learn that data was discarded, which lets them react after the
            // drop has run.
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
        // The base class must hold the open database before the invalidation tracker is
        // initialised with it and before user callbacks run, since either may issue queries
        // through it.
        mDatabase = _db;
        // Sets up the tracking state that lets observers of `feed` be told when rows change.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run, so that schema changes do
        // not fire stale triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Expected shape of `feed`, built to the same column list as the CREATE statement. The
        // capacity of 103 matches the number of `put` calls that follow.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(103);
        // The `TableInfo.Column` arguments are name, type affinity, not-null flag, 1-based
        // position in the primary key (0 means not part of it), default value (none here), and the
        // origin marker. For example, this column is INTEGER, NOT NULL, and not a key column.
        _columnsFeed.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks `id` as the sole key column, matching `PRIMARY KEY(`id`)`
        // in the CREATE statement.
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        // Boolean-like action fields are INTEGER and nullable, unlike `isOwn`, so a missing action
        // stores NULL rather than 0.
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
        // Image dimensions are the only REAL columns. A type change here without the same change
        // in the CREATE SQL makes the comparison fail.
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
        // Counts are nullable INTEGERs, so an absent button group leaves them NULL instead of 0.
        _columnsFeed.put("buttons_confetti_count", new TableInfo.Column("buttons_confetti_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_confetti_existingReactionId", new TableInfo.Column("buttons_confetti_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_count", new TableInfo.Column("buttons_comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_existingReactionId", new TableInfo.Column("buttons_comment_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices.
        // `TableInfo.equals` also compares these, so adding an index to the entity means listing
        // it here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        // Reads the live table's columns, foreign keys and indices from the opened database for
        // comparison.
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        // Any difference in name, affinity, nullability or key position makes the result invalid.
        // `RoomOpenHelper` then fails the open with this message instead of running against a
        // mismatched table.
        if (! _infoFeed.equals(_existingFeed)) {
          // The message prints both descriptions in full, so a mismatch report shows expected and
          // found columns side by side.
          return new RoomOpenHelper.ValidationResult(false, "feed(com.weltevia.android.core.data.room.community.FeedItem).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // A valid result lets the open continue with no changes to the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9c7c689af92075bd0ee2b17a8d47fe7d", "1a1788689e3b4c752af922b608921253");
    // Combines the app context, the database name and the callback above into a helper
    // configuration. The callback is what ties creation, migration and validation to this schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration decides which SQLite helper backs the database.
    // Nothing is opened yet; the callbacks above run on the first readable or writable access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so the tracker only maps the plain table name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for `feed`; a table added to the schema must also be listed
    // here, or changes to it go unreported.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  @Override
  public void clearAllTables() {
    // Wiping and vacuuming can block for a long time, so calling this on the main thread is
    // rejected unless the database was configured to allow it.
    super.assertNotMainThread();
    // Opening the writable database here may run the creation or validation callbacks above if
    // this is the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction, so a failure leaves all rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in `finally` commits only when `setTransactionSuccessful` was
      // reached, and otherwise rolls back.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file so that the following
      // VACUUM can shrink it. The returned cursor is closed at once because only the side effect
      // is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the compaction is skipped when the caller
      // is still inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedDao dao() {
    // Fast path without locking once the DAO exists; the volatile field keeps this read
    // consistent.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      // Double-checked locking: the second null test inside the lock ensures that two racing
      // threads end up sharing one instance.
      synchronized(this) {
        if(_feedDao == null) {
          // The DAO is handed this database so that its queries use the same open helper and
          // invalidation tracker.
          _feedDao = new FeedDao_FeedGroupDatabase_Impl(this);
        }
        return _feedDao;
      }
    }
  }
}
