/*
 * Builds the media-style notification for the current session. buildNotification reads metadata
 * and playback state through a controller on the given token. It picks rewind, play or pause, and
 * fast-forward buttons from the enabled actions. On first use it creates a low-importance channel.
 * The large icon is loaded on the IO dispatcher, so the call must run in a coroutine. The actions
 * and the stop intent are built once per instance and reused.
 */
package com.weltevia.android.player_v2.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.weltevia.android.core.data.repository.ClassService
import com.weltevia.android.core_ui.utils.getBitmapFromVectorDrawable
import com.weltevia.android.legacy_core.R
import com.weltevia.android.module.PlayerUiModuleNavigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class to encapsulate code for building notifications.
 */
class NotificationBuilder(private val context: Context, private val playerUiModuleNavigator: PlayerUiModuleNavigator, private val classService: ClassService) {
    /**
     * Used only for channel lookup and creation, which the code reaches only on API 26 and above.
     */
    private val platformNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Each action sends the matching media button through MediaButtonReceiver, so taps reach the
     * session as transport controls.
     */
    private val rewindAction: NotificationCompat.Action = NotificationCompat.Action(
        R.drawable.ic_notif_rewind,
        context.getString(R.string.notification_rewind),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_REWIND)
    )

    private val playAction: NotificationCompat.Action = NotificationCompat.Action(
        R.drawable.ic_notif_play,
        context.getString(R.string.notification_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    )

    private val pauseAction: NotificationCompat.Action = NotificationCompat.Action(
        R.drawable.ic_notif_pause,
        context.getString(R.string.notification_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    )

    private val fastForwardAction: NotificationCompat.Action = NotificationCompat.Action(
        R.drawable.ic_notif_forward,
        context.getString(R.string.notification_fastforward),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_FAST_FORWARD)
    )

    /**
     * Shared by the cancel button and the delete intent, so dismissing the notification stops
     * playback.
     */
    private val stopPendingIntent: PendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    /**
     * Build notification with an active [MediaSessionCompat.Token].
     */
    suspend fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        // Channel checks run on each build, but a channel is created only if it is missing.
        if (shouldCreateNowPlayingChannel()) {
            createNowPlayingChannel()
        }

        // A fresh controller per build reads the session's latest metadata and playback state.
        val controller = MediaControllerCompat(context, sessionToken)
        val mediaMetadata = controller.metadata
        val description = mediaMetadata.description
        val playbackState = controller.playbackState

        val builder = NotificationCompat.Builder(context, NOW_PLAYING_CHANNEL)
        // Only add actions for skip back, play/pause, skip forward, based on what's
        // enabled.
        var playPauseIndex = 0
        // playPauseIndex is the position the play or pause button will have. It is 1 when rewind
        // comes first and 0 otherwise.
        if (playbackState.actions and PlaybackStateCompat.ACTION_REWIND != 0L) {
            builder.addAction(rewindAction)
            playPauseIndex++
        }
        // Buffering counts as playing, so the user can pause while media loads.
        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            builder.addAction(pauseAction)
        } else if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L || playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
            builder.addAction(playAction)
        }
        // Fast forward is appended after play or pause, so it never shifts playPauseIndex.
        if (playbackState.actions and PlaybackStateCompat.ACTION_FAST_FORWARD != 0L) {
            builder.addAction(fastForwardAction)
        }

        // Only show the play/pause button on the compact view of the notification.
        val mediaStyle = MediaStyle()
            .setCancelButtonIntent(stopPendingIntent)
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(playPauseIndex)
            .setShowCancelButton(true)

        // The description's own description text is passed as the type used to pick the icon
        // bitmap. A null value is passed on as null.
        val icon = getNotifIcon(context, description.description)

        // setOnlyAlertOnce keeps repeated rebuilds for the same notification from alerting again.
        builder
            .setContentIntent(createContentIntent())
            .setContentText(description.subtitle)
            .setContentTitle(description.title)
            .setDeleteIntent(stopPendingIntent)
            .setLargeIcon(icon)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.notif_logo)
            .setStyle(mediaStyle)
            .setVisibility(Notification.VISIBILITY_PUBLIC)

        return builder.build()
    }

    // Resume the app on the "currently playing" screen if the user taps the notification.
    private fun createContentIntent(): PendingIntent {
        val intent = playerUiModuleNavigator.getCurrentPlayerIntent(context)
        intent.action = ""
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 100, then
        // creates a new one from this intent.
        return PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    private fun shouldCreateNowPlayingChannel(): Boolean {
        // Notification channels exist only from Android O (API 26), so older versions skip channel
        // work entirely.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists()
    }

    private fun nowPlayingChannelExists(): Boolean {
        return platformNotificationManager.getNotificationChannel(NOW_PLAYING_CHANNEL) != null
    }

    private fun createNowPlayingChannel() {
        val notificationChannel = NotificationChannel(
            NOW_PLAYING_CHANNEL,
            context.getString(R.string.notification_channel),
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.description = context.getString(R.string.notification_channel_description)
        platformNotificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        /**
         * Notification channel ID.
         */
        private const val NOW_PLAYING_CHANNEL: String = "com.weltevia.android.player_v2.media.NOW_PLAYING"
    }

    /**
     * Switches to the IO dispatcher so drawable decoding stays off the calling thread.
     */
    private suspend fun getNotifIcon(context: Context, type: CharSequence?): Bitmap? = withContext(Dispatchers.IO) {
        getBitmapFromVectorDrawable(context, type?.toString())
    }
}
