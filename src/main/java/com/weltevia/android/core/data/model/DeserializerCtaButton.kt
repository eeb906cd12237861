/*
 * Gson deserializer that reads a button's text and two color strings from a JSON object. Both
 * colors go through appendColorPoundSign, and the text is kept as read.
 */
package com.weltevia.android.core.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DeserializerCtaButton : JsonDeserializer<CtaButton> {
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): CtaButton {
    // Each missing key gives null, but a key present with a JSON null makes asString throw.
    val textColor = json.asJsonObject["textColor"]?.asString
    val backgroundColor = json.asJsonObject["backgroundColor"]?.asString
    val text = json.asJsonObject["text"]?.asString
    return CtaButton(
        textColor = appendColorPoundSign(textColor),
        backgroundColor = appendColorPoundSign(backgroundColor),
        text = text
    )
  }
}
