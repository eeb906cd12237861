/*
 * Turns a raw daily agenda into a HealthCoachDailyAgenda by sanitizing its nested parts, while
 * experiments, title, subtitle and overlay pass through unchanged.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class HealthCoachDailyAgendaRaw(
        val experiments: List<DailyAgendaExperiment>,
        val title: String,
        val subtitle: String?,
        val other: OtherItemsRaw,
        val planItems: List<PlanItemRaw>,
        val scheduledWorkouts: List<WorkoutClassRaw>,
        val overlay: Overlay?,
        val footer: List<FooterActionsRaw>?
) : RawData<HealthCoachDailyAgenda> {
    override fun sanitize(): HealthCoachDailyAgenda {

        val items = other.sanitize()

        // Plan items and workouts whose sanitize returns null are dropped, so these lists can come
        // out shorter than the raw ones.
        val sanitizedPlanItems = planItems.map { it.sanitize() }.filterNotNull()
        val sanitizedWorkouts = scheduledWorkouts.map { it.sanitize() }.filterNotNull()
        // A missing footer stays null instead of becoming an empty list.
        val sanitizedFooter = footer?.map { it.sanitize() }


        return HealthCoachDailyAgenda(experiments, title, subtitle, items, sanitizedPlanItems, sanitizedWorkouts, overlay, sanitizedFooter)
    }
}
