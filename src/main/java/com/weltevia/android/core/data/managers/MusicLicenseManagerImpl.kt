/*
 * Works out how many whole days remain before a class can be played again, from its last play time
 * plus the metadata duration limit in milliseconds.
 */
package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.WorkoutClass

import org.joda.time.DateTime
import org.joda.time.Days

class MusicLicenseManagerImpl(private val metadataProvider: MetadataProvider?) : MusicLicenseManager {
    private fun getDurationLimit(): Double {
        return metadataProvider?.getMetadata()?.playbackLimit?.durationLimit ?: 0.0
    }

    override fun daysUntilCanPlayAgain(skyfitClass: WorkoutClass): Int {
        // Stays -1 when the class has never been taken. Once the limit has passed, the result is
        // zero or negative.
        var daysLeft = -1
        skyfitClass.userInfo?.lastTaken?.let {
            val timeAvailable = DateTime(it)
                .plusMillis(getDurationLimit().toInt())
            val now = DateTime.now()
            daysLeft = Days.daysBetween(now, timeAvailable).days
        }
        return daysLeft
    }
}
