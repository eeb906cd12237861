/*
 * Shows one workout's details in a modal that fades in a backdrop and slides its content up. It
 * has a header, a tab bar of actions (start, schedule, bookmark, offline download, share) and a
 * RecyclerView list built from the workout. onCreate registers the list renderers, then wires
 * click listeners and LiveData observers to WorkoutDetailv2ViewModel, and only then asks it to
 * load from the intent. Every workout emission rebuilds the header views and list items. Schedule,
 * bookmark and playlist choices run in child activities started for result, and onActivityResult
 * turns their result codes back into view model calls.
 */
package com.weltevia.android.features.workoutDetailv2

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.UtilsDataModels
import com.weltevia.android.core.data.model.ThirdPartyPlaylist
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.isVideoWorkout
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.core_ui.utils.UiUtils
import com.weltevia.android.core_ui.utils.getVisibility
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.player.PickPlaylistActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.legacy_core.R
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import fm.feed.android.playersdk.AvailabilityListener
import fm.feed.android.playersdk.FeedAudioPlayer
import fm.feed.android.playersdk.FeedPlayerService

import kotlinx.android.synthetic.main.activity_workout_detail_modal.*

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.android.viewmodel.ext.android.viewModel

class WorkoutDetailv2Activity : MainAppCompatActivity() {
    /**
     * Prints day, short month and 12-hour time with an AM/PM marker, which both callers lowercase
     * after printing.
     */
    private val scheduleFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd MMM \u00b7 hh:mmaa")
    /**
     * Set by addItemsScroll whenever the equipment section is built, and sent as "has-equipment"
     * with the saw-equipment analytics event.
     */
    var hasEquipment : Boolean = false
    /**
     * Three states: -1 means no equipment section yet, any value above -1 is that section's
     * adapter index, and -2 means the event was already logged. addItemsScroll never overwrites
     * -2, so the event fires at most once per activity instance.
     */
    var equipmentPosition : Int = -1
    /**
     * Same sentinel scheme as equipmentPosition, applied to the moves section and the saw-moves
     * event.
     */
    var movesPosition : Int = -1
    /**
     * Renderers are registered in initAdapter, and displayDetails replaces the items on each
     * workout emission.
     */
    private val adapter = RendererRecyclerViewAdapter()
    val viewModel : WorkoutDetailv2ViewModel by viewModel()
    /**
     * Comes from the "locked" intent extra. When true, the tab bar is hidden and the start button
     * returns RESULT_OK to the caller.
     */
    var isLocked = false

    companion object {
        /**
         * These are result codes that ActionModalLibraryActivity is expected to return when a
         * schedule is added or removed.
         */
        const val SCHEDULE_ADD = 985
        const val SCHEDULE_REMOVE = 986
        /**
         * Request code for the schedule modal; onActivityResult pairs it with SCHEDULE_ADD or
         * SCHEDULE_REMOVE.
         */
        const val SCHEDULE_MODAL = 987
        /**
         * Extra key under which the added schedule comes back as a Parcelable.
         */
        const val SCHEDULE_OBJECT = "SCHEDULE_OBJECT"

        /**
         * Bookmark counterparts of the schedule codes: FAV_MODAL is the request code, and
         * FAV_ADD/FAV_REMOVE are the results.
         */
        const val FAV_ADD = 975
        const val FAV_REMOVE = 976
        const val FAV_MODAL = 977
        /**
         * FAV_OBJECT carries a string list that onActivityResult requires, and FAV_DETAILS carries
         * an optional string; both are passed on to setFav.
         */
        const val FAV_OBJECT = "FAV_OBJECT"
        const val FAV_DETAILS = "FAV_DETAILS"
    }

    override fun preventOffline(): Boolean { return true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_detail_modal)

        // A missing intent or missing extra both leave the activity unlocked.
        if (intent?.getBooleanExtra("locked", false) == true) {
            this.isLocked = true
        }
        // Offline users get no tab bar, so download, schedule and bookmark actions are
        // unreachable.
        if (ParentActivity.isOffline) {
            workout_tabbar.visibility = getVisibility(false)
        }

