// Stand-in for the app's REST backend (a server that cannot be had here): a user's own activity: taken classes
// with ratings and feedback, history, stats and graphs, recommendations, saved lists, schedules, badges, stickers.
package com.weltevia.backend

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun Router.activityRoutes(b: Backend) {
    val catalog = b.catalog
    val state = b.state

    // ---- taken classes ---------------------------------------------------------------------------------------------
    post("v1/class/batch/taken") {
        val user = me()
        val entries = body.getAsJsonArray("data")?.map { it.asJsonObject } ?: throw HttpError(400, "data is required")
        var last: Taken? = null
        for (e in entries) {
            val id = e["id"]?.asString ?: throw HttpError(400, "A taken class needs an id")
            b.workoutOr404(id)
            val started = e["timeStarted"]?.asString?.let { runCatching { DateTime.parse(it) }.getOrNull() }
                ?: throw HttpError(400, "A taken class needs timeStarted")
            val elapsed = e["timeElapsed"].asLongOrNull() ?: throw HttpError(400, "A taken class needs timeElapsed")
            // The same class and start again is the same workout reported again (e.g. rated later): update it.
            val taken = user.taken.firstOrNull { it.workoutId == id && it.timeStarted.isEqual(started) }
                ?: Taken(id, started, 0).also { user.taken += it }
            taken.secondsElapsed = maxOf(taken.secondsElapsed, elapsed, e["maxTimeElapsed"].asLongOrNull() ?: 0)
            e["rating"].asLongOrNull()?.let { taken.rating = it.toInt().coerceIn(1, 5) }
            e["feedback"]?.asString?.let { taken.feedback = it }
            e.getAsJsonArray("feedbackOptions")?.let { a -> taken.feedbackOptions = a.map { it.asString } }
            e["source"]?.asString?.let { taken.source = it }
            e["parentType"]?.asString?.let { taken.parentType = it }
            e["parentId"]?.asString?.let { taken.parentId = it }
            if (e["playedOffline"]?.asBoolean == true) taken.playedOffline = true
            last = taken
        }
        b.awardBadges(user, last?.workoutId)
        val lastWorkout = last?.let { catalog.workout(it.workoutId) }
        val followUp = lastWorkout?.takeIf { body["showSuggestedFollowUp"]?.asBoolean == true }?.let { w ->
            b.recommended(user, w.id).sortedByDescending { n -> n.categories.intersect(w.categories.toSet()).size }.firstOrNull()
        }
        obj(
            "class_was_finished" to (last?.let { b.finished(it) } ?: false),
            "suggested_follow_up" to followUp?.let { n ->
                val c = n.categories.firstOrNull()?.let { catalog.category(it) }
                obj("text" to "Up next: ${n.title}", "class" to b.workout(n, user), "category_id" to c?.id, "category_name" to c?.name,
                    "show_completion_percentage" to true,
                    "completion_percentage" to (100 * last!!.secondsElapsed / maxOf(1, lastWorkout.minutes * 60L)).toInt().coerceAtMost(100))
            },
            "rate_params" to last?.takeIf { it.rating == null }?.let { obj("id" to it.workoutId, "type" to "class") },
            "show_rate_app" to (body["showRateApp"]?.asBoolean == true && !user.rateAppShown && user.taken.count { b.finished(it) } >= 3)
        )
    }
    get("v1/user/classes/finished") {
        val user = me()
        user.taken.sortedByDescending { it.timeStarted.millis }.map { it.workoutId }.distinct()
            .mapNotNull { catalog.workout(it) }.map { b.workout(it, user) }
    }

    // ---- history ----------------------------------------------------------------------------------------------------
    get("v1/user/history") {
        val user = me()
        fun date(name: String) = q(name)?.let { runCatching { DateTime.parse(it) }.getOrNull() } ?: throw HttpError(400, "$name is required (ISO-8601)")
        val start = date("startDate")
        val end = date("endDate")
        val days = user.taken.filter { !it.timeStarted.isBefore(start) && !it.timeStarted.isAfter(end) }
            .groupBy { it.day() }.toSortedMap(compareByDescending { it })
        obj("todayHighlight" to obj("backgroundColor" to "#FFFFFF", "textColor" to "#FF1547", "borderColor" to "#FF1547"),
            "selectedHighlight" to obj("backgroundColor" to "#1B1B1B", "textColor" to "#FFFFFF"),
            "history" to days.map { (day, list) ->
                // The day's midnight with its own offset (not converted to UTC), so the app shows the same calendar day.
                obj("date" to day.toDateTimeAtStartOfDay().toString(),
                    "highlight" to obj("backgroundColor" to "#2A9D8F", "textColor" to "#FFFFFF"),
                    "cards" to list.sortedByDescending { it.timeStarted.millis }.mapNotNull { t ->
                        catalog.workout(t.workoutId)?.let { w ->
                            obj("viewType" to "workout", "active" to true,
                                "topCaption" to t.timeStarted.toLocalTime().toString("h:mm a"), "topCaptionColor" to "#6B6B6B",
                                "title" to w.title,
                                "subtitle" to "${catalog.trainer(w.trainer)?.displayName ?: ""} · ${Math.round(b.minutes(t))} min · ${Math.round(b.calories(t))} cal",
                                "leftIcon" to b.image("${w.id}-icon"),
                                "rightIcon" to t.rating?.let { b.image("rating-$it") },
                                "description" to t.feedback,
                                "action" to b.workoutAction(w.id),
                                "cta" to obj("text" to "Do it again", "textColor" to "#FF1547"))
                        }
                    })
            })
    }

    // ---- stats ------------------------------------------------------------------------------------------------------
    fun statValue(type: String, list: List<Taken>): Double = when (type) {
        "workouts" -> list.size.toDouble()
        "minutes" -> list.sumOf { b.minutes(it) }
        "calories" -> list.sumOf { b.calories(it) }
        else -> throw HttpError(404, "No stat $type")
    }
    val statTitles = linkedMapOf("workouts" to "Workouts", "minutes" to "Minutes", "calories" to "Calories")

    fun stats(user: User): Any {
        val today = LocalDate.now()
        val week = weekStart(today)
        val thisWeek = user.taken.filter { !it.day().isBefore(week) }
        val lastWeek = user.taken.filter { !it.day().isBefore(week.minusWeeks(1)) && it.day().isBefore(week) }
        val workedOut = user.taken.map { it.day() }.toSet()
        val cards = mutableListOf<Any>()
        cards += obj("viewType" to "WEEKLY_STREAK", "title" to "Weekly streak",
            "consecutiveWeeksWorkedOut" to weeklyStreak(user, today), "workoutsFinishedThisWeek" to thisWeek.size)
        cards += obj("viewType" to "CALENDAR", "title" to "This week",
            "weekdays" to listOf("M", "T", "W", "T", "F", "S", "S"),
            "dates" to (0..6).map { i ->
                val d = week.plusDays(i)
                obj("label" to "${d.dayOfMonth}", "highlight" to when {
                    d in workedOut -> obj("backgroundColor" to "#2A9D8F", "textColor" to "#FFFFFF")
                    d == today -> obj("backgroundColor" to "#FFFFFF", "textColor" to "#FF1547", "borderColor" to "#FF1547")
                    else -> null
                })
            },
            "todayHighlight" to obj("backgroundColor" to "#FFFFFF", "textColor" to "#FF1547", "borderColor" to "#FF1547"),
            "nudge" to obj("text" to "See your history", "action" to b.action("history")),
            "action" to b.action("history"))
        statTitles.forEach { (type, title) ->
            val now = statValue(type, thisWeek)
            cards += obj("viewType" to "SNAPSHOT", "title" to title, "decimalPlaces" to 0,
                "action" to b.action("statDetail", "statType" to type),
                "nudge" to obj("text" to "See details", "action" to b.action("statDetail", "statType" to type)),
                "leftContainer" to obj("label" to "This week", "count" to now, "textColor" to "#1B1B1B",
                    "showConfetti" to (now > 0 && now > statValue(type, lastWeek))),
                "rightContainer" to obj("label" to "All time", "count" to statValue(type, user.taken), "textColor" to "#1B1B1B",
                    "backgroundGradient" to obj("direction" to "horizontal", "startColor" to "#F4F4F4", "endColor" to "#E8E8E8")))
        }
        cards += obj("viewType" to "SAVED", "title" to "Saved workouts",
            "nudge" to obj("text" to "${user.savedLists.sumOf { it.workouts.size }} saved"), "action" to b.action("savedLists"))
        return obj("title" to "Activity", "cards" to cards)
    }
    get("v3/user/stats") { stats(me()) }
    get("v1/user/stats") { stats(me()) }

    fun deepDive(user: User, type: String): Any {
        val title = statTitles[type] ?: throw HttpError(404, "No stat $type")
        return obj("title" to title, "decimalPlaces" to 0,
            "days" to user.taken.groupBy { it.day() }.toSortedMap().map { (day, list) ->
                // Noon, so a day never sits on the edge of the app's week and month windows.
                obj("date" to iso(day.toDateTimeAtStartOfDay().plusHours(12)), "value" to statValue(type, list))
            })
    }
    get("v2/user/stats/{type}") { deepDive(me(), p("type")) }
    get("v1/user/stats/{type}") { deepDive(me(), p("type")) }

    // ---- recommendations --------------------------------------------------------------------------------------------
    get("v1/user/workoutRecommendations") {
        val user = me()
        val r = catalog.recommendations
        val picks = b.recommended(user).take(r["limit"]?.asInt ?: 5)
        obj("background" to obj("image" to b.image("recommendations"), "color" to r["color"]?.asString),
            "title" to r["title"].asString, "topCaption" to r["topCaption"].asString, "collapsedTitle" to r["collapsedTitle"].asString,
            "subtitle" to r["subtitle"].asString, "experiments" to emptyList<Any>(),
            "recommendationSetId" to Integer.toHexString((user.id + picks.joinToString { it.id }).hashCode()),
            "workouts" to picks.map { b.workout(it, user) })
    }
    get("v1/recommendations/postWorkout/{id}") {
        val user = me()
        val w = b.workoutOr404(p("id"))
        obj("workouts" to b.recommended(user, w.id).sortedByDescending { n -> n.categories.intersect(w.categories.toSet()).size }
            .take(3).map { b.workout(it, user) })
    }

    // ---- saved lists ------------------------------------------------------------------------------------------------
    fun listJson(l: SavedListState, user: User, error: String? = null) = obj(
        "id" to l.id, "name" to l.name, "count" to l.workouts.size, "type" to if (l.type == "favorites") "favorites" else "user",
        "isListEditable" to (l.type != "favorites"), "isContentEditable" to true, "pinToTop" to (l.type == "favorites"),
        "iconUrl" to b.image(if (l.type == "favorites") "list-favorites" else "list-user"),
        "tintColor" to if (l.type == "favorites") "red3" else "neutral7", "selected" to false, "isCurrent" to false,
        "workouts" to l.workouts.mapNotNull { catalog.workout(it) }.map { b.workout(it, user) }, "errorMessage" to error
    )
    fun premiumJson(p: PremiumListDef, user: User, error: String? = null) = obj(
        "id" to p.id, "name" to p.name, "count" to p.workouts.size, "type" to "premium", "isListEditable" to false,
        "isContentEditable" to false, "pinToTop" to false, "iconUrl" to b.image(p.id), "tintColor" to "gold2",
        "selected" to false, "isCurrent" to false,
        "workouts" to p.workouts.mapNotNull { catalog.workout(it) }.map { b.workout(it, user) }, "errorMessage" to error
    )
    fun listOr404(user: User, id: String) = user.savedLists.firstOrNull { it.id == id }
    fun anyList(user: User, id: String): Map<String, Any?> =
        listOr404(user, id)?.let { listJson(it, user) } ?: catalog.premiumLists.firstOrNull { it.id == id }?.let { premiumJson(it, user) }
        ?: throw HttpError(404, "No list $id")

    get("v1/user/savedLists") {
        val user = me()
        user.savedLists.map { listJson(it, user) } + catalog.premiumLists.map { premiumJson(it, user) }
    }
    get("v1/user/savedLists/{listId}") { anyList(me(), p("listId")) }
    post("v1/user/savedLists") {
        val user = me()
        val name = str("name")?.trim().orEmpty()
        val refused = when {
            name.isEmpty() -> "Give your list a name."
            user.savedLists.any { it.name.equals(name, true) } -> "You already have a list named $name."
            else -> null
        }
        if (refused != null) listJson(SavedListState("", name, "user"), user, refused)
        else listJson(SavedListState("list-${token(6)}", name, "user").also { user.savedLists += it }, user)
    }
    put("v1/user/savedLists/{listId}") {
        val user = me()
        val list = listOr404(user, p("listId")) ?: return@put anyList(user, p("listId")).toMutableMap().apply { put("errorMessage", "This list can't be renamed.") }
        val name = str("name")?.trim().orEmpty()
        val refused = when {
            list.type == "favorites" -> "This list can't be renamed."
            name.isEmpty() -> "Give your list a name."
            user.savedLists.any { it !== list && it.name.equals(name, true) } -> "You already have a list named $name."
            else -> null
        }
        if (refused == null) list.name = name
        listJson(list, user, refused)
    }
    delete("v1/user/savedLists/{listId}") {
        val user = me()
        val list = listOr404(user, p("listId")) ?: throw HttpError(404, "No list ${p("listId")}")
        if (list.type == "favorites") throw HttpError(403, "Favorites can't be deleted")
        user.savedLists.remove(list)
        null
    }
    post("v1/user/savedLists/{listId}/workouts") {
        val user = me()
        val w = b.workoutOr404(str("workoutId") ?: throw HttpError(400, "workoutId is required"))
        val list = listOr404(user, p("listId"))
            ?: return@post obj("workout" to b.workout(w, user), "list" to anyList(user, p("listId")).toMutableMap().apply { put("errorMessage", "This list can't be changed.") })
        val refused = if (list.workouts.contains(w.id)) "${w.title} is already in ${list.name}." else null
        if (refused == null) list.workouts.add(0, w.id)
        obj("workout" to b.workout(w, user), "list" to listJson(list, user, refused))
    }
    delete("v1/user/savedLists/{listId}/workouts/{workoutId}") {
        val user = me()
        val w = b.workoutOr404(p("workoutId"))
        val list = listOr404(user, p("listId"))
            ?: return@delete obj("workout" to b.workout(w, user), "list" to anyList(user, p("listId")).toMutableMap().apply { put("errorMessage", "This list can't be changed.") })
        val refused = if (!list.workouts.remove(w.id)) "${w.title} is not in ${list.name}." else null
        obj("workout" to b.workout(w, user), "list" to listJson(list, user, refused))
    }

    // ---- schedules --------------------------------------------------------------------------------------------------
    post("v1/user/class/{id}/schedule") {
        val user = me()
        val w = b.workoutOr404(p("id"))
        val time = str("timestamp")?.let { runCatching { DateTime.parse(it) }.getOrNull() } ?: throw HttpError(400, "timestamp is required (ISO-8601)")
        val s = ScheduleState("sch-${token(6)}", w.id, time).also { user.schedules += it }
        obj("timestamp" to iso(s.timestamp), "id" to s.id)
    }
    delete("v1/user/class/{id}/schedule/{schedule_id}") {
        if (!me().schedules.removeIf { it.workoutId == p("id") && it.id == p("schedule_id") }) throw HttpError(404, "No such schedule")
        null
    }

    // ---- badges -----------------------------------------------------------------------------------------------------
    get("v1/user/badges/earned") {
        val user = me()
        q("trigger") ?: throw HttpError(400, "trigger is required")
        b.awardBadges(user, null)
        obj("badges" to user.badges.filter { !it.seen }.mapNotNull { b.earnedProgression(it, user) })
    }
    get("v1/user/class/{workoutId}/badges") {
        val user = me()
        val w = b.workoutOr404(p("workoutId"))
        // Asked as the workout ends, before the app sends its taken class (the summary sends it as it closes): the badges
        // the workout earns are those its taken class will award, awarded here to a trial one and taken back.
        val trial = Taken(w.id, DateTime.now(), w.minutes * 60L).also { user.taken += it }
        val earned = user.badges.size.let { before -> b.awardBadges(user, w.id); user.badges.drop(before) }
        val shown = earned.mapNotNull { b.earnedProgression(it, user) }
        user.taken -= trial
        user.badges -= earned
        obj("badges" to shown)
    }
    put("v1/user/badges/seen") {
        val user = me()
        val ids = body.getAsJsonArray("badgeIds")?.map { it.asString } ?: throw HttpError(400, "badgeIds is required")
        user.badges.filter { it.id in ids }.forEach { it.seen = true }
        null
    }
    get("v1/badges/glossary/{glossaryId}") {
        me()
        val def = catalog.badge(p("glossaryId")) ?: throw HttpError(404, "No badge ${p("glossaryId")}")
        obj("title" to def.name, "levels" to def.levels.mapIndexed { i, l ->
            obj("iconUrl" to b.image("${def.id}-${i + 1}"), "title" to l.name.ifBlank { def.name }, "description" to b.levelDescription(def, i + 1))
        })
    }
    fun owner(call: Call): User {
        val me = call.me()
        val id = call.p("userId")
        return if (id == me.id || id == "me") me else state.byId(id) ?: throw HttpError(404, "No user $id")
    }
    get("v1/user/{userId}/badges") {
        val user = owner(this)
        val earned = catalog.badges.filter { b.levelsEarned(it, user) > 0 }.map { b.badge(it, user, b.levelsEarned(it, user)) }
        val next = catalog.badges.filter { b.levelsEarned(it, user) < it.levels.size }.map { b.badge(it, user, b.levelsEarned(it, user) + 1) }
        obj("title" to "Badges", "sections" to listOfNotNull(
            if (earned.isEmpty()) null else obj("name" to "Earned", "badges" to earned),
            if (next.isEmpty()) null else obj("name" to "Up next", "badges" to next,
                "nudge" to obj("cta" to "Find a workout", "action" to b.action("quickfind")))))
    }
    get("v1/user/{userId}/badges/{badgeId}") {
        val user = owner(this)
        val id = p("badgeId")
        val def = catalog.badges.firstOrNull { id.startsWith("${it.id}-") } ?: throw HttpError(404, "No badge $id")
        val n = id.removePrefix("${def.id}-").toIntOrNull()?.takeIf { it in 1..def.levels.size } ?: throw HttpError(404, "No badge $id")
        val badge = b.badge(def, user, n)
        obj("id" to id, "name" to badge["name"], "image" to badge["image"], "subtitle" to badge["subtitle"],
            "badgeLevelName" to badge["badgeLevelName"], "description" to badge["description"], "progress" to badge["progress"],
            "supportsProgressBar" to badge["supportsProgressBar"], "loggingContext" to badge["loggingContext"],
            "cta" to if (def.levels.size > 1) obj("text" to "See all levels",
                "highlight" to obj("backgroundColor" to (def.color ?: "#44546A"), "textColor" to "#FFFFFF"),
                "action" to b.action("badgeGlossary", "glossaryId" to def.id)) else null)
    }

    // ---- camera stickers and streak ------------------------------------------------------------------------------------
    get("v1/user/stickers") {
        val user = me()
        obj("stickers" to catalog.stickers.filter { user.taken.size >= it.workouts }.map { obj("imageUrl" to b.image(it.id)) })
    }
    get("v1/user/activity/dailystreak") { obj("days" to dailyStreak(me())) }
}
