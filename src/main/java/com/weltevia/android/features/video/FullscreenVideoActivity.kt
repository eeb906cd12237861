/*
 * Plays one video from a uri full screen with ExoPlayer and closes when the video ends, the close
 * button is tapped or the screen is paused. onCreate reads the uri, builds the view model through
 * FullscreenVideoVMFactory and prepares the player on the surface view. After that the view model
 * drives playback: touches report pause and resume to it, and its play/pause stream sets
 * playWhenReady. Timeline changes are parsed for the video duration, which is passed to the view
 * model.
 */
package com.weltevia.android.features.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.core.util.autoDispose
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import timber.log.Timber

class FullscreenVideoActivity : ParentActivity() {

    private lateinit var player: SimpleExoPlayer
    private lateinit var viewModel: FullscreenVideoViewModel
    /**
     * Press and hold pauses the video. ACTION_DOWN pauses only a playing video, and returning
     * false when it is not playing means the rest of that gesture, including ACTION_UP, is not
     * delivered here. Lifting or cancelling the touch resumes.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return when (event?.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    viewModel.onVideoResume()
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    if (!viewModel.isVideoPlaying()) {
                        return false
                    }
                    viewModel.onVideoPause()
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    viewModel.onVideoResume()
                    true
                }
                else -> false
            }
        }
    }
    private val playbackListener = object : Player.EventListener {

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            parseTimelineInfo(timeline)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Reaching the end of the video closes the screen.
            if (playbackState == Player.STATE_ENDED) {
                finish()
            }
        }
    }

    /**
     * Reused by parseTimelineInfo on every timeline change instead of allocating new objects.
     */
    private val window = Timeline.Window()
    private val period = Timeline.Period()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the launch intent's extra. If neither holds a uri, the
        // screen shows an error toast and closes without creating the player or view model.
        val uri = savedInstanceState?.getParcelable<Uri>(KEY_VIDEO_URI) ?: intent?.getParcelableExtra<Uri>(
            KEY_VIDEO_URI
        )
        if (uri == null) {
            showToast(R.string.error_occurred_loading_data)
            finish()
        } else {
            viewModel = ViewModelProvider(this, FullscreenVideoVMFactory(uri, analyticsProvider))
                .get(FullscreenVideoViewModel::class.java)
            setContentView(R.layout.activity_video)
            player = SimpleExoPlayer.Builder(this).build()
            val factory =
                DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.packageName))
            val videoSource = ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
            // Playback starts once the source is prepared; later values from the view model's
            // play/pause stream override playWhenReady.
            player.playWhenReady = true
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            player.addListener(playbackListener)
            player.setVideoSurfaceView(findViewById<SurfaceView>(R.id.video_view))
            player.prepare(videoSource)
            viewModel.observePlayPauseState()
                .subscribe({
                    // Each emitted Boolean becomes playWhenReady; errors are only logged, and the
                    // subscription is added to disposables.
                    player.playWhenReady = it
                }, {
                    Timber.e(it)
                }).autoDispose(disposables)
            findViewById<SurfaceView>(R.id.video_view).setOnTouchListener(touchListener)
            findViewById<ImageView>(R.id.close_button).setOnClickListener {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<SurfaceView>(R.id.video_view).setOnTouchListener(null)
        player.release()
        player.clearVideoSurface()
        player.removeListener(playbackListener)
        // Finishing here means a paused screen is not kept to return to.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is never created when no video uri was supplied
        if (::player.isInitialized) {
            findViewById<SurfaceView>(R.id.video_view)?.setOnTouchListener(null)
            player.release()
            player.clearVideoSurface()
            player.removeListener(playbackListener)
        }
    }

    private fun parseTimelineInfo(timeline: Timeline = player.currentTimeline) {
        val windowIndex = timeline.getFirstWindowIndex(false)
        // An empty timeline has no first window, so an out-of-range index stops parsing here.
        if (windowIndex >= timeline.windowCount || windowIndex < 0) {
            return
        }
        timeline.getWindow(windowIndex, window)
        val periodIndex = timeline.getPeriodPosition(
            window,
            period,
            windowIndex,
            C.TIME_UNSET
        ).second
        // The second value of the pair from getPeriodPosition is range-checked against periodCount
        // before it is used to fill period.
        if (periodIndex >= timeline.periodCount || periodIndex < 0) {
            return
        }
        timeline.getPeriod(periodIndex.toInt(), period)
        // Only a positive window duration is reported, so an unknown or zero length never reaches
        // the view model.
        if (window.durationMs > 0) {
            viewModel.onTimelineInfoReceived(window.durationMs)
        }

    }

    companion object {

        private const val KEY_VIDEO_URI = "video_uri"

        @JvmStatic
        fun launchIntent(startActivity: Activity, videoUri: Uri): Intent {
            val intent = Intent(startActivity, FullscreenVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_URI, videoUri)
            return intent
        }
    }
}
