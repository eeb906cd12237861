/*
 * Runs a bottom-sheet style modal where a workout can be saved to or removed from the user's
 * lists, a new list can be created, an existing list renamed, or the workout scheduled in the
 * device calendar. onCreate reads intent flags to pick one of these screens, and each screen is
 * built by toggling the visibility of the same set of views. List changes call the user repository
 * one item at a time, while names and ids of the touched lists build up in activity fields that
 * done() turns into a toast, analytics and an activity result. Scheduling first builds a Branch
 * short link, then opens the system calendar insert screen and posts the schedule to the API side
 * by side; onActivityResult reports the outcome and closes the modal.
 */
package com.weltevia.android.features.library

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.Schedule
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.notEmpty
import com.weltevia.android.core_ui.utils.roundDate
import com.weltevia.android.features.library.adapters.SavedListAdapter
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnItemClickListener
import com.segment.analytics.Properties
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Collections
import kotlinx.android.synthetic.main.activity_modal_action_library.*
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * Intent keys and the request code read by this modal. CREATE_SCHEDULE is the request code for the
 * calendar insert screen, and done() also uses it as the result code after removing the workout
 * from a single list.
 */
class ActionModalLibraryActivity : ParentActivity(), OnItemClickListener<SavedList> {
    companion object {
        const val CREATE_SCHEDULE = 976
        const val CURRENT_LIST = "CURRENT_LIST"
        const val CURRENT_LIST_ID = "CURRENT_LIST_ID"
        const val EDIT_LIST = "EDIT_LIST"
        const val HIDE_TOAST = "HIDE_TOAST"
        const val NEW_LIST_NAME = "NEW_LIST_NAME"
        const val PICK_LIST = "PICK_LIST"
        const val PICK_SCHEDULE = "PICK_SCHEDULE"
        const val SOURCE = "SOURCE"
    }

    /**
     * Built in onCreate before any list is loaded, because loadLists and createLibraryNewList both
     * hand it their items.
     */
    internal lateinit var adapter: SavedListAdapter
    internal var currentList: SavedList? = null
    /**
     * The list from CURRENT_LIST_ID; with ONLY_SAVE, loadLists clicks it automatically when the
     * workout was not yet in any list.
     */
    internal var currentListId: String? = null
    /**
     * True for the ONLY_SAVE and PICK_LIST modes; back() then keeps the schedule row hidden.
     */
    private var isOnlyList = false
    /**
     * Set by showAddToCalendar and never reset in this class, so after a day is picked every
     * done() call takes the calendar branch.
     */
    private var isAddingToCalendar = false
    private var isOnlySchedule = false

    internal var schedule: Schedule? = null
    internal var workout: WorkoutClass? = null

    /**
     * Replaced wholesale by loadLists; createLibraryNewList inserts into it, and the adapter is
     * handed this same list.
     */
    internal var items: MutableList<SavedList> = ArrayList()
    internal var resultIntent = Intent()

