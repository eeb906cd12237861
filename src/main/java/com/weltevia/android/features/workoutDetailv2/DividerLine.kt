/*
 * Row model for a divider line that carries a single show flag.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class DividerLine(val show: Boolean) : ViewModel
