/*
 * Gson deserializer that builds a Background from a JSON object's image and color strings, and
 * passes the color through appendColorPoundSign.
 */
package com.weltevia.android.core.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DeserializerBackground : JsonDeserializer<Background> {
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): Background {
    // A missing key gives null rather than an error.
    val image = json.asJsonObject["image"]?.asString
    val color = json.asJsonObject["color"]?.asString
    return Background(
        image = image,
        color = appendColorPoundSign(color)
    )
  }
}
