/*
 * A ChallengeBaseCardView with duration, number and type strings, whose cardType defaults to
 * CHALLENGE_OVERVIEW.
 */
package com.weltevia.android.core.data.model

data class Workout(
    override val cardType: ChallengeBaseCardView.Type = ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW,
    val duration: String,
    val number: String,
    val type: String
) : ChallengeBaseCardView()
