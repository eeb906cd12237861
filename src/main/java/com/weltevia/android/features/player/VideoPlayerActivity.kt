/*
 * Plays a workout class fullscreen in landscape through ExoPlayer, normally behind a short intro
 * clip, and can hand playback over to a Chromecast receiver. playMedia first prepares the local
 * player with a concatenated intro-plus-class source, then sets up the cast button and a two-item
 * cast queue. The ExoPlayer is built and released from lifecycle callbacks, in onStart/onStop
 * above API 23 and onResume/onPause at 23 or below; the window index and position are saved in
 * fields so the next prepare seeks back to them. When a cast session opens, the local position is
 * mapped to a queue index and offset, and when it closes the current class is cleared and the
 * activity finishes.
 */
package com.weltevia.android.features.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

import com.weltevia.android.core.data.UtilsDataModels
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getDpToPx
import com.weltevia.android.core_ui.utils.getRandomColor
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.features.player.chromecast.ChromecastPlayerListener
import com.weltevia.android.features.player.chromecast.ExpandedControlsActivity
import com.weltevia.android.features.player.chromecast.ThemeableMediaRouteDialogFactory
import com.weltevia.android.features.player.local.LocalPlayerListener
import com.weltevia.android.features.player.local.LocalVideoPlayerEvents
import com.weltevia.android.legacy_core.R
import com.weltevia.android.util.DoubleClickListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson

import java.io.IOException

import org.json.JSONObject

import timber.log.Timber

class VideoPlayerActivity : PlayerActivity(), LocalVideoPlayerEvents {

    companion object {
        private const val INTRO_VIDEO_URL = "https://media-cdn.workout.example/prerollLogoAnimation.mp4"
        /**
         * Compared against ExoPlayer positions, so it acts as the intro's length in milliseconds
         * when deciding whether playback is past the intro.
         */
        private const val INTO_LENGTH = 4000
        /**
         * Custom cast namespace used both to receive messages in registerCastEvent and to send
         * them in sendMsgToCast; releaseCast removes its callbacks.
         */
        private const val CAST_CHANNEL = "urn:x-cast:weltevia"
        private const val WELTEVIA_USER_AGENT = "weltevia.android"

        /**
         * The intro clip's address. The launcher points it at the server of the PR URL setting when one
         * is stored, as it does Strava's.
         */
        var introVideoUrl = INTRO_VIDEO_URL
    }

    /**
     * Null until initializePlayer runs and again after releasePlayer, so every use goes through a
     * safe call.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Filled by releasePlayer and read by doPlayMedia's seekTo, so a re-created player resumes
     * where the old one stopped; both start at zero for a fresh play.
     */
    private var playbackPosition: Long = 0
    private var currentWindow: Int = 0

    private val castContext: CastContext by lazy { CastContext.getSharedInstance(this) }
    private val castPlayer: CastPlayer by lazy { CastPlayer(castContext) }

    /**
     * The callback shows the controller only once the class video itself is on screen: window 1
     * normally, or window 0 when offline, since buildMediaSource drops the intro offline and the
     * class becomes the only window.
     */
    private val localPlayerListener: Player.EventListener by lazy {
        LocalPlayerListener(durationManager, this, {
            val curWindowIndex = player?.currentWindowIndex ?: 0

            when {
                curWindowIndex == 0 && ParentActivity.isOffline -> showControls()
                curWindowIndex == 1 -> showControls()
            }
        })
    }

    /**
     * Created once and attached to castPlayer in prepareCast, reporting back through this
     * activity's LocalVideoPlayerEvents methods.
     */
    private val chromecastPlayerListener: Player.EventListener by lazy {
        ChromecastPlayerListener(durationManager, this as LocalVideoPlayerEvents, castPlayer)
    }

    /**
     * Stays true until doPlayMedia first runs; onResume uses it to tell a first start from a
     * return to an already played video.
     */
    private var videoPreparing = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate $savedInstanceState")

