/*
 * One LeaderBoardItem row per user; score, rank, current-user flag and icon color stay mutable.
 */
package com.weltevia.android.core.data.model

data class GroupUser(
    val name: String,
    val image: String?,
    val userId: String,
    var score: Int?,
    var rank: Int,
    var isCurrentUser: Boolean?,
    var iconColor: String?
) : LeaderBoardItem
