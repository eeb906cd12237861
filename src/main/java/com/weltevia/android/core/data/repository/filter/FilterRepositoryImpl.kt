/*
 * Narrows a list of workout classes to those that pass every filter in a list, keeping input
 * order. applyFilters runs each workout through the filters in turn. It dispatches on each
 * filter's integer id to a range check, a flag check, a substring check or a list-membership
 * check, and stops at the first filter that fails. Three private helpers do the list-membership
 * checks for trainer, music genre and category text. No state is kept between calls.
 */
package com.weltevia.android.core.data.repository.filter

import com.weltevia.android.core.data.model.WorkoutClass

class FilterRepositoryImpl : FilterRepository {

    override fun applyFilters(
        filterParamList: List<Filter>,
        workouts: List<WorkoutClass>
    ): List<WorkoutClass> {
        // Matching workouts are collected here in input order. An empty workouts list yields an
        // empty result.
        val filteredList = mutableListOf<WorkoutClass>()

        for (workout in workouts) {
            // This starts true, so an empty filter list, or ids not handled below, leave the
            // workout included.
            var shouldInclude = true
            for (param in filterParamList) {
                // A missing value excludes the workout, a zero value lets it pass the range filters.
                when (param.id) {
                    // With value 3.0, an incline of 2.5 fails this lower bound and 4.0 passes. Id
                    // 9 applies the same value as an upper bound.
                    8 -> shouldInclude =
                        shouldInclude && workout.incline != null &&
                        (workout.incline == 0.0 ||
                        workout.incline!! >= param.value as Double)

                    9 -> shouldInclude =
                        shouldInclude && workout.incline != null &&
                        (workout.incline == 0.0 ||
                        workout.incline!! <= param.value as Double)

                    // The check passes when the workout's difficulty, as text, appears inside the
                    // value string. For example, the value "2,3" admits difficulty 3.
                    13 -> shouldInclude =
                        shouldInclude && ("" == param.value ||
                        (param.value as String).contains("${workout.difficulty}"))

                    // A null or false value adds no restriction. Only true requires the workout to
                    // be flagged recent.
                    14 -> if (param.value != null && param.value as Boolean) {
                        shouldInclude =
                            shouldInclude && workout.recent == true
                    }

                    // True keeps only workouts taken at least once, with missing user info
                    // counting as zero times. False adds no restriction.
                    15 -> if (param.value as Boolean) {
                        shouldInclude =
                            shouldInclude && (workout.userInfo?.timesTaken ?: 0) > 0
                    }

                    7 -> shouldInclude =
                        shouldInclude && workout.resistance != null &&
                        (workout.resistance == 0.0 ||
                        workout.resistance!! <= param.value as Double)

                    6 -> shouldInclude =
                        shouldInclude && workout.resistance != null &&
                        (workout.resistance == 0.0 ||
                        workout.resistance!! >= param.value as Double)

                    // The value is multiplied by 60000 before the comparison. For example, 20.0
                    // becomes 1,200,000, so a duration of 1,500,000 passes here but fails the id 1
                    // upper bound with the same value.
                    0 -> shouldInclude =
                        shouldInclude && workout.duration != null &&
                        (workout.duration == 0L ||
                        workout.duration!!.toDouble() >= param.value as Double * 60000)

                    1 -> shouldInclude =
                        shouldInclude && workout.duration != null &&
                        (workout.duration == 0L ||
                        workout.duration!!.toDouble() <= param.value as Double * 60000)

                    5 -> shouldInclude =
                        shouldInclude && workout.speed != null &&
                        (workout.speed == 0.0 ||
                        workout.speed!! <= param.value as Double)

                    4 -> shouldInclude =
                        shouldInclude && workout.speed != null &&
                        (workout.speed == 0.0 ||
                        workout.speed!! >= param.value as Double)

                    2 -> shouldInclude =
                        shouldInclude && workout.calories != null &&
                        (workout.calories == 0.0 ||
                        workout.calories!! >= param.value as Double)

                    3 -> shouldInclude =
                        shouldInclude && workout.calories != null &&
                        (workout.calories == 0.0 ||
                        workout.calories!! <= param.value as Double)

                    // For trainers, music and categories, a null or empty list disables the
                    // filter. Otherwise the helper must find the workout's value in the list.
                    10 -> {
                        shouldInclude =
                            shouldInclude && (param.value == null || (param.value as List<*>).isEmpty() || isTrainersFilterValid(
                                workout,
                                param
                            ))
                    }

                    11 -> {
                        shouldInclude =
                            shouldInclude && (param.value == null || (param.value as List<*>).isEmpty() || isMusicsFilterValid(
                                workout,
                                param
                            ))
                    }

                    12 -> {
                        shouldInclude =
                            shouldInclude && (param.value == null || (param.value as List<*>).isEmpty() || isCategoriesFilterValid(
                                workout,
                                param
                            ))
                    }
                }

                // Once the flag is false, no later filter can set it back to true, so the
                // remaining filters are skipped.
                if (!shouldInclude) {
                    break
                }
            }
            if (shouldInclude) {
                filteredList.add(workout)
            }
        }
        return filteredList
    }

    /**
     * Only the first genre's name is looked up, trimmed of characters at or below a space. For
     * example, genres " Rock " and "Jazz" match a list holding "Rock" but not a list holding only
     * "Jazz".
     */
    private fun isMusicsFilterValid(
        workout: WorkoutClass,
        param: Filter
    ) = null != workout.musicGenres &&
            workout.musicGenres!!.isNotEmpty() &&
            workout.musicGenres?.firstOrNull()?.name != null &&
            ((param.value as List<*>).contains(workout.musicGenres?.firstOrNull()?.name?.trim { it <= ' ' }))

    /**
     * The display name is compared untrimmed, unlike genre and category names, so any surrounding
     * spaces must match exactly.
     */
    private fun isTrainersFilterValid(workout: WorkoutClass, param: Filter) =
        null != workout.trainer?.displayName &&
                (param.value as List<*>).contains(workout.trainer?.displayName)

    /**
     * A null display type name excludes the workout. Otherwise the trimmed name must appear in the
     * list.
     */
    private fun isCategoriesFilterValid(workout: WorkoutClass, param: Filter) =
        null != workout.displayTypeName &&
                ((param.value as List<*>).contains(workout.displayTypeName?.trim { it <= ' ' }))
}
