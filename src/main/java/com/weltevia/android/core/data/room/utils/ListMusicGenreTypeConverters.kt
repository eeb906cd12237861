package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltevia.android.core.data.room.offlineworkout.data.MusicGenreEntity

/**
 * Stores List<MusicGenreEntity> as JSON text. Null is stored as NULL and read back as null.
 */
class ListMusicGenreTypeConverters {

    @TypeConverter
    fun genresToString(value: List<MusicGenreEntity>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToGenres(value: String?): List<MusicGenreEntity>? =
            value?.let { Gson().fromJson<List<MusicGenreEntity>>(it, object : TypeToken<List<MusicGenreEntity>>() {}.type) }
}
