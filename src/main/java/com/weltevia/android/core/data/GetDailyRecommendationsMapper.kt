/*
 * Converts raw daily recommendations into their app model via sanitize; these types come from the
 * recommendations feature package.
 */
package com.weltevia.android.core.data

import com.weltevia.android.features.recommendations.DailyRecommendations
import com.weltevia.android.features.recommendations.DailyRecommendationsRaw
import io.reactivex.functions.Function

internal object GetDailyRecommendationsMapper : Function<DailyRecommendationsRaw, DailyRecommendations> {
    override fun apply(it: DailyRecommendationsRaw): DailyRecommendations = it.sanitize()
}
