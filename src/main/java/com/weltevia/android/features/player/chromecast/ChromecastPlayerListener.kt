/*
 * Bridges a CastPlayer's callbacks to the app: isPlaying changes start and pause DurationManager
 * timing, and playback states drive the buffering indicator, completion and the Chromecast-started
 * event on LocalVideoPlayerEvents. A cast receiver reports idle when a video finishes, so the idle
 * case asks the current session's remote media client whether the idle reason was FINISHED before
 * signalling completion.
 */
package com.weltevia.android.features.player.chromecast

import android.annotation.SuppressLint
import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.features.player.local.LocalVideoPlayerEvents
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import timber.log.Timber

class ChromecastPlayerListener(
    val durationManager: DurationManager,
    val playerEvents: LocalVideoPlayerEvents,
    val castPlayer: CastPlayer
) : Player.EventListener {

    /**
     * Read once at construction; the safe calls in the idle branch skip the check when this is
     * null.
     */
    private val castContext: CastContext? = CastContext.getSharedInstance()

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        Timber.d("onIsPlayingChanged: $isPlaying")
        if (isPlaying) {
            durationManager.onPlay()
        } else {
            durationManager.onPause()
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Reported on every state change, so leaving BUFFERING clears the indicator.
        val isBuffering = playbackState == Player.STATE_BUFFERING
        playerEvents.showBuffering(isBuffering)
        when (playbackState) {
            Player.STATE_ENDED -> {
                playerEvents.onVideoCompleted()
            }
            Player.STATE_READY -> {
                // READY fires each time the player becomes ready again, e.g. after rebuffering, so
                // this can be called more than once per video.
                playerEvents.onChromecastStarted()
            }
            // With no session or remote media client, the return leaves the whole method, so the
            // state log below is skipped too.
            Player.STATE_IDLE -> {
                // Check whether Video is Finished cos chromecast sends idle state on video finished
                val remoteMediaClient =
                    castContext?.sessionManager?.currentCastSession?.remoteMediaClient ?: return
                val mediaStatus = remoteMediaClient.mediaStatus
                val lastPlayingComplete = mediaStatus?.let {
                    it.idleReason == MediaStatus.IDLE_REASON_FINISHED
                }
                // A null status counts as not finished; idle with reason FINISHED completes the
                // video, while idle for an error or a stop does not.
                if (lastPlayingComplete != null && lastPlayingComplete) {
                    playerEvents.onVideoCompleted()
                }
            }
        }

        // Fixed-width labels keep the log lines aligned; any other value logs as UNKNOWN.
        val stateString: String = when (playbackState) {
            Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
            Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
            Player.STATE_READY -> "ExoPlayer.STATE_READY     -"
            Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
            else -> "UNKNOWN_STATE             -"
        }
        Timber.d("local player changed state to $stateString playWhenReady: $playWhenReady")
    }
}
