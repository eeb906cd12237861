/*
 * Extension functions on CategoryFilters and FilterType that turn filter selections into button
 * labels and decide which filters count as changed. Most paths go through hasOptionsChanged, which
 * judges list filters by selected non-default options and range filters by their selected bounds.
 * The CategoryFilters functions combine it with isExposedFilter when layout is "exposed", and
 * otherwise leave out the filter with id "sort". cloneFilters makes a working copy through a Gson
 * round-trip, so later edits to the copy do not reach the source object.
 */
package com.weltevia.android.core.data.model

import com.google.gson.Gson

const val FILTER_ALL = "All"

fun CategoryFilters.getSelectedTitle(): String {
    // Counts changed filters that are not exposed, whatever the layout; with two such filters the
    // label is "Filters 2".
    val selectedFilters = filterTypes.filter { filter ->
        filter.hasOptionsChanged() && !isExposedFilter(filter)
    }
    return if (selectedFilters.size > 0) "Filters ${selectedFilters.size}" else "More filters"
}

fun CategoryFilters.getSelectedDualTitle(): String {
    // Unlike getSelectedTitle, the layout decides the exclusion: exposed filters on an "exposed"
    // layout, otherwise only the "sort" filter.
    val selectedFilters = filterTypes.filter { filter ->
        if (layout.contentEquals("exposed"))
            filter.hasOptionsChanged() && !this.isExposedFilter(filter)
        else
            filter.hasOptionsChanged() && !filter.id.contentEquals("sort")

    }
    return if (selectedFilters.size > 0) "Filters ${selectedFilters.size}" else "Filters"
}

fun CategoryFilters.getMoreFilterList(): List<com.weltevia.android.core.data.model.FilterType> {
    return filterTypes.filter { filter ->
        if (layout.contentEquals("exposed"))
            filter.hasOptionsChanged() && !isExposedFilter(filter)
        else
            filter.hasOptionsChanged() && !filter.id.contentEquals("sort")
    }
}

/**
 * Uses the same two predicates as getMoreFilterList, but stops at the first match instead of
 * building a list.
 */
fun CategoryFilters.haveFiltersChanged(): Boolean {
    return if (layout.contentEquals("exposed")) {
        this.filterTypes.any { it.hasOptionsChanged() && !isExposedFilter(it) }
    } else
        this.filterTypes.any { it.hasOptionsChanged() && !it.id.contentEquals("sort") }
}

/**
 * True when the filter id equals any entry of getExposedFiltersList, and false when that list is
 * empty.
 */
fun CategoryFilters.isExposedFilter(filter: com.weltevia.android.core.data.model.FilterType) =
    getExposedFiltersList().filter {
        it.contentEquals(filter.id)
    }.map { true }.firstOrNull() ?: false

fun CategoryFilters.cloneFilters(): CategoryFilters {
    // Serializing to JSON and parsing it back gives a new object graph, so the nested filter and
    // option objects are not shared with the source.
    val jsonSelection = Gson().toJson(this, com.weltevia.android.core.data.model.CategoryFilters::class.java)
    return Gson().fromJson(
        jsonSelection,
        com.weltevia.android.core.data.model.CategoryFilters::class.java
    )
}

fun com.weltevia.android.core.data.model.FilterType.getCurrentTitle(): String {
    return when (this.type) {
        FilterCont.FILTER_TYPE_RANGE -> rangeTitle()
        FilterCont.FILTER_TYPE_INLINE -> listTitle()
        FilterCont.FILTER_TYPE_LIST -> listTitle()
        FilterCont.FILTER_TYPE_ALL -> "More filters"
        else -> this.title
    }
}

fun com.weltevia.android.core.data.model.FilterType.getCurrentLongTitle(legacyTitle: Boolean = false): String {
    return when (this.type) {
        FilterCont.FILTER_TYPE_RANGE -> rangeTitle()
        FilterCont.FILTER_TYPE_INLINE -> listLongTitle(legacyTitle)
        FilterCont.FILTER_TYPE_LIST -> listLongTitle(legacyTitle)
        FilterCont.FILTER_TYPE_ALL -> "More filters"
        else -> this.title
    }
}

