/*
 * Shows the workouts in one saved list and lets the user rename or delete that list. The list
 * comes in as a parcelable extra or only as an id. Every load asks userRepository for the list by
 * id, then replaces savedList and refreshes the title, the delete prompt, the menu, the adapter
 * and the analytics source. Loads run on resume and after any child screen returns. Rename and
 * per-workout actions open ActionModalLibraryActivity, and a confirmed delete closes this screen
 * with a RELOAD result.
 */
package com.weltevia.android.features.library

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.common.WorkoutsAdapter
import com.weltevia.android.legacy_core.R
import com.segment.analytics.Properties
import kotlinx.android.synthetic.main.activity_saved_list.*
import timber.log.Timber

class SavedListActivity : MainAppCompatActivity() {
    lateinit var adapter: WorkoutsAdapter
    /**
     * Analytics name for the list type, set only after a successful load.
     */
    private var source: String? = null

    var savedList: SavedList? = null
    private var savedListId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedList = intent.getParcelableExtra(SAVED_LIST)
        savedListId = intent.getStringExtra("listId")

        // One of the two is required, because every load needs an id; without either there is
        // nothing to show.
        if (savedList == null && Strings.isEmpty(savedListId)) {
            finish()
            return
        }

        // Opened by id only: start with a placeholder list that loadWorkouts fills in
        if (savedListId != null) {
            savedList = SavedList().apply {
                name = ""
                id = savedListId!!
                type = SavedList.Type.USER
            }
        }

