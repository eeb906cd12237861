/*
 * Gives Room's comment and feed tables paired converters that turn overflow lists, tag lists,
 * user-tag lists and string maps into JSON text with Gson and back. A column is written with one
 * function of a pair and read with its partner, so both functions of a pair must keep the same
 * shape.
 */
package com.weltevia.android.core.data.room.community

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the list and map fields of feed items and comments as JSON text. Null is stored as NULL
 * and read back as null.
 */
class CommunityTypeConverters {

    @TypeConverter
    fun overflowToString(value: ArrayList<Overflow>?): String? = value?.let { Gson().toJson(it) }

    /**
     * The TypeToken keeps the element type, so Gson builds Overflow objects; without it the
     * elements would come back as generic maps.
     */
    @TypeConverter
    fun stringToOverflow(value: String?): ArrayList<Overflow>? =
            value?.let { Gson().fromJson<ArrayList<Overflow>>(it, object : TypeToken<ArrayList<Overflow>>() {}.type) }

    @TypeConverter
    fun tagsToString(value: ArrayList<TagItem>?): String? = value?.let { Gson().toJson(it) }

    /**
     * Each call builds a new Gson instance, so these converters hold no state between calls.
     */
    @TypeConverter
    fun stringToTags(value: String?): ArrayList<TagItem>? =
            value?.let { Gson().fromJson<ArrayList<TagItem>>(it, object : TypeToken<ArrayList<TagItem>>() {}.type) }

    @TypeConverter
    fun userTagsToString(value: ArrayList<UserTagItem>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToUserTags(value: String?): ArrayList<UserTagItem>? =
            value?.let { Gson().fromJson<ArrayList<UserTagItem>>(it, object : TypeToken<ArrayList<UserTagItem>>() {}.type) }

    @TypeConverter
    fun mapToString(value: HashMap<String, String>?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToMap(value: String?): HashMap<String, String>? =
            value?.let { Gson().fromJson<HashMap<String, String>>(it, object : TypeToken<HashMap<String, String>>() {}.type) }
}
