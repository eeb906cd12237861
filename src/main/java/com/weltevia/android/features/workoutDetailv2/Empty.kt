/*
 * Row model for an empty state, carrying its text as an Int.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Empty(val text: Int) : ViewModel
