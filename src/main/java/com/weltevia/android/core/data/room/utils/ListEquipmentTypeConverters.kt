package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltevia.android.core.data.room.offlineworkout.data.EquipmentEntity

/**
 * Stores List<EquipmentEntity> as JSON text. Null is stored as NULL and read back as null.
 */
class ListEquipmentTypeConverters {

    @TypeConverter
    fun equipmentToString(value: List<EquipmentEntity>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToEquipment(value: String?): List<EquipmentEntity>? =
            value?.let { Gson().fromJson<List<EquipmentEntity>>(it, object : TypeToken<List<EquipmentEntity>>() {}.type) }
}
