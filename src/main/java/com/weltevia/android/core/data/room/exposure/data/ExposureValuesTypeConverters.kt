/*
 * Room keeps the values map in one TEXT column as JSON, written and parsed by a new Gson instance
 * on each call.
 */
package com.weltevia.android.core.data.room.exposure.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores an exposure's values map as JSON text.
 */
class ExposureValuesTypeConverters {

    @TypeConverter
    fun valuesToString(values: Map<String, Any>): String = Gson().toJson(values)

    /**
     * Gson reads JSON numbers into Any slots as Double, so a value stored as 3 comes back as 3.0.
     */
    @TypeConverter
    fun stringToValues(value: String): Map<String, Any> =
            Gson().fromJson(value, object : TypeToken<Map<String, Any>>() {}.type)
}
