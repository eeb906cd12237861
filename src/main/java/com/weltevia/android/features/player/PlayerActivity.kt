package com.weltevia.android.features.player

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.Observer

import com.weltevia.android.core.data.model.BadgesListResponse
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core.util.hasMoves
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.features.summary.v3.SummaryV3Activity
import com.weltevia.android.features.visualguidesplayer.MoveActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuideViewModel
import com.weltevia.android.features.visualguidesplayer.VideoGuidesFragment
import com.weltevia.android.legacy_core.R
import com.weltevia.android.util.DoubleClickListener

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.android.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Plays the workout that getPlayerIntent passes. Audio workouts play here through MusicService
 * (PlayerViewModel and MusicServiceConnection), a streamed one with the music picked first in
 * PickPlaylistActivity, and with the visual move guides when the workout has moves;
 * VideoPlayerActivity replaces playMedia and initUi for video workouts. Every workout ends in the
 * post-workout summary.
 */
open class PlayerActivity : ParentActivity(), MoveActivity {

    companion object {
        const val WORKOUT_CLASS = "workout_class"
        const val SOURCE = "source"
        const val PLAY_OFFLINE = "play_offline"
        private const val PICK_STATION = 5424
    }

    val cls: WorkoutClass by lazy { intent.getParcelableExtra<WorkoutClass>(WORKOUT_CLASS)!! }

    private val playOffline: Boolean by lazy { intent.getBooleanExtra(PLAY_OFFLINE, false) }

    private val viewModel: PlayerViewModel by viewModel()

    private var movesFragment: VideoGuidesFragment? = null

    /**
     * Set when the moves follow the workout's timeline, so the position drives the selected move.
     */
    private var movesSynced = false

    /**
     * The end can be reached several ways (button, end of media, error); only the first one leads
     * to the summary.
     */
    private var workoutEnding = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MusicService plays classService.currentClass, which must be this screen's copy: the temp
        // URLs of a downloaded class are set on it.
        classService.currentClass = cls

        if (cls.isVideoWorkout()) {
            // VideoPlayerActivity loads the URLs, starts playing and binds its views itself.
            setContentView(R.layout.activity_video_player)
        } else {
            setContentView(R.layout.activity_player)
            initUi()
            showMoves()
            // A streamed workout plays once its music is picked; a downloaded one plays the music downloaded with it,
            // and the one already playing (the screen reopened) plays on.
            val playing = viewModel.getMusicServiceConnection().nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (playOffline || playing == cls.id) loadOfflineUrlsAndPlay() else startActivityForResult(Intent(this, PickPlaylistActivity::class.java)
                .putExtra(PickPlaylistActivity.SHOW_CURATED, cls.musicGenres?.firstOrNull()?.name ?: "curated"), PICK_STATION)
        }

