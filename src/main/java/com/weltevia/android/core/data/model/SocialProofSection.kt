/*
 * Immutable card model holding colour strings, avatars and text, tagged with a card type supplied
 * by the caller.
 */
package com.weltevia.android.core.data.model

data class SocialProofSection (override val cardType: ChallengeBaseCardView.Type,
                               val backgroundColor: String,
                               val textColor: String,
                               val avatars: List<Avatar>,
                               val text: String) : ChallengeBaseCardView()
