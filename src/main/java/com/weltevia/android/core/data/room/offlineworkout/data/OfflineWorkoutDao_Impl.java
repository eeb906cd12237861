/*
 * Stores, removes and reads OfflineWorkout rows in the offlineWorkouts SQLite table through Room,
 * flattening each object into 78 columns and rebuilding it on the way back. The write calls are
 * insert, update, delete by entity and delete all. Each runs synchronously inside its own database
 * transaction, using statement holders built once in the constructor and reused by every call. The
 * read calls return RxJava Maybe or Flowable sources that do no work until subscribed; each run
 * executes its query, maps every cursor row column by column and closes the cursor. The trainer,
 * images, offline file data and user info are stored as prefixed column groups, while lists, the
 * outline and the breakdown pass through string converters held as fields.
 */
package com.weltevia.android.core.data.room.offlineworkout.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.core.data.model.Breakdown;
import com.weltevia.android.core.data.model.OutlineChart;
import com.weltevia.android.core.data.room.utils.JodaTimeTypeConverters;
import com.weltevia.android.core.data.room.utils.ListEquipmentTypeConverters;
import com.weltevia.android.core.data.room.utils.ListMusicGenreTypeConverters;
import com.weltevia.android.core.data.room.utils.ListMusicItemTypeConverters;
import com.weltevia.android.core.data.room.utils.ListStringTypeConverters;
import com.weltevia.android.core.data.room.utils.MusicSubtypeTypeConverters;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Implements OfflineWorkoutDao on top of one RoomDatabase. All statement holders and converters
 * are per-instance fields, so two instances built on the same database share no compiled
 * statements. The column names written by the bind routines and the names looked up by the readers
 * must stay identical, because the readers find columns by name and throw if one is absent.
 */
public final class OfflineWorkoutDao_Impl implements OfflineWorkoutDao {

	/**
	 * The database that every statement holder and query in this class runs against. It opens and
	 * ends the transactions around writes and executes the read queries. Ordering between writes
	 * and reads therefore comes from the database's own transaction handling, since this class
	 * holds no locks of its own.
	 */
	private final RoomDatabase __db;

	/**
	 * Holder used by addOfflineWorkout: it pairs the INSERT OR REPLACE text with the bind routine
	 * that maps one OfflineWorkout onto its 78 placeholders. It is built once and reused for each
	 * insert, so its bind routine sets every placeholder on every call.
	 */
	private final EntityInsertionAdapter<OfflineWorkout> __insertionAdapterOfOfflineWorkout;

	/**
	 * Holder used by deleteOfflineWorkouts. It binds only the id of each entity, so the other
	 * fields of the passed objects play no part in choosing which row is removed.
	 */
	private final EntityDeletionOrUpdateAdapter<OfflineWorkout> __deletionAdapterOfOfflineWorkout;

	/**
	 * Holder used by updateOfflineWorkout. It binds all 78 column values and then the id a second
	 * time for the WHERE clause, 79 placeholders in total, so the target row is found by the id
	 * the object carries.
	 */
	private final EntityDeletionOrUpdateAdapter<OfflineWorkout> __updateAdapterOfOfflineWorkout;

	/**
	 * Reusable DELETE statement for deleteAll. A SharedSQLiteStatement hands out one compiled
	 * statement and must get it back through release, which is why deleteAll pairs acquire with
	 * release in its finally block.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

	/**
	 * Converters that turn non-scalar fields into strings for storage and back on read. Each is
	 * used symmetrically: the bind routines call the to-string side and the readers call the
	 * matching from-string side on the same column. Changing a converter's text format therefore
	 * also changes how rows already stored are decoded. A null string returned by a converter is
	 * bound as SQL NULL.
	 */
	private final ListMusicGenreTypeConverters __listMusicGenreTypeConverters = new ListMusicGenreTypeConverters();

	/**
	 * Converts the subtypes list. Its methods are named genresToString and stringToGenres, and
	 * those names are used as they stand in both directions for the subtypes column.
	 */
	private final MusicSubtypeTypeConverters __musicSubtypeTypeConverters = new MusicSubtypeTypeConverters();

	private final ListEquipmentTypeConverters __listEquipmentTypeConverters = new ListEquipmentTypeConverters();

	/**
	 * Converts the OutlineChart stored in the outline column. It is used without an import, so it
	 * lives in this same package rather than the shared room utils package.
	 */
	private final OutlineTypeConverters __outlineTypeConverters = new OutlineTypeConverters();

	/**
	 * Converts the Breakdown stored in the breakdown column. Like the outline converter, it comes
	 * from this package.
	 */
	private final BreakdownTypeConverters __breakdownTypeConverters = new BreakdownTypeConverters();

	private final ListMusicItemTypeConverters __listMusicItemTypeConverters = new ListMusicItemTypeConverters();

	/**
	 * Shared by two columns, offline_extension inside the offline group and userinfo_savedList
	 * inside the user info group. Any change to its format alters how both columns are written and
	 * read.
	 */
	private final ListStringTypeConverters __listStringTypeConverters = new ListStringTypeConverters();

	/**
	 * Converts the DateTime in userinfo_lastTaken to text and back. It is the only date converter
	 * this class uses; the schedule timestamp is stored as a plain string.
	 */
	private final JodaTimeTypeConverters __jodaTimeTypeConverters = new JodaTimeTypeConverters();

