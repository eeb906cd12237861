/*
 * Converts a raw recommended-workouts response into its UserRecommendations model for an RxJava
 * map step, with sanitize() doing all the cleaning.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.UserRecommendations
import com.weltevia.android.core.data.model.UserRecommendationsRaw

import io.reactivex.functions.Function

/**
 * Object to map recommended workouts.
 */
internal object UserWorkoutRecommendationsV1Mapper :
    Function<UserRecommendationsRaw, UserRecommendations> {
    override fun apply(workouts: UserRecommendationsRaw): UserRecommendations =
        workouts.sanitize()
}
