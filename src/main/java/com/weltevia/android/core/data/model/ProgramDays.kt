/*
 * Wraps a program's days value as one string.
 */
package com.weltevia.android.core.data.model

data class ProgramDays(
    val days: String
)