    private val textWatcher = object : TextWatcher {
        // With 12 characters typed the counter shows 30 - 12 = 18. A leading blank triggers
        // setText with the trimmed text, which fires this watcher again, so the button and counter
        // are refreshed on that second pass. For "  Legs" the text becomes "Legs" and the counter
        // shows 26.
        override fun afterTextChanged(s: Editable) {
            // A name may not start with blanks
            if (library_create_edittext.text.toString().startsWith(" ")) {
                library_create_edittext.setText(library_create_edittext.text.toString().trim())
            } else {
                library_done.setBackgroundResource(if (s.isNotEmpty()) R.drawable.blue_rounded_button else R.drawable.grey_rounded_button)
                library_done.setTextColor(ContextCompat
                        .getColor(this@ActionModalLibraryActivity, if (s.isNotEmpty()) R.color.white else R.color.neutral9))
                library_done.isEnabled = s.isNotEmpty()
                library_text_count.text = Strings.toString(30 - s.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Names of lists the workout was added to or removed from during this visit. They are sets, so
     * clicking the same list twice counts it once; the id lists next to them keep repeats.
     */
    private val addedTo: HashSet<String> = HashSet()
    private val removedFrom: HashSet<String> = HashSet()
    private val addedIdTo: ArrayList<String> = ArrayList()
    private val removedIdFrom: ArrayList<String> = ArrayList()

    /**
     * Ids of the lists the workout was already in when the modal opened; loadLists uses them to
     * pre-select rows.
     */
    internal var selectedList: List<String> = ArrayList()
    /**
     * Ids of the rows marked selected in the loaded items, worked out again on each read.
     */
    val currentSavedList: List<String>
        get() = items
                .filter { it.selected }
                .map { it.id }

    /**
     * The mode checks run in a fixed order and the first flag that is set wins. So ONLY_SAVE beats
     * ONLY_SCHEDULE, and EDIT_LIST applies only when no earlier flag is set and a CURRENT_LIST
     * parcel is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal_action_library)

        if (appConfig.isWhitelabel) {
            action_schedule_layout.visibility = View.GONE
        }
        // The workout must be read before updateScheduleLayout and before any mode that loads
        // lists, since both read workout.
        intent?.also {
            workout = it.getParcelableExtra<WorkoutClass>("workout_class")
            workout?.userInfo?.savedLists?.let { savedLists -> selectedList = savedLists }
        }
        if (workout != null) updateScheduleLayout()

        black_bg.setOnClickListener { close() }
        library_back.setOnClickListener { back() }
        library_new_list.setOnClickListener { libraryNewList() }
        action_schedule_layout.setOnClickListener { schedule() }
        library_done.setOnClickListener { done() }

        adapter = SavedListAdapter(this, true, this)
        library_create_edittext.addTextChangedListener(textWatcher)

        library_recycler.layoutManager = LinearLayoutManager(this)
        library_recycler.adapter = adapter

        if (Strings.notEmpty(intent.getStringExtra(CURRENT_LIST_ID))) {
            currentListId = intent.getStringExtra(CURRENT_LIST_ID)
        }

        // ONLY_SAVE and PICK_LIST lead to the same screen, but loadLists checks ONLY_SAVE again to
        // auto-select currentListId.
        if (intent.getBooleanExtra("ONLY_SAVE", false)) {
            isOnlyList = true
            loadLists()
            action_schedule_layout.visibility = View.GONE
        } else if (intent.getBooleanExtra("ONLY_SCHEDULE", false)) {
            isOnlySchedule = true
            schedule()
        } else if (intent.getBooleanExtra(PICK_LIST, false)) {
            isOnlyList = true
            action_schedule_layout.visibility = View.GONE
            loadLists()
        } else if (intent.getBooleanExtra(PICK_SCHEDULE, false)) {
            isOnlySchedule = true
            showSchedule()
        } else if (intent.getBooleanExtra(EDIT_LIST, false) && intent.getParcelableExtra<Parcelable>(CURRENT_LIST) != null) {
            currentList = intent.getParcelableExtra(CURRENT_LIST)
            showEditName()
        } else {
            loadLists()
        }
    }

    /**
     * When a schedule exists, the day and time pickers start on its timestamp and the row shows
     * the formatted time plus an action icon. Otherwise they start at now and the time picker gets
     * setMinimumTime(true). The formatter uses the default zone, and AM/PM is lowercased, so a
     * 7:30 PM time ends in "07:30pm".
     */
    private fun updateScheduleLayout() {
        val scheduled = workout?.userInfo?.schedule
        val scheduledAt = scheduled?.timestamp
        if (scheduled != null) {
            library_schedule_days.setDay(scheduledAt!!)
            library_schedule_time.setTime(scheduledAt)
        } else {
            library_schedule_days.setDay(DateTime.now())
            library_schedule_time.setTime(DateTime.now())
            library_schedule_time.setMinimumTime(true)
        }
        val formatter = DateTimeFormat.forPattern("dd MMM \u00b7 hh:mmaa")
        action_schedule_icon.setImageResource(if (scheduledAt != null) R.mipmap.ic_scheduled else R.mipmap.ic_schedule)
        action_schedule_title.text = getString(if (scheduledAt != null) R.string.scheduled else R.string.schedule)
        action_schedule_subtitle.text = (scheduledAt?.let {
            formatter.print(it.withZone(DateTimeZone.getDefault())).replace("PM", "pm").replace("AM", "am")
        }
                ?: getString(R.string.add_to_your_calendar))
        action_schedule_action.visibility = if (scheduledAt != null) View.VISIBLE else View.GONE
    }

    /**
     * Both animations take 300 ms. finish() runs only in the panel's end action, so the activity
     * stays open until the slide-down has completed.
     */
    fun close() {
        black_bg.animate()
                .alpha(0f)
                .setDuration(300.toLong())
                .start()
        list.animate()
                .translationY(resources.getDimensionPixelSize(R.dimen.anim_bottom_height).toFloat())
                .setDuration(300.toLong())
                .withEndAction { finish() }
                .start()
    }

    /**
     * In rename mode (currentList set) back means leaving the modal. Otherwise it rebuilds the
     * list screen: the recycler, the new-list row and an enabled Done button.
     */
    private fun back() {
        hideKeyboard()
        if (currentList != null) {
            close()
        } else {
            library_done.visibility = View.GONE
            library_divider.visibility = View.GONE
            action_schedule_layout.visibility = if (!isOnlyList && !appConfig.isWhitelabel) View.VISIBLE else View.GONE
            library_edit_layout.visibility = View.GONE
            library_schedule_layout.visibility = View.GONE
            library_back.visibility = View.GONE
            library_title.text = getString(R.string.save_workout)
            library_recycler.visibility = View.VISIBLE
            library_new_list.visibility = View.VISIBLE
            showDone()
        }
    }

    /**
     * Offline, it shows a toast and starts the splash intent instead. Online, it switches to the
     * name entry screen; Done stays disabled until the field has text, matching what textWatcher
     * enforces from then on.
     */
    private fun libraryNewList() {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            library_done.visibility = View.VISIBLE
            library_divider.visibility = View.VISIBLE
            action_schedule_layout.visibility = View.GONE
            analyticsProvider.track("list-Create", Properties().putValue("status", "attempt"))
            library_text_count.text = Strings.toString(30 - library_create_edittext.text!!.length)
            library_edit_layout.visibility = View.VISIBLE
            library_schedule_layout.visibility = View.GONE
            library_back.visibility = View.VISIBLE
            library_new_list.visibility = View.GONE
            library_title.setText(R.string.create_new_list)
            library_recycler.visibility = View.GONE
            library_done.setText(R.string.create_list)
            library_done.setTextColor(ContextCompat.getColor(this, R.color.neutral9))
            library_done.isEnabled = library_create_edittext.text!!.length > 0
            showKeyboard(library_create_edittext)
        }
    }

    /**
     * When the workout is already scheduled, the only way out offered here is removal: a confirm
     * dialog calls removeCalendarEvent. In ONLY_SCHEDULE mode the schedule screen is shown behind
     * the dialog first, so that cancelling still leaves a usable screen.
     */
    private fun schedule() {
        val remove = workout?.userInfo?.schedule
        if (remove != null) {
            if (intent.getBooleanExtra("ONLY_SCHEDULE", false)) showSchedule()
            AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(R.string.remove_dialog_title)
                    .setMessage(R.string.remove_dialog_message)
                    .setPositiveButton(R.string.remove) { _, _ ->
                        analyticsProvider.track("unschedule",
                                Properties()
                                        .putValue("unschedule-source", intent.getStringExtra(SOURCE))
                                        .putValue("status", "success")
                                        .putValue("timestamp", remove.timestamp.toString()))
                        removeCalendarEvent()
                    }
                    .setNegativeButton(R.string.cancel) { di, _ ->
                        analyticsProvider.track("unschedule",
                                Properties()
                                        .putValue("unschedule-source", intent.getStringExtra(SOURCE))
                                        .putValue("status", "attempt"))
                        di.dismiss()
                    }
                    .show()
        } else showSchedule()
    }

    /**
     * Done is disabled at once so repeated taps do nothing; onResume and the create callbacks
     * enable it again. The branch is picked by state: calendar mode first, then the name screens
     * (shown when the back button is visible), and otherwise the list summary.
     */
    fun done() {
        library_done.isEnabled = false
        if (isAddingToCalendar) {
            if (workout?.userInfo?.schedule != null) removeCalendarEvent()
            else {
                // The program id is stored before scheduling, keyed by the workout id.
                workout?.programId?.let { appSettings.setProgramId(workout!!.id, it) }
                createDeeplink()
            }
        } else if (library_back.visibility == View.VISIBLE) {
            // A set currentList means rename; otherwise a non-empty name creates a new list.
            if (currentList != null) {
                progress.visibility = View.GONE
                analyticsProvider.track("list-Rename", Properties().putValue("status", "attempt"))
                renameList()
            } else if (Strings.notEmpty(library_create_edittext.text.toString())) {
                analyticsProvider.track("list-Create", Properties().putValue("status", "attempt"))
                createLibraryNewList()
            }
        } else {
            var message = ""
            var icon = 0
            // Only one list changed gives a toast and result. If exactly one list was added, that
            // branch wins even if one was also removed. Two or more lists added with none removed
            // gives no message and no result.
            if (addedTo.size == 1) {
                workout?.let {
                    it.programId?.let { programId -> appSettings.setProgramId(it.id, programId) }
                }
                message = getString(R.string.workout_saved_list_confirmation).replace("{0}", addedTo.iterator().next())
                icon = R.drawable.icon_bookmark_filled_green
                // Result 975 carries the added list ids and the message; the removal branch below
                // uses CREATE_SCHEDULE with the removed ids.
                setResult(975, resultIntent.putExtra("FAV_OBJECT", addedIdTo as Serializable).putExtra("FAV_DETAILS", message))
            } else if (removedFrom.size == 1) {
                if (Strings.notEmpty(message)) message += "\n"
                message += getString(R.string.workout_removed_list_confirmation).replace("{0}", removedFrom.iterator().next())
                icon = R.drawable.icon_bookmark_green
                setResult(CREATE_SCHEDULE, resultIntent.putExtra("FAV_OBJECT", removedIdFrom as Serializable).putExtra("FAV_DETAILS", message))
            }
            if (Strings.notEmpty(message) && !intent.getBooleanExtra(HIDE_TOAST, false)) {
                showToast(icon, message, false)
            }
            // Analytics get the counts of distinct list names added and removed, read from the
            // name sets.
            workout?.let {
                val props = analyticsProvider.getPropertiesFromCls(it, offlineRepository.isAvailableOffline(it))
                analyticsProvider.track("saveWorkout-Complete", props
                        .putValue("numberOfListsAddedTo", addedTo.size)
                        .putValue("numberOfListsRemovedFrom", removedFrom.size))
            }
            close()
        }
    }

    /**
     * On success the new name goes back as NEW_LIST_NAME with RESULT_OK and the modal closes. On
     * error it is only logged, and Done stays disabled until onResume.
     */
    private fun renameList() {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            currentList?.let {
                val name = library_create_edittext.text.toString()
                disposables.add(userRepository
                        .editList(it.id, name)
                        .subscribe({
                            analyticsProvider.track("list-Rename", Properties().putValue("status", "success"))
                            setResult(RESULT_OK, resultIntent.putExtra(NEW_LIST_NAME, name))
                            close()
                        }, { error -> Timber.e(error) }))
            }
        }
    }


    /**
     * Progress shows and Done is disabled while the request runs; every outcome, error included,
     * enables Done and hides progress again.
     */
    private fun createLibraryNewList() {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            library_done.visibility = View.VISIBLE
            library_divider.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
            library_done.isEnabled = false
            disposables.add(userRepository.createNewList(library_create_edittext.text.toString())
                    .subscribe({ newSavedList ->
                        library_done.isEnabled = true
                        progress.visibility = View.GONE
                        // A returned object with errorMessage set counts as a failure shown to the
                        // user, even though the request succeeded.
                        if (Strings.notEmpty(newSavedList.errorMessage)) {
                            showToast(newSavedList.errorMessage, false)
                        } else {
                            library_create_edittext.setText("")
                            // The new list goes right after the pinned ones: with two pinned items
                            // it lands at index 2.
                            if (items.isNotEmpty()) {
                                items.add(items.count { it.pinToTop }, newSavedList)
                            }
                            adapter.setItems(items)
                            // Clicking the new list adds the workout to it at once, then back()
                            // returns to the list screen.
                            onItemClicked(newSavedList)
                            back()
                        }
                        library_done.isEnabled = true
                        progress.visibility = View.GONE
                    }, { error ->
                        library_done.isEnabled = true
                        progress.visibility = View.GONE
                        Timber.e(error)
                    }))
        }
    }

    // Sorts the lists that follow the pinned ones; the whole list when all are pinned
    fun sortLists(lists: MutableList<SavedList>) {
        // For pin flags [true, true, false, false] the index is 2 and only the last two are
        // sorted.
        val index = lists.indexOfFirst { !it.pinToTop }.coerceAtLeast(0)
        Collections.sort(lists.subList(index, lists.size), SavedList.SavedListComparator())
    }

    /**
     * On success progress is hidden, the lists are sorted, and rows whose id is in selectedList
     * are marked before the adapter gets them. On error the modal closes.
     */
    private fun loadLists() {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            disposables.add(userRepository.getSavedLists()
                    .subscribe({ savedLists ->
                        progress.visibility = View.GONE
                        items = savedLists.toMutableList()
                        sortLists(items)
                        items.forEach { it.selected = selectedList.contains(it.id) }
                        adapter.setItems(items)
                        // Auto-selection happens only when the workout was in no list, so an
                        // existing choice is never toggled by it.
                        if (intent.getBooleanExtra("ONLY_SAVE", false) && selectedList.isEmpty()) {
                            items.firstOrNull { it.id == currentListId }?.let { onItemClicked(it) }
                        }
                    }, { error ->
                        Timber.e(error)
                        progress.visibility = View.GONE
                        close()
                    }))
        }
    }

