/*
 * Row model for one header entry: an icon and a tint as Int values, plus its display text.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class HeaderItem(val icon: Int, val text: String, val tint: Int): ViewModel
