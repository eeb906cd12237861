/*
 * Builds DailyRecommendations from the raw response, using an empty map when metadata is missing
 * and passing the header, texts and experiments through as given.
 */
package com.weltevia.android.features.recommendations

import com.weltevia.android.core.data.RawData
import com.weltevia.android.core.data.model.WorkoutClassRaw

data class DailyRecommendationsRaw(
    val header: Header,
    val metadata: Map<String, String>?,
    val title: String,
    val subtitle: String?,
    val workouts: List<WorkoutClassRaw>,
    val cta: CtaRaw? = null,
    val experiments: List<ExperimentToLog>? = null
) : RawData<DailyRecommendations> {

    override fun sanitize(): DailyRecommendations =
        DailyRecommendations(
            header = header,
            metadata = metadata ?: emptyMap(),
            title = title,
            subtitle = subtitle,
            workouts = workouts.map {
                // Workouts whose sanitize returns null are dropped, so three raw workouts with one
                // rejected become a list of two.
                it.sanitize()
            }.filterNotNull(),
            cta = cta?.sanitize(),
            experiments = experiments
        )
}
