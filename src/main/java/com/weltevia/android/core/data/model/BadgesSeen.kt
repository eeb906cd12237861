/*
 * Plain holder for a list of badge id strings; unlike the other models it is not Parcelable.
 */
package com.weltevia.android.core.data.model

data class BadgesSeen(
    val badgeIds: List<String>
)
