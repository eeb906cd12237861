/*
 * Converts a raw saved list into its app model through sanitize, passing a null result through
 * unchanged.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListRaw
import io.reactivex.functions.Function

internal object CreateNewListMapper : Function<SavedListRaw, SavedList> {
    override fun apply(it: SavedListRaw): SavedList? = it.sanitize()
}
