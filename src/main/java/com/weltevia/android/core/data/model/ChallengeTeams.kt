/*
 * Holds a titled list of teams with optional logging context, null by default.
 */
package com.weltevia.android.core.data.model

data class ChallengeTeams(val title: String, val teams: List<Team>, val loggingContext: HashMap<String, String>? = null)
