/*
 * Converts ActionType to and from JSON strings for Gson. Writing emits the type's value string, or
 * a JSON null when there is no value. Reading maps a string through ActionType.getType and turns a
 * JSON null or any other token into ActionType.NONE. The companion FACTORY creates an adapter only
 * when Gson asks for exactly ActionType, and returns null for every other type so Gson keeps
 * looking through its other factories.
 */
package com.weltevia.android.core.data.adapter

import com.weltevia.android.core.data.model.ActionType
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Gson adapter that reads and writes an ActionType as its string value
 */
class CtaActionTypeAdapter : TypeAdapter<ActionType>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ActionType?) {
        if (value != null) {
            writer.value(value.value)
        } else {
            writer.nullValue()
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ActionType {
        return when (reader.peek()) {
            JsonToken.STRING -> ActionType.getType(reader.nextString())
            JsonToken.NULL -> {
                // Consumes the null token so the reader moves past it before NONE is returned.
                reader.nextNull()
                ActionType.NONE
            }
            else -> ActionType.NONE
        }
    }

    companion object {

        @JvmStatic
        val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
                val rawType = type?.rawType
                // The raw class must equal ActionType exactly, so a subtype or a wrapper type gets
                // no adapter here.
                return if (rawType == ActionType::class.java) {
                    CtaActionTypeAdapter() as TypeAdapter<T>
                } else null
            }
        }
    }
}
