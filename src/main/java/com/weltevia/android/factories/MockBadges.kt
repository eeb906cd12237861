/*
 * Builds fixed badge fixtures in memory. One function parses an inline JSON string with a Gson
 * instance set up with two type adapter factories into a BadgesListResponse. The other generates a
 * list of numbered badge levels. Nothing is shared between calls, so each call returns newly built
 * objects.
 */
package com.weltevia.android.factories

import com.weltevia.android.core.data.adapter.CtaActionTypeAdapter
import com.weltevia.android.core.data.adapter.JodaTimeTypeAdapter
import com.weltevia.android.core.data.model.BadgeLevel
import com.weltevia.android.core.data.model.BadgeLevelResponse
import com.weltevia.android.core.data.model.BadgesListResponse
import com.google.gson.GsonBuilder

/**
 * Returns a badge list with three badges (ids 85, 121 and 168). The first badge has a two-step
 * progression, and the other two have one step each. The last two actions carry viewAsEarned set
 * to true.
 */
fun mockBadgesFirstTime(): BadgesListResponse {
    val json =
        " {\"title \": \"aaa\" ," +
        "\"badges\":[" +
        "{\"progression\":[{\"id\":0,\"name\":\"Meditation\",\"image\":\"https://assets-bucket.example/assets/images/gamification_badges/meditation_gray_scale.png\"," +
        "\"backgroundColor\":\"B83D00\",\"description\":\"Complete 1 meditation workout.\",\"loggingContext\":{\"status\":\"incomplete\",\"badge-name\":\"meditation_1\"}," +
        "\"progress\":{\"lowerBound\":\"0 of 1\",\"upperBound\":\"Bronze\",\"percentage\":0}},{\"id\":85,\"name\":\"Meditation\"," +
        "\"image\":\"https://assets-bucket.example/assets/images/gamification_badges/meditation_bronze.png\",\"backgroundColor\":\"B83D00\"," +
        "\"description\":\"Complete 1 meditation workout.\",\"loggingContext\":{\"status\":\"incomplete\",\"badge-name\":\"meditation_1\"},\"badgeLevelName\":\"Bronze\"," +
        "\"progress\":{\"lowerBound\":\"1 of 1\",\"upperBound\":\"Bronze\",\"percentage\":1}}],\"loggingContext\":{\"badge-name\":\"Meditation\",\"carousel-position\":0}," +
        "\"id\":85,\"action\":{\"type\":\"showBadgeCard\",\"id\":85,\"userId\":\"000000000000000000000001\"}},{\"id\":121,\"action\":{\"type\":\"showBadgeCard\",\"id\":121," +
        "\"userId\":\"000000000000000000000001\",\"viewAsEarned\":true},\"progression\":[{\"id\":121,\"name\":\"Newbie\",\"image\":\"https://cdn.example/assets/images/gamification_badges/first_workout.png\"," +
        "\"backgroundColor\":\"FF1547\",\"description\":\"Complete one workout to earn this badge.\",\"loggingContext\":{\"status\":\"incomplete\",\"badge-name\":\"first_workout\"}," +
        "\"subtitle\":\"You earned this badge by completing your 1st workout.\"}],\"loggingContext\":{\"badge-name\":\"first_workout\",\"carousel-position\":1}},{\"id\":168," +
        "\"action\":{\"type\":\"showBadgeCard\",\"id\":168,\"userId\":\"000000000000000000000001\",\"viewAsEarned\":true},\"progression\":[{\"id\":168,\"name\":\"Daily Streak\"," +
        "\"image\":\"https://cdn.example/assets/images/gamification_badges/daily_streak.png\",\"backgroundColor\":\"FF5500\",\"description\":\"Complete one of your activities in Coach to start the Daily Streak.\"," +
        "\"loggingContext\":{\"status\":\"incomplete\",\"badge-name\":\"daily_streak\"},\"subtitle\":\"Keep up the great work with your 1 day streak!\"}],\"loggingContext\":{\"badge-name\":\"daily_streak\"," +
        "\"carousel-position\":2}}]}"

    // Registering the Joda and CTA action factories lets Gson turn nested date and action objects
    // into their model types. A new Gson is built on every call. A malformed string would make
    // fromJson throw JsonSyntaxException.
    return GsonBuilder()
        .registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY)
        .registerTypeAdapterFactory(CtaActionTypeAdapter.FACTORY)
        .setPrettyPrinting()
        .create()
        .fromJson(json, BadgesListResponse::class.java)
}

/**
 * Produces entries that share one image and differ only in their number, which appears in both the
 * name and the description.
 */
fun mockBadgeLevels(): BadgeLevelResponse {
    val levels = mutableListOf<BadgeLevel>()
    // The range 0..10 is inclusive, so it yields eleven levels, from "Level 0" to "Level 10".
    for (i in 0..10) {
        levels.add(BadgeLevel(
            "https://cdn.example/assets/images/gamification_badges/outdoor_running.png",
            "Level $i",
            "Complete $i workouts to reach Bronze."
        ))
    }
    // The response title is always "Levels", whatever the list holds.
    return BadgeLevelResponse("Levels", levels)
}
