/*
 * Stores user records, each a WelteviaUser with an embedded ReferralFlags, in one SQLite table
 * through Room, and reads them back with RxJava, once as a Maybe or continuously as a Flowable
 * list. The constructor builds an insert-or-replace adapter that binds 25 positional parameters
 * and a reusable DELETE statement, and setUser and deleteAll run these inside transactions on the
 * shared RoomDatabase. getUser and observeUser wrap their SELECT in a Callable, so no query runs
 * until subscription. Each read looks up every column index by name and copies every column into a
 * new WelteviaUser, turning SQLite integers into booleans and NULL into null.
 */
package com.weltevia.android.core.data.room.user.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.core.data.room.user.data.model.ReferralFlags;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the `welteviaUsers` table. Writes go through a single insertion adapter and a
 * shared delete statement, and reads map every column back by name into `WelteviaUser`.
 */
public final class WelteviaUserDao_Impl implements WelteviaUserDao {
  /**
   * The database that every statement and query here runs against. It also supplies the begin,
   * mark and end transaction calls that setUser and deleteAll make in a fixed order.
   */
  private final RoomDatabase __db;

  /**
   * Binds a WelteviaUser into the INSERT OR REPLACE statement. The one instance is shared by every
   * setUser call.
   */
  private final EntityInsertionAdapter<WelteviaUser> __insertionAdapterOfWelteviaUser;

