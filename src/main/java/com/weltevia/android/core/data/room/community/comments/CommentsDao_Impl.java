/*
 * Stores and pages the comments table through Room. Insert, update and the two deletes each write
 * inside a Room transaction on the caller's thread. comments(postId) returns a paging factory
 * whose pages are read with LIMIT and OFFSET and rebuilt into Comment objects. bindComment serves
 * both the insert and the update statement, so the two always bind the same eleven columns in the
 * same order. The overflow list and the logging map cross into the table as JSON text through a
 * CommunityTypeConverters instance.
 */
package com.weltevia.android.core.data.room.community.comments;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.core.data.room.community.Comment;
import com.weltevia.android.core.data.room.community.CommunityTypeConverters;
import com.weltevia.android.core.data.room.community.Overflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room data access for the comments table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentsDao_Impl implements CommentsDao {
  // The database whose transactions wrap every write here and whose invalidation tracker the paged
  // query watches.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

  private final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

  // One compiled delete statement, lent out by acquire and taken back by release on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteComment;

  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  // One converter per DAO; it turns the overflow list and the logging map into JSON text and back.
  private final CommunityTypeConverters __communityTypeConverters = new CommunityTypeConverters();

  public CommentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: id is the table's primary key, so a comment whose id is already stored
    // replaces the old row whole.
    this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `comments` (`id`,`verifiedIconUrl`,`iconColor`,`image`,`username`,`body`,`timestamp`,`overflow`,`postId`,`loggingContext`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        bindComment(stmt, value);
      }
    };
    // UPDATE OR ABORT: a constraint violation throws, and update() then ends its transaction
    // without marking it successful, so nothing is kept.
    this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `comments` SET `id` = ?,`verifiedIconUrl` = ?,`iconColor` = ?,`image` = ?,`username` = ?,`body` = ?,`timestamp` = ?,`overflow` = ?,`postId` = ?,`loggingContext` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        bindComment(stmt, value);
        // Index 12 is the WHERE id = ? placeholder after the eleven SET columns. A null id binds
        // NULL, which matches no row, so the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comments WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comments";
        return _query;
      }
    };
  }

  /** Binds the comment's eleven columns, in the table's order, from index 1. */
  private void bindComment(SupportSQLiteStatement stmt, Comment value) {
    // Every index is bound even when the value is null. The insertion adapter reuses one statement
    // across a whole list, so a skipped index would keep the previous comment's value.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getVerifiedIconUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getVerifiedIconUrl());
    }
    if (value.getIconColor() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getIconColor());
    }
    if (value.getImage() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getImage());
    }
    if (value.getUsername() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUsername());
    }
    if (value.getBody() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getBody());
    }
    if (value.getTimestamp() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getTimestamp());
    }
    final String _tmp;
    // The overflow list becomes JSON text; a null list stays NULL.
    _tmp = __communityTypeConverters.overflowToString(value.getOverflow());
    if (_tmp == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp);
    }
    if (value.getPostId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getPostId());
    }
    final String _tmp_1;
    // The logging map is stored as JSON text in column 10.
    _tmp_1 = __communityTypeConverters.mapToString(value.getLoggingContext());
    if (_tmp_1 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, _tmp_1);
    }
    if (value.getUserId() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getUserId());
    }
  }

  @Override
  public void insert(final List<Comment> items) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row already written.
      __insertionAdapterOfComment.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Comment item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComment.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Comment item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE and drops its count of changed rows, so a comment whose id is not
      // stored changes nothing and raises no error.
      __updateAdapterOfComment.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteComment(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and returned in the finally block, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComment.acquire();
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
      __preparedStmtOfDeleteComment.release(_stmt);
    }
  }

  @Override
  public void clearDb() {
    __db.assertNotSuspendingTransaction();
    // Deletes every row in one transaction. Paged lists built on comments() learn of the change
    // through the table's invalidation.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Comment> comments(final String postId) {
    // The query object is built once per call and shared by every DataSource this factory creates.
    final String _sql = "SELECT * FROM comments WHERE postId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null postId binds NULL, so the query returns no rows, even for comments stored with a null
    // postId.
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    return new DataSource.Factory<Integer, Comment>() {
      @Override
      public LimitOffsetDataSource<Comment> create() {
        // The table name lets the data source invalidate itself when the comments table changes,
        // so the pager asks this factory for a fresh source. The false flag means the count query
        // and the page query are not wrapped in one transaction.
        return new LimitOffsetDataSource<Comment>(__db, _statement, false , "comments") {
          @Override
          protected List<Comment> convertRows(Cursor cursor) {
            // Column indexes are looked up by name on each page's cursor; getColumnIndexOrThrow
            // throws if the table lacks a column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfVerifiedIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "verifiedIconUrl");
            final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(cursor, "iconColor");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfOverflow = CursorUtil.getColumnIndexOrThrow(cursor, "overflow");
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(cursor, "postId");
            final int _cursorIndexOfLoggingContext = CursorUtil.getColumnIndexOrThrow(cursor, "loggingContext");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            // The list is sized from the page's row count, which LIMIT caps.
            final List<Comment> _res = new ArrayList<Comment>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Comment _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpVerifiedIconUrl;
              _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfVerifiedIconUrl);
              final String _tmpIconColor;
              _tmpIconColor = cursor.getString(_cursorIndexOfIconColor);
              final String _tmpImage;
              _tmpImage = cursor.getString(_cursorIndexOfImage);
              final String _tmpUsername;
              _tmpUsername = cursor.getString(_cursorIndexOfUsername);
              final String _tmpBody;
              _tmpBody = cursor.getString(_cursorIndexOfBody);
              final String _tmpTimestamp;
              _tmpTimestamp = cursor.getString(_cursorIndexOfTimestamp);
              final ArrayList<Overflow> _tmpOverflow;
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfOverflow);
              // NULL overflow text reads back as a null list, because the converter passes null
              // through.
              _tmpOverflow = __communityTypeConverters.stringToOverflow(_tmp);
              final String _tmpPostId;
              _tmpPostId = cursor.getString(_cursorIndexOfPostId);
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              // The logging map is decoded from its JSON text the same way; NULL gives a null map.
              _tmpLoggingContext = __communityTypeConverters.stringToMap(_tmp_1);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              // The constructor arguments follow table order, the same order bindComment writes.
              _item = new Comment(_tmpId,_tmpVerifiedIconUrl,_tmpIconColor,_tmpImage,_tmpUsername,_tmpBody,_tmpTimestamp,_tmpOverflow,_tmpPostId,_tmpLoggingContext,_tmpUserId);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }
}
