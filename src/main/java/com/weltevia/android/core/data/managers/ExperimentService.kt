package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.Experiment
import com.weltevia.android.core.data.model.Experiments

import io.reactivex.Single

/**
 * The user's experiments, and the logging of their exposures.
 */
interface ExperimentService {
    fun getAllExperiments(): Single<Experiments>

    fun logExposedExperiment(experiment: Experiment)

    fun logExposedExperiment(experiment: Experiment, attributes: Map<String, String>?)
}
