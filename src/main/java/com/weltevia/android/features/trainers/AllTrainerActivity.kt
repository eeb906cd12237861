/*
 * Shows a vertical list of all trainers fetched from the API and opens a trainer's detail screen
 * when one is tapped. onCreate sets the layout, records the screen view, gives the list a
 * LinearLayoutManager and then calls loadTrainers. loadTrainers fetches on the IO scheduler and
 * attaches a TrainersAdapter on the main thread, with this activity as its click listener. Taps
 * come back through onTrainer, which records an event and starts TrainerActivity.
 */
package com.weltevia.android.features.trainers

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.core.data.model.Trainer
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnTrainerClickListener
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AllTrainerActivity : ParentActivity(), OnTrainerClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trainer_all)
        analyticsProvider.screen("trainersAll")
        // The layout manager is installed before the request starts, so the list only needs an
        // adapter once data arrives.
        findViewById<RecyclerView>(R.id.trainers_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<TextView>(R.id.title_toolbar).text = getString(R.string.all_trainers)
        loadTrainers()
    }

    /**
     * Loads trainer list from the API
     * */
    private fun loadTrainers() {
        // A failed request is only logged, so the list stays empty and no error is shown.
        val sub = apiService.trainers
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<Trainer>> { trainers ->
                findViewById<RecyclerView>(R.id.trainers_recycler).adapter =
                    TrainersAdapter(this, true, trainers, this)
            }, Consumer<Throwable> { e -> Timber.e(e) })
        // The subscription is kept with the activity's other disposables instead of being dropped.
        disposables.add(sub)
    }

    /**
     * Handles onclick event for trainers
     * @param trainerId Id of trainer
     * @param trainerName Name of trainer
     * */
    override fun onTrainer(trainerId: String, trainerName: String) {
        analyticsProvider.track(
            "trainerDetails", Properties()
                .putValue("trainerId", trainerId)
                .putValue("trainerName", trainerName)
        )
        // Only the id is passed on, and TrainerActivity finishes at once if that extra is empty.
        startActivity(
            Intent(this, TrainerActivity::class.java)
                .putExtra(TrainerActivity.TRAINER_ID, trainerId)
        )
    }

    override fun onAllTrainer() {
    }
}
