/*
 * Maps a raw daily agenda response to its app model; this mapper adds no logic beyond calling
 * sanitize.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.HealthCoachDailyAgenda
import com.weltevia.android.core.data.model.HealthCoachDailyAgendaRaw
import io.reactivex.functions.Function

internal object GetDailyAgendaMapper : Function<HealthCoachDailyAgendaRaw, HealthCoachDailyAgenda> {
    override fun apply(it: HealthCoachDailyAgendaRaw): HealthCoachDailyAgenda = it.sanitize()
}
