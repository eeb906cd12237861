/*
 * Leaderboard row for a team: colors, score kept as text, winner and current-team flags, an
 * optional action and a rank that can be changed after creation.
 */
package com.weltevia.android.core.data.model

data class Team(
    val name: String,
    val subtitle: String?,
    val color: String?,
    val score: String,
    /**
     * The team for this particular user
     */
    val isCurrentTeam: Boolean?,
    val isWinner: Boolean? = false,
    val iconColor: String?,
    val action: CtaAction?,
    var rank: Int?
) : LeaderBoardItem
