/*
 * Runs workout audio as a media browser service. onCreate builds the media session and a
 * controller on that same session. The controller's callback turns every playback-state and
 * metadata change into two steps: a duration update and a notification update. The notification
 * update moves the service in and out of the foreground. The ExoPlayer instance is created lazily,
 * the first time onCreate hands it to the MediaSessionConnector. It is released in onDestroy after
 * the session.
 */
package com.weltevia.android.player_v2.media

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.weltevia.android.core.data.managers.DurationManager
import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.player_v2.core.WelteviaMultiAudioTrackSelector
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.MediaClock
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * Plays the audio of the current class (classService.currentClass) for MusicServiceConnection:
 * the trainer's voice and the music are two track groups, each played by its own audio renderer
 * (see WelteviaMultiAudioTrackSelector). Playback state goes to the duration manager and to the
 * now-playing notification.
 */
class MusicService : MediaBrowserServiceCompat() {

    /**
     * These three are resolved by Koin on first access, not at construction.
     */
    private val classService: ClassService by inject()
    private val durationManager: DurationManager by inject()
    private val notificationBuilder: NotificationBuilder by inject()

    /**
     * Runs on the main thread, like the controller callbacks that launch into it. The
     * SupervisorJob keeps one failed notification update from cancelling the others. onDestroy
     * cancels the scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaController: MediaControllerCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    private lateinit var durationManagerUpdater: DurationManagerUpdater
    private lateinit var notificationManager: NotificationManagerCompat

    /**
     * Guards startForeground and stopForeground so each runs once for each stretch of playing or
     * buffering.
     */
    private var isForegroundService = false

    /**
     * Only the first audio renderer drives the playback clock: ExoPlayer allows one media clock.
     */
    private val exoPlayer: SimpleExoPlayer by lazy {
        // Two renderers of the same audio type. WelteviaMultiAudioTrackSelector gives each one its
        // own track group.
        val renderersFactory = RenderersFactory { handler, _, audioListener, _, _ ->
            arrayOf<Renderer>(
                MediaCodecAudioRenderer(this, MediaCodecSelector.DEFAULT, handler, audioListener),
                object : MediaCodecAudioRenderer(this, MediaCodecSelector.DEFAULT, handler, audioListener) {
                    override fun getMediaClock(): MediaClock? = null
                }
            )
        }
        // Passing true makes ExoPlayer manage audio focus, pausing or ducking when another app
        // takes focus.
        SimpleExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(WelteviaMultiAudioTrackSelector(this))
            .setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(),
                true
            )
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSessionCompat(this, "MusicService").apply { isActive = true }
        // Publishing the token lets MusicServiceConnection's media browser connect to this
        // session.
        sessionToken = mediaSession.sessionToken

        // Observes this service's own session, so playback changes reach updateNotification and
        // the duration manager.
        mediaController = MediaControllerCompat(this, mediaSession).also {
            it.registerCallback(MediaControllerCallback())
        }

        notificationManager = NotificationManagerCompat.from(this)
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)
        durationManagerUpdater = DurationManagerUpdater(durationManager)

        val userAgent = Util.getUserAgent(this, USER_AGENT)
        mediaSessionConnector = MediaSessionConnector(mediaSession).also {
            it.setPlayer(exoPlayer)
            it.setPlaybackPreparer(
                UampPlaybackPreparer(exoPlayer, DefaultHttpDataSourceFactory(userAgent), DefaultDataSourceFactory(this, userAgent), classService)
            )
            it.setQueueNavigator(UampQueueNavigator(mediaSession))
        }
    }

    /**
     * The service stops with its task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // stop(true) also clears the media and position, not only the playback.
        exoPlayer.stop(true)
    }

    override fun onDestroy() {
        // The session is deactivated and released before the connector drops the player and the
        // player itself is released.
        mediaSession.run {
            isActive = false
            release()
        }
        mediaSessionConnector.setPlayer(null)
        exoPlayer.release()
        becomingNoisyReceiver.unregister()
        // Cancelled last so no pending notification update touches the released session.
        serviceScope.cancel()
        super.onDestroy()
    }

    /**
     * Every client gets the same root, whatever its package or uid.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MEDIA_ROOT_ID, null)

    /**
     * The browse tree holds the current class alone.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // When no class is current, the list is empty.
        val items = listOfNotNull(classService.currentClass).map {
            MediaBrowserCompat.MediaItem(MediaMetadataCompat.Builder().from(it).build().description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }
        result.sendResult(items.toMutableList())
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A metadata change with no playback state yet does nothing.
            mediaController.playbackState?.let { state -> serviceScope.launch { updateNotification(state) } }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let {
                // The duration update runs right away. Only the notification work is launched into
                // the scope.
                durationManagerUpdater.update(it)
                serviceScope.launch { updateNotification(it) }
            }
        }
    }

    /**
     * While playing (or buffering) the service runs in the foreground with the notification;
     * otherwise it leaves the foreground, keeping the notification unless nothing is prepared.
     */
    private suspend fun updateNotification(state: PlaybackStateCompat) {
        val updatedState = state.state
        // The notification is null when there is no metadata or the state is STATE_NONE, for
        // example before anything is prepared.
        val notification = if (mediaController.metadata != null && updatedState != PlaybackStateCompat.STATE_NONE) {
            notificationBuilder.buildNotification(mediaSession.sessionToken)
        } else {
            null
        }

        when (updatedState) {
            // Example: PLAYING with metadata posts the notification and, on the first pass, starts
            // the foreground service. A second PLAYING only reposts the notification.
            PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                becomingNoisyReceiver.register()
                if (notification != null) {
                    notificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
                    if (!isForegroundService) {
                        // The service is started, not only bound, so it keeps running if clients
                        // unbind. startForeground follows at once, as Android requires after
                        // startForegroundService.
                        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this@MusicService.javaClass))
                        startForeground(NOW_PLAYING_NOTIFICATION, notification)
                        isForegroundService = true
                    }
                }
            }
            else -> {
                becomingNoisyReceiver.unregister()
                if (isForegroundService) {
                    // false keeps the notification on screen after leaving the foreground, so a
                    // paused class still shows its controls.
                    stopForeground(false)
                    isForegroundService = false
                    if (updatedState == PlaybackStateCompat.STATE_NONE) {
                        // The service stops itself only from the foreground and only on
                        // STATE_NONE. PAUSED or STOPPED leave it running.
                        stopSelf()
                    }
                }
                if (notification != null) {
                    notificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
                } else {
                    // Reached when there is no metadata or the state is STATE_NONE.
                    notificationManager.cancel(NOW_PLAYING_NOTIFICATION)
                }
            }
        }
    }

    companion object {
        private const val MEDIA_ROOT_ID = "/"
        private const val NOW_PLAYING_NOTIFICATION = 0xb339
        private const val USER_AGENT = "weltevia.android"
    }
}
