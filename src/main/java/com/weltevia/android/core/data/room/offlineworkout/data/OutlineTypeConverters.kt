package com.weltevia.android.core.data.room.offlineworkout.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.weltevia.android.core.data.model.OutlineChart

/**
 * Stores an OutlineChart as JSON text. Null is stored as NULL and read back as null.
 */
class OutlineTypeConverters {

    @TypeConverter
    fun outlineChartToString(value: OutlineChart?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToOutlineChart(value: String?): OutlineChart? = value?.let { Gson().fromJson(it, OutlineChart::class.java) }
}
