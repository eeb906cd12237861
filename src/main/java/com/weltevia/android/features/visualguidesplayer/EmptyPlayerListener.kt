/*
 * Gives ExoPlayer's Player.EventListener a base class in which every overridden callback only
 * writes a debug log line with its arguments and changes nothing. Subclasses extend it and
 * override just the events they act on, while the rest still show up in the log.
 */
package com.weltevia.android.features.visualguidesplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import timber.log.Timber

abstract class EmptyPlayerListener : Player.EventListener {
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        Timber.d("onPlaybackParametersChanged playbackParameters: $playbackParameters")

    }

    override fun onSeekProcessed() {
        Timber.d("onSeekProcessed")

    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        Timber.d("onTracksChanged trackGroups: $trackGroups trackSelections: $trackSelections")

    }

    /**
     * Errors are only logged at debug level here, so a subclass that must react to playback
     * failures has to override this.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.d("onPlayerError error: $error")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("onLoadingChanged isLoading: $isLoading")
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Timber.d("onPositionDiscontinuity reason: $reason")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Timber.d("onRepeatModeChanged repeatMode: $repeatMode")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Timber.d("onShuffleModeEnabledChanged shuffleModeEnabled: $shuffleModeEnabled")
    }

    /**
     * playbackState is one of the Player.STATE_* constants and is logged as its raw int.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        Timber.d("onPlayerStateChanged playWhenReady: $playWhenReady playbackState: $playbackState")
    }

}
