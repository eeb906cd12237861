package com.weltevia.android.features.profile.activity

import com.weltevia.android.core.data.model.StatCard
import com.weltevia.android.core.data.model.WelteviaDate

/**
 * Taps on the cards of the activity stats list.
 */
interface StatCardListener {
    fun onCardClicked(card: StatCard, position: Int)
    fun onDayClicked(date: WelteviaDate)
    fun onSavedClicked()
}