        // Debug builds only: a double tap counts the whole workout as played and ends it.
        if (appConfig.isDebug) {
            setCheatListener(object : DoubleClickListener() {
                override fun onDoubleClick(v: View) {
                    durationManager.setMockedValue(durationManager.workoutDuration)
                    endWorkout()
                }
            })
        }
    }

    /**
     * The station picked ("trainer_only", a feed.fm station, or none for the workout's own music)
     * is set before playFeedFmStation runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_STATION) {
            viewModel.currentOnlineStation = data?.getStringExtra(PickPlaylistActivity.PICK_PLAYLIST_VALUE)
            loadOfflineUrlsAndPlay()
        }
    }

    /**
     * The player stays open without a connection: it plays downloaded files.
     */
    override fun preventOffline(): Boolean = true

    /**
     * A downloaded class plays from readable temp copies of its files (Summary deletes them), made
     * off the main thread; playMedia then runs on the main thread, after the screen has resumed.
     * A feed.fm music file ("feed_<station>") is no file: the station plays beside the voice.
     */
    fun loadOfflineUrlsAndPlay() {
        disposables.add(
            Completable.fromAction {
                if (playOffline) {
                    cls.offlineUrl?.let { key -> offlineRepository.createTemp(key).subscribe({ cls.tempUrl = it }, { Timber.e(it) }) }
                    cls.offlineVoiceUrl?.let { key -> offlineRepository.createTemp(key).subscribe({ cls.tempVoiceUrl = it }, { Timber.e(it) }) }
                    cls.offlineMusicUrl?.takeUnless { it.startsWith("feed_") }?.let { key ->
                        offlineRepository.createTemp(key).subscribe({ cls.tempMusicUrl = it }, { Timber.e(it) })
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ playMedia() }, { Timber.e(it) })
        )
    }

    /**
     * Starts the class on MusicService once connected, unless it is already the one playing (the
     * screen reopened), and follows its state.
     */
    open fun playMedia() {
        // A class downloaded with a feed.fm station has "feed_<station>" as its music file.
        viewModel.currentOfflineStation = cls.offlineMusicUrl?.takeIf { it.startsWith("feed_") }?.removePrefix("feed_")
        viewModel.showMusicFeedback = viewModel.currentOfflineStation != null

        val connection = viewModel.getMusicServiceConnection()
        connection.isConnected.observe(this, Observer { connected ->
            val playingId = connection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (connected && playingId != cls.id) {
                viewModel.playMediaId(cls.id)
                viewModel.playFeedFmStation()
            }
        })

        viewModel.mediaMetadata.observe(this, Observer { metadata ->
            durationManager.setMaxDurationIfEmpty(metadata.duration)
            findViewById<SeekBar>(R.id.player_seekbar).max = metadata.duration.toInt()
            findViewById<TextView>(R.id.player_duration).text = DateUtils.formatElapsedTime(metadata.duration / 1000)
            findViewById<TextView>(R.id.player_buffering).visibility = getVisibility(metadata.buffering)
        })
        viewModel.mediaPosition.observe(this, Observer { position ->
            durationManager.maxSeek = position
            findViewById<SeekBar>(R.id.player_seekbar).progress = position.toInt()
            findViewById<TextView>(R.id.player_position).text = DateUtils.formatElapsedTime(position / 1000)
            if (movesSynced) {
                movesFragment?.syncMoves((position / 1000).toInt())
            }
        })
        viewModel.mediaButtonRes.observe(this, Observer {
            findViewById<ImageView>(R.id.player_play_pause).setImageResource(it)
        })
        viewModel.workoutEnded.observe(this, Observer { ended ->
            if (ended) endWorkout()
        })
    }

    open fun initUi() {
        findViewById<TextView>(R.id.header_title_small).text = cls.name
        findViewById<TextView>(R.id.header_subtitle_small).text = "with ${cls.trainer?.displayName}"
        findViewById<ImageView>(R.id.player_play_pause).setOnClickListener { viewModel.playMediaId(cls.id) }
        findViewById<TextView>(R.id.player_end_video).setOnClickListener { onEndWorkoutClick() }
        findViewById<SeekBar>(R.id.player_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.seekTo(seekBar.progress.toLong())
            }
        })
    }

    open fun setCheatListener(listener: DoubleClickListener) {
        findViewById<TextView>(R.id.player_duration).setOnClickListener(listener)
    }

    fun onEndWorkoutClick() {
        endWorkout()
    }

    /**
     * Stops the audio, releases the current class and opens the summary with the badges the
     * workout earned (without them when they cannot be loaded).
     */
    fun endWorkout() {
        if (workoutEnding) {
            return
        }
        workoutEnding = true

        if (!cls.isVideoWorkout()) {
            viewModel.stop()
        }
        classService.currentClass = null

        disposables.add(
            badgeManager.getWorkoutBadges(cls.id, cls.attributionId, cls.attributionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSummary(it) }, {
                    Timber.e(it)
                    showSummary(null)
                })
        )
    }

    private fun showSummary(badges: BadgesListResponse?) {
        startActivity(
            Intent(this, SummaryV3Activity::class.java)
                .putExtra("workout_class", cls)
                .putExtra(SummaryV3Activity.BADGES, badges)
                .putExtra(SummaryV3Activity.SHOW_MUSIC_FEEDBACK, !cls.isVideoWorkout() && viewModel.showMusicFeedback)
        )
        finish()
    }

    private fun showMoves() {
        if (!cls.hasMoves() && cls.hasMoves != true) {
            return
        }
        movesFragment = supportFragmentManager.findFragmentById(R.id.player_moves) as? VideoGuidesFragment
            ?: VideoGuidesFragment.getIntent(0, cls.id, "player", cls.moveSyncEnabled == true).also {
                supportFragmentManager.beginTransaction().replace(R.id.player_moves, it).commit()
            }
    }

    /**
     * Called by VideoGuidesFragment once the moves are loaded.
     */
    fun updateMoves(moves: List<VisualGuideMove>, shouldBeFullScreen: Boolean) {
        movesSynced = shouldBeFullScreen
        findViewById<View>(R.id.player_moves).visibility = getVisibility(moves.isNotEmpty())
    }

    /**
     * Called by VideoGuidesFragment when the shown move changes; position counts from 1.
     */
    fun updateMovePosition(position: Int, name: String?, nextMove: String?, nextMovePreviousTimestamp: Int?) {
        findViewById<TextView>(R.id.player_move_name).text = getString(R.string.player_move_position, position, name ?: "")
        findViewById<TextView>(R.id.player_next_move).apply {
            visibility = getVisibility(nextMove != null && nextMovePreviousTimestamp != null)
            text = if (nextMove != null && nextMovePreviousTimestamp != null) {
                getString(R.string.player_next_move, nextMove, DateUtils.formatElapsedTime(nextMovePreviousTimestamp.toLong()))
            } else {
                ""
            }
        }
    }

    override fun getViewModel(): VideoGuideViewModel = movesFragment!!.vm!!
}
