/*
 * Holds one weekday's plan items in the shape sent for a plan update.
 */
package com.weltevia.android.core.data.model.ediplan

data class EditPlanDay(
        val items: List<EditPlanItem>,
        val dayOfWeek: String
)
