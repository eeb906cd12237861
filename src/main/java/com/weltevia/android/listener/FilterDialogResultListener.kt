package com.weltevia.android.listener

/**
 * Host of the filter dialogs; told which filter changed.
 */
interface FilterDialogResultListener {
    fun onFilterChange(changeSource: String)

    companion object {
        /**
         * Intent extra carrying the CategoryFilters between the category and filter screens.
         */
        const val FILTERS = "filters"
    }
}
