package com.weltevia.android.core.data.managers

import com.weltevia.android.core.data.model.WorkoutClass

/**
 * Limits on replaying licensed music.
 */
interface MusicLicenseManager {
    fun daysUntilCanPlayAgain(skyfitClass: WorkoutClass): Int
}
