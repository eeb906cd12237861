/*
 * Card section holding an icon URL, text and action, and overriding the base card type.
 */
package com.weltevia.android.core.data.model

data class SimpleActionSection(override val cardType: ChallengeBaseCardView.Type,
                               val iconUrl: String,
                               val text: String,
                               val action: CtaAction) : ChallengeBaseCardView()
