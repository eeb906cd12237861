/*
 * Shows a workout's moves in a swipeable pager and plays a muted, looping video for the centred
 * move, alongside two Lottie animations. It can also follow a class's playback clock to switch
 * moves. onViewCreated builds the player and fetches the moves; in sync mode they become a
 * timestamp-sorted timeline, otherwise a filtered list, and the pager, adapter and host
 * PlayerActivity are then updated. Each page change runs updateCurrentVideoIndex, which plays the
 * selected move and reports it to the view model and the activity. The player, the timeline and
 * the moves list are fields shared by nearly every method.
 */
package com.weltevia.android.features.visualguidesplayer

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.weltevia.android.core.data.model.MoveTimeLineItem
import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.data.model.VisualGuideMoveTimeline
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.getVisibility
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.features.player.PlayerActivity
import com.weltevia.android.legacy_core.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.google.android.exoplayer.util.Util
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.segment.analytics.Properties
import timber.log.Timber
import kotlin.math.abs

class VideoGuidesFragment : ParentFragment() {
    /**
     * Starting page taken from the arguments; logScreen always reports this page rather than the
     * one in view.
     */
    private var position = 0
    private lateinit var workoutId: String
    private var movesSync = false
    private lateinit var clickSource: String
    private var shouldBeFullScreen = false
    /**
     * Set when the fragment is built, while position is still 0, so it starts at 0 and is later
     * rewritten from the pager's current item.
     */
    private var currentVideoIndex = position
    /**
     * Holds one item per synced move in timestamp order, with the same indexes as moves in sync
     * mode. It stays null outside sync mode, which makes syncMoves do nothing.
     */
    private var timeline: ArrayList<MoveTimeLineItem>? = null
    private var currentTimeLineItem: MoveTimeLineItem? = null
    private lateinit var durationManager: MoveDurationManager
    /**
     * Set when the move has no video or playback fails; it keeps the video card hidden after
     * swipes settle.
     */
    private var videoIsNotLoading = false
    private var moves = mutableListOf<VisualGuideMove>()

    private lateinit var player: SimpleExoPlayer
    /**
     * Goes through requireContext, so it can only be invoked while attached; a fresh player is
     * built from it each time the view is created.
     */
    private var playerFactory = { SimpleExoPlayer.Builder(requireContext()).build() }

    lateinit var adapter: MoveFragmentPagerAdapter

