/*
 * Turns raw history into a WorkoutHistory, or null when the date is missing. A null card list
 * becomes empty, and cards whose sanitize returns null are dropped.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

import org.joda.time.DateTime

class WorkoutHistoryRaw(
    private val date: DateTime?,
    private val highlight: HighlightRaw?,
    private val cards: List<WorkoutCardRaw>?
) : RawData<WorkoutHistory> {
    override fun sanitize(): WorkoutHistory? = try {
        WorkoutHistory(
            date!!,
            highlight?.sanitize(),
            cards?.mapNotNull { it.sanitize() } ?: emptyList()
        )
    } catch (e: Exception) {
        null
    }
}
