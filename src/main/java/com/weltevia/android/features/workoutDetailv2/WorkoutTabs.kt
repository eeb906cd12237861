/*
 * Adapter row holding the current WORKOUT_TABS value plus moves, outline and music flags.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class WorkoutTabs(val currentTab: WORKOUT_TABS, val showMoves: Boolean, val showOutline: Boolean,
                       val showMusic: Boolean) : ViewModel
