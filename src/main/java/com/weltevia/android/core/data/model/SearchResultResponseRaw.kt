/*
 * Raw search response whose sanitize converts the workout, program, collection and magazine lists
 * to cleaned models, keeping type and challenges unchanged.
 */
package com.weltevia.android.core.data.model

class SearchResultResponseRaw(
    val type: String,
    val workouts: List<WorkoutClassRaw>?,
    val challenges: List<ChallengeCard>?,
    val programs: List<HomeViewRaw>?,
    val collections: List<HomeViewRaw>?,
    val magazinePosts: List<HomeViewRaw>?
) {

    fun sanitize(): SearchResultResponse =
        SearchResultResponse(
            type,
            workouts?.mapNotNull {
                it.sanitize()
            },
            challenges,
            programs?.mapNotNull {
                it.sanitize()
            },
            collections?.mapNotNull {
                it.sanitize()
            },
            magazinePosts?.mapNotNull {
                it.sanitize()
            }
        )
}
