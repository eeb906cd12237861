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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.core.data.model.ActionType;
import com.weltevia.android.core.data.model.ActionTypeConverter;
import com.weltevia.android.core.data.model.CtaAction;
import com.weltevia.android.core.data.room.community.Body;
import com.weltevia.android.core.data.room.community.Buttons;
import com.weltevia.android.core.data.room.community.CommunityTypeConverters;
import com.weltevia.android.core.data.room.community.Confetti;
import com.weltevia.android.core.data.room.community.FeedItem;
import com.weltevia.android.core.data.room.community.Header;
import com.weltevia.android.core.data.room.community.Nudge;
import com.weltevia.android.core.data.room.community.Overflow;
import com.weltevia.android.core.data.room.community.Photo;
import com.weltevia.android.core.data.room.community.PhotoBg;
import com.weltevia.android.core.data.room.community.Source;
import com.weltevia.android.core.data.room.community.TagItem;
import com.weltevia.android.core.data.room.community.UserTagItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room data access for the feed table of FeedPublicDatabase. The other feed databases hold the same
 * table, so their DAOs are this one on their own database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class FeedDao_FeedPublicDatabase_Impl implements FeedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfFeedItem;

  private final EntityDeletionOrUpdateAdapter<FeedItem> __updateAdapterOfFeedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  private final CommunityTypeConverters __communityTypeConverters = new CommunityTypeConverters();

  private final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  public FeedDao_FeedPublicDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `feed` (`creation_time`,`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_iconColor`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`header_source_title`,`header_source_action_clickSource`,`header_source_action_type`,`header_source_action_categoryId`,`header_source_action_subCategoryId`,`header_source_action_trainerId`,`header_source_action_programId`,`header_source_action_workoutId`,`header_source_action_challengeId`,`header_source_action_bucketId`,`header_source_action_searchId`,`header_source_action_listId`,`header_source_action_activityId`,`header_source_action_statType`,`header_source_action_url`,`header_source_action_quickfindQueryString`,`header_source_action_showsBackgroundOnLoad`,`header_source_action_queryString`,`header_source_action_initialTab`,`header_source_action_feedId`,`header_source_action_id`,`header_source_action_title`,`header_source_action_minDaysPerWeek`,`header_source_action_durationInDays`,`header_source_action_planItemId`,`header_source_action_activityTypeId`,`header_source_action_attributionType`,`header_source_action_attributionId`,`header_source_action_contentType`,`header_source_action_ids`,`header_source_action_logInitialTab`,`header_source_action_userId`,`header_source_action_streakLength`,`header_source_action_glossaryId`,`header_source_action_viewAsEarned`,`header_source_action_userProgramProgressId`,`header_source_action_teamId`,`header_source_action_promoId`,`header_source_action_screenType`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_clickSource`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`body_nudge_action_queryString`,`body_nudge_action_initialTab`,`body_nudge_action_feedId`,`body_nudge_action_id`,`body_nudge_action_title`,`body_nudge_action_minDaysPerWeek`,`body_nudge_action_durationInDays`,`body_nudge_action_planItemId`,`body_nudge_action_activityTypeId`,`body_nudge_action_attributionType`,`body_nudge_action_attributionId`,`body_nudge_action_contentType`,`body_nudge_action_ids`,`body_nudge_action_logInitialTab`,`body_nudge_action_userId`,`body_nudge_action_streakLength`,`body_nudge_action_glossaryId`,`body_nudge_action_viewAsEarned`,`body_nudge_action_userProgramProgressId`,`body_nudge_action_teamId`,`body_nudge_action_promoId`,`body_nudge_action_screenType`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        stmt.bindLong(1, value.getCreation_time());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = __communityTypeConverters.mapToString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final Header _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          if (_tmpHeader.getVerifiedIconUrl() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHeader.getVerifiedIconUrl());
          }
          if (_tmpHeader.getIconColor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHeader.getIconColor());
          }
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getTimestamp() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpHeader.getTimestamp());
          }
          if (_tmpHeader.getImage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpHeader.getImage());
          }
          final String _tmp_2;
          _tmp_2 = __communityTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_2);
          }
          final Source _tmpSource = _tmpHeader.getSource();
          if (_tmpSource != null) {
            if (_tmpSource.getTitle() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpSource.getTitle());
            }
            final CtaAction _tmpAction = _tmpSource.getAction();
            if (_tmpAction != null) {
              if (_tmpAction.getClickSource() == null) {
                stmt.bindNull(13);
              } else {
                stmt.bindString(13, _tmpAction.getClickSource());
              }
              final String _tmp_3;
              _tmp_3 = __actionTypeConverter.actionTypeToString(_tmpAction.getType());
              if (_tmp_3 == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmp_3);
              }
              if (_tmpAction.getCategoryId() == null) {
                stmt.bindNull(15);
              } else {
                stmt.bindString(15, _tmpAction.getCategoryId());
              }
              if (_tmpAction.getSubCategoryId() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpAction.getSubCategoryId());
              }
              if (_tmpAction.getTrainerId() == null) {
                stmt.bindNull(17);
              } else {
                stmt.bindString(17, _tmpAction.getTrainerId());
              }
              if (_tmpAction.getProgramId() == null) {
                stmt.bindNull(18);
              } else {
                stmt.bindString(18, _tmpAction.getProgramId());
              }
              if (_tmpAction.getWorkoutId() == null) {
                stmt.bindNull(19);
              } else {
                stmt.bindString(19, _tmpAction.getWorkoutId());
              }
              if (_tmpAction.getChallengeId() == null) {
                stmt.bindNull(20);
              } else {
                stmt.bindString(20, _tmpAction.getChallengeId());
              }
              if (_tmpAction.getBucketId() == null) {
                stmt.bindNull(21);
              } else {
                stmt.bindString(21, _tmpAction.getBucketId());
              }
              if (_tmpAction.getSearchId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpAction.getSearchId());
              }
              if (_tmpAction.getListId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpAction.getListId());
              }
              if (_tmpAction.getActivityId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpAction.getActivityId());
              }
              if (_tmpAction.getStatType() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpAction.getStatType());
              }
              if (_tmpAction.getUrl() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpAction.getUrl());
              }
              if (_tmpAction.getQuickfindQueryString() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpAction.getQuickfindQueryString());
              }
              final Integer _tmp_4;
              _tmp_4 = _tmpAction.getShowsBackgroundOnLoad() == null ? null : (_tmpAction.getShowsBackgroundOnLoad() ? 1 : 0);
              if (_tmp_4 == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindLong(28, _tmp_4);
              }
              if (_tmpAction.getQueryString() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpAction.getQueryString());
              }
              if (_tmpAction.getInitialTab() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpAction.getInitialTab());
              }
              if (_tmpAction.getFeedId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpAction.getFeedId());
              }
              if (_tmpAction.getId() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpAction.getId());
              }
              if (_tmpAction.getTitle() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpAction.getTitle());
              }
              if (_tmpAction.getMinDaysPerWeek() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindLong(34, _tmpAction.getMinDaysPerWeek());
              }
              if (_tmpAction.getDurationInDays() == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmpAction.getDurationInDays());
              }
              if (_tmpAction.getPlanItemId() == null) {
                stmt.bindNull(36);
              } else {
                stmt.bindString(36, _tmpAction.getPlanItemId());
              }
              if (_tmpAction.getActivityTypeId() == null) {
                stmt.bindNull(37);
              } else {
                stmt.bindString(37, _tmpAction.getActivityTypeId());
              }
              if (_tmpAction.getAttributionType() == null) {
                stmt.bindNull(38);
              } else {
                stmt.bindString(38, _tmpAction.getAttributionType());
              }
              if (_tmpAction.getAttributionId() == null) {
                stmt.bindNull(39);
              } else {
                stmt.bindString(39, _tmpAction.getAttributionId());
              }
              if (_tmpAction.getContentType() == null) {
                stmt.bindNull(40);
              } else {
                stmt.bindString(40, _tmpAction.getContentType());
              }
              if (_tmpAction.getIds() == null) {
                stmt.bindNull(41);
              } else {
                stmt.bindString(41, _tmpAction.getIds());
              }
              if (_tmpAction.getLogInitialTab() == null) {
                stmt.bindNull(42);
              } else {
                stmt.bindString(42, _tmpAction.getLogInitialTab());
              }
              if (_tmpAction.getUserId() == null) {
                stmt.bindNull(43);
              } else {
                stmt.bindString(43, _tmpAction.getUserId());
              }
              if (_tmpAction.getStreakLength() == null) {
                stmt.bindNull(44);
              } else {
                stmt.bindLong(44, _tmpAction.getStreakLength());
              }
              if (_tmpAction.getGlossaryId() == null) {
                stmt.bindNull(45);
              } else {
                stmt.bindString(45, _tmpAction.getGlossaryId());
              }
              final Integer _tmp_5;
              _tmp_5 = _tmpAction.getViewAsEarned() == null ? null : (_tmpAction.getViewAsEarned() ? 1 : 0);
              if (_tmp_5 == null) {
                stmt.bindNull(46);
              } else {
                stmt.bindLong(46, _tmp_5);
              }
              if (_tmpAction.getUserProgramProgressId() == null) {
                stmt.bindNull(47);
              } else {
                stmt.bindString(47, _tmpAction.getUserProgramProgressId());
              }
              if (_tmpAction.getTeamId() == null) {
                stmt.bindNull(48);
              } else {
                stmt.bindString(48, _tmpAction.getTeamId());
              }
              if (_tmpAction.getPromoId() == null) {
                stmt.bindNull(49);
              } else {
                stmt.bindString(49, _tmpAction.getPromoId());
              }
              if (_tmpAction.getScreenType() == null) {
                stmt.bindNull(50);
              } else {
                stmt.bindString(50, _tmpAction.getScreenType());
              }
            } else {
              stmt.bindNull(13);
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
              stmt.bindNull(17);
              stmt.bindNull(18);
              stmt.bindNull(19);
              stmt.bindNull(20);
              stmt.bindNull(21);
              stmt.bindNull(22);
              stmt.bindNull(23);
              stmt.bindNull(24);
              stmt.bindNull(25);
              stmt.bindNull(26);
              stmt.bindNull(27);
              stmt.bindNull(28);
              stmt.bindNull(29);
              stmt.bindNull(30);
              stmt.bindNull(31);
              stmt.bindNull(32);
              stmt.bindNull(33);
              stmt.bindNull(34);
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
              stmt.bindNull(42);
              stmt.bindNull(43);
              stmt.bindNull(44);
              stmt.bindNull(45);
              stmt.bindNull(46);
              stmt.bindNull(47);
              stmt.bindNull(48);
              stmt.bindNull(49);
              stmt.bindNull(50);
            }
          } else {
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        final Photo _tmpPhoto = value.getPhoto();
        if (_tmpPhoto != null) {
          if (_tmpPhoto.getType() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpPhoto.getType());
          }
          if (_tmpPhoto.getTitle() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpPhoto.getTitle());
          }
          if (_tmpPhoto.getSubtitle() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpPhoto.getSubtitle());
          }
          final PhotoBg _tmpBackground = _tmpPhoto.getBackground();
          if (_tmpBackground != null) {
            if (_tmpBackground.getImage() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmpBackground.getImage());
            }
            if (_tmpBackground.getImageWidth() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindDouble(55, _tmpBackground.getImageWidth());
            }
            if (_tmpBackground.getImageHeight() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindDouble(56, _tmpBackground.getImageHeight());
            }
            if (_tmpBackground.getColor() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmpBackground.getColor());
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        final Body _tmpBody = value.getBody();
        if (_tmpBody != null) {
          if (_tmpBody.getTitle() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpBody.getTitle());
          }
          if (_tmpBody.getDescription() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpBody.getDescription());
          }
          final String _tmp_6;
          _tmp_6 = __communityTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_6 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmp_6);
          }
          final String _tmp_7;
          _tmp_7 = __communityTypeConverters.userTagsToString(_tmpBody.getUserTags());
          if (_tmp_7 == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmp_7);
          }
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction_1 = _tmpNudge.getAction();
            if (_tmpAction_1 != null) {
              if (_tmpAction_1.getClickSource() == null) {
                stmt.bindNull(62);
              } else {
                stmt.bindString(62, _tmpAction_1.getClickSource());
              }
              final String _tmp_8;
              _tmp_8 = __actionTypeConverter.actionTypeToString(_tmpAction_1.getType());
              if (_tmp_8 == null) {
                stmt.bindNull(63);
              } else {
                stmt.bindString(63, _tmp_8);
              }
              if (_tmpAction_1.getCategoryId() == null) {
                stmt.bindNull(64);
              } else {
                stmt.bindString(64, _tmpAction_1.getCategoryId());
              }
              if (_tmpAction_1.getSubCategoryId() == null) {
                stmt.bindNull(65);
              } else {
                stmt.bindString(65, _tmpAction_1.getSubCategoryId());
              }
              if (_tmpAction_1.getTrainerId() == null) {
                stmt.bindNull(66);
              } else {
                stmt.bindString(66, _tmpAction_1.getTrainerId());
              }
              if (_tmpAction_1.getProgramId() == null) {
                stmt.bindNull(67);
              } else {
                stmt.bindString(67, _tmpAction_1.getProgramId());
              }
              if (_tmpAction_1.getWorkoutId() == null) {
                stmt.bindNull(68);
              } else {
                stmt.bindString(68, _tmpAction_1.getWorkoutId());
              }
              if (_tmpAction_1.getChallengeId() == null) {
                stmt.bindNull(69);
              } else {
                stmt.bindString(69, _tmpAction_1.getChallengeId());
              }
              if (_tmpAction_1.getBucketId() == null) {
                stmt.bindNull(70);
              } else {
                stmt.bindString(70, _tmpAction_1.getBucketId());
              }
              if (_tmpAction_1.getSearchId() == null) {
                stmt.bindNull(71);
              } else {
                stmt.bindString(71, _tmpAction_1.getSearchId());
              }
              if (_tmpAction_1.getListId() == null) {
                stmt.bindNull(72);
              } else {
                stmt.bindString(72, _tmpAction_1.getListId());
              }
              if (_tmpAction_1.getActivityId() == null) {
                stmt.bindNull(73);
              } else {
                stmt.bindString(73, _tmpAction_1.getActivityId());
              }
              if (_tmpAction_1.getStatType() == null) {
                stmt.bindNull(74);
              } else {
                stmt.bindString(74, _tmpAction_1.getStatType());
              }
              if (_tmpAction_1.getUrl() == null) {
                stmt.bindNull(75);
              } else {
                stmt.bindString(75, _tmpAction_1.getUrl());
              }
              if (_tmpAction_1.getQuickfindQueryString() == null) {
                stmt.bindNull(76);
              } else {
                stmt.bindString(76, _tmpAction_1.getQuickfindQueryString());
              }
              final Integer _tmp_9;
              _tmp_9 = _tmpAction_1.getShowsBackgroundOnLoad() == null ? null : (_tmpAction_1.getShowsBackgroundOnLoad() ? 1 : 0);
              if (_tmp_9 == null) {
                stmt.bindNull(77);
              } else {
                stmt.bindLong(77, _tmp_9);
              }
              if (_tmpAction_1.getQueryString() == null) {
                stmt.bindNull(78);
              } else {
                stmt.bindString(78, _tmpAction_1.getQueryString());
              }
              if (_tmpAction_1.getInitialTab() == null) {
                stmt.bindNull(79);
              } else {
                stmt.bindString(79, _tmpAction_1.getInitialTab());
              }
              if (_tmpAction_1.getFeedId() == null) {
                stmt.bindNull(80);
              } else {
                stmt.bindString(80, _tmpAction_1.getFeedId());
              }
              if (_tmpAction_1.getId() == null) {
                stmt.bindNull(81);
              } else {
                stmt.bindString(81, _tmpAction_1.getId());
              }
              if (_tmpAction_1.getTitle() == null) {
                stmt.bindNull(82);
              } else {
                stmt.bindString(82, _tmpAction_1.getTitle());
              }
              if (_tmpAction_1.getMinDaysPerWeek() == null) {
                stmt.bindNull(83);
              } else {
                stmt.bindLong(83, _tmpAction_1.getMinDaysPerWeek());
              }
              if (_tmpAction_1.getDurationInDays() == null) {
                stmt.bindNull(84);
              } else {
                stmt.bindLong(84, _tmpAction_1.getDurationInDays());
              }
              if (_tmpAction_1.getPlanItemId() == null) {
                stmt.bindNull(85);
              } else {
                stmt.bindString(85, _tmpAction_1.getPlanItemId());
              }
              if (_tmpAction_1.getActivityTypeId() == null) {
                stmt.bindNull(86);
              } else {
                stmt.bindString(86, _tmpAction_1.getActivityTypeId());
              }
              if (_tmpAction_1.getAttributionType() == null) {
                stmt.bindNull(87);
              } else {
                stmt.bindString(87, _tmpAction_1.getAttributionType());
              }
              if (_tmpAction_1.getAttributionId() == null) {
                stmt.bindNull(88);
              } else {
                stmt.bindString(88, _tmpAction_1.getAttributionId());
              }
              if (_tmpAction_1.getContentType() == null) {
                stmt.bindNull(89);
              } else {
                stmt.bindString(89, _tmpAction_1.getContentType());
              }
              if (_tmpAction_1.getIds() == null) {
                stmt.bindNull(90);
              } else {
                stmt.bindString(90, _tmpAction_1.getIds());
              }
              if (_tmpAction_1.getLogInitialTab() == null) {
                stmt.bindNull(91);
              } else {
                stmt.bindString(91, _tmpAction_1.getLogInitialTab());
              }
              if (_tmpAction_1.getUserId() == null) {
                stmt.bindNull(92);
              } else {
                stmt.bindString(92, _tmpAction_1.getUserId());
              }
              if (_tmpAction_1.getStreakLength() == null) {
                stmt.bindNull(93);
              } else {
                stmt.bindLong(93, _tmpAction_1.getStreakLength());
              }
              if (_tmpAction_1.getGlossaryId() == null) {
                stmt.bindNull(94);
              } else {
                stmt.bindString(94, _tmpAction_1.getGlossaryId());
              }
              final Integer _tmp_10;
              _tmp_10 = _tmpAction_1.getViewAsEarned() == null ? null : (_tmpAction_1.getViewAsEarned() ? 1 : 0);
              if (_tmp_10 == null) {
                stmt.bindNull(95);
              } else {
                stmt.bindLong(95, _tmp_10);
              }
              if (_tmpAction_1.getUserProgramProgressId() == null) {
                stmt.bindNull(96);
              } else {
                stmt.bindString(96, _tmpAction_1.getUserProgramProgressId());
              }
              if (_tmpAction_1.getTeamId() == null) {
                stmt.bindNull(97);
              } else {
                stmt.bindString(97, _tmpAction_1.getTeamId());
              }
              if (_tmpAction_1.getPromoId() == null) {
                stmt.bindNull(98);
              } else {
                stmt.bindString(98, _tmpAction_1.getPromoId());
              }
              if (_tmpAction_1.getScreenType() == null) {
                stmt.bindNull(99);
              } else {
                stmt.bindString(99, _tmpAction_1.getScreenType());
              }
            } else {
              stmt.bindNull(62);
              stmt.bindNull(63);
              stmt.bindNull(64);
              stmt.bindNull(65);
              stmt.bindNull(66);
              stmt.bindNull(67);
              stmt.bindNull(68);
              stmt.bindNull(69);
              stmt.bindNull(70);
              stmt.bindNull(71);
              stmt.bindNull(72);
              stmt.bindNull(73);
              stmt.bindNull(74);
              stmt.bindNull(75);
              stmt.bindNull(76);
              stmt.bindNull(77);
              stmt.bindNull(78);
              stmt.bindNull(79);
              stmt.bindNull(80);
              stmt.bindNull(81);
              stmt.bindNull(82);
              stmt.bindNull(83);
              stmt.bindNull(84);
              stmt.bindNull(85);
              stmt.bindNull(86);
              stmt.bindNull(87);
              stmt.bindNull(88);
              stmt.bindNull(89);
              stmt.bindNull(90);
              stmt.bindNull(91);
              stmt.bindNull(92);
              stmt.bindNull(93);
              stmt.bindNull(94);
              stmt.bindNull(95);
              stmt.bindNull(96);
              stmt.bindNull(97);
              stmt.bindNull(98);
              stmt.bindNull(99);
            }
          } else {
            stmt.bindNull(62);
            stmt.bindNull(63);
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
            stmt.bindNull(72);
            stmt.bindNull(73);
            stmt.bindNull(74);
            stmt.bindNull(75);
            stmt.bindNull(76);
            stmt.bindNull(77);
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
            stmt.bindNull(84);
            stmt.bindNull(85);
            stmt.bindNull(86);
            stmt.bindNull(87);
            stmt.bindNull(88);
            stmt.bindNull(89);
            stmt.bindNull(90);
            stmt.bindNull(91);
            stmt.bindNull(92);
            stmt.bindNull(93);
            stmt.bindNull(94);
            stmt.bindNull(95);
            stmt.bindNull(96);
            stmt.bindNull(97);
            stmt.bindNull(98);
            stmt.bindNull(99);
          }
        } else {
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
          stmt.bindNull(86);
          stmt.bindNull(87);
          stmt.bindNull(88);
          stmt.bindNull(89);
          stmt.bindNull(90);
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
          stmt.bindNull(94);
          stmt.bindNull(95);
          stmt.bindNull(96);
          stmt.bindNull(97);
          stmt.bindNull(98);
          stmt.bindNull(99);
        }
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            if (_tmpConfetti.getCount() == null) {
              stmt.bindNull(100);
            } else {
              stmt.bindLong(100, _tmpConfetti.getCount());
            }
            if (_tmpConfetti.getExistingReactionId() == null) {
              stmt.bindNull(101);
            } else {
              stmt.bindString(101, _tmpConfetti.getExistingReactionId());
            }
          } else {
            stmt.bindNull(100);
            stmt.bindNull(101);
          }
          final Confetti _tmpComment = _tmpButtons.getComment();
          if (_tmpComment != null) {
            if (_tmpComment.getCount() == null) {
              stmt.bindNull(102);
            } else {
              stmt.bindLong(102, _tmpComment.getCount());
            }
            if (_tmpComment.getExistingReactionId() == null) {
              stmt.bindNull(103);
            } else {
              stmt.bindString(103, _tmpComment.getExistingReactionId());
            }
          } else {
            stmt.bindNull(102);
            stmt.bindNull(103);
          }
        } else {
          stmt.bindNull(100);
          stmt.bindNull(101);
          stmt.bindNull(102);
          stmt.bindNull(103);
        }
      }
    };
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `feed` SET `creation_time` = ?,`id` = ?,`userId` = ?,`isOwn` = ?,`loggingContext` = ?,`header_verifiedIconUrl` = ?,`header_iconColor` = ?,`header_title` = ?,`header_timestamp` = ?,`header_image` = ?,`header_overflow` = ?,`header_source_title` = ?,`header_source_action_clickSource` = ?,`header_source_action_type` = ?,`header_source_action_categoryId` = ?,`header_source_action_subCategoryId` = ?,`header_source_action_trainerId` = ?,`header_source_action_programId` = ?,`header_source_action_workoutId` = ?,`header_source_action_challengeId` = ?,`header_source_action_bucketId` = ?,`header_source_action_searchId` = ?,`header_source_action_listId` = ?,`header_source_action_activityId` = ?,`header_source_action_statType` = ?,`header_source_action_url` = ?,`header_source_action_quickfindQueryString` = ?,`header_source_action_showsBackgroundOnLoad` = ?,`header_source_action_queryString` = ?,`header_source_action_initialTab` = ?,`header_source_action_feedId` = ?,`header_source_action_id` = ?,`header_source_action_title` = ?,`header_source_action_minDaysPerWeek` = ?,`header_source_action_durationInDays` = ?,`header_source_action_planItemId` = ?,`header_source_action_activityTypeId` = ?,`header_source_action_attributionType` = ?,`header_source_action_attributionId` = ?,`header_source_action_contentType` = ?,`header_source_action_ids` = ?,`header_source_action_logInitialTab` = ?,`header_source_action_userId` = ?,`header_source_action_streakLength` = ?,`header_source_action_glossaryId` = ?,`header_source_action_viewAsEarned` = ?,`header_source_action_userProgramProgressId` = ?,`header_source_action_teamId` = ?,`header_source_action_promoId` = ?,`header_source_action_screenType` = ?,`photo_type` = ?,`photo_title` = ?,`photo_subtitle` = ?,`photo_background_image` = ?,`photo_background_imageWidth` = ?,`photo_background_imageHeight` = ?,`photo_background_color` = ?,`body_title` = ?,`body_description` = ?,`body_tags` = ?,`body_userTags` = ?,`body_nudge_action_clickSource` = ?,`body_nudge_action_type` = ?,`body_nudge_action_categoryId` = ?,`body_nudge_action_subCategoryId` = ?,`body_nudge_action_trainerId` = ?,`body_nudge_action_programId` = ?,`body_nudge_action_workoutId` = ?,`body_nudge_action_challengeId` = ?,`body_nudge_action_bucketId` = ?,`body_nudge_action_searchId` = ?,`body_nudge_action_listId` = ?,`body_nudge_action_activityId` = ?,`body_nudge_action_statType` = ?,`body_nudge_action_url` = ?,`body_nudge_action_quickfindQueryString` = ?,`body_nudge_action_showsBackgroundOnLoad` = ?,`body_nudge_action_queryString` = ?,`body_nudge_action_initialTab` = ?,`body_nudge_action_feedId` = ?,`body_nudge_action_id` = ?,`body_nudge_action_title` = ?,`body_nudge_action_minDaysPerWeek` = ?,`body_nudge_action_durationInDays` = ?,`body_nudge_action_planItemId` = ?,`body_nudge_action_activityTypeId` = ?,`body_nudge_action_attributionType` = ?,`body_nudge_action_attributionId` = ?,`body_nudge_action_contentType` = ?,`body_nudge_action_ids` = ?,`body_nudge_action_logInitialTab` = ?,`body_nudge_action_userId` = ?,`body_nudge_action_streakLength` = ?,`body_nudge_action_glossaryId` = ?,`body_nudge_action_viewAsEarned` = ?,`body_nudge_action_userProgramProgressId` = ?,`body_nudge_action_teamId` = ?,`body_nudge_action_promoId` = ?,`body_nudge_action_screenType` = ?,`buttons_confetti_count` = ?,`buttons_confetti_existingReactionId` = ?,`buttons_comment_count` = ?,`buttons_comment_existingReactionId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        stmt.bindLong(1, value.getCreation_time());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = __communityTypeConverters.mapToString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final Header _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          if (_tmpHeader.getVerifiedIconUrl() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHeader.getVerifiedIconUrl());
          }
          if (_tmpHeader.getIconColor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHeader.getIconColor());
          }
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getTimestamp() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpHeader.getTimestamp());
          }
          if (_tmpHeader.getImage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpHeader.getImage());
          }
          final String _tmp_2;
          _tmp_2 = __communityTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_2);
          }
          final Source _tmpSource = _tmpHeader.getSource();
          if (_tmpSource != null) {
            if (_tmpSource.getTitle() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpSource.getTitle());
            }
            final CtaAction _tmpAction = _tmpSource.getAction();
            if (_tmpAction != null) {
              if (_tmpAction.getClickSource() == null) {
                stmt.bindNull(13);
              } else {
                stmt.bindString(13, _tmpAction.getClickSource());
              }
              final String _tmp_3;
              _tmp_3 = __actionTypeConverter.actionTypeToString(_tmpAction.getType());
              if (_tmp_3 == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmp_3);
              }
              if (_tmpAction.getCategoryId() == null) {
                stmt.bindNull(15);
              } else {
                stmt.bindString(15, _tmpAction.getCategoryId());
              }
              if (_tmpAction.getSubCategoryId() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpAction.getSubCategoryId());
              }
              if (_tmpAction.getTrainerId() == null) {
                stmt.bindNull(17);
              } else {
                stmt.bindString(17, _tmpAction.getTrainerId());
              }
              if (_tmpAction.getProgramId() == null) {
                stmt.bindNull(18);
              } else {
                stmt.bindString(18, _tmpAction.getProgramId());
              }
              if (_tmpAction.getWorkoutId() == null) {
                stmt.bindNull(19);
              } else {
                stmt.bindString(19, _tmpAction.getWorkoutId());
              }
              if (_tmpAction.getChallengeId() == null) {
                stmt.bindNull(20);
              } else {
                stmt.bindString(20, _tmpAction.getChallengeId());
              }
              if (_tmpAction.getBucketId() == null) {
                stmt.bindNull(21);
              } else {
                stmt.bindString(21, _tmpAction.getBucketId());
              }
              if (_tmpAction.getSearchId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpAction.getSearchId());
              }
              if (_tmpAction.getListId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpAction.getListId());
              }
              if (_tmpAction.getActivityId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpAction.getActivityId());
              }
              if (_tmpAction.getStatType() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpAction.getStatType());
              }
              if (_tmpAction.getUrl() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpAction.getUrl());
              }
              if (_tmpAction.getQuickfindQueryString() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpAction.getQuickfindQueryString());
              }
              final Integer _tmp_4;
              _tmp_4 = _tmpAction.getShowsBackgroundOnLoad() == null ? null : (_tmpAction.getShowsBackgroundOnLoad() ? 1 : 0);
              if (_tmp_4 == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindLong(28, _tmp_4);
              }
              if (_tmpAction.getQueryString() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpAction.getQueryString());
              }
              if (_tmpAction.getInitialTab() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpAction.getInitialTab());
              }
              if (_tmpAction.getFeedId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpAction.getFeedId());
              }
              if (_tmpAction.getId() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpAction.getId());
              }
              if (_tmpAction.getTitle() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpAction.getTitle());
              }
              if (_tmpAction.getMinDaysPerWeek() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindLong(34, _tmpAction.getMinDaysPerWeek());
              }
              if (_tmpAction.getDurationInDays() == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmpAction.getDurationInDays());
              }
              if (_tmpAction.getPlanItemId() == null) {
                stmt.bindNull(36);
              } else {
                stmt.bindString(36, _tmpAction.getPlanItemId());
              }
              if (_tmpAction.getActivityTypeId() == null) {
                stmt.bindNull(37);
              } else {
                stmt.bindString(37, _tmpAction.getActivityTypeId());
              }
              if (_tmpAction.getAttributionType() == null) {
                stmt.bindNull(38);
              } else {
                stmt.bindString(38, _tmpAction.getAttributionType());
              }
              if (_tmpAction.getAttributionId() == null) {
                stmt.bindNull(39);
              } else {
                stmt.bindString(39, _tmpAction.getAttributionId());
              }
              if (_tmpAction.getContentType() == null) {
                stmt.bindNull(40);
              } else {
                stmt.bindString(40, _tmpAction.getContentType());
              }
              if (_tmpAction.getIds() == null) {
                stmt.bindNull(41);
              } else {
                stmt.bindString(41, _tmpAction.getIds());
              }
              if (_tmpAction.getLogInitialTab() == null) {
                stmt.bindNull(42);
              } else {
                stmt.bindString(42, _tmpAction.getLogInitialTab());
              }
              if (_tmpAction.getUserId() == null) {
                stmt.bindNull(43);
              } else {
                stmt.bindString(43, _tmpAction.getUserId());
              }
              if (_tmpAction.getStreakLength() == null) {
                stmt.bindNull(44);
              } else {
                stmt.bindLong(44, _tmpAction.getStreakLength());
              }
              if (_tmpAction.getGlossaryId() == null) {
                stmt.bindNull(45);
              } else {
                stmt.bindString(45, _tmpAction.getGlossaryId());
              }
              final Integer _tmp_5;
              _tmp_5 = _tmpAction.getViewAsEarned() == null ? null : (_tmpAction.getViewAsEarned() ? 1 : 0);
              if (_tmp_5 == null) {
                stmt.bindNull(46);
              } else {
                stmt.bindLong(46, _tmp_5);
              }
              if (_tmpAction.getUserProgramProgressId() == null) {
                stmt.bindNull(47);
              } else {
                stmt.bindString(47, _tmpAction.getUserProgramProgressId());
              }
              if (_tmpAction.getTeamId() == null) {
                stmt.bindNull(48);
              } else {
                stmt.bindString(48, _tmpAction.getTeamId());
              }
              if (_tmpAction.getPromoId() == null) {
                stmt.bindNull(49);
              } else {
                stmt.bindString(49, _tmpAction.getPromoId());
              }
              if (_tmpAction.getScreenType() == null) {
                stmt.bindNull(50);
              } else {
                stmt.bindString(50, _tmpAction.getScreenType());
              }
            } else {
              stmt.bindNull(13);
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
              stmt.bindNull(17);
              stmt.bindNull(18);
              stmt.bindNull(19);
              stmt.bindNull(20);
              stmt.bindNull(21);
              stmt.bindNull(22);
              stmt.bindNull(23);
              stmt.bindNull(24);
              stmt.bindNull(25);
              stmt.bindNull(26);
              stmt.bindNull(27);
              stmt.bindNull(28);
              stmt.bindNull(29);
              stmt.bindNull(30);
              stmt.bindNull(31);
              stmt.bindNull(32);
              stmt.bindNull(33);
              stmt.bindNull(34);
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
              stmt.bindNull(42);
              stmt.bindNull(43);
              stmt.bindNull(44);
              stmt.bindNull(45);
              stmt.bindNull(46);
              stmt.bindNull(47);
              stmt.bindNull(48);
              stmt.bindNull(49);
              stmt.bindNull(50);
            }
          } else {
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        final Photo _tmpPhoto = value.getPhoto();
        if (_tmpPhoto != null) {
          if (_tmpPhoto.getType() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpPhoto.getType());
          }
          if (_tmpPhoto.getTitle() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpPhoto.getTitle());
          }
          if (_tmpPhoto.getSubtitle() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpPhoto.getSubtitle());
          }
          final PhotoBg _tmpBackground = _tmpPhoto.getBackground();
          if (_tmpBackground != null) {
            if (_tmpBackground.getImage() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmpBackground.getImage());
            }
            if (_tmpBackground.getImageWidth() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindDouble(55, _tmpBackground.getImageWidth());
            }
            if (_tmpBackground.getImageHeight() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindDouble(56, _tmpBackground.getImageHeight());
            }
            if (_tmpBackground.getColor() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmpBackground.getColor());
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
        }
        final Body _tmpBody = value.getBody();
        if (_tmpBody != null) {
          if (_tmpBody.getTitle() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpBody.getTitle());
          }
          if (_tmpBody.getDescription() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpBody.getDescription());
          }
          final String _tmp_6;
          _tmp_6 = __communityTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_6 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmp_6);
          }
          final String _tmp_7;
          _tmp_7 = __communityTypeConverters.userTagsToString(_tmpBody.getUserTags());
          if (_tmp_7 == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmp_7);
          }
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction_1 = _tmpNudge.getAction();
            if (_tmpAction_1 != null) {
              if (_tmpAction_1.getClickSource() == null) {
                stmt.bindNull(62);
              } else {
                stmt.bindString(62, _tmpAction_1.getClickSource());
              }
              final String _tmp_8;
              _tmp_8 = __actionTypeConverter.actionTypeToString(_tmpAction_1.getType());
              if (_tmp_8 == null) {
                stmt.bindNull(63);
              } else {
                stmt.bindString(63, _tmp_8);
              }
              if (_tmpAction_1.getCategoryId() == null) {
                stmt.bindNull(64);
              } else {
                stmt.bindString(64, _tmpAction_1.getCategoryId());
              }
              if (_tmpAction_1.getSubCategoryId() == null) {
                stmt.bindNull(65);
              } else {
                stmt.bindString(65, _tmpAction_1.getSubCategoryId());
              }
              if (_tmpAction_1.getTrainerId() == null) {
                stmt.bindNull(66);
              } else {
                stmt.bindString(66, _tmpAction_1.getTrainerId());
              }
              if (_tmpAction_1.getProgramId() == null) {
                stmt.bindNull(67);
              } else {
                stmt.bindString(67, _tmpAction_1.getProgramId());
              }
              if (_tmpAction_1.getWorkoutId() == null) {
                stmt.bindNull(68);
              } else {
                stmt.bindString(68, _tmpAction_1.getWorkoutId());
              }
              if (_tmpAction_1.getChallengeId() == null) {
                stmt.bindNull(69);
              } else {
                stmt.bindString(69, _tmpAction_1.getChallengeId());
              }
              if (_tmpAction_1.getBucketId() == null) {
                stmt.bindNull(70);
              } else {
                stmt.bindString(70, _tmpAction_1.getBucketId());
              }
              if (_tmpAction_1.getSearchId() == null) {
                stmt.bindNull(71);
              } else {
                stmt.bindString(71, _tmpAction_1.getSearchId());
              }
              if (_tmpAction_1.getListId() == null) {
                stmt.bindNull(72);
              } else {
                stmt.bindString(72, _tmpAction_1.getListId());
              }
              if (_tmpAction_1.getActivityId() == null) {
                stmt.bindNull(73);
              } else {
                stmt.bindString(73, _tmpAction_1.getActivityId());
              }
              if (_tmpAction_1.getStatType() == null) {
                stmt.bindNull(74);
              } else {
                stmt.bindString(74, _tmpAction_1.getStatType());
              }
              if (_tmpAction_1.getUrl() == null) {
                stmt.bindNull(75);
              } else {
                stmt.bindString(75, _tmpAction_1.getUrl());
              }
              if (_tmpAction_1.getQuickfindQueryString() == null) {
                stmt.bindNull(76);
              } else {
                stmt.bindString(76, _tmpAction_1.getQuickfindQueryString());
              }
              final Integer _tmp_9;
              _tmp_9 = _tmpAction_1.getShowsBackgroundOnLoad() == null ? null : (_tmpAction_1.getShowsBackgroundOnLoad() ? 1 : 0);
              if (_tmp_9 == null) {
                stmt.bindNull(77);
              } else {
                stmt.bindLong(77, _tmp_9);
              }
              if (_tmpAction_1.getQueryString() == null) {
                stmt.bindNull(78);
              } else {
                stmt.bindString(78, _tmpAction_1.getQueryString());
              }
              if (_tmpAction_1.getInitialTab() == null) {
                stmt.bindNull(79);
              } else {
                stmt.bindString(79, _tmpAction_1.getInitialTab());
              }
              if (_tmpAction_1.getFeedId() == null) {
                stmt.bindNull(80);
              } else {
                stmt.bindString(80, _tmpAction_1.getFeedId());
              }
              if (_tmpAction_1.getId() == null) {
                stmt.bindNull(81);
              } else {
                stmt.bindString(81, _tmpAction_1.getId());
              }
              if (_tmpAction_1.getTitle() == null) {
                stmt.bindNull(82);
              } else {
                stmt.bindString(82, _tmpAction_1.getTitle());
              }
              if (_tmpAction_1.getMinDaysPerWeek() == null) {
                stmt.bindNull(83);
              } else {
                stmt.bindLong(83, _tmpAction_1.getMinDaysPerWeek());
              }
              if (_tmpAction_1.getDurationInDays() == null) {
                stmt.bindNull(84);
              } else {
                stmt.bindLong(84, _tmpAction_1.getDurationInDays());
              }
              if (_tmpAction_1.getPlanItemId() == null) {
                stmt.bindNull(85);
              } else {
                stmt.bindString(85, _tmpAction_1.getPlanItemId());
              }
              if (_tmpAction_1.getActivityTypeId() == null) {
                stmt.bindNull(86);
              } else {
                stmt.bindString(86, _tmpAction_1.getActivityTypeId());
              }
              if (_tmpAction_1.getAttributionType() == null) {
                stmt.bindNull(87);
              } else {
                stmt.bindString(87, _tmpAction_1.getAttributionType());
              }
              if (_tmpAction_1.getAttributionId() == null) {
                stmt.bindNull(88);
              } else {
                stmt.bindString(88, _tmpAction_1.getAttributionId());
              }
              if (_tmpAction_1.getContentType() == null) {
                stmt.bindNull(89);
              } else {
                stmt.bindString(89, _tmpAction_1.getContentType());
              }
              if (_tmpAction_1.getIds() == null) {
                stmt.bindNull(90);
              } else {
                stmt.bindString(90, _tmpAction_1.getIds());
              }
              if (_tmpAction_1.getLogInitialTab() == null) {
                stmt.bindNull(91);
              } else {
                stmt.bindString(91, _tmpAction_1.getLogInitialTab());
              }
              if (_tmpAction_1.getUserId() == null) {
                stmt.bindNull(92);
              } else {
                stmt.bindString(92, _tmpAction_1.getUserId());
              }
              if (_tmpAction_1.getStreakLength() == null) {
                stmt.bindNull(93);
              } else {
                stmt.bindLong(93, _tmpAction_1.getStreakLength());
              }
              if (_tmpAction_1.getGlossaryId() == null) {
                stmt.bindNull(94);
              } else {
                stmt.bindString(94, _tmpAction_1.getGlossaryId());
              }
              final Integer _tmp_10;
              _tmp_10 = _tmpAction_1.getViewAsEarned() == null ? null : (_tmpAction_1.getViewAsEarned() ? 1 : 0);
              if (_tmp_10 == null) {
                stmt.bindNull(95);
              } else {
                stmt.bindLong(95, _tmp_10);
              }
              if (_tmpAction_1.getUserProgramProgressId() == null) {
                stmt.bindNull(96);
              } else {
                stmt.bindString(96, _tmpAction_1.getUserProgramProgressId());
              }
              if (_tmpAction_1.getTeamId() == null) {
                stmt.bindNull(97);
              } else {
                stmt.bindString(97, _tmpAction_1.getTeamId());
              }
              if (_tmpAction_1.getPromoId() == null) {
                stmt.bindNull(98);
              } else {
                stmt.bindString(98, _tmpAction_1.getPromoId());
              }
              if (_tmpAction_1.getScreenType() == null) {
                stmt.bindNull(99);
              } else {
                stmt.bindString(99, _tmpAction_1.getScreenType());
              }
            } else {
              stmt.bindNull(62);
              stmt.bindNull(63);
              stmt.bindNull(64);
              stmt.bindNull(65);
              stmt.bindNull(66);
              stmt.bindNull(67);
              stmt.bindNull(68);
              stmt.bindNull(69);
              stmt.bindNull(70);
              stmt.bindNull(71);
              stmt.bindNull(72);
              stmt.bindNull(73);
              stmt.bindNull(74);
              stmt.bindNull(75);
              stmt.bindNull(76);
              stmt.bindNull(77);
              stmt.bindNull(78);
              stmt.bindNull(79);
              stmt.bindNull(80);
              stmt.bindNull(81);
              stmt.bindNull(82);
              stmt.bindNull(83);
              stmt.bindNull(84);
              stmt.bindNull(85);
              stmt.bindNull(86);
              stmt.bindNull(87);
              stmt.bindNull(88);
              stmt.bindNull(89);
              stmt.bindNull(90);
              stmt.bindNull(91);
              stmt.bindNull(92);
              stmt.bindNull(93);
              stmt.bindNull(94);
              stmt.bindNull(95);
              stmt.bindNull(96);
              stmt.bindNull(97);
              stmt.bindNull(98);
              stmt.bindNull(99);
            }
          } else {
            stmt.bindNull(62);
            stmt.bindNull(63);
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
            stmt.bindNull(72);
            stmt.bindNull(73);
            stmt.bindNull(74);
            stmt.bindNull(75);
            stmt.bindNull(76);
            stmt.bindNull(77);
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
            stmt.bindNull(84);
            stmt.bindNull(85);
            stmt.bindNull(86);
            stmt.bindNull(87);
            stmt.bindNull(88);
            stmt.bindNull(89);
            stmt.bindNull(90);
            stmt.bindNull(91);
            stmt.bindNull(92);
            stmt.bindNull(93);
            stmt.bindNull(94);
            stmt.bindNull(95);
            stmt.bindNull(96);
            stmt.bindNull(97);
            stmt.bindNull(98);
            stmt.bindNull(99);
          }
        } else {
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
          stmt.bindNull(86);
          stmt.bindNull(87);
          stmt.bindNull(88);
          stmt.bindNull(89);
          stmt.bindNull(90);
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
          stmt.bindNull(94);
          stmt.bindNull(95);
          stmt.bindNull(96);
          stmt.bindNull(97);
          stmt.bindNull(98);
          stmt.bindNull(99);
        }
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            if (_tmpConfetti.getCount() == null) {
              stmt.bindNull(100);
            } else {
              stmt.bindLong(100, _tmpConfetti.getCount());
            }
            if (_tmpConfetti.getExistingReactionId() == null) {
              stmt.bindNull(101);
            } else {
              stmt.bindString(101, _tmpConfetti.getExistingReactionId());
            }
          } else {
            stmt.bindNull(100);
            stmt.bindNull(101);
          }
          final Confetti _tmpComment = _tmpButtons.getComment();
          if (_tmpComment != null) {
            if (_tmpComment.getCount() == null) {
              stmt.bindNull(102);
            } else {
              stmt.bindLong(102, _tmpComment.getCount());
            }
            if (_tmpComment.getExistingReactionId() == null) {
              stmt.bindNull(103);
            } else {
              stmt.bindString(103, _tmpComment.getExistingReactionId());
            }
          } else {
            stmt.bindNull(102);
            stmt.bindNull(103);
          }
        } else {
          stmt.bindNull(100);
          stmt.bindNull(101);
          stmt.bindNull(102);
          stmt.bindNull(103);
        }
        if (value.getId() == null) {
          stmt.bindNull(104);
        } else {
          stmt.bindString(104, value.getId());
        }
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

  @Override
  public void insert(final List<FeedItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
      __updateAdapterOfFeedItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    int _argIndex = 1;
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false , "feed") {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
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
            final int _cursorIndexOfClickSource = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_clickSource");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_type");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_categoryId");
            final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_subCategoryId");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_trainerId");
            final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_programId");
            final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_workoutId");
            final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_challengeId");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_bucketId");
            final int _cursorIndexOfSearchId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_searchId");
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_listId");
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_activityId");
            final int _cursorIndexOfStatType = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_statType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_url");
            final int _cursorIndexOfQuickfindQueryString = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_quickfindQueryString");
            final int _cursorIndexOfShowsBackgroundOnLoad = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_showsBackgroundOnLoad");
            final int _cursorIndexOfQueryString = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_queryString");
            final int _cursorIndexOfInitialTab = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_initialTab");
            final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_feedId");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_id");
            final int _cursorIndexOfTitle_2 = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_title");
            final int _cursorIndexOfMinDaysPerWeek = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_minDaysPerWeek");
            final int _cursorIndexOfDurationInDays = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_durationInDays");
            final int _cursorIndexOfPlanItemId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_planItemId");
            final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_activityTypeId");
            final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_attributionType");
            final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_attributionId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_contentType");
            final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_ids");
            final int _cursorIndexOfLogInitialTab = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_logInitialTab");
            final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_userId");
            final int _cursorIndexOfStreakLength = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_streakLength");
            final int _cursorIndexOfGlossaryId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_glossaryId");
            final int _cursorIndexOfViewAsEarned = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_viewAsEarned");
            final int _cursorIndexOfUserProgramProgressId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_userProgramProgressId");
            final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_teamId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_promoId");
            final int _cursorIndexOfScreenType = CursorUtil.getColumnIndexOrThrow(cursor, "header_source_action_screenType");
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
            final int _cursorIndexOfClickSource_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_clickSource");
            final int _cursorIndexOfType_2 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_type");
            final int _cursorIndexOfCategoryId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_categoryId");
            final int _cursorIndexOfSubCategoryId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_subCategoryId");
            final int _cursorIndexOfTrainerId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_trainerId");
            final int _cursorIndexOfProgramId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_programId");
            final int _cursorIndexOfWorkoutId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_workoutId");
            final int _cursorIndexOfChallengeId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_challengeId");
            final int _cursorIndexOfBucketId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_bucketId");
            final int _cursorIndexOfSearchId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_searchId");
            final int _cursorIndexOfListId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_listId");
            final int _cursorIndexOfActivityId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_activityId");
            final int _cursorIndexOfStatType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_statType");
            final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_url");
            final int _cursorIndexOfQuickfindQueryString_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_quickfindQueryString");
            final int _cursorIndexOfShowsBackgroundOnLoad_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_showsBackgroundOnLoad");
            final int _cursorIndexOfQueryString_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_queryString");
            final int _cursorIndexOfInitialTab_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_initialTab");
            final int _cursorIndexOfFeedId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_feedId");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_id");
            final int _cursorIndexOfTitle_5 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_title");
            final int _cursorIndexOfMinDaysPerWeek_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_minDaysPerWeek");
            final int _cursorIndexOfDurationInDays_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_durationInDays");
            final int _cursorIndexOfPlanItemId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_planItemId");
            final int _cursorIndexOfActivityTypeId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_activityTypeId");
            final int _cursorIndexOfAttributionType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_attributionType");
            final int _cursorIndexOfAttributionId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_attributionId");
            final int _cursorIndexOfContentType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_contentType");
            final int _cursorIndexOfIds_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_ids");
            final int _cursorIndexOfLogInitialTab_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_logInitialTab");
            final int _cursorIndexOfUserId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_userId");
            final int _cursorIndexOfStreakLength_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_streakLength");
            final int _cursorIndexOfGlossaryId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_glossaryId");
            final int _cursorIndexOfViewAsEarned_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_viewAsEarned");
            final int _cursorIndexOfUserProgramProgressId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_userProgramProgressId");
            final int _cursorIndexOfTeamId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_teamId");
            final int _cursorIndexOfPromoId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_promoId");
            final int _cursorIndexOfScreenType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "body_nudge_action_screenType");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_confetti_count");
            final int _cursorIndexOfExistingReactionId = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_confetti_existingReactionId");
            final int _cursorIndexOfCount_1 = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_comment_count");
            final int _cursorIndexOfExistingReactionId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "buttons_comment_existingReactionId");
            final List<FeedItem> _res = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final long _tmpCreation_time;
              _tmpCreation_time = cursor.getLong(_cursorIndexOfCreation_time);
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpIsOwn;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsOwn);
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              _tmpLoggingContext = __communityTypeConverters.stringToMap(_tmp_1);
              final Header _tmpHeader;
              if (! (cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfIconColor) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfClickSource) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad) && cursor.isNull(_cursorIndexOfQueryString) && cursor.isNull(_cursorIndexOfInitialTab) && cursor.isNull(_cursorIndexOfFeedId) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfMinDaysPerWeek) && cursor.isNull(_cursorIndexOfDurationInDays) && cursor.isNull(_cursorIndexOfPlanItemId) && cursor.isNull(_cursorIndexOfActivityTypeId) && cursor.isNull(_cursorIndexOfAttributionType) && cursor.isNull(_cursorIndexOfAttributionId) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfIds) && cursor.isNull(_cursorIndexOfLogInitialTab) && cursor.isNull(_cursorIndexOfUserId_1) && cursor.isNull(_cursorIndexOfStreakLength) && cursor.isNull(_cursorIndexOfGlossaryId) && cursor.isNull(_cursorIndexOfViewAsEarned) && cursor.isNull(_cursorIndexOfUserProgramProgressId) && cursor.isNull(_cursorIndexOfTeamId) && cursor.isNull(_cursorIndexOfPromoId) && cursor.isNull(_cursorIndexOfScreenType))) {
                final String _tmpVerifiedIconUrl;
                _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfVerifiedIconUrl);
                final String _tmpIconColor;
                _tmpIconColor = cursor.getString(_cursorIndexOfIconColor);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                final String _tmpTimestamp;
                _tmpTimestamp = cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final ArrayList<Overflow> _tmpOverflow;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfOverflow);
                _tmpOverflow = __communityTypeConverters.stringToOverflow(_tmp_2);
                final Source _tmpSource;
                if (! (cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfClickSource) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad) && cursor.isNull(_cursorIndexOfQueryString) && cursor.isNull(_cursorIndexOfInitialTab) && cursor.isNull(_cursorIndexOfFeedId) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfMinDaysPerWeek) && cursor.isNull(_cursorIndexOfDurationInDays) && cursor.isNull(_cursorIndexOfPlanItemId) && cursor.isNull(_cursorIndexOfActivityTypeId) && cursor.isNull(_cursorIndexOfAttributionType) && cursor.isNull(_cursorIndexOfAttributionId) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfIds) && cursor.isNull(_cursorIndexOfLogInitialTab) && cursor.isNull(_cursorIndexOfUserId_1) && cursor.isNull(_cursorIndexOfStreakLength) && cursor.isNull(_cursorIndexOfGlossaryId) && cursor.isNull(_cursorIndexOfViewAsEarned) && cursor.isNull(_cursorIndexOfUserProgramProgressId) && cursor.isNull(_cursorIndexOfTeamId) && cursor.isNull(_cursorIndexOfPromoId) && cursor.isNull(_cursorIndexOfScreenType))) {
                  final String _tmpTitle_1;
                  _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
                  final CtaAction _tmpAction;
                  if (! (cursor.isNull(_cursorIndexOfClickSource) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad) && cursor.isNull(_cursorIndexOfQueryString) && cursor.isNull(_cursorIndexOfInitialTab) && cursor.isNull(_cursorIndexOfFeedId) && cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfMinDaysPerWeek) && cursor.isNull(_cursorIndexOfDurationInDays) && cursor.isNull(_cursorIndexOfPlanItemId) && cursor.isNull(_cursorIndexOfActivityTypeId) && cursor.isNull(_cursorIndexOfAttributionType) && cursor.isNull(_cursorIndexOfAttributionId) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfIds) && cursor.isNull(_cursorIndexOfLogInitialTab) && cursor.isNull(_cursorIndexOfUserId_1) && cursor.isNull(_cursorIndexOfStreakLength) && cursor.isNull(_cursorIndexOfGlossaryId) && cursor.isNull(_cursorIndexOfViewAsEarned) && cursor.isNull(_cursorIndexOfUserProgramProgressId) && cursor.isNull(_cursorIndexOfTeamId) && cursor.isNull(_cursorIndexOfPromoId) && cursor.isNull(_cursorIndexOfScreenType))) {
                    final String _tmpClickSource;
                    _tmpClickSource = cursor.getString(_cursorIndexOfClickSource);
                    final ActionType _tmpType;
                    final String _tmp_3;
                    _tmp_3 = cursor.getString(_cursorIndexOfType);
                    _tmpType = __actionTypeConverter.stringToActionType(_tmp_3);
                    final String _tmpCategoryId;
                    _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
                    final String _tmpSubCategoryId;
                    _tmpSubCategoryId = cursor.getString(_cursorIndexOfSubCategoryId);
                    final String _tmpTrainerId;
                    _tmpTrainerId = cursor.getString(_cursorIndexOfTrainerId);
                    final String _tmpProgramId;
                    _tmpProgramId = cursor.getString(_cursorIndexOfProgramId);
                    final String _tmpWorkoutId;
                    _tmpWorkoutId = cursor.getString(_cursorIndexOfWorkoutId);
                    final String _tmpChallengeId;
                    _tmpChallengeId = cursor.getString(_cursorIndexOfChallengeId);
                    final String _tmpBucketId;
                    _tmpBucketId = cursor.getString(_cursorIndexOfBucketId);
                    final String _tmpSearchId;
                    _tmpSearchId = cursor.getString(_cursorIndexOfSearchId);
                    final String _tmpListId;
                    _tmpListId = cursor.getString(_cursorIndexOfListId);
                    final String _tmpActivityId;
                    _tmpActivityId = cursor.getString(_cursorIndexOfActivityId);
                    final String _tmpStatType;
                    _tmpStatType = cursor.getString(_cursorIndexOfStatType);
                    final String _tmpUrl;
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    final String _tmpQuickfindQueryString;
                    _tmpQuickfindQueryString = cursor.getString(_cursorIndexOfQuickfindQueryString);
                    final Boolean _tmpShowsBackgroundOnLoad;
                    final Integer _tmp_4;
                    if (cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad)) {
                      _tmp_4 = null;
                    } else {
                      _tmp_4 = cursor.getInt(_cursorIndexOfShowsBackgroundOnLoad);
                    }
                    _tmpShowsBackgroundOnLoad = _tmp_4 == null ? null : _tmp_4 != 0;
                    final String _tmpQueryString;
                    _tmpQueryString = cursor.getString(_cursorIndexOfQueryString);
                    final String _tmpInitialTab;
                    _tmpInitialTab = cursor.getString(_cursorIndexOfInitialTab);
                    final String _tmpFeedId;
                    _tmpFeedId = cursor.getString(_cursorIndexOfFeedId);
                    final String _tmpId_1;
                    _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
                    final String _tmpTitle_2;
                    _tmpTitle_2 = cursor.getString(_cursorIndexOfTitle_2);
                    final Integer _tmpMinDaysPerWeek;
                    if (cursor.isNull(_cursorIndexOfMinDaysPerWeek)) {
                      _tmpMinDaysPerWeek = null;
                    } else {
                      _tmpMinDaysPerWeek = cursor.getInt(_cursorIndexOfMinDaysPerWeek);
                    }
                    final Integer _tmpDurationInDays;
                    if (cursor.isNull(_cursorIndexOfDurationInDays)) {
                      _tmpDurationInDays = null;
                    } else {
                      _tmpDurationInDays = cursor.getInt(_cursorIndexOfDurationInDays);
                    }
                    final String _tmpPlanItemId;
                    _tmpPlanItemId = cursor.getString(_cursorIndexOfPlanItemId);
                    final String _tmpActivityTypeId;
                    _tmpActivityTypeId = cursor.getString(_cursorIndexOfActivityTypeId);
                    final String _tmpAttributionType;
                    _tmpAttributionType = cursor.getString(_cursorIndexOfAttributionType);
                    final String _tmpAttributionId;
                    _tmpAttributionId = cursor.getString(_cursorIndexOfAttributionId);
                    final String _tmpContentType;
                    _tmpContentType = cursor.getString(_cursorIndexOfContentType);
                    final String _tmpIds;
                    _tmpIds = cursor.getString(_cursorIndexOfIds);
                    final String _tmpLogInitialTab;
                    _tmpLogInitialTab = cursor.getString(_cursorIndexOfLogInitialTab);
                    final String _tmpUserId_1;
                    _tmpUserId_1 = cursor.getString(_cursorIndexOfUserId_1);
                    final Integer _tmpStreakLength;
                    if (cursor.isNull(_cursorIndexOfStreakLength)) {
                      _tmpStreakLength = null;
                    } else {
                      _tmpStreakLength = cursor.getInt(_cursorIndexOfStreakLength);
                    }
                    final String _tmpGlossaryId;
                    _tmpGlossaryId = cursor.getString(_cursorIndexOfGlossaryId);
                    final Boolean _tmpViewAsEarned;
                    final Integer _tmp_5;
                    if (cursor.isNull(_cursorIndexOfViewAsEarned)) {
                      _tmp_5 = null;
                    } else {
                      _tmp_5 = cursor.getInt(_cursorIndexOfViewAsEarned);
                    }
                    _tmpViewAsEarned = _tmp_5 == null ? null : _tmp_5 != 0;
                    final String _tmpUserProgramProgressId;
                    _tmpUserProgramProgressId = cursor.getString(_cursorIndexOfUserProgramProgressId);
                    final String _tmpTeamId;
                    _tmpTeamId = cursor.getString(_cursorIndexOfTeamId);
                    final String _tmpPromoId;
                    _tmpPromoId = cursor.getString(_cursorIndexOfPromoId);
                    final String _tmpScreenType;
                    _tmpScreenType = cursor.getString(_cursorIndexOfScreenType);
                    _tmpAction = new CtaAction(_tmpType,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad,_tmpQueryString,_tmpInitialTab,_tmpFeedId,_tmpId_1,_tmpTitle_2,_tmpMinDaysPerWeek,_tmpDurationInDays,_tmpPlanItemId,_tmpActivityTypeId,_tmpAttributionType,_tmpAttributionId,_tmpContentType,_tmpIds,_tmpLogInitialTab,_tmpUserId_1,_tmpStreakLength,_tmpGlossaryId,_tmpViewAsEarned,_tmpUserProgramProgressId,_tmpTeamId,_tmpPromoId,_tmpScreenType);
                    _tmpAction.setClickSource(_tmpClickSource);
                  } else {
                    _tmpAction = null;
                  }
                  _tmpSource = new Source(_tmpTitle_1,_tmpAction);
                } else {
                  _tmpSource = null;
                }
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpIconColor,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow,_tmpSource);
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              if (! (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfTitle_3) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final String _tmpType_1;
                _tmpType_1 = cursor.getString(_cursorIndexOfType_1);
                final String _tmpTitle_3;
                _tmpTitle_3 = cursor.getString(_cursorIndexOfTitle_3);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                final PhotoBg _tmpBackground;
                if (! (cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfImage_1);
                  final Float _tmpImageWidth;
                  if (cursor.isNull(_cursorIndexOfImageWidth)) {
                    _tmpImageWidth = null;
                  } else {
                    _tmpImageWidth = cursor.getFloat(_cursorIndexOfImageWidth);
                  }
                  final Float _tmpImageHeight;
                  if (cursor.isNull(_cursorIndexOfImageHeight)) {
                    _tmpImageHeight = null;
                  } else {
                    _tmpImageHeight = cursor.getFloat(_cursorIndexOfImageHeight);
                  }
                  final String _tmpColor;
                  _tmpColor = cursor.getString(_cursorIndexOfColor);
                  _tmpBackground = new PhotoBg(_tmpImage_1,_tmpImageWidth,_tmpImageHeight,_tmpColor);
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType_1,_tmpTitle_3,_tmpSubtitle,_tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              if (! (cursor.isNull(_cursorIndexOfTitle_4) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && cursor.isNull(_cursorIndexOfClickSource_1) && cursor.isNull(_cursorIndexOfType_2) && cursor.isNull(_cursorIndexOfCategoryId_1) && cursor.isNull(_cursorIndexOfSubCategoryId_1) && cursor.isNull(_cursorIndexOfTrainerId_1) && cursor.isNull(_cursorIndexOfProgramId_1) && cursor.isNull(_cursorIndexOfWorkoutId_1) && cursor.isNull(_cursorIndexOfChallengeId_1) && cursor.isNull(_cursorIndexOfBucketId_1) && cursor.isNull(_cursorIndexOfSearchId_1) && cursor.isNull(_cursorIndexOfListId_1) && cursor.isNull(_cursorIndexOfActivityId_1) && cursor.isNull(_cursorIndexOfStatType_1) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfQuickfindQueryString_1) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad_1) && cursor.isNull(_cursorIndexOfQueryString_1) && cursor.isNull(_cursorIndexOfInitialTab_1) && cursor.isNull(_cursorIndexOfFeedId_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfTitle_5) && cursor.isNull(_cursorIndexOfMinDaysPerWeek_1) && cursor.isNull(_cursorIndexOfDurationInDays_1) && cursor.isNull(_cursorIndexOfPlanItemId_1) && cursor.isNull(_cursorIndexOfActivityTypeId_1) && cursor.isNull(_cursorIndexOfAttributionType_1) && cursor.isNull(_cursorIndexOfAttributionId_1) && cursor.isNull(_cursorIndexOfContentType_1) && cursor.isNull(_cursorIndexOfIds_1) && cursor.isNull(_cursorIndexOfLogInitialTab_1) && cursor.isNull(_cursorIndexOfUserId_2) && cursor.isNull(_cursorIndexOfStreakLength_1) && cursor.isNull(_cursorIndexOfGlossaryId_1) && cursor.isNull(_cursorIndexOfViewAsEarned_1) && cursor.isNull(_cursorIndexOfUserProgramProgressId_1) && cursor.isNull(_cursorIndexOfTeamId_1) && cursor.isNull(_cursorIndexOfPromoId_1) && cursor.isNull(_cursorIndexOfScreenType_1))) {
                final String _tmpTitle_4;
                _tmpTitle_4 = cursor.getString(_cursorIndexOfTitle_4);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_6;
                _tmp_6 = cursor.getString(_cursorIndexOfTags);
                _tmpTags = __communityTypeConverters.stringToTags(_tmp_6);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_7;
                _tmp_7 = cursor.getString(_cursorIndexOfUserTags);
                _tmpUserTags = __communityTypeConverters.stringToUserTags(_tmp_7);
                final Nudge _tmpNudge;
                if (! (cursor.isNull(_cursorIndexOfClickSource_1) && cursor.isNull(_cursorIndexOfType_2) && cursor.isNull(_cursorIndexOfCategoryId_1) && cursor.isNull(_cursorIndexOfSubCategoryId_1) && cursor.isNull(_cursorIndexOfTrainerId_1) && cursor.isNull(_cursorIndexOfProgramId_1) && cursor.isNull(_cursorIndexOfWorkoutId_1) && cursor.isNull(_cursorIndexOfChallengeId_1) && cursor.isNull(_cursorIndexOfBucketId_1) && cursor.isNull(_cursorIndexOfSearchId_1) && cursor.isNull(_cursorIndexOfListId_1) && cursor.isNull(_cursorIndexOfActivityId_1) && cursor.isNull(_cursorIndexOfStatType_1) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfQuickfindQueryString_1) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad_1) && cursor.isNull(_cursorIndexOfQueryString_1) && cursor.isNull(_cursorIndexOfInitialTab_1) && cursor.isNull(_cursorIndexOfFeedId_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfTitle_5) && cursor.isNull(_cursorIndexOfMinDaysPerWeek_1) && cursor.isNull(_cursorIndexOfDurationInDays_1) && cursor.isNull(_cursorIndexOfPlanItemId_1) && cursor.isNull(_cursorIndexOfActivityTypeId_1) && cursor.isNull(_cursorIndexOfAttributionType_1) && cursor.isNull(_cursorIndexOfAttributionId_1) && cursor.isNull(_cursorIndexOfContentType_1) && cursor.isNull(_cursorIndexOfIds_1) && cursor.isNull(_cursorIndexOfLogInitialTab_1) && cursor.isNull(_cursorIndexOfUserId_2) && cursor.isNull(_cursorIndexOfStreakLength_1) && cursor.isNull(_cursorIndexOfGlossaryId_1) && cursor.isNull(_cursorIndexOfViewAsEarned_1) && cursor.isNull(_cursorIndexOfUserProgramProgressId_1) && cursor.isNull(_cursorIndexOfTeamId_1) && cursor.isNull(_cursorIndexOfPromoId_1) && cursor.isNull(_cursorIndexOfScreenType_1))) {
                  final CtaAction _tmpAction_1;
                  if (! (cursor.isNull(_cursorIndexOfClickSource_1) && cursor.isNull(_cursorIndexOfType_2) && cursor.isNull(_cursorIndexOfCategoryId_1) && cursor.isNull(_cursorIndexOfSubCategoryId_1) && cursor.isNull(_cursorIndexOfTrainerId_1) && cursor.isNull(_cursorIndexOfProgramId_1) && cursor.isNull(_cursorIndexOfWorkoutId_1) && cursor.isNull(_cursorIndexOfChallengeId_1) && cursor.isNull(_cursorIndexOfBucketId_1) && cursor.isNull(_cursorIndexOfSearchId_1) && cursor.isNull(_cursorIndexOfListId_1) && cursor.isNull(_cursorIndexOfActivityId_1) && cursor.isNull(_cursorIndexOfStatType_1) && cursor.isNull(_cursorIndexOfUrl_1) && cursor.isNull(_cursorIndexOfQuickfindQueryString_1) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad_1) && cursor.isNull(_cursorIndexOfQueryString_1) && cursor.isNull(_cursorIndexOfInitialTab_1) && cursor.isNull(_cursorIndexOfFeedId_1) && cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfTitle_5) && cursor.isNull(_cursorIndexOfMinDaysPerWeek_1) && cursor.isNull(_cursorIndexOfDurationInDays_1) && cursor.isNull(_cursorIndexOfPlanItemId_1) && cursor.isNull(_cursorIndexOfActivityTypeId_1) && cursor.isNull(_cursorIndexOfAttributionType_1) && cursor.isNull(_cursorIndexOfAttributionId_1) && cursor.isNull(_cursorIndexOfContentType_1) && cursor.isNull(_cursorIndexOfIds_1) && cursor.isNull(_cursorIndexOfLogInitialTab_1) && cursor.isNull(_cursorIndexOfUserId_2) && cursor.isNull(_cursorIndexOfStreakLength_1) && cursor.isNull(_cursorIndexOfGlossaryId_1) && cursor.isNull(_cursorIndexOfViewAsEarned_1) && cursor.isNull(_cursorIndexOfUserProgramProgressId_1) && cursor.isNull(_cursorIndexOfTeamId_1) && cursor.isNull(_cursorIndexOfPromoId_1) && cursor.isNull(_cursorIndexOfScreenType_1))) {
                    final String _tmpClickSource_1;
                    _tmpClickSource_1 = cursor.getString(_cursorIndexOfClickSource_1);
                    final ActionType _tmpType_2;
                    final String _tmp_8;
                    _tmp_8 = cursor.getString(_cursorIndexOfType_2);
                    _tmpType_2 = __actionTypeConverter.stringToActionType(_tmp_8);
                    final String _tmpCategoryId_1;
                    _tmpCategoryId_1 = cursor.getString(_cursorIndexOfCategoryId_1);
                    final String _tmpSubCategoryId_1;
                    _tmpSubCategoryId_1 = cursor.getString(_cursorIndexOfSubCategoryId_1);
                    final String _tmpTrainerId_1;
                    _tmpTrainerId_1 = cursor.getString(_cursorIndexOfTrainerId_1);
                    final String _tmpProgramId_1;
                    _tmpProgramId_1 = cursor.getString(_cursorIndexOfProgramId_1);
                    final String _tmpWorkoutId_1;
                    _tmpWorkoutId_1 = cursor.getString(_cursorIndexOfWorkoutId_1);
                    final String _tmpChallengeId_1;
                    _tmpChallengeId_1 = cursor.getString(_cursorIndexOfChallengeId_1);
                    final String _tmpBucketId_1;
                    _tmpBucketId_1 = cursor.getString(_cursorIndexOfBucketId_1);
                    final String _tmpSearchId_1;
                    _tmpSearchId_1 = cursor.getString(_cursorIndexOfSearchId_1);
                    final String _tmpListId_1;
                    _tmpListId_1 = cursor.getString(_cursorIndexOfListId_1);
                    final String _tmpActivityId_1;
                    _tmpActivityId_1 = cursor.getString(_cursorIndexOfActivityId_1);
                    final String _tmpStatType_1;
                    _tmpStatType_1 = cursor.getString(_cursorIndexOfStatType_1);
                    final String _tmpUrl_1;
                    _tmpUrl_1 = cursor.getString(_cursorIndexOfUrl_1);
                    final String _tmpQuickfindQueryString_1;
                    _tmpQuickfindQueryString_1 = cursor.getString(_cursorIndexOfQuickfindQueryString_1);
                    final Boolean _tmpShowsBackgroundOnLoad_1;
                    final Integer _tmp_9;
                    if (cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad_1)) {
                      _tmp_9 = null;
                    } else {
                      _tmp_9 = cursor.getInt(_cursorIndexOfShowsBackgroundOnLoad_1);
                    }
                    _tmpShowsBackgroundOnLoad_1 = _tmp_9 == null ? null : _tmp_9 != 0;
                    final String _tmpQueryString_1;
                    _tmpQueryString_1 = cursor.getString(_cursorIndexOfQueryString_1);
                    final String _tmpInitialTab_1;
                    _tmpInitialTab_1 = cursor.getString(_cursorIndexOfInitialTab_1);
                    final String _tmpFeedId_1;
                    _tmpFeedId_1 = cursor.getString(_cursorIndexOfFeedId_1);
                    final String _tmpId_2;
                    _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
                    final String _tmpTitle_5;
                    _tmpTitle_5 = cursor.getString(_cursorIndexOfTitle_5);
                    final Integer _tmpMinDaysPerWeek_1;
                    if (cursor.isNull(_cursorIndexOfMinDaysPerWeek_1)) {
                      _tmpMinDaysPerWeek_1 = null;
                    } else {
                      _tmpMinDaysPerWeek_1 = cursor.getInt(_cursorIndexOfMinDaysPerWeek_1);
                    }
                    final Integer _tmpDurationInDays_1;
                    if (cursor.isNull(_cursorIndexOfDurationInDays_1)) {
                      _tmpDurationInDays_1 = null;
                    } else {
                      _tmpDurationInDays_1 = cursor.getInt(_cursorIndexOfDurationInDays_1);
                    }
                    final String _tmpPlanItemId_1;
                    _tmpPlanItemId_1 = cursor.getString(_cursorIndexOfPlanItemId_1);
                    final String _tmpActivityTypeId_1;
                    _tmpActivityTypeId_1 = cursor.getString(_cursorIndexOfActivityTypeId_1);
                    final String _tmpAttributionType_1;
                    _tmpAttributionType_1 = cursor.getString(_cursorIndexOfAttributionType_1);
                    final String _tmpAttributionId_1;
                    _tmpAttributionId_1 = cursor.getString(_cursorIndexOfAttributionId_1);
                    final String _tmpContentType_1;
                    _tmpContentType_1 = cursor.getString(_cursorIndexOfContentType_1);
                    final String _tmpIds_1;
                    _tmpIds_1 = cursor.getString(_cursorIndexOfIds_1);
                    final String _tmpLogInitialTab_1;
                    _tmpLogInitialTab_1 = cursor.getString(_cursorIndexOfLogInitialTab_1);
                    final String _tmpUserId_2;
                    _tmpUserId_2 = cursor.getString(_cursorIndexOfUserId_2);
                    final Integer _tmpStreakLength_1;
                    if (cursor.isNull(_cursorIndexOfStreakLength_1)) {
                      _tmpStreakLength_1 = null;
                    } else {
                      _tmpStreakLength_1 = cursor.getInt(_cursorIndexOfStreakLength_1);
                    }
                    final String _tmpGlossaryId_1;
                    _tmpGlossaryId_1 = cursor.getString(_cursorIndexOfGlossaryId_1);
                    final Boolean _tmpViewAsEarned_1;
                    final Integer _tmp_10;
                    if (cursor.isNull(_cursorIndexOfViewAsEarned_1)) {
                      _tmp_10 = null;
                    } else {
                      _tmp_10 = cursor.getInt(_cursorIndexOfViewAsEarned_1);
                    }
                    _tmpViewAsEarned_1 = _tmp_10 == null ? null : _tmp_10 != 0;
                    final String _tmpUserProgramProgressId_1;
                    _tmpUserProgramProgressId_1 = cursor.getString(_cursorIndexOfUserProgramProgressId_1);
                    final String _tmpTeamId_1;
                    _tmpTeamId_1 = cursor.getString(_cursorIndexOfTeamId_1);
                    final String _tmpPromoId_1;
                    _tmpPromoId_1 = cursor.getString(_cursorIndexOfPromoId_1);
                    final String _tmpScreenType_1;
                    _tmpScreenType_1 = cursor.getString(_cursorIndexOfScreenType_1);
                    _tmpAction_1 = new CtaAction(_tmpType_2,_tmpCategoryId_1,_tmpSubCategoryId_1,_tmpTrainerId_1,_tmpProgramId_1,_tmpWorkoutId_1,_tmpChallengeId_1,_tmpBucketId_1,_tmpSearchId_1,_tmpListId_1,_tmpActivityId_1,_tmpStatType_1,_tmpUrl_1,_tmpQuickfindQueryString_1,_tmpShowsBackgroundOnLoad_1,_tmpQueryString_1,_tmpInitialTab_1,_tmpFeedId_1,_tmpId_2,_tmpTitle_5,_tmpMinDaysPerWeek_1,_tmpDurationInDays_1,_tmpPlanItemId_1,_tmpActivityTypeId_1,_tmpAttributionType_1,_tmpAttributionId_1,_tmpContentType_1,_tmpIds_1,_tmpLogInitialTab_1,_tmpUserId_2,_tmpStreakLength_1,_tmpGlossaryId_1,_tmpViewAsEarned_1,_tmpUserProgramProgressId_1,_tmpTeamId_1,_tmpPromoId_1,_tmpScreenType_1);
                    _tmpAction_1.setClickSource(_tmpClickSource_1);
                  } else {
                    _tmpAction_1 = null;
                  }
                  _tmpNudge = new Nudge(_tmpAction_1);
                } else {
                  _tmpNudge = null;
                }
                _tmpBody = new Body(_tmpTitle_4,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              } else {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              if (! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                final Confetti _tmpConfetti;
                if (! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId))) {
                  final Integer _tmpCount;
                  if (cursor.isNull(_cursorIndexOfCount)) {
                    _tmpCount = null;
                  } else {
                    _tmpCount = cursor.getInt(_cursorIndexOfCount);
                  }
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                } else {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                if (! (cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                  final Integer _tmpCount_1;
                  if (cursor.isNull(_cursorIndexOfCount_1)) {
                    _tmpCount_1 = null;
                  } else {
                    _tmpCount_1 = cursor.getInt(_cursorIndexOfCount_1);
                  }
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfExistingReactionId_1);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                } else {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              } else {
                _tmpButtons = null;
              }
              _item = new FeedItem(_tmpCreation_time,_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }
}
