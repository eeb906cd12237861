/*
 * Shows one trainer's profile and class list, with workout filtering, email contact and video
 * playback. onCreate requires a non-empty TRAINER_ID extra and then starts two independent
 * requests: loadTrainerDetail builds the adapter and loadTrainerClasses fills workouts. Either
 * response may arrive first, so each one checks whether the other's result is already there before
 * pushing items into the adapter. Offline URLs are refreshed on each class whenever classes load
 * and on every resume. Filtering hands workouts to FilterActivity through ApptivCore.workouts, and
 * a RESULT_OK reply sets usedFilters so that applyFilters runs the session filters through
 * filterRepository.
 */
package com.weltevia.android.features.trainers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.ApptivCore
import com.weltevia.android.core.data.model.TrainerV2
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.data.model.WorkoutList
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.MainAppCompatActivity
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.video.FullscreenVideoActivity
import com.weltevia.android.features.workoutDetail.FilterActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.legacy_core.databinding.ActivityTrainerDetailBinding
import com.weltevia.android.listener.OnItemClickListener
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TrainerActivity : MainAppCompatActivity(), OnItemClickListener<String> {
    /**
     * Set only in onCreate, and non-null whenever onCreate gets past its check, which the later
     * trainerId!! calls depend on.
     */
    private var trainerId: String? = null
    private var binding: ActivityTrainerDetailBinding? = null
    /**
     * Stays null until a class response with at least one workout arrives, and an empty response
     * leaves the earlier value in place.
     */
    private var workouts: ArrayList<WorkoutClass>? = null
    /**
     * Null until the trainer detail response arrives, so every use is guarded.
     */
    var adapter: TrainerDetailAdapter? = null
    /**
     * Null until the detail loads, and sendMessage falls back to "NOTDEFINED" in that case.
     */
    private var trainer: TrainerV2? = null
    /**
     * Becomes true only after FilterActivity returns RESULT_OK and is never set back to false
     * here.
     */
    private var usedFilters = false

    /**
     * Open Filter dialog
     * */
    private fun filter() {
        analyticsProvider.track("workoutFilters")
        val intent = Intent(this, FilterActivity::class.java)
        intent.putExtra(FilterActivity.FILTER_ORIGIN, "trainer")
        // The list goes through a static field on ApptivCore, not intent extras, and it is null if
        // classes have not loaded yet.
        ApptivCore.workouts = workouts
        // The reply arrives in onActivityResult under APPLY_FILTERS.
        startActivityForResult(intent, APPLY_FILTERS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id is kept only when Strings.notEmpty accepts the extra. Otherwise the activity
        // finishes and returns before any layout or request.
        if (Strings.notEmpty(intent.getStringExtra(TRAINER_ID))) {
            trainerId = intent.getStringExtra(TRAINER_ID)
        } else {
            finish()
            return
        }
        // Filters are reset on each entry, so applyFilters, which reads sessionManager.filters,
        // starts from that reset state.
        sessionManager.resetFilters()
        setContentView(R.layout.activity_trainer_detail)

        findViewById<TextView>(R.id.title_toolbar).text = ""

        // Configurar toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! assumes setSupportActionBar has just installed the toolbar as the action bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The two requests run at the same time with no ordering between their results.
        loadTrainerDetail()
        loadTrainerClasses()
        // loadTrainerClasses makes this button visible once a non-empty class list arrives.
        findViewById<AppCompatTextView>(R.id.filter_workouts)
            .setOnClickListener { filter() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_trainer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.menu_send_mail) {
            sendMessage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads information from selected trainer
     * */
    private fun loadTrainerDetail() {
        // Safe only because onCreate returns early when no id is present.
        val sub = apiService.getTrainerDetailV2(trainerId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<TrainerV2> { trainerResponse ->
                trainer = trainerResponse
                // The screen event is sent here, not in onCreate, because it needs the name and id
                // from the response.
                analyticsProvider.screen(
                    "trainerDetails", Properties()
                        .putValue("trainerName", trainerResponse.displayName)
                        .putValue("trainerId", trainerResponse.id)
                )
                findViewById<RecyclerView>(R.id.trainer_items).visibility = View.VISIBLE
                adapter = TrainerDetailAdapter(
                    trainerResponse,
                    offlineRepository,
                    userRepository,
                    appConfig,
                    this,
                    this
                )
                findViewById<RecyclerView>(R.id.trainer_items).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.trainer_items).adapter = adapter
                // If the classes arrived first, they are pushed now. Otherwise loadTrainerClasses
                // pushes them when it finishes.
                if (workouts != null) {
                    adapter!!.updateItems(workouts!!)
                }
                findViewById<TextView>(R.id.title_toolbar).text = trainerResponse.displayName
            }, Consumer<Throwable> { e -> Timber.e(e, e.message) })

        disposables.add(sub)
    }

    /**
     * Loads workouts from selected trainer
     * */
    private fun loadTrainerClasses() {
        val sub = apiService.getTrainerClasses(trainerId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<WorkoutList> { workoutsResponse ->
                for (wc in workoutsResponse.workouts.orEmpty()) {
                    if (offlineRepository.isAvailableOffline(wc)) {
                        wc.offlineUrl = offlineRepository.getOfflineUrl(wc)
                        offlineRepository
                            .updateSavedList(wc, if (wc.userInfo != null) wc.userInfo!!.savedLists else null)
                    } else {
                        wc.offlineUrl = null
                    }
                }
                // A null or empty list leaves the previous workouts and the filter button
                // unchanged.
                if (workoutsResponse.workouts != null && !workoutsResponse.workouts!!.isEmpty()) {
                    workouts = ArrayList(workoutsResponse.workouts!!)
                    if (adapter != null) {
                        adapter!!.updateItems(workouts!!)
                    }
                    // updateItems repeats the offline pass over the same objects and then redraws
                    // the adapter.
                    updateItems()
                    findViewById<AppCompatTextView>(R.id.filter_workouts)
                        .visibility = View.VISIBLE
                }
                // Runs even for an empty response, but does nothing unless filters were applied
                // and the adapter exists, so a reload after FAV_TOGGLE re-filters.
                applyFilters()
            }, Consumer<Throwable> { e -> Timber.e(e) })
        disposables.add(sub)
    }

    override fun onResume() {
        super.onResume()
        // Offline state is rechecked on every return to this screen, so offlineUrl follows the
        // repository's current state.
        updateItems()
        analyticsProvider.playSource = "trainerDetails"
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<RecyclerView>(R.id.trainer_items)?.adapter = null
    }

    private fun updateItems() {
        // This is a no-op until classes have loaded.
        if (workouts != null) {
            for (wc in workouts!!) {
                if (offlineRepository.isAvailableOffline(wc)) {
                    wc.offlineUrl = offlineRepository.getOfflineUrl(wc)
                    offlineRepository
                        .updateSavedList(wc, if (wc.userInfo != null) wc.userInfo!!.savedLists else null)
                } else {
                    wc.offlineUrl = null
                }
            }
            if (adapter != null) {
                // offlineUrl is changed in place on the shared objects, so the whole list is
                // redrawn rather than replaced.
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Handles the share button
     * */
    private fun sendMessage() {
        analyticsProvider.track(
            "trainerContact", Properties()
                .putValue("trainerName", if (trainer != null) trainer!!.displayName else "NOTDEFINED")
                .putValue("trainerId", if (trainer != null) trainer!!.id else "NOTDEFINED")
        )
        // The message/rfc822 type makes the chooser offer apps that handle email.
        val shareIntent = ShareCompat.IntentBuilder.from(this)
            .setType("message/rfc822")
            .addEmailTo("trainers@app.example")
            .setSubject("Contact from Examplefit's app")
            .setText("Hi ,\nI'm contacting you from the Examplefit Android app,")
            .setChooserTitle("Send Email")
        shareIntent.startChooser()
    }

    /**
     * Calls applyFilter method from adapter
     * */
    private fun applyFilters() {
        // Both conditions are needed. Before the adapter exists, the filter result is not shown
        // until applyFilters runs again.
        if (usedFilters && adapter != null) {
            val filters = sessionManager.filters
            // A null list becomes an empty one. For example, if the filters reduce 12 workouts to
            // 0, the empty-filters message is shown.
            val applied = filterRepository.applyFilters(filters, workouts?.toList() ?: emptyList())
            adapter!!.updateItems(applied)
            if (applied.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.empty_filters)
                    .visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.empty_filters)
                    .visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A favourite toggle reloads classes from the API, and that reload ends by reapplying
        // filters.
        if (requestCode == ParentActivity.FAV_TOGGLE) {
            loadTrainerClasses()
        } else if (requestCode == APPLY_FILTERS && resultCode == Activity.RESULT_OK) {
            usedFilters = true
            applyFilters()
        }
    }

    override fun onClassClicked(cls: WorkoutClass) {
        // The parent info is stored before the base class handles the click.
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onClassClicked(cls)
    }

    override fun onStartClicked(cls: WorkoutClass) {
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(cls.id))
        super.onStartClicked(cls)
    }

    /**
     * Handling click in trainer section
     * @param item url from trainer section
     * */
    override fun onItemClicked(item: String) {
        analyticsProvider.track(
            "trainer-video-play",
            Properties().putValue("trainerId", trainerId)
        )
        // The string is parsed as given, with no check before launching the player.
        val videoUri = Uri.parse(item)
        startActivity(FullscreenVideoActivity.launchIntent(this, videoUri))
    }

    companion object {
        /**
         * Intent extra key that AllTrainerActivity uses to pass the trainer id.
         */
        const val TRAINER_ID = "TRAINER_ID"
        /**
         * Request code matched in onActivityResult to tell filter replies apart.
         */
        const val APPLY_FILTERS = 22
    }
}
