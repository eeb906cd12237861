/*
 * Pairs an experiment id with a variation id, both plain integers.
 */
package com.weltevia.android.core.data.model

data class UserRecommendationsExperiment(
    val experimentId: Int,
    val variationId: Int
)
