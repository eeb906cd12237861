/*
 * Groups a list of template items under a day-of-week string.
 */
package com.weltevia.android.core.data.model.ediplan

class TemplateDay(
    val dayOfWeek: String,
    val items: List<TemplateItem>
)
