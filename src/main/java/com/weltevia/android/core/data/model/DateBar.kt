/*
 * Pairs a date with a highlight flag that stays false until set.
 */
package com.weltevia.android.core.data.model

import org.joda.time.DateTime

data class DateBar(
    val dateTime: DateTime,
    var isHighlighted: Boolean = false
)
