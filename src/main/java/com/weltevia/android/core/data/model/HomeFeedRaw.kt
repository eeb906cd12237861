/*
 * Converts an unchecked feed payload into a HomeFeed, keeping it only when its type is listed in
 * HomeView.VIEW_TYPES.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class HomeFeedRaw(
        var name: String?,
        var title: String?,
        var nudge: HomeNudgeRaw?,
        var items: List<HomeViewRaw>?,
        var type: String?,
        var walledGardenCollectionId: String? = null,
        var subtitle: String?,
        var background: Background? = null,
        var loggingContext: Map<String, String>? = null
) : RawData<HomeFeed> {

    override fun sanitize(): HomeFeed? {
        return try {
            if (HomeView.VIEW_TYPES.contains(type)) {
                // Nudge and items are sanitized as well, and items whose sanitize returns null are
                // dropped, so three raw items with one rejected yield two. Background and
                // loggingContext pass through unchanged.
                HomeFeed(
                        name = name,
                        title = title,
                        nudge = nudge?.sanitize(),
                        items = items?.mapNotNull { it.sanitize() }?.toMutableList(),
                        type = type,
                        walledGardenCollectionId = walledGardenCollectionId,
                        subtitle = subtitle,
                        background = background,
                        loggingContext = loggingContext
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception is printed and turned into null, so callers cannot tell a failure from
            // an unsupported type.
            e.printStackTrace()
            return null
        }
    }

}
