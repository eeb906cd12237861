/*
 * Sanitizes a raw form response by converting its root element, which converts the whole tree
 * recursively.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanFormResponseRaw(
    val form: PlanFormElementRaw
) : RawData<PlanFormResponse> {
    override fun sanitize(): PlanFormResponse {
        return PlanFormResponse(form.sanitize())
    }
}
