/*
 * Stores offline-completed workout records in the offlineCompletedWorkouts SQLite table through
 * Room, implementing OfflineCompletedWorkoutDao. Writes (insert-or-replace, update, delete-all and
 * delete-by-timeStarted) run synchronously on the caller's thread, each in its own transaction on
 * the shared RoomDatabase. The constructor builds the insert adapter, the update adapter and the
 * delete-all statement once, so every later write reuses them. Reads return RxJava Maybe values:
 * the query is bound when the method is called but runs only on subscription, and each cursor row
 * is mapped column by column into an OfflineCompletedWorkout. Booleans are stored as 1/0 integers
 * and nullable fields as SQL NULL, and all three read methods decode them the same way.
 */
package com.weltevia.android.core.data.room.offlinecomplete.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class OfflineCompletedWorkoutDao_Impl implements OfflineCompletedWorkoutDao {
  /**
   * Database every statement and transaction in this DAO runs against; the adapters and the shared
   * statement below are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE writer used by addCompletedWorkout; it compiles its SQL once and
   * binds all 22 columns from an entity per insert.
   */
  private final EntityInsertionAdapter<OfflineCompletedWorkout> __insertionAdapterOfOfflineCompletedWorkout;

  /**
   * Reusable UPDATE writer used by updateCompletedWorkout; rows are matched on timeStarted through
   * the 23rd bound argument.
   */
  private final EntityDeletionOrUpdateAdapter<OfflineCompletedWorkout> __updateAdapterOfOfflineCompletedWorkout;

  /**
   * Pooled DELETE statement for deleteAll, acquired and released around each call instead of being
   * compiled every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All three writers only capture the database here; their SQL is produced through createQuery
   * when the adapter first needs a statement, not at construction.
   */
  public OfflineCompletedWorkoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each bind call fills placeholders 1 to 22 in the exact column order of the INSERT list, so
    // adding or reordering a column means changing both the SQL string and every bind index
    // together.
    this.__insertionAdapterOfOfflineCompletedWorkout = new EntityInsertionAdapter<OfflineCompletedWorkout>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row on a unique or primary
        // key deletes that row and writes the new one, instead of failing.
        return "INSERT OR REPLACE INTO `offlineCompletedWorkouts` (`timeStarted`,`timeElapsed`,`rating`,`feedback`,`clsId`,`playedOffline`,`source`,`campaign`,`parentId`,`parentType`,`parentName`,`maxTimeElapsed`,`programId`,`attributionType`,`attributionId`,`feedbackSurvey`,`liked_trainer`,`disliked_trainer`,`liked_music`,`disliked_music`,`difficulty_too_easy`,`difficulty_too_hard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCompletedWorkout value) {
        // timeStarted and timeElapsed are primitive longs on the entity, so they are bound
        // directly with no null branch.
        stmt.bindLong(1, value.getTimeStarted());
        stmt.bindLong(2, value.getTimeElapsed());
        // Nullable Integer rating is bound as SQL NULL when absent, otherwise as a long; the same
        // null-or-value pattern repeats for every nullable String and for maxTimeElapsed.
        if (value.getRating() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRating());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedback());
        }
        if (value.getClsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClsId());
        }
        final int _tmp;
        // playedOffline is a primitive boolean, so it is always stored as 1 or 0 and never NULL.
        _tmp = value.getPlayedOffline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getCampaign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCampaign());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentType());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentName());
        }
        if (value.getMaxTimeElapsed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMaxTimeElapsed());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttributionId());
        }
        if (value.getFeedbackSurvey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFeedbackSurvey());
        }
        final Integer _tmp_1;
        // Nullable Boolean flags keep three states in the column: null becomes SQL NULL, true
        // becomes 1 and false becomes 0. Liked_trainer = false stores 0, not NULL, so a read gives
        // back false rather than null.
        if (value.getLiked_trainer() == null) { _tmp_1 = null; } else { _tmp_1 = value.getLiked_trainer()?1:0; }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDisliked_trainer() == null) { _tmp_2 = null; } else { _tmp_2 = value.getDisliked_trainer()?1:0; }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getLiked_music() == null) { _tmp_3 = null; } else { _tmp_3 = value.getLiked_music()?1:0; }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getDisliked_music() == null) { _tmp_4 = null; } else { _tmp_4 = value.getDisliked_music()?1:0; }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDifficulty_too_easy() == null) { _tmp_5 = null; } else { _tmp_5 = value.getDifficulty_too_easy()?1:0; }
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getDifficulty_too_hard() == null) { _tmp_6 = null; } else { _tmp_6 = value.getDifficulty_too_hard()?1:0; }
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
      }
    };
    // Uses the same 22-column bind order as the insert adapter plus one extra argument for the
    // WHERE key, so the two bind methods must stay in step with each other and with the entity.
    this.__updateAdapterOfOfflineCompletedWorkout = new EntityDeletionOrUpdateAdapter<OfflineCompletedWorkout>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and roll back this statement's changes.
        // timeStarted is both set and used as the match key, so an update cannot move a row to a
        // different timeStarted.
        return "UPDATE OR ABORT `offlineCompletedWorkouts` SET `timeStarted` = ?,`timeElapsed` = ?,`rating` = ?,`feedback` = ?,`clsId` = ?,`playedOffline` = ?,`source` = ?,`campaign` = ?,`parentId` = ?,`parentType` = ?,`parentName` = ?,`maxTimeElapsed` = ?,`programId` = ?,`attributionType` = ?,`attributionId` = ?,`feedbackSurvey` = ?,`liked_trainer` = ?,`disliked_trainer` = ?,`liked_music` = ?,`disliked_music` = ?,`difficulty_too_easy` = ?,`difficulty_too_hard` = ? WHERE `timeStarted` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCompletedWorkout value) {
        // Placeholders 1 to 22 fill the SET list in the same order as the INSERT column list.
        stmt.bindLong(1, value.getTimeStarted());
        stmt.bindLong(2, value.getTimeElapsed());
        if (value.getRating() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRating());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedback());
        }
        if (value.getClsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClsId());
        }
        // Same 1/0 encoding as in the insert adapter, so rows written by either path read back the
        // same way.
        final int _tmp;
        _tmp = value.getPlayedOffline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getCampaign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCampaign());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentType());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentName());
        }
        if (value.getMaxTimeElapsed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMaxTimeElapsed());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttributionId());
        }
        if (value.getFeedbackSurvey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFeedbackSurvey());
        }
        final Integer _tmp_1;
        if (value.getLiked_trainer() == null) { _tmp_1 = null; } else { _tmp_1 = value.getLiked_trainer()?1:0; }
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDisliked_trainer() == null) { _tmp_2 = null; } else { _tmp_2 = value.getDisliked_trainer()?1:0; }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getLiked_music() == null) { _tmp_3 = null; } else { _tmp_3 = value.getLiked_music()?1:0; }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getDisliked_music() == null) { _tmp_4 = null; } else { _tmp_4 = value.getDisliked_music()?1:0; }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDifficulty_too_easy() == null) { _tmp_5 = null; } else { _tmp_5 = value.getDifficulty_too_easy()?1:0; }
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getDifficulty_too_hard() == null) { _tmp_6 = null; } else { _tmp_6 = value.getDifficulty_too_hard()?1:0; }
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
        // Argument 23 feeds WHERE `timeStarted` = ?. With timeStarted 1000 the statement rewrites
        // the row whose timeStarted is 1000; if no such row exists, nothing changes and no error
        // is raised.
        stmt.bindLong(23, value.getTimeStarted());
      }
    };
    // Only the SQL is defined here; the compiled statement is handed out by acquire and must be
    // returned through release so it can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offlineCompletedWorkouts";
        return _query;
      }
    };
  }

  @Override
  public void addCompletedWorkout(OfflineCompletedWorkout completedWorkout) {
    // Throws if called from inside a suspending Room transaction, where this blocking call would
    // run outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached;
    // an exception from insert skips it and rolls the insert back.
    __db.beginTransaction();
    try {
      // The row-id result of insert is dropped, so callers cannot tell a fresh insert from a
      // replacement.
      __insertionAdapterOfOfflineCompletedWorkout.insert(completedWorkout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCompletedWorkout(OfflineCompletedWorkout completedWorkout) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so an update that
      // matches no timeStarted passes silently.
      __updateAdapterOfOfflineCompletedWorkout.handle(completedWorkout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not reused by another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<List<OfflineCompletedWorkout>> getAllCompletedWorkouts() {
    // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM offlineCompletedWorkouts";
    // Zero bind arguments; the pooled query object is held by the callable below until finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call() on each subscription, so every subscriber re-queries the table. An
    // empty table still emits an empty list instead of completing empty, because the list is never
    // null.
    return Maybe.fromCallable(new Callable<List<OfflineCompletedWorkout>>() {
      @Override
      public List<OfflineCompletedWorkout> call() throws Exception {
        // Runs on whatever scheduler the subscriber uses; the false flag means no cursor copy is
        // requested and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
          // throws if the result lacks a column, so the SELECT * result must contain every column
          // the entity maps.
          final int _cursorIndexOfTimeStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStarted");
          final int _cursorIndexOfTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeElapsed");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfClsId = CursorUtil.getColumnIndexOrThrow(_cursor, "clsId");
          final int _cursorIndexOfPlayedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "playedOffline");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
          final int _cursorIndexOfMaxTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTimeElapsed");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
          final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
          final int _cursorIndexOfFeedbackSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackSurvey");
          final int _cursorIndexOfLikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_trainer");
          final int _cursorIndexOfDislikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_trainer");
          final int _cursorIndexOfLikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_music");
          final int _cursorIndexOfDislikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_music");
          final int _cursorIndexOfDifficultyTooEasy = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_easy");
          final int _cursorIndexOfDifficultyTooHard = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_hard");
          // Preallocates to the cursor's row count so the list does not grow while rows are added.
          final List<OfflineCompletedWorkout> _result = new ArrayList<OfflineCompletedWorkout>(_cursor.getCount());
          // moveToNext starts before the first row, so zero rows skip the loop and return the
          // empty list.
          while(_cursor.moveToNext()) {
            final OfflineCompletedWorkout _item;
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            // isNull is checked before getInt, because getInt on a NULL column would give 0 and
            // lose the difference between no rating and a rating of 0.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            // getString returns null for a SQL NULL column, so nullable String fields need no
            // isNull check.
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            // Any nonzero value reads as true: a stored 2 becomes true, 0 becomes false.
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            final String _tmpFeedbackSurvey;
            _tmpFeedbackSurvey = _cursor.getString(_cursorIndexOfFeedbackSurvey);
            final Boolean _tmpLiked_trainer;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLikedTrainer)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLikedTrainer);
            }
            // Restores the three-state flag: NULL gives null, 0 gives false, any other number
            // gives true, matching the 1/0/NULL encoding the adapters write.
            _tmpLiked_trainer = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpDisliked_trainer;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDislikedTrainer)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDislikedTrainer);
            }
            _tmpDisliked_trainer = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpLiked_music;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLikedMusic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLikedMusic);
            }
            _tmpLiked_music = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpDisliked_music;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDislikedMusic)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDislikedMusic);
            }
            _tmpDisliked_music = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpDifficulty_too_easy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooEasy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDifficultyTooEasy);
            }
            _tmpDifficulty_too_easy = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpDifficulty_too_hard;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooHard)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDifficultyTooHard);
            }
            _tmpDifficulty_too_hard = _tmp_6 == null ? null : _tmp_6 != 0;
            // Arguments must follow the entity constructor's parameter order, which matches the
            // column order used by both write adapters.
            _item = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId,_tmpFeedbackSurvey,_tmpLiked_trainer,_tmpDisliked_trainer,_tmpLiked_music,_tmpDisliked_music,_tmpDifficulty_too_easy,_tmpDifficulty_too_hard);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both the normal path and when mapping throws, so no cursor
          // stays open after call returns.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, so it stays
      // reserved for as long as the Maybe can still be subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<OfflineCompletedWorkout> getLatestCompletedWorkout() {
    // Sorting by timeStarted descending and keeping one row selects the largest timeStarted: with
    // rows at 100, 250 and 175 the row at 250 is returned.
    final String _sql = "SELECT * FROM offlineCompletedWorkouts ORDER BY timeStarted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<OfflineCompletedWorkout>() {
      @Override
      public OfflineCompletedWorkout call() throws Exception {
        // Same query-and-map steps as getAllCompletedWorkouts, but only the first row of the
        // cursor is read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStarted");
          final int _cursorIndexOfTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeElapsed");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfClsId = CursorUtil.getColumnIndexOrThrow(_cursor, "clsId");
          final int _cursorIndexOfPlayedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "playedOffline");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
          final int _cursorIndexOfMaxTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTimeElapsed");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
          final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
          final int _cursorIndexOfFeedbackSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackSurvey");
          final int _cursorIndexOfLikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_trainer");
          final int _cursorIndexOfDislikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_trainer");
          final int _cursorIndexOfLikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_music");
          final int _cursorIndexOfDislikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_music");
          final int _cursorIndexOfDifficultyTooEasy = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_easy");
          final int _cursorIndexOfDifficultyTooHard = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_hard");
          final OfflineCompletedWorkout _result;
          // moveToFirst is false when the table is empty, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            final String _tmpFeedbackSurvey;
            _tmpFeedbackSurvey = _cursor.getString(_cursorIndexOfFeedbackSurvey);
            final Boolean _tmpLiked_trainer;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLikedTrainer)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLikedTrainer);
            }
            _tmpLiked_trainer = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpDisliked_trainer;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDislikedTrainer)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDislikedTrainer);
            }
            _tmpDisliked_trainer = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpLiked_music;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLikedMusic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLikedMusic);
            }
            _tmpLiked_music = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpDisliked_music;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDislikedMusic)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDislikedMusic);
            }
            _tmpDisliked_music = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpDifficulty_too_easy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooEasy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDifficultyTooEasy);
            }
            _tmpDifficulty_too_easy = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpDifficulty_too_hard;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooHard)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDifficultyTooHard);
            }
            _tmpDifficulty_too_hard = _tmp_6 == null ? null : _tmp_6 != 0;
            _result = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId,_tmpFeedbackSurvey,_tmpLiked_trainer,_tmpDisliked_trainer,_tmpLiked_music,_tmpDisliked_music,_tmpDifficulty_too_easy,_tmpDifficulty_too_hard);
          } else {
            // A null from the callable makes Maybe.fromCallable complete without a value, so an
            // empty table gives subscribers an empty Maybe rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<OfflineCompletedWorkout> getCompletedWorkout(String id) {
    // Without ORDER BY, if several rows share a clsId, SQLite picks which one LIMIT 1 keeps;
    // callers should not rely on getting a particular one.
    final String _sql = "SELECT * FROM offlineCompletedWorkouts WHERE clsId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and clsId = NULL is never true in SQL, so a null id always gives
    // an empty Maybe even for rows whose clsId is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The id is bound at call time, before subscription, so later subscriptions reuse the same
    // argument and re-run the lookup each time.
    return Maybe.fromCallable(new Callable<OfflineCompletedWorkout>() {
      @Override
      public OfflineCompletedWorkout call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStarted");
          final int _cursorIndexOfTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeElapsed");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfClsId = CursorUtil.getColumnIndexOrThrow(_cursor, "clsId");
          final int _cursorIndexOfPlayedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "playedOffline");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
          final int _cursorIndexOfMaxTimeElapsed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTimeElapsed");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
          final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
          final int _cursorIndexOfFeedbackSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackSurvey");
          final int _cursorIndexOfLikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_trainer");
          final int _cursorIndexOfDislikedTrainer = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_trainer");
          final int _cursorIndexOfLikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "liked_music");
          final int _cursorIndexOfDislikedMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked_music");
          final int _cursorIndexOfDifficultyTooEasy = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_easy");
          final int _cursorIndexOfDifficultyTooHard = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty_too_hard");
          final OfflineCompletedWorkout _result;
          // No matching clsId leaves the cursor empty, moveToFirst returns false, and the Maybe
          // completes empty.
          if (_cursor.moveToFirst()) {
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            final String _tmpFeedbackSurvey;
            _tmpFeedbackSurvey = _cursor.getString(_cursorIndexOfFeedbackSurvey);
            final Boolean _tmpLiked_trainer;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLikedTrainer)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLikedTrainer);
            }
            _tmpLiked_trainer = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpDisliked_trainer;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDislikedTrainer)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDislikedTrainer);
            }
            _tmpDisliked_trainer = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpLiked_music;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLikedMusic)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLikedMusic);
            }
            _tmpLiked_music = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpDisliked_music;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDislikedMusic)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDislikedMusic);
            }
            _tmpDisliked_music = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpDifficulty_too_easy;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooEasy)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDifficultyTooEasy);
            }
            _tmpDifficulty_too_easy = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpDifficulty_too_hard;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDifficultyTooHard)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDifficultyTooHard);
            }
            _tmpDifficulty_too_hard = _tmp_6 == null ? null : _tmp_6 != 0;
            _result = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId,_tmpFeedbackSurvey,_tmpLiked_trainer,_tmpDisliked_trainer,_tmpLiked_music,_tmpDisliked_music,_tmpDifficulty_too_easy,_tmpDifficulty_too_hard);
          } else {
            // Null here is turned into an empty Maybe by fromCallable, not into an emitted value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other readers, the bound query stays out of the pool until this callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of placeholders depends on the list size; the
    // statement is compiled fresh each time instead of using a shared one.
    _stringBuilder.append("DELETE FROM offlineCompletedWorkouts where timeStarted in (");
    final int _inputSize = ids.size();
    // Appends one placeholder per id, comma-separated: for three ids the full SQL becomes DELETE
    // FROM offlineCompletedWorkouts where timeStarted in (?,?,?) and timeElapsed > 0. ids must not
    // be null, since size() is called on it.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only rows with a positive timeElapsed are removed; a listed timeStarted whose row has
    // timeElapsed 0 or less stays in the table.
    _stringBuilder.append(") and timeElapsed > 0");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Bind indexes start at 1 and follow list order. A null entry binds NULL, which never matches
    // in an IN list, and duplicate ids just repeat the same match.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts after compiling and binding, so only the delete itself is covered;
    // endTransaction in finally rolls it back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell how many of the given ids
      // were actually removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
