/*
 * Builds a PlanItemsResponse by sanitizing each raw plan item while keeping its map key.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemsResponseRaw(
    val planItems: Map<String, PlanItemRaw>
) : RawData<PlanItemsResponse> {
    override fun sanitize(): PlanItemsResponse = PlanItemsResponse(
        planItems.mapValues { it.value.sanitize() }
    )
}
