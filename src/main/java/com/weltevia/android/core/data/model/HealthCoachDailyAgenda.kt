/*
 * Parcelable model of one day's agenda. The title, other items, plan items and scheduled workouts
 * are required, while experiments, subtitle, overlay and footer are nullable.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HealthCoachDailyAgenda(
    val expriments: List<DailyAgendaExperiment>?,
    val title: String,
    val subtitle: String?,
    val other: OtherItems,
    val planItems: List<PlanItem>,
    val scheduledWorkouts: List<WorkoutClass>,
    val overlay: Overlay?,
    val footer: List<FooterActions>?
) : Parcelable
