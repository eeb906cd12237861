/*
 * Turns raw carousel data into HomeSpotlight, keeping autoPlay and only the slides whose
 * sanitizeSpotlight result is non-null; a null list stays null.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

data class HomeSpotlightRaw(
    var autoPlay: Boolean? = null,
    var slides: MutableList<HomeViewRaw>? = null
) : RawData<HomeSpotlight> {

    override fun sanitize(): HomeSpotlight? {
        return HomeSpotlight(autoPlay, slides?.mapNotNull { it.sanitizeSpotlight() }?.toMutableList())
    }

}
