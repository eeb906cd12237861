/*
 * Room type converters that store a Joda DateTime as text and read it back from either epoch
 * milliseconds or an ISO date string.
 */
package com.weltevia.android.core.data.room.utils

import androidx.room.TypeConverter
import org.joda.time.DateTime

class JodaTimeTypeConverters {

    @TypeConverter
    fun stringToDate(string: String?): DateTime? {
        string?.let {
            return try {
                try { // valid long stored
                    // A string of digits is read as epoch milliseconds. Any other string falls
                    // through to ISO parsing.
                    DateTime(string.toLong())
                } catch (ex: NumberFormatException) { // string format
                    DateTime.parse(string)
                }
            } catch (ex: Exception) {
                null
            }
        }
        return null
    }

    @TypeConverter
    fun dateToString(dateTime: DateTime?): String {
        // A null date is written as the text "null". stringToDate fails to parse that and returns
        // null again.
        return dateTime.toString()
    }
}
