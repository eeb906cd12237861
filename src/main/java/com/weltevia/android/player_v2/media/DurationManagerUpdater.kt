/*
 * Turns playback state updates into play or pause calls on a DurationManager. Only a change of
 * state triggers a call, so repeated updates with the same state are ignored.
 */
package com.weltevia.android.player_v2.media

import android.support.v4.media.session.PlaybackStateCompat

import com.weltevia.android.core.data.managers.DurationManager

import timber.log.Timber

class DurationManagerUpdater(private val durationManager: DurationManager) {

    private var lastKnownPlaybackState: Int? = null

    /**
     * Handle update for [PlaybackStateCompat].
     *
     * @param state - state of [PlaybackStateCompat]
     */
    fun update(state: PlaybackStateCompat) {
        Timber.d("updateDurationManager state: $state")
        // The first update always passes, because the last state starts as null.
        if (lastKnownPlaybackState == null || lastKnownPlaybackState != state.state) {
            lastKnownPlaybackState = state.state
            // Only STATE_PLAYING counts as play. Any other state, such as buffering, stopped or
            // error, calls onPause.
            when (lastKnownPlaybackState) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    Timber.d("updateDurationManager call PLAY")
                    durationManager.onPlay()
                }
                else -> {
                    Timber.d("updateDurationManager call PAUSE")
                    durationManager.onPause()
                }
            }
        } else {
            Timber.d("same as last one, skip this")
        }
    }
}
