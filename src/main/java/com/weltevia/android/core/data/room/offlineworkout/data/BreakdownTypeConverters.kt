package com.weltevia.android.core.data.room.offlineworkout.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.weltevia.android.core.data.model.Breakdown

/**
 * Stores a Breakdown as JSON text. Null is stored as NULL and read back as null.
 */
class BreakdownTypeConverters {

    @TypeConverter
    fun breakdownToString(value: Breakdown?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToBreakdown(value: String?): Breakdown? = value?.let { Gson().fromJson(it, Breakdown::class.java) }
}
