/*
 * Serves the experiment list from the API as a cached Single and reloads it whenever visit,
 * visitor and user are all known. A first request is prepared at construction. The init block
 * watches the visit id, visitor id and user together. Each emission where all three are present
 * replaces the source with a fresh cached request, and otherwise clears the stored list.
 * getAllExperiments reads the source that is current when it is called, so earlier callers keep
 * the older result. Exposure logging is passed straight to ExposureManager.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.Experiment
import com.weltevia.android.core.data.model.Experiments
import com.weltevia.android.core.data.repository.VisitRepository
import com.weltevia.android.core.data.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.core.util.autoDispose

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Default implementation of [ExperimentService].
 */
class ExperimentServiceImpl(private val apiService: ApiService,
                            visitRepo: VisitRepository,
                            userSource: WelteviaUserDataSource,
                            private val exposureManager: ExposureManager
                            ): ExperimentService {

    /**
     * cache() makes the first subscriber start the request and later subscribers reuse its result
     * instead of calling the API again.
     */
    private var experimentsSource: Single<Experiments> = apiService.getExperiments()
        .subscribeOn(Schedulers.io()).cache()

    /**
     * Filled from the first successful load after a clear; later loads don't replace it until it
     * is cleared again.
     */
    private var cachedExperiments: Experiments? = null

    private val disposables = CompositeDisposable()

    init {

      // When user is logged in and the visit id is established, update experiments.
      Flowable.combineLatest(visitRepo.observeVisitId(), visitRepo.observeVisitorId(),
          userSource.observeUser().distinctUntilChanged()) { v1, v2, v3 -> Triple(v1, v2, v3) }
          .subscribe({
              // Reads the repository's current ids rather than the combined tuple's values; only
              // the user wrapper is taken from the emission.
              if (visitRepo.visitId() != null && visitRepo.visitorId() != null && it.third.value != null) {
                  updateExperiments()
              } else {
                  // Clear the cache of experiments.
                  cachedExperiments = null
              }
          }, {
              Timber.e(it)
          })
          .autoDispose(disposables)

    }

    private fun updateExperiments() {
        // Only builds a new cached request; nothing is fetched until something subscribes to it.
        experimentsSource = apiService.getExperiments()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                if (cachedExperiments == null) {
                    // Initialize experiments for exposure manager.
                    cachedExperiments = it
                }
            }.cache()
    }


    /**
     * Returns the source held at call time, so a later updateExperiments call doesn't affect a
     * Single already handed out.
     */
    override fun getAllExperiments(): Single<Experiments> =
            experimentsSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


    override fun logExposedExperiment(experiment: Experiment) {
        // Same as the two-argument form with no attributes.
        logExposedExperiment(experiment, null)
    }

    override fun logExposedExperiment(experiment: Experiment, attributes: Map<String, String>?) {
        exposureManager.logExperimentExposure(experiment, attributes)
    }
}