        // Renderers must be registered before any workout emission reaches displayDetails, and
        // observers are attached before loadData so its results are observed.
        initAdapter()
        bindData()
        viewModel.loadData(intent)

        // A workout passed directly in the intent is pushed into the LiveData at once, so the
        // screen can render without waiting on loadData.
        intent?.getParcelableExtra<WorkoutClass>("workout_class")?.let { aClass ->
            viewModel.workout.value = aClass
        }

        // The backdrop fades in over 300 ms while the content slides up by anim_bottom_height with
        // deceleration.
        bg.animate().alpha(1f).setDuration(300).start()
        content.animate().setInterpolator(DecelerateInterpolator()).translationYBy(-resources.getDimensionPixelSize(R.dimen.anim_bottom_height).toFloat()).start()
        // Tapping the backdrop outside the content closes the modal.
        bg.setOnClickListener { finish() }

        // This runs after bindData, so the locked start listener replaces the normal one instead
        // of being overwritten by it.
        if (isLocked) {
            workout_tabbar.visibility = View.GONE
            workout_start_workout.setOnClickListener { setResult(RESULT_OK); finish() }
        }
    }

    /**
     * Enabling DiffUtil lets repeated setItems calls on each workout update animate only the rows
     * that changed.
     */
    private fun initAdapter() {
        workout_items.setHasFixedSize(true)
        adapter.enableDiffUtil()

        adapter.registerRenderer(getWorkoutTitle())
        adapter.registerRenderer(getWorkoutSpace())
        adapter.registerRenderer(getWorkoutDivider())
        adapter.registerRenderer(getWorkoutEmpty())
        adapter.registerRenderer(getWorkoutChart(this))
        adapter.registerRenderer(getWorkoutDescriptionViewBinder())
        // Composite rows (header, stats, playlists, equipment, moves, music) register a parent
        // renderer with a nested renderer for their inner items.
        adapter.registerRenderer(getWorkoutHeaderViewBinder()
                .registerRenderer(getWorkoutHeaderItemViewBinder()))
        adapter.registerRenderer(getWorkoutStatsViewBinder()
                .registerRenderer(getWorkoutStatsItemViewBinder()))
        adapter.registerRenderer(getWorkoutThirdPartyPlaylistBinder()
                .registerRenderer(getWorkoutThirdPartyPlaylistItemViewBinder(true, ::goThirdPartyPlaylist)))
        adapter.registerRenderer(getWorkoutEquipmentsViewBinder()
                .registerRenderer(getWorkoutEquipmentItemViewBinder()))
        adapter.registerRenderer(getWorkoutMovesViewBinder()
                .registerRenderer(getWorkoutMoveItemViewBinder(::goMove)))
        adapter.registerRenderer(getWorkoutBreakdownItemViewBinder())
        adapter.registerRenderer(getWorkoutMusicsViewBinder()
                .registerRenderer(getWorkoutMusicItemViewBinder()))
    }

    /**
     * findViewByPosition returns a view only when that adapter position is currently laid out, so
     * each event fires the first time its section is actually on screen.
     */
    private fun logVisibility() {
        // analytics section viewing
        val equipmentItem = if (equipmentPosition > -1) workout_items.layoutManager?.findViewByPosition(equipmentPosition) else null
        val moveItem = if (movesPosition > -1) workout_items.layoutManager?.findViewByPosition(movesPosition) else null

        if (equipmentItem != null) {
            // Setting -2 before tracking takes this section out of the caller guards and out of
            // addItemsScroll's reassignment, so it is never logged again.
            equipmentPosition = -2
            viewModel.workout.value?.let {
                analyticsProvider.track("saw-equipment", analyticsProvider.getPropertiesFromCls(it, false).putValue("has-equipment", hasEquipment))
            }
        }

        if (moveItem != null) {
            movesPosition = -2
            viewModel.workout.value?.let {
                analyticsProvider.track("saw-moves", analyticsProvider.getPropertiesFromCls(it, false))
            }
        }
    }

    /**
     * position is the move's index in workout.moves, kept by mapIndexed in addItemsScroll. Does
     * nothing while offline, or for a move without video.
     */
    private fun goMove(position: Int) {
        if (ParentActivity.isOffline) return
        viewModel.workout.value?.let { workout ->
            if (workout.hasMoves!!) {
                if (workout.moves!![position].hasVideo) {
                    startActivity(
                            VideoGuidesActivity.getIntent(this, position, workout.id, "workout detail")
                    )
                }
            } else {
                // Reached only when hasMoves is false, even though a move row was tapped.
                showToast(R.string.video_guides_no_moves_error_txt)
            }
        }
    }

    /**
     * Tracks the playlist name, the source "details" and the current workout's properties, then
     * hands playlist.url to whatever app handles ACTION_VIEW.
     */
    private fun goThirdPartyPlaylist(playlist: ThirdPartyPlaylist) {
        val properties = Properties().apply {
            put("thirdPartyPlaylistName", playlist.name)
            put("thirdPartyPlaylistSource", "details")
            viewModel.workout.value?.let { workout ->
                putAll(analyticsProvider.getPropertiesFromCls(workout, false))
            }
        }
        analyticsProvider.track("workoutExternalPlaylist", properties)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playlist.url)))
    }

    private fun bindData() {
        workout_close.setOnClickListener { finish() }
        workout_trainer_img.setOnClickListener {
            // A null trainer id from the view model means no navigation.
            viewModel.onTrainerClick()?.let { trainerId ->
                startActivity(Intent(this, TrainerActivity::class.java).putExtra("TRAINER_ID", trainerId))
            }
        }
        // The view model returns null to veto the start; otherwise the base class starts the
        // class.
        workout_start_workout.setOnClickListener {
            viewModel.onStartWorkoutClicked()?.let { workout -> onStartClassClick(workout) }
        }
        workout_schedule.setOnClickListener {
            // Opens the library modal in schedule-picking mode; its result arrives under
            // SCHEDULE_MODAL in onActivityResult.
            viewModel.onScheduleClicked(this)?.let {
                startActivityForResult(
                        Intent(this, ActionModalLibraryActivity::class.java)
                                .putExtra("workout_class", it)
                                .putExtra("SOURCE", "workoutDetail")
                                .putExtra("PICK_SCHEDULE", true)
                                .putExtra("HIDE_TOAST", true)
                        , SCHEDULE_MODAL)
            }
        }
        workout_bookmark.setOnClickListener {
            // Opens the library modal in list-picking mode; the chosen lists come back under
            // FAV_MODAL.
            viewModel.onFavButtonClicked()?.let {
                startActivityForResult(
                        Intent(this, ActionModalLibraryActivity::class.java)
                                .putExtra("workout_class", it)
                                .putExtra("PICK_LIST", true)
                                .putExtra("HIDE_TOAST", true)
                        , FAV_MODAL)
            }
        }
        workout_offline.setOnClickListener { onOfflineStatusChanged() }
        workout_share.setOnClickListener {
            viewModel.onShareClicked()?.let {
                // The view model's return value only gates sharing; the shared workout is read
                // from the LiveData.
                intentFactory.shareClass(this, viewModel.workout.value!!,false)
            }
        }
        // Every workout change re-renders the header, tab bar icons and the whole item list.
        viewModel.workout.observe(this, Observer {
            displayWorkout(it)
        })

        workout_download_cancel.setOnClickListener {
            viewModel.cancelOrRemoveDownload(this)
        }

        workout_schedule_remove.setOnClickListener {
            // Removal is requested only when the current workout has a schedule with an id.
            viewModel.workout.value?.userInfo?.schedule?.id?.let {id ->
                viewModel.removeSchedule(this, id) }
        }

        // A non-null message shows the saved nudge and hides it again after 2000 ms; null hides it
        // at once.
        viewModel.bookmarkData.observe(this, Observer {data ->
            if (data != null) {
                workout_saved_nudge.visibility = getVisibility(true)
                workout_saved_nudge.text = data
                workout_saved_nudge.postDelayed({
                    workout_saved_nudge.visibility = getVisibility(false)
                }, 2000)
            } else {
                workout_saved_nudge.visibility = getVisibility(false)
            }
        })

        viewModel.bookmarkStatus.observe(this, Observer {status ->
            workout_bookmark.setImageResource(if (status) R.mipmap.ic_bookmark_fill else R.mipmap.ic_bookmark_empty)
        })

        // Formats the timestamp like updateTabbar does, in the device's default zone. For example,
        // a 7:30 PM slot on 5 March prints as "Scheduled for 05 Mar · 07:30pm".
        viewModel.scheduleData.observe(this, Observer { schedule ->
            val timestamp = schedule?.timestamp
            if (timestamp != null) {
                workout_schedule.setImageResource(R.mipmap.ic_scheduled)
                workout_schedule_nudge.visibility = getVisibility(true)
                workout_schedule_time.text = "Scheduled for ${scheduleFormat.print(timestamp.withZone(DateTimeZone.getDefault())).replace("PM", "pm").replace("AM", "am")}"
            } else {
                workout_schedule_nudge.visibility = getVisibility(false)
                workout_schedule.setImageResource(R.mipmap.ic_schedule)

            }
        })

        // A progress of -1 hides the progress layout but is still written to the progress bar. The
        // offline icon is refreshed on every update, even when progress is null.
        viewModel.downloadProgress.observe(this, Observer { update ->
            update.progress?.let { progress ->
                if (progress == -1) {
                    workout_download_progress_layout.visibility = getVisibility(false)
                }
                workout_download_progress.progress = progress
            }
            workout_offline.setImageResource(update.icon)
        })

        // Asks the user to pick a playlist for offline use; the choice comes back under request
        // code 5423.
        viewModel.shouldPickIndie.observe(this, Observer {
            if (it) {
                startActivityForResult(
                        Intent(this, PickPlaylistActivity::class.java)
                                .putExtra("SHOW_CURATED", viewModel.shouldShowCurated)
                                .putExtra("SHOW_ORIGINAL_ONLY", viewModel.shouldShowOnlyCurated)
                                .putExtra("IS_PICKING_OFFLINE", true)
                        , 5423)
            }
        })

        // Runs after the listeners above, so clearing the trainer image listener overrides the one
        // set earlier.
        if (appConfig.isWhitelabel) {
            workout_trainer_img.setOnClickListener(null)
            workout_schedule.visibility = View.GONE
            workout_share.visibility = View.GONE
        }
    }

    /**
     * A completed workout shows the completed badge even if it is also recent. The "new" badge
     * appears only for recent workouts that are not completed.
     */
    private fun displayWorkout(workout: WorkoutClass) {
        icon_video.visibility = getVisibility(workout.isVideoWorkout())
        if (workout.userInfo?.completed == true) {
            workout_new.visibility = getVisibility(false)
            workout_completed.visibility = getVisibility(true)
        } else if (workout.recent == true) {
            workout_new.visibility = getVisibility(true)
            workout_completed.visibility = getVisibility(false)
        } else {
            workout_new.visibility = getVisibility(false)
            workout_completed.visibility = getVisibility(false)
        }

        workout_title.text = workout.name
        workout_trainer.text = getString(R.string.with_, workout.trainer?.displayName)
        // With a non-blank subtitle, the type name and subtitle go through the
        // workout_detail_subtitle format; otherwise the type name is shown alone.
        if (!workout.subtitle.isNullOrBlank()) {
            workout_subtitle.text = getString(R.string.workout_detail_subtitle, workout.displayTypeName, workout.subtitle)
        } else {
            workout_subtitle.text = workout.displayTypeName
        }

        // Picasso's into returns Unit rather than null, so the elvis branch runs only when there
        // is no headshot, and then loads the placeholder avatar.
        workout.trainer?.headshot?.let { headshot ->
            Picasso.get()
                    .load(headshot)
                    .fit()
                    .transform(CircleTransform())
                    .error(R.drawable.avatar_placeholder)
                    .into(workout_trainer_img)
        } ?:
        Picasso.get()
                .load(R.drawable.avatar_placeholder)
                .fit()
                .centerCrop()
                .transform(CircleTransform())
                .into(workout_trainer_img)

        updateTabbar(workout)
        displayDetails(workout)
    }

    /**
     * Sets the schedule and bookmark icons from the workout's own userInfo. The scheduleData and
     * bookmarkStatus observers set the same views, and whichever runs last wins.
     */
    private fun updateTabbar(workout : WorkoutClass) {
        workout.userInfo?.schedule?.timestamp?.let {
            workout_schedule.setImageResource(R.mipmap.ic_scheduled)
            workout_schedule_nudge.visibility = getVisibility(true)
            workout_schedule_time.text = "Scheduled for ${scheduleFormat.print(it.withZone(DateTimeZone.getDefault())).replace("PM", "pm").replace("AM", "am")}"
        } ?: run {
            workout_schedule.setImageResource(R.mipmap.ic_schedule)
            workout_schedule_nudge.visibility = getVisibility(false)
        }
        // The bookmark is shown filled when the workout is in at least one saved list.
        workout_bookmark.setImageResource(
                if (!workout.userInfo?.savedLists.isNullOrEmpty()) R.mipmap.ic_bookmark_fill
                else R.mipmap.ic_bookmark_empty
        )
    }

    /**
     * Builds the header from media type, duration, rating and an optional intensity badge, adds a
     * divider, and appends the scrolling sections from addItemsScroll.
     */
    private fun displayDetails(workout : WorkoutClass) {
        val items: MutableList<ViewModel> = mutableListOf()

        val headerItems = mutableListOf<HeaderItem>()
        val defaultColor = ContextCompat.getColor(this, R.color.colorPrimary)

        if (workout.isVideoWorkout()) {
            headerItems.add(HeaderItem(R.mipmap.ic_video_small, getString(R.string.video), defaultColor))
        } else {
            headerItems.add(HeaderItem(R.mipmap.ic_audio_small, getString(R.string.audio), defaultColor))
        }
        headerItems.add(HeaderItem(R.mipmap.ic_workout_duration, UtilsDataModels.durationFormattedMinutes(workout), defaultColor))
        headerItems.add(HeaderItem(R.mipmap.ic_workout_rating, workout.rating?.average.toString(), 0))
        // The intensity badge appears only for a level above 0 after truncating to Int, and is
        // colored through UiUtils.getIntensityColor.
        workout.intensityLevel?.toInt()?.let { intensity ->
            if (intensity > 0) {
                headerItems.add(
                        HeaderItem(
                                R.mipmap.ic_intensity_small,
                                "Intensity $intensity",
                                ContextCompat.getColor(this, UiUtils.getIntensityColor(intensity)))
                )
            }
        }
        items.add(Header(headerItems))
        items.add(DividerLine(true))
        addItemsScroll(items, workout)

        adapter.setItems(items)
        // The null layout manager marks the first render. Adapter, layout manager and scroll
        // listener are attached once, and later emissions only replace the items.
        if (workout_items.layoutManager == null) {
            workout_items.adapter = adapter
            workout_items.layoutManager = LinearLayoutManager(this)

            workout_items.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The guard stops calling logVisibility once both positions are -1 or -2.
                    if (equipmentPosition > -1 || movesPosition > -1) logVisibility()
                }
            })
        }

        // Covers a section that is already visible without any scrolling. If the rows are not laid
        // out yet, nothing is found and the scroll listener logs the event later.
        if (equipmentPosition > -1 || movesPosition > -1) logVisibility()
    }

    /**
     * Section positions are read as items.size just before the section's item is added, so they
     * equal its adapter index. With the two header rows, an equipment section lands at 10: Space
     * 2, Title 3, Space 4, Description 5, Stats 6, Space 7, Title 8, Space 9.
     */
    private fun addItemsScroll(items:MutableList<ViewModel>, workout: WorkoutClass) {
        // SPACE
        items.add(Space(true))
        // WORKOUT OVERVIEW
        items.add(Title(R.string.overview))
        // SPACE
        items.add(Space(true))
        // DESCRIPTION
        items.add(Description(workout.description))
        // STATS
        val statsItems = mutableListOf<StatsItem>()
        // Only positive stats are listed. Distance, speed, incline and resistance print as Double
        // (3 becomes "3.0"), while calories are truncated (250.7 shows "250"). The Stats row is
        // added even when empty.
        workout.distance?.toDouble()?.let { stat -> if (stat > 0) statsItems.add(StatsItem(R.mipmap.icon_location_fill, stat.toString() + " ${getString(R.string.workout_miles)}", R.color.neutral5)) }
        workout.calories?.toDouble()?.let { stat -> if (stat > 0) statsItems.add(StatsItem(R.mipmap.icon_fire_fill, stat.toInt().toString() + " ${getString(R.string.workout_calories)}", R.color.neutral5)) }
        workout.speed?.toDouble()?.let { stat -> if (stat > 0) statsItems.add(StatsItem(R.mipmap.icon_speedometer_fill, stat.toString() + " ${getString(R.string.workout_speed)}", R.color.neutral5)) }
        workout.incline?.toDouble()?.let { stat -> if (stat > 0) statsItems.add(StatsItem(R.mipmap.icon_incline_fill, stat.toString() + " ${getString(R.string.workout_incline)}", R.color.neutral5)) }
        workout.resistance?.toDouble()?.let { stat -> if (stat > 0) statsItems.add(StatsItem(R.mipmap.icon_resistance_fill, stat.toString() + " ${getString(R.string.workout_resistance)}", R.color.neutral5)) }
        items.add(Stats(statsItems))
        // EQUIPMENT TITLE
        workout.showEquipment?.let { showEquipment ->
            if (showEquipment == true) {
                items.add(Space(true))
                items.add(Title(R.string.required_equipment))
                items.add(Space(true))
                // The -2 guard keeps an already-logged section from being tracked again after a
                // re-render.
                if (equipmentPosition > -2) equipmentPosition = items.size
                if (!workout.equipment.isNullOrEmpty()) {
                    // Each equipment entry keeps only its name and image URL for the row.
                    items.add(Equipments(workout.equipment!!.map { EquipmentItem(it.name, it.imageUrl) }))
                    hasEquipment = true
                } else {
                    // When equipment is enabled but the list is null or empty, an empty-state row
                    // takes the tracked position instead.
                    items.add(Empty(R.string.no_equipment))
                    hasEquipment = false
                }
            }
        }
        // MOVES TITLE
        workout.moves?.let { moves ->
            if (moves.isNotEmpty()) {
                items.add(Space(true))
                items.add(Title(R.string.moves_title))
                items.add(Space(true))
                // Uses the same sentinel guard as equipmentPosition, for the moves section.
                if (movesPosition > -2) movesPosition = items.size
                // The index is stored in each MoveItem so a tap can look the move up again in
                // workout.moves.
                items.add(Moves(moves.mapIndexed { index, move ->
                    MoveItem(move.name, move.alias, move.thumbUrl, index, move.hasVideo)
                }))
            }
        }
        // SPACE
        items.add(Space(true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // SCHEDULE_ADD hands the returned Parcelable schedule to the view model, and
            // SCHEDULE_REMOVE clears it with null.
            requestCode == SCHEDULE_MODAL && resultCode == SCHEDULE_ADD -> viewModel.setSchedule(data!!.getParcelableExtra(SCHEDULE_OBJECT))
            requestCode == SCHEDULE_MODAL && resultCode == SCHEDULE_REMOVE -> viewModel.setSchedule(null)
            // Both bookmark results pass the returned list and optional details. Only the boolean
            // differs: false for add, true for remove.
            requestCode == FAV_MODAL && resultCode == FAV_ADD -> viewModel.setFav(data!!.getStringArrayListExtra(FAV_OBJECT)!!, false, data.getStringExtra(FAV_DETAILS))
            requestCode == FAV_MODAL && resultCode == FAV_REMOVE -> viewModel.setFav(data!!.getStringArrayListExtra(FAV_OBJECT)!!, true, data.getStringExtra(FAV_DETAILS))
            // The playlist pick has three outcomes: "trainer_only" downloads voice only, any other
            // non-null name downloads through the feed player, and an extra present but null
            // downloads indie music.
            requestCode == 5423 && resultCode == RESULT_OK -> {
                data?.let { aData ->
                    if (aData.hasExtra("PICK_PLAYLIST_VALUE")) {
                        if (aData.getStringExtra("PICK_PLAYLIST_VALUE") == "trainer_only") {
                            workout_download_progress_layout.visibility = getVisibility(true)
                            viewModel.downloadVoiceOnly()
                        } else if (aData.getStringExtra("PICK_PLAYLIST_VALUE") != null) {
                            // make sure feed player is set up correctly with current state
                            FeedPlayerService.getInstance(object : AvailabilityListener {
                                // When the name is found in the remote offline station list, it
                                // becomes the current station. The feed download starts even when
                                // no station matches.
                                override fun onPlayerAvailable(audioPlayer: FeedAudioPlayer) {
                                    audioPlayer.remoteOfflineStationList.getStationWithName(aData.getStringExtra("PICK_PLAYLIST_VALUE")!!)?.let {
                                        viewModel.currentStation = it
                                    }

                                    workout_download_progress_layout.visibility = getVisibility(true)
                                    viewModel.downloadFeed()
                                }
                                // If the player is unavailable, nothing is downloaded and the
                                // progress layout is not shown.
                                override fun onPlayerUnavailable(exception: java.lang.Exception) { }
                            })
                        } else {
                            workout_download_progress_layout.visibility = getVisibility(true)
                            viewModel.downloadIndie()
                        }
                    }
                }
            }
            // Cancelling the playlist picker cancels or removes the download.
            requestCode == 5423 && resultCode == RESULT_CANCELED -> viewModel.cancelOrRemoveDownload(this)
        }
    }

    /**
     * Users not allowed to download are sent to subscribe. Otherwise the current checkmark state
     * decides between starting a download and confirming removal; a null state does nothing.
     */
    private fun onOfflineStatusChanged() {
        if (!viewModel.isAllowedToDownload()) {
            startActivity(intentFactory.newSubscribeIntent())
            return
        }

        if (viewModel.downloadProgress.value?.checkMarkState == false) {
            if (viewModel.canDownload()) {
                viewModel.download(this)
                viewModel.workout.value?.let {
                    // The progress layout is shown here only for video workouts.
                    if (it.isVideoWorkout()) workout_download_progress_layout.visibility = getVisibility(true)
                }

            } else if (!isFinishing) {
                AlertDialog
                        .Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setMessage(R.string.not_available)
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
            }
        } else if (viewModel.downloadProgress.value?.checkMarkState == true && !isFinishing) {
            val alertDialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(R.string.remove_dl_title)
                    .setMessage(getString(R.string.remove_dl_message, workout_title.text))
                    .setCancelable(false)
                    .setPositiveButton(R.string.remove_dl_yes) { _, _ ->
                        viewModel.cancelOrRemoveDownload(this) }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .create()
            alertDialog.show()
            // AlertDialog creates its buttons only once it is shown, so the positive button is
            // recolored after show().
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.red2))
        }
    }

    override fun finish() {
        // Passing zero for both animations makes the modal close without a window transition.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override  fun closeOnPlayWorkout() : Boolean { return true }
}
