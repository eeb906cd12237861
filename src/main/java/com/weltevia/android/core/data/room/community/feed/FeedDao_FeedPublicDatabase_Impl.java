/*
 * Persists community feed items in a flat feed table and pages them back out. Each insert or
 * update flattens a FeedItem's nested header, source, photo, body, nudge and buttons into 103
 * positional columns through bindFeedItem and its bind helpers. posts() builds a paging
 * DataSource.Factory whose rows convertRows rebuilds with actionColumnIndexes, readAction and the
 * read helpers. Writes run in a Room transaction on the caller's thread. The two converter objects
 * are static, so every instance of this class and of its two subclasses shares them.
 */
package com.weltevia.android.core.data.room.community.feed;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.core.data.model.ActionTypeConverter;
import com.weltevia.android.core.data.model.CtaAction;
import com.weltevia.android.core.data.room.community.Body;
import com.weltevia.android.core.data.room.community.Buttons;
import com.weltevia.android.core.data.room.community.CommunityTypeConverters;
import com.weltevia.android.core.data.room.community.Confetti;
import com.weltevia.android.core.data.room.community.FeedItem;
import com.weltevia.android.core.data.room.community.Header;
import com.weltevia.android.core.data.room.community.Nudge;
import com.weltevia.android.core.data.room.community.Photo;
import com.weltevia.android.core.data.room.community.PhotoBg;
import com.weltevia.android.core.data.room.community.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the feed table of FeedPublicDatabase. The other feed databases hold the same
 * table, so their DAOs are this one on their own database.
 *
 * <p>Both the insert and the update statement bind the table's columns in the same order (update
 * then adds the id of its WHERE clause), and the two embedded CtaActions (header source and body
 * nudge) take the same run of columns under their own prefix, so each is bound and read by one
 * helper. An embedded object whose columns are all NULL reads back as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FeedDao_FeedPublicDatabase_Impl implements FeedDao {
  /** An embedded CtaAction's columns after its prefix, in table order. */
  private static final String[] ACTION_COLUMNS = {"clickSource", "type", "categoryId",
      "subCategoryId", "trainerId", "programId", "workoutId", "challengeId", "bucketId", "searchId",
      "listId", "activityId", "statType", "url", "quickfindQueryString", "showsBackgroundOnLoad",
      "queryString", "initialTab", "feedId", "id", "title", "minDaysPerWeek", "durationInDays",
      "planItemId", "activityTypeId", "attributionType", "attributionId", "contentType", "ids",
      "logInitialTab", "userId", "streakLength", "glossaryId", "viewAsEarned",
      "userProgramProgressId", "teamId", "promoId", "screenType"};

  // Static because bindFeedItem and readAction are static. It turns the logging map, the overflow
  // list and the two tag lists into JSON text and back.
  private static final CommunityTypeConverters __communityTypeConverters = new CommunityTypeConverters();

  // Turns a CtaAction's type to and from the text kept in that action's type column.
  private static final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  // The database whose transactions wrap each write and whose invalidation tracker the paged query
  // watches.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfFeedItem;

  private final EntityDeletionOrUpdateAdapter<FeedItem> __updateAdapterOfFeedItem;

  // One compiled delete statement, lent out by acquire and returned by release on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  public FeedDao_FeedPublicDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: when a new row clashes with a stored one on a key, the stored row is
    // replaced whole rather than the insert failing.
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // 103 columns, in the same order as bindFeedItem's indexes 1 to 103.
        return "INSERT OR REPLACE INTO `feed` (`creation_time`,`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_iconColor`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`header_source_title`,`header_source_action_clickSource`,`header_source_action_type`,`header_source_action_categoryId`,`header_source_action_subCategoryId`,`header_source_action_trainerId`,`header_source_action_programId`,`header_source_action_workoutId`,`header_source_action_challengeId`,`header_source_action_bucketId`,`header_source_action_searchId`,`header_source_action_listId`,`header_source_action_activityId`,`header_source_action_statType`,`header_source_action_url`,`header_source_action_quickfindQueryString`,`header_source_action_showsBackgroundOnLoad`,`header_source_action_queryString`,`header_source_action_initialTab`,`header_source_action_feedId`,`header_source_action_id`,`header_source_action_title`,`header_source_action_minDaysPerWeek`,`header_source_action_durationInDays`,`header_source_action_planItemId`,`header_source_action_activityTypeId`,`header_source_action_attributionType`,`header_source_action_attributionId`,`header_source_action_contentType`,`header_source_action_ids`,`header_source_action_logInitialTab`,`header_source_action_userId`,`header_source_action_streakLength`,`header_source_action_glossaryId`,`header_source_action_viewAsEarned`,`header_source_action_userProgramProgressId`,`header_source_action_teamId`,`header_source_action_promoId`,`header_source_action_screenType`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_clickSource`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`body_nudge_action_queryString`,`body_nudge_action_initialTab`,`body_nudge_action_feedId`,`body_nudge_action_id`,`body_nudge_action_title`,`body_nudge_action_minDaysPerWeek`,`body_nudge_action_durationInDays`,`body_nudge_action_planItemId`,`body_nudge_action_activityTypeId`,`body_nudge_action_attributionType`,`body_nudge_action_attributionId`,`body_nudge_action_contentType`,`body_nudge_action_ids`,`body_nudge_action_logInitialTab`,`body_nudge_action_userId`,`body_nudge_action_streakLength`,`body_nudge_action_glossaryId`,`body_nudge_action_viewAsEarned`,`body_nudge_action_userProgramProgressId`,`body_nudge_action_teamId`,`body_nudge_action_promoId`,`body_nudge_action_screenType`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        bindFeedItem(stmt, value);
      }
    };
    // UPDATE OR ABORT: a constraint clash throws, so update() skips setTransactionSuccessful and
    // the change is rolled back.
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `feed` SET `creation_time` = ?,`id` = ?,`userId` = ?,`isOwn` = ?,`loggingContext` = ?,`header_verifiedIconUrl` = ?,`header_iconColor` = ?,`header_title` = ?,`header_timestamp` = ?,`header_image` = ?,`header_overflow` = ?,`header_source_title` = ?,`header_source_action_clickSource` = ?,`header_source_action_type` = ?,`header_source_action_categoryId` = ?,`header_source_action_subCategoryId` = ?,`header_source_action_trainerId` = ?,`header_source_action_programId` = ?,`header_source_action_workoutId` = ?,`header_source_action_challengeId` = ?,`header_source_action_bucketId` = ?,`header_source_action_searchId` = ?,`header_source_action_listId` = ?,`header_source_action_activityId` = ?,`header_source_action_statType` = ?,`header_source_action_url` = ?,`header_source_action_quickfindQueryString` = ?,`header_source_action_showsBackgroundOnLoad` = ?,`header_source_action_queryString` = ?,`header_source_action_initialTab` = ?,`header_source_action_feedId` = ?,`header_source_action_id` = ?,`header_source_action_title` = ?,`header_source_action_minDaysPerWeek` = ?,`header_source_action_durationInDays` = ?,`header_source_action_planItemId` = ?,`header_source_action_activityTypeId` = ?,`header_source_action_attributionType` = ?,`header_source_action_attributionId` = ?,`header_source_action_contentType` = ?,`header_source_action_ids` = ?,`header_source_action_logInitialTab` = ?,`header_source_action_userId` = ?,`header_source_action_streakLength` = ?,`header_source_action_glossaryId` = ?,`header_source_action_viewAsEarned` = ?,`header_source_action_userProgramProgressId` = ?,`header_source_action_teamId` = ?,`header_source_action_promoId` = ?,`header_source_action_screenType` = ?,`photo_type` = ?,`photo_title` = ?,`photo_subtitle` = ?,`photo_background_image` = ?,`photo_background_imageWidth` = ?,`photo_background_imageHeight` = ?,`photo_background_color` = ?,`body_title` = ?,`body_description` = ?,`body_tags` = ?,`body_userTags` = ?,`body_nudge_action_clickSource` = ?,`body_nudge_action_type` = ?,`body_nudge_action_categoryId` = ?,`body_nudge_action_subCategoryId` = ?,`body_nudge_action_trainerId` = ?,`body_nudge_action_programId` = ?,`body_nudge_action_workoutId` = ?,`body_nudge_action_challengeId` = ?,`body_nudge_action_bucketId` = ?,`body_nudge_action_searchId` = ?,`body_nudge_action_listId` = ?,`body_nudge_action_activityId` = ?,`body_nudge_action_statType` = ?,`body_nudge_action_url` = ?,`body_nudge_action_quickfindQueryString` = ?,`body_nudge_action_showsBackgroundOnLoad` = ?,`body_nudge_action_queryString` = ?,`body_nudge_action_initialTab` = ?,`body_nudge_action_feedId` = ?,`body_nudge_action_id` = ?,`body_nudge_action_title` = ?,`body_nudge_action_minDaysPerWeek` = ?,`body_nudge_action_durationInDays` = ?,`body_nudge_action_planItemId` = ?,`body_nudge_action_activityTypeId` = ?,`body_nudge_action_attributionType` = ?,`body_nudge_action_attributionId` = ?,`body_nudge_action_contentType` = ?,`body_nudge_action_ids` = ?,`body_nudge_action_logInitialTab` = ?,`body_nudge_action_userId` = ?,`body_nudge_action_streakLength` = ?,`body_nudge_action_glossaryId` = ?,`body_nudge_action_viewAsEarned` = ?,`body_nudge_action_userProgramProgressId` = ?,`body_nudge_action_teamId` = ?,`body_nudge_action_promoId` = ?,`body_nudge_action_screenType` = ?,`buttons_confetti_count` = ?,`buttons_confetti_existingReactionId` = ?,`buttons_comment_count` = ?,`buttons_comment_existingReactionId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        bindFeedItem(stmt, value);
        // Index 104 is the WHERE id = ? placeholder after the 103 SET columns. An item whose id is
        // not stored updates no row.
        bindText(stmt, 104, value.getId());
      }
    };
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed";
        return _query;
      }
    };
  }

  /** Binds the item's 103 columns, 1 to 103, in table order. */
  private static void bindFeedItem(SupportSQLiteStatement stmt, FeedItem value) {
    // creation_time is what posts() orders by, so it sets a post's place in the paged list.
    stmt.bindLong(1, value.getCreation_time());
    bindText(stmt, 2, value.getId());
    bindText(stmt, 3, value.getUserId());
    // isOwn is stored as 1 or 0, and convertRows reads any nonzero value back as true.
    stmt.bindLong(4, value.isOwn() ? 1 : 0);
    // A null logging map passes through mapToString as null and binds NULL.
    bindText(stmt, 5, __communityTypeConverters.mapToString(value.getLoggingContext()));
    final Header header = value.getHeader();
    // Every branch binds all of columns 6 to 50 even when parts are missing. The insertion adapter
    // reuses one statement across a list, so an unbound index would keep the previous item's
    // value.
    if (header != null) {
      bindText(stmt, 6, header.getVerifiedIconUrl());
      bindText(stmt, 7, header.getIconColor());
      bindText(stmt, 8, header.getTitle());
      bindText(stmt, 9, header.getTimestamp());
      bindText(stmt, 10, header.getImage());
      bindText(stmt, 11, __communityTypeConverters.overflowToString(header.getOverflow()));
      final Source source = header.getSource();
      // The source's title is column 12, and its action takes 13 to 50: 38 columns, one per
      // ACTION_COLUMNS entry.
      if (source != null) {
        bindText(stmt, 12, source.getTitle());
        bindAction(stmt, 13, source.getAction());
      } else {
        // A header without a source binds NULL from 12 to 50. That reads back as a null Source,
        // provided the header has some other non-null field.
        bindNulls(stmt, 12, 50);
      }
    } else {
      // A null header binds NULL from 6 to 50: five text columns, overflow, the source title and
      // 38 action columns, 45 in all.
      bindNulls(stmt, 6, 50);
    }
    final Photo photo = value.getPhoto();
    // The photo takes columns 51 to 57: type, title and subtitle, then the background's image,
    // width, height and color.
    if (photo != null) {
      bindText(stmt, 51, photo.getType());
      bindText(stmt, 52, photo.getTitle());
      bindText(stmt, 53, photo.getSubtitle());
      final PhotoBg background = photo.getBackground();
      if (background != null) {
        bindText(stmt, 54, background.getImage());
        // Float width and height are bound as REAL and read back with getFloat.
        bindReal(stmt, 55, background.getImageWidth());
        bindReal(stmt, 56, background.getImageHeight());
        bindText(stmt, 57, background.getColor());
      } else {
        bindNulls(stmt, 54, 57);
      }
    } else {
      // A null photo binds NULL on all seven photo columns, so it reads back as null.
      bindNulls(stmt, 51, 57);
    }
    final Body body = value.getBody();
    // Columns 58 to 61 hold the title, the description and the two tag lists as JSON; the nudge
    // action takes 62 to 99.
    if (body != null) {
      bindText(stmt, 58, body.getTitle());
      bindText(stmt, 59, body.getDescription());
      bindText(stmt, 60, __communityTypeConverters.tagsToString(body.getTags()));
      bindText(stmt, 61, __communityTypeConverters.userTagsToString(body.getUserTags()));
      final Nudge nudge = body.getNudge();
      // A nudge whose action is null binds the same NULLs as no nudge at all, so it reads back as
      // a null Nudge.
      bindAction(stmt, 62, nudge != null ? nudge.getAction() : null);
    } else {
      // Example: a null body binds NULL from 58 to 99, that is four body columns plus 38 nudge
      // action columns.
      bindNulls(stmt, 58, 99);
    }
    final Buttons buttons = value.getButtons();
    // Confetti takes 100 and 101, the comment button 102 and 103. A null Buttons binds NULL on all
    // four.
    bindConfetti(stmt, 100, buttons != null ? buttons.getConfetti() : null);
    bindConfetti(stmt, 102, buttons != null ? buttons.getComment() : null);
  }

  /** Binds an embedded CtaAction's columns (see ACTION_COLUMNS) from index first on. */
  private static void bindAction(SupportSQLiteStatement stmt, int first, CtaAction action) {
    // A null action binds NULL on its whole run; for example, first 13 gives 13 to 50.
    if (action == null) {
      bindNulls(stmt, first, first + ACTION_COLUMNS.length - 1);
      return;
    }
    // The binding order must match ACTION_COLUMNS, because actionColumnIndexes and readAction read
    // the columns back by that position.
    int i = first;
    bindText(stmt, i++, action.getClickSource());
    bindText(stmt, i++, __actionTypeConverter.actionTypeToString(action.getType()));
    bindText(stmt, i++, action.getCategoryId());
    bindText(stmt, i++, action.getSubCategoryId());
    bindText(stmt, i++, action.getTrainerId());
    bindText(stmt, i++, action.getProgramId());
    bindText(stmt, i++, action.getWorkoutId());
    bindText(stmt, i++, action.getChallengeId());
    bindText(stmt, i++, action.getBucketId());
    bindText(stmt, i++, action.getSearchId());
    bindText(stmt, i++, action.getListId());
    bindText(stmt, i++, action.getActivityId());
    bindText(stmt, i++, action.getStatType());
    bindText(stmt, i++, action.getUrl());
    bindText(stmt, i++, action.getQuickfindQueryString());
    // showsBackgroundOnLoad, the 16th action column, is bound as 1, 0 or NULL.
    bindBoolean(stmt, i++, action.getShowsBackgroundOnLoad());
    bindText(stmt, i++, action.getQueryString());
    bindText(stmt, i++, action.getInitialTab());
    bindText(stmt, i++, action.getFeedId());
    bindText(stmt, i++, action.getId());
    bindText(stmt, i++, action.getTitle());
    // minDaysPerWeek and durationInDays are stored as INTEGER; null stays NULL.
    bindInteger(stmt, i++, action.getMinDaysPerWeek());
    bindInteger(stmt, i++, action.getDurationInDays());
    bindText(stmt, i++, action.getPlanItemId());
    bindText(stmt, i++, action.getActivityTypeId());
    bindText(stmt, i++, action.getAttributionType());
    bindText(stmt, i++, action.getAttributionId());
    bindText(stmt, i++, action.getContentType());
    bindText(stmt, i++, action.getIds());
    bindText(stmt, i++, action.getLogInitialTab());
    bindText(stmt, i++, action.getUserId());
    bindInteger(stmt, i++, action.getStreakLength());
    bindText(stmt, i++, action.getGlossaryId());
    bindBoolean(stmt, i++, action.getViewAsEarned());
    bindText(stmt, i++, action.getUserProgramProgressId());
    bindText(stmt, i++, action.getTeamId());
    bindText(stmt, i++, action.getPromoId());
    // The last index is first + 37: i ends at 50 when first is 13, and at 99 when first is 62.
    bindText(stmt, i, action.getScreenType());
  }

  // Binds count at first and existingReactionId at first + 1. A null Confetti binds NULL on both.
  private static void bindConfetti(SupportSQLiteStatement stmt, int first, Confetti confetti) {
    if (confetti != null) {
      bindInteger(stmt, first, confetti.getCount());
      bindText(stmt, first + 1, confetti.getExistingReactionId());
    } else {
      bindNulls(stmt, first, first + 1);
    }
  }

  // The range includes both ends: first 51 and last 57 bind 7 NULLs.
  private static void bindNulls(SupportSQLiteStatement stmt, int first, int last) {
    for (int i = first; i <= last; i++) {
      stmt.bindNull(i);
    }
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // The framework's bindString rejects null, so null has to go through bindNull.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Stored through bindLong as SQLite INTEGER. Null stays NULL so readInteger can give null back.
  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  /** Stored as 1 or 0. */
  private static void bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    // Example: TRUE binds 1, FALSE binds 0, and null binds NULL.
    bindInteger(stmt, index, value == null ? null : (value ? 1 : 0));
  }

  private static void bindReal(SupportSQLiteStatement stmt, int index, Float value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      // The Float is widened to double for bindDouble.
      stmt.bindDouble(index, value);
    }
  }

  @Override
  public void insert(final List<FeedItem> items) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row already written.
      __insertionAdapterOfFeedItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FeedItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FeedItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE and drops its count of changed rows, so an item whose id is not
      // stored changes nothing and raises no error.
      __updateAdapterOfFeedItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and returned in the finally block, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    int _argIndex = 1;
    // A null id binds NULL; in SQL, id = NULL is never true, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  @Override
  public void clearDb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in one transaction. Paged lists from posts() learn of the change through
      // the feed table's invalidation.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, FeedItem> posts() {
    final String _sql = "SELECT * FROM feed ORDER BY creation_time ASC";
    // No arguments: the query has no placeholders. This query object is shared by every DataSource
    // the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // The table name lets the data source invalidate itself when feed changes, so the pager
        // asks this factory for a fresh source. The false flag means the count query and the page
        // query are not wrapped in one transaction.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false , "feed") {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Column indexes are looked up by name on each page's cursor; getColumnIndexOrThrow
            // throws if the table lacks a column.
            final int _cursorIndexOfCreation_time = CursorUtil.getColumnIndexOrThrow(cursor, "creation_time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfIsOwn = CursorUtil.getColumnIndexOrThrow(cursor, "isOwn");
            final int _cursorIndexOfLoggingContext = CursorUtil.getColumnIndexOrThrow(cursor, "loggingContext");
            final int _cursorIndexOfVerifiedIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "header_verifiedIconUrl");
            final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(cursor, "header_iconColor");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "header_title");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "header_timestamp");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "header_image");
            final int _cursorIndexOfOverflow = CursorUtil.getColumnIndexOrThrow(cursor, "header_overflow");
            final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_title");
            // The 38 indexes of the source action's columns, found by adding the prefix to each
            // ACTION_COLUMNS name.
            final int[] _cursorIndexesOfSourceAction = actionColumnIndexes(cursor, "header_source_action_");
            final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "photo_type");
            final int _cursorIndexOfTitle_3 = CursorUtil.getColumnIndexOrThrow(cursor, "photo_title");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "photo_subtitle");
            final int _cursorIndexOfImage_1 = CursorUtil.getColumnIndexOrThrow(cursor, "photo_background_image");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "photo_background_imageWidth");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "photo_background_imageHeight");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "photo_background_color");
            final int _cursorIndexOfTitle_4 = CursorUtil.getColumnIndexOrThrow(cursor, "body_title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "body_description");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "body_tags");
            final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(cursor, "body_userTags");
            // The nudge action's 38 indexes come from the same names under the body_nudge_action_
            // prefix.
            final int[] _cursorIndexesOfNudgeAction = actionColumnIndexes(cursor, "body_nudge_action_");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_confetti_count");
            final int _cursorIndexOfExistingReactionId = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_confetti_existingReactionId");
            final int _cursorIndexOfCount_1 = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_comment_count");
            final int _cursorIndexOfExistingReactionId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_comment_existingReactionId");
            // The list is sized from the page's row count, which LIMIT caps.
            final List<FeedItem> _res = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Header _tmpHeader;
              // A header is rebuilt when any of its own columns, its source title or its source
              // action columns is non-null. For example, a row with only header_source_title set
              // still yields a Header whose other fields are null.
              if (! (cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfIconColor) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow) && cursor.isNull(_cursorIndexOfTitle_1) && allNull(cursor, _cursorIndexesOfSourceAction))) {
                final Source _tmpSource;
                // The source needs a non-null title or at least one non-null action column;
                // otherwise the header gets a null Source.
                if (! (cursor.isNull(_cursorIndexOfTitle_1) && allNull(cursor, _cursorIndexesOfSourceAction))) {
                  _tmpSource = new Source(cursor.getString(_cursorIndexOfTitle_1), readAction(cursor, _cursorIndexesOfSourceAction));
                } else {
                  _tmpSource = null;
                }
                // Overflow JSON is decoded here; NULL text gives a null list.
                _tmpHeader = new Header(cursor.getString(_cursorIndexOfVerifiedIconUrl), cursor.getString(_cursorIndexOfIconColor), cursor.getString(_cursorIndexOfTitle), cursor.getString(_cursorIndexOfTimestamp), cursor.getString(_cursorIndexOfImage), __communityTypeConverters.stringToOverflow(cursor.getString(_cursorIndexOfOverflow)), _tmpSource);
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // A photo is rebuilt when any of its seven columns, including the background's, is
              // non-null.
              if (! (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfTitle_3) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final PhotoBg _tmpBackground;
                // The background needs one of its four columns to be non-null. A photo with only a
                // type reads back with a null background.
                if (! (cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                  _tmpBackground = new PhotoBg(cursor.getString(_cursorIndexOfImage_1), readReal(cursor, _cursorIndexOfImageWidth), readReal(cursor, _cursorIndexOfImageHeight), cursor.getString(_cursorIndexOfColor));
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(cursor.getString(_cursorIndexOfType_1), cursor.getString(_cursorIndexOfTitle_3), cursor.getString(_cursorIndexOfSubtitle), _tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body counts as present when a title, description, tag list or any nudge action
              // column is non-null.
              if (! (cursor.isNull(_cursorIndexOfTitle_4) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && allNull(cursor, _cursorIndexesOfNudgeAction))) {
                final Nudge _tmpNudge;
                // There is no column of the Nudge itself, so a Nudge is rebuilt only when its
                // action has a non-null column.
                if (! allNull(cursor, _cursorIndexesOfNudgeAction)) {
                  _tmpNudge = new Nudge(readAction(cursor, _cursorIndexesOfNudgeAction));
                } else {
                  _tmpNudge = null;
                }
                _tmpBody = new Body(cursor.getString(_cursorIndexOfTitle_4), cursor.getString(_cursorIndexOfDescription), __communityTypeConverters.stringToTags(cursor.getString(_cursorIndexOfTags)), __communityTypeConverters.stringToUserTags(cursor.getString(_cursorIndexOfUserTags)), _tmpNudge);
              } else {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // Buttons exists when any of its four columns is set, and readConfetti then decides
              // each side on its own. For example, only buttons_comment_count = 3 gives
              // Buttons(null, Confetti(3, null)).
              if (! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                _tmpButtons = new Buttons(readConfetti(cursor, _cursorIndexOfCount, _cursorIndexOfExistingReactionId), readConfetti(cursor, _cursorIndexOfCount_1, _cursorIndexOfExistingReactionId_1));
              } else {
                _tmpButtons = null;
              }
              // creation_time is read as a long, isOwn as any nonzero integer, and the logging map
              // from its JSON text.
              final FeedItem _item = new FeedItem(cursor.getLong(_cursorIndexOfCreation_time), cursor.getString(_cursorIndexOfId), cursor.getString(_cursorIndexOfUserId), cursor.getInt(_cursorIndexOfIsOwn) != 0, _tmpHeader, _tmpPhoto, _tmpBody, _tmpButtons, __communityTypeConverters.stringToMap(cursor.getString(_cursorIndexOfLoggingContext)));
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  /** The cursor indexes of an embedded CtaAction's columns, in ACTION_COLUMNS order. */
  private static int[] actionColumnIndexes(Cursor cursor, String prefix) {
    // Entry i holds the cursor index of prefix + ACTION_COLUMNS[i]; for example, entry 1 is the
    // type column. readAction depends on these positions.
    final int[] indexes = new int[ACTION_COLUMNS.length];
    for (int i = 0; i < indexes.length; i++) {
      indexes[i] = CursorUtil.getColumnIndexOrThrow(cursor, prefix + ACTION_COLUMNS[i]);
    }
    return indexes;
  }

  // Returns true for an empty array, but the arrays passed here come from actionColumnIndexes and
  // hold 38 entries.
  private static boolean allNull(Cursor cursor, int[] indexes) {
    for (int index : indexes) {
      if (!cursor.isNull(index)) {
        return false;
      }
    }
    return true;
  }

  /** Reads an embedded CtaAction from its columns' indexes (see actionColumnIndexes); null when all are NULL. */
  private static CtaAction readAction(Cursor cursor, int[] c) {
    // An action stored as all NULLs reads back as null. That includes the NULLs bound for a
    // missing source, nudge or action.
    if (allNull(cursor, c)) {
      return null;
    }
    // The constructor takes the columns from type (c[1]) to screenType (c[37]) in order, with the
    // type text turned back by the converter. clickSource (c[0]) is not a constructor argument
    // here and is set on the next line.
    final CtaAction action = new CtaAction(
        __actionTypeConverter.stringToActionType(cursor.getString(c[1])),
        cursor.getString(c[2]), cursor.getString(c[3]), cursor.getString(c[4]),
        cursor.getString(c[5]), cursor.getString(c[6]), cursor.getString(c[7]),
        cursor.getString(c[8]), cursor.getString(c[9]), cursor.getString(c[10]),
        cursor.getString(c[11]), cursor.getString(c[12]), cursor.getString(c[13]),
        cursor.getString(c[14]), readBoolean(cursor, c[15]), cursor.getString(c[16]),
        cursor.getString(c[17]), cursor.getString(c[18]), cursor.getString(c[19]),
        cursor.getString(c[20]), readInteger(cursor, c[21]), readInteger(cursor, c[22]),
        cursor.getString(c[23]), cursor.getString(c[24]), cursor.getString(c[25]),
        cursor.getString(c[26]), cursor.getString(c[27]), cursor.getString(c[28]),
        cursor.getString(c[29]), cursor.getString(c[30]), readInteger(cursor, c[31]),
        cursor.getString(c[32]), readBoolean(cursor, c[33]), cursor.getString(c[34]),
        cursor.getString(c[35]), cursor.getString(c[36]), cursor.getString(c[37]));
    action.setClickSource(cursor.getString(c[0]));
    return action;
  }

  // Returns null only when both columns are NULL, so a stored Confetti(null, null) reads back as
  // null.
  private static Confetti readConfetti(Cursor cursor, int count, int existingReactionId) {
    if (cursor.isNull(count) && cursor.isNull(existingReactionId)) {
      return null;
    }
    return new Confetti(readInteger(cursor, count), cursor.getString(existingReactionId));
  }

  private static Integer readInteger(Cursor cursor, int index) {
    // The isNull check comes first because getInt cannot express NULL, and a missing count must
    // come back as null, not as a number.
    if (cursor.isNull(index)) {
      return null;
    }
    return cursor.getInt(index);
  }

  /** Stored as 1 or 0. */
  private static Boolean readBoolean(Cursor cursor, int index) {
    // Example: 1 gives true, 0 gives false, and NULL gives null.
    final Integer value = readInteger(cursor, index);
    return value == null ? null : value != 0;
  }

  private static Float readReal(Cursor cursor, int index) {
    // Checked for NULL first, like readInteger, so a missing width or height stays null.
    if (cursor.isNull(index)) {
      return null;
    }
    return cursor.getFloat(index);
  }
}
