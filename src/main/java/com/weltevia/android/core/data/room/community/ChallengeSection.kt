/*
 * Parcels a challenge section made of a nullable title, an optional nudge and an optional list of
 * challenge cards. They are written and read in that same order. The nudge and the list each carry
 * a 1 or 0 presence marker, and the list is further prefixed by its size, so the parcel
 * constructor mirrors writeToParcel step for step.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

import com.weltevia.android.core.data.model.ChallengeCard

data class ChallengeSection(
    var title: String? = null,
    var nudge: ChallengeSectionNudge? = null,
    var availableChallenges: List<ChallengeCard>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            ChallengeSectionNudge.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // The size is read once, when the range is built. The list is rebuilt as a mutable
            // list even though the property is typed as a read-only List.
            mutableListOf<ChallengeCard>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(ChallengeCard.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        }) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)

        nudge?.let {
            parcel.writeInt(1)
            nudge!!.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // A null list writes a lone 0, while an empty list writes 1, 0 and reads back as an empty
        // list rather than null.
        availableChallenges?.let {
            parcel.writeInt(1)
            parcel.writeInt(availableChallenges!!.size)
            for (p in availableChallenges!!) {
                p.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengeSection> {
        override fun createFromParcel(parcel: Parcel): ChallengeSection {
            return ChallengeSection(parcel)
        }

        override fun newArray(size: Int): Array<ChallengeSection?> {
            return arrayOfNulls(size)
        }
    }
}
