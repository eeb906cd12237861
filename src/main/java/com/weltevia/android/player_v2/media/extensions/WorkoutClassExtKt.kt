@file:JvmName("WorkoutClassExtKt")

package com.weltevia.android.player_v2.media.extensions

import android.support.v4.media.MediaMetadataCompat
import com.weltevia.android.core.data.model.WorkoutClass
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

/**
 * True when the class plays from its downloaded files, whose readable copies are the temp URLs.
 */
fun WorkoutClass.isOffline(): Boolean =
    !offlineUrl.isNullOrEmpty() || !offlineVoiceUrl.isNullOrEmpty() || !offlineMusicUrl.isNullOrEmpty()

/**
 * The voice and music tracks play together (one track group each) when present; otherwise the
 * single stream plays. Every item is tagged with the workout's description for the queue navigator.
 */
fun WorkoutClass.toMediaSource(
    onlineDataSourceFactory: DefaultHttpDataSourceFactory,
    offlineDataSourceFactory: DefaultDataSourceFactory,
    workoutMetadata: MediaMetadataCompat
): MediaSource {
    val offline = isOffline()
    val factory = DefaultMediaSourceFactory(if (offline) offlineDataSourceFactory else onlineDataSourceFactory)
    val tracks = (if (offline) listOf(tempVoiceUrl, tempMusicUrl) else listOf(streamVoiceUrl, streamMusicUrl))
        .filterNot { it.isNullOrEmpty() }
        .ifEmpty { listOf(if (offline) tempUrl else streamUrl) }
    val sources = tracks.map {
        factory.createMediaSource(MediaItem.Builder().setUri(it).setTag(workoutMetadata.description).build())
    }
    return if (sources.size == 1) sources[0] else MergingMediaSource(*sources.toTypedArray())
}
