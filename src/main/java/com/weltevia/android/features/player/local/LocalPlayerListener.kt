/*
 * Forwards the local ExoPlayer's callbacks to the player feature: isPlaying changes start and
 * pause DurationManager timing, errors and STATE_ENDED are reported to LocalVideoPlayerEvents,
 * buffering visibility follows each state change, and track changes invoke indexChanged. Unlike
 * the Chromecast listener, completion here rests on STATE_ENDED alone.
 */
package com.weltevia.android.features.player.local

import android.annotation.SuppressLint
import com.weltevia.android.core.data.managers.DurationManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import timber.log.Timber

class LocalPlayerListener(
    val durationManager: DurationManager,
    val playerEvents: LocalVideoPlayerEvents,
    val indexChanged: () -> Unit
) : Player.EventListener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            durationManager.onPlay()
        } else {
            durationManager.onPause()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The UI is told before the error is logged and passed to the default handler.
        playerEvents.onError()
        Timber.e(error)
        super.onPlayerError(error)
    }

    @SuppressLint("SwitchIntDef")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val isBuffering = playbackState == Player.STATE_BUFFERING
        playerEvents.showBuffering(isBuffering)
        // Any state other than BUFFERING hides the buffering indicator, including ENDED.
        if (playbackState == Player.STATE_ENDED) {
            playerEvents.onVideoCompleted()
        }
        val stateString: String = when (playbackState) {
            Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
            Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
            Player.STATE_READY -> "ExoPlayer.STATE_READY     -"
            Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
            else -> {
                "UNKNOWN_STATE             -"
            }
        }
        Timber.d("local player changed state to $stateString playWhenReady: $playWhenReady")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
        // onTracksChanged fires whenever the track groups change, which includes moving to another
        // media item, so this callback may run more than once per item; it gets no arguments, so
        // the new position must be read from the player.
        indexChanged()
    }
}
