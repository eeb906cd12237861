/*
 * Lets TimelineQueueNavigator publish the player's timeline as the session queue by calling
 * getMediaDescription for window indexes.
 */
package com.weltevia.android.player_v2.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

/**
 * Queue navigator that takes each item's description from the tag of its timeline window.
 */
internal class UampQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {

    /**
     * One Window is reused across calls; getWindow fills it in place instead of allocating a new
     * one.
     */
    private val window = Timeline.Window()

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val hasWindow = player.currentTimeline.getWindow(windowIndex, window)
        // A window without a tag yields a placeholder description with an empty media id.
        return if (hasWindow.tag != null) hasWindow.tag as MediaDescriptionCompat else MediaDescriptionCompat.Builder().setDescription("").setMediaId("").build()
    }
}
