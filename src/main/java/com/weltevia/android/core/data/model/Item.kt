/*
 * Card data with nullable icon and texts, whose cardType defaults to ICON_LIST.
 */
package com.weltevia.android.core.data.model

data class Item(
    override val cardType: ChallengeBaseCardView.Type = ChallengeBaseCardView.Type.ICON_LIST,

    val iconUrl: String?,
    val text: String?,
    val subtext: String?,
    val title: String?
) : ChallengeBaseCardView()
