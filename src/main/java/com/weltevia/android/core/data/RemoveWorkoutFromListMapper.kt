/*
 * Cleans a raw saved-list operation result for an RxJava map step; the raw value's sanitize() does
 * all the work.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SavedListOp
import com.weltevia.android.core.data.model.SavedListOpRaw

import io.reactivex.functions.Function

internal object RemoveWorkoutFromListMapper : Function<SavedListOpRaw, SavedListOp> {
    override fun apply(savedListOp: SavedListOpRaw): SavedListOp? =
        savedListOp.sanitize()
}
