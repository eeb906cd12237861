/*
 * Turns a raw response into a WorkoutHistoryResponse. Null highlights stay null and a null history
 * list becomes empty. Entries whose sanitize returns null, such as ones without a date, are
 * dropped.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class WorkoutHistoryResponseRaw(
    private val todayHighlight: HighlightRaw?,
    private val selectedHighlight: HighlightRaw?,
    private val history: List<WorkoutHistoryRaw>?
) : RawData<WorkoutHistoryResponse> {
    override fun sanitize(): WorkoutHistoryResponse? = try {
        WorkoutHistoryResponse(
            todayHighlight?.sanitize(),
            selectedHighlight?.sanitize(),
            history?.mapNotNull { it.sanitize() } ?: emptyList()
        )
    } catch (e: Exception) {
        // Any exception while building yields null instead of a response.
        null
    }
}