	/**
	 * Wires the four statement holders to the given database. No SQL is compiled here; each holder
	 * supplies its text through createQuery when it is first used, so constructing this object
	 * does no database work.
	 */
	public OfflineWorkoutDao_Impl(final RoomDatabase __db) {
		this.__db = __db;
		// Builds the insert holder. Its SQL and its bind routine form one contract: bind position
		// N must carry the value of the Nth column named in the INSERT list. Reordering either
		// side without the other would write values into the wrong columns.
		this.__insertionAdapterOfOfflineWorkout = new EntityInsertionAdapter<OfflineWorkout>(__db) {
			@Override
			public String createQuery() {
				// Lists 78 columns with 78 placeholders. With OR REPLACE, an inserted object whose
				// values clash with a unique constraint on an existing row, such as a repeated
				// primary key, deletes that row and writes the new one. addOfflineWorkout
				// therefore also acts as an overwrite.
				return "INSERT OR REPLACE INTO `offlineWorkouts` (`id`,`musicGenres`,`subtypes`,`subtitle`,`name`,`description`,`difficulty`,`type`,`displayTypeName`,`calories`,`duration`,`streamUrl`,`licenseLimited`,`recent`,`hideInAssociatedCategory`,`hidden`,`incline`,`speed`,`distance`,`resistance`,`offlineUrl`,`position`,`usedFiltered`,`offlineSize`,`transferId`,`tempUrl`,`headerText`,`parentType`,`parentId`,`parentName`,`stageTitle`,`stageIndex`,`programId`,`playable`,`completed`,`offlineMusicUrl`,`offlineVoiceUrl`,`isFreemium`,`moves`,`hasMoves`,`rating`,`ratingCount`,`attributionType`,`attributionId`,`equipment`,`outline`,`showEquipment`,`breakdown`,`music`,`mediaType`,`intensityLevel`,`isValidFeed`,`trainer_id`,`trainer_name`,`trainer_headshot`,`trainer_bodyshot`,`trainer_bio`,`trainer_key`,`trainer_displayName`,`trainer_subtitle`,`images_icon`,`images_averageColor`,`images_background`,`images_expandedBackground`,`images_shareable`,`offline_folder`,`offline_name`,`offline_bucket`,`offline_extension`,`offline_s3Key`,`userinfo_savedList`,`userinfo_favorite`,`userinfo_lastTaken`,`userinfo_playable`,`userinfo_timesTaken`,`userinfo_completed`,`userinfo_timestamp`,`userinfo_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
				// The id goes to position 1. A null id is still bound, as NULL, so whether such a
				// row is accepted is left to the table's constraints.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}
				// The musicGenres list is first turned into text by the genre converter. The
				// converter's result, not the list itself, decides between NULL and a string, so
				// an empty list is stored as whatever text the converter returns for it.
				final String _tmp = __listMusicGenreTypeConverters.genresToString(value.getMusicGenres());
				if (_tmp == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, _tmp);
				}
				final String _tmp_1 = __musicSubtypeTypeConverters.genresToString(value.getSubtypes());
				if (_tmp_1 == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, _tmp_1);
				}
				if (value.getSubtitle() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getSubtitle());
				}
				if (value.getName() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getName());
				}
				if (value.getDescription() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getDescription());
				}
				// Difficulty is a boxed Integer bound through bindLong, which widens it. The
				// readers use getInt after an isNull check, which restores the same value for any
				// int.
				if (value.getDifficulty() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindLong(7, value.getDifficulty());
				}
				if (value.getType() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getType());
				}
				if (value.getDisplayTypeName() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getDisplayTypeName());
				}
				// Calories is a Double bound with bindDouble; the readers use getDouble, so it
				// round-trips as a double with NULL kept as null.
				if (value.getCalories() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindDouble(10, value.getCalories());
				}
				// Duration is bound as a long and read back with getLong into a Long, so values
				// beyond the int range survive.
				if (value.getDuration() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindLong(11, value.getDuration());
				}
				if (value.getStreamUrl() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getStreamUrl());
				}
				// Booleans are stored as 1 for true, 0 for false and NULL for null, which keeps
				// three states in one integer column. The readers map a stored 1 back to true, a 0
				// to false and NULL to a null Boolean rather than to false.
				final Integer _tmp_2;
				if (value.getLicenseLimited() == null) {
					_tmp_2 = null;
				} else {
					_tmp_2 = value.getLicenseLimited() ? 1 : 0;
				}
				if (_tmp_2 == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindLong(13, _tmp_2);
				}
				final Integer _tmp_3;
				if (value.getRecent() == null) {
					_tmp_3 = null;
				} else {
					_tmp_3 = value.getRecent() ? 1 : 0;
				}
				if (_tmp_3 == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindLong(14, _tmp_3);
				}
				final Integer _tmp_4;
				if (value.getHideInAssociatedCategory() == null) {
					_tmp_4 = null;
				} else {
					_tmp_4 = value.getHideInAssociatedCategory() ? 1 : 0;
				}
				if (_tmp_4 == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindLong(15, _tmp_4);
				}
				final Integer _tmp_5;
				if (value.getHidden() == null) {
					_tmp_5 = null;
				} else {
					_tmp_5 = value.getHidden() ? 1 : 0;
				}
				if (_tmp_5 == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindLong(16, _tmp_5);
				}
				// Incline, speed, distance and resistance, positions 17 to 20, are Doubles. Each
				// is bound on its own, so any subset of them may be NULL in a stored row.
				if (value.getIncline() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindDouble(17, value.getIncline());
				}
				if (value.getSpeed() == null) {
					stmt.bindNull(18);
				} else {
					stmt.bindDouble(18, value.getSpeed());
				}
				if (value.getDistance() == null) {
					stmt.bindNull(19);
				} else {
					stmt.bindDouble(19, value.getDistance());
				}
				if (value.getResistance() == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindDouble(20, value.getResistance());
				}
				if (value.getOfflineUrl() == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, value.getOfflineUrl());
				}
				// Position is an Integer bound as a long. The readers check isNull before getInt,
				// so a missing position comes back as null rather than 0.
				if (value.getPosition() == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindLong(22, value.getPosition());
				}
				final Integer _tmp_6;
				if (value.getUsedFiltered() == null) {
					_tmp_6 = null;
				} else {
					_tmp_6 = value.getUsedFiltered() ? 1 : 0;
				}
				if (_tmp_6 == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindLong(23, _tmp_6);
				}
				// offlineSize is a Long and keeps its full 64-bit range in both directions.
				if (value.getOfflineSize() == null) {
					stmt.bindNull(24);
				} else {
					stmt.bindLong(24, value.getOfflineSize());
				}
				// transferId is an Integer written with bindLong and read back with getInt.
				// getTransferId uses the same read path for its single-column result.
				if (value.getTransferId() == null) {
					stmt.bindNull(25);
				} else {
					stmt.bindLong(25, value.getTransferId());
				}
				if (value.getTempUrl() == null) {
					stmt.bindNull(26);
				} else {
					stmt.bindString(26, value.getTempUrl());
				}
				if (value.getHeaderText() == null) {
					stmt.bindNull(27);
				} else {
					stmt.bindString(27, value.getHeaderText());
				}
				// The parent and stage fields at positions 28 to 33 are independent nullable
				// values. stageIndex is the only numeric one among them and takes the bindLong
				// path; the others are text.
				if (value.getParentType() == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindString(28, value.getParentType());
				}
				if (value.getParentId() == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindString(29, value.getParentId());
				}
				if (value.getParentName() == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindString(30, value.getParentName());
				}
				if (value.getStageTitle() == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, value.getStageTitle());
				}
				if (value.getStageIndex() == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindLong(32, value.getStageIndex());
				}
				if (value.getProgramId() == null) {
					stmt.bindNull(33);
				} else {
					stmt.bindString(33, value.getProgramId());
				}
				// This playable flag and the completed flag after it belong to the workout itself
				// and fill positions 34 and 35. The user info group has its own playable and
				// completed flags at positions 74 and 76, and this class never copies one pair
				// into the other.
				final Integer _tmp_7;
				if (value.getPlayable() == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = value.getPlayable() ? 1 : 0;
				}
				if (_tmp_7 == null) {
					stmt.bindNull(34);
				} else {
					stmt.bindLong(34, _tmp_7);
				}
				final Integer _tmp_8;
				if (value.getCompleted() == null) {
					_tmp_8 = null;
				} else {
					_tmp_8 = value.getCompleted() ? 1 : 0;
				}
				if (_tmp_8 == null) {
					stmt.bindNull(35);
				} else {
					stmt.bindLong(35, _tmp_8);
				}
				if (value.getOfflineMusicUrl() == null) {
					stmt.bindNull(36);
				} else {
					stmt.bindString(36, value.getOfflineMusicUrl());
				}
				if (value.getOfflineVoiceUrl() == null) {
					stmt.bindNull(37);
				} else {
					stmt.bindString(37, value.getOfflineVoiceUrl());
				}
				// isFreemium, and later isValidFeed, use is-prefixed getters but follow the same
				// 1, 0 or NULL encoding as the other flags.
				final Integer _tmp_9;
				if (value.isFreemium() == null) {
					_tmp_9 = null;
				} else {
					_tmp_9 = value.isFreemium() ? 1 : 0;
				}
				if (_tmp_9 == null) {
					stmt.bindNull(38);
				} else {
					stmt.bindLong(38, _tmp_9);
				}
				// moves is stored as plain text with no converter. hasMoves, at the next position,
				// is a separate flag, and the two are written independently of each other.
				if (value.getMoves() == null) {
					stmt.bindNull(39);
				} else {
					stmt.bindString(39, value.getMoves());
				}
				final Integer _tmp_10;
				if (value.getHasMoves() == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = value.getHasMoves() ? 1 : 0;
				}
				if (_tmp_10 == null) {
					stmt.bindNull(40);
				} else {
					stmt.bindLong(40, _tmp_10);
				}
				// rating is a double and ratingCount an Integer widened to a long; each accepts
				// NULL on its own.
				if (value.getRating() == null) {
					stmt.bindNull(41);
				} else {
					stmt.bindDouble(41, value.getRating());
				}
				if (value.getRatingCount() == null) {
					stmt.bindNull(42);
				} else {
					stmt.bindLong(42, value.getRatingCount());
				}
				if (value.getAttributionType() == null) {
					stmt.bindNull(43);
				} else {
					stmt.bindString(43, value.getAttributionType());
				}
				if (value.getAttributionId() == null) {
					stmt.bindNull(44);
				} else {
					stmt.bindString(44, value.getAttributionId());
				}
				// The equipment list, the outline, the breakdown and the music list pass through
				// their converters in this stretch, filling positions 45, 46, 48 and 49.
				// showEquipment at position 47 is a plain flag between them.
				final String _tmp_11 = __listEquipmentTypeConverters.equipmentToString(value.getEquipment());
				if (_tmp_11 == null) {
					stmt.bindNull(45);
				} else {
					stmt.bindString(45, _tmp_11);
				}
				final String _tmp_12 = __outlineTypeConverters.outlineChartToString(value.getOutline());
				if (_tmp_12 == null) {
					stmt.bindNull(46);
				} else {
					stmt.bindString(46, _tmp_12);
				}
				final Integer _tmp_13;
				if (value.getShowEquipment() == null) {
					_tmp_13 = null;
				} else {
					_tmp_13 = value.getShowEquipment() ? 1 : 0;
				}
				if (_tmp_13 == null) {
					stmt.bindNull(47);
				} else {
					stmt.bindLong(47, _tmp_13);
				}
				final String _tmp_14 = __breakdownTypeConverters.breakdownToString(value.getBreakdown());
				if (_tmp_14 == null) {
					stmt.bindNull(48);
				} else {
					stmt.bindString(48, _tmp_14);
				}
				final String _tmp_15 = __listMusicItemTypeConverters.itemsToString(value.getMusic());
				if (_tmp_15 == null) {
					stmt.bindNull(49);
				} else {
					stmt.bindString(49, _tmp_15);
				}
				if (value.getMediaType() == null) {
					stmt.bindNull(50);
				} else {
					stmt.bindString(50, value.getMediaType());
				}
				if (value.getIntensityLevel() == null) {
					stmt.bindNull(51);
				} else {
					stmt.bindLong(51, value.getIntensityLevel());
				}
				final Integer _tmp_16;
				if (value.isValidFeed() == null) {
					_tmp_16 = null;
				} else {
					_tmp_16 = value.isValidFeed() ? 1 : 0;
				}
				if (_tmp_16 == null) {
					stmt.bindNull(52);
				} else {
					stmt.bindLong(52, _tmp_16);
				}
				// The trainer is flattened into the eight trainer_ columns at positions 53 to 60.
				// When the whole trainer is null, each of those positions is bound to NULL in the
				// else branch.
				final TrainerEntity _tmp_17 = value.getTrainer();
				if (_tmp_17 != null) {
					if (_tmp_17.getId() == null) {
						stmt.bindNull(53);
					} else {
						stmt.bindString(53, _tmp_17.getId());
					}
					if (_tmp_17.getName() == null) {
						stmt.bindNull(54);
					} else {
						stmt.bindString(54, _tmp_17.getName());
					}
					if (_tmp_17.getHeadshot() == null) {
						stmt.bindNull(55);
					} else {
						stmt.bindString(55, _tmp_17.getHeadshot());
					}
					if (_tmp_17.getBodyshot() == null) {
						stmt.bindNull(56);
					} else {
						stmt.bindString(56, _tmp_17.getBodyshot());
					}
					if (_tmp_17.getBio() == null) {
						stmt.bindNull(57);
					} else {
						stmt.bindString(57, _tmp_17.getBio());
					}
					if (_tmp_17.getKey() == null) {
						stmt.bindNull(58);
					} else {
						stmt.bindString(58, _tmp_17.getKey());
					}
					if (_tmp_17.getDisplayName() == null) {
						stmt.bindNull(59);
					} else {
						stmt.bindString(59, _tmp_17.getDisplayName());
					}
					if (_tmp_17.getSubtitle() == null) {
						stmt.bindNull(60);
					} else {
						stmt.bindString(60, _tmp_17.getSubtitle());
					}
				} else {
					// All eight trainer positions are bound even when there is no trainer. The
					// compiled statement is reused across inserts, and a slot left unbound could
					// keep the value bound for an earlier object.
					stmt.bindNull(53);
					stmt.bindNull(54);
					stmt.bindNull(55);
					stmt.bindNull(56);
					stmt.bindNull(57);
					stmt.bindNull(58);
					stmt.bindNull(59);
					stmt.bindNull(60);
				}
				// The five images_ columns occupy positions 61 to 65 and follow the same pattern:
				// field by field when images exist, five NULLs when they do not. On read, an
				// images object whose five fields were all null cannot be told apart from a null
				// one, and it comes back as null.
				final ImagesEntity _tmp_18 = value.getImages();
				if (_tmp_18!= null) {
					if (_tmp_18.getIcon() == null) {
						stmt.bindNull(61);
					} else {
						stmt.bindString(61, _tmp_18.getIcon());
					}
					if (_tmp_18.getAverageColor() == null) {
						stmt.bindNull(62);
					} else {
						stmt.bindString(62, _tmp_18.getAverageColor());
					}
					if (_tmp_18.getBackground() == null) {
						stmt.bindNull(63);
					} else {
						stmt.bindString(63, _tmp_18.getBackground());
					}
					if (_tmp_18.getExpandedBackground() == null) {
						stmt.bindNull(64);
					} else {
						stmt.bindString(64, _tmp_18.getExpandedBackground());
					}
					if (_tmp_18.getShareable() == null) {
						stmt.bindNull(65);
					} else {
						stmt.bindString(65, _tmp_18.getShareable());
					}
				} else {
					stmt.bindNull(61);
					stmt.bindNull(62);
					stmt.bindNull(63);
					stmt.bindNull(64);
					stmt.bindNull(65);
				}
				// The offline group fills positions 66 to 70. Four of its fields are plain text,
				// and its extension list goes through the shared list-of-strings converter before
				// binding.
				final OfflineEntity _tmp_19 = value.getOffline();
				if (_tmp_19!= null) {
					if (_tmp_19.getFolder() == null) {
						stmt.bindNull(66);
					} else {
						stmt.bindString(66, _tmp_19.getFolder());
					}
					if (_tmp_19.getName() == null) {
						stmt.bindNull(67);
					} else {
						stmt.bindString(67, _tmp_19.getName());
					}
					if (_tmp_19.getBucket() == null) {
						stmt.bindNull(68);
					} else {
						stmt.bindString(68, _tmp_19.getBucket());
					}
					final String _tmp_20 = __listStringTypeConverters.listToString(_tmp_19.getExtension());
					if (_tmp_20 == null) {
						stmt.bindNull(69);
					} else {
						stmt.bindString(69, _tmp_20);
					}
					if (_tmp_19.getS3Key() == null) {
						stmt.bindNull(70);
					} else {
						stmt.bindString(70, _tmp_19.getS3Key());
					}
				} else {
					stmt.bindNull(66);
					stmt.bindNull(67);
					stmt.bindNull(68);
					stmt.bindNull(69);
					stmt.bindNull(70);
				}
				// The user info group spans positions 71 to 78 and contains its own nested
				// schedule. Its saved list and lastTaken go through converters, its flags use the
				// 1, 0 or NULL encoding, and timesTaken is an Integer widened to a long.
				final UserInfoEntity _tmp_21 = value.getUserInfo();
				if (_tmp_21!= null) {
					final String _tmp_22 = __listStringTypeConverters.listToString(_tmp_21.getSavedList());
					if (_tmp_22 == null) {
						stmt.bindNull(71);
					} else {
						stmt.bindString(71, _tmp_22);
					}
					final Integer _tmp_23;
					if (_tmp_21.getFavorite() == null) {
						_tmp_23 = null;
					} else {
						_tmp_23 = _tmp_21.getFavorite() ? 1 : 0;
					}
					if (_tmp_23 == null) {
						stmt.bindNull(72);
					} else {
						stmt.bindLong(72, _tmp_23);
					}
					// lastTaken is turned into text by the Joda converter. A null string from the
					// converter becomes NULL in userinfo_lastTaken.
					final String _tmp_24 = __jodaTimeTypeConverters.dateToString(_tmp_21.getLastTaken());
					if (_tmp_24 == null) {
						stmt.bindNull(73);
					} else {
						stmt.bindString(73, _tmp_24);
					}
					final Integer _tmp_25;
					if (_tmp_21.getPlayable() == null) {
						_tmp_25 = null;
					} else {
						_tmp_25 = _tmp_21.getPlayable() ? 1 : 0;
					}
					if (_tmp_25 == null) {
						stmt.bindNull(74);
					} else {
						stmt.bindLong(74, _tmp_25);
					}
					if (_tmp_21.getTimesTaken() == null) {
						stmt.bindNull(75);
					} else {
						stmt.bindLong(75, _tmp_21.getTimesTaken());
					}
					final Integer _tmp_26;
					if (_tmp_21.getCompleted() == null) {
						_tmp_26 = null;
					} else {
						_tmp_26 = _tmp_21.getCompleted() ? 1 : 0;
					}
					if (_tmp_26 == null) {
						stmt.bindNull(76);
					} else {
						stmt.bindLong(76, _tmp_26);
					}
					// The schedule nested inside user info maps to userinfo_timestamp and
					// userinfo_id at positions 77 and 78. Its timestamp is bound as the string the
					// entity already holds, with no date converter involved.
					final ScheduleEntity _tmp_27 = _tmp_21.getSchedule();
					if (_tmp_27!= null) {
						if (_tmp_27.getTimestamp() == null) {
							stmt.bindNull(77);
						} else {
							stmt.bindString(77, _tmp_27.getTimestamp());
						}
						if (_tmp_27.getId() == null) {
							stmt.bindNull(78);
						} else {
							stmt.bindString(78, _tmp_27.getId());
						}
					} else {
						stmt.bindNull(77);
						stmt.bindNull(78);
					}
				} else {
					// With no user info, all eight positions are bound to NULL, including the two
					// that belong to the nested schedule. A null user info and a user info with a
					// null schedule therefore differ only in positions 71 to 76.
					stmt.bindNull(71);
					stmt.bindNull(72);
					stmt.bindNull(73);
					stmt.bindNull(74);
					stmt.bindNull(75);
					stmt.bindNull(76);
					stmt.bindNull(77);
					stmt.bindNull(78);
				}
			}
		};
		// Builds the delete-by-entity holder. Only the id is bound, so deleting a copy of a
		// workout whose other fields are out of date still removes the stored row with the same
		// id.
		this.__deletionAdapterOfOfflineWorkout = new EntityDeletionOrUpdateAdapter<OfflineWorkout>(__db) {
			@Override
			public String createQuery() {
				// Matches on id only. A row whose id is NULL is never matched, because id = NULL
				// is not true in SQL.
				return "DELETE FROM `offlineWorkouts` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
				// A null id binds NULL, which by that comparison rule deletes nothing.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}
			}
		};
		// Builds the update holder. Its bind routine repeats the insert mapping for positions 1 to
		// 78 and adds the WHERE key at position 79. Any change to the column list or to the
		// converters must be made in both the insert and the update routines so they stay
		// identical.
		this.__updateAdapterOfOfflineWorkout = new EntityDeletionOrUpdateAdapter<OfflineWorkout>(__db) {
			@Override
			public String createQuery() {
				// Sets all 78 columns, id included, and finds the row with WHERE id = ?. Both the
				// SET id and the WHERE id come from the same getter, so the id is rewritten to its
				// current value. OR ABORT stops only this statement on a constraint violation. The
				// exception then skips setTransactionSuccessful in updateOfflineWorkout, and the
				// transaction rolls back.
				return "UPDATE OR ABORT `offlineWorkouts` SET `id` = ?,`musicGenres` = ?,`subtypes` = ?,`subtitle` = ?,`name` = ?,`description` = ?,`difficulty` = ?,`type` = ?,`displayTypeName` = ?,`calories` = ?,`duration` = ?,`streamUrl` = ?,`licenseLimited` = ?,`recent` = ?,`hideInAssociatedCategory` = ?,`hidden` = ?,`incline` = ?,`speed` = ?,`distance` = ?,`resistance` = ?,`offlineUrl` = ?,`position` = ?,`usedFiltered` = ?,`offlineSize` = ?,`transferId` = ?,`tempUrl` = ?,`headerText` = ?,`parentType` = ?,`parentId` = ?,`parentName` = ?,`stageTitle` = ?,`stageIndex` = ?,`programId` = ?,`playable` = ?,`completed` = ?,`offlineMusicUrl` = ?,`offlineVoiceUrl` = ?,`isFreemium` = ?,`moves` = ?,`hasMoves` = ?,`rating` = ?,`ratingCount` = ?,`attributionType` = ?,`attributionId` = ?,`equipment` = ?,`outline` = ?,`showEquipment` = ?,`breakdown` = ?,`music` = ?,`mediaType` = ?,`intensityLevel` = ?,`isValidFeed` = ?,`trainer_id` = ?,`trainer_name` = ?,`trainer_headshot` = ?,`trainer_bodyshot` = ?,`trainer_bio` = ?,`trainer_key` = ?,`trainer_displayName` = ?,`trainer_subtitle` = ?,`images_icon` = ?,`images_averageColor` = ?,`images_background` = ?,`images_expandedBackground` = ?,`images_shareable` = ?,`offline_folder` = ?,`offline_name` = ?,`offline_bucket` = ?,`offline_extension` = ?,`offline_s3Key` = ?,`userinfo_savedList` = ?,`userinfo_favorite` = ?,`userinfo_lastTaken` = ?,`userinfo_playable` = ?,`userinfo_timesTaken` = ?,`userinfo_completed` = ?,`userinfo_timestamp` = ?,`userinfo_id` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getId());
				}
				final String _tmp = __listMusicGenreTypeConverters.genresToString(value.getMusicGenres());
				if (_tmp == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, _tmp);
				}
				final String _tmp_1 = __musicSubtypeTypeConverters.genresToString(value.getSubtypes());
				if (_tmp_1 == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, _tmp_1);
				}
				if (value.getSubtitle() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getSubtitle());
				}
				if (value.getName() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getName());
				}
				if (value.getDescription() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getDescription());
				}
				if (value.getDifficulty() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindLong(7, value.getDifficulty());
				}
				if (value.getType() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getType());
				}
				if (value.getDisplayTypeName() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getDisplayTypeName());
				}
				if (value.getCalories() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindDouble(10, value.getCalories());
				}
				if (value.getDuration() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindLong(11, value.getDuration());
				}
				if (value.getStreamUrl() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getStreamUrl());
				}
				final Integer _tmp_2;
				if (value.getLicenseLimited() == null) {
					_tmp_2 = null;
				} else {
					_tmp_2 = value.getLicenseLimited() ? 1 : 0;
				}
				if (_tmp_2 == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindLong(13, _tmp_2);
				}
				final Integer _tmp_3;
				if (value.getRecent() == null) {
					_tmp_3 = null;
				} else {
					_tmp_3 = value.getRecent() ? 1 : 0;
				}
				if (_tmp_3 == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindLong(14, _tmp_3);
				}
				final Integer _tmp_4;
				if (value.getHideInAssociatedCategory() == null) {
					_tmp_4 = null;
				} else {
					_tmp_4 = value.getHideInAssociatedCategory() ? 1 : 0;
				}
				if (_tmp_4 == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindLong(15, _tmp_4);
				}
				final Integer _tmp_5;
				if (value.getHidden() == null) {
					_tmp_5 = null;
				} else {
					_tmp_5 = value.getHidden() ? 1 : 0;
				}
				if (_tmp_5 == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindLong(16, _tmp_5);
				}
				if (value.getIncline() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindDouble(17, value.getIncline());
				}
				if (value.getSpeed() == null) {
					stmt.bindNull(18);
				} else {
					stmt.bindDouble(18, value.getSpeed());
				}
				if (value.getDistance() == null) {
					stmt.bindNull(19);
				} else {
					stmt.bindDouble(19, value.getDistance());
				}
				if (value.getResistance() == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindDouble(20, value.getResistance());
				}
				if (value.getOfflineUrl() == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, value.getOfflineUrl());
				}
				if (value.getPosition() == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindLong(22, value.getPosition());
				}
				final Integer _tmp_6;
				if (value.getUsedFiltered() == null) {
					_tmp_6 = null;
				} else {
					_tmp_6 = value.getUsedFiltered() ? 1 : 0;
				}
				if (_tmp_6 == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindLong(23, _tmp_6);
				}
				if (value.getOfflineSize() == null) {
					stmt.bindNull(24);
				} else {
					stmt.bindLong(24, value.getOfflineSize());
				}
				if (value.getTransferId() == null) {
					stmt.bindNull(25);
				} else {
					stmt.bindLong(25, value.getTransferId());
				}
				if (value.getTempUrl() == null) {
					stmt.bindNull(26);
				} else {
					stmt.bindString(26, value.getTempUrl());
				}
				if (value.getHeaderText() == null) {
					stmt.bindNull(27);
				} else {
					stmt.bindString(27, value.getHeaderText());
				}
				if (value.getParentType() == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindString(28, value.getParentType());
				}
				if (value.getParentId() == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindString(29, value.getParentId());
				}
				if (value.getParentName() == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindString(30, value.getParentName());
				}
				if (value.getStageTitle() == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, value.getStageTitle());
				}
				if (value.getStageIndex() == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindLong(32, value.getStageIndex());
				}
				if (value.getProgramId() == null) {
					stmt.bindNull(33);
				} else {
					stmt.bindString(33, value.getProgramId());
				}
				final Integer _tmp_7;
				if (value.getPlayable() == null) {
					_tmp_7 = null;
				} else {
					_tmp_7 = value.getPlayable() ? 1 : 0;
				}
				if (_tmp_7 == null) {
					stmt.bindNull(34);
				} else {
					stmt.bindLong(34, _tmp_7);
				}
				final Integer _tmp_8;
				if (value.getCompleted() == null) {
					_tmp_8 = null;
				} else {
					_tmp_8 = value.getCompleted() ? 1 : 0;
				}
				if (_tmp_8 == null) {
					stmt.bindNull(35);
				} else {
					stmt.bindLong(35, _tmp_8);
				}
				if (value.getOfflineMusicUrl() == null) {
					stmt.bindNull(36);
				} else {
					stmt.bindString(36, value.getOfflineMusicUrl());
				}
				if (value.getOfflineVoiceUrl() == null) {
					stmt.bindNull(37);
				} else {
					stmt.bindString(37, value.getOfflineVoiceUrl());
				}
				final Integer _tmp_9;
				if (value.isFreemium() == null) {
					_tmp_9 = null;
				} else {
					_tmp_9 = value.isFreemium() ? 1 : 0;
				}
				if (_tmp_9 == null) {
					stmt.bindNull(38);
				} else {
					stmt.bindLong(38, _tmp_9);
				}
				if (value.getMoves() == null) {
					stmt.bindNull(39);
				} else {
					stmt.bindString(39, value.getMoves());
				}
				final Integer _tmp_10;
				if (value.getHasMoves() == null) {
					_tmp_10 = null;
				} else {
					_tmp_10 = value.getHasMoves() ? 1 : 0;
				}
				if (_tmp_10 == null) {
					stmt.bindNull(40);
				} else {
					stmt.bindLong(40, _tmp_10);
				}
				if (value.getRating() == null) {
					stmt.bindNull(41);
				} else {
					stmt.bindDouble(41, value.getRating());
				}
				if (value.getRatingCount() == null) {
					stmt.bindNull(42);
				} else {
					stmt.bindLong(42, value.getRatingCount());
				}
				if (value.getAttributionType() == null) {
					stmt.bindNull(43);
				} else {
					stmt.bindString(43, value.getAttributionType());
				}
				if (value.getAttributionId() == null) {
					stmt.bindNull(44);
				} else {
					stmt.bindString(44, value.getAttributionId());
				}
				final String _tmp_11 = __listEquipmentTypeConverters.equipmentToString(value.getEquipment());
				if (_tmp_11 == null) {
					stmt.bindNull(45);
				} else {
					stmt.bindString(45, _tmp_11);
				}
				final String _tmp_12 = __outlineTypeConverters.outlineChartToString(value.getOutline());
				if (_tmp_12 == null) {
					stmt.bindNull(46);
				} else {
					stmt.bindString(46, _tmp_12);
				}
				final Integer _tmp_13;
				if (value.getShowEquipment() == null) {
					_tmp_13 = null;
				} else {
					_tmp_13 = value.getShowEquipment() ? 1 : 0;
				}
				if (_tmp_13 == null) {
					stmt.bindNull(47);
				} else {
					stmt.bindLong(47, _tmp_13);
				}
				final String _tmp_14 = __breakdownTypeConverters.breakdownToString(value.getBreakdown());
				if (_tmp_14 == null) {
					stmt.bindNull(48);
				} else {
					stmt.bindString(48, _tmp_14);
				}
				final String _tmp_15 = __listMusicItemTypeConverters.itemsToString(value.getMusic());
				if (_tmp_15 == null) {
					stmt.bindNull(49);
				} else {
					stmt.bindString(49, _tmp_15);
				}
				if (value.getMediaType() == null) {
					stmt.bindNull(50);
				} else {
					stmt.bindString(50, value.getMediaType());
				}
				if (value.getIntensityLevel() == null) {
					stmt.bindNull(51);
				} else {
					stmt.bindLong(51, value.getIntensityLevel());
				}
				final Integer _tmp_16;
				if (value.isValidFeed() == null) {
					_tmp_16 = null;
				} else {
					_tmp_16 = value.isValidFeed() ? 1 : 0;
				}
				if (_tmp_16 == null) {
					stmt.bindNull(52);
				} else {
					stmt.bindLong(52, _tmp_16);
				}
				// As in the insert routine, a null trainer fills positions 53 to 60 with NULL. An
				// update can therefore clear a stored trainer by passing an object without one.
				final TrainerEntity _tmp_17 = value.getTrainer();
				if (_tmp_17 != null) {
					if (_tmp_17.getId() == null) {
						stmt.bindNull(53);
					} else {
						stmt.bindString(53, _tmp_17.getId());
					}
					if (_tmp_17.getName() == null) {
						stmt.bindNull(54);
					} else {
						stmt.bindString(54, _tmp_17.getName());
					}
					if (_tmp_17.getHeadshot() == null) {
						stmt.bindNull(55);
					} else {
						stmt.bindString(55, _tmp_17.getHeadshot());
					}
					if (_tmp_17.getBodyshot() == null) {
						stmt.bindNull(56);
					} else {
						stmt.bindString(56, _tmp_17.getBodyshot());
					}
					if (_tmp_17.getBio() == null) {
						stmt.bindNull(57);
					} else {
						stmt.bindString(57, _tmp_17.getBio());
					}
					if (_tmp_17.getKey() == null) {
						stmt.bindNull(58);
					} else {
						stmt.bindString(58, _tmp_17.getKey());
					}
					if (_tmp_17.getDisplayName() == null) {
						stmt.bindNull(59);
					} else {
						stmt.bindString(59, _tmp_17.getDisplayName());
					}
					if (_tmp_17.getSubtitle() == null) {
						stmt.bindNull(60);
					} else {
						stmt.bindString(60, _tmp_17.getSubtitle());
					}
				} else {
					stmt.bindNull(53);
					stmt.bindNull(54);
					stmt.bindNull(55);
					stmt.bindNull(56);
					stmt.bindNull(57);
					stmt.bindNull(58);
					stmt.bindNull(59);
					stmt.bindNull(60);
				}
				final ImagesEntity _tmp_18 = value.getImages();
				if (_tmp_18!= null) {
					if (_tmp_18.getIcon() == null) {
						stmt.bindNull(61);
					} else {
						stmt.bindString(61, _tmp_18.getIcon());
					}
					if (_tmp_18.getAverageColor() == null) {
						stmt.bindNull(62);
					} else {
						stmt.bindString(62, _tmp_18.getAverageColor());
					}
					if (_tmp_18.getBackground() == null) {
						stmt.bindNull(63);
					} else {
						stmt.bindString(63, _tmp_18.getBackground());
					}
					if (_tmp_18.getExpandedBackground() == null) {
						stmt.bindNull(64);
					} else {
						stmt.bindString(64, _tmp_18.getExpandedBackground());
					}
					if (_tmp_18.getShareable() == null) {
						stmt.bindNull(65);
					} else {
						stmt.bindString(65, _tmp_18.getShareable());
					}
				} else {
					stmt.bindNull(61);
					stmt.bindNull(62);
					stmt.bindNull(63);
					stmt.bindNull(64);
					stmt.bindNull(65);
				}
				final OfflineEntity _tmp_19 = value.getOffline();
				if (_tmp_19!= null) {
					if (_tmp_19.getFolder() == null) {
						stmt.bindNull(66);
					} else {
						stmt.bindString(66, _tmp_19.getFolder());
					}
					if (_tmp_19.getName() == null) {
						stmt.bindNull(67);
					} else {
						stmt.bindString(67, _tmp_19.getName());
					}
					if (_tmp_19.getBucket() == null) {
						stmt.bindNull(68);
					} else {
						stmt.bindString(68, _tmp_19.getBucket());
					}
					final String _tmp_20 = __listStringTypeConverters.listToString(_tmp_19.getExtension());
					if (_tmp_20 == null) {
						stmt.bindNull(69);
					} else {
						stmt.bindString(69, _tmp_20);
					}
					if (_tmp_19.getS3Key() == null) {
						stmt.bindNull(70);
					} else {
						stmt.bindString(70, _tmp_19.getS3Key());
					}
				} else {
					stmt.bindNull(66);
					stmt.bindNull(67);
					stmt.bindNull(68);
					stmt.bindNull(69);
					stmt.bindNull(70);
				}
				// A null user info in an update sets all eight user info columns, schedule
				// included, to NULL. This replaces any user data previously stored for that row.
				final UserInfoEntity _tmp_21 = value.getUserInfo();
				if (_tmp_21!= null) {
					final String _tmp_22 = __listStringTypeConverters.listToString(_tmp_21.getSavedList());
					if (_tmp_22 == null) {
						stmt.bindNull(71);
					} else {
						stmt.bindString(71, _tmp_22);
					}
					final Integer _tmp_23;
					if (_tmp_21.getFavorite() == null) {
						_tmp_23 = null;
					} else {
						_tmp_23 = _tmp_21.getFavorite() ? 1 : 0;
					}
					if (_tmp_23 == null) {
						stmt.bindNull(72);
					} else {
						stmt.bindLong(72, _tmp_23);
					}
					final String _tmp_24 = __jodaTimeTypeConverters.dateToString(_tmp_21.getLastTaken());
					if (_tmp_24 == null) {
						stmt.bindNull(73);
					} else {
						stmt.bindString(73, _tmp_24);
					}
					final Integer _tmp_25;
					if (_tmp_21.getPlayable() == null) {
						_tmp_25 = null;
					} else {
						_tmp_25 = _tmp_21.getPlayable() ? 1 : 0;
					}
					if (_tmp_25 == null) {
						stmt.bindNull(74);
					} else {
						stmt.bindLong(74, _tmp_25);
					}
					if (_tmp_21.getTimesTaken() == null) {
						stmt.bindNull(75);
					} else {
						stmt.bindLong(75, _tmp_21.getTimesTaken());
					}
					final Integer _tmp_26;
					if (_tmp_21.getCompleted() == null) {
						_tmp_26 = null;
					} else {
						_tmp_26 = _tmp_21.getCompleted() ? 1 : 0;
					}
					if (_tmp_26 == null) {
						stmt.bindNull(76);
					} else {
						stmt.bindLong(76, _tmp_26);
					}
					final ScheduleEntity _tmp_27 = _tmp_21.getSchedule();
					if (_tmp_27!= null) {
						if (_tmp_27.getTimestamp() == null) {
							stmt.bindNull(77);
						} else {
							stmt.bindString(77, _tmp_27.getTimestamp());
						}
						if (_tmp_27.getId() == null) {
							stmt.bindNull(78);
						} else {
							stmt.bindString(78, _tmp_27.getId());
						}
					} else {
						stmt.bindNull(77);
						stmt.bindNull(78);
					}
				} else {
					stmt.bindNull(71);
					stmt.bindNull(72);
					stmt.bindNull(73);
					stmt.bindNull(74);
					stmt.bindNull(75);
					stmt.bindNull(76);
					stmt.bindNull(77);
					stmt.bindNull(78);
				}
				// Position 79 is the WHERE key. With a null id it binds NULL, so the UPDATE
				// matches no row and changes nothing.
				if (value.getId() == null) {
					stmt.bindNull(79);
				} else {
					stmt.bindString(79, value.getId());
				}
			}
		};
		// Prepares the statement that empties the table. It has no parameters, so the same
		// compiled statement can be reused on every deleteAll call without rebinding.
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Removes every row, since there is no WHERE clause; the table and its schema
				// remain.
				final String _query = "DELETE FROM offlineWorkouts";
				return _query;
			}
		};
	}

	/**
	 * Inserts or replaces one workout inside its own transaction. If binding or executing throws,
	 * setTransactionSuccessful is skipped, endTransaction rolls the work back, and the exception
	 * reaches the caller. The call blocks the current thread until SQLite finishes.
	 */
	@Override
	public void addOfflineWorkout(final OfflineWorkout offlineWorkout) {
		// Room's check that this blocking method is not called while a suspending transaction is
		// active on the database; it throws in that case before any work starts.
		__db.assertNotSuspendingTransaction();
		// If the caller already has a transaction open on this thread, this one nests inside it.
		// The insert then commits only when the outer transaction ends successfully.
		__db.beginTransaction();
		try {
			__insertionAdapterOfOfflineWorkout.insert(offlineWorkout);
			// Marking success must come after the insert and before endTransaction; only then does
			// endTransaction commit instead of rolling back.
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Deletes each passed workout by id in one transaction. With several arguments, all the
	 * deletions commit together or none do. An empty array runs no statement and commits an empty
	 * transaction. A workout whose id is not in the table removes nothing and raises no error.
	 */
	@Override
	public void deleteOfflineWorkouts(final OfflineWorkout... offlineWorkouts) {
		__db.assertNotSuspendingTransaction();
		// All the deletions share this one transaction, so a failure on any element also rolls
		// back the rows already deleted earlier in the same call.
		__db.beginTransaction();
		try {
			// handleMultiple binds and executes the delete once per element, reusing the same
			// compiled statement. It returns a total count of removed rows, which this method
			// discards.
			__deletionAdapterOfOfflineWorkout.handleMultiple(offlineWorkouts);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Overwrites the stored row that has the same id as the argument. If no row has that id,
	 * nothing changes and no error is raised; addOfflineWorkout would instead create the row.
	 */
	@Override
	public void updateOfflineWorkout(final OfflineWorkout offlineWorkout) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// handle executes the UPDATE once. Its count of changed rows is not used, so callers
			// cannot learn from this method whether a matching row existed.
			__updateAdapterOfOfflineWorkout.handle(offlineWorkout);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Empties the offlineWorkouts table inside one transaction, blocking until done.
	 */
	@Override
	public void deleteAll() {
		__db.assertNotSuspendingTransaction();
		// The shared statement is taken before the transaction begins and returned only after it
		// ends, in finally. This way it goes back to its holder even when the delete throws.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
		__db.beginTransaction();
		try {
			// executeUpdateDelete returns the number of rows removed; that count is dropped here.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteAll.release(_stmt);
		}
	}

	/**
	 * Reads every stored workout once per subscription. The Callable always returns a list, empty
	 * or not, so the Maybe emits that list and does not complete empty. No ORDER BY is given, so
	 * the order of the list is whatever SQLite returns.
	 */
	@Override
	public Maybe<List<OfflineWorkout>> getAllOfflineWorkouts() {
		final String _sql = "SELECT * FROM offlineWorkouts";
		// Acquires a pooled query object with zero arguments. The Callable below captures it and
		// reuses it for each subscription, and it goes back to the pool only in the Callable's
		// finalize.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Nothing runs until subscription. The query then executes on whichever thread subscribes,
		// so choosing a background scheduler is up to the caller; Room may refuse database access
		// from the main thread.
		return Maybe.fromCallable(new Callable<List<OfflineWorkout>>() {
			@Override
			public List<OfflineWorkout> call() throws Exception {
				// Runs the query with no cursor copy and no cancellation signal. The cursor holds
				// SQLite resources until it is closed, which the finally block below ensures.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// Column positions are looked up by name once per query rather than once per
					// row. getColumnIndexOrThrow throws IllegalArgumentException for a missing
					// name. A table lacking any of these 78 columns therefore fails the whole read
					// instead of producing partial objects.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfMusicGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "musicGenres");
					final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
					final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfDisplayTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTypeName");
					final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
					final int _cursorIndexOfLicenseLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseLimited");
					final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
					final int _cursorIndexOfHideInAssociatedCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hideInAssociatedCategory");
					final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
					final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
					final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
					final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
					final int _cursorIndexOfResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "resistance");
					final int _cursorIndexOfOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineUrl");
					final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
					final int _cursorIndexOfUsedFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "usedFiltered");
					final int _cursorIndexOfOfflineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSize");
					final int _cursorIndexOfTransferId = CursorUtil.getColumnIndexOrThrow(_cursor, "transferId");
					final int _cursorIndexOfTempUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUrl");
					final int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
					final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
					final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
					final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
					final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stageTitle");
					final int _cursorIndexOfStageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stageIndex");
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
					final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
					final int _cursorIndexOfOfflineMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineMusicUrl");
					final int _cursorIndexOfOfflineVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineVoiceUrl");
					final int _cursorIndexOfIsFreemium = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreemium");
					final int _cursorIndexOfMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "moves");
					final int _cursorIndexOfHasMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMoves");
					final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
					final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
					final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
					final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
					final int _cursorIndexOfEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment");
					final int _cursorIndexOfOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "outline");
					final int _cursorIndexOfShowEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "showEquipment");
					final int _cursorIndexOfBreakdown = CursorUtil.getColumnIndexOrThrow(_cursor, "breakdown");
					final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
					final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
					final int _cursorIndexOfIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intensityLevel");
					final int _cursorIndexOfIsValidFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidFeed");
					// Where a field name repeats, embedded columns get numbered local names:
					// trainer_id uses the _Id_1 index and userinfo_id the _Id_2 index, while the
					// top-level id keeps the plain name. Swapping these would read one group's id
					// into another without any error.
					final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_id");
					final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_name");
					final int _cursorIndexOfHeadshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_headshot");
					final int _cursorIndexOfBodyshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bodyshot");
					final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bio");
					final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_key");
					final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_displayName");
					final int _cursorIndexOfSubtitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_subtitle");
					final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "images_icon");
					final int _cursorIndexOfAverageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "images_averageColor");
					final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_background");
					final int _cursorIndexOfExpandedBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_expandedBackground");
					final int _cursorIndexOfShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "images_shareable");
					final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_folder");
					final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_name");
					final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_bucket");
					final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_extension");
					final int _cursorIndexOfS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_s3Key");
					final int _cursorIndexOfSavedList = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_savedList");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_favorite");
					final int _cursorIndexOfLastTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_lastTaken");
					final int _cursorIndexOfPlayable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_playable");
					final int _cursorIndexOfTimesTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timesTaken");
					final int _cursorIndexOfCompleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_completed");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timestamp");
					final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_id");
					// The list is presized to the cursor's row count, which is also the number of
					// objects appended, one per row.
					final List<OfflineWorkout> _result = new ArrayList<OfflineWorkout>(_cursor.getCount());
					// The cursor starts before the first row, so with an empty table the loop body
					// never runs and the empty presized list is returned.
					while(_cursor.moveToNext()) {
						final OfflineWorkout _item;
						final String _tmpId;
						// Text columns skip the isNull check that numeric columns get. getString
						// on an SQLite cursor yields null for NULL, so strings keep their
						// nullability without it.
						_tmpId = _cursor.getString(_cursorIndexOfId);
						final List<MusicGenreEntity> _tmpMusicGenres;
						final String _tmp;
						_tmp = _cursor.getString(_cursorIndexOfMusicGenres);
						// The raw text, possibly null, goes straight to the genre converter.
						// stringToGenres, not this code, decides how a missing list appears in the
						// object.
						_tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
						final List<MusicSubtypeEntity> _tmpSubtypes;
						final String _tmp_1;
						_tmp_1 = _cursor.getString(_cursorIndexOfSubtypes);
						_tmpSubtypes = __musicSubtypeTypeConverters.stringToGenres(_tmp_1);
						final String _tmpSubtitle;
						_tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
						final String _tmpName;
						_tmpName = _cursor.getString(_cursorIndexOfName);
						final String _tmpDescription;
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						final Integer _tmpDifficulty;
						// Numeric columns are checked with isNull first because getInt and
						// getDouble return 0 for a NULL value. Without the check, a missing
						// difficulty would come back as 0 instead of null.
						if (_cursor.isNull(_cursorIndexOfDifficulty)) {
							_tmpDifficulty = null;
						} else {
							_tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
						}
						final String _tmpType;
						_tmpType = _cursor.getString(_cursorIndexOfType);
						final String _tmpDisplayTypeName;
						_tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
						final Double _tmpCalories;
						if (_cursor.isNull(_cursorIndexOfCalories)) {
							_tmpCalories = null;
						} else {
							_tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
						}
						final Long _tmpDuration;
						if (_cursor.isNull(_cursorIndexOfDuration)) {
							_tmpDuration = null;
						} else {
							_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
						}
						final String _tmpStreamUrl;
						_tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
						// Flags are read in two steps: first the integer, or null when the column
						// is NULL, and then the Boolean. For example, a stored 0 gives false, a
						// stored 5 gives true, and NULL stays null.
						final Boolean _tmpLicenseLimited;
						final Integer _tmp_2;
						if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getInt(_cursorIndexOfLicenseLimited);
						}
						if (_tmp_2 == null) {
							_tmpLicenseLimited = null;
						} else {
							// Comparing with 0 rather than with 1 is what makes every non-zero
							// stored integer read as true.
							_tmpLicenseLimited = _tmp_2 != 0;
						}
						final Boolean _tmpRecent;
						final Integer _tmp_3;
						if (_cursor.isNull(_cursorIndexOfRecent)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getInt(_cursorIndexOfRecent);
						}
						if (_tmp_3 == null) {
							_tmpRecent = null;
						} else {
							_tmpRecent = _tmp_3 != 0;
						}
						final Boolean _tmpHideInAssociatedCategory;
						final Integer _tmp_4;
						if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
						}
						if (_tmp_4 == null) {
							_tmpHideInAssociatedCategory = null;
						} else {
							_tmpHideInAssociatedCategory = _tmp_4 != 0;
						}
						final Boolean _tmpHidden;
						final Integer _tmp_5;
						if (_cursor.isNull(_cursorIndexOfHidden)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getInt(_cursorIndexOfHidden);
						}
						if (_tmp_5 == null) {
							_tmpHidden = null;
						} else {
							_tmpHidden = _tmp_5 != 0;
						}
						final Double _tmpIncline;
						if (_cursor.isNull(_cursorIndexOfIncline)) {
							_tmpIncline = null;
						} else {
							_tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
						}
						final Double _tmpSpeed;
						if (_cursor.isNull(_cursorIndexOfSpeed)) {
							_tmpSpeed = null;
						} else {
							_tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
						}
						final Double _tmpDistance;
						if (_cursor.isNull(_cursorIndexOfDistance)) {
							_tmpDistance = null;
						} else {
							_tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
						}
						final Double _tmpResistance;
						if (_cursor.isNull(_cursorIndexOfResistance)) {
							_tmpResistance = null;
						} else {
							_tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
						}
						final String _tmpOfflineUrl;
						_tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
						final Integer _tmpPosition;
						if (_cursor.isNull(_cursorIndexOfPosition)) {
							_tmpPosition = null;
						} else {
							_tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
						}
						final Boolean _tmpUsedFiltered;
						final Integer _tmp_6;
						if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getInt(_cursorIndexOfUsedFiltered);
						}
						if (_tmp_6 == null) {
							_tmpUsedFiltered = null;
						} else {
							_tmpUsedFiltered = _tmp_6 != 0;
						}
						// offlineSize is read with getLong into a Long, matching the bindLong used
						// when writing it.
						final Long _tmpOfflineSize;
						if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
							_tmpOfflineSize = null;
						} else {
							_tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
						}
						final Integer _tmpTransferId;
						if (_cursor.isNull(_cursorIndexOfTransferId)) {
							_tmpTransferId = null;
						} else {
							_tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
						}
						final String _tmpTempUrl;
						_tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
						final String _tmpHeaderText;
						_tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
						final String _tmpParentType;
						_tmpParentType = _cursor.getString(_cursorIndexOfParentType);
						final String _tmpParentId;
						_tmpParentId = _cursor.getString(_cursorIndexOfParentId);
						final String _tmpParentName;
						_tmpParentName = _cursor.getString(_cursorIndexOfParentName);
						final String _tmpStageTitle;
						_tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
						final Integer _tmpStageIndex;
						if (_cursor.isNull(_cursorIndexOfStageIndex)) {
							_tmpStageIndex = null;
						} else {
							_tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
						}
						final String _tmpProgramId;
						_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						final Boolean _tmpPlayable;
						final Integer _tmp_7;
						if (_cursor.isNull(_cursorIndexOfPlayable)) {
							_tmp_7 = null;
						} else {
							_tmp_7 = _cursor.getInt(_cursorIndexOfPlayable);
						}
						if (_tmp_7 == null) {
							_tmpPlayable = null;
						} else {
							_tmpPlayable = _tmp_7 != 0;
						}
						final Boolean _tmpCompleted;
						final Integer _tmp_8;
						if (_cursor.isNull(_cursorIndexOfCompleted)) {
							_tmp_8 = null;
						} else {
							_tmp_8 = _cursor.getInt(_cursorIndexOfCompleted);
						}
						if (_tmp_8 == null) {
							_tmpCompleted = null;
						} else {
							_tmpCompleted = _tmp_8 != 0;
						}
						final String _tmpOfflineMusicUrl;
						_tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
						final String _tmpOfflineVoiceUrl;
						_tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
						final Boolean _tmpIsFreemium;
						final Integer _tmp_9;
						if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
							_tmp_9 = null;
						} else {
							_tmp_9 = _cursor.getInt(_cursorIndexOfIsFreemium);
						}
						if (_tmp_9 == null) {
							_tmpIsFreemium = null;
						} else {
							_tmpIsFreemium = _tmp_9 != 0;
						}
						final String _tmpMoves;
						_tmpMoves = _cursor.getString(_cursorIndexOfMoves);
						final Boolean _tmpHasMoves;
						final Integer _tmp_10;
						if (_cursor.isNull(_cursorIndexOfHasMoves)) {
							_tmp_10 = null;
						} else {
							_tmp_10 = _cursor.getInt(_cursorIndexOfHasMoves);
						}
						if (_tmp_10 == null) {
							_tmpHasMoves = null;
						} else {
							_tmpHasMoves = _tmp_10 != 0;
						}
						final Double _tmpRating;
						if (_cursor.isNull(_cursorIndexOfRating)) {
							_tmpRating = null;
						} else {
							_tmpRating = _cursor.getDouble(_cursorIndexOfRating);
						}
						final Integer _tmpRatingCount;
						if (_cursor.isNull(_cursorIndexOfRatingCount)) {
							_tmpRatingCount = null;
						} else {
							_tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
						}
						final String _tmpAttributionType;
						_tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
						final String _tmpAttributionId;
						_tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
						final List<EquipmentEntity> _tmpEquipment;
						final String _tmp_11;
						_tmp_11 = _cursor.getString(_cursorIndexOfEquipment);
						// Equipment text goes to stringToEquipment. The outline, breakdown and
						// music columns below follow the same read-then-convert step, each with
						// its own converter.
						_tmpEquipment = __listEquipmentTypeConverters.stringToEquipment(_tmp_11);
						final OutlineChart _tmpOutline;
						final String _tmp_12;
						_tmp_12 = _cursor.getString(_cursorIndexOfOutline);
						_tmpOutline = __outlineTypeConverters.stringToOutlineChart(_tmp_12);
						final Boolean _tmpShowEquipment;
						final Integer _tmp_13;
						if (_cursor.isNull(_cursorIndexOfShowEquipment)) {
							_tmp_13 = null;
						} else {
							_tmp_13 = _cursor.getInt(_cursorIndexOfShowEquipment);
						}
						if (_tmp_13 == null) {
							_tmpShowEquipment = null;
						} else {
							_tmpShowEquipment = _tmp_13 != 0;
						}
						final Breakdown _tmpBreakdown;
						final String _tmp_14;
						_tmp_14 = _cursor.getString(_cursorIndexOfBreakdown);
						_tmpBreakdown = __breakdownTypeConverters.stringToBreakdown(_tmp_14);
						final List<MusicItemEntity> _tmpMusic;
						final String _tmp_15;
						_tmp_15 = _cursor.getString(_cursorIndexOfMusic);
						_tmpMusic = __listMusicItemTypeConverters.stringToItems(_tmp_15);
						final String _tmpMediaType;
						_tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
						final Integer _tmpIntensityLevel;
						if (_cursor.isNull(_cursorIndexOfIntensityLevel)) {
							_tmpIntensityLevel = null;
						} else {
							_tmpIntensityLevel = _cursor.getInt(_cursorIndexOfIntensityLevel);
						}
						final Boolean _tmpIsValidFeed;
						final Integer _tmp_16;
						if (_cursor.isNull(_cursorIndexOfIsValidFeed)) {
							_tmp_16 = null;
						} else {
							_tmp_16 = _cursor.getInt(_cursorIndexOfIsValidFeed);
						}
						if (_tmp_16 == null) {
							_tmpIsValidFeed = null;
						} else {
							_tmpIsValidFeed = _tmp_16 != 0;
						}
						final TrainerEntity _tmpTrainer;
						// A trainer is rebuilt only if at least one of its eight columns is
						// non-NULL. A row with all eight NULL yields a null trainer, whether it
						// was written from a null trainer or from one whose fields were all null.
						// A single non-null field, such as just a name, yields a trainer with the
						// other seven fields null.
						if ( ! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
							final String _tmpId_1;
							_tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
							final String _tmpName_1;
							_tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
							final String _tmpHeadshot;
							_tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
							final String _tmpBodyshot;
							_tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
							final String _tmpBio;
							_tmpBio = _cursor.getString(_cursorIndexOfBio);
							final String _tmpKey;
							_tmpKey = _cursor.getString(_cursorIndexOfKey);
							final String _tmpDisplayName;
							_tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
							final String _tmpSubtitle_1;
							_tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
							// Constructor arguments follow the trainer's field order: id, name,
							// headshot, bodyshot, bio, key, display name, subtitle.
							_tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
						}  else  {
							_tmpTrainer = null;
						}
						final ImagesEntity _tmpImages;
						if ( ! (_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
							final String _tmpIcon;
							_tmpIcon = _cursor.getString(_cursorIndexOfIcon);
							final String _tmpAverageColor;
							_tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
							final String _tmpBackground;
							_tmpBackground = _cursor.getString(_cursorIndexOfBackground);
							final String _tmpExpandedBackground;
							_tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
							final String _tmpShareable;
							_tmpShareable = _cursor.getString(_cursorIndexOfShareable);
							_tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
						}  else  {
							_tmpImages = null;
						}
						final OfflineEntity _tmpOffline;
						// The offline group is rebuilt under the same any-column-non-NULL rule.
						// The test looks only at SQL NULL, so a stored extension text counts as
						// present however the converter later decodes it.
						if ( ! (_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfS3Key))) {
							final String _tmpFolder;
							_tmpFolder = _cursor.getString(_cursorIndexOfFolder);
							final String _tmpName_2;
							_tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
							final String _tmpBucket;
							_tmpBucket = _cursor.getString(_cursorIndexOfBucket);
							final List<String> _tmpExtension;
							final String _tmp_17;
							_tmp_17 = _cursor.getString(_cursorIndexOfExtension);
							// The extension text is decoded with the same list-of-strings
							// converter used for userinfo_savedList.
							_tmpExtension = __listStringTypeConverters.stringToList(_tmp_17);
							final String _tmpS3Key;
							_tmpS3Key = _cursor.getString(_cursorIndexOfS3Key);
							_tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension,_tmpS3Key);
						}  else  {
							_tmpOffline = null;
						}
						final UserInfoEntity _tmpUserInfo;
						// The user info test includes the two schedule columns. A row whose only
						// non-NULL user data is a schedule timestamp or schedule id still produces
						// a user info object, with its other fields null and its schedule set.
						if ( ! (_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
							final List<String> _tmpSavedList;
							final String _tmp_18;
							_tmp_18 = _cursor.getString(_cursorIndexOfSavedList);
							_tmpSavedList = __listStringTypeConverters.stringToList(_tmp_18);
							final Boolean _tmpFavorite;
							final Integer _tmp_19;
							if (_cursor.isNull(_cursorIndexOfFavorite)) {
								_tmp_19 = null;
							} else {
								_tmp_19 = _cursor.getInt(_cursorIndexOfFavorite);
							}
							if (_tmp_19 == null) {
								_tmpFavorite = null;
							} else {
								_tmpFavorite = _tmp_19 != 0;
							}
							final DateTime _tmpLastTaken;
							final String _tmp_20;
							_tmp_20 = _cursor.getString(_cursorIndexOfLastTaken);
							// lastTaken text is handed to the Joda converter. Any exception it
							// throws propagates out of call, which closes the cursor in finally
							// and signals an error to the subscriber instead of a value.
							_tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_20);
							final Boolean _tmpPlayable_1;
							final Integer _tmp_21;
							if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
								_tmp_21 = null;
							} else {
								_tmp_21 = _cursor.getInt(_cursorIndexOfPlayable_1);
							}
							if (_tmp_21 == null) {
								_tmpPlayable_1 = null;
							} else {
								_tmpPlayable_1 = _tmp_21 != 0;
							}
							final Integer _tmpTimesTaken;
							if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
								_tmpTimesTaken = null;
							} else {
								_tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
							}
							final Boolean _tmpCompleted_1;
							final Integer _tmp_22;
							if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
								_tmp_22 = null;
							} else {
								_tmp_22 = _cursor.getInt(_cursorIndexOfCompleted_1);
							}
							if (_tmp_22 == null) {
								_tmpCompleted_1 = null;
							} else {
								_tmpCompleted_1 = _tmp_22 != 0;
							}
							final ScheduleEntity _tmpSchedule;
							// The nested schedule has its own check on just its two columns. A
							// user info with a saved list or flags but a NULL timestamp and NULL
							// schedule id comes back with a null schedule.
							if ( ! (_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
								final String _tmpTimestamp;
								_tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
								final String _tmpId_2;
								_tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
								_tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
							}  else  {
								_tmpSchedule = null;
							}
							// Arguments are passed in the user info constructor's order: saved
							// list, favorite, last taken, playable, times taken, completed,
							// schedule.
							_tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
						}  else  {
							_tmpUserInfo = null;
						}
						// The OfflineWorkout constructor's argument order differs from the column
						// order: trainer and images come right after recent, and offline and user
						// info come right after resistance. Arguments are matched by position.
						// Adding or moving a field therefore means editing this call in all three
						// full-row readers to follow the constructor, not the SQL.
						_item = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtypes,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId,_tmpEquipment,_tmpOutline,_tmpShowEquipment,_tmpBreakdown,_tmpMusic,_tmpMediaType,_tmpIntensityLevel,_tmpIsValidFeed);
						_result.add(_item);
					}
					// The list is returned before the finally block closes the cursor; every
					// object is already fully built, so closing does not affect them.
					return _result;
				} finally {
					// Closing in finally releases the cursor even when a converter or a column
					// lookup throws partway through the rows.
					_cursor.close();
				}
			}

			// Returns the pooled query object once this Callable is garbage-collected. Because
			// release waits for collection, the query object stays reserved for as long as the
			// Maybe that holds this Callable is reachable.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Emits the whole table as a list on subscription and again whenever the offlineWorkouts table
	 * changes. RxRoom registers an observer for that table name with Room's invalidation tracker
	 * and re-runs the Callable on each reported change. Writes from this class that change rows,
	 * including deleteAll, therefore produce a fresh emission of the full list.
	 */
	@Override
	public Flowable<List<OfflineWorkout>> observeAllOfflineWorkoutsChange() {
		final String _sql = "SELECT * FROM offlineWorkouts";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The false argument marks the query as not run in a transaction. The string array names
		// the only table whose changes trigger a re-query, so changes to other tables never cause
		// an emission from this Flowable.
		return RxRoom.createFlowable(__db, false, new String[]{"offlineWorkouts"}, new Callable<List<OfflineWorkout>>() {
			@Override
			public List<OfflineWorkout> call() throws Exception {
				// Each re-run opens a new cursor on the same captured query object and reads the
				// table as it stands at that moment.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfMusicGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "musicGenres");
					final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
					final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfDisplayTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTypeName");
					final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
					final int _cursorIndexOfLicenseLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseLimited");
					final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
					final int _cursorIndexOfHideInAssociatedCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hideInAssociatedCategory");
					final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
					final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
					final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
					final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
					final int _cursorIndexOfResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "resistance");
					final int _cursorIndexOfOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineUrl");
					final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
					final int _cursorIndexOfUsedFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "usedFiltered");
					final int _cursorIndexOfOfflineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSize");
					final int _cursorIndexOfTransferId = CursorUtil.getColumnIndexOrThrow(_cursor, "transferId");
					final int _cursorIndexOfTempUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUrl");
					final int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
					final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
					final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
					final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
					final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stageTitle");
					final int _cursorIndexOfStageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stageIndex");
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
					final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
					final int _cursorIndexOfOfflineMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineMusicUrl");
					final int _cursorIndexOfOfflineVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineVoiceUrl");
					final int _cursorIndexOfIsFreemium = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreemium");
					final int _cursorIndexOfMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "moves");
					final int _cursorIndexOfHasMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMoves");
					final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
					final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
					final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
					final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
					final int _cursorIndexOfEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment");
					final int _cursorIndexOfOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "outline");
					final int _cursorIndexOfShowEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "showEquipment");
					final int _cursorIndexOfBreakdown = CursorUtil.getColumnIndexOrThrow(_cursor, "breakdown");
					final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
					final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
					final int _cursorIndexOfIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intensityLevel");
					final int _cursorIndexOfIsValidFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidFeed");
					final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_id");
					final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_name");
					final int _cursorIndexOfHeadshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_headshot");
					final int _cursorIndexOfBodyshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bodyshot");
					final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bio");
					final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_key");
					final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_displayName");
					final int _cursorIndexOfSubtitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_subtitle");
					final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "images_icon");
					final int _cursorIndexOfAverageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "images_averageColor");
					final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_background");
					final int _cursorIndexOfExpandedBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_expandedBackground");
					final int _cursorIndexOfShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "images_shareable");
					final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_folder");
					final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_name");
					final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_bucket");
					final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_extension");
					final int _cursorIndexOfS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_s3Key");
					final int _cursorIndexOfSavedList = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_savedList");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_favorite");
					final int _cursorIndexOfLastTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_lastTaken");
					final int _cursorIndexOfPlayable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_playable");
					final int _cursorIndexOfTimesTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timesTaken");
					final int _cursorIndexOfCompleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_completed");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timestamp");
					final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_id");
					// From here on, the mapping is the same as in getAllOfflineWorkouts. The two
					// readers must be edited together, or the stream and the one-shot read would
					// build different objects from the same row.
					final List<OfflineWorkout> _result = new ArrayList<OfflineWorkout>(_cursor.getCount());
					while(_cursor.moveToNext()) {
						final OfflineWorkout _item;
						final String _tmpId;
						_tmpId = _cursor.getString(_cursorIndexOfId);
						final List<MusicGenreEntity> _tmpMusicGenres;
						final String _tmp;
						_tmp = _cursor.getString(_cursorIndexOfMusicGenres);
						_tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
						final List<MusicSubtypeEntity> _tmpSubtypes;
						final String _tmp_1;
						_tmp_1 = _cursor.getString(_cursorIndexOfSubtypes);
						_tmpSubtypes = __musicSubtypeTypeConverters.stringToGenres(_tmp_1);
						final String _tmpSubtitle;
						_tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
						final String _tmpName;
						_tmpName = _cursor.getString(_cursorIndexOfName);
						final String _tmpDescription;
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						final Integer _tmpDifficulty;
						if (_cursor.isNull(_cursorIndexOfDifficulty)) {
							_tmpDifficulty = null;
						} else {
							_tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
						}
						final String _tmpType;
						_tmpType = _cursor.getString(_cursorIndexOfType);
						final String _tmpDisplayTypeName;
						_tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
						final Double _tmpCalories;
						if (_cursor.isNull(_cursorIndexOfCalories)) {
							_tmpCalories = null;
						} else {
							_tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
						}
						final Long _tmpDuration;
						if (_cursor.isNull(_cursorIndexOfDuration)) {
							_tmpDuration = null;
						} else {
							_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
						}
						final String _tmpStreamUrl;
						_tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
						final Boolean _tmpLicenseLimited;
						final Integer _tmp_2;
						if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getInt(_cursorIndexOfLicenseLimited);
						}
						if (_tmp_2 == null) {
							_tmpLicenseLimited = null;
						} else {
							_tmpLicenseLimited = _tmp_2 != 0;
						}
						final Boolean _tmpRecent;
						final Integer _tmp_3;
						if (_cursor.isNull(_cursorIndexOfRecent)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getInt(_cursorIndexOfRecent);
						}
						if (_tmp_3 == null) {
							_tmpRecent = null;
						} else {
							_tmpRecent = _tmp_3 != 0;
						}
						final Boolean _tmpHideInAssociatedCategory;
						final Integer _tmp_4;
						if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
						}
						if (_tmp_4 == null) {
							_tmpHideInAssociatedCategory = null;
						} else {
							_tmpHideInAssociatedCategory = _tmp_4 != 0;
						}
						final Boolean _tmpHidden;
						final Integer _tmp_5;
						if (_cursor.isNull(_cursorIndexOfHidden)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getInt(_cursorIndexOfHidden);
						}
						if (_tmp_5 == null) {
							_tmpHidden = null;
						} else {
							_tmpHidden = _tmp_5 != 0;
						}
						final Double _tmpIncline;
						if (_cursor.isNull(_cursorIndexOfIncline)) {
							_tmpIncline = null;
						} else {
							_tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
						}
						final Double _tmpSpeed;
						if (_cursor.isNull(_cursorIndexOfSpeed)) {
							_tmpSpeed = null;
						} else {
							_tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
						}
						final Double _tmpDistance;
						if (_cursor.isNull(_cursorIndexOfDistance)) {
							_tmpDistance = null;
						} else {
							_tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
						}
						final Double _tmpResistance;
						if (_cursor.isNull(_cursorIndexOfResistance)) {
							_tmpResistance = null;
						} else {
							_tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
						}
						final String _tmpOfflineUrl;
						_tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
						final Integer _tmpPosition;
						if (_cursor.isNull(_cursorIndexOfPosition)) {
							_tmpPosition = null;
						} else {
							_tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
						}
						final Boolean _tmpUsedFiltered;
						final Integer _tmp_6;
						if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getInt(_cursorIndexOfUsedFiltered);
						}
						if (_tmp_6 == null) {
							_tmpUsedFiltered = null;
						} else {
							_tmpUsedFiltered = _tmp_6 != 0;
						}
						final Long _tmpOfflineSize;
						if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
							_tmpOfflineSize = null;
						} else {
							_tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
						}
						final Integer _tmpTransferId;
						if (_cursor.isNull(_cursorIndexOfTransferId)) {
							_tmpTransferId = null;
						} else {
							_tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
						}
						final String _tmpTempUrl;
						_tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
						final String _tmpHeaderText;
						_tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
						final String _tmpParentType;
						_tmpParentType = _cursor.getString(_cursorIndexOfParentType);
						final String _tmpParentId;
						_tmpParentId = _cursor.getString(_cursorIndexOfParentId);
						final String _tmpParentName;
						_tmpParentName = _cursor.getString(_cursorIndexOfParentName);
						final String _tmpStageTitle;
						_tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
						final Integer _tmpStageIndex;
						if (_cursor.isNull(_cursorIndexOfStageIndex)) {
							_tmpStageIndex = null;
						} else {
							_tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
						}
						final String _tmpProgramId;
						_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						final Boolean _tmpPlayable;
						final Integer _tmp_7;
						if (_cursor.isNull(_cursorIndexOfPlayable)) {
							_tmp_7 = null;
						} else {
							_tmp_7 = _cursor.getInt(_cursorIndexOfPlayable);
						}
						if (_tmp_7 == null) {
							_tmpPlayable = null;
						} else {
							_tmpPlayable = _tmp_7 != 0;
						}
						final Boolean _tmpCompleted;
						final Integer _tmp_8;
						if (_cursor.isNull(_cursorIndexOfCompleted)) {
							_tmp_8 = null;
						} else {
							_tmp_8 = _cursor.getInt(_cursorIndexOfCompleted);
						}
						if (_tmp_8 == null) {
							_tmpCompleted = null;
						} else {
							_tmpCompleted = _tmp_8 != 0;
						}
						final String _tmpOfflineMusicUrl;
						_tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
						final String _tmpOfflineVoiceUrl;
						_tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
						final Boolean _tmpIsFreemium;
						final Integer _tmp_9;
						if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
							_tmp_9 = null;
						} else {
							_tmp_9 = _cursor.getInt(_cursorIndexOfIsFreemium);
						}
						if (_tmp_9 == null) {
							_tmpIsFreemium = null;
						} else {
							_tmpIsFreemium = _tmp_9 != 0;
						}
						final String _tmpMoves;
						_tmpMoves = _cursor.getString(_cursorIndexOfMoves);
						final Boolean _tmpHasMoves;
						final Integer _tmp_10;
						if (_cursor.isNull(_cursorIndexOfHasMoves)) {
							_tmp_10 = null;
						} else {
							_tmp_10 = _cursor.getInt(_cursorIndexOfHasMoves);
						}
						if (_tmp_10 == null) {
							_tmpHasMoves = null;
						} else {
							_tmpHasMoves = _tmp_10 != 0;
						}
						final Double _tmpRating;
						if (_cursor.isNull(_cursorIndexOfRating)) {
							_tmpRating = null;
						} else {
							_tmpRating = _cursor.getDouble(_cursorIndexOfRating);
						}
						final Integer _tmpRatingCount;
						if (_cursor.isNull(_cursorIndexOfRatingCount)) {
							_tmpRatingCount = null;
						} else {
							_tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
						}
						final String _tmpAttributionType;
						_tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
						final String _tmpAttributionId;
						_tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
						final List<EquipmentEntity> _tmpEquipment;
						final String _tmp_11;
						_tmp_11 = _cursor.getString(_cursorIndexOfEquipment);
						_tmpEquipment = __listEquipmentTypeConverters.stringToEquipment(_tmp_11);
						final OutlineChart _tmpOutline;
						final String _tmp_12;
						_tmp_12 = _cursor.getString(_cursorIndexOfOutline);
						_tmpOutline = __outlineTypeConverters.stringToOutlineChart(_tmp_12);
						final Boolean _tmpShowEquipment;
						final Integer _tmp_13;
						if (_cursor.isNull(_cursorIndexOfShowEquipment)) {
							_tmp_13 = null;
						} else {
							_tmp_13 = _cursor.getInt(_cursorIndexOfShowEquipment);
						}
						if (_tmp_13 == null) {
							_tmpShowEquipment = null;
						} else {
							_tmpShowEquipment = _tmp_13 != 0;
						}
						final Breakdown _tmpBreakdown;
						final String _tmp_14;
						_tmp_14 = _cursor.getString(_cursorIndexOfBreakdown);
						_tmpBreakdown = __breakdownTypeConverters.stringToBreakdown(_tmp_14);
						final List<MusicItemEntity> _tmpMusic;
						final String _tmp_15;
						_tmp_15 = _cursor.getString(_cursorIndexOfMusic);
						_tmpMusic = __listMusicItemTypeConverters.stringToItems(_tmp_15);
						final String _tmpMediaType;
						_tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
						final Integer _tmpIntensityLevel;
						if (_cursor.isNull(_cursorIndexOfIntensityLevel)) {
							_tmpIntensityLevel = null;
						} else {
							_tmpIntensityLevel = _cursor.getInt(_cursorIndexOfIntensityLevel);
						}
						final Boolean _tmpIsValidFeed;
						final Integer _tmp_16;
						if (_cursor.isNull(_cursorIndexOfIsValidFeed)) {
							_tmp_16 = null;
						} else {
							_tmp_16 = _cursor.getInt(_cursorIndexOfIsValidFeed);
						}
						if (_tmp_16 == null) {
							_tmpIsValidFeed = null;
						} else {
							_tmpIsValidFeed = _tmp_16 != 0;
						}
						final TrainerEntity _tmpTrainer;
						if ( ! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
							final String _tmpId_1;
							_tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
							final String _tmpName_1;
							_tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
							final String _tmpHeadshot;
							_tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
							final String _tmpBodyshot;
							_tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
							final String _tmpBio;
							_tmpBio = _cursor.getString(_cursorIndexOfBio);
							final String _tmpKey;
							_tmpKey = _cursor.getString(_cursorIndexOfKey);
							final String _tmpDisplayName;
							_tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
							final String _tmpSubtitle_1;
							_tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
							_tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
						}  else  {
							_tmpTrainer = null;
						}
						final ImagesEntity _tmpImages;
						if ( ! (_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
							final String _tmpIcon;
							_tmpIcon = _cursor.getString(_cursorIndexOfIcon);
							final String _tmpAverageColor;
							_tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
							final String _tmpBackground;
							_tmpBackground = _cursor.getString(_cursorIndexOfBackground);
							final String _tmpExpandedBackground;
							_tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
							final String _tmpShareable;
							_tmpShareable = _cursor.getString(_cursorIndexOfShareable);
							_tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
						}  else  {
							_tmpImages = null;
						}
						final OfflineEntity _tmpOffline;
						if ( ! (_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfS3Key))) {
							final String _tmpFolder;
							_tmpFolder = _cursor.getString(_cursorIndexOfFolder);
							final String _tmpName_2;
							_tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
							final String _tmpBucket;
							_tmpBucket = _cursor.getString(_cursorIndexOfBucket);
							final List<String> _tmpExtension;
							final String _tmp_17;
							_tmp_17 = _cursor.getString(_cursorIndexOfExtension);
							_tmpExtension = __listStringTypeConverters.stringToList(_tmp_17);
							final String _tmpS3Key;
							_tmpS3Key = _cursor.getString(_cursorIndexOfS3Key);
							_tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension,_tmpS3Key);
						}  else  {
							_tmpOffline = null;
						}
						final UserInfoEntity _tmpUserInfo;
						if ( ! (_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
							final List<String> _tmpSavedList;
							final String _tmp_18;
							_tmp_18 = _cursor.getString(_cursorIndexOfSavedList);
							_tmpSavedList = __listStringTypeConverters.stringToList(_tmp_18);
							final Boolean _tmpFavorite;
							final Integer _tmp_19;
							if (_cursor.isNull(_cursorIndexOfFavorite)) {
								_tmp_19 = null;
							} else {
								_tmp_19 = _cursor.getInt(_cursorIndexOfFavorite);
							}
							if (_tmp_19 == null) {
								_tmpFavorite = null;
							} else {
								_tmpFavorite = _tmp_19 != 0;
							}
							final DateTime _tmpLastTaken;
							final String _tmp_20;
							_tmp_20 = _cursor.getString(_cursorIndexOfLastTaken);
							_tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_20);
							final Boolean _tmpPlayable_1;
							final Integer _tmp_21;
							if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
								_tmp_21 = null;
							} else {
								_tmp_21 = _cursor.getInt(_cursorIndexOfPlayable_1);
							}
							if (_tmp_21 == null) {
								_tmpPlayable_1 = null;
							} else {
								_tmpPlayable_1 = _tmp_21 != 0;
							}
							final Integer _tmpTimesTaken;
							if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
								_tmpTimesTaken = null;
							} else {
								_tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
							}
							final Boolean _tmpCompleted_1;
							final Integer _tmp_22;
							if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
								_tmp_22 = null;
							} else {
								_tmp_22 = _cursor.getInt(_cursorIndexOfCompleted_1);
							}
							if (_tmp_22 == null) {
								_tmpCompleted_1 = null;
							} else {
								_tmpCompleted_1 = _tmp_22 != 0;
							}
							final ScheduleEntity _tmpSchedule;
							if ( ! (_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
								final String _tmpTimestamp;
								_tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
								final String _tmpId_2;
								_tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
								_tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
							}  else  {
								_tmpSchedule = null;
							}
							_tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
						}  else  {
							_tmpUserInfo = null;
						}
						_item = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtypes,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId,_tmpEquipment,_tmpOutline,_tmpShowEquipment,_tmpBreakdown,_tmpMusic,_tmpMediaType,_tmpIntensityLevel,_tmpIsValidFeed);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// As in the one-shot read, the query object returns to the pool only when this
			// Callable is collected, which for a Flowable happens after the stream and its
			// subscribers let go of it.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Looks up one workout by id. The Maybe emits the workout when a row matches and completes
	 * empty when none does, because Maybe.fromCallable treats a null result as completion without
	 * a value.
	 */
	@Override
	public Maybe<OfflineWorkout> getOfflineWorkout(final String workoutId) {
		// LIMIT 1 stops SQLite after the first match; a second row with the same id, if the table
		// held one, would be ignored.
		final String _sql = "SELECT * FROM offlineWorkouts WHERE id = ? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// The argument is bound when this method is called, not at subscription. A null workoutId
		// binds NULL, which id = ? never matches, so the Maybe completes empty.
		if (workoutId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, workoutId);
		}
		// The Callable is created here but runs only when the Maybe is subscribed. By then, the
		// binding made above is fixed for every subscription.
		return Maybe.fromCallable(new Callable<OfflineWorkout>() {
			@Override
			public OfflineWorkout call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// Column lookups happen inside call, so a table missing a column surfaces as
					// an error on subscription rather than when getOfflineWorkout is called.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfMusicGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "musicGenres");
					final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
					final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
					final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfDisplayTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTypeName");
					final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
					final int _cursorIndexOfLicenseLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseLimited");
					final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
					final int _cursorIndexOfHideInAssociatedCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hideInAssociatedCategory");
					final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
					final int _cursorIndexOfIncline = CursorUtil.getColumnIndexOrThrow(_cursor, "incline");
					final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
					final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
					final int _cursorIndexOfResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "resistance");
					final int _cursorIndexOfOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineUrl");
					final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
					final int _cursorIndexOfUsedFiltered = CursorUtil.getColumnIndexOrThrow(_cursor, "usedFiltered");
					final int _cursorIndexOfOfflineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSize");
					final int _cursorIndexOfTransferId = CursorUtil.getColumnIndexOrThrow(_cursor, "transferId");
					final int _cursorIndexOfTempUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tempUrl");
					final int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
					final int _cursorIndexOfParentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
					final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
					final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
					final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stageTitle");
					final int _cursorIndexOfStageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stageIndex");
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
					final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
					final int _cursorIndexOfOfflineMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineMusicUrl");
					final int _cursorIndexOfOfflineVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineVoiceUrl");
					final int _cursorIndexOfIsFreemium = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreemium");
					final int _cursorIndexOfMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "moves");
					final int _cursorIndexOfHasMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMoves");
					final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
					final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
					final int _cursorIndexOfAttributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionType");
					final int _cursorIndexOfAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attributionId");
					final int _cursorIndexOfEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment");
					final int _cursorIndexOfOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "outline");
					final int _cursorIndexOfShowEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "showEquipment");
					final int _cursorIndexOfBreakdown = CursorUtil.getColumnIndexOrThrow(_cursor, "breakdown");
					final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
					final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
					final int _cursorIndexOfIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intensityLevel");
					final int _cursorIndexOfIsValidFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "isValidFeed");
					final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_id");
					final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_name");
					final int _cursorIndexOfHeadshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_headshot");
					final int _cursorIndexOfBodyshot = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bodyshot");
					final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_bio");
					final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_key");
					final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_displayName");
					final int _cursorIndexOfSubtitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trainer_subtitle");
					final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "images_icon");
					final int _cursorIndexOfAverageColor = CursorUtil.getColumnIndexOrThrow(_cursor, "images_averageColor");
					final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_background");
					final int _cursorIndexOfExpandedBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "images_expandedBackground");
					final int _cursorIndexOfShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "images_shareable");
					final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_folder");
					final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_name");
					final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_bucket");
					final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_extension");
					final int _cursorIndexOfS3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_s3Key");
					final int _cursorIndexOfSavedList = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_savedList");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_favorite");
					final int _cursorIndexOfLastTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_lastTaken");
					final int _cursorIndexOfPlayable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_playable");
					final int _cursorIndexOfTimesTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timesTaken");
					final int _cursorIndexOfCompleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_completed");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_timestamp");
					final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userinfo_id");
					final OfflineWorkout _result;
					// moveToFirst returns false on an empty result, which sends control to the
					// null branch instead of reading from a cursor with no current row.
					if(_cursor.moveToFirst()) {
						final String _tmpId;
						// The single row is mapped with the same column-by-column steps as the
						// list readers, including the any-column-non-NULL rule for the embedded
						// groups.
						_tmpId = _cursor.getString(_cursorIndexOfId);
						final List<MusicGenreEntity> _tmpMusicGenres;
						final String _tmp;
						_tmp = _cursor.getString(_cursorIndexOfMusicGenres);
						_tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
						final List<MusicSubtypeEntity> _tmpSubtypes;
						final String _tmp_1;
						_tmp_1 = _cursor.getString(_cursorIndexOfSubtypes);
						_tmpSubtypes = __musicSubtypeTypeConverters.stringToGenres(_tmp_1);
						final String _tmpSubtitle;
						_tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
						final String _tmpName;
						_tmpName = _cursor.getString(_cursorIndexOfName);
						final String _tmpDescription;
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						final Integer _tmpDifficulty;
						if (_cursor.isNull(_cursorIndexOfDifficulty)) {
							_tmpDifficulty = null;
						} else {
							_tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
						}
						final String _tmpType;
						_tmpType = _cursor.getString(_cursorIndexOfType);
						final String _tmpDisplayTypeName;
						_tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
						final Double _tmpCalories;
						if (_cursor.isNull(_cursorIndexOfCalories)) {
							_tmpCalories = null;
						} else {
							_tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
						}
						final Long _tmpDuration;
						if (_cursor.isNull(_cursorIndexOfDuration)) {
							_tmpDuration = null;
						} else {
							_tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
						}
						final String _tmpStreamUrl;
						_tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
						final Boolean _tmpLicenseLimited;
						final Integer _tmp_2;
						if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getInt(_cursorIndexOfLicenseLimited);
						}
						if (_tmp_2 == null) {
							_tmpLicenseLimited = null;
						} else {
							_tmpLicenseLimited = _tmp_2 != 0;
						}
						final Boolean _tmpRecent;
						final Integer _tmp_3;
						if (_cursor.isNull(_cursorIndexOfRecent)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getInt(_cursorIndexOfRecent);
						}
						if (_tmp_3 == null) {
							_tmpRecent = null;
						} else {
							_tmpRecent = _tmp_3 != 0;
						}
						final Boolean _tmpHideInAssociatedCategory;
						final Integer _tmp_4;
						if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
						}
						if (_tmp_4 == null) {
							_tmpHideInAssociatedCategory = null;
						} else {
							_tmpHideInAssociatedCategory = _tmp_4 != 0;
						}
						final Boolean _tmpHidden;
						final Integer _tmp_5;
						if (_cursor.isNull(_cursorIndexOfHidden)) {
							_tmp_5 = null;
						} else {
							_tmp_5 = _cursor.getInt(_cursorIndexOfHidden);
						}
						if (_tmp_5 == null) {
							_tmpHidden = null;
						} else {
							_tmpHidden = _tmp_5 != 0;
						}
						final Double _tmpIncline;
						if (_cursor.isNull(_cursorIndexOfIncline)) {
							_tmpIncline = null;
						} else {
							_tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
						}
						final Double _tmpSpeed;
						if (_cursor.isNull(_cursorIndexOfSpeed)) {
							_tmpSpeed = null;
						} else {
							_tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
						}
						final Double _tmpDistance;
						if (_cursor.isNull(_cursorIndexOfDistance)) {
							_tmpDistance = null;
						} else {
							_tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
						}
						final Double _tmpResistance;
						if (_cursor.isNull(_cursorIndexOfResistance)) {
							_tmpResistance = null;
						} else {
							_tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
						}
						final String _tmpOfflineUrl;
						_tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
						final Integer _tmpPosition;
						if (_cursor.isNull(_cursorIndexOfPosition)) {
							_tmpPosition = null;
						} else {
							_tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
						}
						final Boolean _tmpUsedFiltered;
						final Integer _tmp_6;
						if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
							_tmp_6 = null;
						} else {
							_tmp_6 = _cursor.getInt(_cursorIndexOfUsedFiltered);
						}
						if (_tmp_6 == null) {
							_tmpUsedFiltered = null;
						} else {
							_tmpUsedFiltered = _tmp_6 != 0;
						}
						final Long _tmpOfflineSize;
						if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
							_tmpOfflineSize = null;
						} else {
							_tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
						}
						final Integer _tmpTransferId;
						if (_cursor.isNull(_cursorIndexOfTransferId)) {
							_tmpTransferId = null;
						} else {
							_tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
						}
						final String _tmpTempUrl;
						_tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
						final String _tmpHeaderText;
						_tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
						final String _tmpParentType;
						_tmpParentType = _cursor.getString(_cursorIndexOfParentType);
						final String _tmpParentId;
						_tmpParentId = _cursor.getString(_cursorIndexOfParentId);
						final String _tmpParentName;
						_tmpParentName = _cursor.getString(_cursorIndexOfParentName);
						final String _tmpStageTitle;
						_tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
						final Integer _tmpStageIndex;
						if (_cursor.isNull(_cursorIndexOfStageIndex)) {
							_tmpStageIndex = null;
						} else {
							_tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
						}
						final String _tmpProgramId;
						_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						final Boolean _tmpPlayable;
						final Integer _tmp_7;
						if (_cursor.isNull(_cursorIndexOfPlayable)) {
							_tmp_7 = null;
						} else {
							_tmp_7 = _cursor.getInt(_cursorIndexOfPlayable);
						}
						if (_tmp_7 == null) {
							_tmpPlayable = null;
						} else {
							_tmpPlayable = _tmp_7 != 0;
						}
						final Boolean _tmpCompleted;
						final Integer _tmp_8;
						if (_cursor.isNull(_cursorIndexOfCompleted)) {
							_tmp_8 = null;
						} else {
							_tmp_8 = _cursor.getInt(_cursorIndexOfCompleted);
						}
						if (_tmp_8 == null) {
							_tmpCompleted = null;
						} else {
							_tmpCompleted = _tmp_8 != 0;
						}
						final String _tmpOfflineMusicUrl;
						_tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
						final String _tmpOfflineVoiceUrl;
						_tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
						final Boolean _tmpIsFreemium;
						final Integer _tmp_9;
						if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
							_tmp_9 = null;
						} else {
							_tmp_9 = _cursor.getInt(_cursorIndexOfIsFreemium);
						}
						if (_tmp_9 == null) {
							_tmpIsFreemium = null;
						} else {
							_tmpIsFreemium = _tmp_9 != 0;
						}
						final String _tmpMoves;
						_tmpMoves = _cursor.getString(_cursorIndexOfMoves);
						final Boolean _tmpHasMoves;
						final Integer _tmp_10;
						if (_cursor.isNull(_cursorIndexOfHasMoves)) {
							_tmp_10 = null;
						} else {
							_tmp_10 = _cursor.getInt(_cursorIndexOfHasMoves);
						}
						if (_tmp_10 == null) {
							_tmpHasMoves = null;
						} else {
							_tmpHasMoves = _tmp_10 != 0;
						}
						final Double _tmpRating;
						if (_cursor.isNull(_cursorIndexOfRating)) {
							_tmpRating = null;
						} else {
							_tmpRating = _cursor.getDouble(_cursorIndexOfRating);
						}
						final Integer _tmpRatingCount;
						if (_cursor.isNull(_cursorIndexOfRatingCount)) {
							_tmpRatingCount = null;
						} else {
							_tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
						}
						final String _tmpAttributionType;
						_tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
						final String _tmpAttributionId;
						_tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
						final List<EquipmentEntity> _tmpEquipment;
						final String _tmp_11;
						_tmp_11 = _cursor.getString(_cursorIndexOfEquipment);
						_tmpEquipment = __listEquipmentTypeConverters.stringToEquipment(_tmp_11);
						final OutlineChart _tmpOutline;
						final String _tmp_12;
						_tmp_12 = _cursor.getString(_cursorIndexOfOutline);
						_tmpOutline = __outlineTypeConverters.stringToOutlineChart(_tmp_12);
						final Boolean _tmpShowEquipment;
						final Integer _tmp_13;
						if (_cursor.isNull(_cursorIndexOfShowEquipment)) {
							_tmp_13 = null;
						} else {
							_tmp_13 = _cursor.getInt(_cursorIndexOfShowEquipment);
						}
						if (_tmp_13 == null) {
							_tmpShowEquipment = null;
						} else {
							_tmpShowEquipment = _tmp_13 != 0;
						}
						final Breakdown _tmpBreakdown;
						final String _tmp_14;
						_tmp_14 = _cursor.getString(_cursorIndexOfBreakdown);
						_tmpBreakdown = __breakdownTypeConverters.stringToBreakdown(_tmp_14);
						final List<MusicItemEntity> _tmpMusic;
						final String _tmp_15;
						_tmp_15 = _cursor.getString(_cursorIndexOfMusic);
						_tmpMusic = __listMusicItemTypeConverters.stringToItems(_tmp_15);
						final String _tmpMediaType;
						_tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
						final Integer _tmpIntensityLevel;
						if (_cursor.isNull(_cursorIndexOfIntensityLevel)) {
							_tmpIntensityLevel = null;
						} else {
							_tmpIntensityLevel = _cursor.getInt(_cursorIndexOfIntensityLevel);
						}
						final Boolean _tmpIsValidFeed;
						final Integer _tmp_16;
						if (_cursor.isNull(_cursorIndexOfIsValidFeed)) {
							_tmp_16 = null;
						} else {
							_tmp_16 = _cursor.getInt(_cursorIndexOfIsValidFeed);
						}
						if (_tmp_16 == null) {
							_tmpIsValidFeed = null;
						} else {
							_tmpIsValidFeed = _tmp_16 != 0;
						}
						final TrainerEntity _tmpTrainer;
						if ( ! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
							final String _tmpId_1;
							_tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
							final String _tmpName_1;
							_tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
							final String _tmpHeadshot;
							_tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
							final String _tmpBodyshot;
							_tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
							final String _tmpBio;
							_tmpBio = _cursor.getString(_cursorIndexOfBio);
							final String _tmpKey;
							_tmpKey = _cursor.getString(_cursorIndexOfKey);
							final String _tmpDisplayName;
							_tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
							final String _tmpSubtitle_1;
							_tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
							_tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
						}  else  {
							_tmpTrainer = null;
						}
						final ImagesEntity _tmpImages;
						if ( ! (_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
							final String _tmpIcon;
							_tmpIcon = _cursor.getString(_cursorIndexOfIcon);
							final String _tmpAverageColor;
							_tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
							final String _tmpBackground;
							_tmpBackground = _cursor.getString(_cursorIndexOfBackground);
							final String _tmpExpandedBackground;
							_tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
							final String _tmpShareable;
							_tmpShareable = _cursor.getString(_cursorIndexOfShareable);
							_tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
						}  else  {
							_tmpImages = null;
						}
						final OfflineEntity _tmpOffline;
						if ( ! (_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension) && _cursor.isNull(_cursorIndexOfS3Key))) {
							final String _tmpFolder;
							_tmpFolder = _cursor.getString(_cursorIndexOfFolder);
							final String _tmpName_2;
							_tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
							final String _tmpBucket;
							_tmpBucket = _cursor.getString(_cursorIndexOfBucket);
							final List<String> _tmpExtension;
							final String _tmp_17;
							_tmp_17 = _cursor.getString(_cursorIndexOfExtension);
							_tmpExtension = __listStringTypeConverters.stringToList(_tmp_17);
							final String _tmpS3Key;
							_tmpS3Key = _cursor.getString(_cursorIndexOfS3Key);
							_tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension,_tmpS3Key);
						}  else  {
							_tmpOffline = null;
						}
						final UserInfoEntity _tmpUserInfo;
						if ( ! (_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
							final List<String> _tmpSavedList;
							final String _tmp_18;
							_tmp_18 = _cursor.getString(_cursorIndexOfSavedList);
							_tmpSavedList = __listStringTypeConverters.stringToList(_tmp_18);
							final Boolean _tmpFavorite;
							final Integer _tmp_19;
							if (_cursor.isNull(_cursorIndexOfFavorite)) {
								_tmp_19 = null;
							} else {
								_tmp_19 = _cursor.getInt(_cursorIndexOfFavorite);
							}
							if (_tmp_19 == null) {
								_tmpFavorite = null;
							} else {
								_tmpFavorite = _tmp_19 != 0;
							}
							final DateTime _tmpLastTaken;
							final String _tmp_20;
							_tmp_20 = _cursor.getString(_cursorIndexOfLastTaken);
							_tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_20);
							final Boolean _tmpPlayable_1;
							final Integer _tmp_21;
							if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
								_tmp_21 = null;
							} else {
								_tmp_21 = _cursor.getInt(_cursorIndexOfPlayable_1);
							}
							if (_tmp_21 == null) {
								_tmpPlayable_1 = null;
							} else {
								_tmpPlayable_1 = _tmp_21 != 0;
							}
							final Integer _tmpTimesTaken;
							if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
								_tmpTimesTaken = null;
							} else {
								_tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
							}
							final Boolean _tmpCompleted_1;
							final Integer _tmp_22;
							if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
								_tmp_22 = null;
							} else {
								_tmp_22 = _cursor.getInt(_cursorIndexOfCompleted_1);
							}
							if (_tmp_22 == null) {
								_tmpCompleted_1 = null;
							} else {
								_tmpCompleted_1 = _tmp_22 != 0;
							}
							final ScheduleEntity _tmpSchedule;
							if ( ! (_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
								final String _tmpTimestamp;
								_tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
								final String _tmpId_2;
								_tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
								_tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
							}  else  {
								_tmpSchedule = null;
							}
							_tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
						}  else  {
							_tmpUserInfo = null;
						}
						// Builds the result with the same constructor call as the list readers;
						// the only difference is that the object goes into a single variable
						// instead of a list.
						_result = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtypes,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId,_tmpEquipment,_tmpOutline,_tmpShowEquipment,_tmpBreakdown,_tmpMusic,_tmpMediaType,_tmpIntensityLevel,_tmpIsValidFeed);
					} else {
						// No match yields null, which the Maybe turns into an empty completion
						// rather than an error.
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// The bound query object, carrying the workoutId, returns to the pool only when
				// this Callable is collected. Until then, resubscribing reruns the lookup with the
				// same bound id.
				_statement.release();
			}
		});
	}

	/**
	 * Returns the offlineUrl of the workout with the given id. A missing row and a row whose
	 * offlineUrl is NULL both yield null, so either way the Maybe completes empty and callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public Maybe<String> getOfflineUrl(final String id) {
		// There is no LIMIT, so SQL allows several matching rows, but only the first row the
		// cursor yields is read.
		final String _sql = "SELECT offlineUrl FROM offlineWorkouts WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (id == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, id);
		}
		return Maybe.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				// The cursor is opened and closed within one call; nothing leaves it except the
				// single string that was read.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final String _result;
					if(_cursor.moveToFirst()) {
						// Column 0 is the only selected column, so the value is read by position
						// rather than by a name lookup.
						if (_cursor.isNull(0)) {
							_result = null;
						} else {
							_result = _cursor.getString(0);
						}
					} else {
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

	/**
	 * Same shape as getOfflineUrl but reads offlineMusicUrl, the text written at position 36 by
	 * the insert and update routines. A missing row and a NULL value both complete the Maybe
	 * empty.
	 */
	@Override
	public Maybe<String> getOfflineMusicUrl(final String id) {
		final String _sql = "SELECT offlineMusicUrl FROM offlineWorkouts WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (id == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, id);
		}
		return Maybe.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final String _result;
					if(_cursor.moveToFirst()) {
						if (_cursor.isNull(0)) {
							_result = null;
						} else {
							_result = _cursor.getString(0);
						}
					} else {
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

	/**
	 * Same shape again for offlineVoiceUrl, which sits at position 37 in the write routines; a
	 * missing row and a NULL value both end as an empty Maybe.
	 */
	@Override
	public Maybe<String> getOfflineVoiceUrl(final String id) {
		final String _sql = "SELECT offlineVoiceUrl FROM offlineWorkouts WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (id == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, id);
		}
		return Maybe.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final String _result;
					if(_cursor.moveToFirst()) {
						if (_cursor.isNull(0)) {
							_result = null;
						} else {
							_result = _cursor.getString(0);
						}
					} else {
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

	/**
	 * Returns the transferId for the given id as an Integer. A NULL transferId and a missing row
	 * both complete the Maybe empty, while a stored 0 is a real value and is emitted as 0.
	 */
	@Override
	public Maybe<Integer> getTransferId(final String id) {
		final String _sql = "SELECT transferId FROM offlineWorkouts WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (id == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, id);
		}
		return Maybe.fromCallable(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final Integer _result;
					if(_cursor.moveToFirst()) {
						// The isNull check is what separates a NULL transferId from a stored 0,
						// since getInt alone returns 0 for both.
						if (_cursor.isNull(0)) {
							_result = null;
						} else {
							// Read with getInt, matching the Integer type that the insert writes
							// through bindLong.
							_result = _cursor.getInt(0);
						}
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// Releases the pooled query object once the Callable is collected, as in the other
				// readers.
				_statement.release();
			}
		});
	}
}
