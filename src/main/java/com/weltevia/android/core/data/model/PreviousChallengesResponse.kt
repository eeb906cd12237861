/*
 * Holds a nullable list of ChallengeCard items, defaulting to null.
 */
package com.weltevia.android.core.data.model

data class PreviousChallengesResponse(
  var challenges: List<ChallengeCard>? = null
)
