package com.weltevia.android.module

/**
 * What other screens may ask of the browse fragment.
 */
interface BrowseFragmentActions {
    fun scrollOnTop()
}
