/*
 * Connects the UI to a media-session service and to the Feed.fm music player, so that music
 * follows the workout's playback. Two observers on the service connection pass each new playback
 * state or now-playing item to updateState. updateState publishes the metadata and the play/pause
 * icon, and drives the Feed.fm player to match. A Feed.fm state listener sends pause and play back
 * the other way, and a 100 ms main-thread loop estimates the playback position. The station fields
 * choose the Feed.fm path: an offline station uses the player returned at once, an online one
 * waits for an availability callback.
 */
package com.weltevia.android.features.player

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.weltevia.android.core.data.managers.AppSettings
import com.weltevia.android.core_ui.R
import com.weltevia.android.player_v2.common.EMPTY_PLAYBACK_STATE
import com.weltevia.android.player_v2.common.MusicServiceConnection
import com.weltevia.android.player_v2.common.NOTHING_PLAYING
import com.weltevia.android.player_v2.media.extensions.toUri

import fm.feed.android.playersdk.AvailabilityListener
import fm.feed.android.playersdk.FeedAudioPlayer
import fm.feed.android.playersdk.FeedPlayerService
import fm.feed.android.playersdk.State
import fm.feed.android.playersdk.StateListener
import fm.feed.android.playersdk.models.NotificationStyle
import fm.feed.android.playersdk.models.Station
import fm.feed.android.playersdk.models.StationList

import timber.log.Timber

/**
 * [PlayerViewModel] simplifies connecting the UI to the [MusicServiceConnection]
 */
