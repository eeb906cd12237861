/*
 * Carries a list of BadgeProgression entries through a Parcel by writing the count and then each
 * entry, and rebuilds it by reading the count and calling BadgeProgression.CREATOR that many
 * times. An empty list writes only a zero count.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class BadgesListResponse(
    val badges: List<BadgeProgression>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableListOf<BadgeProgression>().apply { (0 until parcel.readInt()).forEach { add(BadgeProgression.CREATOR.createFromParcel(parcel)) } })
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(badges.size)
            // Entries restored from this Parcel come back with animationPlayed false, since that
            // flag is not written.
            badges.forEach { it.writeToParcel(this, 0) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<BadgesListResponse> {
        override fun createFromParcel(parcel: Parcel): BadgesListResponse {
            return BadgesListResponse(parcel)
        }

        override fun newArray(size: Int): Array<BadgesListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
