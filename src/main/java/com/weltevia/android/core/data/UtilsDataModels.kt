/*
 * Builds display text from a workout class's millisecond duration and incline, picks which image
 * URL to show, and checks whether an offline audio entry is usable. The functions share no state
 * and can be called in any order; shareableUrl falls back to backUrl.
 */
package com.weltevia.android.core.data

import com.weltevia.android.core.data.model.Offline
import com.weltevia.android.core.data.model.WorkoutClass
import com.weltevia.android.core.util.notEmpty
import com.weltevia.android.core.util.Strings

import java.util.Locale
import java.util.concurrent.TimeUnit

object UtilsDataModels {

/**
 * A null duration prints "00m 00s". For example, 125000 ms gives 2 minutes, and 125000 % 60000 =
 * 5000 ms, so the result is "02m 05s". Minutes are not capped, so 3900000 ms gives "65m 00s".
 */
fun getDurationFormatted(cls: WorkoutClass): String {
    return cls.duration?.let { duration ->
        String.format(
            Locale.US, "%02dm %02ds",
            TimeUnit.MILLISECONDS.toMinutes(duration),
            TimeUnit.MILLISECONDS.toSeconds(duration % TimeUnit.MINUTES.toMillis(1))
        )
    } ?: String.format(
        Locale.US, "%02dm %02ds",
        TimeUnit.MILLISECONDS.toMinutes(0),
        TimeUnit.MILLISECONDS.toSeconds(0)
    )
}

// Rounds up to the next minute when more than 30 seconds remain.
fun durationFormattedMinutes(cls: WorkoutClass): String {
    // For example, 150000 ms leaves exactly 30 s over 2 minutes, so it prints "2 min", while
    // 151000 ms prints "3 min". A null duration prints "0 min".
    return cls.duration?.let { duration ->
        (TimeUnit.MILLISECONDS.toMinutes(duration)
                + (if (TimeUnit.MILLISECONDS.toSeconds(duration)
            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)) > 30
        ) 1 else 0)).let { minutes ->
            String.format(Locale.US, "%d min", minutes)
        }
    } ?: String.format(Locale.US, "%d min", 0)
}

/**
 * Same rounding as above, applied to a millisecond Long that cannot be null.
 */
fun Long.durationFormattedMinutes(): String {
    val duration = this
    return (TimeUnit.MILLISECONDS.toMinutes(duration)
            + (if (TimeUnit.MILLISECONDS.toSeconds(duration)
        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)) > 30
    ) 1 else 0)).let { minutes ->
        String.format(Locale.US, "%d min", minutes)
    }
}

/**
 * A null incline yields just "%".
 */
fun getPeakInclineFormatted(cls: WorkoutClass): String =
    String.format("%s%%", cls.incline?.toString() ?: "")

fun shareableUrl(cls: WorkoutClass): String? {
    return if (cls.images?.shareable.notEmpty()) {
        cls.images?.shareable
    } else {
        backUrl(cls)
    }
}

fun backUrl(cls: WorkoutClass): String? {
    return if (cls.images?.background.notEmpty()) {
        cls.images?.background
    } else {
        null
    }
}

/**
 * The extension check is a substring match, so "mp3" passes and "wav" fails.
 */
fun isNotValidSet(offline: Offline): Boolean {
    return Strings.isEmpty(offline.s3Key) || Strings.isEmpty(offline.bucket)
            || offline.extension == null || offline.extension.isEmpty()
            || !offline.extension.contains("mp3")
}
}
