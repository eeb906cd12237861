package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SearchResults
import com.weltevia.android.core.data.model.WorkoutClass

import io.reactivex.functions.Function

/**
 * Object to map a SearchResults instance into a list of classes.
 */
internal object SearchResultsMapper : Function<SearchResults, List<WorkoutClass>> {
    /**
     * All cleanup happens in sanitize(); this object only adapts it for RxJava.
     */
    override fun apply(results: SearchResults): List<WorkoutClass> = results.sanitize()
}
