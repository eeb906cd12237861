/*
 * Holds converted plan items, keyed by string.
 */
package com.weltevia.android.core.data.model.ediplan

data class PlanItemsResponse(
    val planItems: Map<String, PlanItem>
)
