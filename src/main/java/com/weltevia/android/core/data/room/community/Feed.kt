package com.weltevia.android.core.data.room.community

/**
 * A page of a community feed; cursorId asks for the next page, and is null on the last one.
 */
data class Feed(
    var cursorId: String? = null,
    var feedItems: List<FeedItem>
)
