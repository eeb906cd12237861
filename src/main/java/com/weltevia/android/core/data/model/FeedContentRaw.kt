/*
 * Turns a raw feed entry into the parcelable FeedContent model by sanitizing its nested parts.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class FeedContentRaw(val activityId: Int?,
                     val overflow: List<OverflowRaw>?,
                     val tags: List<TagRaw>?,
                     val title: String?,
                     val type: String?,
                     val workout: WorkoutClassRaw?,
                     val subtitle: String?,
                     val subtitleOverride: String?) : RawData<FeedContent> {

    /**
     * Drops overflow items whose sanitize gives null, replaces null tags with an empty list, and
     * maps unknown type strings to EMPTY.
     */
    override fun sanitize() = FeedContent(
            activityId,
            overflow?.mapNotNull { it.sanitize() },
            tags?.map { it.sanitize() } ?: emptyList(),
            title,
            FeedContent.getType(type),
            workout?.sanitize(),
            subtitle,
            subtitleOverride)
}
