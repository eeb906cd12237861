/*
 * Wraps an optional text block as a single row model for the renderer-based adapter.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Description(val text: String?) : ViewModel
