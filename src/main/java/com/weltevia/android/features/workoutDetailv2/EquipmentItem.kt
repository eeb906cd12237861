/*
 * Row model for one piece of equipment, with optional name and icon strings.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class EquipmentItem(val name: String?, val icon: String?) : ViewModel
