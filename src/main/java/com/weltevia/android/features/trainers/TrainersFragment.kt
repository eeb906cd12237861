/*
 * Shows the trainer home screen as groups of trainers and opens trainer screens when one is
 * picked. When the activity is created, it either reuses the TrainerHome it already holds or
 * fetches one from apiService on an IO thread, delivering it on the main thread to setContent.
 * setContent appends an all-trainers marker group and installs a TrainersGroupAdapter with this
 * fragment as its OnTrainerClickListener. Those callbacks log analytics and start
 * AllTrainerActivity or TrainerActivity. The RecyclerView's scroll state goes through the
 * instance-state bundle.
 */
package com.weltevia.android.features.trainers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.core.data.model.TrainerGroup
import com.weltevia.android.core.data.model.TrainerHome
import com.weltevia.android.core.data.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.core_ui.base.ParentFragment
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnTrainerClickListener
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrainersFragment : ParentFragment(), OnTrainerClickListener {

    /**
     * Survives view recreation while the fragment instance lives, so rebuilding the view reuses it
     * without a new request.
     */
    private var trainerHome: TrainerHome? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_trainers, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (trainerHome != null) {
            setContent()
        } else {
            loadTrainers()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Hands back the layout manager state stored in onSaveInstanceState; the !! requires
            // the layout to give the recycler a layout manager.
            val recyclerViewLayoutBundle = savedInstanceState.getParcelable<Parcelable>(BUNDLE_RECYCLER_LAYOUT)
            requireView().findViewById<RecyclerView>(R.id.trainers_recycler).layoutManager!!.onRestoreInstanceState(recyclerViewLayoutBundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each step is null-safe, so with no view or layout manager nothing is stored and the
        // restore later receives null.
        view?.findViewById<RecyclerView>(R.id.trainers_recycler)?.layoutManager?.onSaveInstanceState()?.let { outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, it) }
    }

    private fun loadTrainers() {
        // Subscribes only while attached; the subscription joins the inherited disposables, and a
        // failure is only logged, leaving the list empty.
        if (isAdded) {
            disposables.add(apiService.trainersHome.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        trainerHome = it
                        setContent()

                    }, {
                        timber.log.Timber.e(it)
                    }))
        }
    }

    private fun setContent() {
        // Both checks are repeated because the network callback can arrive after the fragment is
        // detached.
        if (isAdded && trainerHome != null) {
            // Append the "all trainers" entry once, unless it is already the last group
            if (trainerHome!!.trainerGroups?.isNotEmpty() == true && ALL_TRAINER != trainerHome!!.trainerGroups!![trainerHome!!.trainerGroups!!.size - 1].id) {
                // plus builds a new list that replaces the stored one, so [A, B] becomes [A, B,
                // ALL_TRAINER] and a second call leaves it unchanged; empty or null groups get no
                // marker.
                trainerHome?.trainerGroups = trainerHome?.trainerGroups?.plus(
                        TrainerGroup().apply { id = ALL_TRAINER }
                )
            }
            if (activity != null && trainerHome!!.trainerGroups != null) {
                // Each call builds a new adapter, which also receives the RecyclerView itself.
                requireView().findViewById<RecyclerView>(R.id.trainers_recycler).adapter = TrainersGroupAdapter(activity as Context, trainerHome!!.trainerGroups!!, this, requireView().findViewById(R.id.trainers_recycler))
            }
        }
    }

    override fun onAllTrainer() {
        // The event is tracked before the attach check, so it is logged even when no activity is
        // started.
        analyticsProvider.track("trainersAll")
        if (activity != null && isAdded) {
            startActivity(Intent(activity!!, AllTrainerActivity::class.java))
        }
    }

    override fun onTrainer(trainerId: String, trainerName: String) {
        // Stores the chosen trainer as the analytics workout context and tracks its id and name,
        // both before the attach check.
        analyticsProvider.workoutInfo = WorkoutInfo("", "trainerDetails", trainerId, trainerName)
        analyticsProvider.track("trainerDetails",
                Properties()
                        .putValue("trainerId", trainerId)
                        .putValue("trainerName", trainerName))

        if (activity != null && isAdded) {
            // TrainerActivity receives the trainer id under the TRAINER_ID extra.
            startActivity(Intent(activity!!, TrainerActivity::class.java).putExtra("TRAINER_ID", trainerId))
        }
    }

    companion object {
        fun newInstance(): TrainersFragment {
            return TrainersFragment()
        }
        /**
         * Key for the layout manager state in the saved bundle.
         */
        private const val BUNDLE_RECYCLER_LAYOUT = "trainers.recycler.layout"
        /**
         * Id of the marker group appended in setContent, also used there to detect that it is
         * already last.
         */
        private const val ALL_TRAINER = "ALL_TRAINER"
    }
}