    /**
     * Scoped to the activity, so other fragments of that activity get the same instance. The lazy
     * value is computed once: if it is first read while detached it stays null, and every vm?.
     * call then does nothing.
     */
    val vm: VideoGuideViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it, VideoGuideViewModelFactory(it)).get(VideoGuideViewModel::class.java)
        }
    }

    /**
     * On a playback error, hides both animations and the video card and marks the video as not
     * loading, so the pager callback will not show the card again.
     */
    private val playerListener = object : EmptyPlayerListener() {
        override fun onPlayerError(error: ExoPlaybackException) {
            requireView().findViewById<LottieAnimationView?>(R.id.animation_view_1)?.visibility = View.GONE
            requireView().findViewById<LottieAnimationView?>(R.id.animation_view_2)?.visibility = View.GONE
            requireView().findViewById<CardView?>(R.id.video_moves)?.visibility = View.GONE
            videoIsNotLoading = true
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            durationManager.updateProgressBar()
            super.onPlayerStateChanged(playWhenReady, playbackState)
        }
    }

    /**
     * Passes the view model's muscle or form string to LottieCompositionFactory.fromJsonString as
     * JSON text, with a per-move cache key such as "muscle_12".
     */
    private val lottieTask: (composition: String?, cacheKey: String) -> LottieTask<LottieComposition> = LottieCompositionFactory::fromJsonString

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_workout_moves, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment can outlive its view, so when the view is recreated the previous player is
        // detached and released before a new one is built.
        if (::player.isInitialized) {
            player.removeListener(playerListener)
            player.release()
        }
        player = playerFactory.invoke()
        // Volume 0 keeps the guide videos silent.
        player.volume = 0f

        // Missing arguments fall back to an empty workout id and click source, sync off and page
        // 0.
        workoutId = arguments?.getString(WORKOUT_ID) ?: ""
        movesSync = arguments?.getBoolean(MOVED_SYNC) ?: false
        clickSource = arguments?.getString(CLICK_SOURCE) ?: ""
        position = arguments?.getInt(POSITION) ?: 0

        disposables.add(
            apiService.getClassMoves(workoutId)
                .subscribe({ moves ->
                    if (movesSync && moves.timeline != null) {
                        // In sync mode, only moves with a thumbnail, a video and an id may appear
                        // in the timeline.
                        val movesWellFormed: ArrayList<Int> = ArrayList()
                        moves.moves.forEach {
                            if (it.thumbUrl != null && it.hasVideo && it.id != null) {
                                movesWellFormed.add(it.id!!)
                            }
                        }
                        timeline = createTimeline(moves.timeline!!, movesWellFormed)
                        this.moves = ArrayList()
                        timeline!!.forEach { moveItem ->
                            val move = getMoveFromId(moveItem.moveId, moves.moves)?.copy(timestamp = moveItem.start)

                            move?.let { it1 ->
                                this@VideoGuidesFragment.moves.add(it1)
                            }
                        }
                        // Full screen, and tracking from the first item, happen only when at least
                        // one timeline entry survived the filter.
                        if (timeline!!.isNotEmpty()) {
                            shouldBeFullScreen = true
                            currentTimeLineItem = timeline!![0]
                        }
                    } else {
                        // Without sync, moves lacking a thumbnail are dropped and the list order
                        // is kept.
                        this.moves = moves.moves.filter { it.thumbUrl != null }.toMutableList()
                    }
                    // The loaded moves are stored even when the view is gone, but the pager and
                    // the activity are touched only while the view exists.
                    if (context == null || this@VideoGuidesFragment.view == null) {
                        return@subscribe
                    }
                    updatePagerState()
                    if (requireActivity() is PlayerActivity) {
                        (requireActivity() as PlayerActivity).updateMoves(this.moves, shouldBeFullScreen)
                    }
                    onMovesLoaded()
                    logScreen()
                }, {
                    showToast(R.string.video_guides_error_txt)
                })
        )
    }

    private fun updatePagerState() {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.pager)
        viewPager.apply {
            clipToPadding = false
            clipChildren = false
            // Keeps up to 10 pages built on each side of the current one, so neighbours are ready
            // during swipes.
            offscreenPageLimit = 10
            // Outside full screen, the 32dp side padding lets neighbouring pages peek in, and the
            // same margins on the video card keep it over the centred page.
            if (!shouldBeFullScreen) {
                setPadding(getDpToPx(32), 0, getDpToPx(32), 0)
                val layoutParams = requireView().findViewById<CardView>(R.id.video_moves).layoutParams as (ConstraintLayout.LayoutParams)
                layoutParams.setMargins(getDpToPx(32), 0, getDpToPx(32), 0)
            }
        }
        val pageMarginPx = getDpToPx(32)
        val offsetPx = getDpToPx(10)
        // Pulls each page toward the centre and shrinks it with distance. The shift per page is
        // -(10 + 32/2) = -26dp in pixels, so the page at position 1 moves 26dp back and scales to
        // 0.8, while the page at -1 moves 26dp forward. In RTL the horizontal shift is mirrored.
        viewPager.setPageTransformer { page, position ->
            val parent = page.parent.parent as ViewPager2
            val offset = position * -(offsetPx + pageMarginPx / 2)
            if (parent.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(parent) != ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = offset
                } else {
                    page.translationX = -offset
                }
            } else {
                page.translationY = offset
            }
            page.scaleX = 1 - abs(position) * 0.2f
            page.scaleY = 1 - abs(position) * 0.2f

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The centred page gets the highest z; with 3 children it sits at 3 and its
                // neighbours at 2, so it draws on top.
                page.z = parent.childCount - abs(position)
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The video card shows only once scrolling has stopped and the current move's
                // video is neither missing nor failed.
                requireView().findViewById<CardView>(R.id.video_moves).visibility =
                    getVisibility(state == ViewPager2.SCROLL_STATE_IDLE && !videoIsNotLoading)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each selected page replays its own move.
                updateCurrentVideoIndex()
            }
        })
    }

    private fun onMovesLoaded() {
        if (context == null) {
            return
        }
        vm?.let {
            // The view model receives the starting page and the move list before the adapter is
            // set.
            it.init(position, moves)
        }

        adapter = MoveFragmentPagerAdapter(moves, requireActivity())

        requireView().findViewById<ViewPager2>(R.id.pager).adapter = adapter

        // Jumps to the starting page without animation, then plays whichever page the pager ended
        // on.
        gotTo(position, true)
        updateCurrentVideoIndex()
    }

    fun updateCurrentVideoIndex() {
        // Reads the page from the pager, so the result is the same whether this is called from the
        // page callback or after gotTo.
        currentVideoIndex = requireView().findViewById<ViewPager2>(R.id.pager).currentItem

        // An index past the end of the list, as with an empty list, leaves move null. Nothing
        // plays and the activity is not told, though the view model still receives the index.
        val move = if (moves.size > currentVideoIndex) {
            moves[currentVideoIndex]
        } else {
            null
        }

        if (move != null) {
            // A move without a video asset hides the video card and marks it not loading instead
            // of playing.
            move.assets?.video?.let { _ ->
                videoIsNotLoading = false
                prepareAndPlay(move)
            } ?: run {
                videoIsNotLoading = true
                requireView().findViewById<CardView>(R.id.video_moves).visibility = View.GONE
            }
        }

        vm?.selectedPosition(currentVideoIndex)
        var nextMove: String? = null
        var nextMovePreviousTimestamp: Int? = null
        // The next move's name and timestamp are sent only in full screen and only when a
        // following move exists. For example, index 2 of 5 sends position 3 with moves[3]'s name
        // and timestamp, while index 4 of 5 sends nulls.
        if (shouldBeFullScreen && currentVideoIndex + 1 < moves.size) {
            nextMove = moves[currentVideoIndex + 1].name
            nextMovePreviousTimestamp = moves[currentVideoIndex + 1].timestamp
        }
        if (move != null) {
            (requireActivity() as? PlayerActivity)?.updateMovePosition(currentVideoIndex + 1, move.name, nextMove, nextMovePreviousTimestamp)
        }
    }

    private fun currentItem(): Int {
        return requireView().findViewById<ViewPager2>(R.id.pager).currentItem
    }

    /**
     * True jumps straight to the page; false scrolls smoothly.
     */
    private fun gotTo(position: Int, skipAnimation: Boolean = false) {
        if (skipAnimation) {
            requireView().findViewById<ViewPager2>(R.id.pager)
                .setCurrentItem(position, false)
        } else {
            requireView().findViewById<ViewPager2>(R.id.pager)
                .setCurrentItem(position, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the moves load the list is empty and nothing is logged; later resumes log the
        // starting move again.
        if (moves.isNotEmpty() && moves.size > position) {
            logScreen()
        }
    }

    private fun logScreen() {
        // Skipped when the starting position lies beyond the list.
        if (moves.isNotEmpty() && moves.size > position) {
            val properties = Properties()
            properties.putValue("move-id", moves[position].id)
            properties.putValue("move-name", moves[position].name)
            properties.putValue("move-position", position)
            properties.putValue("workout-id", workoutId)
            properties.putValue("click-source", clickSource)
            analyticsProvider.screen("movePlayer", properties)
        }
    }

    private fun logCloseScreenEvent() {
        // Reports the page in view at teardown, if it falls within the list.
        if (moves.isNotEmpty() && moves.size > currentVideoIndex) {
            val properties = Properties()
            properties.putValue("move-id", moves[currentVideoIndex].id)
            properties.putValue("move-name", moves[currentVideoIndex].name)
            properties.putValue("move-position", currentVideoIndex)
            properties.putValue("workout-id", workoutId)
            properties.putValue("click-source", clickSource)
            analyticsProvider.track("move-close", properties)
        }
    }

    private fun logSwipeEvent() {
        if (moves.isNotEmpty() && moves.size > currentVideoIndex) {
            val properties = Properties()
            properties.putValue("move-id", moves[currentVideoIndex].id)
            properties.putValue("move-name", moves[currentVideoIndex].name)
            properties.putValue("move-position", currentVideoIndex)
            properties.putValue("workout-id", workoutId)
            properties.putValue("click-source", clickSource)
            analyticsProvider.track("move-scroll", properties)
        }
    }

    fun selectMove(position: Int) {
        // Scrolls smoothly; when the page changes, the page callback plays that move.
        gotTo(position, false)
    }

    private fun prepareAndPlay(move: VisualGuideMove) {
        // Does nothing once the fragment is detached.
        if (isAdded && activity != null) {
            requireView().findViewById<LottieAnimationView>(R.id.animation_view_1).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.animation_view_2).visibility = View.GONE
            // Each animation loads only when its string lacks the text checked here; otherwise its
            // view stays hidden. The listener runs after the composition loads, then shows the
            // view and starts the animation.
            if (!vm?.getMuscleUrl(move).toString().contains("fFamily")) {
                lottieTask.invoke(vm?.getMuscleUrl(move), "muscle_${move.id}").addListener { composition: LottieComposition ->
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_1)?.visibility = View.VISIBLE
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_1)?.setComposition(composition)
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_1)?.playAnimation()
                    Timber.d("visualguides ${move.name} Muscle loaded and play")
                }
            }
            if (!vm?.getFormUrl(move).toString().contains("fFamily")) {
                lottieTask.invoke(vm?.getFormUrl(move), "form_${move.id}").addListener { composition: LottieComposition ->
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_2)?.visibility = View.VISIBLE
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_2)?.setComposition(composition)
                    requireView().findViewById<LottieAnimationView?>(R.id.animation_view_2)?.playAnimation()
                    Timber.d("visualguides ${move.name} Form loaded and play")
                }
            }
            Timber.d("visualguides ${move.name} prepareAndPlay")

            // Sets both animations to the same progress fraction, which the duration manager
            // supplies.
            val changeProgress: (progress: Float) -> Unit = { progress ->
                requireView().findViewById<LottieAnimationView?>(R.id.animation_view_1)?.progress = progress
                requireView().findViewById<LottieAnimationView?>(R.id.animation_view_2)?.progress = progress
            }

            // A new manager is created for each move, and the one it replaces is released, as
            // onDestroy releases the last. The listener's progress update relies on it being set
            // before prepare.
            if (::durationManager.isInitialized) durationManager.release()
            durationManager = MoveDurationManager(player, updateProgress = changeProgress)
            // The same player serves every move; only the media source changes.
            requireView().findViewById<PlayerView>(R.id.video_view).player = player

            val userAgent: String = Util.getUserAgent(context, "sampleapp")
            val mediaSourceFactory = DefaultDataSourceFactory(requireContext(), userAgent)

            // When the view model gives no URL, nothing new is prepared.
            vm?.getVideoUrl(move)?.let {
                val mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory)
                    .createMediaSource(it)

                player.playWhenReady = true
                player.addListener(playerListener)
                // Repeats the clip up to Integer.MAX_VALUE times so it keeps looping while the
                // move is shown. prepare resets the playback position but not the player state.
                val loopMediaSource = LoopingMediaSource(mediaSource, Integer.MAX_VALUE)
                player.prepare(loopMediaSource, true, false)
            }
        }
    }

    override fun onDestroy() {
        // Logs the close event for the page in view, then releases the player and the last
        // duration manager.
        logCloseScreenEvent()
        if (::player.isInitialized) {
            player.removeListener(playerListener)
            player.release()
        }

        if (::durationManager.isInitialized) durationManager.release()

        super.onDestroy()
    }

    private fun getMoveFromId(
        i: Int,
        movesList: List<VisualGuideMove>
    ): VisualGuideMove? {
        // Returns the first move with that id, or null when none matches.
        val it = movesList.iterator()
        while (it.hasNext()) {
            val move = it.next()
            if (move.id == i) {
                return move
            }
        }
        return null
    }

    /**
     * Builds one item per usable entry (timestamp and id set, id among the well-formed moves),
     * sorted by timestamp. Each item holds the entry's id, an index, its own start, the next
     * entry's start and the start after that, with Integer.MAX_VALUE where no later entry exists.
     * Timestamps 10, 40, 70 give (id0, 1, 10, 40, 70), (id1, 2, 40, 70, MAX) and (id2, 2, 70, MAX,
     * MAX).
     */
    private fun createTimeline(
        movesTimeline: List<VisualGuideMoveTimeline>,
        movesWellFormed: ArrayList<Int>
    ): ArrayList<MoveTimeLineItem> {
        val timeline = ArrayList<MoveTimeLineItem>()

        val movesTimelineReorganize = movesTimeline
            .filter { it.timestamp != null && it.id != null && movesWellFormed.contains(it.id) }
            .toMutableList()

        // sortBy is stable, so entries with equal timestamps keep their incoming order.
        movesTimelineReorganize.sortBy { it.timestamp }

        if (movesTimelineReorganize.isNotEmpty()) {
            // With one or two entries the loop is skipped; a single entry yields only (id0, 0,
            // ts0, MAX, MAX).
            if (movesTimelineReorganize.size > 2) {
                for (i in 0 until movesTimelineReorganize.size - 2) {
                    timeline.add(
                            MoveTimeLineItem(
                                    movesTimelineReorganize[i].id!!,
                                    i + 1,
                                    movesTimelineReorganize[i].timestamp!!,
                                    movesTimelineReorganize[i + 1].timestamp!!,
                                    movesTimelineReorganize[i + 2].timestamp!!))
                }
            }

            if (movesTimelineReorganize.size > 1) {
                // Second-to-last entry: it still has a following start but nothing after that.
                timeline.add(
                        MoveTimeLineItem(
                                movesTimelineReorganize[movesTimelineReorganize.size - 2].id!!,
                                movesTimelineReorganize.size - 1,
                                movesTimelineReorganize[movesTimelineReorganize.size - 2].timestamp!!,
                                movesTimelineReorganize[movesTimelineReorganize.size - 1].timestamp!!,
                                Integer.MAX_VALUE))
            }

            // Last entry: its index is its own, so syncMoves' fast path never leaves it.
            timeline.add(
                    MoveTimeLineItem(
                            movesTimelineReorganize[movesTimelineReorganize.size - 1].id!!,
                            movesTimelineReorganize.size - 1,
                            movesTimelineReorganize[movesTimelineReorganize.size - 1].timestamp!!,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE))
        }
        return timeline
    }

    /**
     * Compares position with the timeline timestamps. The fast path applies when position lies
     * strictly between the current item's end and the following end, and jumps to the item's next
     * index. Otherwise it scans for the first item with start ≤ position < end. With 10, 40, 70
     * and item 0 current, 50 selects 1; 40 misses the fast path but the scan picks 1; 100 scans to
     * 2; 5 matches nothing and changes nothing.
     */
    fun syncMoves(position: Int) {
        timeline?.let {
            currentTimeLineItem?.let { timeLine ->
                if (position > timeLine.endTime && position < timeLine.endTimeNextIndex) {
                    selectMove(timeLine.nextIndex)
                    currentTimeLineItem = it[timeLine.nextIndex]
                } else {
                    for (i in 0 until it.size) {
                        if (position >= it[i].start && position < it[i].endTime) {
                            selectMove(i)
                            currentTimeLineItem = it[i]
                            return
                        }
                    }
                }
            }
        }
    }

    fun goNextMove() {
        // Stays put on the last page.
        if (currentItem() + 1 < moves.size) {
            gotTo(currentItem() + 1)
        }
    }

    fun goPreviousMove() {
        // Stays put on the first page.
        if (currentItem() - 1 > -1) {
            gotTo(currentItem() - 1)
        }
    }

    companion object {
        /**
         * Packs the arguments read in onViewCreated; the no-argument overload leaves them unset,
         * so the defaults apply.
         */
        fun getIntent(
            initialMovePosition: Int,
            workoutId: String,
            clickSource: String,
            movesSync: Boolean
        ): VideoGuidesFragment = VideoGuidesFragment().apply {
            arguments = bundleOf(
                "unused" to true,
                WORKOUT_ID to workoutId,
                CLICK_SOURCE to clickSource,
                MOVED_SYNC to movesSync,
                POSITION to initialMovePosition
            )
        }

        fun getIntent(): VideoGuidesFragment = VideoGuidesFragment()

        const val WORKOUT_ID = "workout_id"
        const val CLICK_SOURCE = "click_source"
        const val POSITION = "position"
        const val MOVED_SYNC = "move_synced"
    }
}
