/*
 * Row model for one move, with optional name, alias and icon, its position, and whether it has
 * video.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class MoveItem(val name: String?, val alias: String?, val icon: String?, val position: Int, val hasVideo: Boolean) : ViewModel
