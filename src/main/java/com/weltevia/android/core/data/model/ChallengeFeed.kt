/*
 * Identifies a challenge's feed by title, feed group and bucket id, all required strings.
 */
package com.weltevia.android.core.data.model

data class ChallengeFeed(
    val title: String,
    val feedGroup: String,
    val bucketId: String
)
