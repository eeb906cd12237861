package com.weltevia.android.core.data.model

/**
 * Pairs optional text with an optional color string; the text can be reassigned.
 */
data class ColoredText(
  var text: String?,
  val textColor: String?
)
