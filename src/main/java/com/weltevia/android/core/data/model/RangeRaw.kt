/*
 * Holds a range's max, min and default as unparsed strings.
 */
package com.weltevia.android.core.data.model

data class RangeRaw(
        val max: String,
        val min: String,
        val rangeDefaultValue: String
)
