package com.weltevia.android.core.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * The server sends a previous answer either as one value or as a list of values: a list becomes
 * multipleResponse, a single value singleResponse.
 */
class DeserializerPreviouslySubmittedAnswer : JsonDeserializer<PreviouslySubmittedAnswer> {
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): PreviouslySubmittedAnswer {
    return if (json.isJsonArray) {
      PreviouslySubmittedAnswer(
          singleResponse = null,
          multipleResponse = json.asJsonArray.map { it.asString }
      )
    } else {
      PreviouslySubmittedAnswer(
          singleResponse = json.asString,
          multipleResponse = null
      )
    }
  }
}
