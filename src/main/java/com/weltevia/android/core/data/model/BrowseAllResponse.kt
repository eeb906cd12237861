/*
 * Holds a browse-all response. toFilters builds a CategoryFilters from an empty list, a mutable
 * copy of filterTypes, and the string "normal".
 */
package com.weltevia.android.core.data.model

class BrowseAllResponse(
    val header: BrowseAllResponseHeader,
    val title: String,
    val subtitle: String,
    val filterTypes: List<FilterType>,
    val workouts: List<WorkoutClass>,
    val loggingContext: Map<String, Any>?
){
    fun toFilters(): CategoryFilters = CategoryFilters(emptyList(), filterTypes.toMutableList(), "normal")

}
