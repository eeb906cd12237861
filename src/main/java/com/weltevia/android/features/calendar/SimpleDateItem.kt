/*
 * Calendar item with a label, an optional highlight and a changeable selection flag.
 */
package com.weltevia.android.features.calendar

import com.weltevia.android.core.data.model.Highlight

data class SimpleDateItem(val label: String, val highLight: Highlight?, var isSelected: Boolean = false) :
    CalendarItem
