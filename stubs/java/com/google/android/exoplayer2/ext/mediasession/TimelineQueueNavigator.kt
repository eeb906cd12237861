// Stand-in for ExoPlayer's media session extension TimelineQueueNavigator (com.google.android.exoplayer2.ext.mediasession):
// publishes the player's timeline as the media session's queue (one item per window, described by getMediaDescription,
// with the window index as queue id) and moves the player through that timeline on skip and queue-item commands.
package com.google.android.exoplayer2.ext.mediasession

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.Player

abstract class TimelineQueueNavigator(private val mediaSession: MediaSessionCompat) : MediaSessionConnector.QueueNavigator {

    private var activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()

    /** The description of the timeline window at windowIndex, shown as that queue item. */
    abstract fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat

    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        val windowCount = player.currentTimeline.windowCount
        if (windowCount == 0) return 0L
        var actions = 0L
        if (windowCount > 1) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
        if (player.hasPrevious() || player.isCurrentWindowSeekable) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        if (player.hasNext()) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        return actions
    }

    override fun onTimelineChanged(player: Player) {
        val queue = (0 until player.currentTimeline.windowCount).map {
            MediaSessionCompat.QueueItem(getMediaDescription(player, it), it.toLong())
        }
        mediaSession.setQueue(queue)
        activeQueueItemId = if (queue.isEmpty()) MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong() else player.currentWindowIndex.toLong()
    }

    override fun onCurrentWindowIndexChanged(player: Player) {
        if (player.currentTimeline.windowCount > 0) activeQueueItemId = player.currentWindowIndex.toLong()
    }

    override fun getActiveQueueItemId(player: Player?): Long = activeQueueItemId

    override fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher) {
        controlDispatcher.dispatchPrevious(player)
    }

    override fun onSkipToQueueItem(player: Player, controlDispatcher: ControlDispatcher, id: Long) {
        if (id in 0 until player.currentTimeline.windowCount) {
            controlDispatcher.dispatchSeekTo(player, id.toInt(), C.TIME_UNSET)
        }
    }

    override fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher) {
        controlDispatcher.dispatchNext(player)
    }
}
