package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.Experiment

/**
 * Reports that the user saw an experiment.
 */
interface ExposureManager {
    fun logExperimentExposure(experiment: Experiment, attributes: Map<String, String?>?)
}
