/*
 * Turns plan view models into the update shapes and maps type codes and day names onto enums and
 * indexes. Each get* lookup scans an enum's values for a matching type code and falls back to a
 * fixed default (LIST, MOVE, DEFAULT or WORKOUT), so an unknown code never throws. A PlanDay is
 * converted by converting each of its items in order.
 */
package com.weltevia.android.core.data.model.ediplan

import org.joda.time.chrono.ISOChronology
import java.util.Locale

fun getFormType(type: String): PlanFormElement.FormType = PlanFormElement.FormType.values().firstOrNull { it.type == type }
        ?: PlanFormElement.FormType.LIST

fun getPlanItemOverflowActionType(type: String): PlanItemOverflowAction.PlanItemOverflowActionType = PlanItemOverflowAction.PlanItemOverflowActionType.values().firstOrNull { it.type == type }
        ?: PlanItemOverflowAction.PlanItemOverflowActionType.MOVE

fun getOverflowType(type: String): PlanItemOverflow.OverflowType = PlanItemOverflow.OverflowType.values().firstOrNull { it.type == type }
        ?: PlanItemOverflow.OverflowType.DEFAULT

fun getPlanItemType(type: String): PlanItem.PlanItemType = PlanItem.PlanItemType.values().firstOrNull { it.type == type }
        ?: PlanItem.PlanItemType.WORKOUT

fun PlanDay.toServerUpdateFormat(): EditPlanDay = EditPlanDay(
        this.planItems.map { it.toServerUpdateFormat() },
        dayOfWeek = this.dayOfWeek
)

/**
 * The enum is written back as its type code, so getPlanItemType maps it to the same enum again;
 * selectedConfiguration becomes the configuration map.
 */
fun PlanItem.toServerUpdateFormat(): EditPlanItem = EditPlanItem(
        userPlanJoinPlanItemId = this.userPlanJoinPlanItemId,
        targetObjectId = this.targetObjectId,
        planItemId = this.planItemId,
        type = this.type.type,
        userTimePreference = this.userTimePreference,
        configuration = this.selectedConfiguration
)

// Maps an English day name to a Monday-based index (0..6); unknown names yield 0.
fun findDayIntForDayString(dayOfWeek: String): Int {
    // Both sides are lowercased, so the match ignores case.
    val indexText = dayOfWeek.toLowerCase()
    val dayFieldType = ISOChronology.getInstance().dayOfWeek()
    // Joda numbers days 1 (Monday) to 7 (Sunday); for example "TUESDAY" matches at i=2 and returns
    // 1.
    for (i in 1..7) {
        val dayString = dayFieldType.getAsText(i, Locale.ENGLISH).toLowerCase()
        if (indexText == dayString) {
            return i - 1
        }
    }
    return 0
}
