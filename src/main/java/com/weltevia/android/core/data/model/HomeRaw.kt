/*
 * Converts raw home data into a Home. The bar, carousel, wall and each feed entry are sanitized,
 * while browse garden, experiments, title and featured article pass through unchanged.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class HomeRaw(
        val notificationBar: HomeNotificationBarRaw?,
        val carousel: HomeSpotlightRaw?,
        val wall: HomeWallRaw?,
        val browseGarden: HomeBrowseGarden?,
        val feed: List<HomeFeedRaw>?,
        val experiments: List<HomeExperiment>?,
        val title: String? = null,
        val featuredArticle: FeaturedArticle? = null
) : RawData<Home> {
    /**
     * Each absent part stays null in Home, while the Home itself is always built.
     */
    override fun sanitize(): Home {
        return Home(
                notificationBar?.sanitize(),
                carousel?.sanitize(),
                wall?.sanitize(),
                browseGarden,
                feed?.map { it.sanitize() },
                experiments,
                title,
                featuredArticle
        )
    }
}
