/*
 * Pairs a feed title with its feed group and feed id strings.
 */
package com.weltevia.android.core.data.model

data class ProgramFeed(
    val title: String,
    val feedGroup: String,
    val feedId: String
)
