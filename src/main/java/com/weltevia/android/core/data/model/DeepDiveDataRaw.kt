/*
 * Unchecked, parsed counterpart of DeepDiveData, turned into it by sanitize.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class DeepDiveDataRaw(
  private val days: List<DayDataRaw>?,
  private val title: String?,
  private val allTimeIcon: String?,
  private val decimalPlaces: Int?
) : RawData<DeepDiveData> {

  /**
   * A null days list stays null, and any day missing a date or value makes this throw.
   */
  override fun sanitize(): DeepDiveData {
    return DeepDiveData(
        days?.map { it.sanitize() },
        title,
        allTimeIcon,
        decimalPlaces
    )
  }
}
