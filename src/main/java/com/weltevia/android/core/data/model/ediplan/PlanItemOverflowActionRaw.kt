/*
 * Turns the raw action data into a PlanItemOverflowAction, mapping its type string to the enum.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemOverflowActionRaw(
    val type: String,
    val supportsBulkDelete: Boolean? = false
) : RawData<PlanItemOverflowAction> {

    /**
     * A null supportsBulkDelete is turned into false.
     */
    override fun sanitize(): PlanItemOverflowAction {
        return PlanItemOverflowAction(
            getPlanItemOverflowActionType(type),
            supportsBulkDelete ?: false
        )
    }
}
