/*
 * Pairs active challenges and current programs in two nullable, string-keyed maps.
 */
package com.weltevia.android.core.data.model

data class ActiveProgramsAndChallengeData(
    val challenges: Map<String, ActiveChallange>?,
    val programs: Map<String, CurrentProgram>?,
)
