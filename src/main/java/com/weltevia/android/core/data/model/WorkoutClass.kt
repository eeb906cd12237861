/*
 * Holds one workout class as a Parcelable model that can be passed between Android components,
 * with nearly every field nullable so partly filled records can still be built. The Parcelize
 * annotation generates the parcel writing and reading from the constructor properties. Each member
 * function scans a caller-supplied list of audio objects and returns the file URL of the first
 * entry whose file type, and for most also content type, matches fixed strings. It returns null
 * when the list is null, empty or has no match. The functions read only their argument, not the
 * workoutAudio property of the same name, so callers must pass that property or another list.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Several numeric fields default to -1 or -1.0 instead of null, so a field left out at
 * construction reads as -1 rather than null.
 */
@Parcelize
data class WorkoutClass(
    var id: String = "",
    val musicGenres: List<MusicGenre>? = null,
    val subtypes: List<WorkoutSubtype>? = null,
    val subtitle: String? = null,
    var name: String = "",
    var description: String? = null,
    var difficulty: Int? = null,
    val type: String? = null,
    var displayTypeName: String? = null,
    var calories: Double? = -1.0,
    var duration: Long? = -1,
    var streamUrl: String? = null,
    val licenseLimited: Boolean? = null,
    val recent: Boolean? = null,
    var trainer: Trainer? = null,
    var images: Images? = null,
    val hideInAssociatedCategory: Boolean? = null,
    val hidden: Boolean? = null,
    val incline: Double? = -1.0,
    val speed: Double? = -1.0,
    val distance: Double? = -1.0,
    val resistance: Double? = -1.0,
    val offline: Offline? = null,
    val userInfo: UserInfo? = null,
    var offlineUrl: String? = null,
    var clsCategory: Category? = null,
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
    var workoutAudio: List<AudioObject>? = null,
    var streamMusicUrl: String? = null,
    var streamVoiceUrl: String? = null,
    var offlineMusicUrl: String? = null,
    var offlineVoiceUrl: String? = null,
    var tempMusicUrl: String? = null,
    var tempVoiceUrl: String? = null,
    var moves: List<VisualGuideMove>? = null,
    var isFreemium: Boolean? = null,
    var hasMoves: Boolean? = null,
    var rating: Rating? = null,
    var attributionType: String? = null,
    var attributionId: String? = null,
    var equipment: List<Equipment>? = null,
    var outline: OutlineChart? = null,
    val showEquipment: Boolean? = false,
    val breakdown: Breakdown? = null,
    val music: List<MusicItem>? = null,
    val loggingContext: Map<String, String>? = null,
    var cookies: String? = null,
    val mediaType: String? = null,
    var cookiesSignature: String? = null,
    var cookiesKeyPairId: String? = null,
    var cookiesPolicy: String? = null,
    var intensityLevel: Int? = null,
    var isValidFeed: Boolean? = false,
    var thirdPartyPlaylists: List<ThirdPartyPlaylist>? = null,
    var moveSyncEnabled: Boolean? = false
) : Parcelable {

    // Returns on the first match, so order matters: for entries stream/voice A, offline_mp3/voice
    // B and offline_mp3/voice C it gives B. Comparisons are exact and case-sensitive.
    fun getOfflineVoice(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("offline_mp3") &&
                it.contentType.equals("voice")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Same first-match scan as getOfflineVoice, but for offline_mp3 entries with music content.
    fun getOfflineMusic(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("offline_mp3") &&
                it.contentType.equals("music")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Finds the first stream entry with voice content; an empty list gives null, just like a null
    // one.
    fun getStreamVoice(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("stream") &&
                it.contentType.equals("voice")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Finds the first stream entry whose content type is music.
    fun getStreamMusic(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("stream") &&
                it.contentType.equals("music")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Only the file type is checked here, so the first stream_video entry wins whatever its
    // content type.
    fun getStreamVideo(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("stream_video")) {
                return it.fileUrl
            }
        }
        return null
    }

    // Picks the stream entry with mix content, as opposed to the separate voice and music tracks
    // found by the functions above.
    fun getStreamSingleStreamUrl(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("stream") &&
                it.contentType.equals("mix")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Offline counterpart of getStreamSingleStreamUrl: finds the first offline_mp3 entry with mix
    // content.
    fun getOfflineSingleUrl(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("offline_mp3") &&
                it.contentType.equals("mix")
            ) {
                return it.fileUrl
            }
        }
        return null
    }

    // Unlike getStreamVideo, this also requires mix content, so an offline_video entry with
    // another content type is skipped.
    fun getOfflineVideoUrl(workoutAudio : List<AudioObject>?): String? {
        workoutAudio?.forEach {
            if (it.fileType.equals("offline_video") &&
                it.contentType.equals("mix")
            ) {
                return it.fileUrl
            }
        }
        return null
    }
}
