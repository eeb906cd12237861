package com.weltevia.android.core.data.room.offlineworkout.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.weltevia.android.core.data.model.Breakdown
import com.weltevia.android.core.data.model.DownloadModel
import com.weltevia.android.core.data.model.OutlineChart
import com.weltevia.android.core.data.model.Rating
import com.weltevia.android.core.data.model.WorkoutClass

/**
 * calories, duration, incline, speed, distance, resistance and position default to -1 rather than
 * null. playable and completed have no default, so every caller of the primary constructor must
 * supply them. A Rating is flattened into rating and ratingCount.
 */
@Entity(tableName = "offlineWorkouts")
data class OfflineWorkout(@PrimaryKey var id: String,
                          var musicGenres: List<MusicGenreEntity>? = null,
                          var subtypes: List<MusicSubtypeEntity>? = null,
                          var subtitle: String? = null,
                          var name: String = "",
                          var description: String? = null,
                          var difficulty: Int? = null,
                          var type: String? = null,
                          var displayTypeName: String? = null,
                          var calories: Double? = -1.0,
                          var duration: Long? = -1,
                          var streamUrl: String? = null,
                          var licenseLimited: Boolean? = null,
                          var recent: Boolean? = null,
                          @Embedded(prefix = "trainer_") var trainer: TrainerEntity? = null,
                          @Embedded(prefix = "images_") var images: ImagesEntity? = null,
                          var hideInAssociatedCategory: Boolean? = null,
                          var hidden: Boolean? = null,
                          var incline: Double? = -1.0,
                          var speed: Double? = -1.0,
                          var distance: Double? = -1.0,
                          var resistance: Double? = -1.0,
                          @Embedded(prefix = "offline_") var offline: OfflineEntity? = null,
                          @Embedded(prefix = "userinfo_") var userInfo: UserInfoEntity? = null,
                          var offlineUrl: String? = null,
                          var position: Int? = -1,
                          var usedFiltered: Boolean? = null,
                          var offlineSize: Long? = null,

                          @DownloadModel.TransferStatus
                          var transferId: Int? = null,
                          var tempUrl: String? = null,
                          var headerText: String? = null,
                          var parentType: String? = null,
                          var parentId: String? = null,
                          var parentName: String? = null,
                          var stageTitle: String? = null,
                          var stageIndex: Int? = null,
                          var programId: String? = null,
                          var playable: Boolean?,
                          var completed: Boolean?,
    // Music & Voice download url
                          var offlineMusicUrl: String? = null,
                          var offlineVoiceUrl: String? = null,
                          var isFreemium: Boolean? = null,
                          var moves: String? = null,
                          var hasMoves: Boolean? = null,
                          var rating: Double? = null,
                          var ratingCount: Int? = null,
                          var attributionType: String? = null,
                          var attributionId: String? = null,
                          var equipment: List<EquipmentEntity>? = null,
                          var outline: OutlineChart? = null,
                          var showEquipment: Boolean? = false,
                          var breakdown: Breakdown? = null,
                          val music: List<MusicItemEntity>? = null,
                          val mediaType: String? = null,
                          val intensityLevel: Int? = null,
                          val isValidFeed: Boolean? = false) {

    // Gives an instance with an empty id that is neither playable nor completed. Every other field
    // keeps its default, so the numeric fields read -1.
    @Ignore constructor(): this(id = "", playable = false, completed = false)

    // Arguments are positional and must follow the primary constructor's order, so adding or
    // moving a field there shifts every later value. Null genre, subtype, equipment and music
    // lists become empty lists, so a round trip gives back empty lists, not null. headerText is
    // always null here. playable is always true and completed always false, whatever the source
    // says. Moves are stored as a string made by serializeMoves.
    @Ignore constructor(workout: WorkoutClass): this(
        workout.id,
        workout.musicGenres?.map { MusicGenreEntity(it) } ?: emptyList(),
        workout.subtypes?.map { MusicSubtypeEntity(it) } ?: emptyList(),
        workout.subtitle,
        workout.name,
        workout.description,
        workout.difficulty,
        workout.type,
        workout.displayTypeName,
        workout.calories,
        workout.duration,
        workout.streamUrl,
        workout.licenseLimited,
        workout.recent,
        workout.trainer?.let{ TrainerEntity(it) },
        workout.images?.let{ ImagesEntity(it) },
        workout.hideInAssociatedCategory,
        workout.hidden,
        workout.incline,
        workout.speed,
        workout.distance,
        workout.resistance,
        workout.offline?.let{ OfflineEntity(it) },
        workout.userInfo?.let{ UserInfoEntity(it) },
        workout.offlineUrl,
        workout.position,
        workout.usedFiltered,
        workout.offlineSize,
        workout.transferId,
        workout.tempUrl,
        null,
        workout.parentType,
        workout.parentId,
        workout.parentName,
        workout.stageTitle,
        workout.stageIndex,
        workout.programId,
        true,
        false,
        workout.offlineMusicUrl,
        workout.offlineVoiceUrl,
        workout.isFreemium,
        serializeMoves(workout),
        workout.hasMoves,
        workout.rating?.average,
        workout.rating?.count,
        workout.attributionType,
        workout.attributionId,
        workout.equipment?.map { EquipmentEntity(it) } ?: emptyList(),
        workout.outline,
        workout.showEquipment,
        workout.breakdown,
        workout.music?.map{ MusicItemEntity(it) } ?: emptyList(),
        workout.mediaType,
        workout.intensityLevel,
        workout.isValidFeed
    )

    // Arguments are positional, so the order must match WorkoutClass's constructor. The literal
    // nulls fill fields this entity does not keep. headerText, playable and completed are never
    // passed back. A Rating is always built, even when rating and ratingCount are both null, so
    // the result's rating is never null. Moves are rebuilt from the stored string by
    // deserializeMoves.
    fun toWorkoutClass(): WorkoutClass = WorkoutClass(
        id,
        musicGenres?.map { it.toMusicGenre() },
        subtypes?.map{ it.toWorkoutSubtype() },
        subtitle,
        name,
        description,
        difficulty,
        type,
        displayTypeName,
        calories,
        duration,
        streamUrl,
        licenseLimited,
        recent,
        trainer?.toTrainer(),
        images?.toImages(),
        hideInAssociatedCategory,
        hidden,
        incline,
        speed,
        distance,
        resistance,
        offline?.toOffline(),
        userInfo?.toUserInfo(),
        offlineUrl,
        null,
        position,
        usedFiltered,
        offlineSize,
        transferId,
        tempUrl,
        null,
        parentType,
        parentId,
        parentName,
        stageTitle,
        stageIndex,
        programId,
        null, null, null,
        offlineMusicUrl, offlineVoiceUrl,
        null,
        null,
        deserializeMoves(this),
        isFreemium,
        hasMoves,
        Rating(rating, ratingCount),
        attributionType,
        attributionId,
        equipment?.map { it.toEquipment() },
        outline,
        showEquipment,
        breakdown,
        music?.map { it.toMusicItem() },
        null, null,
        mediaType,
        intensityLevel = intensityLevel,
        isValidFeed = isValidFeed
    )
}
