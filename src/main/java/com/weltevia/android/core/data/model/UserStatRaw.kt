/*
 * Raw stat group turned into a UserStat, dropping cards whose own sanitize gives null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class UserStatRaw(private val title: String?,
                  private val cards: List<StatCardRaw>?) : RawData<UserStat> {
  // Returns null when the raw data has no title
  override fun sanitize(): UserStat? {
    var stat: UserStat? = null
    // Any exception, including the one thrown by title!!, is swallowed and leaves stat null; a
    // null card list becomes empty.
    try {
      stat = UserStat(title = this.title!!,
              cards = this.cards?.mapNotNull { it.sanitize() } ?: listOf())
    } catch (ignored: Exception) {
    }
    return stat
  }
}
