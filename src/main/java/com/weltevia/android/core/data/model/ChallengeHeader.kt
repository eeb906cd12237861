/*
 * Models a challenge header whose overflow list is nullable and reassignable, and whose overflow
 * actions may lack a challenge id.
 */
package com.weltevia.android.core.data.model

data class ChallengeHeader(
    val backgroundImage: String,
    var overflow: List<Overflow>?,
    val subtitle: String,
    val title: String
) {

    data class Overflow(
        val action: Action,
        val text: String
    ) {
        data class Action(
            val challengeId: String?,
            val type: String
        )
    }
}
