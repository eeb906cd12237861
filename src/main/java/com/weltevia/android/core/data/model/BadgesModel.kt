/*
 * Provides a JSON sample string shaped like a badge, with nested action and progress objects, and
 * an extension that turns a Badge into a BadgeDetails.
 */
package com.weltevia.android.core.data.model

val mockedBadge = "{\n" +
        "\t\"id\": \"1\",\n" +
        "\t\"name\": \"Yoga - 1\",\n" +
        "\t\"image\": \"http://placekitten.com/200/300\",\n" +
        "\t\"action\": {\n" +
        "\t\t\"type\": \"showBadgeCard\",\n" +
        "\t\t\"id\": \"007\"\n" +
        "\t},\n" +
        "\t\"subtitle\": \"Earned on November 4, 2019\",\n" +
        "\t\"badgeLevelName\": \"Gold\",\n" +
        "\t\"description\": \"Complete at least 10 Yoga workouts to reach Level 2\",\n" +
        "\t\"progress\": {\n" +
        "\t\t\"lowerBound\": \"1 of 10\",\n" +
        "\t\t\"upperBound\": \"Level 2\",\n" +
        "\t\t\"percentage\": 0.3\n" +
        "\t}\n" +
        "}"

/**
 * Passes the badge's fields to BadgeDetails by position, with null as the eighth argument and a
 * null supportsProgressBar turned into false.
 */
fun Badge.toBadgeDetails(): BadgeDetails {
    return BadgeDetails(
        id,
        name,
        image,
        subtitle,
        badgeLevelName,
        description,
        progress,
        null,
        supportsProgressBar ?: false,
        loggingContext
    )
}
