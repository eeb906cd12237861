/*
 * References a plan item by id, with an optional configuration list that defaults to null.
 */
package com.weltevia.android.core.data.model.ediplan

class TemplateItem(
    val planItemId: String,
    val configuration: List<PlanItemConfiguration>? = null
)
