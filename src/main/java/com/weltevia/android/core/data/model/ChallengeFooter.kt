/*
 * Models a footer call to action whose action carries a challenge's id, title, weekly minimum
 * days, duration in days and type.
 */
package com.weltevia.android.core.data.model

data class ChallengeFooter(val cta: Cta) {

    data class Cta(val action: Action, val text: String) {
        data class Action(
            val challengeId: String,
            val challengeTitle: String,
            val minDaysPerWeek: Int,
            val durationInDays: Int,
            val type: String
        )
    }
}
