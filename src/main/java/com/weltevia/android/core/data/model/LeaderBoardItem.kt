package com.weltevia.android.core.data.model

/**
 * A row of a challenge leaderboard: a team or a member.
 */
interface LeaderBoardItem
