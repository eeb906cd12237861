/*
 * Defines the single-table SQLite store behind the feed DAO, built on Room and the androidx
 * SupportSQLite layer. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens
 * and validates the one `feed` table at schema version 18, then hands that callback to the factory
 * supplied in the DatabaseConfiguration. createInvalidationTracker makes `feed` the only observed
 * table, so change notifications flow through Room's tracker for that table alone. clearAllTables
 * wipes the table inside a transaction and then compacts the file. dao() lazily builds one FeedDao
 * bound to this instance and shares it across threads.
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
 * Concrete database that fills in FeedPublicDatabase's abstract hooks: the open helper, the
 * invalidation tracker, table clearing and DAO creation, all tied to the single `feed` table.
 */
public final class FeedPublicDatabase_Impl extends FeedPublicDatabase {
  /**
   * Holds the single FeedDao for this database. It stays null until dao() first runs. volatile
   * makes a DAO built under the lock in dao() visible to threads that read the field without
   * taking the lock.
   */
  private volatile FeedDao _feedDao;

  /**
   * Room calls this once while the database is being built; the returned helper is what
   * getOpenHelper() later hands to clearAllTables and the DAO.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's constructor argument 18 is the schema version. A file stored at another
    // version goes through migration or dropAllTables before onOpen runs. The callbacks below fire
    // in the order SQLite and RoomOpenHelper drive them: create or migrate first, then validate,
    // then open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table holds 103 columns. Only creation_time, id, userId and isOwn are NOT NULL, and
        // `id` alone is the primary key. The header_, photo_, body_ and buttons_ prefixes group
        // related columns, and the same 38 action columns appear twice, under
        // header_source_action_ and under body_nudge_action_. Any change here must be mirrored
        // column for column in onValidateSchema and must come with a version bump, or validation
        // fails on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`creation_time` INTEGER NOT NULL, `id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_iconColor` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `header_source_title` TEXT, `header_source_action_clickSource` TEXT, `header_source_action_type` TEXT, `header_source_action_categoryId` TEXT, `header_source_action_subCategoryId` TEXT, `header_source_action_trainerId` TEXT, `header_source_action_programId` TEXT, `header_source_action_workoutId` TEXT, `header_source_action_challengeId` TEXT, `header_source_action_bucketId` TEXT, `header_source_action_searchId` TEXT, `header_source_action_listId` TEXT, `header_source_action_activityId` TEXT, `header_source_action_statType` TEXT, `header_source_action_url` TEXT, `header_source_action_quickfindQueryString` TEXT, `header_source_action_showsBackgroundOnLoad` INTEGER, `header_source_action_queryString` TEXT, `header_source_action_initialTab` TEXT, `header_source_action_feedId` TEXT, `header_source_action_id` TEXT, `header_source_action_title` TEXT, `header_source_action_minDaysPerWeek` INTEGER, `header_source_action_durationInDays` INTEGER, `header_source_action_planItemId` TEXT, `header_source_action_activityTypeId` TEXT, `header_source_action_attributionType` TEXT, `header_source_action_attributionId` TEXT, `header_source_action_contentType` TEXT, `header_source_action_ids` TEXT, `header_source_action_logInitialTab` TEXT, `header_source_action_userId` TEXT, `header_source_action_streakLength` INTEGER, `header_source_action_glossaryId` TEXT, `header_source_action_viewAsEarned` INTEGER, `header_source_action_userProgramProgressId` TEXT, `header_source_action_teamId` TEXT, `header_source_action_promoId` TEXT, `header_source_action_screenType` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` REAL, `photo_background_imageHeight` REAL, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_clickSource` TEXT, `body_nudge_action_type` TEXT, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `body_nudge_action_queryString` TEXT, `body_nudge_action_initialTab` TEXT, `body_nudge_action_feedId` TEXT, `body_nudge_action_id` TEXT, `body_nudge_action_title` TEXT, `body_nudge_action_minDaysPerWeek` INTEGER, `body_nudge_action_durationInDays` INTEGER, `body_nudge_action_planItemId` TEXT, `body_nudge_action_activityTypeId` TEXT, `body_nudge_action_attributionType` TEXT, `body_nudge_action_attributionId` TEXT, `body_nudge_action_contentType` TEXT, `body_nudge_action_ids` TEXT, `body_nudge_action_logInitialTab` TEXT, `body_nudge_action_userId` TEXT, `body_nudge_action_streakLength` INTEGER, `body_nudge_action_glossaryId` TEXT, `body_nudge_action_viewAsEarned` INTEGER, `body_nudge_action_userProgramProgressId` TEXT, `body_nudge_action_teamId` TEXT, `body_nudge_action_promoId` TEXT, `body_nudge_action_screenType` TEXT, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps one row with id 42. Its identity_hash is checked against the
        // first hash string passed to RoomOpenHelper on each open, to detect a file written with a
        // different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42 even if creation runs again. The hash
        // literal must match the first string argument given to RoomOpenHelper at the end of this
        // block.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c7c689af92075bd0ee2b17a8d47fe7d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the `feed` table, which removes all cached rows. The table is then recreated
        // through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
        // mCallbacks may be null when the builder registered no callbacks, so every loop in this
        // delegate guards against null before indexing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a freshly created file. It forwards the event to each
        // registered callback in list order so they can seed or inspect the new schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run,
        // because both may query through the database object.
        mDatabase = _db;
        // Sets up the change-tracking state on this connection so writes to `feed` can later be
        // reported to observers; callbacks registered below see an already tracked database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes sync triggers kept for FTS tables, so they do
        // not fire against tables the migration is changing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migration because the schema declares no FTS tables or views that
      // would need fresh triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected column map is built in full on every validation. 103 is the exact column
        // count of the CREATE statement: 5 top-level, 45 header_, 7 photo_, 42 body_ and 4
        // buttons_ columns.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(103);
        // The Column arguments are name, declared type, NOT NULL flag, primary-key position (0 =
        // not part of the key), default value (null = none) and origin. For example, creation_time
        // is INTEGER, required, not a key column and has no default.
        _columnsFeed.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks `id` as the first and only column of the primary key, matching PRIMARY
        // KEY(`id`) in the CREATE statement.
        _columnsFeed.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of the map every column is nullable (flag false), matching the
        // columns written without NOT NULL in the CREATE statement.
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
        // INTEGER columns such as this one are declared without NOT NULL, so a missing value is
        // stored as SQL NULL rather than 0.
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
        // The two REAL columns are the only floating-point ones in the table; width and height are
        // compared by declared type name just like the others.
        _columnsFeed.put("photo_background_imageWidth", new TableInfo.Column("photo_background_imageWidth", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_imageHeight", new TableInfo.Column("photo_background_imageHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("photo_background_color", new TableInfo.Column("photo_background_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_title", new TableInfo.Column("body_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_description", new TableInfo.Column("body_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_tags", new TableInfo.Column("body_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("body_userTags", new TableInfo.Column("body_userTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The body_nudge_action_ columns repeat the header_source_action_ set one for one, from
        // clickSource to screenType. A column added to one group is not added to the other
        // automatically.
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
        // The last four columns pair a count with an id for two groups, confetti and comment. Both
        // counts are nullable INTEGER.
        _columnsFeed.put("buttons_confetti_count", new TableInfo.Column("buttons_confetti_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_confetti_existingReactionId", new TableInfo.Column("buttons_confetti_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_count", new TableInfo.Column("buttons_comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("buttons_comment_existingReactionId", new TableInfo.Column("buttons_comment_existingReactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices. Adding either
        // to the CREATE statement requires adding it here too, or the comparison below fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        // Reads the actual column, key and index layout of `feed` from the open file, so the
        // comparison reflects what is on disk rather than what createAllTables intended.
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        // Any difference in name, type, nullability or key position makes the open fail. The
        // message prints the expected and found layouts side by side so the mismatching column can
        // be spotted.
        if (! _infoFeed.equals(_existingFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "feed(com.weltevia.android.core.data.room.community.FeedItem).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // A passing result with no message lets RoomOpenHelper continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c7c689af92075bd0ee2b17a8d47fe7d", "1a1788689e3b4c752af922b608921253");
    // Builds the low-level configuration from the caller's context and database name and attaches
    // the Room callback. That callback is what routes create, upgrade and open events into the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the SQLite implementation is chosen by
    // whoever built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. With no
    // view-to-table mapping, only direct observers of the named tables are notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `feed` is tracked. A table added later must also be listed here, or observers of it
    // never hear about writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can block for a long time, so the call is refused on the main thread
    // before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs through Room's own transaction methods, so the invalidation tracker sees
      // the change and notifies observers of `feed` when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed`");
      // Without this mark, endTransaction rolls the DELETE back and the rows remain.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is closed even when the DELETE throws;
      // that exception still propagates after the cleanup steps.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main database file, so the
      // following VACUUM works on the cleared data. The cursor is closed at once because only the
      // side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already holds an outer
      // transaction, the file is left uncompacted rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedDao dao() {
    // Fast path: once the DAO exists, callers get it without locking.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      // Double-checked locking. The second null test inside the lock stops two threads that both
      // saw null from creating two DAOs, so every caller shares one instance bound to this
      // database.
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new FeedDao_FeedPublicDatabase_Impl(this);
        }
        return _feedDao;
      }
    }
  }
}
