package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltevia.android.core.data.room.offlineworkout.data.MusicItemEntity

/**
 * Stores List<MusicItemEntity> as JSON text. Null is stored as NULL and read back as null.
 */
class ListMusicItemTypeConverters {

    @TypeConverter
    fun itemsToString(value: List<MusicItemEntity>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToItems(value: String?): List<MusicItemEntity>? =
            value?.let { Gson().fromJson<List<MusicItemEntity>>(it, object : TypeToken<List<MusicItemEntity>>() {}.type) }
}
