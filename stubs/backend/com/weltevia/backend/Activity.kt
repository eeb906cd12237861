// Stand-in for the app's REST backend (a server that cannot be had here): what it derives from a user's taken
// classes: minutes, calories, streaks, badges with their progress, and recommendations.
package com.weltevia.backend

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun Backend.minutes(t: Taken): Double {
    val w = catalog.workout(t.workoutId) ?: return 0.0
    return minOf(t.secondsElapsed.toDouble(), w.minutes * 60.0) / 60.0
}

fun Backend.calories(t: Taken): Double {
    val w = catalog.workout(t.workoutId) ?: return 0.0
    return if (w.minutes == 0) 0.0 else w.calories * minutes(t) / w.minutes
}

fun Taken.day(): LocalDate = timeStarted.toLocalDate()

/** Days in a row with a workout, ending today (or yesterday, while today is still open). */
fun dailyStreak(user: User, today: LocalDate = LocalDate.now()): Int {
    val days = user.taken.map { it.day() }.toSet()
    var day = if (days.contains(today)) today else today.minusDays(1)
    var count = 0
    while (days.contains(day)) { count++; day = day.minusDays(1) }
    return count
}

/** Longest run of consecutive workout days the user ever had. */
fun longestStreak(user: User): Int {
    val days = user.taken.map { it.day() }.toSortedSet()
    var best = 0
    var run = 0
    var previous: LocalDate? = null
    for (d in days) {
        run = if (previous != null && previous.plusDays(1) == d) run + 1 else 1
        best = maxOf(best, run)
        previous = d
    }
    return best
}

fun weekStart(day: LocalDate): LocalDate = day.withDayOfWeek(1)

/** Weeks in a row with a workout, ending this week (or last week, while this one is still open). */
fun weeklyStreak(user: User, today: LocalDate = LocalDate.now()): Int {
    val weeks = user.taken.map { weekStart(it.day()) }.toSet()
    var week = weekStart(today).let { if (weeks.contains(it)) it else it.minusWeeks(1) }
    var count = 0
    while (weeks.contains(week)) { count++; week = week.minusWeeks(1) }
    return count
}

// ---- badges ---------------------------------------------------------------------------------------------------

/** The number a badge's rule counts for this user: workouts (of a category), minutes, streak days or invites. */
fun Backend.badgeValue(def: BadgeDef, user: User): Int = when (def.rule.kind) {
    "minutes" -> user.taken.sumOf { minutes(it) }.toInt()
    "streak" -> longestStreak(user)
    "referrals" -> user.invites.map { it.first }.toSet().size
    else -> user.taken.count { t -> def.rule.category == null || catalog.workoutsOf(def.rule.category)?.any { it.id == t.workoutId } == true }
}

/** Awards every level the user has now reached and not yet earned; [workoutId] is the class that caused it. */
fun Backend.awardBadges(user: User, workoutId: String?) {
    for (def in catalog.badges) {
        val value = badgeValue(def, user)
        def.levels.forEachIndexed { i, level ->
            val n = i + 1
            if (value >= level.count && user.badges.none { it.badgeId == def.id && it.level == n }) {
                user.badges += EarnedBadge(def.id, n, DateTime.now(), workoutId)
            }
        }
    }
}

fun Backend.levelsEarned(def: BadgeDef, user: User) = user.badges.filter { it.badgeId == def.id }.maxOfOrNull { it.level } ?: 0

private fun levelName(def: BadgeDef, n: Int) = def.levels.getOrNull(n - 1)?.name?.takeIf { it.isNotBlank() }

fun Backend.levelDescription(def: BadgeDef, n: Int): String {
    val count = def.levels.getOrNull(n - 1)?.count ?: 0
    val what = when (def.rule.kind) {
        "minutes" -> "Work out for $count minutes in total."
        "streak" -> "Work out on $count days in a row."
        "referrals" -> "Send a guest pass to $count ${if (count == 1) "friend" else "friends"}."
        else -> {
            val cat = def.rule.category?.let { catalog.category(it)?.name?.lowercase() }
            "Complete $count ${cat?.let { "$it " } ?: ""}${if (count == 1) "workout" else "workouts"}."
        }
    }
    return what
}

/** Progress from the level [n] - 1 reached towards level [n]. */
fun Backend.badgeProgress(def: BadgeDef, user: User, n: Int): Map<String, Any?> {
    val target = def.levels.getOrNull(n - 1)?.count ?: 1
    val value = minOf(badgeValue(def, user), target)
    return obj("lowerBound" to "$value of $target", "upperBound" to (levelName(def, n) ?: def.name),
        "percentage" to value.toDouble() / target, "description" to levelDescription(def, n))
}

/** One badge (Badge): level [n] of [def], as earned or as the next goal. */
fun Backend.badge(def: BadgeDef, user: User, n: Int): MutableMap<String, Any?> {
    val earned = user.badges.firstOrNull { it.badgeId == def.id && it.level == n }
    val id = "${def.id}-$n"
    return obj(
        "id" to id, "name" to def.name, "image" to image(if (earned != null) id else "${def.id}-0"),
        "backgroundColor" to def.color, "badgeLevelName" to levelName(def, n),
        "action" to action("showBadgeCard", "id" to id, "userId" to user.id, "viewAsEarned" to (earned != null)),
        "subtitle" to earned?.let { "Earned on ${it.earned.toString("MMMM d, yyyy")}" },
        "description" to levelDescription(def, n),
        "supportsProgressBar" to (def.levels.size > 1 || (def.levels.firstOrNull()?.count ?: 1) > 1),
        "progress" to if (earned == null) badgeProgress(def, user, n) else null,
        "loggingContext" to obj("badge-name" to id, "status" to if (earned != null) "complete" else "incomplete")
    )
}

/** An earned badge as the fullscreen celebration shows it (BadgeProgression): from the level before to this one. */
fun Backend.earnedProgression(e: EarnedBadge, user: User): Map<String, Any?>? {
    val def = catalog.badge(e.badgeId) ?: return null
    val now = badge(def, user, e.level)
    val before = now.toMutableMap().apply {
        put("image", image(if (e.level > 1) "${def.id}-${e.level - 1}" else "${def.id}-0"))
        remove("subtitle")
    }
    return obj("id" to e.id, "progression" to listOf(before, now), "action" to now["action"],
        "loggingContext" to obj("badge-name" to e.id))
}

// ---- recommendations --------------------------------------------------------------------------------------------

/** Catalogue workouts the user has not taken, those nearest to what they take first, then the best rated. */
fun Backend.recommended(user: User, exclude: String? = null): List<WorkoutDef> {
    val takenIds = user.taken.map { it.workoutId }.toSet()
    val takenDefs = takenIds.mapNotNull { catalog.workout(it) }
    val likedCategories = takenDefs.flatMap { it.categories }.groupingBy { it }.eachCount()
    val likedTrainers = takenDefs.groupingBy { it.trainer }.eachCount()
    return catalog.workouts.filter { it.id !in takenIds && it.id != exclude }
        .sortedWith(compareByDescending<WorkoutDef> { w ->
            w.categories.sumOf { likedCategories[it] ?: 0 } * 2 + (likedTrainers[w.trainer] ?: 0)
        }.thenByDescending { it.rating.average }.thenBy { it.title })
}
