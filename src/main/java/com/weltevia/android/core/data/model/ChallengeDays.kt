/*
 * Wraps a challenge's days as one string, compared by value.
 */
package com.weltevia.android.core.data.model

data class ChallengeDays(val days: String)
