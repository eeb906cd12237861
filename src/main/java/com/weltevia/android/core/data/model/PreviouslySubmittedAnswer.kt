/*
 * Holds nullable single and multiple string responses; Gson builds it via
 * DeserializerPreviouslySubmittedAnswer.
 */
package com.weltevia.android.core.data.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DeserializerPreviouslySubmittedAnswer::class)
data class PreviouslySubmittedAnswer(
  val singleResponse: String?,
  val multipleResponse: List<String>?
)
