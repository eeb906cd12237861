/*
 * Adapter row model that carries a single show flag.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Space (val show: Boolean) : ViewModel
