/*
 * Converts a raw saved-list operation into its app model for RxJava streams, returning whatever
 * sanitize yields, null included.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.SavedListOpRaw
import io.reactivex.functions.Function

internal object AddWorkoutToListMapper : Function<SavedListOpRaw, SavedListOp> {
    override fun apply(it: SavedListOpRaw): SavedListOp? = it.sanitize()
}
