// Stand-in for the app's REST backend (a server that cannot be had here): what it keeps in memory, per user.
package com.weltevia.backend

import org.joda.time.DateTime
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class SavedListState(
    val id: String, var name: String, val type: String,
    val workouts: MutableList<String> = mutableListOf()
)

class ScheduleState(val id: String, val workoutId: String, val timestamp: DateTime)

/** One finished (or partly done) workout as the app reports it through v1/class/batch/taken. */
class Taken(
    val workoutId: String, val timeStarted: DateTime, var secondsElapsed: Long, var rating: Int? = null,
    var feedback: String? = null, var feedbackOptions: List<String> = emptyList(), var source: String? = null,
    var parentType: String? = null, var parentId: String? = null, var playedOffline: Boolean = false
)

class EarnedBadge(val badgeId: String, val level: Int, val earned: DateTime, val workoutId: String?, var seen: Boolean = false) {
    val id get() = "$badgeId-$level"
}

class User(
    val id: String, val email: String, val passwordHash: String, val salt: String,
    var firstName: String?, var lastName: String?, val countryCode: String?, val created: DateTime
) {
    var paid = false
    val sid: String = token(12)
    val referralLinkId: String = token(8)
    val profile = linkedMapOf<String, String>()
    val savedLists = mutableListOf(SavedListState("fav-$id", "Favorites", "favorites"))
    val schedules = mutableListOf<ScheduleState>()
    val taken = mutableListOf<Taken>()
    val badges = mutableListOf<EarnedBadge>()
    val connectedAccounts = linkedMapOf<String, Map<String, String>>()
    val modalsShown = mutableSetOf<String>()
    val invites = mutableListOf<Pair<String, DateTime>>()
    var referralDetailsSeen = false
    val programsJoined = linkedMapOf<String, Pair<String, DateTime>>()
    val exposures = mutableListOf<Map<String, Any?>>()
    val analyticsIds = linkedMapOf<String, String>()
    var rateAppShown = false
    var questionnaireAnswered = false

    val fullName get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { email.substringBefore('@') }
    val favorites get() = savedLists.first { it.type == "favorites" }
}

/** Everything the server keeps; one instance per start, so a start always begins empty. */
class State {
    val users = linkedMapOf<String, User>()          // by lower-case e-mail
    val sessions = hashMapOf<String, User>()          // by secret
    val searches = mutableListOf<String>()            // keywords that found something, for trending
    val visitors = mutableSetOf<String>()
    val visitIds = mutableSetOf<String>()

    fun byId(id: String) = users.values.firstOrNull { it.id == id }

    fun signUp(email: String, password: String, firstName: String?, lastName: String?, country: String?): User {
        val salt = token(8)
        val user = User(UUID.randomUUID().toString().replace("-", "").take(24), email, hash(salt, password), salt,
            firstName, lastName, country, DateTime.now())
        users[email.lowercase()] = user
        return user
    }

    fun checkPassword(user: User, password: String) = hash(user.salt, password) == user.passwordHash

    fun newSession(user: User): String = token(24).also { sessions[it] = user }

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }
}

private val random = SecureRandom()

fun token(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
