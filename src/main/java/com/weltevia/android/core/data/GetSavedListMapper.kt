/*
 * Converts one raw saved list into its app model via sanitize, passing a null result through.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListRaw
import io.reactivex.functions.Function

internal object GetSavedListMapper : Function<SavedListRaw, SavedList> {
    override fun apply(it: SavedListRaw): SavedList? = it.sanitize()
}
