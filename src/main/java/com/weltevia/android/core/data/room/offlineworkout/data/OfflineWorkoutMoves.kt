/*
 * Stores an offline workout's moves as Gson JSON and parses them back into a list.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import com.weltevia.android.core.data.model.VisualGuideMove
import com.weltevia.android.core.data.model.WorkoutClass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun serializeMoves(cls: WorkoutClass): String = Gson().toJson(cls.moves)

fun deserializeMoves(offlineCls: OfflineWorkout): List<VisualGuideMove> {
    // TypeToken keeps the list's element type past erasure so Gson builds VisualGuideMove objects.
    val type = object : TypeToken<List<VisualGuideMove>>() {}.type
    return Gson().fromJson(offlineCls.moves, type)
}
