package com.weltevia.android.module

import androidx.fragment.app.Fragment

/**
 * Entry points of the browse module.
 */
interface BrowserModuleNavigator {
    /**
     * Which feed the browse screen shows.
     */
    enum class DataSource { HOME, PROGRAMS, COLLECTIONS, NUTRITION }

    fun getBrowseFragment(dataSource: DataSource = DataSource.HOME): Fragment
}
