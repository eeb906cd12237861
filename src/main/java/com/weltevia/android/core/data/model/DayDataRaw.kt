/*
 * Nullable, parsed form of a DayData.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData
import org.joda.time.DateTime

data class DayDataRaw(
  var date: DateTime? = null,
  var value: Double? = null
) : RawData<DayData> {

  override fun sanitize(): DayData {
    // Throws if date or value is still null.
    return DayData(date!!, value!!)
  }
}
