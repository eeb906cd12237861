/*
 * Helpers that convert health coach models into other forms: experiment ids, lenient number
 * parsing, CTA conversion, text highlighting, and day timestamps for requests and analytics.
 */
package com.weltevia.android.core.data.model

import android.graphics.Color
import android.widget.TextView

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

/**
 * Missing ids become 0, but a non-numeric id makes Integer.parseInt throw NumberFormatException.
 */
fun DailyAgendaExperiment.toExperiment() = CoachExperiment(Integer.parseInt(experimentId ?: "0"), Integer.parseInt(variationId ?: "0"), androidAppVersion ?: "")


// Values above the Int range are clamped to Int.MAX_VALUE
fun String?.toSafeInt(): Int? =
    this?.takeIf { it.trim().isNotEmpty() }?.toLongOrNull()
        ?.let { if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt() }


/**
 * Blank or non-numeric text yields null.
 */
fun String?.toSafeDouble(): Double? =
    this?.takeIf { it.trim().isNotEmpty() }?.toDoubleOrNull()


fun HcCtaAction.toCta(): CtaAction? {
    // Serializes the action to JSON and parses it as CtaActionRaw so that its sanitize rules
    // apply; any failure yields null.
    val gson = Gson()
    val json = gson.toJson(this)
    return try {
        val raw = gson.fromJson(json, CtaActionRaw::class.java)
        raw.sanitize()
    } catch (e: Exception) {
        null
    }
}


fun TextView.styleHightlight(highlight: Highlight) {
    // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
    setTextColor(Color.parseColor(highlight.textColor))
    setBackgroundColor(Color.parseColor(highlight.backgroundColor))
}

fun PlanItem.toCardModalItem(): CardModalItem = CardModalItem(image, title, description, explanation, primaryCta, secondaryCta, overlay)

// Uses the day's date with the current time of day
fun HealthCoachDay.toTimestamp(): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
    val cal = Calendar.getInstance()
    val dateTime = this.dateTime
    // Today, or a day without dateTime, keeps the current instant. Otherwise the current time of
    // day is read before cal.time is replaced and then set on that day, so running at 14:05:30
    // gives that day at 14:05:30.
    if (!isToday && dateTime != null) {
        val hh = cal.get(Calendar.HOUR_OF_DAY)
        val mm = cal.get(Calendar.MINUTE)
        val ss = cal.get(Calendar.SECOND)
        val ms = cal.get(Calendar.MILLISECOND)
        cal.time = dateTime.toDate()
        cal.set(Calendar.HOUR_OF_DAY, hh)
        cal.set(Calendar.MINUTE, mm)
        cal.set(Calendar.SECOND, ss)
        cal.set(Calendar.MILLISECOND, ms)
    }
    return format.format(cal.time)
}

/**
 * A day without dateTime gives an empty string.
 */
fun HealthCoachDay.toAnalyticsTimestamp(): String = dateTime?.toString(DateTimeFormat.forPattern("YYYY-MM-dd")) ?: ""

/**
 * Positive for future days, negative for past ones. Today, or a day without dateTime, is forced to 0.
 */
fun HealthCoachDay.toAnalyticsDateDiff(): Int = if (isToday || dateTime == null) 0 else Days.daysBetween(DateTime(Date()).toLocalDate(), dateTime?.toLocalDate()).days
