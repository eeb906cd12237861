/*
 * One stats row with an Int icon, text and an Int tint.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class StatsItem(val icon: Int, val text: String, val tint: Int) : ViewModel
