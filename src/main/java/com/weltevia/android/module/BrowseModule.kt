package com.weltevia.android.module

import androidx.fragment.app.Fragment
import com.weltevia.android.features.browse.BrowseFragment
import org.koin.dsl.module

/**
 * The working browse module: every data source is shown by the browse fragment.
 */
class BrowseModuleNavigator : BrowserModuleNavigator {
    override fun getBrowseFragment(dataSource: BrowserModuleNavigator.DataSource): Fragment =
        BrowseFragment.newInstance(dataSource)
}

val browseModule = module { single<BrowserModuleNavigator> { BrowseModuleNavigator() } }
