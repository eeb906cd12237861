/*
 * Groups EquipmentItem rows into one composite model; getItems returns a new mutable copy of
 * listItems on each call, so changing that copy leaves listItems untouched.
 */
package com.weltevia.android.features.workoutDetailv2

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Equipments(val listItems: List<EquipmentItem>) : CompositeViewModel {
    override fun getItems(): MutableList<out ViewModel> = listItems.toMutableList()
}
