/*
 * Copies a workout class's fields into a MediaMetadataCompat builder, so the player and media
 * session can show its title, trainer, artwork and download state. UampPlaybackPreparer calls it
 * before building the media source.
 */
@file:JvmName("UampPlaybackPreparerKt")

package com.weltevia.android.player_v2.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.player_v2.media.extensions.isOffline

fun MediaMetadataCompat.Builder.from(workout: WorkoutClass?): MediaMetadataCompat.Builder {
    // A null workout leaves the builder untouched, and the builder is still returned for chaining.
    workout?.let {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.name)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.description)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it.name)
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, it.displayTypeName)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it.streamUrl)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.images?.shareable)
        putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1L)
        putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1L)
        putLong("com.weltevia.android.player_v2.media.METADATA_KEY_UAMP_FLAGS", 2L)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it.name)
        val trainerName = it.trainer?.displayName?.trim()
        // With subtitle "Core" and trainer "Coach" this gives "Core with Coach". A blank subtitle
        // gives "with Coach", and a blank trainer gives the trimmed subtitle alone.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, if (trainerName.isNullOrBlank()) it.subtitle?.trim() else if (it.subtitle.isNullOrBlank()) "with $trainerName" else "${it.subtitle?.trim()} with $trainerName")
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it.type)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.images?.shareable)
        // Download status follows isOffline, the same test the preparer uses to decide whether to
        // set headers.
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, if (it.isOffline()) MediaDescriptionCompat.STATUS_DOWNLOADED else MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
    }
    return this
}
