/*
 * Pairs one workout with one saved list as a single value.
 */
package com.weltevia.android.core.data.model

data class SavedListOp(
    val workout: WorkoutClass,
    val savedList: SavedList
)
