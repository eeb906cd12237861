/*
 * Converts a raw plan item into a PlanItem, mapping its type string and converting each nested
 * overflow and configuration entry.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanItemRaw(
    val planItemId: String,
    val type: String,
    val iconUrl: String,
    val title: String,
    val name: String? = null,
    val color: String,
    val overflow: List<PlanItemOverflowRaw>,
    val configuration: List<PlanItemConfigurationRaw>?
) : RawData<PlanItem> {

    /**
     * The color gets a "#" prefix, so "FF8800" becomes "#FF8800". A null configuration list
     * becomes empty. Each item gets its own new mutable map as the last argument.
     */
    override fun sanitize(): PlanItem {
        return PlanItem(
            planItemId,
            getPlanItemType(type),
            iconUrl,
            title,
            name,
            "#$color",
            overflow.map { it.sanitize() },
            configuration?.map { it.sanitize() } ?: emptyList(),
            mutableMapOf()
        )
    }
}
