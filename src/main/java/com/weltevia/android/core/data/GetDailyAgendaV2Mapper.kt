/*
 * Maps a raw daily agenda response to the same app model as GetDailyAgendaMapper does, through
 * sanitize alone.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.HealthCoachDailyAgenda
import com.weltevia.android.core.data.model.HealthCoachDailyAgendaRaw
import io.reactivex.functions.Function

internal object GetDailyAgendaV2Mapper : Function<HealthCoachDailyAgendaRaw, HealthCoachDailyAgenda> {
    override fun apply(it: HealthCoachDailyAgendaRaw): HealthCoachDailyAgenda = it.sanitize()
}
