/*
 * Cleaned search response built by SearchResultResponseRaw.sanitize; a list is null here when its
 * raw list was null.
 */
package com.weltevia.android.core.data.model

class SearchResultResponse(
    val type: String,
    val workouts: List<WorkoutClass>?,
    val challenges: List<ChallengeCard>?,
    val programs: List<HomeView>?,
    val collections: List<HomeView>?,
    val magazinePosts: List<HomeView>?
)
