/*
 * Holds one completed workout record: timeStarted, timeElapsed, clsId and playedOffline must be
 * given, while rating, feedback, source, parent, attribution and the like and dislike flags all
 * default to null, so an absent answer stays distinct from false or zero.
 */
package com.weltevia.android.core.data.room.offlinecomplete.data

data class OfflineCompletedWorkout constructor(
    var timeStarted: Long,

    var timeElapsed: Long,

    var rating: Int? = null,

    var feedback: String? = null,

    var clsId: String,

    var playedOffline: Boolean,

    var source: String? = null,

    var campaign: String? = null,

    var parentId: String? = null,

    var parentType: String? = null,

    var parentName: String? = null,

    var maxTimeElapsed: Long? = null,

    var programId: String? = null,

    var attributionType: String? = null,

    var attributionId: String? = null,

    var feedbackSurvey: String? = null,

    var liked_trainer: Boolean? = null,

    var disliked_trainer: Boolean? = null,

    var liked_music: Boolean? = null,

    var disliked_music: Boolean? = null,

    var difficulty_too_easy: Boolean? = null,

    var difficulty_too_hard: Boolean? = null
)