  /**
   * Holds the DELETE statement so its compiled form can be acquired, reused and released on each
   * deleteAll instead of being compiled again every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapter and statement objects. No SQL runs here; each statement is prepared
   * when it is first acquired.
   */
  public WelteviaUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWelteviaUser = new EntityInsertionAdapter<WelteviaUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique or primary key
        // replaces that row instead of failing. The column order here sets the 1-based indexes
        // that bind uses, so this list and bind must change together.
        return "INSERT OR REPLACE INTO `welteviaUsers` (`id`,`email`,`firstName`,`lastName`,`avatar`,`secret`,`created`,`isActiveMember`,`workoutsFinished`,`plan`,`source`,`expirationDate`,`hasLegacyAccess`,`androidAppVersion`,`membershipStatus`,`onboardingQuestionnaireShown`,`onboardingQuestionnaireV3Shown`,`hasGoalConfig`,`isInWalledGarden`,`initialTabSelection`,`memberId`,`androidPaymentState`,`referral_showNotification`,`referral_showBadge`,`referral_showTab`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WelteviaUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getSecret() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecret());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
        // isActiveMember is a primitive boolean, so column 8 is never NULL: true binds 1 and false
        // binds 0.
        final int _tmp = value.isActiveMember() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // workoutsFinished is boxed, so null becomes SQL NULL. Otherwise the value is unboxed and
        // bound as a long; 12 binds 12.
        if (value.getWorkoutsFinished() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkoutsFinished());
        }
        if (value.getPlan() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlan());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpirationDate());
        }
        // hasLegacyAccess is primitive, like isActiveMember, so column 13 always gets 1 or 0.
        final int _tmp_1 = value.getHasLegacyAccess() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getAndroidAppVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAndroidAppVersion());
        }
        if (value.getMembershipStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMembershipStatus());
        }
        // onboardingQuestionnaireShown is primitive too, so column 16 always holds 1 or 0, never
        // NULL.
        final int _tmp_2 = value.getOnboardingQuestionnaireShown() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // The nullable Boolean passes through a nullable Integer so that all three states survive:
        // null binds NULL, true binds 1, false binds 0. The readers reverse this, so a stored NULL
        // comes back as null and not as false.
        final Integer _tmp_3;
        if (value.getOnboardingQuestionnaireV3Shown() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getOnboardingQuestionnaireV3Shown() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // hasGoalConfig keeps the same three states in column 18: null, 1 or 0.
        final Integer _tmp_4;
        if (value.getHasGoalConfig() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasGoalConfig() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_4);
        }
        // isInWalledGarden returns a nullable Boolean, so column 19 uses the same null, 1 or 0
        // encoding.
        final Integer _tmp_5;
        if (value.isInWalledGarden() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isInWalledGarden() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_5);
        }
        if (value.getInitialTabSelection() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getInitialTabSelection());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMemberId());
        }
        // androidPaymentState is a nullable number. Null binds NULL, and any other value is
        // unboxed into column 22.
        if (value.getAndroidPaymentState() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAndroidPaymentState());
        }
        // The embedded referral object is flattened into columns 23 to 25. If it is present, each
        // flag binds 1 or 0. If it is null, all three columns are NULL, which is exactly the
        // pattern the readers turn back into a null referral.
        final ReferralFlags _tmpReferral = value.getReferral();
        if (_tmpReferral != null) {
          final int _tmp_6 = _tmpReferral.getShowNotification() ? 1 : 0;
          stmt.bindLong(23, _tmp_6);
          final int _tmp_7 = _tmpReferral.getShowBadge() ? 1 : 0;
          stmt.bindLong(24, _tmp_7);
          final int _tmp_8 = _tmpReferral.getShowTab() ? 1 : 0;
          stmt.bindLong(25, _tmp_8);
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // The DELETE has no WHERE clause, so each run clears every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from welteviaUsers";
        return _query;
      }
    };
  }

  /**
   * Writes one user inside its own transaction. If insert throws, the transaction is never marked
   * successful, so endTransaction rolls it back and no partial write is left.
   */
  @Override
  public void setUser(final WelteviaUser welteviaUser) {
    // Throws if this thread is already inside a suspending (coroutine) Room transaction, where
    // this blocking call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert acquires the adapter's statement, fills it through bind, executes it and hands the
      // statement back.
      __insertionAdapterOfWelteviaUser.insert(welteviaUser);
      // This comes after insert on purpose: a thrown exception skips it and leaves the transaction
      // unmarked.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure. It commits only if the transaction was marked, and a commit is what
      // lets Room's invalidation tracker tell observeUser subscribers that welteviaUsers changed.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in the finally block
    // after endTransaction, so it goes back to the shared holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that this returns is discarded. Clearing an empty table deletes
      // zero rows and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads at most one user. Maybe.fromCallable treats a null result as empty completion, so an
   * empty table completes with no item and no error.
   */
  @Override
  public Maybe<WelteviaUser> getUser() {
    // There is no ORDER BY, so if the table holds several rows, the row returned is whichever one
    // SQLite yields first.
    final String _sql = "SELECT * FROM welteviaUsers LIMIT 1";
    // A query with zero bind arguments, taken from Room's pool when getUser is called, not when
    // the Maybe is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<WelteviaUser>() {
      @Override
      public WelteviaUser call() throws Exception {
        // Runs on the subscribing thread. The false argument asks for the cursor without copying
        // it, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. A
          // table without any one of these 25 columns therefore fails the Maybe with an error
          // instead of returning a partly filled user.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIsActiveMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveMember");
          final int _cursorIndexOfWorkoutsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutsFinished");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfHasLegacyAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLegacyAccess");
          final int _cursorIndexOfAndroidAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppVersion");
          final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
          final int _cursorIndexOfOnboardingQuestionnaireShown = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingQuestionnaireShown");
          final int _cursorIndexOfOnboardingQuestionnaireV3Shown = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingQuestionnaireV3Shown");
          final int _cursorIndexOfHasGoalConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGoalConfig");
          final int _cursorIndexOfIsInWalledGarden = CursorUtil.getColumnIndexOrThrow(_cursor, "isInWalledGarden");
          final int _cursorIndexOfInitialTabSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "initialTabSelection");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfAndroidPaymentState = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPaymentState");
          final int _cursorIndexOfReferralShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showNotification");
          final int _cursorIndexOfReferralShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showBadge");
          final int _cursorIndexOfReferralShowTab = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showTab");
          final WelteviaUser _result;
          // moveToFirst returns false when no row matched. That path sets the result to null,
          // which the Maybe turns into empty completion.
          if (_cursor.moveToFirst()) {
            final ReferralFlags _tmpReferral;
            // The referral is null only when all three of its columns are NULL. If any one holds a
            // value, a ReferralFlags is built, and a NULL among the others reads as false because
            // getInt returns 0 for NULL. For example, NULL, 1, NULL gives showNotification false,
            // showBadge true and showTab false.
            if (_cursor.isNull(_cursorIndexOfReferralShowNotification) && _cursor.isNull(_cursorIndexOfReferralShowBadge) && _cursor.isNull(_cursorIndexOfReferralShowTab)) {
              _tmpReferral = null;
            } else {
              _tmpReferral = new ReferralFlags();
              final boolean _tmpShowNotification;
              _tmpShowNotification = _cursor.getInt(_cursorIndexOfReferralShowNotification) != 0;
              _tmpReferral.setShowNotification(_tmpShowNotification);
              final boolean _tmpShowBadge;
              _tmpShowBadge = _cursor.getInt(_cursorIndexOfReferralShowBadge) != 0;
              _tmpReferral.setShowBadge(_tmpShowBadge);
              final boolean _tmpShowTab;
              _tmpShowTab = _cursor.getInt(_cursorIndexOfReferralShowTab) != 0;
              _tmpReferral.setShowTab(_tmpShowTab);
            }
            _result = new WelteviaUser();
            final String _tmpId;
            // getString returns null for a NULL column, so every String field keeps a stored null
            // as is.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpSecret;
            _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
            _result.setSecret(_tmpSecret);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            _result.setCreated(_tmpCreated);
            final boolean _tmpIsActiveMember;
            // Any nonzero value reads as true, so a stored 2 gives true. A NULL reads as 0 and
            // gives false, because this primitive field has no null state.
            _tmpIsActiveMember = _cursor.getInt(_cursorIndexOfIsActiveMember) != 0;
            _result.setActiveMember(_tmpIsActiveMember);
            final Integer _tmpWorkoutsFinished;
            // isNull is checked before getInt because getInt would turn NULL into 0 and lose the
            // difference between null and zero.
            if (_cursor.isNull(_cursorIndexOfWorkoutsFinished)) {
              _tmpWorkoutsFinished = null;
            } else {
              _tmpWorkoutsFinished = _cursor.getInt(_cursorIndexOfWorkoutsFinished);
            }
            _result.setWorkoutsFinished(_tmpWorkoutsFinished);
            final String _tmpPlan;
            _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            _result.setPlan(_tmpPlan);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _result.setExpirationDate(_tmpExpirationDate);
            final boolean _tmpHasLegacyAccess;
            _tmpHasLegacyAccess = _cursor.getInt(_cursorIndexOfHasLegacyAccess) != 0;
            _result.setHasLegacyAccess(_tmpHasLegacyAccess);
            final String _tmpAndroidAppVersion;
            _tmpAndroidAppVersion = _cursor.getString(_cursorIndexOfAndroidAppVersion);
            _result.setAndroidAppVersion(_tmpAndroidAppVersion);
            final String _tmpMembershipStatus;
            _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
            _result.setMembershipStatus(_tmpMembershipStatus);
            final boolean _tmpOnboardingQuestionnaireShown;
            _tmpOnboardingQuestionnaireShown = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireShown) != 0;
            _result.setOnboardingQuestionnaireShown(_tmpOnboardingQuestionnaireShown);
            final Integer _tmpOnboardingQuestionnaireV3Shown;
            // This is the reverse of the three-state write: NULL gives null, 0 gives false and any
            // other integer gives true.
            if (_cursor.isNull(_cursorIndexOfOnboardingQuestionnaireV3Shown)) {
              _tmpOnboardingQuestionnaireV3Shown = null;
            } else {
              _tmpOnboardingQuestionnaireV3Shown = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireV3Shown);
            }
            final Boolean _tmp_6;
            if (_tmpOnboardingQuestionnaireV3Shown == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpOnboardingQuestionnaireV3Shown != 0;
            }
            _result.setOnboardingQuestionnaireV3Shown(_tmp_6);
            final Integer _tmpHasGoalConfig;
            // hasGoalConfig is restored with the same null, false or true mapping.
            if (_cursor.isNull(_cursorIndexOfHasGoalConfig)) {
              _tmpHasGoalConfig = null;
            } else {
              _tmpHasGoalConfig = _cursor.getInt(_cursorIndexOfHasGoalConfig);
            }
            final Boolean _tmp_7;
            if (_tmpHasGoalConfig == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmpHasGoalConfig != 0;
            }
            _result.setHasGoalConfig(_tmp_7);
            final Integer _tmpIsInWalledGarden;
            // isInWalledGarden is restored with the same mapping, so a user written with null
            // comes back with null.
            if (_cursor.isNull(_cursorIndexOfIsInWalledGarden)) {
              _tmpIsInWalledGarden = null;
            } else {
              _tmpIsInWalledGarden = _cursor.getInt(_cursorIndexOfIsInWalledGarden);
            }
            final Boolean _tmp_8;
            if (_tmpIsInWalledGarden == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpIsInWalledGarden != 0;
            }
            _result.setInWalledGarden(_tmp_8);
            final String _tmpInitialTabSelection;
            _tmpInitialTabSelection = _cursor.getString(_cursorIndexOfInitialTabSelection);
            _result.setInitialTabSelection(_tmpInitialTabSelection);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            _result.setMemberId(_tmpMemberId);
            final Integer _tmpAndroidPaymentState;
            // androidPaymentState keeps NULL as null and any stored integer as that value, for
            // example 3 as 3.
            if (_cursor.isNull(_cursorIndexOfAndroidPaymentState)) {
              _tmpAndroidPaymentState = null;
            } else {
              _tmpAndroidPaymentState = _cursor.getInt(_cursorIndexOfAndroidPaymentState);
            }
            _result.setAndroidPaymentState(_tmpAndroidPaymentState);
            // The referral was built before the user object and is only attached here. Swapping
            // this order would not change the result.
            _result.setReferral(_tmpReferral);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor even when mapping throws, so the exception reaches the Maybe's
          // onError without leaving the cursor open.
          _cursor.close();
        }
      }

      // Hands the pooled query back once the Callable is garbage-collected. No other code in this
      // method releases it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<WelteviaUser>> observeUser() {
    final String _sql = "SELECT * FROM welteviaUsers";
    // This one query object is captured by the Callable and reused for every re-query this
    // Flowable performs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full table once on subscription and again after every committed change to
    // `welteviaUsers`. An empty table emits an empty list, not nothing, unlike `getUser`.
    return RxRoom.createFlowable(__db, false, new String[]{"welteviaUsers"}, new Callable<List<WelteviaUser>>() {
      // Runs once for each emission. The table-name array passed to createFlowable is what Room
      // watches, so a renamed table must be changed both there and in the SQL string.
      @Override
      public List<WelteviaUser> call() throws Exception {
        // Each emission runs a fresh query and builds new objects. A subscriber never gets back
        // the same instances it received in an earlier emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Missing columns throw here exactly as in getUser, which terminates the Flowable with
          // an error rather than emitting partial users.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfIsActiveMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveMember");
          final int _cursorIndexOfWorkoutsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutsFinished");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfHasLegacyAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLegacyAccess");
          final int _cursorIndexOfAndroidAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppVersion");
          final int _cursorIndexOfMembershipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "membershipStatus");
          final int _cursorIndexOfOnboardingQuestionnaireShown = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingQuestionnaireShown");
          final int _cursorIndexOfOnboardingQuestionnaireV3Shown = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingQuestionnaireV3Shown");
          final int _cursorIndexOfHasGoalConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGoalConfig");
          final int _cursorIndexOfIsInWalledGarden = CursorUtil.getColumnIndexOrThrow(_cursor, "isInWalledGarden");
          final int _cursorIndexOfInitialTabSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "initialTabSelection");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfAndroidPaymentState = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPaymentState");
          final int _cursorIndexOfReferralShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showNotification");
          final int _cursorIndexOfReferralShowBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showBadge");
          final int _cursorIndexOfReferralShowTab = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_showTab");
          // The list's capacity is set from the row count, so filling it does not cause the list
          // to grow. A count of 0 gives an empty list that is still emitted.
          final List<WelteviaUser> _result = new ArrayList<WelteviaUser>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in order. On an
          // empty table the loop body never runs.
          while(_cursor.moveToNext()) {
            final WelteviaUser _item;
            final ReferralFlags _tmpReferral;
            // The same all-three-NULL rule as in getUser decides whether this row's referral is
            // null or a ReferralFlags whose NULL columns read as false.
            if (_cursor.isNull(_cursorIndexOfReferralShowNotification) && _cursor.isNull(_cursorIndexOfReferralShowBadge) && _cursor.isNull(_cursorIndexOfReferralShowTab)) {
              _tmpReferral = null;
            } else {
              _tmpReferral = new ReferralFlags();
              final boolean _tmpShowNotification;
              _tmpShowNotification = _cursor.getInt(_cursorIndexOfReferralShowNotification) != 0;
              _tmpReferral.setShowNotification(_tmpShowNotification);
              final boolean _tmpShowBadge;
              _tmpShowBadge = _cursor.getInt(_cursorIndexOfReferralShowBadge) != 0;
              _tmpReferral.setShowBadge(_tmpShowBadge);
              final boolean _tmpShowTab;
              _tmpShowTab = _cursor.getInt(_cursorIndexOfReferralShowTab) != 0;
              _tmpReferral.setShowTab(_tmpShowTab);
            }
            _item = new WelteviaUser();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpSecret;
            _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
            _item.setSecret(_tmpSecret);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final boolean _tmpIsActiveMember;
            // Nonzero is true and zero or NULL is false, matching getUser.
            _tmpIsActiveMember = _cursor.getInt(_cursorIndexOfIsActiveMember) != 0;
            _item.setActiveMember(_tmpIsActiveMember);
            final Integer _tmpWorkoutsFinished;
            // Checked before getInt so that a NULL count stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfWorkoutsFinished)) {
              _tmpWorkoutsFinished = null;
            } else {
              _tmpWorkoutsFinished = _cursor.getInt(_cursorIndexOfWorkoutsFinished);
            }
            _item.setWorkoutsFinished(_tmpWorkoutsFinished);
            final String _tmpPlan;
            _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            _item.setPlan(_tmpPlan);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _item.setExpirationDate(_tmpExpirationDate);
            final boolean _tmpHasLegacyAccess;
            _tmpHasLegacyAccess = _cursor.getInt(_cursorIndexOfHasLegacyAccess) != 0;
            _item.setHasLegacyAccess(_tmpHasLegacyAccess);
            final String _tmpAndroidAppVersion;
            _tmpAndroidAppVersion = _cursor.getString(_cursorIndexOfAndroidAppVersion);
            _item.setAndroidAppVersion(_tmpAndroidAppVersion);
            final String _tmpMembershipStatus;
            _tmpMembershipStatus = _cursor.getString(_cursorIndexOfMembershipStatus);
            _item.setMembershipStatus(_tmpMembershipStatus);
            final boolean _tmpOnboardingQuestionnaireShown;
            _tmpOnboardingQuestionnaireShown = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireShown) != 0;
            _item.setOnboardingQuestionnaireShown(_tmpOnboardingQuestionnaireShown);
            final Integer _tmpOnboardingQuestionnaireV3Shown;
            // The same three-state decode as getUser: NULL gives null, 0 gives false, and anything
            // else gives true.
            if (_cursor.isNull(_cursorIndexOfOnboardingQuestionnaireV3Shown)) {
              _tmpOnboardingQuestionnaireV3Shown = null;
            } else {
              _tmpOnboardingQuestionnaireV3Shown = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireV3Shown);
            }
            final Boolean _tmp_9;
            if (_tmpOnboardingQuestionnaireV3Shown == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmpOnboardingQuestionnaireV3Shown != 0;
            }
            _item.setOnboardingQuestionnaireV3Shown(_tmp_9);
            final Integer _tmpHasGoalConfig;
            if (_cursor.isNull(_cursorIndexOfHasGoalConfig)) {
              _tmpHasGoalConfig = null;
            } else {
              _tmpHasGoalConfig = _cursor.getInt(_cursorIndexOfHasGoalConfig);
            }
            final Boolean _tmp_10;
            if (_tmpHasGoalConfig == null) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _tmpHasGoalConfig != 0;
            }
            _item.setHasGoalConfig(_tmp_10);
            final Integer _tmpIsInWalledGarden;
            if (_cursor.isNull(_cursorIndexOfIsInWalledGarden)) {
              _tmpIsInWalledGarden = null;
            } else {
              _tmpIsInWalledGarden = _cursor.getInt(_cursorIndexOfIsInWalledGarden);
            }
            final Boolean _tmp_11;
            if (_tmpIsInWalledGarden == null) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _tmpIsInWalledGarden != 0;
            }
            _item.setInWalledGarden(_tmp_11);
            final String _tmpInitialTabSelection;
            _tmpInitialTabSelection = _cursor.getString(_cursorIndexOfInitialTabSelection);
            _item.setInitialTabSelection(_tmpInitialTabSelection);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            _item.setMemberId(_tmpMemberId);
            final Integer _tmpAndroidPaymentState;
            // A NULL payment state stays null for this row and any stored integer is kept.
            if (_cursor.isNull(_cursorIndexOfAndroidPaymentState)) {
              _tmpAndroidPaymentState = null;
            } else {
              _tmpAndroidPaymentState = _cursor.getInt(_cursorIndexOfAndroidPaymentState);
            }
            _item.setAndroidPaymentState(_tmpAndroidPaymentState);
            _item.setReferral(_tmpReferral);
            // Rows are added in cursor order, so the list follows SQLite's return order for the
            // unordered SELECT.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after every emission, including one whose mapping threw an
          // exception.
          _cursor.close();
        }
      }

      // Releases the shared query only when the Callable is garbage-collected, so it stays
      // available for every re-query while the Flowable is in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
