package com.weltevia.android.core.data.room.community

/**
 * The community feeds the user can read.
 */
data class CommunityFeedResponse(
    var feeds: List<Feed>? = null
)
