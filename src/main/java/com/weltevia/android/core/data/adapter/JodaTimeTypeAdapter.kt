/*
 * Reads and writes Joda DateTime values for Gson. Writing uses DateTime.toString, or a JSON null
 * when there is no value. Reading takes a JSON number as epoch milliseconds. A string is tried as
 * epoch milliseconds first and then as an ISO date. JSON null, an unparseable string or any other
 * token yields null. The companion FACTORY supplies an adapter only for the DateTime class itself.
 */
package com.weltevia.android.core.data.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

import org.joda.time.DateTime

/**
 * A TypeAdapter to get DateTime objects from JsonReader
 */

class JodaTimeTypeAdapter : TypeAdapter<DateTime>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: DateTime?) {
        if (value != null) {
            writer.value(value.toString())
        } else {
            writer.nullValue()
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): DateTime? {
        return when (reader.peek()) {
            // A number is read as epoch milliseconds in the default time zone, so 0 becomes the
            // epoch instant.
            JsonToken.NUMBER -> DateTime(reader.nextLong())
            JsonToken.STRING -> {
                val result = reader.nextString()
                // Epoch millis as text first, otherwise an ISO date string
                try {
                    try {
                        // A digit string such as "1500" becomes 1500 ms after the epoch. A value
                        // like "12:00" fails toLong and falls through to DateTime.parse.
                        DateTime(result.toLong())
                    } catch (numberFormatException: NumberFormatException) {
                        DateTime.parse(result)
                    }
                } catch (exception: Exception) {
                    null
                }
            }
            JsonToken.NULL -> {
                // Consumes the null token so the reader moves on to the next value.
                reader.nextNull()
                null
            }
            else -> null
        }

    }

    companion object {

        @JvmStatic
        val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
                val rawType = type?.rawType
                // Only an exact DateTime match gets this adapter. Returning null for other types
                // lets Gson try its remaining factories.
                return if (rawType == DateTime::class.java) {
                    JodaTimeTypeAdapter() as TypeAdapter<T>
                } else null
            }
        }
    }
}