class PlayerViewModel(
    app: Application,
    private val musicServiceConnection: MusicServiceConnection,
    val appSettings: AppSettings
) : AndroidViewModel(app) {

    /**
     * Bound to the main looper, so the position loop runs on the same thread as the LiveData
     * observers that write playbackState.
     */
    private val handler = Handler(Looper.getMainLooper())

    var currentArt: String? = null
    /**
     * Station names set from outside. Null and "trainer_only" both mean no Feed.fm music. Wherever
     * both are set, the offline name takes precedence and selects the direct getInstance() path.
     */
    var currentOfflineStation: String? = null
    var currentOnlineStation: String? = null
    /**
     * The last state received from the service. Both the position loop and the metadata observer
     * read it, so it starts as EMPTY_PLAYBACK_STATE rather than null.
     */
    private var playbackState: PlaybackStateCompat =
        EMPTY_PLAYBACK_STATE

    /**
     * Posted only from updateState, and only for items that have a media id and a non-zero
     * duration.
     */
    val mediaMetadata = MutableLiveData<NowPlayingMetadata>()
    val mediaPosition = MutableLiveData<Long>()
    /**
     * Starts as a mipmap resource; after the first updateState it holds either the pause or the
     * play drawable.
     */
    val mediaButtonRes = MutableLiveData<Int>()
    /**
     * Becomes true when the service reports STATE_STOPPED and false on any other state.
     */
    val workoutEnded = MutableLiveData<Boolean>()

    var isVoiceOnly = false
    var showMusicFeedback = false

    /**
     * Stores the state first, so the metadata observer and the position loop see it. When the
     * service has no now-playing item yet, NOTHING_PLAYING stands in for the metadata.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = musicServiceConnection.nowPlaying.value ?: NOTHING_PLAYING

        workoutEnded.value = it.state == PlaybackStateCompat.STATE_STOPPED
        updateState(playbackState, metadata)
    }

    /**
     * Pairs the new metadata with the last stored state, because the metadata and the state arrive
     * separately.
     */
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        updateState(playbackState, it)
    }

    /**
     * Cleared in onCleared. The position loop only reposts itself while this is true, so the
     * runnable already queued runs once more and then stops.
     */
    private var updatePosition = true

    /** Mirrors Feed.fm pause/play back onto the service's transport controls. */
    private val feedStateListener = object : StateListener {
        // Any state other than PAUSED or PLAYING is ignored. The service's resulting state then
        // reaches updateState, which sends the same command back to Feed.fm.
        override fun onStateChanged(state: State) {
            when (state) {
                State.PAUSED -> musicServiceConnection.transportControls.pause()
                State.PLAYING -> musicServiceConnection.transportControls.play()
                else -> {}
            }
        }
    }

    /**
     * The player holding feedStateListener, kept so onCleared can unregister it.
     */
    private var stateListenerPlayer: FeedAudioPlayer? = null

    /**
     * Removing first keeps a second playFeedFmStation call from adding the same listener to the
     * same player again.
     */
    private fun attachStateListener(player: FeedAudioPlayer) {
        player.removeStateListener(feedStateListener)
        player.addStateListener(feedStateListener)
        stateListenerPlayer = player
    }

    /**
     * postValue delivers the initial values later on the main thread. observeForever is used
     * because a ViewModel has no lifecycle owner, which is why onCleared must remove both
     * observers.
     */
    init {
        mediaPosition.postValue(0L)
        mediaButtonRes.postValue(R.mipmap.saved_list_default)
        musicServiceConnection.playbackState.observeForever(playbackStateObserver)
        musicServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        checkPlaybackPosition()
    }

    /**
     * Called when a media item is clicked.
     *
     * If the item clicked isn't the same item that is currently prepared, play it from its media id.
     * If it is the same item, the current [PlaybackStateCompat] decides whether to pause or to
     * play the Feed.fm station.
     */
    fun playMediaId(mediaId: String?) {
        // A null id is ignored.
        if (mediaId != null) {

            val nowPlaying = musicServiceConnection.nowPlaying.value
            val transportControls = musicServiceConnection.transportControls
            val pbState = musicServiceConnection.playbackState.value

            // Only these three states count as an item already loaded in the service. STOPPED,
            // NONE and ERROR fall through to playFromMediaId.
            val isPrepared = pbState != null &&
                (pbState.state == PlaybackStateCompat.STATE_BUFFERING
                    || pbState.state == PlaybackStateCompat.STATE_PLAYING
                    || pbState.state == PlaybackStateCompat.STATE_PAUSED)

            // Same item already loaded: toggle it. The let re-reads the current state value rather
            // than using pbState.
            if (isPrepared && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                musicServiceConnection.playbackState.value?.let { pbState ->
                    when {
                        pbState.state == PlaybackStateCompat.STATE_BUFFERING ->
                            pause()

                        pbState.state == PlaybackStateCompat.STATE_PLAYING ->
                            pause()

                        // A paused or stopped item that allows ACTION_PLAY resumes through
                        // playFeedFmStation, which also calls play on the transport controls.
                        pbState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ->
                            playFeedFmStation()

                        pbState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                            pbState.state == PlaybackStateCompat.STATE_PAUSED ->
                            playFeedFmStation()

                        else -> Timber.w(
                            "Playable item clicked but neither play nor pause are enabled! " +
                                " (mediaId=$mediaId)"
                        )
                    }
                }
            } else {
                // A new or unloaded item goes through the service only. Feed.fm follows once
                // updateState sees a non-NONE state.
                transportControls.playFromMediaId(mediaId, null)
            }
        }
    }

    fun getMusicServiceConnection() =
        musicServiceConnection

    /**
     * Internal function that recursively calls itself every 100 ms
     * to check the current playback position and update the corresponding LiveData object when it
     * has changed.
     */
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // Example: position 10000 ms, lastPositionUpdateTime 50000, elapsedRealtime 52500 and
        // speed 1.0 give 10000 + 2500 × 1.0 = 12500. The result is not clamped to the duration.
        val currPosition = when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // Calculate the elapsed time between the last position update and now and unless
                // paused, we can assume (delta * speed) + current position is approximately the
                // latest position. This ensure that we do not repeatedly call the getPlaybackState()
                // on MediaControllerCompat.
                val timeDelta = SystemClock.elapsedRealtime() -
                    playbackState.lastPositionUpdateTime
                (playbackState.position + (timeDelta * playbackState.playbackSpeed)).toLong()
            }
            else -> playbackState.position
        }
        // Posts only on change, so a paused player does not re-notify observers every 100 ms.
        if (mediaPosition.value != currPosition) {
            mediaPosition.postValue(currPosition)
        }
        if (updatePosition) {
            checkPlaybackPosition()
        }
    }, 100L)

    /**
     * Undoes everything init and attachStateListener registered. Without it, the forever-observers
     * would keep calling into this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()

        // Remove the permanent observers from the MusicServiceConnection.
        musicServiceConnection.playbackState.removeObserver(playbackStateObserver)
        musicServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        stateListenerPlayer?.removeStateListener(feedStateListener)
        stateListenerPlayer = null

        // Stop updating the position
        updatePosition = false
    }

    /**
     * The playbackState parameter shadows the field. The Feed.fm callback below captures this
     * call's value, not whatever the field holds when the player becomes available.
     */
    private fun updateState(playbackState: PlaybackStateCompat, mediaMetadata: MediaMetadataCompat) {
        val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        // An item lacking a media id or a duration leaves mediaMetadata at its last posted value.
        if (mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L &&
            mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null
        ) {
            this.mediaMetadata.postValue(
                NowPlayingMetadata(
                    id = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!,
                    albumArtUri = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri(),
                    title = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim(),
                    subtitle = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim(),
                    duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                    buffering = playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                )
            )
        }

        // The Feed.fm player is only kept in step when a station other than "trainer_only" is
        // selected and the service has reported a state: STATE_NONE (none yet, as when the first
        // metadata comes before it) would pause the station just started, and the station's state
        // listener the workout with it, while the service's own report plays both again.
        if (playbackState.state != PlaybackStateCompat.STATE_NONE &&
            (currentOnlineStation != null && currentOnlineStation != "trainer_only" ||
                currentOfflineStation != null && currentOfflineStation != "trainer_only")
        ) {
            // Offline station: the player returned by getInstance() is commanded directly.
            if (currentOfflineStation != null) {
                if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    FeedPlayerService.getInstance().play()
                } else {
                    FeedPlayerService.getInstance().pause()
                }
            } else {
                // Online station: the command waits until the player is available and does nothing
                // if it never is.
                FeedPlayerService.getInstance(object : AvailabilityListener {
                    override fun onPlayerAvailable(feedAudioPlayer: FeedAudioPlayer) {
                        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                            // Re-checked inside the callback because stop() may have cleared both
                            // stations before the player became available.
                            if (currentOfflineStation != null || currentOnlineStation != null) {
                                feedAudioPlayer.play()
                            }
                        } else {
                            if (currentOfflineStation != null || currentOnlineStation != null) {
                                feedAudioPlayer.pause()
                            }
                        }
                    }

                    override fun onPlayerUnavailable(e: Exception) {}
                })
            }
        }

        // Buffering counts as playing, so the button shows pause while audio is loading.
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING
        mediaButtonRes.postValue(
            if (isPlaying) {
                R.drawable.ic_player_pause
            } else {
                R.drawable.ic_player_play
            }
        )
    }

    /**
     * The UI-facing snapshot of the current item; title and subtitle are trimmed.
     */
    data class NowPlayingMetadata(
        val id: String,
        val albumArtUri: Uri?,
        val title: String?,
        val subtitle: String?,
        val duration: Long,
        val buffering: Boolean
    )

    /** Stops from playing music **/
    fun stop() {
        if (musicServiceConnection != null) {
            // With uninitialised transport controls, nothing happens, and both station fields stay
            // set.
            if (musicServiceConnection.transportControlsInitialized()) {
                musicServiceConnection.transportControls.stop()
                // Offline: the stations are cleared at once. Online: they are only cleared when
                // the player callback runs, so they stay set if the player is unavailable.
                if (currentOfflineStation != null) {
                    FeedPlayerService.getInstance().stop()
                    currentOnlineStation = null
                    currentOfflineStation = null
                } else {
                    FeedPlayerService.getInstance(object : AvailabilityListener {
                        override fun onPlayerAvailable(feedAudioPlayer: FeedAudioPlayer) {
                            feedAudioPlayer.stop()
                            currentOfflineStation = null
                            currentOnlineStation = null
                        }

                        override fun onPlayerUnavailable(e: Exception) {}
                    })
                }
            }
        }
    }

    /** Plays the selected PlayList **/
    fun playFeedFmStation() {
        if (musicServiceConnection != null) {
            if (musicServiceConnection.transportControlsInitialized()) {
                // The service is always resumed first. Example: online "trainer_only" and offline
                // null play the workout and return before any Feed.fm call.
                musicServiceConnection.transportControls.play()

                if (currentOnlineStation == null || currentOnlineStation == "trainer_only") {
                    if (currentOfflineStation == null || currentOfflineStation == "trainer_only") {
                        return
                    }
                }

                if (currentOfflineStation != null) {
                    val stationList: StationList =
                        FeedPlayerService.getInstance().localOfflineStationList
                    val station: Station? = stationList.getStationWithName(currentOfflineStation!!)
                    if (station != null) {
                        // Sets the notification's small icon and zeroes its other icon and button
                        // fields.
                        val notificationStyle = NotificationStyle()
                        notificationStyle.smallIcon = R.mipmap.notif_logo_music
                        notificationStyle.skipIcon = 0
                        notificationStyle.playPauseButtonId = 0
                        notificationStyle.pauseIcon = 0
                        notificationStyle.playIcon = 0
                        notificationStyle.skipIcon = 0

                        FeedPlayerService.getInstance().setNotificationStyle(notificationStyle)
                        FeedPlayerService.getInstance().setSecondsOfCrossfade(6f)
                        // The setting is divided by 100, so 80 becomes a volume of 0.8f.
                        FeedPlayerService.getInstance().setVolume(appSettings.volumeFeedFm / 100f)
                        FeedPlayerService.getInstance().setActiveStation(station, true)
                        // The listener is attached before play(), so the player's first PLAYING
                        // state is already mirrored to the service.
                        attachStateListener(FeedPlayerService.getInstance())
                        FeedPlayerService.getInstance().play()
                    }
                } else {
                    FeedPlayerService.getInstance(object : AvailabilityListener {
                        // Configures the player and attaches the listener even when the online
                        // station name is later not found.
                        override fun onPlayerAvailable(feedAudioPlayer: FeedAudioPlayer) {
                            val notificationStyle = NotificationStyle()
                            notificationStyle.smallIcon = R.mipmap.notif_logo_music
                            notificationStyle.skipIcon = 0
                            notificationStyle.playPauseButtonId = 0
                            notificationStyle.pauseIcon = 0
                            notificationStyle.playIcon = 0
                            notificationStyle.skipIcon = 0

                            feedAudioPlayer.setNotificationStyle(notificationStyle)
                            feedAudioPlayer.setSecondsOfCrossfade(6f)
                            feedAudioPlayer.setVolume(appSettings.volumeFeedFm / 100f)
                            attachStateListener(feedAudioPlayer)

                            if (currentOnlineStation != null) {
                                // Online stations are searched in the player's own station list.
                                val onlineStation: Station? = feedAudioPlayer.stationList.getStationWithName(currentOnlineStation!!)
                                if (onlineStation != null) {
                                    feedAudioPlayer.setActiveStation(onlineStation, true)
                                    feedAudioPlayer.play()
                                }
                            }
                        }

                        // An unavailable player is ignored: the service keeps playing with no
                        // music and no error is reported.
                        override fun onPlayerUnavailable(e: Exception) {}
                    })
                }
            }
        }
    }

    /** Starts seekTo on the player **/
    fun seekTo(position: Long) {
        if (musicServiceConnection != null) {
            if (musicServiceConnection.transportControlsInitialized()) {
                // Only the service seeks; the Feed.fm station's position is unaffected.
                musicServiceConnection.transportControls.seekTo(position)
            }
        }
    }

    /** Pauses the player **/
    private fun pause() {
        // Reached only from playMediaId. The service pauses first, then Feed.fm by the same
        // offline or online path as in updateState.
        if (musicServiceConnection != null) {
            if (musicServiceConnection.transportControlsInitialized()) {
                musicServiceConnection.transportControls.pause()

                if (currentOfflineStation != null) {
                    FeedPlayerService.getInstance().pause()
                } else {
                    FeedPlayerService.getInstance(object : AvailabilityListener {
                        override fun onPlayerAvailable(feedAudioPlayer: FeedAudioPlayer) {
                            feedAudioPlayer.pause()
                        }

                        override fun onPlayerUnavailable(e: Exception) {}
                    })
                }
            }
        }
    }
}
