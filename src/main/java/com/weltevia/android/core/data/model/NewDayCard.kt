/*
 * Immutable holder of one Joda-Time DateTime, compared by value.
 */
package com.weltevia.android.core.data.model

import org.joda.time.DateTime

data class NewDayCard(
    val dateTime: DateTime
)
