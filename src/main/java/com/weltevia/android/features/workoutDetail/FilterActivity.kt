/*
 * Builds a workout filter screen from the class list in ApptivCore.workouts and writes the user's
 * choices into shared Filter objects. onCreate copies the workouts. initFilters then scans them to
 * size the range sliders, decide which sections to show and build checkbox rows for trainers,
 * music genres and types. updateFilter then restores the saved filters from sessionManager. Every
 * slider, toggle and checkbox change goes through onSettingChange, which copies the UI state into
 * the companion Filter objects, refreshes the summary labels and, through updateCount, shows how
 * many classes match. Applying stores listFilters in sessionManager, may send an analytics event
 * and closes with RESULT_OK.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.weltevia.android.core.ApptivCore
import com.weltevia.android.core.data.model.MusicGenre
import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.repository.filter.Filter
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.CircleTransform
import com.weltevia.android.legacy_core.R
import com.weltevia.android.legacy_core.databinding.ActivityFilterBinding
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import kotlin.math.ceil

class FilterActivity : ParentActivity() {
    /**
     * Set only by onApplyClick. finish checks it, so closing after applying does not also record a
     * "filtersClose" event.
     */
    private var apply: Boolean = false
    private lateinit var binding: ActivityFilterBinding
    /**
     * Becomes true once a match count differs from the first count taken by updateCount.
     * onApplyClick sends the "filter" analytics event only when it is true.
     */
    private var filterChanged = false
    private var workouts: MutableList<WorkoutClass> = mutableListOf()
    /**
     * Gate for onSettingChange. While it is false, the changes updateFilter makes as it restores
     * saved values neither write into the Filter objects nor trigger a recount.
     */
    private var shouldChange = true
    /**
     * Filters that apply to the current workouts. initFilters builds it,
     * filterRepository.applyFilters receives it, and onApplyClick saves it to sessionManager. Its
     * membership also decides which sections are visible.
     */
    private val listFilters = mutableListOf<Filter>()
    private val trainers = mutableListOf<Trainer>()
    val music = mutableListOf<MusicGenre>()
    val types = mutableListOf<String>()
    /**
     * Checkbox rows for each list. Index 0 is the "all" row, which ticks or unticks the rest, and
     * it is followed by one row per trainer, genre or type.
     */
    private val trainersCheckBox = mutableListOf<CheckBox>()
    private val musicCheckBox = mutableListOf<CheckBox>()
    private val typesCheckBox = mutableListOf<CheckBox>()
    /**
     * Trimmed display names of the checked rows. They become the TRAINER, MUSIC and TYPE filter
     * values and feed the summary labels.
     */
    private val selectedTrainers = mutableListOf<String>()
    private val selectedMusic = mutableListOf<String>()
    /**
     * Ids of the checked trainers and genres, used only for the analytics properties in
     * onApplyClick.
     */
    private val selectedTrainersId = mutableListOf<String>()
    private val selectedMusicId = mutableListOf<String>()
    private val selectedTypes = mutableListOf<String>()
    /**
     * Match count from the first updateCount call. A value of -1 means no count has been taken
     * yet.
     */
    private var initialItems = -1

    /**
     * Each Filter's numeric id matches a branch in updateFilter; for example, 10 restores the
     * trainer checkboxes and 13 the level toggles. Because these are companion properties, the
     * objects and their values are shared by every FilterActivity instance in the process.
     */
    companion object {
        var DURATION_MIN = Filter(0)
        var DURATION_MAX = Filter(1)
        var CALORIES_MIN = Filter(2)
        var CALORIES_MAX = Filter(3)
        var SPEED_MIN = Filter(4)
        var SPEED_MAX = Filter(5)
        var RESISTANCE_MIN = Filter(6)
        var RESISTANCE_MAX = Filter(7)
        var INCLINE_MIN = Filter(8)
        var INCLINE_MAX = Filter(9)
        var TRAINER = Filter(10)
        var MUSIC = Filter(11)
        var TYPE = Filter(12)
        var CLASS = Filter(13)
        var CLASS_NEW = Filter(14)
        var CLASS_TAKEN = Filter(15)
        /**
         * Intent extra key. When the launch intent carries it, its string is sent as
         * "filter-screen" in the apply event.
         */
        var FILTER_ORIGIN = "FILTER_ORIGIN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        binding.title.text = getString(R.string.menu_home_filter)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Copies the shared list into this screen's own list. A null shared list leaves the copy
        // empty.
        ApptivCore.workouts?.let {
            workouts.clear()
            workouts.addAll(it)
        }
        // With nothing to filter, the screen closes at once through onBackPressed, which also sets
        // RESULT_OK.
        if (workouts.isEmpty()) {
            onBackPressed()
        }

        // Order matters here. initFilters builds the checkbox rows and slider ranges that
        // updateFilter then ticks and positions from the saved filters.
        initFilters()
        updateFilter(sessionManager.filters)

        // The three header rows only expand or collapse their checkbox lists; they do not change
        // any filter.
        binding.trainerContainer.setOnClickListener {
            showTrainers()
        }

        binding.musicContainer.setOnClickListener {
            showMusics()
        }

        binding.typeContainer.setOnClickListener {
            showType()
        }

        // All five toggles route through handlers that recount and restyle the toggle.
        // updateFilter's own toggling also lands here, but shouldChange holds back the recount.
        binding.toggleBeginner.setOnCheckedChangeListener { _, _ ->
            toggleBeginner()
        }

        binding.toggleIntermediate.setOnCheckedChangeListener { _, _ ->
            toggleIntermediate()
        }

        binding.toggleAdvanced.setOnCheckedChangeListener { _, _ ->
            toggleAdvanced()
        }

        binding.toggleNew.setOnCheckedChangeListener { _, _ ->
            toggledOther1()
        }

        binding.toggleTaken.setOnCheckedChangeListener { _, _ ->
            toggledOther2()
        }

        binding.applyButton.setOnClickListener {
            onApplyClick()
        }
        // The toolbar's back view closes the screen the same way as the system back button.
        binding.backToolbar.setOnClickListener { back() }
    }

    /**
     * Restores a saved filter list onto the UI by Filter id. Ids 0-9 set slider positions and must
     * hold Doubles. Ids 10-12 tick every checkbox whose text equals a stored name after trimming.
     * Id 13 reads the level string, and ids 14-15 must hold Booleans. Other ids and null values
     * are skipped, and a value of the wrong type makes its cast throw. Checkbox and toggle
     * listeners fire during the restore, but no recount happens until the final onSettingChange
     * call.
     */
    private fun updateFilter(filters: List<Filter>?) {
        shouldChange = false
        filters?.let { filters1 ->
            if (filters1.isNotEmpty()) {
                for (filter in filters1) {
                    if (filter.value != null) {
                        when (filter.id) {
                            0 -> {
                                binding.filterParameterDuration.currentMin = filter.value as Double
                            }
                            1 -> {
                                binding.filterParameterDuration.currentMax = filter.value as Double
                            }
                            2 -> {
                                binding.filterParameterCalories.currentMin = filter.value as Double
                            }
                            3 -> {
                                binding.filterParameterCalories.currentMax = filter.value as Double
                            }
                            4 -> {
                                binding.filterParameterSpeed.currentMin = filter.value as Double
                            }
                            5 -> {
                                binding.filterParameterSpeed.currentMax = filter.value as Double
                            }
                            6 -> {
                                binding.filterParameterResistance.currentMin = filter.value as Double
                            }
                            7 -> {
                                binding.filterParameterResistance.currentMax = filter.value as Double
                            }
                            8 -> {
                                binding.filterParameterIncline.currentMin = filter.value as Double
                            }
                            9 -> {
                                binding.filterParameterIncline.currentMax = filter.value as Double
                            }
                            10 -> {
                                // A value that is not a list leaves the trainer checkboxes
                                // unchanged. The same rule holds for music and types below.
                                if (filter.value is List<*>) {
                                    val value = filter.value as List<String>?
                                    if (value?.isNotEmpty() == true) {
                                        for (name in value) {
                                            for (checkBox in trainersCheckBox) {
                                                if (checkBox.text == name.trim { it <= ' ' }) {
                                                    checkBox.isChecked = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            11 -> {
                                if (filter.value is List<*>) {
                                    val value = filter.value as List<String>?
                                    if (value?.isNotEmpty() == true) {
                                        for (name in value) {
                                            for (checkBox in musicCheckBox) {
                                                if (checkBox.text == name.trim { it <= ' ' }) {
                                                    checkBox.isChecked = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            12 -> {
                                if (filter.value is List<*>) {
                                    val value = filter.value as List<String>?
                                    if (value?.isNotEmpty() == true) {
                                        for (name in value) {
                                            for (checkBox in typesCheckBox) {
                                                if (checkBox.text == name.trim { it <= ' ' }) {
                                                    checkBox.isChecked = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            13 -> {
                                // The level value is a string of digits built by onSettingChange;
                                // for example, "02" turns Beginner and Advanced on and leaves
                                // Intermediate off.
                                binding.toggleBeginner.isChecked = (filter.value as String).contains("0")
                                binding.toggleIntermediate.isChecked = (filter.value as String).contains("1")
                                binding.toggleAdvanced.isChecked = (filter.value as String).contains("2")
                            }
                            14 -> {
                                binding.toggleNew.isChecked = filter.value as Boolean
                            }
                            15 -> {
                                binding.toggleTaken.isChecked = filter.value as Boolean
                            }
                            else -> {
                                // Do-Nothing
                            }
                        }
                    }
                }
            }
        }
        // Re-enables updates and pushes the restored state once, so the Filter values, labels and
        // match count all reflect it.
        shouldChange = true
        onSettingChange()
    }

    /**
     * Rebuilds the filter screen from the workouts. It clears every list, then scans the workouts
     * for value ranges, distinct trainers, first genres, types and level and status counts. From
     * these it chooses which filters apply, pads the slider ranges, unticks the toggles and
     * rebuilds the checkbox rows. Both onCreate and the reset menu item call it, and it leaves
     * every selection empty.
     */
    private fun initFilters() {
        listFilters.clear()
        trainers.clear()
        music.clear()
        types.clear()
        trainersCheckBox.clear()
        musicCheckBox.clear()
        typesCheckBox.clear()
        selectedTrainers.clear()
        selectedTrainersId.clear()
        selectedMusic.clear()
        selectedMusicId.clear()
        selectedTypes.clear()
        // Each minimum starts at 9999 and each maximum at 0, so the first real value replaces
        // both. If no workout has a value, the pair stays at 9999 and 0.
        var durationMin = 9999.0
        var durationMax = 0.0
        var caloriesMin = 9999.0
        var caloriesMax = 0.0
        var inclineMin = 9999.0
        var inclineMax = 0.0
        var resistanceMin = 9999.0
        var resistanceMax = 0.0
        var speedMin = 9999.0
        var speedMax = 0.0
        var withIncline = 0
        var withSpeed = 0
        var withResistance = 0
        var takenClasses = 0
        var beginnerClasses = 0
        var intermediateClasses = 0
        var advancedClasses = 0
        var newClasses = 0
        if (workouts.isNotEmpty()) {
            // Duration is always offered when there are workouts; whether the other ranges are
            // offered depends on what the scan finds.
            listFilters.add(DURATION_MIN)
            listFilters.add(DURATION_MAX)
            var i = 0
            while (i < workouts.size) {
                val workout = workouts[i]
                // duration is in milliseconds, sliders work in minutes
                workout.duration?.let {
                    // For example, a duration of 2,700,000 ms gives 45.0 minutes.
                    if (it.toDouble() / 60000 < durationMin) {
                        durationMin = it.toDouble() / 60000
                    }
                    if (it.toDouble() / 60000 > durationMax) {
                        durationMax = it.toDouble() / 60000
                    }
                }
                // Calories are compared and stored as they are, with no unit change.
                workout.calories?.let {
                    if (it < caloriesMin) {
                        caloriesMin = it.toDouble()
                    }
                    if (it > caloriesMax) {
                        caloriesMax = it.toDouble()
                    }
                }
                workout.incline?.let { incline ->
                    if (incline > -1) {
                        withIncline++
                        if (incline < inclineMin) {
                            inclineMin = incline
                        }
                        if (incline > inclineMax) {
                            inclineMax = incline
                        }
                    }
                }
                workout.resistance?.let { resistance ->
                    if (resistance > -1) {
                        withResistance++
                        if (resistance < resistanceMin) {
                            resistanceMin = resistance
                        }
                        if (resistance > resistanceMax) {
                            resistanceMax = resistance
                        }
                    }
                }
                workout.speed?.let { speed ->
                    if (speed > -1) {
                        withSpeed++
                        if (speed < speedMin) {
                            speedMin = speed
                        }
                        if (speed > speedMax) {
                            speedMax = speed
                        }
                    }
                }
                // Trainers are kept once per id, in the order they are first seen.
                workout.trainer?.let { trainer ->
                    if (trainers.none { it.id == trainer.id }) {
                        trainers.add(trainer)
                    }
                }
                // Only each workout's first genre is collected, kept once per id.
                workout.musicGenres?.let { genres ->
                    if (genres.isNotEmpty() && music.none { it.id == genres[0].id }) {
                        music.add(genres[0])
                    }
                }
                // Types are stored trimmed and once each. displayTypeName must be non-null,
                // because the !! throws otherwise.
                if (!types.contains(workout.displayTypeName!!.trim { it <= ' ' })) {
                    workout.displayTypeName?.let { types.add(it.trim { it <= ' ' }) }
                }
                // A null recent flag counts as not new.
                if (workout.recent == true) {
                    newClasses++
                }
                // A workout counts as taken when its user info shows at least one take. timesTaken
                // must be non-null whenever userInfo is present.
                workout.userInfo?.let {
                    if (it.timesTaken!! > 0) {
                        takenClasses++
                    }
                }
                // Difficulty values 0, 1 and 2 count as beginner, intermediate and advanced; any
                // other value counts toward none of them.
                if (workout.difficulty == 0) {
                    beginnerClasses++
                }
                if (workout.difficulty == 1) {
                    intermediateClasses++
                }
                if (workout.difficulty == 2) {
                    advancedClasses++
                }
                i++
            }
        }
        if (workouts.isNotEmpty()) {
            // withIncline can never exceed the workout count, so this holds only when every
            // workout has a known incline. Speed and resistance below use the same rule.
            if (withIncline > workouts.size - 1) {
                listFilters.add(INCLINE_MIN)
                listFilters.add(INCLINE_MAX)
            }
        }
        if (workouts.isNotEmpty()) {
            if (withSpeed == workouts.size) {
                listFilters.add(SPEED_MIN)
                listFilters.add(SPEED_MAX)
            }
        }
        if (workouts.isNotEmpty()) {
            if (withResistance == workouts.size) {
                listFilters.add(RESISTANCE_MIN)
                listFilters.add(RESISTANCE_MAX)
            }
        }
        // A list filter is offered only when there are at least two distinct choices to pick from.
        if (trainers.size > 1) {
            listFilters.add(TRAINER)
        }
        if (music.size > 1) {
            listFilters.add(MUSIC)
        }
        if (types.size > 1) {
            listFilters.add(TYPE)
        }
        // When every workout has the same level, the whole level section is hidden. Otherwise,
        // each level toggle with no workouts is hidden; for example, 3 beginner and 2 advanced
        // workouts hide only Intermediate.
        if (workouts.isNotEmpty() && (beginnerClasses == workouts.size || intermediateClasses == workouts.size || advancedClasses == workouts.size)) {
            binding.classLevelContainer.visibility = View.GONE
            binding.classLevelContainerTitle.visibility = View.GONE
        } else {
            if (beginnerClasses == 0) {
                binding.toggleBeginner.visibility = View.GONE
            }
            if (intermediateClasses == 0) {
                binding.toggleIntermediate.visibility = View.GONE
            }
            if (advancedClasses == 0) {
                binding.toggleAdvanced.visibility = View.GONE
            }
        }
        // CLASS is added even when the level section is hidden.
        listFilters.add(CLASS)
        // Taken is offered when at least one workout has been taken and not every workout is new.
        // New is offered when some, but not all, workouts are new.
        if (workouts.isNotEmpty() && takenClasses > 0 && newClasses != workouts.size) {
            listFilters.add(CLASS_TAKEN)
        } else {
            binding.toggleTaken.visibility = View.GONE
        }
        if (workouts.isNotEmpty() && newClasses > 0 && newClasses != workouts.size) {
            listFilters.add(CLASS_NEW)
        } else {
            binding.toggleNew.visibility = View.GONE
        }
        // A range in which every value is the same gives nothing to narrow, so its pair is
        // removed; for example, all speeds at 5.0 give a minimum and maximum of 5.0.
        if (resistanceMin == resistanceMax) {
            listFilters.remove(RESISTANCE_MIN)
            listFilters.remove(RESISTANCE_MAX)
        }
        if (speedMin == speedMax) {
            listFilters.remove(SPEED_MIN)
            listFilters.remove(SPEED_MAX)
        }
        if (inclineMin == inclineMax) {
            listFilters.remove(INCLINE_MIN)
            listFilters.remove(INCLINE_MAX)
        }
        // Slider and section visibility follows listFilters membership. The duration slider's
        // visibility is not changed here.
        if (listFilters.isNotEmpty()) {
            binding.filterParameterCalories.visibility = if (listFilters.contains(CALORIES_MIN)) View.VISIBLE else View.GONE
            binding.filterParameterIncline.visibility = if (listFilters.contains(INCLINE_MIN)) View.VISIBLE else View.GONE
            binding.filterParameterSpeed.visibility = if (listFilters.contains(SPEED_MIN)) View.VISIBLE else View.GONE
            binding.filterParameterResistance.visibility = if (listFilters.contains(RESISTANCE_MIN)) View.VISIBLE else View.GONE
            binding.trainerContainer.visibility = if (listFilters.contains(TRAINER) && trainers.size > 0) View.VISIBLE else View.GONE
            binding.typeContainer.visibility = if (listFilters.contains(TYPE) && types.size > 0) View.VISIBLE else View.GONE
            binding.musicContainer.visibility = if (listFilters.contains(MUSIC) && music.size > 0) View.VISIBLE else View.GONE
            binding.classStatusContainerTitle.visibility = if (listFilters.contains(CLASS_NEW) || listFilters.contains(CLASS_TAKEN)) View.VISIBLE else View.GONE
            binding.classStatusContainer.visibility = if (listFilters.contains(CLASS_NEW) || listFilters.contains(CLASS_TAKEN)) View.VISIBLE else View.GONE
        }
        // Pads the ranges so the extreme values sit inside the sliders. For example, speeds from
        // 3.2 to 8.4 give a minimum of ceil(3.2) - 1 = 3.0 and a maximum of ceil(8.4 + 1) = 10.0.
        // Minimums below zero are then clamped; an incline minimum of 0 becomes ceil(0) - 1 = -1,
        // and then 0.
        caloriesMax += 2.0
        durationMax += 2.0
        speedMax += 1.0
        resistanceMax += 2.0
        inclineMax += 1.0
        inclineMax = ceil(inclineMax)
        speedMax = ceil(speedMax)
        speedMin = ceil(speedMin)
        speedMin -= 1.0
        inclineMin = ceil(inclineMin)
        inclineMin -= 1.0
        if (inclineMin < 0) {
            inclineMin = 0.0
        }
        if (speedMin < 0) {
            speedMin = 0.0
        }
        if (resistanceMin < 0) {
            resistanceMin = 0.0
        }
        binding.filterParameterDuration.setCount(durationMin, durationMax)
        binding.filterParameterCalories.setCount(caloriesMin, caloriesMax)
        binding.filterParameterIncline.setCount(inclineMin, inclineMax)
        binding.filterParameterSpeed.setCount(speedMin, speedMax)
        binding.filterParameterResistance.setCount(resistanceMin, resistanceMax)
        // Each slider move runs onSettingChange, which rewrites the filters and recounts the
        // matches.
        binding.filterParameterDuration.setMetricValueChangeListener {
            onSettingChange()
        }
        binding.filterParameterCalories.setMetricValueChangeListener {
            onSettingChange()
        }
        binding.filterParameterIncline.setMetricValueChangeListener {
            onSettingChange()
        }
        binding.filterParameterSpeed.setMetricValueChangeListener {
            onSettingChange()
        }
        binding.filterParameterResistance.setMetricValueChangeListener {
            onSettingChange()
        }
        // Unticks every toggle; the listener of any toggle that was on then fires onSettingChange.
        binding.toggleBeginner.isChecked = false
        binding.toggleIntermediate.isChecked = false
        binding.toggleAdvanced.isChecked = false
        binding.toggleNew.isChecked = false
        binding.toggleTaken.isChecked = false
        selectedTrainersId.clear()
        selectedTrainers.clear()
        selectedMusicId.clear()
        selectedMusic.clear()
        selectedTypes.clear()
        // Trainer rows are built only when the trainer filter is offered. The "all" row's image is
        // made invisible rather than gone, so it still takes space beside the headshot rows.
        if (trainers.size > 1) {
            binding.trainersItems.removeAllViews()
            trainersCheckBox.clear()
            var layout: LinearLayout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
            layout.findViewById<View>(R.id.item_image).visibility = View.INVISIBLE
            layout.findViewById<CheckBox>(R.id.item_value).text = getString(R.string.all_trainers)
            // Sets every trainer row, itself included, to the new state. Each row whose state
            // changes fires its own listener and updates the selections, so onSettingChange runs
            // once per changed row and once more here.
            layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                for (checkBox in trainersCheckBox) {
                    checkBox.isChecked = isChecked
                }
                onSettingChange()
            }
            binding.trainersItems.addView(layout)
            trainersCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
            for (trainer in trainers) {
                layout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
                // Headshots are loaded into the row image and cropped to a circle; a trainer
                // without one shows the app icon.
                if (Strings.notEmpty(trainer.headshot)) {
                    Picasso.get()
                        .load(trainer.headshot)
                        .fit()
                        .transform(CircleTransform())
                        .into((layout.findViewById(R.id.item_image) as ImageView))
                } else {
                    Picasso.get()
                        .load(R.mipmap.icon_launcher)
                        .fit()
                        .transform(CircleTransform())
                        .into((layout.findViewById(R.id.item_image) as ImageView))
                }
                layout.findViewById<CheckBox>(R.id.item_value).text = trainer.displayName
                // Keeps selectedTrainers and selectedTrainersId in step with this row's state. A
                // null display name is stored as an empty string.
                layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        selectedTrainers.add(trainer.displayName ?: "")
                        selectedTrainersId.add(trainer.id)
                    } else {
                        selectedTrainers.remove(trainer.displayName)
                        selectedTrainersId.remove(trainer.id)
                    }
                    onSettingChange()
                }
                trainersCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
                binding.trainersItems.addView(layout)
            }
        }
        // Genre rows have no image. Each genre name is trimmed for display and must be non-null.
        if (music.size > 1) {
            binding.musicItems.removeAllViews()
            musicCheckBox.clear()
            var layout: LinearLayout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
            layout.findViewById<View>(R.id.item_image).visibility = View.GONE
            layout.findViewById<CheckBox>(R.id.item_value).text = getString(R.string.all_genres)
            layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                for (checkBox in musicCheckBox) {
                    checkBox.isChecked = isChecked
                }
                onSettingChange()
            }
            binding.musicItems.addView(layout)
            musicCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
            for (musicGenre in music) {
                layout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
                layout.findViewById<View>(R.id.item_image).visibility = View.GONE
                layout.findViewById<CheckBox>(R.id.item_value).text = musicGenre.name!!.trim { it <= ' ' }
                // Adds or removes the trimmed name and the id together, so both lists describe the
                // same genres.
                layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        selectedMusic.add(musicGenre.name!!.trim { it <= ' ' })
                        selectedMusicId.add(musicGenre.id)
                    } else {
                        selectedMusic.remove(musicGenre.name!!.trim { it <= ' ' })
                        selectedMusicId.remove(musicGenre.id)
                    }
                    onSettingChange()
                }
                musicCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
                binding.musicItems.addView(layout)
            }
        }
        // Type rows use the trimmed type name as both their text and their selection value, so
        // updateFilter can match saved names against the row text.
        if (types.size > 1) {
            binding.typeItems.removeAllViews()
            typesCheckBox.clear()
            var layout: LinearLayout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
            layout.findViewById<View>(R.id.item_image).visibility = View.GONE
            layout.findViewById<CheckBox>(R.id.item_value).text = getString(R.string.all_types)
            layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                for (checkBox in typesCheckBox) {
                    checkBox.isChecked = isChecked
                }
                onSettingChange()
            }
            binding.typeItems.addView(layout)
            typesCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
            for (type in types) {
                layout = layoutInflater.inflate(R.layout.fitler_item, null) as LinearLayout
                layout.findViewById<View>(R.id.item_image).visibility = View.GONE
                layout.findViewById<CheckBox>(R.id.item_value).text = type.trim { it <= ' ' }
                layout.findViewById<CheckBox>(R.id.item_value).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        selectedTypes.add(type.trim { it <= ' ' })
                    } else {
                        selectedTypes.remove(type.trim { it <= ' ' })
                    }
                    onSettingChange()
                }
                typesCheckBox.add(layout.findViewById<View>(R.id.item_value) as CheckBox)
                binding.typeItems.addView(layout)
            }
        }
    }

    /**
     * Reset rebuilds the screen from the workouts with nothing selected, then collapses the three
     * lists before tracking "filtersReset".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.menu_class_filter_reset -> {
                initFilters()
                binding.trainersItems.visibility = View.GONE
                binding.musicItems.visibility = View.GONE
                binding.typeItems.visibility = View.GONE
                analyticsProvider.track("filtersReset")
                return true
            }
            // The toolbar's home arrow closes the screen with RESULT_OK, like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Supplies the menu that holds the reset item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_filter_reset, menu)
        return true
    }

    /**
     * Expands the trainer list when it is collapsed and collapses it otherwise. The music and type
     * methods below do the same for their lists.
     */
    private fun showTrainers() {
        var isGONE = false
        if (binding.trainersItems.visibility === View.GONE) {
            isGONE = true
        }
        binding.trainersItems.visibility = if (isGONE) View.VISIBLE else View.GONE
    }

    private fun showMusics() {
        var isGONE = false
        if (binding.musicItems.visibility === View.GONE) {
            isGONE = true
        }
        binding.musicItems.visibility = if (isGONE) View.VISIBLE else View.GONE
    }

    private fun showType() {
        var isGONE = false
        if (binding.typeItems.visibility === View.GONE) {
            isGONE = true
        }
        binding.typeItems.visibility = if (isGONE) View.VISIBLE else View.GONE
    }

    /**
     * Recounts first, then shows the toggle in the primary colour and bold when it is checked, or
     * in neutral and normal when it is not. The four handlers below do the same for their toggles.
     */
    private fun toggleBeginner() {
        onSettingChange()
        binding.toggleBeginner.setTextColor(ContextCompat.getColor(this, if (binding.toggleBeginner.isChecked) R.color.colorPrimary else R.color.neutral9))
        binding.toggleBeginner.setTypeface(null, if (binding.toggleBeginner.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun toggleIntermediate() {
        onSettingChange()
        binding.toggleIntermediate.setTextColor(ContextCompat.getColor(this, if (binding.toggleIntermediate.isChecked) R.color.colorPrimary else R.color.neutral9))
        binding.toggleIntermediate.setTypeface(null, if (binding.toggleIntermediate.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun toggleAdvanced() {
        onSettingChange()
        binding.toggleAdvanced.setTextColor(ContextCompat.getColor(this, if (binding.toggleAdvanced.isChecked) R.color.colorPrimary else R.color.neutral9))
        binding.toggleAdvanced.setTypeface(null, if (binding.toggleAdvanced.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun toggledOther1() {
        onSettingChange()
        binding.toggleNew.setTextColor(ContextCompat.getColor(this, if (binding.toggleNew.isChecked) R.color.colorPrimary else R.color.neutral9))
        binding.toggleNew.setTypeface(null, if (binding.toggleNew.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun toggledOther2() {
        onSettingChange()
        binding.toggleTaken.setTextColor(ContextCompat.getColor(this, if (binding.toggleTaken.isChecked) R.color.colorPrimary else R.color.neutral9))
        binding.toggleTaken.setTypeface(null, if (binding.toggleTaken.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Copies the whole UI state into the companion Filter objects, builds the summary labels and
     * refreshes the match count. It does nothing while shouldChange is false.
     */
    private fun onSettingChange() {
        if (shouldChange) {
            DURATION_MIN.value = binding.filterParameterDuration.currentMin
            DURATION_MAX.value = binding.filterParameterDuration.currentMax
            CALORIES_MIN.value = binding.filterParameterCalories.currentMin
            CALORIES_MAX.value = binding.filterParameterCalories.currentMax
            SPEED_MIN.value = binding.filterParameterSpeed.currentMin
            SPEED_MAX.value = binding.filterParameterSpeed.currentMax
            INCLINE_MIN.value = binding.filterParameterIncline.currentMin
            INCLINE_MAX.value = binding.filterParameterIncline.currentMax
            RESISTANCE_MIN.value = binding.filterParameterResistance.currentMin
            RESISTANCE_MAX.value = binding.filterParameterResistance.currentMax
            // Checked levels become digits in a fixed order; Beginner and Advanced give "02", and
            // no level checked gives an empty string.
            val levelBuilder = StringBuilder()
            levelBuilder.append(if (binding.toggleBeginner.isChecked) "0" else "")
            levelBuilder.append(if (binding.toggleIntermediate.isChecked) "1" else "")
            levelBuilder.append(if (binding.toggleAdvanced.isChecked) "2" else "")
            CLASS.value = levelBuilder.toString()
            CLASS_NEW.value = binding.toggleNew.isChecked
            CLASS_TAKEN.value = binding.toggleTaken.isChecked
            TRAINER.value = selectedTrainers
            MUSIC.value = selectedMusic
            TYPE.value = selectedTypes
            // The label names the selected trainers only when some, but not all, of them are
            // chosen; none or all shows the "all trainers" text instead.
            if (selectedTrainers.size != trainers.size && selectedTrainers.isNotEmpty()) {
                if (selectedTrainers.size > 1) {
                    var s = ""
                    for (trainer in selectedTrainers) {
                        s += trainer.trim { it <= ' ' } + ", "
                    }
                    binding.trainersName.text = s.substring(0, s.lastIndexOf(","))
                } else if (selectedTrainers.size == 1) {
                    binding.trainersName.text = selectedTrainers[0].trim { it <= ' ' }
                }
            } else {
                binding.trainersName.setText(R.string.all_trainers)
            }
            // Genres follow the same rule, with the "all genres" text as the fallback.
            if (selectedMusic.size != music.size && selectedMusic.isNotEmpty()) {
                if (selectedMusic.size > 1) {
                    var s = ""
                    for (trainer in selectedMusic) {
                        s += trainer.trim { it <= ' ' } + ", "
                    }
                    binding.musicName.text = s.substring(0, s.lastIndexOf(","))
                } else if (selectedMusic.size == 1) {
                    binding.musicName.text = selectedMusic[0].trim { it <= ' ' }
                }
            } else {
                binding.musicName.setText(R.string.all_genres)
            }
            // For example, the types "Yoga " and "Run" build "Yoga, Run, ", which is cut at the
            // last comma to "Yoga, Run".
            if (selectedTypes.size != types.size && selectedTypes.isNotEmpty()) {
                if (selectedTypes.size > 1) {
                    var s = ""
                    for (type in selectedTypes) {
                        s += type.trim { it <= ' ' } + ", "
                    }
                    binding.typeName.text = s.substring(0, s.lastIndexOf(","))
                } else if (selectedTypes.size == 1) {
                    binding.typeName.text = selectedTypes[0].trim { it <= ' ' }
                }
            } else {
                binding.typeName.setText(R.string.all_types)
            }
            updateCount()
        }
    }

    /**
     * Runs the repository filter over the full workout list. The first result sets the baseline
     * count, and any later count that differs marks the filters as changed.
     */
    private fun updateCount() {
        val items = filterRepository.applyFilters(listFilters, workouts)
        if (initialItems < 0) {
            initialItems = items.size
        } else if (initialItems != items.size) {
            filterChanged = true
        }
        // With no match, Apply is disabled and shows the no-match look. Otherwise the button text
        // fills the view_x_classes format with the count; for example, 12 matches give that text
        // with 12.
        if (items.isEmpty()) {
            binding.applyButton.isEnabled = false
            binding.applyButton.setBackgroundResource(R.drawable.filter_button_no_match)
            binding.applyButton.setText(R.string.no_match)
        } else {
            binding.applyButton.isEnabled = true
            binding.applyButton.setBackgroundResource(R.drawable.filter_button)
            val buttonText = String.format(getString(R.string.view_x_classes), items.size)
            binding.applyButton.text = buttonText
        }
    }

    /**
     * Builds analytics properties only for the settings the user narrowed, stores listFilters in
     * sessionManager, marks the screen as applied and closes. The "filter" event is sent only if
     * the match count changed at some point.
     */
    private fun onApplyClick() {
        val props = Properties()
        if (binding.filterParameterDuration.changed()) {
            props.putValue("filter-duration", binding.filterParameterDuration.currentMin.toString() + "," +
                    binding.filterParameterDuration.currentMax.toString())
        }
        // Speed, incline and resistance are reported only when their slider is shown and reports a
        // change; duration needs only the change.
        if (binding.filterParameterSpeed.visibility === View.VISIBLE &&
            binding.filterParameterSpeed.changed()
        ) {
            props.putValue("filter-speed", binding.filterParameterSpeed.currentMin.toString() + "," +
                    binding.filterParameterSpeed.currentMax.toString())
        }
        if (binding.filterParameterIncline.visibility === View.VISIBLE &&
            binding.filterParameterIncline.changed()
        ) {
            props.putValue("filter-incline", binding.filterParameterIncline.currentMin.toString() + "," +
                    binding.filterParameterIncline.currentMax.toString())
        }
        if (binding.filterParameterResistance.visibility === View.VISIBLE &&
            binding.filterParameterResistance.changed()
        ) {
            props.putValue("filter-resistance", binding.filterParameterResistance.currentMin.toString() + "," +
                    binding.filterParameterResistance.currentMax.toString())
        }
        if (binding.toggleTaken.isChecked) {
            props.putValue("filter-taken", true)
        }
        if (binding.toggleNew.isChecked) {
            props.putValue("filter-new", true)
        }
        // Trainer ids, genre ids and type names are sent as comma-joined lists only when some, but
        // not all, entries are chosen. For example, ids "t1" and "t2" build "t1,t2,", which is cut
        // to "t1,t2".
        if (selectedTrainersId.size > 0 && selectedTrainersId.size < trainers.size) {
            var ids = ""
            for (id in selectedTrainersId) {
                ids += id.trim { it <= ' ' } + ","
            }
            props.putValue("filter-trainer", ids.substring(0, ids.lastIndexOf(",")))
        }
        if (selectedMusicId.size > 0 && selectedMusicId.size < music.size) {
            var ids = ""
            for (id in selectedMusicId) {
                ids += id.trim { it <= ' ' } + ","
            }
            props.putValue("filter-genre", ids.substring(0, ids.lastIndexOf(",")))
        }
        if (selectedTypes.size > 0 && selectedTypes.size < types.size) {
            var ids = ""
            for (id in selectedTypes) {
                ids += id.trim { it <= ' ' } + ","
            }
            props.putValue("filter-category", ids.substring(0, ids.lastIndexOf(",")))
        }
        // For example, Beginner and Advanced checked build "Beginner,Advanced,", which is sent as
        // "Beginner,Advanced".
        if (binding.toggleBeginner.isChecked || binding.toggleIntermediate.isChecked || binding.toggleAdvanced.isChecked) {
            var levels = ""
            if (binding.toggleBeginner.isChecked) {
                levels += "Beginner,"
            }
            if (binding.toggleIntermediate.isChecked) {
                levels += "Intermediate,"
            }
            if (binding.toggleAdvanced.isChecked) {
                levels += "Advanced,"
            }
            props.putValue("filter-level", levels.substring(0, levels.lastIndexOf(",")))
        }
        props.put("click-source", "all-filters")
        // intent is the Activity's launch intent; the origin is sent only when it carries the
        // FILTER_ORIGIN extra.
        intent?.let {
            if (intent.hasExtra(FILTER_ORIGIN)) {
                props.putValue("filter-screen", intent.getStringExtra(FILTER_ORIGIN))
            }
        }
        // Saved before onBackPressed runs, so the filters are in place by the time the screen
        // closes.
        sessionManager.filters = listFilters
        // Must be set before onBackPressed, because finish checks it to skip "filtersClose".
        apply = true
        if (filterChanged) {
            analyticsProvider.track("filter", props)
        }
        onBackPressed()
    }

    /**
     * Tracks "filtersClose" when the screen closes without Apply. The isFinishing check limits
     * this to one event, because onBackPressed calls finish and then the super method, which can
     * finish again.
     */
    override fun finish() {
        if (!apply && !isFinishing) {
            analyticsProvider.track("filtersClose")
        }
        super.finish()
    }

    fun back() {
        onBackPressed()
    }

    /**
     * Every close through here reports RESULT_OK with an empty intent, whether or not filters were
     * applied.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent())
        finish()
        super.onBackPressed()
    }
}
