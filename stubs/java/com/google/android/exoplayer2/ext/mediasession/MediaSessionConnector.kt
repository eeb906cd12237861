// Stand-in for ExoPlayer's media session extension MediaSessionConnector (com.google.android.exoplayer2.ext.mediasession),
// served only at 2.19.1, whose interfaces no longer take a ControlDispatcher. It joins a Player to a MediaSessionCompat:
// the session's transport controls (play, pause, stop, seek, rewind, fast forward, prepare/play from media id, search or
// uri, skip and queue commands, custom commands) go to the player, its PlaybackPreparer and its QueueNavigator, and the
// player's state, position and current item (with its duration) are published to the session.
package com.google.android.exoplayer2.ext.mediasession

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

/**
 * Sends the session's transport controls to the player and publishes the player's state and
 * current item, as the library connector does, but with less. It has a fixed control dispatcher,
 * and no custom actions, rating callback, media button handler, error message provider or separate
 * metadata provider. Session callbacks are posted to the application looper of the player given to
 * setPlayer, so they reach the player on its own thread.
 */
class MediaSessionConnector(val mediaSession: MediaSessionCompat) {

    /** Prepares the player for the session's prepare and play-from requests and handles its custom commands. */
    interface PlaybackPreparer {
        /** Returns whether the command was handled. */
        fun onCommand(player: Player, controlDispatcher: ControlDispatcher, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean

        /** The PlaybackStateCompat.ACTION_PREPARE_* and ACTION_PLAY_FROM_* actions this preparer supports. */
        fun getSupportedPrepareActions(): Long
        fun onPrepare(playWhenReady: Boolean)
        fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?)
    }

    /** Publishes the session queue and handles the skip and queue commands. */
    interface QueueNavigator {
        fun getSupportedQueueNavigatorActions(player: Player): Long
        fun onTimelineChanged(player: Player)
        fun onCurrentWindowIndexChanged(player: Player)
        fun getActiveQueueItemId(player: Player?): Long
        fun onSkipToPrevious(player: Player, controlDispatcher: ControlDispatcher)
        fun onSkipToQueueItem(player: Player, controlDispatcher: ControlDispatcher, id: Long)
        fun onSkipToNext(player: Player, controlDispatcher: ControlDispatcher)
    }

    /**
     * Always a DefaultControlDispatcher, and the stub offers no setter to replace it, unlike the
     * library versions whose connector took a ControlDispatcher.
     */
    private val controlDispatcher: ControlDispatcher = DefaultControlDispatcher()
    private val playerListener = PlayerListener()
    private val sessionCallback = SessionCallback()
    private val window = Timeline.Window()
    private var player: Player? = null
    private var playbackPreparer: PlaybackPreparer? = null
    private var queueNavigator: QueueNavigator? = null

    /**
     * The library connector rejects a player whose application looper differs from its own. This
     * stub has no such check and moves the session callback to whatever looper the new player
     * uses.
     */
    fun setPlayer(player: Player?) {
        this.player?.removeListener(playerListener)
        this.player = player
        if (player != null) {
            player.addListener(playerListener)
            mediaSession.setCallback(sessionCallback, Handler(player.applicationLooper))
        } else {
            mediaSession.setCallback(null)
        }
        player?.let { queueNavigator?.onTimelineChanged(it) }
        invalidateMediaSessionPlaybackState()
        invalidateMediaSessionMetadata()
    }

    fun setPlaybackPreparer(playbackPreparer: PlaybackPreparer?) {
        this.playbackPreparer = playbackPreparer
        invalidateMediaSessionPlaybackState()
    }

    fun setQueueNavigator(queueNavigator: QueueNavigator?) {
        this.queueNavigator = queueNavigator
        player?.let { queueNavigator?.onTimelineChanged(it) }
        invalidateMediaSessionPlaybackState()
    }

