/*
 * Connects to MusicService through a MediaBrowserCompat as soon as it is constructed and
 * republishes the session's state as LiveData. When the browser connects, a MediaControllerCompat
 * is built from the session token and its transport controls become available. Its callback
 * forwards playback state, metadata and a network-failure event into the LiveData fields.
 * Connection loss or session destruction posts false to isConnected.
 */
package com.weltevia.android.player_v2.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import com.weltevia.android.player_v2.media.MusicService

class MusicServiceConnection(context: Context) {

    private val serviceComponent = ComponentName(context, MusicService::class.java)

    /**
     * postValue lets updates come from any thread, and the initial values are delivered
     * asynchronously on the main thread.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val networkFailure = MutableLiveData<Boolean>().apply { postValue(false) }
    val playerLogs = MutableLiveData<String>().apply { postValue("Initialized MusicServiceConnection") }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    /**
     * Set only in onConnected, so callers must check transportControlsInitialized first or get an
     * UninitializedPropertyAccessException.
     */
    lateinit var transportControls: MediaControllerCompat.TransportControls
    fun transportControlsInitialized() = ::transportControls.isInitialized

    private lateinit var mediaController: MediaControllerCompat

    /**
     * Must be declared before mediaBrowser, because property initializers run in order and the
     * browser is built with this callback.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(context,
        serviceComponent, mediaBrowserConnectionCallback, null)
        .apply { connect() }

    /**
     * Browser logic
     */
    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            transportControls = mediaController.transportControls
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() { isConnected.postValue(false) }
        override fun onConnectionFailed() { isConnected.postValue(false) }
    }

    /**
     * Player callback logic
     */
    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // Null state or metadata is replaced with the shared placeholders, so observers never
            // receive null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlaying.postValue(metadata ?: NOTHING_PLAYING)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            when (event) {
                "com.weltevia.android.player_v2.media.session.NETWORK_FAILURE" -> networkFailure.postValue(true)
            }
        }

        override fun onSessionDestroyed() {
            // Treated like a suspended connection, which posts false to isConnected.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }
}
