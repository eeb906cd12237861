/*
 * Converts a raw form node tree into PlanFormElement, mapping the type string through getFormType
 * and sanitizing the children recursively.
 */
package com.weltevia.android.core.data.model.ediplan

import com.weltevia.android.core.data.RawData

data class PlanFormElementRaw(
    val iconUrl: String?,
    val title: String,
    val type: String,
    val items: List<PlanFormElementRaw>?,
    val planItemId: String?,
    val description: String?,
    val explanation: String?,
    val image: String?
) : RawData<PlanFormElement> {
    override fun sanitize(): PlanFormElement {
        // Null items become an empty list, so nodes built here always carry a list.
        return PlanFormElement(iconUrl, title, getFormType(type), items?.map { it.sanitize() } ?: emptyList(),
            planItemId, description, explanation, image)
    }
}