    fun invalidateMediaSessionPlaybackState() {
        val player = player
        val builder = PlaybackStateCompat.Builder()
        val preparerActions = playbackPreparer?.getSupportedPrepareActions() ?: 0L
        if (player == null) {
            builder.setActions(preparerActions)
                .setState(PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime())
            mediaSession.setPlaybackState(builder.build())
            return
        }
        val error = player.playerError
        val state = when {
            error != null -> PlaybackStateCompat.STATE_ERROR
            else -> when (player.playbackState) {
                Player.STATE_BUFFERING ->
                    if (player.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_READY ->
                    if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
                else -> PlaybackStateCompat.STATE_NONE
            }
        }
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.message)
        }
        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or preparerActions
        if (player.isCurrentWindowSeekable) {
            actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
            if (controlDispatcher.isRewindEnabled) actions = actions or PlaybackStateCompat.ACTION_REWIND
            if (controlDispatcher.isFastForwardEnabled) actions = actions or PlaybackStateCompat.ACTION_FAST_FORWARD
        }
        queueNavigator?.let { actions = actions or it.getSupportedQueueNavigatorActions(player) }
        val speed = if (player.isPlaying) player.playbackParameters.speed else 0f
        builder.setActions(actions)
            .setActiveQueueItemId(queueNavigator?.getActiveQueueItemId(player) ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong())
            .setBufferedPosition(player.bufferedPosition)
            .setState(state, player.currentPosition, speed, SystemClock.elapsedRealtime())
        mediaSession.setPlaybackState(builder.build())
    }

    /**
     * The current item comes from the tag of the player's current window (a MediaMetadataCompat or a
     * MediaDescriptionCompat), with the player's duration added.
     */
    fun invalidateMediaSessionMetadata() {
        val player = player
        val timeline = player?.currentTimeline
        if (player == null || timeline == null || timeline.isEmpty) {
            mediaSession.setMetadata(null)
            return
        }
        // The library's default metadata provider takes the description of the active item from
        // the session queue. This stub reads the tag of the player's current timeline window
        // instead.
        val builder = when (val tag = timeline.getWindow(player.currentWindowIndex, window).tag) {
            is MediaMetadataCompat -> MediaMetadataCompat.Builder(tag)
            is MediaDescriptionCompat -> MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, tag.mediaId)
                tag.title?.let {
                    putText(MediaMetadataCompat.METADATA_KEY_TITLE, it)
                    putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, it)
                }
                tag.subtitle?.let { putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it) }
                tag.description?.let { putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it) }
                tag.iconUri?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.toString())
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, it.toString())
                }
                tag.mediaUri?.let { putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it.toString()) }
            }
            else -> MediaMetadataCompat.Builder()
        }
        val duration = player.duration
        // The library's default provider also reports -1 while the current window is dynamic. This
        // stub reports the player's duration there.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (duration == C.TIME_UNSET) -1 else duration)
        mediaSession.setMetadata(builder.build())
    }

    private inner class PlayerListener : Player.EventListener {
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
                queueNavigator?.onTimelineChanged(player)
            } else if (events.containsAny(Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                queueNavigator?.onCurrentWindowIndexChanged(player)
            }
            if (events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_PLAYBACK_STATE_CHANGED)) {
                invalidateMediaSessionMetadata()
            }
            invalidateMediaSessionPlaybackState()
        }
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        private fun preparer(action: Long): PlaybackPreparer? =
            playbackPreparer?.takeIf { it.getSupportedPrepareActions() and action != 0L }

        override fun onPlay() {
            val player = player ?: return
            when (player.playbackState) {
                Player.STATE_IDLE -> playbackPreparer?.onPrepare(true) ?: controlDispatcher.dispatchPrepare(player)
                Player.STATE_ENDED -> controlDispatcher.dispatchSeekTo(player, player.currentWindowIndex, C.TIME_UNSET)
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true)
        }

        override fun onPause() {
            player?.let { controlDispatcher.dispatchSetPlayWhenReady(it, false) }
        }

        override fun onStop() {
            player?.let { controlDispatcher.dispatchStop(it, true) }
        }

        override fun onSeekTo(pos: Long) {
            player?.let { controlDispatcher.dispatchSeekTo(it, it.currentWindowIndex, pos) }
        }

        override fun onRewind() {
            player?.let { controlDispatcher.dispatchRewind(it) }
        }

        override fun onFastForward() {
            player?.let { controlDispatcher.dispatchFastForward(it) }
        }

        override fun onSkipToNext() {
            val player = player ?: return
            queueNavigator?.onSkipToNext(player, controlDispatcher)
        }

        override fun onSkipToPrevious() {
            val player = player ?: return
            queueNavigator?.onSkipToPrevious(player, controlDispatcher)
        }

        override fun onSkipToQueueItem(id: Long) {
            val player = player ?: return
            queueNavigator?.onSkipToQueueItem(player, controlDispatcher, id)
        }

        override fun onPrepare() {
            preparer(PlaybackStateCompat.ACTION_PREPARE)?.onPrepare(false)
        }

        override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)?.onPrepareFromMediaId(mediaId, false, extras)
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)?.onPrepareFromMediaId(mediaId, true, extras)
        }

        override fun onPrepareFromSearch(query: String, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH)?.onPrepareFromSearch(query, false, extras)
        }

        override fun onPlayFromSearch(query: String, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)?.onPrepareFromSearch(query, true, extras)
        }

        override fun onPrepareFromUri(uri: Uri, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PREPARE_FROM_URI)?.onPrepareFromUri(uri, false, extras)
        }

        override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
            preparer(PlaybackStateCompat.ACTION_PLAY_FROM_URI)?.onPrepareFromUri(uri, true, extras)
        }

        /**
         * The library connector offers a command to each registered command receiver, including
         * the queue navigator. Here only the playback preparer sees it.
         */
        override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
            val player = player ?: return
            playbackPreparer?.onCommand(player, controlDispatcher, command, extras, cb)
        }
    }
}
