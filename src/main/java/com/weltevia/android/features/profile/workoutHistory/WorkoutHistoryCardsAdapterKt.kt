/*
 * Shared date patterns and view type ids for the history list; JvmName fixes the name of the
 * generated class for Java callers.
 */
@file:JvmName("WorkoutHistoryCardsAdapterKt")

package com.weltevia.android.features.profile.workoutHistory

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("EEEE, MMM d")
/**
 * The same pattern as dateFormat with the year appended, used for dates before the current year.
 */
internal val dateFormatPreviousYear: DateTimeFormatter = DateTimeFormat.forPattern("EEEE, MMM d YYYY")

internal const val TYPE_DATE = 0
internal const val TYPE_CARD = 1
internal const val TYPE_NO_WORKOUT = 2
internal const val TYPE_SIMPLE = 3
internal const val TYPE_NEW_DAY = 4
