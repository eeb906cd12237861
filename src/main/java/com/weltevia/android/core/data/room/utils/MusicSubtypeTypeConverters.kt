package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltevia.android.core.data.room.offlineworkout.data.MusicSubtypeEntity

/**
 * Stores List<MusicSubtypeEntity> as JSON text. Null is stored as NULL and read back as null.
 */
class MusicSubtypeTypeConverters {

    @TypeConverter
    fun genresToString(value: List<MusicSubtypeEntity>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToGenres(value: String?): List<MusicSubtypeEntity>? =
            value?.let { Gson().fromJson<List<MusicSubtypeEntity>>(it, object : TypeToken<List<MusicSubtypeEntity>>() {}.type) }
}
