/*
 * Converts a raw plan items response into its app model; all mapping lives in the response's
 * sanitize method.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.ediplan.PlanItemsResponse
import com.weltevia.android.core.data.model.ediplan.PlanItemsResponseRaw
import io.reactivex.functions.Function

internal object GetPlanItemsMapper : Function<PlanItemsResponseRaw, PlanItemsResponse> {
    override fun apply(it: PlanItemsResponseRaw): PlanItemsResponse = it.sanitize()
}
