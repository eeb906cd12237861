/*
 * Turns a raw overflow entry into a PlanItemOverflow, with its type and nested action converted as
 * well.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemOverflowRaw(
    val text: String,
    val type: String,
    val action: PlanItemOverflowActionRaw
) : RawData<PlanItemOverflow> {
    override fun sanitize(): PlanItemOverflow {
        return PlanItemOverflow(
            text,
            getOverflowType(type),
            action.sanitize()
        )
    }

}
