/*
 * Maps raw saved lists to app models, dropping those whose sanitize gives null; an empty input
 * yields an empty list.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.SavedList
import com.weltevia.android.core.data.model.SavedListRaw
import io.reactivex.functions.Function

internal object GetSavedListsMapper : Function<List<SavedListRaw>, List<SavedList>> {
    override fun apply(input: List<SavedListRaw>): List<SavedList> {
        return input.mapNotNull { it.sanitize() }
    }
}
