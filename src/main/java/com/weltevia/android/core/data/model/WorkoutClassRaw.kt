/*
 * Holds a loosely checked, mostly nullable record of one workout class and turns it into a
 * WorkoutClass through sanitize. The private var fields are read and changed only through the
 * get/set pairs, so callers can fill in or correct values before converting. The val fields can't
 * be changed after construction. sanitize reads whatever the fields hold at the moment it is
 * called, and it needs id, name, type and images to be set. It sanitizes each element of the
 * nested raw lists and returns null instead of throwing when building the result fails.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

/**
 * Only the val parameters are public properties. The private var parameters can be reached only
 * through the methods below, and vals such as musicGenres, subtypes, offline and userInfo have no
 * setter. Parameters without a default must always be passed, even as null. showEquipment and
 * moveSyncEnabled default to false, and the other defaulted parameters default to null.
 */
class WorkoutClassRaw(
    private var id: String?,
    val musicGenres: List<MusicGenreRaw>?,
    val subtypes: List<WorkoutSubtypeRaw>?,
    val subtitle: String?,
    private var name: String?,
    private var description: String?,
    private var difficulty: Int?,
    val type: String?,
    private var displayTypeName: String?,
    private var calories: Double?,
    private var duration: Long?,
    private var streamUrl: String?,
    val licenseLimited: Boolean?,
    val recent: Boolean?,
    private var trainer: TrainerRaw?,
    private var images: Images?,
    val hideInAssociatedCategory: Boolean?,
    val hidden: Boolean?,
    val incline: Double?,
    val speed: Double?,
    val distance: Double?,
    val resistance: Double?,
    val offline: Offline?,
    val userInfo: UserInfo?,
    private var offlineUrl: String?,
    private var clsCategory: Category?,
    private var position: Int?,
    private var usedFiltered: Boolean?,

    private var offlineSize: Long?,
    @DownloadModel.TransferStatus private var transferId: Int?,
    private var tempUrl: String?,

    private var headerText: String?,

    // Stage class fields
    private var parentType: String?,
    private var parentId: String?,
    private var parentName: String?,
    private var stageTitle: String?,
    private var stageIndex: Int?,
    private var programId: String?,

    private var workoutAudio: List<AudioObjectRaw>?,
    private var streamMusicUrl: String?,
    private var streamVoiceUrl: String?,
    private var offlineMusicUrl: String?,
    private var offlineVoiceUrl: String?,
    private var tempMusicUrl: String?,
    private var tempVoiceUrl: String?,

    private var moves: List<VisualGuideMove>?,

    private var isFreemium: Boolean?,

    private var hasMoves: Boolean?,

    private var rating: Rating?,

    private var attributionType: String? = null,

    private var attributionId: String? = null,

    private var equipment: ArrayList<Equipment>?,

    private var outline: OutlineChart? = null,

    val showEquipment: Boolean? = false,

    val breakdown: Breakdown? = null,

    val loggingContext: Map<String, String>? = null,
    val music:List<MusicItem>?  = null,
    val mediaType: String? = null,

    private var intensityLevel: Int? = null,

    private var thirdPartyPlaylists: List<ThirdPartyPlaylistRaw>? = null,

    private var moveSyncEnabled: Boolean? = false,
) : RawData<WorkoutClass> {

    // Builds a new WorkoutClass from the current field values and never changes this object, so it
    // can be called again after setters run. For example, with id, name, type and images set and
    // trainer null, the result has trainer null. If images is null instead, the result is null.
    override fun sanitize(): WorkoutClass? {
        return try {
            // The four !! fields, id, name, type and images, are the only ones whose null makes
            // the whole conversion fail. For each nested raw list, mapNotNull drops any element
            // whose sanitize returns null and keeps the rest, and a null list stays null. trainer
            // uses a safe call, so a missing trainer becomes null. The remaining fields, including
            // moves, equipment, rating and outline, are passed through as they are.
            WorkoutClass(
                id = id!!,
                musicGenres = musicGenres?.mapNotNull { it.sanitize() },
                subtypes = subtypes?.mapNotNull { it.sanitize() },
                subtitle = subtitle,
                name = name!!,
                description = description,
                difficulty = difficulty,
                type = type!!,
                displayTypeName = displayTypeName,
                calories = calories,
                duration = duration,
                streamUrl = streamUrl,
                licenseLimited = licenseLimited,
                recent = recent,
                trainer = trainer?.sanitize(),
                images = images!!,
                hideInAssociatedCategory = hideInAssociatedCategory,
                hidden = hidden,
                incline = incline,
                speed = speed,
                distance = distance,
                resistance = resistance,
                offline = offline,
                userInfo = userInfo,
                offlineUrl = offlineUrl,
                clsCategory = clsCategory,
                position = position,
                usedFiltered = usedFiltered,

                offlineSize = offlineSize,
                transferId = transferId,
                tempUrl = tempUrl,

                headerText = headerText,

                parentType= parentType,
                parentId= parentId,
                parentName= parentName,
                stageTitle=stageTitle,
                stageIndex=stageIndex,
                programId=programId,

                workoutAudio = workoutAudio?.mapNotNull { it.sanitize() },

                streamMusicUrl = streamMusicUrl,
                streamVoiceUrl = streamVoiceUrl,
                offlineMusicUrl = offlineMusicUrl,
                offlineVoiceUrl = offlineVoiceUrl,
                tempMusicUrl = tempMusicUrl,
                tempVoiceUrl = tempVoiceUrl,

                moves = moves,

                isFreemium = isFreemium,

                hasMoves = hasMoves,

                rating = rating,

                attributionType = attributionType,
                attributionId = attributionId,

                equipment = equipment,

                outline = outline,

                showEquipment = showEquipment,

                breakdown = breakdown,

                loggingContext=loggingContext,

                music = music,

                mediaType = mediaType,

                intensityLevel = intensityLevel,

                thirdPartyPlaylists = thirdPartyPlaylists?.mapNotNull { it.sanitize() },

                moveSyncEnabled = moveSyncEnabled
            )
        } catch (e: Exception) {
            // Reached when a required field is null or when any other Exception comes from the
            // constructor or a nested sanitize call. The cause is discarded, so callers only ever
            // see null.
            null
        }
    }

    // May return null even though sanitize treats a null id as fatal.
    fun getId(): String? {
        return id
    }

    // Setting null here makes every later sanitize call return null until a non-null id is set
    // again.
    fun setId(id: String?) {
        this.id = id
    }

    fun getName(): String? {
        return name
    }

    // name is required by sanitize, so a null here makes conversion return null.
    fun setName(name: String?) {
        this.name = name
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun getDifficulty(): Int? {
        return difficulty
    }

    fun setDifficulty(difficulty: Int?) {
        this.difficulty = difficulty
    }

    fun getDisplayTypeName(): String? {
        return displayTypeName
    }

    fun setDisplayTypeName(displayTypeName: String?) {
        this.displayTypeName = displayTypeName
    }

    fun getCalories(): Double? {
        return calories
    }

    fun setCalories(calories: Double?) {
        this.calories = calories
    }

    fun getDuration(): Long? {
        return duration
    }

    fun setDuration(duration: Long?) {
        this.duration = duration
    }

    fun getStreamUrl(): String? {
        return streamUrl
    }

    fun setStreamUrl(streamUrl: String?) {
        this.streamUrl = streamUrl
    }

    // Returns the unsanitized TrainerRaw. The sanitized trainer is produced only when sanitize
    // builds a WorkoutClass.
    fun getTrainer(): TrainerRaw? {
        return trainer
    }

    fun setTrainer(trainer: TrainerRaw?) {
        this.trainer = trainer
    }

    fun getImages(): Images? {
        return images
    }

    // images is required by sanitize, so passing null here makes conversion return null.
    fun setImages(images: Images?) {
        this.images = images
    }

    fun getOfflineUrl(): String? {
        return offlineUrl
    }

    fun setOfflineUrl(offlineUrl: String?) {
        this.offlineUrl = offlineUrl
    }

    fun getClsCategory(): Category? {
        return clsCategory
    }

    fun setClsCategory(clsCategory: Category?) {
        this.clsCategory = clsCategory
    }

    fun getPosition(): Int? {
        return position
    }

    fun setPosition(position: Int?) {
        this.position = position
    }

    fun getUsedFiltered(): Boolean? {
        return usedFiltered
    }

    fun setUsedFiltered(usedFiltered: Boolean?) {
        this.usedFiltered = usedFiltered
    }

    fun getOfflineSize(): Long? {
        return offlineSize
    }

    fun setOfflineSize(offlineSize: Long?) {
        this.offlineSize = offlineSize
    }

    // The constructor parameter for this value carries the DownloadModel.TransferStatus
    // annotation. The getter returns the stored Int as it is.
    fun getTransferId(): Int? {
        return transferId
    }

    fun setTransferId(transferId: Int?) {
        this.transferId = transferId
    }

    fun getTempUrl(): String? {
        return tempUrl
    }

    fun setTempUrl(tempUrl: String?) {
        this.tempUrl = tempUrl
    }

    fun getHeaderText(): String? {
        return headerText
    }

    fun setHeaderText(headerText: String?) {
        this.headerText = headerText
    }

    // The parent and stage fields, from parentType through programId, are each copied one-to-one
    // by sanitize. Nothing here checks that they are set together.
    fun getParentType(): String? {
        return parentType
    }

    fun setParentType(parentType: String?) {
        this.parentType = parentType
    }

    fun getParentId(): String? {
        return parentId
    }

    fun setParentId(parentId: String?) {
        this.parentId = parentId
    }

    fun getParentName(): String? {
        return parentName
    }

    fun setParentName(parentName: String?) {
        this.parentName = parentName
    }

    fun getStageTitle(): String? {
        return stageTitle
    }

    fun setStageTitle(stageTitle: String?) {
        this.stageTitle = stageTitle
    }

    fun getStageIndex(): Int? {
        return stageIndex
    }

    fun setStageIndex(stageIndex: Int?) {
        this.stageIndex = stageIndex
    }

    fun getProgramId(): String? {
        return programId
    }

    fun setProgramId(programId: String?) {
        this.programId = programId
    }


    // Returns the raw list, including any elements that sanitize would drop because their own
    // sanitize returns null.
    fun getWorkoutAudio(): List<AudioObjectRaw>? {
        return workoutAudio
    }

    fun setWorkoutAudio(workoutAudio: List<AudioObjectRaw>?) {
        this.workoutAudio = workoutAudio
    }

    // The stream, offline and temp URLs for music and voice are separate strings. sanitize copies
    // each one unchanged and doesn't choose among them.
    fun getStreamMusicUrl(): String? {
        return streamMusicUrl
    }

    fun setStreamMusicUrl(streamMusicUrl: String?) {
        this.streamMusicUrl = streamMusicUrl
    }

    fun getStreamVoiceUrl(): String? {
        return streamVoiceUrl
    }

    fun setStreamVoiceUrl(streamVoiceUrl: String?) {
        this.streamVoiceUrl = streamVoiceUrl
    }

    fun getOfflineMusicUrl(): String? {
        return offlineMusicUrl
    }

    fun setOfflineMusicUrl(offlineMusicUrl: String?) {
        this.offlineMusicUrl = offlineMusicUrl
    }

    fun getOfflineVoiceUrl(): String? {
        return offlineVoiceUrl
    }

    fun setOfflineVoiceUrl(offlineVoiceUrl: String?) {
        this.offlineVoiceUrl = offlineVoiceUrl
    }

    fun getTempMusicUrl(): String? {
        return tempMusicUrl
    }

    fun setTempMusicUrl(tempMusicUrl: String?) {
        this.tempMusicUrl = tempMusicUrl
    }

    fun getTempVoiceUrl(): String? {
        return tempVoiceUrl
    }

    fun setTempVoiceUrl(tempVoiceUrl: String?) {
        this.tempVoiceUrl = tempVoiceUrl
    }

    fun getMoves(): List<VisualGuideMove>? {
        return moves
    }

    fun setMoves(moves: List<VisualGuideMove>?) {
        this.moves = moves
    }

    // Has no get prefix, and its setter is setFreemium. The backing property is private, so these
    // two functions are the only way to reach it.
    fun isFreemium(): Boolean? {
        return isFreemium
    }

    fun setFreemium(isFreemium: Boolean?) {
        this.isFreemium = isFreemium
    }

    // Stored separately from moves. Nothing here keeps hasMoves in step with whether moves is null
    // or empty.
    fun getHasMoves(): Boolean? {
        return hasMoves
    }

    fun setHasMoves(hasMoves: Boolean?) {
        this.hasMoves = hasMoves
    }

    fun getRating(): Rating? {
        return rating
    }

    fun setRating(rating: Rating?) {
        this.rating = rating
    }

    // Defaults to null when the constructor argument is left out, and sanitize copies it
    // unchanged, as it does attributionId.
    fun getAttributionType(): String? {
        return attributionType
    }

    fun setAttributionType(attributionType: String?) {
        this.attributionType = attributionType
    }

    fun getAttributionId(): String? {
        return attributionId
    }

    fun setAttributionId(attributionId: String?) {
        this.attributionId = attributionId
    }

    // Returns the stored ArrayList itself. A caller that changes it also changes what later
    // sanitize calls pass on.
    fun getEquipment(): ArrayList<Equipment>? {
        return equipment
    }

    fun setEquipment(equipment: ArrayList<Equipment>?) {
        this.equipment = equipment
    }

    // Defaults to null when the constructor argument is left out. sanitize passes the chart
    // through without looking inside it.
    fun getOutline(): OutlineChart? {
        return outline
    }

    fun setOutline(outline: OutlineChart?) {
        this.outline = outline
    }

    // Defaults to null when left out of the constructor. No range is enforced here, so any Int,
    // including negative values, reaches WorkoutClass.
    fun getIntensityLevel(): Int? {
        return intensityLevel
    }

    fun setIntensityLevel(intensityLevel: Int?) {
        this.intensityLevel = intensityLevel
    }

    // Returns the raw playlists. Only sanitize filters out entries whose own sanitize returns
    // null.
    fun getThirdPartyPlaylists(): List<ThirdPartyPlaylistRaw>? {
        return thirdPartyPlaylists
    }

    fun setThirdPartyPlaylists(thirdPartyPlaylists: List<ThirdPartyPlaylistRaw>?) {
        this.thirdPartyPlaylists = thirdPartyPlaylists
    }

    // Defaults to false when the constructor argument is left out, but it can still be null if
    // null is passed or set.
    fun getMoveSyncEnabled(): Boolean? {
        return moveSyncEnabled
    }

    // A null set here goes through sanitize unchanged and isn't turned into false.
    fun setMoveSyncEnabled(moveSyncEnabled: Boolean?) {
        this.moveSyncEnabled = moveSyncEnabled
    }

}
