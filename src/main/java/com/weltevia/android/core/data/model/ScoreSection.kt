/*
 * Score card model that pairs a left and right team with color strings, taking its card type from
 * the ChallengeBaseCardView override.
 */
package com.weltevia.android.core.data.model

data class ScoreSection(
    override val cardType: ChallengeBaseCardView.Type,
    val backgroundColor: String,
    val textColor: String,
    val leftTeam: Team,
    val rightTeam: Team
) : ChallengeBaseCardView()
