/*
 * Adapter row whose text is an Int rather than a String.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Title(val text: Int) : ViewModel
