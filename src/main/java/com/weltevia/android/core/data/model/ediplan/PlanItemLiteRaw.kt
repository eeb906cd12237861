/*
 * Converts raw plan item data into a PlanItemLite, passing fields through unchanged and turning a
 * missing configuration into an empty map.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemLiteRaw(val planItemId: String, val userPlanJoinPlanItemId: String?, val targetObjectId: String?, val userTimePreference: String?, val configuration: Map<String, String>?): RawData<PlanItemLite>
{
    override fun sanitize(): PlanItemLite
    {
        return PlanItemLite(planItemId, userPlanJoinPlanItemId, targetObjectId, userTimePreference, configuration ?: mutableMapOf())
    }
}
