/*
 * Converts raw nudge data into a CardNudge, returning null on failure.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class CardNudgeRaw(val text: String?, val action: CtaActionRaw?) : RawData<CardNudge> {
  override fun sanitize(): CardNudge? {
    return try {
      CardNudge(
        text!!,
        action?.sanitize() ?: null
      )
    } catch (e: Exception) {
      // A null text throws at the !! and ends up here.
      null
    }
  }
}