    /**
     * A click toggles the row: selected rows are removed from the list, others added. The name and
     * id are recorded before the request, so they count even if it fails. The row's selected flag
     * flips only on success. An add failure calls done(), which summarizes and closes.
     */
    override fun onItemClicked(item: SavedList) {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            // Without a workout the click does nothing.
            workout?.let {
                if (item.selected) {
                    removedFrom.add(item.name)
                    removedIdFrom.add(item.id)
                    disposables.add(userRepository.removeWorkoutFromList(item.id, it)
                            .subscribe({
                                item.selected = false
                                adapter.notifyDataSetChanged()
                            }, { error -> Timber.e(error) }))
                } else {
                    addedTo.add(item.name)
                    addedIdTo.add(item.id)
                    disposables.add(userRepository.addWorkoutToList(item.id, it)
                            .subscribe({
                                item.selected = true
                                adapter.notifyDataSetChanged()
                            }, { error ->
                                Timber.e(error)
                                done()
                            }))
                }
            }
        }
    }

    /**
     * Resets the Done button to its enabled blue look, used when going back to the list screen.
     */
    private fun showDone() {
        library_done.isEnabled = true
        library_done.text = getString(R.string.done)
        library_done.setTextColor(ContextCompat.getColor(this, R.color.white))
        library_done.setBackgroundResource(R.drawable.blue_rounded_button)
    }

    /**
     * Besides restyling the button, it turns on calendar mode in done().
     */
    private fun showAddToCalendar() {
        library_done.isEnabled = true
        isAddingToCalendar = true
        library_done.text = getString(R.string.add_to_calendar)
        library_done.setTextColor(ContextCompat.getColor(this, R.color.white))
        library_done.setBackgroundResource(R.drawable.blue_rounded_button)
    }

    /**
     * Offline it redirects like the other actions. Done starts in the grey text color and switches
     * to the blue add-to-calendar look only once a day is selected, either already on entry or
     * through the day listener.
     */
    private fun showSchedule() {
        if (isOffline) {
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        } else {
            library_done.visibility = View.VISIBLE
            library_divider.visibility = View.VISIBLE
            progress.visibility = View.GONE
            action_schedule_layout.visibility = View.GONE
            library_edit_layout.visibility = View.GONE
            library_schedule_layout.visibility = View.VISIBLE
            library_back.visibility = View.GONE
            library_new_list.visibility = View.GONE
            library_title.setText(R.string.schedule)
            library_recycler.visibility = View.GONE
            library_done.setTextColor(ContextCompat.getColor(this, R.color.neutral9))
            if (library_schedule_days.selectedDay != null) {
                showAddToCalendar()
            }
            library_schedule_days.setListener(object : OnItemClickListener<DateTime> {
                override fun onItemClicked(item: DateTime) {
                    showAddToCalendar()
                    // Only a day equal to today, compared at the start of the day, gets
                    // setMinimumTime(true).
                    if (item.withTimeAtStartOfDay() == DateTime().withTimeAtStartOfDay()) {
                        library_schedule_time.setMinimumTime(true)
                    } else {
                        library_schedule_time.setMinimumTime(false)
                    }
                }
            })
            // The label follows whether the workout is already scheduled; done() makes the same
            // check to choose between removing and creating.
            if (workout?.userInfo?.schedule != null) {
                library_done.setText(R.string.remove_event)
            } else {
                library_done.setText(R.string.add_to_calendar)
            }
            // Only when schedule is the first screen does the panel slide up by
            // anim_bottom_height. close() later sets translationY to that same height.
            if (isOnlySchedule) {
                list.animate()
                        .setInterpolator(DecelerateInterpolator())
                        .translationYBy(-resources.getDimensionPixelSize(R.dimen.anim_bottom_height).toFloat())
                        .start()
            }
        }
    }


    /**
     * Applies the stay animation on every finish, including the one run by close().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.stay)
    }

    /**
     * Returns early without a workout. Both the content metadata and the link control parameters
     * carry the same class id and reminder values.
     */
    private fun createDeeplink() {
        val workout = this.workout ?: return
        val ogContentMetadata = ContentMetadata()
        ogContentMetadata.addCustomMetadata("type", "classDetail")
                .addCustomMetadata("classId", workout.id)
                .addCustomMetadata("parentId", "reminder")
                .addCustomMetadata("parentName", "reminder")
                .addCustomMetadata("parentType", "reminder")

        // The title fills the event_title template when both the type and the trainer name exist,
        // and falls back to the workout name otherwise; createCalendarEvent builds the title the
        // same way.
        val title = if (workout.type != null && workout.trainer?.displayName != null)
            getString(R.string.event_title).replace("{0}", workout.type!!).replace("{1}", workout.trainer?.displayName!!) else workout.name
        val buo = BranchUniversalObject()
                .setTitle(title)
                .setContentDescription(workout.name)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(ogContentMetadata)

        val lp = LinkProperties()
                .addControlParameter("type", "classDetail")
                .addControlParameter("classId", workout.id)
                .addControlParameter("parentId", "reminder")
                .addControlParameter("parentName", "reminder")
                .addControlParameter("parentType", "reminder")

        // The link is made asynchronously. A Branch error still creates the event, just without a
        // URL.
        buo.generateShortUrl(this, lp, object : Branch.BranchLinkCreateListener {
            override fun onLinkCreate(url: String?, error: BranchError?) {
                if (error == null) {
                    createCalendarEvent(url)
                } else {
                    createCalendarEvent(null)
                }
            }
        })
    }

    /**
     * Needs a selected day and a non-null duration, both forced with !!. The start is the selected
     * day with the picker's hour and minute: for the day at midnight and a picker at 18:45 it is
     * 18:45 that day. The end is start plus the duration in milliseconds, passed through
     * roundDate.
     */
    private fun createCalendarEvent(url: String?) {
        workout?.let { workout ->
            val time = library_schedule_days.selectedDay!!
                    .withHourOfDay(library_schedule_time.getSelectedTime().hourOfDay)
                    .withMinuteOfHour(library_schedule_time.getSelectedTime().minuteOfHour)
            val start = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time.millis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, roundDate(time.plusMillis(workout.duration!!.toInt())).millis)
                    .putExtra(CalendarContract.Events.TITLE, if (workout.type != null && workout.trainer?.displayName != null)
                        getString(R.string.event_title).replace("{0}", workout.type!!).replace("{1}", workout.trainer?.displayName!!) else workout.name)
                    .putExtra(CalendarContract.Events.DESCRIPTION, if (url != null && url.notEmpty()) workout.name + "\n" + url else workout.name)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    .putExtra(CalendarContract.Events.CUSTOM_APP_PACKAGE, packageName)
                    .putExtra(CalendarContract.Events.CUSTOM_APP_URI, "exampleapp://workout/")

            // The API call and the calendar screen start together. The success callback sets
            // schedule, which onActivityResult sends back only if that callback has run by then.
            val body = HashMap<String, String>()
            body["timestamp"] = time.toString()
            analyticsProvider.track("schedule", Properties().putValue("schedule-source", intent.getStringExtra(SOURCE)).putValue("status", "success").putValue("timestamp", time.toString()))
            disposables.add(apiService.scheduleWorkout(workout.id, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ user ->
                        schedule = user
                        workout.userInfo?.schedule = user
                        workout.programId?.let { appSettings.setProgramId(workout.id, it) }
                        offlineRepository.updateSchedule(workout, user)
                    }, { error ->
                        Timber.e(error)
                        close()
                    }))
            // Uses CREATE_SCHEDULE so that onActivityResult can tell this return apart; the
            // calendar's own result code is not checked.
            startActivityForResult(start, CREATE_SCHEDULE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREATE_SCHEDULE) {
            if (!intent.getBooleanExtra(HIDE_TOAST, false)) showToast(R.mipmap.ic_schedule_green, getString(R.string.added_to_your_calendar), false)
            // Result 985 carries the schedule from the API, or null if it has not arrived.
            setResult(985, resultIntent.putExtra("SCHEDULE_OBJECT", schedule as Parcelable?))
            close()
        }
    }

    /**
     * Needs the existing schedule id (forced with !!). On success the offline copy is cleared and
     * result 986 is set before closing; an error is only logged.
     */
    private fun removeCalendarEvent() {
        workout?.let { workout ->
            disposables.add(apiService.removeScheduleWorkout(workout.id, workout.userInfo?.schedule?.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        offlineRepository.updateSchedule(workout, null)
                        setResult(986)
                        showToast(R.mipmap.ic_schedule_remove, getString(R.string.removed_from_your_calendar), false)
                        close()
                    }, { error -> Timber.e(error) }))
        }
    }

    /**
     * Enables Done again after done() disabled it, for example when coming back from the calendar
     * screen.
     */
    override fun onResume() {
        super.onResume()
        library_done.isEnabled = true
    }

    /**
     * Assumes currentList is set, which onCreate checks before calling it. Done is enabled only
     * for a non-empty name, and the counter shows the characters left out of 30. The keyboard
     * opens only after the slide-up ends.
     */
    private fun showEditName() {
        library_done.visibility = View.VISIBLE
        library_divider.visibility = View.VISIBLE
        action_schedule_layout.visibility = View.GONE
        library_create_edittext.setText(currentList!!.name)
        library_done.isEnabled = library_create_edittext.text!!.length > 0
        library_text_count.text = Strings.toString(30 - library_create_edittext.text!!.length)
        library_edit_layout.visibility = View.VISIBLE
        library_schedule_layout.visibility = View.GONE
        library_back.visibility = View.VISIBLE
        library_back.setImageResource(R.mipmap.ic_close)
        library_new_list.visibility = View.GONE
        library_title.setText(R.string.rename_list)
        progress.visibility = View.GONE
        library_recycler.visibility = View.GONE
        library_done.setText(R.string.save_list_name)
        library_done.setTextColor(Color.WHITE)
        list.animate()
                .setInterpolator(DecelerateInterpolator())
                .translationYBy(-resources.getDimensionPixelSize(R.dimen.anim_bottom_height).toFloat())
                .withEndAction { showKeyboard(library_create_edittext) }
                .start()
    }
}
