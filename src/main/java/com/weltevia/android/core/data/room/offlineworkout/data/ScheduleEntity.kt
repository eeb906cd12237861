/*
 * Keeps a Schedule's id and its timestamp as text, written with toString and read back with
 * DateTime.parse.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import com.weltevia.android.core.data.model.Schedule

import org.joda.time.DateTime

data class ScheduleEntity(
    var timestamp: String?,
    var id: String?
) {
    constructor() : this(null, null)

    /**
     * A null schedule or timestamp leaves the matching fields null.
     */
    constructor(schedule: Schedule?) : this(schedule?.timestamp?.toString(), schedule?.id)

    fun toSchedule(): Schedule  {
        return Schedule(
            timestamp = timestamp?.let(DateTime::parse),
            id = id
        )
    }
}
