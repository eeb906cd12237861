package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores List<String> as JSON text. Null is stored as NULL and read back as null.
 */
class ListStringTypeConverters {

    @TypeConverter
    fun listToString(value: List<String>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToList(value: String?): List<String>? =
            value?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
}