        // The menu depends on savedList.isListEditable, and each load rebuilds it again.
        invalidateOptionsMenu()
        setContentView(R.layout.activity_saved_list)
        adapter = WorkoutsAdapter(offlineRepository, userRepository, appConfig, this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // For the placeholder this is empty until the first load supplies the name.
        title_toolbar.text = savedList!!.name
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        library_list_delete.setOnClickListener { deleteList() }
        library_list_delete_cancel.setOnClickListener { cancel() }
        // A tap on the overlay outside the confirm buttons also dismisses the delete prompt.
        library_list_delete_layout.setOnClickListener { cancel() }
        empty_back.setOnClickListener { close() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, with the progress spinner shown.
        loadWorkouts(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        savedList?.let {
            // Lists that are not editable get an empty menu, but true is still returned.
            if (it.isListEditable) {
                menuInflater.inflate(R.menu.menu_saved_list, menu)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the early finish() in onCreate, which returns before the adapter is
        // created.
        if (::adapter.isInitialized) recycler.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.menu_delete_list -> {
                analyticsProvider.track(
                    "list-Delete",
                    Properties()
                        .putValue("status", "attempt")
                )
                // Nothing is deleted here; this only shows the confirmation overlay, whose buttons
                // call deleteList or cancel.
                library_list_delete_layout.visibility = View.VISIBLE
                return true
            }

            R.id.menu_rename_list -> {
                analyticsProvider.track(
                    "list-Rename",
                    Properties()
                        .putValue("status", "attempt")
                )
                renameList()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun renameList() {
        startActivityForResult(
            Intent(this, ActionModalLibraryActivity::class.java)
                .putExtra("EDIT_LIST", true)
                .putExtra("CURRENT_LIST", savedList),
            ParentActivity.RENAME_LIST
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result triggers a reload without the spinner, whatever the request or result code,
        // so renames and workout changes show up.
        loadWorkouts(false)
    }

    /**
     * load only controls whether the spinner appears; the request is the same either way.
     */
    private fun loadWorkouts(load: Boolean) {
        if (load) {
            progress.visibility = View.VISIBLE
        }

        val s = userRepository.getSavedList(savedList!!.id)
            .subscribe({
                progress.visibility = View.GONE
                // An error message in the response is shown as a toast, and savedList and the
                // screen stay as they were.
                if (Strings.notEmpty(it.errorMessage)) {
                    showToast(it.errorMessage, false)
                } else {
                    if (it.workouts.isEmpty()) {
                        list_empty.visibility = View.VISIBLE
                    } else {
                        list_empty.visibility = View.GONE
                        it.workouts.forEach {
                            // Offline workouts get their local URL and their saved-list info
                            // written back to the offline store. Others have offlineUrl cleared,
                            // so no stale path remains.
                            if (offlineRepository.isAvailableOffline(it)) {
                                it.offlineUrl = offlineRepository.getOfflineUrl(it)
                                offlineRepository.updateSavedList(
                                    it,
                                    it.userInfo?.savedLists
                                )
                            } else {
                                it.offlineUrl = null
                            }
                        }
                    }
                    // The loaded list replaces the placeholder or the previous copy, and later
                    // actions read its id, name and type.
                    savedList = it
                    invalidateOptionsMenu()
                    // The list name fills the string's {0}; for a list named "Morning" the prompt
                    // names Morning.
                    library_list_delete_name.text = getString(R.string.sure_delete_list)
                        .replace("{0}", savedList!!.name)
                    title_toolbar.text = savedList!!.name
                    adapter.setItems(savedList!!.workouts)
                    adapter.notifyDataSetChanged()
                    // USER and any other type not listed here fall back to "customList".
                    source = when (savedList!!.type) {
                        SavedList.Type.TODO -> "todo"
                        SavedList.Type.FAVORITES -> "favorites"
                        SavedList.Type.PREMIUM -> "premiumList"
                        else -> "customList"
                    }
                    analyticsProvider.playSource = source!!
                    analyticsProvider.screen(source!!)
                }
                progress.visibility = View.GONE
            }, {
                progress.visibility = View.GONE
                Timber.e(it)
            })
        // Subscriptions are added to the shared disposables instead of being kept individually.
        disposables.add(s)
    }

    override fun onClassClicked(cls: WorkoutClass) {
        // For premium lists, the class is recorded with the list's id and name before the base
        // class handles the click.
        if (savedList!!.type == SavedList.Type.PREMIUM) {
            workoutInfoDatabase.insert(
                WorkoutInfo(
                    cls.id,
                    "premiumList",
                    savedList!!.id,
                    savedList!!.name
                )
            )
        }
        super.onClassClicked(cls)
    }

    override fun onStartClicked(cls: WorkoutClass) {
        // Same premium-list record as in onClassClicked, written before the base class starts the
        // workout.
        if (savedList!!.type == SavedList.Type.PREMIUM) {
            workoutInfoDatabase.insert(
                WorkoutInfo(
                    cls.id,
                    "premiumList",
                    savedList!!.id,
                    savedList!!.name
                )
            )
        }

        super.onStartClicked(cls)
    }

    /**
     * Success is tracked as soon as the user confirms, before the repository call completes.
     */
    fun deleteList() {
        analyticsProvider.track(
            "list-Delete",
            Properties()
                .putValue("status", "success")
        )
        library_list_delete_layout.visibility = View.GONE
        val s = userRepository.deleteList(savedList!!.id)
            .subscribe({
                // RELOAD in the result tells the opening screen to refresh its lists.
                setResult(RESULT_OK, Intent()
                    .putExtra("RELOAD", true))
                showToastError(getString(R.string.deleted_list_confirmation)
                    .replace("{0}", savedList!!.name))
                finish()
            }, {
                // On failure the overlay is already hidden and the screen stays open; the error is
                // only logged.
                Timber.e(it, "Error deleting list")
            })
        disposables.add(s)
    }

    override fun onMoreActions(cls: WorkoutClass) {
        analyticsProvider.track(
            "saveWorkout-Start",
            analyticsProvider.getPropertiesFromCls(
                cls,
                offlineRepository.isAvailableOffline(cls)
            )
        )
        // The current list id goes to the modal, and its result comes back through
        // onActivityResult, which reloads.
        startActivityForResult(
            Intent(this, ActionModalLibraryActivity::class.java)
                .putExtra("CURRENT_LIST_ID", savedList!!.id)
                .putExtra("workout_class", cls), ParentActivity.FAV_TOGGLE
        )
    }

    fun cancel() {
        // Hides the prompt only; the list is left untouched.
        library_list_delete_layout.visibility = View.GONE
    }

    fun close() {
        finish()
    }

    companion object {
        const val SAVED_LIST = "SAVED_LIST"
    }
}
