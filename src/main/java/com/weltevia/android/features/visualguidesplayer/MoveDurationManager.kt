/*
 * Polls the player's position and reports it as a fraction of the duration through updateProgress,
 * then reposts itself on handler until the player is idle or ended. One call to updateProgressBar
 * starts the loop, and release stops it.
 */
package com.weltevia.android.features.visualguidesplayer

import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import timber.log.Timber

class MoveDurationManager(
    private val player: SimpleExoPlayer,
    var handler: Handler = Handler(),
    private val updateProgress: (Float) -> Unit
) {


    private val updateInterval = 2000L
    private val updateProgressAction = Runnable { updateProgressBar() }


    fun updateProgressBar() {
        val duration = player.duration
        val position = player.currentPosition
        val progress = (position / duration.toFloat())
        updateProgress.invoke(progress)

        Timber.v("progress: $progress - player: ${player.javaClass}")

        // Clears any pending run, so at most one poll is ever queued.
        handler.removeCallbacks(updateProgressAction)
        val playbackState = player.playbackState
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long
            if (player.playWhenReady && playbackState == Player.STATE_READY) {
                // Aligns the next poll to the next multiple of 2000 ms: position 4500 waits 1500,
                // while position 5900 would wait 100, which is under 200, so it waits 2100.
                delayMs = updateInterval - position % updateInterval
                if (delayMs < 200) {
                    delayMs += updateInterval
                }
            } else {
                delayMs = updateInterval
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    fun release() {
        Timber.v("release ${player.javaClass}")
        handler.removeCallbacks(updateProgressAction)
    }
}
