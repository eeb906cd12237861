/*
 * Backs a single-table SQLite store of feed items through the Room library, at schema version 18.
 * createOpenHelper wraps a delegate in a RoomOpenHelper: the delegate creates or drops the `feed`
 * table, forwards lifecycle events to registered callbacks, and checks that the table on disk
 * matches the 103 columns the entity expects. Room calls createInvalidationTracker so observers
 * hear about writes to `feed`. clearAllTables empties the table and compacts the file. dao hands
 * out one lazily built DAO per database instance, which reads and writes through this object.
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
 * Concrete database that Room instantiates; all table layout, validation and DAO wiring for `feed`
 * live here, so any change to the feed entity must be mirrored in createAllTables,
 * onValidateSchema and the schema version together.
 */
public final class FeedUserDatabase_Impl extends FeedUserDatabase {
  /**
   * Volatile so that the unlocked null check in dao() sees a fully constructed DAO published by
   * another thread; without it the double-checked locking there could expose a half-built
   * instance.
   */
  private volatile FeedDao _feedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 18 is the schema version this code expects. When the file on disk has another version,
    // Room runs configured migrations, or falls back to dropAllTables followed by createAllTables
    // when destructive migration is allowed. The first hash passed at the end of this constructor
    // call is the same literal that createAllTables writes into room_master_table, so opening an
    // existing file compares the stored hash against it to detect a schema that changed without a
    // version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nested objects are flattened into prefixed columns: header_, photo_, body_ and buttons_.
        // The header_source_action_ and body_nudge_action_ groups carry the same set of column
        // names, so a field added to that action shape needs a column in both groups. Only
        // creation_time, id, userId and isOwn are NOT NULL, and id is the sole primary key, so a
        // second item with the same id conflicts with the existing row rather than adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`creation_time` INTEGER NOT NULL, `id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_iconColor` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `header_source_title` TEXT, `header_source_action_clickSource` TEXT, `header_source_action_type` TEXT, `header_source_action_categoryId` TEXT, `header_source_action_subCategoryId` TEXT, `header_source_action_trainerId` TEXT, `header_source_action_programId` TEXT, `header_source_action_workoutId` TEXT, `header_source_action_challengeId` TEXT, `header_source_action_bucketId` TEXT, `header_source_action_searchId` TEXT, `header_source_action_listId` TEXT, `header_source_action_activityId` TEXT, `header_source_action_statType` TEXT, `header_source_action_url` TEXT, `header_source_action_quickfindQueryString` TEXT, `header_source_action_showsBackgroundOnLoad` INTEGER, `header_source_action_queryString` TEXT, `header_source_action_initialTab` TEXT, `header_source_action_feedId` TEXT, `header_source_action_id` TEXT, `header_source_action_title` TEXT, `header_source_action_minDaysPerWeek` INTEGER, `header_source_action_durationInDays` INTEGER, `header_source_action_planItemId` TEXT, `header_source_action_activityTypeId` TEXT, `header_source_action_attributionType` TEXT, `header_source_action_attributionId` TEXT, `header_source_action_contentType` TEXT, `header_source_action_ids` TEXT, `header_source_action_logInitialTab` TEXT, `header_source_action_userId` TEXT, `header_source_action_streakLength` INTEGER, `header_source_action_glossaryId` TEXT, `header_source_action_viewAsEarned` INTEGER, `header_source_action_userProgramProgressId` TEXT, `header_source_action_teamId` TEXT, `header_source_action_promoId` TEXT, `header_source_action_screenType` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` REAL, `photo_background_imageHeight` REAL, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_clickSource` TEXT, `body_nudge_action_type` TEXT, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `body_nudge_action_queryString` TEXT, `body_nudge_action_initialTab` TEXT, `body_nudge_action_feedId` TEXT, `body_nudge_action_id` TEXT, `body_nudge_action_title` TEXT, `body_nudge_action_minDaysPerWeek` INTEGER, `body_nudge_action_durationInDays` INTEGER, `body_nudge_action_planItemId` TEXT, `body_nudge_action_activityTypeId` TEXT, `body_nudge_action_attributionType` TEXT, `body_nudge_action_attributionId` TEXT, `body_nudge_action_contentType` TEXT, `body_nudge_action_ids` TEXT, `body_nudge_action_logInitialTab` TEXT, `body_nudge_action_userId` TEXT, `body_nudge_action_streakLength` INTEGER, `body_nudge_action_glossaryId` TEXT, `body_nudge_action_viewAsEarned` INTEGER, `body_nudge_action_userProgramProgressId` TEXT, `body_nudge_action_teamId` TEXT, `body_nudge_action_promoId` TEXT, `body_nudge_action_screenType` TEXT, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        // Room keeps its own bookkeeping table next to the app tables; it holds the schema
        // identity hash checked on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id of 42 together with INSERT OR REPLACE keeps exactly one row, so running table
        // creation again overwrites the stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c7c689af92075bd0ee2b17a8d47fe7d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `feed` is dropped here; room_master_table is left in place, and createAllTables
        // replaces its single row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
        // mCallbacks stays null when the builder registered no callbacks, so each notification
        // loop is guarded before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Lets listeners react to the fact that all feed data was discarded instead of
            // migrated.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables, so callbacks can rely on the
        // `feed` table already existing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker is initialised, because the tracker and
        // later queries go through mDatabase.
        mDatabase = _db;
        // Sets up the bookkeeping that lets the invalidation tracker record which tables changed;
        // it has to run before callbacks start writing, or those writes would go unreported to
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // User callbacks run last, once the connection and change tracking are both ready.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before migrations touch tables; no FTS tables are
        // declared in this schema, so this step has nothing of its own to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema built in memory and compared with what SQLite reports. The initial
        // capacity of 103 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(103);
        // Column arguments are name, declared type, not-null flag, primary key position, default
        // value and origin. A position of 0 means the column is not part of the key.
        _columnsFeed.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary key position 1 marks id as the first and only key column, in line with PRIMARY
        // KEY(`id`) in the CREATE statement.
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on every column has a not-null flag of false, matching columns declared
        // without NOT NULL. If one were flipped to true, validation would fail against existing
        // files.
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
        // Nullable INTEGER column. Its type string must stay exactly "INTEGER" to match the CREATE
        // statement, because validation compares the type of each column.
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
        // The image width and height are the only REAL columns in the table.
        _columnsFeed.put("photo_background_imageWidth", new TableInfo.Column("photo_background_imageWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_imageHeight", new TableInfo.Column("photo_background_imageHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_color", new TableInfo.Column("photo_background_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_title", new TableInfo.Column("body_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_description", new TableInfo.Column("body_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_tags", new TableInfo.Column("body_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_userTags", new TableInfo.Column("body_userTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The nudge action columns repeat the header source action list in the same order under a
        // different prefix.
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
        // The reaction button groups store a nullable count and a nullable reaction id each; the
        // counts are nullable INTEGERs, so an absent group reads back as nulls rather than zero.
        _columnsFeed.put("buttons_confetti_count", new TableInfo.Column("buttons_confetti_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_confetti_existingReactionId", new TableInfo.Column("buttons_confetti_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_count", new TableInfo.Column("buttons_comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_existingReactionId", new TableInfo.Column("buttons_comment_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected; an existing table that had one would fail the equality
        // check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected either, so an index added to `feed` outside this code would also
        // make validation fail.
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        // Reads the live column, foreign key and index details of `feed` from the open connection
        // so the two descriptions can be compared.
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        // Any difference in a column name, type, nullability or key position, or in foreign keys
        // or indices, makes the table invalid. For example, a file lacking body_userTags produces
        // a Found list without that column.
        if (! _infoFeed.equals(_existingFeed)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // mismatched column can be spotted by diffing the Expected and Found blocks.
          return new RoomOpenHelper.ValidationResult(false, "feed(com.weltevia.android.core.data.room.community.FeedItem).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // A matching table passes with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to happen after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9c7c689af92075bd0ee2b17a8d47fe7d", "1a1788689e3b4c752af922b608921253");
    // Connection settings come from the Room configuration: the app context, the file name, and
    // the callback built above that drives create, upgrade and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation backs the
    // database; this method only hands it the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty and only the table named
    // below is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers registered for `feed` are told whenever a write through this database changes it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  @Override
  public void clearAllTables() {
    // Emptying the table does blocking disk work, so calls from the main thread are rejected
    // before anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object rather than the raw connection, so Room's
      // own transaction bookkeeping stays consistent with the delete.
      super.beginTransaction();
      // DELETE keeps the table and its schema; only the rows go, so the identity hash and the
      // validation checks remain satisfied.
      _db.execSQL("DELETE FROM `feed`");
      // Without this mark, endTransaction rolls the delete back, for example when the execSQL
      // above throws.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when the delete fails, so the transaction is never left open on this connection.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves pending pages into the main file so that VACUUM
      // can reclaim the freed space; the returned cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller was already inside an outer
      // transaction, compaction is skipped and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedDao dao() {
    // Fast path with no lock once the DAO exists; the volatile field makes this read of a shared
    // reference reliable.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      // Locking on the database instance lets only one thread build the DAO.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock; without it, two DAO instances could be created.
        if(_feedDao == null) {
          // The DAO receives this database, so its queries share this object's connection,
          // transactions and invalidation tracker.
          _feedDao = new FeedDao_FeedUserDatabase_Impl(this);
        }
        return _feedDao;
      }
    }
  }
}
