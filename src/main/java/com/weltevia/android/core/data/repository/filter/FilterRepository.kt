/*
 * Maps a list of Filter settings and a list of workout classes to a resulting workout list.
 */
package com.weltevia.android.core.data.repository.filter

import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Applies the user's workout filters.
 */
interface FilterRepository {
    fun applyFilters(filterParamList: List<Filter>, workouts: List<WorkoutClass>): List<WorkoutClass>
}
