/*
 * Holds one program details response: a required header, plus an optional feed, scores, body,
 * workout schedule, logging context and parent name.
 */
package com.weltevia.android.core.data.model

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ProgramDetailsV2Response(
    val header: ProgramHeader,
    val feed: ProgramFeed?,
    val scores: ScoreSection?,
    val body: ProgramBody?,
    val workoutSchedule: WorkoutSchedule?,
    val loggingContext: Map<String, String>?,
    val parentName: String?
) {
    /**
     * Implementing the adapter library's ViewModel lets a score section be passed as a list item.
     */
    data class ScoreSection(
        val type: String,
        val title: String,
        val teams: List<Team>,
        val cta: CtaSection?
    ) : ViewModel
}
