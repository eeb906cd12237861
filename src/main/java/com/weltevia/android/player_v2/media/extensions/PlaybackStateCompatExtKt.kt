/*
 * Extension helpers over a media session PlaybackStateCompat that classify its state, test its
 * action bitmask for play, rewind and fast-forward, and estimate the current position.
 */
@file:JvmName("PlaybackStateCompatExtKt")

package com.weltevia.android.player_v2.media.extensions

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

fun PlaybackStateCompat.isPrepared() =
    (state == PlaybackStateCompat.STATE_BUFFERING) or
            (state == PlaybackStateCompat.STATE_PLAYING) or
            (state == PlaybackStateCompat.STATE_PAUSED)

fun PlaybackStateCompat.isPlaying() =
    (state == PlaybackStateCompat.STATE_BUFFERING) or
            (state == PlaybackStateCompat.STATE_PLAYING)

/**
 * Because && binds tighter than ||, this is true when ACTION_PLAY is set, or when
 * ACTION_PLAY_PAUSE is set and the state is paused.
 */
fun PlaybackStateCompat.isPlayEnabled() =
    actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
            state == PlaybackStateCompat.STATE_PAUSED

fun PlaybackStateCompat.isRewindEnabled() =
    actions and PlaybackStateCompat.ACTION_REWIND != 0L

fun PlaybackStateCompat.isFastForwardEnabled() =
    actions and PlaybackStateCompat.ACTION_FAST_FORWARD != 0L

val PlaybackStateCompat.currentPlayBackPosition: Long
    get() =
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, the time elapsed since the last update is scaled by the playback
            // speed, e.g. 2000 ms at speed 1.5 adds 3000 ms.
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
            (position + (timeDelta * playbackSpeed)).toLong()
        } else {
            position
        }
