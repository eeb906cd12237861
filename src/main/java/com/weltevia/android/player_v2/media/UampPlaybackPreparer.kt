/*
 * Prepares ExoPlayer with the repository's current workout class when a media session requests a
 * media id. MediaSessionConnector routes requests here according to getSupportedPrepareActions.
 * Only onPrepareFromMediaId acts; the other prepare callbacks just log. It validates the class,
 * builds metadata with the from extension, sets the Cookie header on the shared online factory,
 * converts the class to a media source and prepares the player.
 */
package com.weltevia.android.player_v2.media

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.player_v2.media.extensions.isOffline
import com.weltevia.android.player_v2.media.extensions.toMediaSource
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import timber.log.Timber

/**
 * Prepares the player with the current workout class when a media id is requested.
 */
class UampPlaybackPreparer(
        private val exoPlayer: ExoPlayer,
        private val onlineDataSourceFactory: DefaultHttpDataSourceFactory,
        private val offlineDataSourceFactory: DefaultDataSourceFactory,
        private val workoutRepository: ClassService
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Only logs the query; no source is built and the player is left as it was.
     */
    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        Timber.v("onPrepareFromSearch query: $query")
    }

    /**
     * Returning false tells MediaSessionConnector that the custom command was not handled here.
     */
    override fun onCommand(player: Player, controlDispatcher: ControlDispatcher, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        Timber.v("onCommand - player: $player - controlDispatcher: $controlDispatcher - command: $command - extras: $extras - cb: $cb")
        return false
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        Timber.v("onPrepareFromMediaId mediaId: $mediaId")

        // The class comes from the repository, not from mediaId, which is only logged; a null
        // class ends the call.
        val workout = workoutRepository.getCurrentClass()
        if (workout == null) {
            return
        }
        // Bails out only when all eight stream, offline and temp URLs are null or empty; one
        // usable URL is enough to continue.
        if (workout.streamUrl.isNullOrEmpty() && workout.streamMusicUrl.isNullOrEmpty() && workout.streamVoiceUrl.isNullOrEmpty() && workout.offlineUrl.isNullOrEmpty() && workout.offlineVoiceUrl.isNullOrEmpty() && workout.offlineMusicUrl.isNullOrEmpty() && workout.tempMusicUrl.isNullOrEmpty() && workout.tempVoiceUrl.isNullOrEmpty()) {
            Timber.v("onPrepareFromMediaId mediaId: $mediaId but workout is not well defined")
            return
        }

        val workoutMetadata = MediaMetadataCompat.Builder().from(workout).build()

        // Offline classes leave the online factory's headers alone. For online ones the header is
        // set every time, so a class without cookies replaces a cookie set for an earlier class.
        if (!workout.isOffline()) {
            val cookies = workout.cookies
            if (cookies != null) {
                onlineDataSourceFactory.defaultRequestProperties["Cookie"] = cookies
            } else {
                onlineDataSourceFactory.defaultRequestProperties["Cookie"] = ""
            }
        }

        val workoutSource = workout.toMediaSource(onlineDataSourceFactory, offlineDataSourceFactory, workoutMetadata)

        exoPlayer.playWhenReady = true
        exoPlayer.prepare(workoutSource)
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        Timber.v("onPrepareFromUri uri: $uri - playWhenReady: $playWhenReady - extras: $extras")
    }

    override fun onPrepare(playWhenReady: Boolean) {
        Timber.v("onPrepare - playWhenReady: $playWhenReady")
    }

    /**
     * These flags tell MediaSessionConnector which prepare and play requests to pass to this
     * preparer.
     */
    override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
}
