/*
 * Gathers string constants for experiment types, filter kinds, the sort filter id and the
 * all-filters change source in one companion object.
 */
package com.weltevia.android.core.data.model

class FilterCont {
    companion object {
        val EXPERIMENT_TYPE_LEGACY = "legacy"
        val EXPERIMENT_TYPE_EXPOSED = "exposed"
        val EXPERIMENT_TYPE_DUAL = "dual"

        val FILTER_TYPE_LIST = "list"
        val FILTER_TYPE_RANGE = "range"
        val FILTER_TYPE_ALL = "all"
        val FILTER_TYPE_INLINE = "inline"

        val FILTER_ID_SORT = "sort"

        val FILTER_CHANGE_SOURCE_ALL_FILTERS = "all-filters"
    }
}
