/*
 * Wraps the list of per-day plan groups in one object.
 */
package com.weltevia.android.core.data.model.ediplan

data class EditPlanResponse(
        val planItems: List<EditPlanDay>
)