/**
 * Shows the bounds only after a change; an unset side falls back to its bound, for example "0 - 50
 * km" when only the maximum is set.
 */
fun com.weltevia.android.core.data.model.FilterType.rangeTitle() = if (this.hasOptionsChanged())
    "${this.getRangeMinReadableValue()} - ${this.getRangeMaxReadableValue()} ${this.units.shortName}"
else
    this.title

fun com.weltevia.android.core.data.model.FilterType.listTitle() = if (!this.isMultiSelect) {
    // Ordering by selected puts a selected option before a default one, so the default label shows
    // only when nothing is selected.
    this.options.filter { it.selected || it.default }
        .sortedByDescending { it.selected }.firstOrNull()?.label ?: this.title
} else {
    // Zero selected shows the title, one shows its label, and three show the title followed by
    // "3".
    val selectedStr = this.options.filter { it.selected }
    if (selectedStr.isEmpty())
        this.title
    else if (selectedStr.size == 1)
        selectedStr.first().label
    else {
        "${this.title} ${selectedStr.size}"
    }
}

fun com.weltevia.android.core.data.model.FilterType.listLongTitle(legacyTitle: Boolean = false) =
        if (legacyTitle) {

            if (!this.isMultiSelect)
                this.options.filter { it.selected || it.default }
                    .sortedByDescending { it.selected }.firstOrNull()?.label ?: this.title
            else
                this.options.filter { it.selected }.size.let {
                    // Legacy multi-select shows "All" for none and "Selected 2" for two picks.
                    if (it == 0) "All" else "Selected $it"
                }
        } else {

            if (!this.isMultiSelect)
                this.options.filter { it.selected || it.default }
                    .sortedByDescending { it.selected }.firstOrNull()?.label ?: this.title
            else
                this.options.filter { it.selected }.joinToString(", ") { it.label }
        }

fun com.weltevia.android.core.data.model.FilterType.isFilterButtonSelected(): Boolean {
    var selected = false
    if (this.type == FilterCont.FILTER_TYPE_RANGE)
        selected = this.hasOptionsChanged()
    else if (this.type == FilterCont.FILTER_TYPE_INLINE)
        selected = this.hasOptionsChanged()
    else if (this.type == FilterCont.FILTER_TYPE_LIST)
        selected = this.hasOptionsChanged()
    else if (this.type == FilterCont.FILTER_TYPE_ALL)
        selected = false

    // FILTER_TYPE_ALL and any unrecognised type leave this false.
    return selected
}

fun com.weltevia.android.core.data.model.FilterType.hasOptionsChanged(): Boolean {

    // A filter with no options is treated as a range.
    if (this.options.isEmpty()) {
        // -1 on both sides means no bound has been picked yet.
        if (maximum.selected == -1 && minimum.selected == -1)
            return false

        // Units appear on both sides, so only the bounds decide; value 0-100 with selected 10 and
        // 100 differs and gives true.
        return "${this.minimum.value} - ${this.maximum.value} ${this.units.shortName}" != "${this.minimum.selected} - ${this.maximum.selected} ${this.units.shortName}"
    }

    // Picking only default options counts as unchanged.
    return this.options.filter { it.selected && !it.default }.map { true }.firstOrNull() ?: false
}

/**
 * -1 means unset, so the bound's own value is shown instead.
 */
fun com.weltevia.android.core.data.model.FilterType.getRangeMinReadableValue() = if (this.minimum.selected > -1)
    "${this.minimum.selected}"
else
    "${this.minimum.value}"

fun com.weltevia.android.core.data.model.FilterType.getRangeMaxReadableValue() = if (this.maximum.selected > -1)
    "${this.maximum.selected}"
else
    "${this.maximum.value}"