        // Hidden until prepareCast decides from the cast state whether any device can be reached.
        findViewById<MediaRouteButton>(R.id.media_router_button).visibility = getVisibility(false)

        loadOfflineUrlsAndPlay()

        // Forces landscape, enlarges the player and its buttons, and calls initUi as its last
        // step.
        updateScreenSize()

        // Must follow updateScreenSize, which makes this panel visible; the panel ends up hidden.
        findViewById<LinearLayout>(R.id.fullscreen_workout_info).visibility = getVisibility(false)
    }

    private fun showControls() {
        findViewById<PlayerView>(R.id.video_view).useController = true
        findViewById<PlayerView>(R.id.video_view).controllerAutoShow = true
        findViewById<PlayerView>(R.id.video_view)?.showController()
    }

    private fun getStreamUrl(): String? {
        // A stored temporary URL wins over the stream URL, and its presence also makes doPlayMedia
        // choose a progressive source instead of HLS.
        return cls.tempUrl ?: cls.streamUrl
    }

    override fun playMedia() {
        // Local playback is prepared before the cast setup, so getCurrentTrackPosition has a
        // player position to read once a session opens.
        doPlayMedia()
        prepareCast()
    }

    private fun doPlayMedia(playWhenReady: Boolean = true) {
        videoPreparing = false
        val streamUri = Uri.parse(getStreamUrl())
        val mediaSource = buildMediaSource(streamUri, cls.tempUrl != null)

        player?.playWhenReady = playWhenReady
        // Because prepare is called with resetPosition false, this seek to the saved window and
        // position survives preparation.
        player?.seekTo(
            currentWindow,
            playbackPosition
        )
        // releasePlayer removes this listener before releasing, keeping it off discarded players.
        player?.addListener(localPlayerListener)
        player?.prepare(mediaSource, false, false)
    }

    private fun prepareCast() {
        CastButtonFactory.setUpMediaRouteButton(applicationContext, findViewById<MediaRouteButton>(R.id.media_router_button))
        findViewById<MediaRouteButton>(R.id.media_router_button).dialogFactory = ThemeableMediaRouteDialogFactory()

        // Keeps the button's visibility in step with device availability; the line below applies
        // the state as it stands now.
        castContext.addCastStateListener { state ->
            findViewById<MediaRouteButton>(R.id.media_router_button).visibility = getVisibility(state != CastState.NO_DEVICES_AVAILABLE)
        }
        findViewById<MediaRouteButton>(R.id.media_router_button).visibility = getVisibility(castContext.castState != CastState.NO_DEVICES_AVAILABLE)
        findViewById<MediaRouteButton>(R.id.media_router_button).setOnClickListener {
            // An attempt is logged only when no session exists yet; onCastSessionAvailable and
            // onCastSessionUnavailable log the outcome.
            if(!castPlayer.isCastSessionAvailable) {
                logVideoEvent("attempt")
            }
        }

        // With a difficulty this reads "<difficulty> · <duration>", otherwise only the formatted
        // duration.
        var subTitle = cls.difficulty?.let {
            getString(UiUtils.getDifficultyFrom(it)) + " · " + UtilsDataModels.durationFormattedMinutes(cls)
        } ?: UtilsDataModels.durationFormattedMinutes(cls)


        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, cls.name)
            putString(MediaMetadata.KEY_ALBUM_ARTIST, subTitle)
            // Prefers the shareable image and falls back to the background image.
            val url = cls.images?.shareable ?: cls.images?.background ?: ""
            addImage(
                WebImage(
                    Uri.parse(url)
                )
            )
        }

        val mediaInfo = buildMediaInfo(movieMetadata)

        // The intro is queued with the class's own metadata, so the receiver shows the class title
        // and image while the intro plays.
        val introMedia = MediaInfo.Builder(introVideoUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/mp4")
            .setMetadata(movieMetadata)
            .build()

        // Index 0 is the intro and index 1 the class, the same order as the local
        // ConcatenatingMediaSource, which is what getCurrentTrackPosition's 0 or 1 refers to.
        val mediaItems = arrayOf(
            MediaQueueItem.Builder(introMedia).build(),
            MediaQueueItem.Builder(mediaInfo).build()
        )

        castPlayer.addListener(chromecastPlayerListener)
        castPlayer.setSessionAvailabilityListener(object : SessionAvailabilityListener{

            // Distinguishes a connection that never opened, logged as failure, from a session that
            // ended after success.
            private var sessionStarted = false

            override fun onCastSessionAvailable() {
                logVideoEvent("success")
                sessionStarted = true

                durationManager.setMockedValue(durationManager.workoutDuration)
                // With the local player at 10000 ms this starts item 1 at 6000 ms; at 3000 ms it
                // starts item 0, the intro, at 3000 ms.
                val startIndex = getCurrentTrackPosition()
                castPlayer.loadItems(
                    mediaItems,
                    startIndex,
                    getCurrentVideoWoroutPosition(),
                    Player.REPEAT_MODE_OFF
                )

                // Runs after loadItems so the first status update from that load opens the
                // expanded controls.
                registerCastEvent()
            }

            override fun onCastSessionUnavailable() {
                if(!sessionStarted) {
                    logVideoEvent("failure")
                }
                sessionStarted = false

                // Losing the session ends the screen rather than resuming locally; finish then
                // removes the cast callbacks.
                classService.setCurrentClass(null)
                finish()
            }
        })
    }

    /**
     * Sends a "playerMirror" event with the class properties, its offline availability and a
     * status of attempt, success or failure.
     */
    private fun logVideoEvent(status : String) {
        analyticsProvider.track("playerMirror", analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls))
                .putValue("mirrorType", "chromecast")
                .putValue("status", status))
    }

    /**
     * Subtracts INTO_LENGTH only when the position exceeds it: 10000 ms gives 6000 ms, while 3000
     * ms or a null player (0) is returned unchanged.
     */
    fun getCurrentVideoWoroutPosition(): Long {
        val playerPos = player?.currentPosition ?: 0L
        if(playerPos > INTO_LENGTH) {
            return playerPos - INTO_LENGTH
        }

        return playerPos
    }

    fun getCurrentTrackPosition() : Int {
        // A position of exactly INTO_LENGTH still counts as the intro and yields 0.
        return if ((player?.currentPosition ?: 0L) > INTO_LENGTH) 1 else 0
    }

    /**
     * Builds the cast item for the class as an HLS stream from cls.streamUrl, never tempUrl, with
     * the title, subtitle and the signed cookie signature, key pair id and policy passed to the
     * receiver as customData.
     */
    private fun buildMediaInfo(movieMetadata: MediaMetadata): MediaInfo {
        val customData = JSONObject().apply {
            put("title", cls.name)
            put("subtitle", cls.subtitle ?: "AA Subtitle")
            put("cookiesSignature", cls.cookiesSignature)
            put("cookiesKeyPairId", cls.cookiesKeyPairId)
            put("cookiesPolicy", cls.cookiesPolicy)
        }

        return MediaInfo.Builder(
            cls.streamUrl
        )
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegURL")
            .setCustomData(customData)
            .setMetadata(movieMetadata)
            .build()
    }

    private fun registerCastEvent() {
        val sessionManager = castContext.sessionManager
        val session =
            sessionManager.currentCastSession ?: return
        val remoteMediaClient = session.remoteMediaClient ?: return

        // Opens ExpandedControlsActivity on the first status update and then unregisters itself,
        // so each registration launches it once.
        remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                super.onStatusUpdated()
                val intent = Intent(this@VideoPlayerActivity, ExpandedControlsActivity::class.java)
                startActivity(intent)
                remoteMediaClient.unregisterCallback(this)
            }
        })

        try {
            // Any message on CAST_CHANNEL is shown as a toast of the form "namespace - message";
            // an IOException here is printed and the message callback stays unregistered.
            session.setMessageReceivedCallbacks(CAST_CHANNEL, object : Cast.MessageReceivedCallback {
                override fun onMessageReceived(device: CastDevice?, namespace: String?, message: String?) {
                    showToast("$namespace - $message")
                }

            })
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun releaseCast() {
        // Without a current session there is nothing to remove.
        val session = castContext.sessionManager.currentCastSession ?: return
        try {
            session.removeMessageReceivedCallbacks(CAST_CHANNEL)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun initUi() {
        findViewById<AppCompatTextView>(R.id.player_end_video).setOnClickListener {
            // Stops local playback before the end-workout flow starts.
            player?.stop()
            onEndWorkoutClick()
        }
        findViewById<AppCompatTextView>(R.id.header_title_small)?.text = cls.name
        findViewById<AppCompatTextView>(R.id.header_subtitle_small)?.text = "with ${cls.trainer?.displayName}"
    }



    override fun setCheatListener(listener: DoubleClickListener) {
        // The cheat listener sits on the duration label inside the player's controller layout.
        findViewById<PlayerView>(R.id.video_view).findViewById<AppCompatTextView>(R.id.exo_duration).setOnClickListener(listener)
    }

    /**
     * Serializes a CastMsg to JSON with the fields name ("Color") and desc (a random color) and
     * sends it on CAST_CHANNEL; with no session it only logs.
     */
    private fun sendMsgToCast() {
        val session = castContext.sessionManager.currentCastSession

        if(session != null) {
            val json = Gson().toJson(CastMsg("Color", getRandomColor().toString()))
            session.sendMessage(CAST_CHANNEL, json)
            Timber.d("Msg sent to cast session")
        } else {
            Timber.d("Error sending msg, session is null")
        }
    }


    override fun finish() {
        releaseCast()

        // The cast player is stopped and released only while a session is available.
        if(castPlayer.isCastSessionAvailable) {
            castPlayer.stop()
            castPlayer.release()
        }

        super.finish()
    }

    data class CastMsg(
        val name: String,
        val desc: String
    )

    /**
     * Every caller here uses the default, so each call locks the screen to landscape.
     */
    private fun updateScreenSize(rotate: Boolean = true) {
        hideSystemUi()

        if (rotate) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        /**
         * Casts to RelativeLayout.LayoutParams, so the video view must sit in a RelativeLayout or
         * this throws.
         */
        val params = findViewById<PlayerView>(R.id.video_view).layoutParams as RelativeLayout.LayoutParams
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        findViewById<PlayerView>(R.id.video_view).layoutParams = params

        findViewById<LinearLayout>(R.id.fullscreen_workout_info).visibility = getVisibility(true)

        // set drawables size
        val pauseParams = findViewById<AppCompatImageView>(R.id.exo_pause).layoutParams
        /**
         * Play and pause are sized to 80 dp; rewind and fast-forward below use 52 dp.
         */
        pauseParams.width = getDpToPx(80)
        pauseParams.height = getDpToPx(80)
        findViewById<AppCompatImageView>(R.id.exo_pause).layoutParams = pauseParams

        val playParams = findViewById<AppCompatImageView>(R.id.exo_play).layoutParams
        playParams.width = getDpToPx(80)
        playParams.height = getDpToPx(80)
        findViewById<AppCompatImageView>(R.id.exo_play).layoutParams = playParams

        val rewParams = findViewById<AppCompatImageView>(R.id.exo_rew).layoutParams
        rewParams.width = getDpToPx(52)
        rewParams.height = getDpToPx(52)
        findViewById<AppCompatImageView>(R.id.exo_rew).layoutParams = rewParams

        val ffwdParams = findViewById<AppCompatImageView>(R.id.exo_ffwd).layoutParams
        ffwdParams.width = getDpToPx(52)
        ffwdParams.height = getDpToPx(52)
        findViewById<AppCompatImageView>(R.id.exo_ffwd).layoutParams = ffwdParams

        initUi()
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop; at 23 or below onResume and
        // onPause take that role instead.
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()

        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            hideSystemUi()
        }

        // Before the first play only the player is created; afterwards a resume re-prepares a
        // released or idle player paused (playWhenReady false) unless casting is playing.
        if(videoPreparing) {
            if (Util.SDK_INT <= 23 || player == null) {
                initializePlayer()
            }
        } else if(!castPlayer.isPlaying && (player?.playbackState ?: Player.STATE_IDLE) == Player.STATE_IDLE) {
            initializePlayer()
            // Prepares paused with playWhenReady false and does not run prepareCast again.
            doPlayMedia(false)
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    private fun initializePlayer() {

        // Builds a player only when none exists, but always reattaches the current one to the
        // view.
        if (player == null) {
            val trackSelector = DefaultTrackSelector(this)

            // Limits track selection to standard-definition video.
            trackSelector.setParameters(trackSelector
                .buildUponParameters()
                .setMaxVideoSizeSd())

            player = SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build()
        }

        findViewById<PlayerView>(R.id.video_view).player = player
    }

    private fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            currentWindow = exoPlayer.currentWindowIndex

            with(exoPlayer) {
                removeListener(localPlayerListener)
                release()
            }

            player = null
        }
    }

    private fun buildMediaSource(uri: Uri, offlineUrl: Boolean): MediaSource {
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(this, Util.getUserAgent(this, WELTEVIA_USER_AGENT), null)

        // The intro is loaded progressively with a minimum of five retries on load errors and
        // tagged "intro".
        val introPlayer = ProgressiveMediaSource.Factory(dataSourceFactory)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
            .setTag("intro")
            .createMediaSource(
                Uri.parse(introVideoUrl)
            )

        val player = if (offlineUrl) {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
                .setTag(cls.name)
                .createMediaSource(
                    uri
                )
        } else {
            // An HTTP factory is used for HLS so the class cookies can be set as a default Cookie
            // header on every playlist and segment request.
            val hlsDataSourceFactory = DefaultHttpDataSourceFactory(
                Util.getUserAgent(this, WELTEVIA_USER_AGENT), null
            )

            val cookies = cls.cookies
            if (cookies != null) {
                Timber.d("Set cookies")
                hlsDataSourceFactory.defaultRequestProperties.set("Cookie", cookies)
            }

            HlsMediaSource.Factory(hlsDataSourceFactory)
                .setAllowChunklessPreparation(false)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
                .setTag(cls.name)
                .createMediaSource(
                    uri
                )
        }

        // Offline play skips the intro, so the class becomes window 0 instead of window 1.
        if(ParentActivity.isOffline) {
            return player
        }

        return ConcatenatingMediaSource(introPlayer, player)
    }

    private fun hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars and lets them reappear only
        // briefly on a swipe.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        supportActionBar?.hide()
    }

    private fun showSystemUi() {
        // Undoes hideSystemUi and recolors the status bar against the player root view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        supportActionBar?.show()
        updateStatusBarColor(findViewById<ConstraintLayout>(R.id.player_root_view), true)
    }

    override fun showBuffering(buffering: Boolean) {
        findViewById<AppCompatTextView>(R.id.player_buffering).visibility = getVisibility(buffering)
    }

    override fun onVideoCompleted() {
        endWorkout()
    }

    override fun onChromecastStarted() {
        // Stops local playback once the receiver takes over, so the two do not play together.
        player?.stop()
    }

    override fun onError() {
        // Shows the server error message and then ends the workout.
        showToast(R.string.error_server_error)
        endWorkout()
    }
}
