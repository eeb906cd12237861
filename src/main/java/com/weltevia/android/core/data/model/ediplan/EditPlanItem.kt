/*
 * Carries one plan item in update form: its ids, type code, time preference and chosen
 * configuration map.
 */
package com.weltevia.android.core.data.model.ediplan

data class EditPlanItem(
        val userPlanJoinPlanItemId: String?,
        val targetObjectId: String?,
        val planItemId: String,
        val type: String,
        val userTimePreference: String?,
        val configuration: Map<String, String>
)
